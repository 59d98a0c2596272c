/*
 * Static entry points for app requests. get and post delegate to getWithTag and postWithTag with
 * rbTag -1. Those return after a toast when offline, or when login is required and there is no
 * uid. Otherwise they add the uid to params, wrap clz and rbTag in an RbEntity, and send through
 * HttpRequestSender with a StringRbCallback. getWithEntity and downloadBitmap fetch images without
 * those checks, and cancel stops requests by tag.
 */
package com.sellero.shop.request;

import android.text.TextUtils;

import com.sellero.shop.request.api.RbCallback;
import com.sellero.shop.request.core.RequestSender;
import com.sellero.shop.request.entity.base.RbEntity;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.util.NetworkUtils;
import com.lzy.okgo.callback.BitmapCallback;
import com.ogow.libs.util.AppContext;
import com.ogow.libs.util.HttpUtils;
import com.ogow.libs.util.StringUtils;
import com.ogow.libs.util.ToastUtils;

import java.util.Map;

public class RequestHelper {

	/**
	 * Get请求
	 * 
	 * @param callback
	 *            请求回调
	 * @param clz
	 *            请求解析的目标类型
	 */
	public static void get(Object tag, String url, Map<String, String> params,
			RbCallback callback, Class<?> clz,boolean login) {
		// -1 is stored as entity.rbTag when the caller gives no tag.
		getWithTag(tag, -1, url, params, callback, clz,login);
	}

	/**
	 * Get请求
	 *
	 * @param callback
	 *            请求回调
	 * @param clz
	 *            请求解析的目标类型
	 */
	public static void getWithTag(Object tag,int rbTag, String url, Map<String, String> params,
			RbCallback callback, Class<?> clz,boolean login) {
		// When offline the callback is never invoked, neither onSuccess2 nor onFailure, so callers
		// must not wait on it.
		if (!NetworkUtils.isConnected(AppContext.getContext())) {
			ToastUtils.show("请打开网络连接");
			return;
		}

		String uid;
		if (TextUtils.isEmpty(UserSession.getUid())) {
			// With login required and no uid, the request is dropped after a toast; otherwise an
			// empty uid is sent.
			if (login) {
				ToastUtils.show("请您先登录优选商城App");
				return;
			}
			uid = "";
		} else {
			uid = UserSession.getUid();
		}
		// The caller's map is modified and any existing uid key is overwritten; with null params
		// no uid is sent.
		if (params != null) {
			params.put("uid", uid);
		}

		// 组合 RbCallback，主要用于请求错误与 RbBean的结果解析
		RbEntity entity = new RbEntity();
		// StringRbCallback parses the body into clz and hands rbTag back inside the entity.
		entity.rbTag = rbTag;
		entity.clz = clz;

		RequestSender requestSender = new HttpRequestSender();
		requestSender.get(tag, url, params, new StringRbCallback(callback,
				entity));
	}

	/**
	 * Post请求
	 * 
	 * @param callback
	 *            请求回调
	 * @param clz
	 *            请求解析的目标类型
	 */
	public static void post(Object tag, String url,
			Map<String, String> params, RbCallback callback,
			Class<?> clz,boolean login) {
		postWithTag(tag, -1, url, params, callback, clz,login);
	}

	/**
	 * Post请求
	 *
	 * @param callback
	 *            请求回调
	 * @param clz
	 *            请求解析的目标类型
	 */
	public static void postWithTag(Object tag,int rbTag, String url,
							 Map<String, String> params, RbCallback callback,
							 Class<?> clz,boolean login) {
		// Same offline, login and uid handling as getWithTag.
		if (!NetworkUtils.isConnected(AppContext.getContext())) {
			ToastUtils.show("请打开网络连接");
			return;
		}

		String uid;
		if (TextUtils.isEmpty(UserSession.getUid())) {
			if (login) {
				ToastUtils.show("请您先登录优选商城App");
				return;
			}
			uid = "";
		} else {
			uid = UserSession.getUid();
		}
		if (params != null) {
			params.put("uid", uid);
		}

		// 组合 RbCallback，主要用于请求错误与 RbBean的结果解析
		RbEntity entity = new RbEntity();
		entity.rbTag = rbTag;
		entity.clz = clz;

		RequestSender requestSender = new HttpRequestSender();
		requestSender.post(tag, url, params, new StringRbCallback(callback,
				entity));
	}

	/**
	 * Get请求
	 * 
	 * @param entity
	 *            请求实体
	 * @param callback
	 *            请求回调
	 */
	public static void getWithEntity(Object tag, RbEntity entity, String url,
			RbCallback callback) {
		// Skips the connectivity and uid steps and sends no params; the caller's entity receives
		// the bitmap in data.
		RequestSender requestSender = new HttpRequestSender();
		requestSender.get(tag, url, null, new BitmapRbCallback(callback,
				entity));
	}

	/**
	 * 下载图片请求
	 * 
	 * @param url
	 *            请求地址
	 * @param callback
	 *            请求回调
	 */
	public static void downloadBitmap(Object tag, String url, BitmapCallback callback) {
		// An empty url sends nothing, and the callback is never called.
		if (!StringUtils.isEmpty(url)) {
			HttpUtils.downloadBitmap(tag, url, callback);
		}
	}

	/**
	 * 取消该tag下的请求
	 * 
	 * @param tag
	 *            请求标识
	 */
	public static void cancel(Object tag) {
		HttpUtils.cancel(tag);
	}

}
