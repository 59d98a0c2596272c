/*
 * Callback contract for live-room messages, with one method per message kind that each receive the
 * LiveMessageEntity, plus onClear with no argument.
 */
package com.sellero.shop.live.contract;

import com.sellero.shop.live.entity.LiveMessageEntity;

public interface LiveMessageListener {
    void onChat(LiveMessageEntity message);
    void onGift(LiveMessageEntity message);
    void onLike(LiveMessageEntity message);
    void onEnter(LiveMessageEntity message);
    void onFollow(LiveMessageEntity message);
    void onShare(LiveMessageEntity message);
    void onBan(LiveMessageEntity message);
    void onNotice(LiveMessageEntity message);
    void onReward(LiveMessageEntity message);
    void onOrder(LiveMessageEntity message);
    void onClear();
}
