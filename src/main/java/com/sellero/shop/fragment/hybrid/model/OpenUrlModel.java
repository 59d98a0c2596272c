/*
 * Carries what is needed to open a URL: a title, the jump target, a type and optional string
 * extras. Only the three-argument constructor logs, writing the jump target at error level under
 * the "hybrid" tag.
 */
package com.sellero.shop.fragment.hybrid.model;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 该类是对url的再封装扩展
 */
public class OpenUrlModel {
    /**
     * Starts as an empty string rather than null, but the constructors and setTitle can still
     * store null.
     */
    private String title = "";      //标题
    private String jumpData;        //跳转链接
    private String type;            //功能类型
    /**
     * Stays null until addExtras or setExtras runs, so getExtras can return null.
     */
    private Map<String, String> extras;   //扩展数据

    public OpenUrlModel() {
    }

    public OpenUrlModel(String title, String jumpData) {
        this.title = title;
        this.jumpData = jumpData;
    }

    public OpenUrlModel(String title, String jumpData, String type) {
        this.title = title;
        this.jumpData = jumpData;
        this.type = type;
        Log.e("hybrid", "OpenUrlModel-->" + jumpData);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJumpData() {
        return jumpData;
    }

    public void setJumpData(String jumpData) {
        this.jumpData = jumpData;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Creates the HashMap on first use. A repeated key overwrites its earlier value. If setExtras
     * supplied a map, entries are put straight into that map.
     */
    public void addExtras(String key, String value) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }
}
