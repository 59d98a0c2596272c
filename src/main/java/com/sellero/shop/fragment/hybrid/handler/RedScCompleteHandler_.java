/*
 * Thin subclass of RedScCompleteHandler made through getInstance_, keeping the Context in
 * context_; rebind swaps it and reruns the empty init_.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class RedScCompleteHandler_
    extends RedScCompleteHandler
{

    private Context context_;

    private RedScCompleteHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static RedScCompleteHandler_ getInstance_(Context context) {
        return new RedScCompleteHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
