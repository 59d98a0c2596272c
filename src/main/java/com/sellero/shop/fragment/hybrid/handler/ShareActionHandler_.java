/*
 * Subclass of ShareActionHandler created through getInstance_ with a Context, which it stores in
 * its own context_ field; rebind replaces it. It adds no other behaviour.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class ShareActionHandler_
    extends ShareActionHandler
{

    private Context context_;

    private ShareActionHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static ShareActionHandler_ getInstance_(Context context) {
        return new ShareActionHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
