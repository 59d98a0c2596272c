/*
 * Stand-in for the Ping++ payment SDK (com.pingplusplus.android.Pingpp): a billing stand-in.
 * createPayment opens PaymentActivity for REQUEST_CODE_PAYMENT with the charge; that page takes no
 * payment and answers "cancel", always.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class Pingpp {

    /** Request code of the payment page; its result comes back to onActivityResult. */
    public static final int REQUEST_CODE_PAYMENT = 0x7701;

    public static void createPayment(Activity activity, String charge) {
        activity.startActivityForResult(paymentIntent(activity, charge), REQUEST_CODE_PAYMENT);
    }

    public static void createPayment(Fragment fragment, String charge) {
        fragment.startActivityForResult(paymentIntent(fragment.getContext(), charge), REQUEST_CODE_PAYMENT);
    }

    private static Intent paymentIntent(android.content.Context context, String charge) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        return intent;
    }
}
