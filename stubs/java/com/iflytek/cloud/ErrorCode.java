/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud.ErrorCode): result codes.
 */
package com.iflytek.cloud;

public class ErrorCode {

    public static final int SUCCESS = 0;

    /** No audio can be recorded: the stand-in has no audio device. */
    public static final int ERROR_AUDIO_RECORD = 20006;
}
