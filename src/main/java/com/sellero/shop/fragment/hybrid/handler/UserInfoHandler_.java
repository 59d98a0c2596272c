/*
 * Creates UserInfoHandler instances bound to a Context. getInstance_ builds a new object on every
 * call, and rebind swaps the stored context and reruns the empty init_.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class UserInfoHandler_
        extends UserInfoHandler
{

    private Context context_;

    private UserInfoHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static UserInfoHandler_ getInstance_(Context context) {
        return new UserInfoHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
