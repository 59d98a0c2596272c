/*
 * Shows one gift combo row that slides in, counts up its multiplier on each notification and
 * slides out when the count is done. update(Integer) must set the tag first, because wrapView uses
 * it to pick the top row (tag 2) or the bottom row and to bind that row's child views. updateAll
 * slides the row in and resets the count. notifyChanged binds the message on its first call and
 * steps the counter on later calls, while show() slides the row out and clears the message.
 * setMode sizes the row to the message list width and places it above a given view id.
 */
package com.sellero.shop.live.animator;

import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.live.contract.LiveViewController;
import com.sellero.shop.live.entity.LiveMessageEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ogow.libs.util.AppContext;
import com.ogow.libs.util.ImageLoader;

/**
 * 单次礼物队列动画
 */
@Deprecated
public class GiftRowAnimator implements LiveViewController {

    /**
     * Null until wrapView finds or inflates the row; the methods that animate check it first.
     */
    private RelativeLayout layout;

    private SimpleDraweeView headerImage;
    private SimpleDraweeView giftImage;
    private TextView levelText;
    private TextView nameText;
    private TextView contentText;
    private TextView numText;

    /**
     * The message being shown; null means the next notifyChanged binds a new one.
     */
    private LiveMessageEntity entity;

    private boolean showing;

    /**
     * Row selector: 2 means the top row and any other value the bottom row. setMode also reads it
     * for the extra bottom margin.
     */
    private int tag = 0;
    /**
     * Multiplier shown as "x" followed by the count.
     */
    private int count = 0;

    private View rootView;

    @Override
    public void setOverlayView(View rootView) {
    }

