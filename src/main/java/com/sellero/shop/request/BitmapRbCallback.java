/*
 * Adapts an OkGo bitmap download to the app's RbCallback. The decoded bitmap is stored in the
 * caller's RbEntity.data and reported through onSuccess2, while a null bitmap or a request error
 * goes to onFailure with the same entity.
 */
package com.sellero.shop.request;

import android.graphics.Bitmap;

import com.sellero.shop.request.api.RbCallback;
import com.sellero.shop.request.entity.base.RbEntity;
import com.lzy.okgo.callback.BitmapCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 图片下载回调，配合
 * {@link RequestHelper#getWithEntity(Object, RbEntity, String, RbCallback)}
 * 使用
 * 
 */
public class BitmapRbCallback extends BitmapCallback {

	private RbCallback callback;
	private RbEntity entity;

	/**
	 * Leaves callback and entity null, so the overrides below need the two-argument constructor.
	 */
	public BitmapRbCallback() {
		super();
	}

	public BitmapRbCallback(RbCallback callback, RbEntity entity) {
		this.callback = callback;
		this.entity = entity;
	}

	/**
	 * Success and error are both reported to the RbCallback.
	 */
	@Override
	public void onSuccess(Bitmap bitmap, Call call, Response response) {
		if (bitmap != null) {
			entity.data = bitmap;
			callback.onSuccess2(entity);
		} else {
			callback.onFailure(entity);
		}
	}

	@Override
	public void onError(Call call, Response response, Exception e) {
		super.onError(call, response, e);
		callback.onFailure(entity);
	}
}
