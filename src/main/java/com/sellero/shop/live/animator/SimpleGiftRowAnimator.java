/*
 * Runs the same gift combo row flow, but with only the top row, shared cached animations and an
 * event when the combo reaches its total. wrapView binds the row and updateAll slides it in.
 * notifyChanged binds a message on its first call, trimming the name and setting the rank
 * background. After that it steps the counter on each call, posts an event when the count equals
 * the total, and slides the row out through show() once the count passes the time value. setMode
 * keeps one params object with the message list width and anchors the row above the given view id.
 */
package com.sellero.shop.live.animator;

import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.live.AnimationCache;
import com.sellero.shop.live.RankIconHelper;
import com.sellero.shop.live.contract.LiveViewController;
import com.sellero.shop.live.entity.LiveMessageEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ogow.libs.event.EventMessage;
import com.ogow.libs.util.ImageLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * 单次礼物队列动画
 */
public class SimpleGiftRowAnimator implements LiveViewController {

    private RelativeLayout layout;

    private SimpleDraweeView headerImage;
    private SimpleDraweeView giftImage;
    private TextView levelText;
    private TextView nameText;
    private TextView contentText;
    private TextView numText;

    private LiveMessageEntity entity;

    private boolean showing;

    private int count = 0;

    /**
     * Created by the first setMode call that finds the message list; the width captured then is
     * reused on every later call.
     */
    private RelativeLayout.LayoutParams layoutParams;

    private View rootView;


    @Override
    public void setOverlayView(View rootView) {
        // Stops any running animation; the row's visibility and the showing flag stay as they are.
        if (layout != null) {
            layout.clearAnimation();
        }
    }

    @Override
    public View wrapView(View rootView) {
        if (rootView != null) {
            this.rootView = rootView;

            // Only the top-row stub and ids are used, whatever the caller.
            ViewStub vs = (ViewStub) rootView.findViewById(R.id.viewsub_gift_row_top);
            if (vs != null) {
                layout = (RelativeLayout) vs.inflate();

                headerImage = (SimpleDraweeView) rootView.findViewById(R.id.iv_gift_row_header_top);
                giftImage = (SimpleDraweeView) rootView.findViewById(R.id.iv_gift_row_gift_top);
                levelText = (TextView) rootView.findViewById(R.id.tv_gift_row_level_top);
                nameText = (TextView) rootView.findViewById(R.id.tv_gift_row_name_top);
                contentText = (TextView) rootView.findViewById(R.id.tv_gift_row_content_top);
                numText = (TextView) rootView.findViewById(R.id.tv_gift_row_num_top);
            } else {
                layout = (RelativeLayout) rootView.findViewById(R.id.view_live_gift_row_top);
                if (layout != null) {
                    headerImage = (SimpleDraweeView) layout.findViewById(R.id.iv_gift_row_header_top);
                    giftImage = (SimpleDraweeView) layout.findViewById(R.id.iv_gift_row_gift_top);
                    levelText = (TextView) layout.findViewById(R.id.tv_gift_row_level_top);
                    nameText = (TextView) layout.findViewById(R.id.tv_gift_row_name_top);
                    contentText = (TextView) layout.findViewById(R.id.tv_gift_row_content_top);
                    numText = (TextView) layout.findViewById(R.id.tv_gift_row_num_top);
                }
            }
        }
        return layout;
    }

    @Override
    public boolean isActive() {
        return showing;
    }

    @Override
    public boolean isVisible() {
        return layout != null;
    }

    @Override
    public void updateAll(Object... args) {
        if (layout != null && !showing) {
            layout.startAnimation(AnimationCache.getInstance().getListRightInAnim());
            giftImage.startAnimation(AnimationCache.getInstance().getGiftRightInAnim());
            layout.setVisibility(View.VISIBLE);
            showing = true;
        }
    }

    @Override
    public void show() {
        if (layout != null && showing) {
            layout.startAnimation(AnimationCache.getInstance().getListTopOutAnim());
            layout.setVisibility(View.INVISIBLE);
            entity = null;
            showing = false;
        }
    }

    @Override
    public void hide() {

    }

    @Override
    public void notifyChanged(Object... args) {
        if (entity == null && args != null && args.length > 0) {
            entity = (LiveMessageEntity) args[0];

            ImageLoader.getInstance().load(headerImage, entity.img);
            ImageLoader.getInstance().load(giftImage, entity.gift_url);
            levelText.setText(entity.level);
            levelText.setBackgroundResource(RankIconHelper.getRankIcon(entity.level));
            String name = entity.name;
            // Names longer than six characters become their first five plus "..", so "abcdefgh"
            // becomes "abcde..".
            if (name.length() > 6) {
                name = name.substring(0, 5) + "..";
            }
            nameText.setText(name);
            contentText.setText("赠送：" + entity.gift_name);
            // The counter starts at 0, so the first notification shows x0.
            count = 0;
        }

        // Example with time 2 and total 2: three calls show x0, x1 and x2, posting the event on
        // x2, and the fourth call hides the row.
        if (count < entity.time + 1) {
            // 连击数达到总数时发出通知
            if (count == entity.total) {
                // Posts code 20 with the animation type and gift id. It fires only when the count
                // equals the total exactly, so a total above time never posts.
                EventBus.getDefault().post(new EventMessage(20, entity.animType, entity.gift_id));
            }

            numText.setText("x" + count);
            numText.startAnimation((AnimationSet) AnimationCache.getInstance().getListNumAnim());

            count++;
        } else if (count > 0) {
            show();
        }
    }

    @Override
    public void setMode(int mode) {
        if (layout != null && rootView != null) {
            if (layoutParams == null) {
                View room = rootView.findViewById(R.id.recycler_live_messages);
                if (room != null) {
                    final int width = room.getWidth();
                    layoutParams = new RelativeLayout.LayoutParams(width, layout.getLayoutParams().height);
                }
            }
            if (layoutParams != null) {
                // addRule on the same params object replaces the earlier ABOVE anchor, so repeated
                // calls move the row to the new anchor.
                layoutParams.addRule(RelativeLayout.ABOVE, mode);
                layout.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public void update(Object data) {

    }
}
