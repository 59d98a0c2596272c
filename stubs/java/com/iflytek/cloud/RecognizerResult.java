/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud.RecognizerResult): one piece of a
 * recognition result, as JSON text.
 */
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
