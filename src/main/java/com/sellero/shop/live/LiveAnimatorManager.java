/*
 * Creates one widget per overlay role on demand, each typed as LiveViewController, and positions
 * the active widgets against each other. A getter creates its widget the first time it is called,
 * and attachView hands the overlay view to widgets already created. play wraps a widget in the
 * parent view and sets its mode to a view id chosen from which other widgets are active. It then
 * replays the widgets whose own choice depends on that one.
 */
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

    /**
     * Each getter creates its widget once. Until then the field stays null, and attachView and
     * play rely on that to skip widgets nobody has requested.
     */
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
     * Only widgets created before this call receive withView, and extraAnimator is not among those
     * updated. A widget created later by a getter gets no view from this call.
     */
    public void attachView(View withView) {
        if (joinAnimator != null) {
            joinAnimator.setOverlayView(withView);
        }

        if (generalJoinAnimator != null) {
            generalJoinAnimator.setOverlayView(withView);
        }

        if (recommendAnimator != null) {
            recommendAnimator.setOverlayView(withView);
        }

        if (giftAnimator != null) {
            giftAnimator.setOverlayView(withView);
        }

        if (giftRowAnimator != null) {
            giftRowAnimator.setOverlayView(withView);
        }
    }

    /**
     * The mode is the id of the first active widget in a fixed priority, or view_message_e_zan
     * when none is active. Only the join and recommend branches call play again, and the gift
     * branches never do, so the recursion stops after at most two more calls. Example: with the
     * common join, recommend and gift row all active, play(joinAnimator) sets view_message_e_zan,
     * play(recommend) then gets live_common_join, and play(giftRow) gets view_live_recommond.
     */
    public void play(LiveViewController animator, View parent) {
        if (animator instanceof CommonJoinWidget || animator instanceof GeneralJoinWidget) {
            animator.wrapView(parent);
            animator.setMode(R.id.view_message_e_zan);
            // The recommend widget's mode depends on whether a join widget is active, so it is
            // replayed after a join widget is laid out.
            if (recommendAnimator != null && recommendAnimator.isActive()) {
                play(recommendAnimator, parent);
            }
        } else if (animator instanceof RecommendGoodAnimator) {
            int followId;
            if (joinAnimator != null && joinAnimator.isActive()) {
                followId = R.id.live_common_join;
            } else if (generalJoinAnimator != null && generalJoinAnimator.isActive()) {
                followId = R.id.live_general_join;
            } else {
                followId = R.id.view_message_e_zan;
            }
            animator.wrapView(parent);
            animator.setMode(followId);
            // The gift row is replayed in preference to the simple gift widget; only one of the
            // two is replayed here.
            if (giftRowAnimator != null && giftRowAnimator.isActive()) {
                play(giftRowAnimator, parent);
            } else if (giftAnimator != null && giftAnimator.isActive()) {
                play(giftAnimator, parent);
            }
        } else if (animator instanceof SimpleGiftRowAnimator) {
            // Priority: gift row, then recommend, common join, general join, and finally
            // view_message_e_zan.
            int followId;
            if (giftRowAnimator != null && giftRowAnimator.isActive()) {
                followId = R.id.view_live_gift_row;
            } else if (recommendAnimator != null && recommendAnimator.isActive()) {
                followId = R.id.view_live_recommond;
            } else if (joinAnimator != null && joinAnimator.isActive()) {
                followId = R.id.live_common_join;
            } else if (generalJoinAnimator != null && generalJoinAnimator.isActive()) {
                followId = R.id.live_general_join;
            } else {
                followId = R.id.view_message_e_zan;
            }
            animator.wrapView(parent);
            animator.setMode(followId);
        } else if (animator instanceof GiftRowWidget) {
            // Same priority as the simple gift widget, minus the gift row itself: recommend,
            // common join, general join, then view_message_e_zan.
            int followId;
            if (recommendAnimator != null && recommendAnimator.isActive()) {
                followId = R.id.view_live_recommond;
            } else if (joinAnimator != null && joinAnimator.isActive()) {
                followId = R.id.live_common_join;
            } else if (generalJoinAnimator != null && generalJoinAnimator.isActive()) {
                followId = R.id.live_general_join;
            } else {
                followId = R.id.view_message_e_zan;
            }
            animator.wrapView(parent);
            animator.setMode(followId);
        }
    }
}
