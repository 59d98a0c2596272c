/*
 * Subclass built only by getInstance_. It stores its own context_ separately from the inherited
 * context, and rebind replaces it and runs the empty init_ again.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class ChangePageTitleHandler_
    extends ChangePageTitleHandler
{

    private Context context_;

    private ChangePageTitleHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static ChangePageTitleHandler_ getInstance_(Context context) {
        return new ChangePageTitleHandler_(context);
    }

    private void init_() {

    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
