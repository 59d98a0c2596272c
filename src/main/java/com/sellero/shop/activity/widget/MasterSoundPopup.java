/*
 * Full-screen popup listing four sound effects; tapping one plays its raw sound through
 * ToastUtils.playSound and leaves the popup open. show places it at the bottom left, offset by
 * offsets[3], and dims the activity window to alpha 0.7. The dismiss listener restores alpha 1.0
 * whichever way the popup closes. A tap on the content that no option takes dismisses it.
 */
package com.sellero.shop.activity.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellero.shop.R;
import com.ogow.libs.util.DisplayUtils;
import com.ogow.libs.util.ToastUtils;

/**
 * 选择音效弹出框
 */
public class MasterSoundPopup extends BasePopup implements View.OnClickListener {

    private PopupWindow popupWindow;
    private Activity activity;
    private View contentView;
    private TextView cheerView, applauseView, laughterView, awkwardView, cancelView;

    public MasterSoundPopup(Activity activity) {
        this.activity = activity;
        // Inflated with a null parent, so the layout root's own layout params are dropped; the
        // PopupWindow below sizes it to match parent.
        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_live_master_sound_layout, null);

        cheerView = (TextView) contentView.findViewById(R.id.tv_cheer);
        applauseView = (TextView) contentView.findViewById(R.id.tv_applause);
        laughterView = (TextView) contentView.findViewById(R.id.tv_laughter);
        awkwardView = (TextView) contentView.findViewById(R.id.tv_awkward);
        cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);

        cheerView.setOnClickListener(this);
        applauseView.setOnClickListener(this);
        laughterView.setOnClickListener(this);
        awkwardView.setOnClickListener(this);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Created unfocusable, then setFocusable(true) lets the popup take key events, so back
        // dismisses it; outside touches do not close it.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.pop_Anim);
        // Runs on every dismissal, back-key closes included, so the dim set in show is undone each
        // time.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = MasterSoundPopup.this.activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                MasterSoundPopup.this.activity.getWindow().setAttributes(params);
            }
        });

    }

    @Override
    public void setOffsets(int[] offsets) {
        // Keeps the caller's array as given; show reads only index 3.
        this.offsets = offsets;
    }

    @Override
    public void show() {
        // Calls made while the popup is already showing are ignored, so the dim is applied once
        // per showing.
        if (popupWindow != null && !popupWindow.isShowing()) {
            // The y offset is measured from the bottom. It is 0 when offsets[3] is 0, otherwise
            // the screen height minus offsets[3]. For example, 800 - 200 gives 600.
            popupWindow.showAtLocation(contentView, Gravity.LEFT | Gravity.BOTTOM,
                    0, offsets[3] == 0 ? 0 : DisplayUtils.getScreenHeight(activity) - offsets[3]);
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 0.7f;
            activity.getWindow().setAttributes(params);
        }
    }

    @Override
    public void dismiss() {
        // Only a showing popup is dismissed, so repeated calls have no effect.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Each option id maps to one raw sound resource; any other id does nothing.
        switch (v.getId()) {
            case R.id.tv_cheer:
                ToastUtils.playSound(activity, R.raw.hh);
                break;
            case R.id.tv_applause:
                ToastUtils.playSound(activity, R.raw.zs);
                break;
            case R.id.tv_laughter:
                ToastUtils.playSound(activity, R.raw.xs);
                break;
            case R.id.tv_awkward:
                ToastUtils.playSound(activity, R.raw.gg);
                break;

            default:
                break;
        }
    }
}
