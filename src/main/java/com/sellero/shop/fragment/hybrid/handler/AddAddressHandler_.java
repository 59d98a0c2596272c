/*
 * Subclass created only through getInstance_. It keeps its own context_, separate from the
 * inherited context; rebind swaps context_ and reruns init_, which does nothing here.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class AddAddressHandler_
    extends AddAddressHandler
{

    private Context context_;

    private AddAddressHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static AddAddressHandler_ getInstance_(Context context) {
        return new AddAddressHandler_(context);
    }

    private void init_() {

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
