/*
 * Holds the URL of a native screen to open together with an integer launchModel, which is 0 unless
 * the two-argument constructor or the setter changes it.
 */
package com.sellero.shop.fragment.hybrid.model;

import android.util.Log;

/**
 * 该类是对url的再封装扩展
 * 跳转Native的界面(称之为Activity)
 */
public class OpenActivityModel {
    private String url;               //跳转链接
    private int launchModel = 0;

    public OpenActivityModel() {
    }

    public OpenActivityModel(String url) {
        this.url = url;
        // Only this constructor logs the URL, at error level under the "hybrid" tag; the other
        // constructors do not log.
        Log.e("hybrid", "OpenActivityModel-->" + url);
    }

    public OpenActivityModel(String url, int launchModel) {
        this.url = url;
        this.launchModel = launchModel;
    }

    public int getLaunchModel() {
        return launchModel;
    }

    public void setLaunchModel(int launchModel) {
        this.launchModel = launchModel;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
