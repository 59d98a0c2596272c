package com.sellero.shop.request.core;

import java.util.Map;

/**
 * 执行请求的接口方法
 */
public interface RequestSender {
    /**
     * 执行Post请求
     */
    void post(Object tag, String url, Map<String, String> params, com.lzy.okgo.callback.AbsCallback callback);

    /**
     * 执行get请求
     */
    void get(Object tag, String url, Map<String, String> params, com.lzy.okgo.callback.AbsCallback callback);
}
