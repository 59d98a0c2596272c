/*
 * RequestSender that passes each get and post unchanged to HttpUtils; the tag groups requests so
 * that RequestHelper.cancel can stop them together.
 */
package com.sellero.shop.request;

import com.sellero.shop.request.core.RequestSender;
import com.lzy.okgo.callback.AbsCallback;
import com.ogow.libs.util.HttpUtils;

import java.util.Map;

public class HttpRequestSender implements RequestSender {

	@Override
	public void get(Object tag, String url, Map<String, String> params,
			AbsCallback callback) {
		HttpUtils.get(tag, url, params, callback);
	}

	@Override
	public void post(Object tag, String url, Map<String, String> params,
			AbsCallback callback) {
		HttpUtils.post(tag, url, params, callback);
	}
}
