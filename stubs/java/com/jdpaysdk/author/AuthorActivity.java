/*
 * Stand-in for the JD Pay author SDK (com.jdpaysdk.author.AuthorActivity): a billing stand-in. The
 * page takes no payment or account step: it closes at once and answers "cancelled"
 * (RESULT_CANCELED with jdpay_Result {"payStatus":"JDP_PAY_CANCEL"}), always.
 */
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AuthorActivity extends Activity {

    /** Extra of the result intent that holds the JSON answer. */
    public static final String JDPAY_RESULT = "jdpay_Result";

    private static final String CANCEL = "JDP_PAY_CANCEL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra(JDPAY_RESULT, "{\"payStatus\":\"" + CANCEL + "\"}");
        setResult(Activity.RESULT_CANCELED, data);
        finish();
    }
}
