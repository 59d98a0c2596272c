/*
 * Stand-in for the JD Pay author SDK (com.jdpaysdk.author.AuthorActivity): a billing stand-in. The
 * page takes no payment or account step: it closes at once and answers "cancelled"
 * (RESULT_CANCELED with jdpay_Result {"payStatus":"JDP_PAY_CANCEL"}). Only a test may set another
 * answer, through setAnswerForTest.
 */
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AuthorActivity extends Activity {

    /** Extra of the result intent that holds the JSON answer. */
    public static final String JDPAY_RESULT = "jdpay_Result";

    private static final String CANCEL = "JDP_PAY_CANCEL";

    private static String answerStatus = CANCEL;
    private static int answerCode = Activity.RESULT_CANCELED;

    /** For tests only: the status and result code the next pages answer with. */
    public static void setAnswerForTest(String payStatus, int resultCode) {
        answerStatus = payStatus == null ? CANCEL : payStatus;
        answerCode = resultCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra(JDPAY_RESULT, "{\"payStatus\":\"" + answerStatus + "\"}");
        setResult(answerCode, data);
        finish();
    }
}
