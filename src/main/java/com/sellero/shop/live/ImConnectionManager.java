/*
 * Checks the RongIM connection status for the live screens. handleKickedOffline logs the user
 * session out only when another client has pushed this one offline. checkConnection shows a toast
 * and returns false for the kicked-offline and disconnected states, and returns true for every
 * other status, including any in-progress connecting state.
 */
package com.sellero.shop.live;

import com.sellero.shop.session.UserSession;
import com.ogow.libs.util.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class ImConnectionManager {
    private static ImConnectionManager instance = new ImConnectionManager();

    public static ImConnectionManager getInstance() {
        return instance;
    }

    public void handleKickedOffline() {

        if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
            UserSession.logout();
        }
    }

    public boolean checkConnection() {
        if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
            //您的账号在异地登录了，请重新登录
            ToastUtils.show("您的账号在异地登录了，请重新登录");
        } else if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
            //盟友聊天失去连接，请退出重新进入app
            ToastUtils.show("盟友聊天失去连接，请退出重新进入app");
        } else {
            return true;
        }
        return false;
    }
}
