/*
 * After the login check, sends the current user's uid and ticket to the page as a userInfo event;
 * a current user must be set by then.
 */
package com.sellero.shop.fragment.hybrid;

import com.sellero.shop.AppGlobals;

import org.androidannotations.annotations.EBean;

//登录检查后向H5回传用户信息
@EBean
public class UserInfoFragment extends BackNavUrlFragment {
    @Override
    public void onLoginChecked() {
        // uid is written unquoted and ticket quoted, e.g. uid 7 gives {"uid":7,"ticket":"…"}.
        final String json = "{\"uid\":"
                + AppGlobals.currentUser.getUid()
                + ",\"ticket\":\""
                + AppGlobals.currentUser.getTicket()
                + "\"}";
        host.callHandler("callBackEvent", "{\"event\":\"userInfo\",\"res\":" + json + "}");
    }
}
