/*
 * Second-stage handling of a string response. An empty body, a parse that yields null, or an
 * RbBean whose isSuccess is false all go to onFailure. Only a parsed, successful bean reaches
 * onSuccess2. The parse target type comes from entity.clz, which RequestHelper sets.
 */
package com.sellero.shop.request;

import com.sellero.shop.request.api.RbCallback;
import com.sellero.shop.request.entity.base.RbBean;
import com.sellero.shop.request.entity.base.RbEntity;
import com.lzy.okgo.callback.StringCallback;
import com.ogow.libs.util.StringUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 数据回调二次解析处理
 * 
 */
public class StringRbCallback extends StringCallback {

	private RbCallback callback;
	private RbEntity entity;

	public StringRbCallback() {
		super();
	}

	public StringRbCallback(RbCallback callback, RbEntity entity) {
		this.callback = callback;
		this.entity = entity;
	}

	@Override
	public void onError(Call call, Response response, Exception e) {
		super.onError(call, response, e);
		callback.onFailure(entity);
	}

	@Override
	public void onSuccess(String body, Call call, Response response) {
		RbBean rbBean = new RbBean<>();
		if (StringUtils.isEmpty(body)) {
			callback.onFailure(entity);
		} else {
			// The raw body is kept in extra before parsing, so failure handlers can still read it.
			entity.extra = body;
			entity.data = rbBean.parse(entity.clz, body);
			if (entity.data == null) {
				callback.onFailure(entity);
			} else {
				RbBean bean = (RbBean) entity.data;
				if (bean.isSuccess()) {
					callback.onSuccess2(entity);
				} else {
					callback.onFailure(entity);
				}
			}
		}
	}
}
