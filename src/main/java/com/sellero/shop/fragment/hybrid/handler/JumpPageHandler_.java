/*
 * Created through getInstance_ only, since the constructor is private. The Context lives in
 * context_; rebind overwrites it and calls the empty init_ again.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Context;

public final class JumpPageHandler_ extends JumpPageHandler {
    private Context context_;

    private JumpPageHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static JumpPageHandler_ getInstance_(Context context) {
        return new JumpPageHandler_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
