/*
 * Shows a like button in the overlay and counts taps on it, posting the count once it reaches 50.
 * wrapView inflates or finds the button. updateAll shows it and sets shown, show hides it and
 * resets the count, and hide adds one to the count and prints it while the button is displayed.
 * notifyChanged posts an EventBus event with the count from 50 on, and setMode pins the button
 * above view_message_e_zan at the right edge.
 */
package com.sellero.shop.live.animator;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.sellero.shop.R;
import com.sellero.shop.live.contract.LiveViewController;
import com.ogow.libs.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播间点赞按钮显示效果
 */
public class LikeButtonWidget implements LiveViewController {
    private Button zanButton;
    private RelativeLayout.LayoutParams layoutParams;
    private boolean shown;
    /**
     * Taps counted since the button was last hidden by show.
     */
    private int zanCount = 0;

    @Override
    public void setOverlayView(View view) {
        if(zanButton != null){
            // Hides the button without touching zanCount or shown.
            zanButton.setVisibility(View.GONE);
        }
    }

    @Override
    public View wrapView(View overlay) {
        if(overlay != null){
            ViewStub viewStub = (ViewStub)overlay.findViewById(R.id.viewsub_click_zan);
            if(viewStub != null){
                zanButton = (Button)viewStub.inflate();
            }else{
                zanButton = (Button)overlay.findViewById(R.id.live_click_zan);
                if(zanButton!=null){
                    // A button found after an earlier inflate is made visible again.
                    zanButton.setVisibility(View.VISIBLE);
                }
            }
        }
        return zanButton;
    }

    @Override
    public void update(Object message) {

    }

    @Override
    public boolean isActive() {
        return shown;
    }

    @Override
    public boolean isVisible() {
        return zanButton!=null;
    }

    @Override
    public void updateAll(Object... messages) {
        if(zanButton != null){
            zanButton.setVisibility(View.VISIBLE);
            shown = true;
        }
    }

    @Override
    public void show() {
        if(zanButton != null){
            zanButton.setVisibility(View.GONE);
            // Resetting here makes every new showing count from zero.
            zanCount = 0;
            shown = false;
        }
    }

    @Override
    public void hide() {
        // Taps count only while the button is shown and was found, so a call before updateAll does
        // nothing.
        if(!isActive() || !isVisible()){
            return;
        }
        zanCount++;
        zanButton.setText("x" + zanCount);
    }

    @Override
    public void notifyChanged(Object... values) {
        // Posts on every call once the count is 50 or more, carrying the current count, until show
        // resets it.
        if(zanCount>=50){
            EventMessage msg = new EventMessage(21, zanCount);
            EventBus.getDefault().post(msg);
        }
    }

    @Override
    public void setMode(int mode) {
        if(zanButton == null){
            return;
        }
        if(layoutParams == null) {
            // Copies the button's current size, so the later rules change only its position.
            layoutParams = new RelativeLayout.LayoutParams(zanButton.getLayoutParams().width, zanButton.getLayoutParams().height);
        }
        if(layoutParams!=null){
            // The mode argument is ignored: the button is always placed above view_message_e_zan,
            // aligned to the parent's right edge, with a 20 px right margin.
            layoutParams.addRule(RelativeLayout.ABOVE,R.id.view_message_e_zan);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin=20;
            zanButton.setLayoutParams(layoutParams);
        }
    }

    @Override
    public Object getData() {
        return null;
    }
}
