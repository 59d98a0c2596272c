/*
 * Subclass of ShowBriberyMoneyShareHandler made through getInstance_ with a Context kept in its
 * own context_ field; rebind replaces that Context and reruns the empty init_ step.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class ShowBriberyMoneyShareHandler_
    extends ShowBriberyMoneyShareHandler
{

    private Context context_;

    private ShowBriberyMoneyShareHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static ShowBriberyMoneyShareHandler_ getInstance_(Context context) {
        return new ShowBriberyMoneyShareHandler_(context);
    }

    private void init_() {

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
