/*
 * Shows a join notice with three texts, a level, a name and content, and animates it in from the
 * left and out again. wrapView inflates the layout from its ViewStub on the first call, or finds
 * it on later calls, and caches the three TextViews. notifyChanged fills the texts, updateAll
 * plays the enter animation, and show plays the dismiss animation. The shown flag stops either one
 * from replaying while the layout is already in that state, and setMode anchors the layout above
 * the view whose id is passed in.
 */
package com.sellero.shop.live.animator;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.live.AnimationCache;
import com.sellero.shop.live.contract.LiveViewController;

/**
 * 进场提示（等级、昵称、内容）的显示类
 */

public class GeneralJoinWidget implements LiveViewController {
    private RelativeLayout joinLayout;
    private TextView levelView;
    private TextView nameView;
    private TextView contentView;
    /**
     * True between updateAll and show; isActive reports it.
     */
    private boolean shown;
    private View rootView;
    /**
     * Created by the first setMode that finds the message list, then reused.
     */
    private RelativeLayout.LayoutParams layoutParams;
    @Override
    public void setOverlayView(View view) {
        if(joinLayout!=null){
            // Drops any unfinished enter or dismiss animation on the layout.
            joinLayout.clearAnimation();
        }
    }

    @Override
    public View wrapView(View overlay) {
        if(overlay != null){
            rootView = overlay;
            ViewStub viewStub=(ViewStub)overlay.findViewById(R.id.viewsub_general_join);
            if(viewStub != null){
                // After inflate the stub is no longer in the hierarchy, so later calls look the
                // layout up by live_general_join instead.
                joinLayout = (RelativeLayout)viewStub.inflate();
                levelView = (TextView)overlay.findViewById(R.id.live_general_level);
                nameView = (TextView)overlay.findViewById(R.id.live_general_name);
                contentView = (TextView)overlay.findViewById(R.id.live_general_content);
            }else{
                joinLayout = (RelativeLayout) overlay.findViewById(R.id.live_general_join);
                if (joinLayout != null) {
                    levelView = (TextView) joinLayout.findViewById(R.id.live_general_level);
                    nameView = (TextView) joinLayout.findViewById(R.id.live_general_name);
                    contentView = (TextView) joinLayout.findViewById(R.id.live_general_content);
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
        // True once a layout was found, whether or not it is currently showing.
        return joinLayout != null;
    }

    @Override
    public void updateAll(Object... messages) {
        if(joinLayout!=null&&!shown){
            // Uses the left-in animation, while CommonJoinWidget uses the list show animation for
            // the same step.
            joinLayout.startAnimation(AnimationCache.getInstance().getListLeftInAnim());
            joinLayout.setVisibility(View.VISIBLE);
            shown = true;
        }
    }

    @Override
    public void show() {
        if(joinLayout!=null&&shown){
            joinLayout.startAnimation(AnimationCache.getInstance().getListDismissAnim());
            // INVISIBLE keeps the space the layout takes up, so anchored views keep their places.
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
            // Values are read in the order level, name, content, and each must be a String.
            String level = (String)values[0];
            String name = (String)values[1];
            String content = (String)values[2];
            // Each TextView is checked on its own, because any of them may be missing from the
            // layout.
            if(levelView != null){
                levelView.setText(level);
            }
            if(nameView != null){
                nameView.setText(name);
            }
            if(contentView != null){
                contentView.setText(content);
            }
        }
    }

    @Override
    public void setMode(int mode) {
        if(joinLayout == null||rootView == null){
            return;
        }
        if(layoutParams == null){
            //消息列表的宽度
            View messageList = rootView.findViewById(R.id.recycler_live_messages);
            if(messageList!=null){
                // The height is taken from the layout's current params and only the width comes
                // from the message list.
                layoutParams = new RelativeLayout.LayoutParams(messageList.getWidth(),joinLayout.getLayoutParams().height);
            }
        }
        if(layoutParams != null){
            //放在mode对应的视图上方
            layoutParams.addRule(RelativeLayout.ABOVE,mode);
            joinLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public Object getData() {
        return null;
    }
}
