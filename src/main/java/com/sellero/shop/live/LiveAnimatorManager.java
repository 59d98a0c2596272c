package com.sellero.shop.live;

import android.view.View;

import com.sellero.shop.R;
import com.sellero.shop.live.animator.CommonJoinWidget;
import com.sellero.shop.live.animator.GeneralJoinWidget;
import com.sellero.shop.live.animator.GiftRowWidget;
import com.sellero.shop.live.animator.LikeButtonWidget;
import com.sellero.shop.live.animator.RecommendGoodAnimator;
import com.sellero.shop.live.animator.SimpleGiftRowAnimator;
import com.sellero.shop.live.contract.LiveViewController;

/**
 * Holds the live-room overlay controllers. Each getter creates its controller on first call and
 * returns the same instance afterwards.
 */
public class LiveAnimatorManager {

    public LiveViewController joinAnimator;
    public LiveViewController generalJoinAnimator;
    public LiveViewController recommendAnimator;
    public LiveViewController giftAnimator;
    public LiveViewController giftRowAnimator;
    public LiveViewController extraAnimator;

    public LiveAnimatorManager() {
    }

    public void release() {

    }

    public LiveViewController getJoinAnimator() {
        if (joinAnimator == null) {
            joinAnimator = new CommonJoinWidget();
        }
        return joinAnimator;

    }

    public LiveViewController getGeneralJoinAnimator() {
        if (generalJoinAnimator == null) {
            generalJoinAnimator = new GeneralJoinWidget();
        }
        return generalJoinAnimator;
    }

    public LiveViewController getRecommendAnimator() {
        if (recommendAnimator == null) {
            recommendAnimator = new RecommendGoodAnimator();
        }
        return recommendAnimator;
    }

    public LiveViewController getGiftAnimator() {
        if (giftAnimator == null) {
            giftAnimator = new SimpleGiftRowAnimator();
        }
        return giftAnimator;
    }

    public LiveViewController getGiftRowAnimator() {
        if (giftRowAnimator == null) {
            giftRowAnimator = new GiftRowWidget();
        }
        return giftRowAnimator;
    }

    public LiveViewController getExtraAnimator() {
        if (extraAnimator == null) {
            extraAnimator = new LikeButtonWidget();
        }
        return extraAnimator;

    }

    /**
     * Only controllers already created are attached. extraAnimator is not attached here.
     */
    public void attachView(View withView) {
        if (joinAnimator != null) {
            joinAnimator.attach(withView);
        }

        if (generalJoinAnimator != null) {
            generalJoinAnimator.attach(withView);
        }

        if (recommendAnimator != null) {
            recommendAnimator.attach(withView);
        }

        if (giftAnimator != null) {
            giftAnimator.attach(withView);
        }

        if (giftRowAnimator != null) {
            giftRowAnimator.attach(withView);
        }
    }

    /**
     * Sets the anchor each overlay stacks below. Join widgets anchor to the message view, and the
     * recommend view follows whichever join widget is showing. After a join widget is placed, a
     * showing recommend view is played again so it follows. After recommend, a showing gift row,
     * or else the simple gift row, is replayed. Gift branches do not recurse, so the chain ends.
     * Other controller types are left unpositioned.
     */
    public void play(LiveViewController animator, View parent) {
        if (animator instanceof CommonJoinWidget || animator instanceof GeneralJoinWidget) {
            animator.setContainer(parent);
            animator.setAnchorId(R.id.view_message_e_zan);
            if (recommendAnimator != null && recommendAnimator.isShowing()) {
                play(recommendAnimator, parent);
            }
        } else if (animator instanceof RecommendGoodAnimator) {
            int followId;
            if (joinAnimator != null && joinAnimator.isShowing()) {
                followId = R.id.live_common_join;
            } else if (generalJoinAnimator != null && generalJoinAnimator.isShowing()) {
                followId = R.id.live_general_join;
            } else {
                followId = R.id.view_message_e_zan;
            }
            animator.setContainer(parent);
            animator.setAnchorId(followId);
            if (giftRowAnimator != null && giftRowAnimator.isShowing()) {
                play(giftRowAnimator, parent);
            } else if (giftAnimator != null && giftAnimator.isShowing()) {
                play(giftAnimator, parent);
            }
        } else if (animator instanceof SimpleGiftRowAnimator) {
            // Anchor preference is the gift row, then recommend, then common join, then general
            // join, then the message view.
            int followId;
            if (giftRowAnimator != null && giftRowAnimator.isShowing()) {
                followId = R.id.view_live_gift_row;
            } else if (recommendAnimator != null && recommendAnimator.isShowing()) {
                followId = R.id.view_live_recommond;
            } else if (joinAnimator != null && joinAnimator.isShowing()) {
                followId = R.id.live_common_join;
            } else if (generalJoinAnimator != null && generalJoinAnimator.isShowing()) {
                followId = R.id.live_general_join;
            } else {
                followId = R.id.view_message_e_zan;
            }
            animator.setContainer(parent);
            animator.setAnchorId(followId);
        } else if (animator instanceof GiftRowWidget) {
            // The gift row never anchors to SimpleGiftRowAnimator.
            int followId;
            if (recommendAnimator != null && recommendAnimator.isShowing()) {
                followId = R.id.view_live_recommond;
            } else if (joinAnimator != null && joinAnimator.isShowing()) {
                followId = R.id.live_common_join;
            } else if (generalJoinAnimator != null && generalJoinAnimator.isShowing()) {
                followId = R.id.live_general_join;
            } else {
                followId = R.id.view_message_e_zan;
            }
            animator.setContainer(parent);
            animator.setAnchorId(followId);
        }
    }
}
