/*
 * Counts down on a TextView: each tick disables clicks and shows the whole seconds left, and when
 * finished the view shows "重新获取" and becomes clickable again.
 */
package com.sellero.shop.countdown;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class VerifyCodeTimer extends CountDownTimer {

    TextView codeView;

    public VerifyCodeTimer(long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);

        this.codeView = view;
    }

    @Override
    public void onFinish() {
        codeView.setText("重新获取");
        codeView.setTextColor(Color.parseColor("#e10046"));
        codeView.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        codeView.setClickable(false);
        // Integer division truncates, so 59400 ms left shows "59s".
        codeView.setText(millisUntilFinished / 1000 + "s");
        codeView.setTextColor(Color.parseColor("#e10046"));
    }
}
