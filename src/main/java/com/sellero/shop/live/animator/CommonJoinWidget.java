/*
 * Shows a one-line join prompt over the live overlay and plays its enter and exit animations.
 * wrapView must run first: on the first call it inflates the layout from its ViewStub, on later
 * calls it finds the inflated layout, and in both cases it caches the prompt TextView.
 * notifyChanged sets the prompt text, updateAll animates the layout in, and show animates it out.
 * The shown flag stops either animation from replaying while the layout is already in that state,
 * and setMode places the layout above another view by id.
 */
package com.sellero.shop.live.animator;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.live.AnimationCache;
import com.sellero.shop.live.contract.LiveViewController;

/**
 * 进场提示文字的显示类
 */
public class CommonJoinWidget implements LiveViewController {
    private LinearLayout joinLayout;
    private TextView promptView;
    /**
     * True from updateAll until show; isActive reports it.
     */
    private boolean shown;
    private View rootView;
    /**
     * Built by the first setMode that finds the message list, then reused, so the width is read
     * only once.
     */
    private RelativeLayout.LayoutParams layoutParams;
    @Override
    public void setOverlayView(View view) {
        if(joinLayout != null){
            // Stops any enter or dismiss animation still running on the layout.
            joinLayout.clearAnimation();
        }
    }

    @Override
    public View wrapView(View overlay) {
        if(overlay != null) {
            rootView = overlay;
            ViewStub viewStub=(ViewStub)overlay.findViewById(R.id.viewsub_common_join);
            if(viewStub != null){
                // inflate replaces the stub in the hierarchy, so a later wrapView finds no stub
                // and takes the else branch, finding the inflated layout by its own id.
                joinLayout = (LinearLayout)viewStub.inflate();
                promptView = (TextView) overlay.findViewById(R.id.live_common_join_prompt);
            }else{
                joinLayout = (LinearLayout) overlay.findViewById(R.id.live_common_join);
                if (joinLayout != null) {
                    joinLayout.setVisibility(View.VISIBLE);
                    promptView = (TextView) joinLayout.findViewById(R.id.live_common_join_prompt);
                }
            }
        }
        return joinLayout;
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
        // Reports whether a layout was found, not whether it is currently on screen.
        return joinLayout != null;
    }

    @Override
    public void updateAll(Object... messages) {
        if(joinLayout!=null&&!shown){
            joinLayout.startAnimation(AnimationCache.getInstance().getListShowAnim());
            joinLayout.setVisibility(View.VISIBLE);
            shown = true;
        }
    }

    @Override
    public void show() {
        if(joinLayout!=null&&shown){
            joinLayout.startAnimation(AnimationCache.getInstance().getListDismissAnim());
            // INVISIBLE keeps the layout's space, so views anchored to it do not move.
            joinLayout.setVisibility(View.INVISIBLE);
            shown = false;
        }
    }

    @Override
    public void hide() {
    }

    @Override
    public void notifyChanged(Object... values) {
        if(values != null && values.length>0){
            // Only the first value is used, and it must be a String or the cast throws.
            String name = (String) values[0];
            if(promptView != null){
                promptView.setText(name);
            }
        }
    }

    @Override
    public void setMode(int mode) {
        if(joinLayout == null||rootView == null){
            return;
        }
        if(layoutParams == null){
            View messageList = rootView.findViewById(R.id.recycler_live_messages);
            if(messageList!=null){
                layoutParams = new RelativeLayout.LayoutParams(messageList.getWidth(),joinLayout.getLayoutParams().height);
            }
        }
        if(layoutParams != null){
            // mode is used as a view id. Because addRule stores one anchor per verb, a later call
            // with another id replaces the earlier ABOVE anchor on the cached params.
            layoutParams.addRule(RelativeLayout.ABOVE,mode);
            joinLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public Object getData() {
        return null;
    }
}
