/*
 * Presenter contract for the leave-a-message screen: it takes the view through the inherited
 * callback and submits the form.
 */
package com.sellero.shop.fragment.guestservicechat;

import com.sellero.shop.callback.BundleCallback;

public interface LeavingMessagePresenter <T> extends BundleCallback<LeavingMessageView> {
    public void submitLeavingMessage(String businessId   , String content, String email, String telphone, String username);
}
