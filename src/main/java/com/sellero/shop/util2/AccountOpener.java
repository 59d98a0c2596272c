/*
 * Starts AuthorActivity for a result from a fragment to open an account. startOpenAccount first
 * sets b to the host package name and c to "openAccount" and calls f_2.a with the application. It
 * then sends merchant, appkey, biztype and bizParam as intent extras.
 */
package com.sellero.shop.util2;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jdpaysdk.author.AuthorActivity;
import com.jdpaysdk.author.b_2;
import com.jdpaysdk.author.f_2;

public class AccountOpener extends b_2 {

    public void startOpenAccount(Fragment fragment, String merchant, String appkey, String biztype, String bizParam) {
        b = fragment.getActivity().getPackageName();
        c = "openAccount";
        f_2.a(fragment.getActivity().getApplication());
        Intent intent = new Intent();
        intent.putExtra("merchant", merchant);
        intent.putExtra("appkey", appkey);
        intent.putExtra("biztype", biztype);
        intent.putExtra("bizParam", bizParam);
        intent.setClass(fragment.getContext(), AuthorActivity.class);
        // The reply comes back to the fragment's onActivityResult under request code 100. A
        // fragment with several pending requests tells this one apart by that code.
        fragment.startActivityForResult(intent, 100);
    }
}
