/*
 * Stand-in for the Xiaoneng (Ntalker) customer-service SDK (cn.xiaoneng.uiapi.OnUnreadmsgListener): told of
 * unread customer-service messages.
 */
package cn.xiaoneng.uiapi;

public interface OnUnreadmsgListener {

    void onUnReadMsg(String settingId, String userId, String message, int count);
}
