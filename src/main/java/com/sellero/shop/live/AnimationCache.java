/*
 * Loads Android view animations from anim resources on first request and returns the same
 * Animation object on every later request. getInstance lazily creates one shared cache. Each
 * getter checks its own field; when it is null, the getter loads the resource through
 * AnimationUtils with the context from AppContext and stores it. Every caller of a given getter on
 * the same cache therefore shares one Animation object and its state.
 */
package com.sellero.shop.live;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.sellero.shop.R;
import com.ogow.libs.util.AppContext;

public class AnimationCache {

    /**
     * Created by the first getInstance call; nothing in this class resets it afterwards.
     */
    private static AnimationCache instance;
    private Animation listShowAnim;
    private Animation listDismissAnim;
    private Animation listLeftInAnim;
    private Animation listRightInAnim;
    private Animation listRightOutAnim;
    private Animation giftRightInAnim;
    private Animation listTopOutAnim;
    private Animation giftEffect3Anim;
    private Animation giftEffect2Anim;
    private Animation giftClickAnim;
    private Animation listNumAnim;

    /**
     * The public constructor lets callers build separate caches, and each one loads its own
     * animations instead of sharing those of the getInstance cache.
     */
    public AnimationCache() {
    }

    public static AnimationCache getInstance() {
        if (instance == null) {
            instance = new AnimationCache();
        }
        return instance;
    }

    public Animation getListShowAnim() {
        // A null field means the animation is not loaded yet. No method sets a field back to null,
        // so each resource loads at most once per cache. Every getter below follows the same
        // pattern.
        if (listShowAnim == null) {
            listShowAnim = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.broadcast_list_anim_show);
        }
        return listShowAnim;
    }

    public Animation getListDismissAnim() {
        if (listDismissAnim == null) {
            listDismissAnim = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.broadcast_list_anim_dismiss);
        }
        return listDismissAnim;
    }

    public Animation getListLeftInAnim() {
        if (listLeftInAnim == null) {
            listLeftInAnim = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.broadcast_list_anim_left_in);
        }
        return listLeftInAnim;
    }

    public Animation getListRightInAnim() {
        if (listRightInAnim == null) {
            listRightInAnim = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.broadcast_list_anim_right_in);
        }
        return listRightInAnim;
    }

    public Animation getListRightOutAnim() {
        if (listRightOutAnim == null) {
            listRightOutAnim = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.broadcast_list_anim_right_out);
        }
        return listRightOutAnim;
    }

    /**
     * Uses a gift-specific right-in resource, separate from the list right-in resource that
     * getListRightInAnim loads.
     */
    public Animation getGiftRightInAnim() {
        if (giftRightInAnim == null) {
            giftRightInAnim = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.broadcast_list_anim_right_in_gift);
        }
        return giftRightInAnim;
    }

    public Animation getListTopOutAnim() {
        if (listTopOutAnim == null) {
            listTopOutAnim = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.broadcast_list_anim_top_out);
        }
        return listTopOutAnim;
    }

    public Animation getGiftEffect2Anim() {
        if (giftEffect2Anim == null) {
            giftEffect2Anim = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.broadcast_gift_efect_2);
        }
        return giftEffect2Anim;
    }

    public Animation getGiftEffect3Anim() {
        if (giftEffect3Anim == null) {
            giftEffect3Anim = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.broadcast_gift_efect_3);
        }
        return giftEffect3Anim;
    }

    public Animation getGiftClickAnim() {
        if (giftClickAnim == null) {
            giftClickAnim = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.broadcast_gift_click);
        }
        return giftClickAnim;
    }

    public Animation getListNumAnim() {
        if (listNumAnim == null) {
            listNumAnim = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.broadcast_list_anim_num);
        }
        return listNumAnim;
    }

}
