/*
 * Serializable holder of one push payload. pushType separates messages from pushes, type holds a
 * PushContentType name as a string, and data holds the raw payload that getDataBean parses with
 * Gson into a PushDataBean. PushContentType.contains lets callers test a type string before
 * calling valueOf.
 */
package com.sellero.shop.push.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class PushModel implements Serializable{
	public enum PushType {
		message,push,
	}

	private String avatar;
	private String content;
	private PushType pushType;
	private String type;
	private String data;
	private PushDataBean dataBean;

	public PushType getPushType() {
		return pushType;
	}

	public void setPushType(PushType pushType) {
		this.pushType = pushType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public PushDataBean getDataBean() {
		// Data is parsed again on every call when it starts with { and ends with }, replacing any
		// bean set by setDataBean; otherwise the stored bean, possibly null, is returned.
		if (!TextUtils.isEmpty(data) && data.startsWith("{")) {
			if (data.endsWith("}")) {
				dataBean = new Gson().fromJson(data, PushDataBean.class);
			}
		}
		return dataBean;
	}

	public void setDataBean(PushDataBean dataBean) {
		this.dataBean = dataBean;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public enum PushContentType {
		tag,// 标签
		jdstj, // 鉴定师推荐
		subject,// 专题
		all,//全部商品
		goods, // 商品详情
		url,//跳转URL
		live,//直播详情

		sbjf,
		mrxp,

		xsqg,
		yymg,

		ylmgkf, message,
;
		/**
		 * Compares exact, case-sensitive names; a null value matches nothing and gives false.
		 */
		public static boolean contains(String value){
			boolean isContained = false;
			for (PushContentType type :PushContentType.values()){
				if(TextUtils.equals(type.name(),value)){
					isContained = true;
					break;
				}
			}
			return isContained;

		}
	}
}
