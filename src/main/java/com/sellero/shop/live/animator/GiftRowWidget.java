/*
 * Shows a row for a gift, with the sender's avatar, level, name, the gift image and a rising "xN"
 * counter. wrapView inflates or finds the row and caches its child views. updateAll slides the row
 * and the gift image in. Each notifyChanged either takes a new LiveMessageEntity, when none is
 * showing, or steps the counter. When the counter reaches message.total an EventBus event is
 * posted, and once it passes message.time the row hides through show, which clears message for the
 * next gift.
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
 * 礼物动画的显示类
 */
public class GiftRowWidget implements LiveViewController {
    private View rootView;
    private RelativeLayout giftLayout;
    private SimpleDraweeView headerImage;
    private SimpleDraweeView giftImage;
    private TextView levelView;
    private TextView nameView;
    private TextView contentView;
    private TextView numView;
    private boolean shown;
    /**
     * The gift being shown; null means the next notifyChanged starts a new row.
     */
    private LiveMessageEntity message;
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * The next number to display; reset to 0 whenever a new message is taken.
     */
    private int count = 0;

    @Override
    public void setOverlayView(View view) {
        if(giftLayout != null){
            giftLayout.clearAnimation();
        }
    }

    @Override
    public View wrapView(View overlay) {
        if(overlay != null){
            rootView = overlay;
            ViewStub viewStub=(ViewStub)overlay.findViewById(R.id.viewsub_gift_row_bottom);
            if(viewStub != null){
                giftLayout = (RelativeLayout) viewStub.inflate();
                headerImage = (SimpleDraweeView) overlay.findViewById(R.id.iv_gift_row_header);
                giftImage = (SimpleDraweeView) overlay.findViewById(R.id.iv_gift_row_gift);
                levelView = (TextView) overlay.findViewById(R.id.tv_gift_row_level);
                nameView = (TextView) overlay.findViewById(R.id.tv_gift_row_name);
                contentView = (TextView) overlay.findViewById(R.id.tv_gift_row_content);
                numView = (TextView) overlay.findViewById(R.id.tv_gift_row_num);
            }else {
                giftLayout = (RelativeLayout) overlay.findViewById(R.id.view_live_gift_row);
                if(giftLayout != null){
                    headerImage = (SimpleDraweeView) giftLayout.findViewById(R.id.iv_gift_row_header);
                    giftImage = (SimpleDraweeView) giftLayout.findViewById(R.id.iv_gift_row_gift);
                    levelView = (TextView) giftLayout.findViewById(R.id.tv_gift_row_level);
                    nameView = (TextView) giftLayout.findViewById(R.id.tv_gift_row_name);
                    contentView = (TextView) giftLayout.findViewById(R.id.tv_gift_row_content);
                    numView = (TextView) giftLayout.findViewById(R.id.tv_gift_row_num);
                }
            }
        }
        return giftLayout;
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
        return giftLayout != null;
    }

    @Override
    public void updateAll(Object... messages) {
        if(giftLayout!=null&&!shown){
            giftLayout.startAnimation(AnimationCache.getInstance().getListRightInAnim());
            // The gift image gets its own enter animation on top of the row's.
            giftImage.startAnimation(AnimationCache.getInstance().getGiftRightInAnim());
            giftLayout.setVisibility(View.VISIBLE);
            shown = true;
        }
    }

    @Override
    public void show() {
        if(giftLayout!=null&&shown){
            giftLayout.startAnimation(AnimationCache.getInstance().getListTopOutAnim());
            giftLayout.setVisibility(View.INVISIBLE);
            // Clearing the message lets the next notifyChanged accept a new entity.
            message = null;
            shown = false;
        }
    }

    @Override
    public void hide() {
    }

    @Override
    public void notifyChanged(Object... values) {
        // A new entity is taken only while no gift is showing; while one is showing, calls only
        // advance the counter and the values are ignored.
        if(message == null && values != null && values.length>0){
            message = (LiveMessageEntity)values[0];

            ImageLoader.getInstance().loadImage(headerImage,message.img);
            ImageLoader.getInstance().loadImage(giftImage,message.gift_url);
            levelView.setText(message.level);
            // RankIconHelper maps the level to a background resource for the level badge.
            levelView.setBackgroundResource(RankIconHelper.getRankIcon(message.level));
            // Names longer than 6 characters keep their first 5 and gain "..": "abcdefgh" becomes
            // "abcde..", while "abcdef" stays as it is.
            String shortName = message.name.length() > 6 ? message.name.substring(0, 5) + ".." : message.name;
            nameView.setText(shortName);
            contentView.setText("赠送：" + message.gift_name);
            count = 0;
        }
        // Each call shows one number. With time 3 the calls show x0, x1, x2 and x3, and the fifth
        // call hides the row.
        if(count<message.time + 1){
            if(count == message.total){
                // Posted once, on the call where count equals total, with the message's animType
                // and gift_id.
                EventMessage msg = new EventMessage(20, message.animType,message.gift_id);
                EventBus.getDefault().post(msg);
            }
            numView.setText("x" + count);
            // The cached number animation must be an AnimationSet or this cast throws.
            numView.startAnimation((AnimationSet)AnimationCache.getInstance().getListNumAnim());
            count++;
        }else{
            // show hides the row and sets message to null, which ends this gift.
            show();
        }
    }

    @Override
    public void setMode(int mode) {
        if(giftLayout == null||rootView == null){
            return;
        }
        if(layoutParams == null){
            View messageList = rootView.findViewById(R.id.recycler_live_messages);
            if(messageList!=null){
                // The row copies the message list's width and keeps its own height.
                layoutParams = new RelativeLayout.LayoutParams(messageList.getWidth(),giftLayout.getLayoutParams().height);
            }
        }
        if(layoutParams != null){
            layoutParams.addRule(RelativeLayout.ABOVE,mode);
            giftLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public Object getData() {
        return null;
    }
}
