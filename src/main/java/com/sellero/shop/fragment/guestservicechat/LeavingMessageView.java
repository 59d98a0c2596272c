/*
 * Callback through which the leave-a-message screen shows presenter replies.
 */
package com.sellero.shop.fragment.guestservicechat;

import com.sellero.shop.callback.TextCallback;

public interface LeavingMessageView extends TextCallback {
    public void showMessage(String message);

}
