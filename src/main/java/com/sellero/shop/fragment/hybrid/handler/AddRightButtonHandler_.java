/*
 * Subclass built only by getInstance_, holding its own context_ apart from the inherited context.
 * rebind points context_ at a new context and reruns the empty init_.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class AddRightButtonHandler_
    extends AddRightButtonHandler
{

    private Context context_;

    private AddRightButtonHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static AddRightButtonHandler_ getInstance_(Context context) {
        return new AddRightButtonHandler_(context);
    }

    private void init_() {

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
