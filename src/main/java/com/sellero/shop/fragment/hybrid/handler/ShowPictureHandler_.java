/*
 * Subclass of ShowPictureHandler created through getInstance_ with a Context stored in its own
 * context_ field; rebind replaces that Context. No behaviour is added.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class ShowPictureHandler_
    extends ShowPictureHandler
{

    private Context context_;

    private ShowPictureHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static ShowPictureHandler_ getInstance_(Context context) {
        return new ShowPictureHandler_(context);
    }

    private void init_() {

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