    @Override
    public View wrapView(View rootView) {
        if (rootView != null) {
            this.rootView = rootView;
            // Only exactly 2 picks the top row; 3, for example, gets the bottom row here even
            // though setMode treats it as above 1.
            if (tag == 2) {
                ViewStub vs = (ViewStub) rootView.findViewById(R.id.viewsub_gift_row_top);
                if (vs != null) {
                    layout = (RelativeLayout) vs.inflate();

                    // After inflating, the children are looked up from rootView; otherwise they
                    // are looked up from the found row, which is also made visible.
                    headerImage = (SimpleDraweeView) rootView.findViewById(R.id.iv_gift_row_header_top);
                    giftImage = (SimpleDraweeView) rootView.findViewById(R.id.iv_gift_row_gift_top);
                    levelText = (TextView) rootView.findViewById(R.id.tv_gift_row_level_top);
                    nameText = (TextView) rootView.findViewById(R.id.tv_gift_row_name_top);
                    contentText = (TextView) rootView.findViewById(R.id.tv_gift_row_content_top);
                    numText = (TextView) rootView.findViewById(R.id.tv_gift_row_num_top);
                } else {
                    layout = (RelativeLayout) rootView.findViewById(R.id.view_live_gift_row_top);
                    if (layout != null) {
                        layout.setVisibility(View.VISIBLE);
                        headerImage = (SimpleDraweeView) layout.findViewById(R.id.iv_gift_row_header_top);
                        giftImage = (SimpleDraweeView) layout.findViewById(R.id.iv_gift_row_gift_top);
                        levelText = (TextView) layout.findViewById(R.id.tv_gift_row_level_top);
                        nameText = (TextView) layout.findViewById(R.id.tv_gift_row_name_top);
                        contentText = (TextView) layout.findViewById(R.id.tv_gift_row_content_top);
                        numText = (TextView) layout.findViewById(R.id.tv_gift_row_num_top);
                    }
                }
            } else {
                ViewStub vs = (ViewStub) rootView.findViewById(R.id.viewsub_gift_row_bottom);
                if (vs != null) {
                    layout = (RelativeLayout) vs.inflate();
                    headerImage = (SimpleDraweeView) rootView.findViewById(R.id.iv_gift_row_header);
                    giftImage = (SimpleDraweeView) rootView.findViewById(R.id.iv_gift_row_gift);
                    levelText = (TextView) rootView.findViewById(R.id.tv_gift_row_level);
                    nameText = (TextView) rootView.findViewById(R.id.tv_gift_row_name);
                    contentText = (TextView) rootView.findViewById(R.id.tv_gift_row_content);
                    numText = (TextView) rootView.findViewById(R.id.tv_gift_row_num);
                } else {
                    layout = (RelativeLayout) rootView.findViewById(R.id.view_live_gift_row);
                    if (layout != null) {
                        layout.setVisibility(View.VISIBLE);
                        headerImage = (SimpleDraweeView) layout.findViewById(R.id.iv_gift_row_header);
                        giftImage = (SimpleDraweeView) layout.findViewById(R.id.iv_gift_row_gift);
                        levelText = (TextView) layout.findViewById(R.id.tv_gift_row_level);
                        nameText = (TextView) layout.findViewById(R.id.tv_gift_row_name);
                        contentText = (TextView) layout.findViewById(R.id.tv_gift_row_content);
                        numText = (TextView) layout.findViewById(R.id.tv_gift_row_num);
                    }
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
        // Guarded by showing, so a second call during display neither restarts the slide-in nor
        // resets the count.
        if (layout != null && !showing) {
            Log.d("Aysen", "======================startAnim : " + tag);
            layout.startAnimation(AnimationUtils.loadAnimation(AppContext.get(), R.anim.broadcast_list_anim_right_in));
            giftImage.startAnimation(AnimationUtils.loadAnimation(AppContext.get(), R.anim.broadcast_list_anim_right_in_gift));
            layout.setVisibility(View.VISIBLE);

            count = 0;
            numText.setText("x" + count);
            showing = true;
        }
    }

    @Override
    public void show() {
        if (layout != null && showing) {
            layout.startAnimation(AnimationUtils.loadAnimation(AppContext.get(), R.anim.broadcast_list_anim_top_out));
            // INVISIBLE keeps the row's space in the layout while it is hidden.
            layout.setVisibility(View.INVISIBLE);
            entity = null;

            count = 0;
            showing = false;
        }
    }

    @Override
    public void hide() {

    }

    @Override
    public void notifyChanged(Object... args) {
        Log.d("Aysen", "notify tag: " + tag);
        // A message is bound only while none is held, and args on later calls are ignored. The
        // first call must carry a message, because entity.time is read below even when none was
        // bound.
        if (entity == null && args != null && args.length > 0) {
            Log.d("Aysen", "notify init");
            entity = (LiveMessageEntity) args[0];

            ImageLoader.getInstance().load(headerImage, entity.img);
            ImageLoader.getInstance().load(giftImage, entity.gift_url);
            levelText.setText(entity.level);
            nameText.setText(entity.name);
            contentText.setText(entity.content);
            // The count starts at 1 here, so the first notification shows x1.
            count = 1;
        }

        Log.d("Aysen", "notify mEntity.time: " + entity.time);
        // Example with time 3: three calls show x1, x2 and x3, and the fourth finds count 4 and
        // hides the row through show().
        if (count < entity.time + 1) {
            Log.d("Aysen", "notify mCount:" + count);
            if (count == entity.total) {
            }

            numText.setText("x" + count);
            numText.startAnimation((AnimationSet) AnimationUtils.loadAnimation(AppContext.get(), R.anim.broadcast_list_anim_num));

            count++;
        } else if (count > 0) {
            Log.d("Aysen", "=========================notify stop: " + tag);
            show();
        }
    }

    @Override
    public void setMode(int mode) {
        if (layout != null && rootView != null) {
            View room = rootView.findViewById(R.id.recycler_live_messages);
            if (room != null) {
                final int width = room.getWidth();
                // New params are built on every call: the width comes from the message list, the
                // height is kept, and earlier rules are dropped.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, layout.getLayoutParams().height);
                layoutParams.addRule(RelativeLayout.ABOVE, mode);
                if (tag > 1) {
                    // Uses the row's current measured height, so for tags above 1 the row sits one
                    // row-height higher.
                    layoutParams.bottomMargin = layout.getHeight();
                }

                layout.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public Object getData() {
        return tag;
    }

    @Override
    public void update(Object data) {
        if (data != null) {
            // data must be an Integer, while null leaves the tag unchanged. Call this before
            // wrapView, which reads the tag.
            this.tag = (Integer) data;
        }
    }
}
