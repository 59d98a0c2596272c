/*
 * H5 page that needs login and tells the page through the callBackEvent handler when the login
 * check has passed, then repeats that notice on every later resume.
 */
package com.sellero.shop.fragment.hybrid;

import org.androidannotations.annotations.EBean;

//必须登录才能使用的H5
@EBean
public class LoginCheckFragment extends UrlPrefixFragment {

    //是否已经收到过登录检查回调
    boolean loginChecked = false;

    @Override
    public void onResume() {
        //登录检查之后，恢复页面时再次通知H5
        if (loginChecked)
            host.callHandler("callBackEvent", "{\"event\":\"checkLogin\",\"res\":\"1\"}");
    }

    @Override
    public void onLoginChecked() {
        host.callHandler("callBackEvent", "{\"event\":\"checkLogin\",\"res\":\"1\"}");
        loginChecked = true;
    }
}
