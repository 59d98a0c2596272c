/*
 * Holds endpoint URLs built by appending path names to AppState.apiBaseUrl once, when the class
 * loads, so later base changes are not seen.
 */
package com.sellero.shop.api;

import com.sellero.shop.config.AppState;

public class ApiUrls {

    public static String updateUrl = AppState.apiBaseUrl + "update";
    //获取商品分类
    public static String categoryUrl = AppState.apiBaseUrl + "category";
    //获取0元购分类
    public static String zeroCategoryUrl = AppState.apiBaseUrl + "zerocategory";
    public static String userInfoUrl = AppState.apiBaseUrl + "userinfo";
}
