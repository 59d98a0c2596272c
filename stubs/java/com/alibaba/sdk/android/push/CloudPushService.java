/*
 * Stand-in for the Aliyun push SDK (com.alibaba.sdk.android.push.CloudPushService): the push
 * service the app binds its account to.
 */
package com.alibaba.sdk.android.push;

public interface CloudPushService {

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
