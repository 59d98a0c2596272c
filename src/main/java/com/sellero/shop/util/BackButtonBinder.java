/*
 * Wires a view so that a click finishes the given activity; the constructor attaches the listener
 * itself, so the instance need not be kept.
 */
package com.sellero.shop.util;

import android.app.Activity;
import android.view.View;

public class BackButtonBinder {

    public BackButtonBinder(View backBtn, final Activity activity) {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

}
