/*
 * Maps a jump type and its Bundle of parameters to a screen. Most types build an in-app route and
 * open it with HybridJumper.openActivity, web types build a page address and open it with
 * HybridJumper.openUrl, and a few join a chat room or show a dial prompt. The first matching
 * branch wins, so branch order decides which handler a type reaches, and an unrecognised type does
 * nothing. Several branches log a MobclickAgent analytics event before navigating.
 */
package com.sellero.shop.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.util2.HybridJumper;
import com.umeng.analytics.MobclickAgent;

public class UrlRouter {

    /**
     * params must be non-null for most types, because their branches read it. Titles are encoded
     * into the URLs; other values are joined as they are. A missing key shows up as the text
     * "null".
     */
    public static void route(Context context, String type, Bundle params) {
        // A null type returns without doing anything. Because type is non-null from here on,
        // type.equals and TextUtils.equals behave the same.
        if (type != null) {
            // Built for every type, but only the tcshop, coupon and package branches read it, to
            // get their page paths.
            final AppPrefs_ prefs = new AppPrefs_(context);
            if (type.equals("tag")) {
                // type=tag
                if (TextUtils.equals(params.getString("detail"), "品牌专区")) {
                    // One fixed detail value gets a fixed title and a banner header and forwards
                    // jumpType. Any other tag uses detail as the title and jumpData as tid.
                    String brandUrl = "bwsc://goods_show_linear?title=品牌专场&type=tag&gridRow=2&headerType=type_header_with_banner&jumpType=" + params.getString("jumpType");
                    HybridJumper.openActivity(context, new OpenActivityModel(brandUrl));
                } else {
                    String brandUrl;
                    // For example, detail Shoes and jumpData 12 give title=Shoes and tid=12 with
                    // the sort-tag header.
                    brandUrl = "bwsc://goods_show_linear?title=" + Uri.encode(params.getString("detail")) + "&type=tag&gridRow=2&headerType=type_header_with_sort_tag&tid=" + params.getString("jumpData");
                    HybridJumper.openActivity(context, new OpenActivityModel(brandUrl));
                }
            } else if (TextUtils.equals(type, "all")) {
                // Works like tag, but with type=all, a sort header and no id.
                String url = "bwsc://goods_show_linear?title=" + Uri.encode(params.getString("detail")) + "&type=all&gridRow=2&headerType=type_header_with_sort";
                HybridJumper.openActivity(context, new OpenActivityModel(url));
                // type=all
            } else if (TextUtils.equals(type, "goods")) {
                // type=goods
                String goodsId = params.getString("jumpData");
                String url = "bwsc://product_info?goods_id=" + goodsId;
                HybridJumper.openActivity(context, new OpenActivityModel(url));
            } else if (TextUtils.equals(type, "subject")) {
                // type=subject
                String baseUrl = "bwsc://goods_show_linear?sid=" + params.getString("jumpData") + "&gridRow=2&headerType=type_header_normal_subject&jumpType=" + params.getString("jumpType") + "&jumpImage=" + params.getString("jumpImage") + "&detail=" + params.getString("detail");
                // The subject route keys on sid from jumpData and passes detail, jumpType and
                // jumpImage on to the target screen.
                HybridJumper.openActivity(context, new OpenActivityModel(baseUrl));
            } else if (TextUtils.equals(type, "product_info")) {
                // product_info and all_evaluation read goods_id directly rather than jumpData, so
                // callers using these types pass named keys.
                String baseUrl = "bwsc://product_info?goods_id=" + params.getString("goods_id");
                HybridJumper.openActivity(context, new OpenActivityModel(baseUrl));
            } else if (TextUtils.equals(type, "all_evaluation")) {
                String baseUrl = "bwsc://all_evaluation?goods_id=" + params.getString("goods_id") + "&order_num=" + params.getString("order_num");
                HybridJumper.openActivity(context, new OpenActivityModel(baseUrl));
            } else if (TextUtils.equals(type, "appalu_refund")) {
                // Refund and after-sale requests carry the same seven order fields and differ only
                // in the route they open.
                String baseUrl = "bwsc://appalu_refund?morder_sn=" + params.getString("morder_sn") + "&goods_name=" + params.getString("goods_name") + "&imgurl=" + params.getString("imgurl") + "&total_money=" + params.getString("total_money") + "&integral_cost=" + params.getString("integral_cost") + "&goods_id=" + params.getString("goods_id") + "&spec_des=" + params.getString("spec_des");
                HybridJumper.openActivity(context, new OpenActivityModel(baseUrl));
            } else if (TextUtils.equals(type, "original_appalu_refund")) {
                String baseUrl = "bwsc://original_appalu_refund?morder_sn=" + params.getString("morder_sn");
                HybridJumper.openActivity(context, new OpenActivityModel(baseUrl));
            } else if (TextUtils.equals(type, "apply_for_after_sale")) {
                String baseUrl = "bwsc://apply_for_after_sale?morder_sn=" + params.getString("morder_sn") + "&goods_name=" + params.getString("goods_name") + "&imgurl=" + params.getString("imgurl") + "&total_money=" + params.getString("total_money") + "&integral_cost=" + params.getString("integral_cost") + "&goods_id=" + params.getString("goods_id") + "&spec_des=" + params.getString("spec_des");
                HybridJumper.openActivity(context, new OpenActivityModel(baseUrl));
            } else if (TextUtils.equals(type, "shopping_cart")) {
                // This type, like jdstj, jds, lgzb, headlines and newaddress, never reads params,
                // so a null Bundle is accepted for it.
                String baseUrl = "bwsc://shopping_cart?showBack=true";
                HybridJumper.openActivity(context, new OpenActivityModel(baseUrl));
            } else if (TextUtils.equals(type, "article")) {
                // Article and shop pages are web addresses built from jumpData, with detail as the
                // page title and the back-button hybrid type.
                String url = "http://prewap.shop.example/article/" + params.getString("jumpData");
                HybridJumper.openUrl(context, new OpenUrlModel(params.getString("detail"), url, "hybrid_type_normal_back_url"));
                // type=shop
            } else if (TextUtils.equals(type, "shop")) {
                String shopId = params.getString("jumpData");
                String url = "http://prewap.shop.example/shop/" + shopId;
                HybridJumper.openUrl(context, new OpenUrlModel(params.getString("detail"), url, "hybrid_type_normal_back_url"));
            } else if (TextUtils.equals(type, "url")) {
                String detail = params.getString("detail");
                String url = params.getString("jumpData");
                // jumpData is opened as the complete address, with detail as its title.
                HybridJumper.openUrl(context, new OpenUrlModel(detail, url, "hybrid_type_normal_back_url"));
                // type=yymg
            } else if (TextUtils.equals(type, "yymg")) {
                // yymg and sbjf differ only in the type they pass to the same linear goods screen.
                String baseUrl = "bwsc://goods_show_linear?title=" + Uri.encode(params.getString("detail")) + "&type=yymg";
                HybridJumper.openActivity(context, new OpenActivityModel(baseUrl));
                // type=sbjf
            } else if (TextUtils.equals(type, "sbjf")) {
                String baseUrl = "bwsc://goods_show_linear?title=" + Uri.encode(params.getString("detail")) + "&type=sbjf";
                HybridJumper.openActivity(context, new OpenActivityModel(baseUrl));
                // type=jdstj
            } else if (TextUtils.equals(type, "jdstj")) {
                String baseUrl = "bwsc://goods_show_linear?gridRow=2&headerType=type_header_with_banner_professor";
                HybridJumper.openActivity(context, new OpenActivityModel(baseUrl));
            } else if (TextUtils.equals("live", type)) {//直播
                // The live type joins the chat room named by jumpData; lgzb further down joins
                // with an empty id.
                HybridJumper.joinChatRoom(context, params.getString("jumpData"));
            } else if (TextUtils.equals("tel", type)) {
                // The analytics event is sent as soon as the prompt is built, whether or not the
                // user then dials.
                MobclickAgent.onEvent(context, "Zone_Lxwm");
                final String phone = params.getString("jumpData");
                // The context has to be able to host a dialog, and the phone number is shown in
                // the prompt exactly as it came in.
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("是否拨打电话" + phone + "?");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // places the call from there.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        context.startActivity(intent);
                    }
                });
                builder.create().show();

            } else if (TextUtils.equals("ylh", type)) {
                MobclickAgent.onEvent(context, "Zone_Ylh");
                String title = params.getString("detail");
                // TextUtils.isEmpty treats null and empty the same, so a missing title or address
                // falls back to the fixed values.
                if (TextUtils.isEmpty(title)) {
                    title = "示例商城";
                }
                String url = params.getString("jumpData");
                if (TextUtils.isEmpty(url)) {
                    url = "http://uc.partner.example/index.php/Login/login.html";
                }
                HybridJumper.openUrl(context, new OpenUrlModel(title, url, "hybrid_type_normal_back_url"));
            }
            // 鉴定师
            else if (type.equals("jds")) {
                MobclickAgent.onEvent(context, "Zone_Jds");
                // The jds page opens with a fixed title and address and ignores params.
                HybridJumper.openUrl(context, new OpenUrlModel("鉴定师", "http://prewap.shop.example/jds/index", "hybrid_type_normal_back_url"));
            }
            // 直播
            else if (TextUtils.equals(type, "lgzb")) {
                MobclickAgent.onEvent(context, "Zone_ylhzb");
                HybridJumper.joinChatRoom(context, "");
            }
            // 附近好店
            else if (TextUtils.equals(type, "nearyCategoryList")) {
                String baseUrl = "bwsc://near_shop?category_id=" + params.getString("jumpData") + "&title=" + Uri.encode(params.getString("detail"));
                HybridJumper.openActivity(context, new OpenActivityModel(baseUrl));
            } else if (TextUtils.equals(type, "coupon") && TextUtils.isEmpty(params.getString("jumpData"))) {
                // A coupon jump with a coupon id in jumpData opens that coupon's page further down.
                String baseUrl = "bwsc://coupon";
                HybridJumper.openActivity(context, new OpenActivityModel(baseUrl));
            } else if (TextUtils.equals(type, "tcshop")) {
                String id = params.getString("jumpData");
                // The page path comes from saved preferences and the position from
                // AppGlobals.localCity, which must be set: jumpData 42 gives ?id=42&lng=…&lat=…
                // after the path. This page opens with the shop-detail hybrid type.
                String url = "http://life.shop.example/" + prefs.shopDetailUrl().get() + "?id=" + id + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat();
                HybridJumper.openUrl(context, new OpenUrlModel(params.getString("detail"), url, "hybrid_type_shop_detail"));
            } else if (TextUtils.equals(type, "coupon")) {
                String id = params.getString("jumpData");
                // Coupon and package details use goods_id instead of id, different preference
                // paths, and the plain hybrid type.
                String url = "http://life.shop.example/" + prefs.couponDetailUrl().get() + "?goods_id=" + id + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat();
                HybridJumper.openUrl(context, new OpenUrlModel(params.getString("detail"), url, "hybrid_type_none"));
            } else if (TextUtils.equals(type, "package")) {
                String id = params.getString("jumpData");
                String url = "http://life.shop.example/" + prefs.productDetailUrl().get() + "?goods_id=" + id + "&lng=" + AppGlobals.localCity.getLng() + "&lat=" + AppGlobals.localCity.getLat();
                HybridJumper.openUrl(context, new OpenUrlModel(params.getString("detail"), url, "hybrid_type_none"));
            } else if (TextUtils.equals(type, "headlines")) {// 头条
                String baseUrl = "bwsc://head_lines";
                HybridJumper.openActivity(context, new OpenActivityModel(baseUrl));
            } else if (TextUtils.equals(type, "share_image")) {
                String goodsTitle = params.getString("goods_title");
                String goodsId = params.getString("goods_id");
                // The current user's uid is appended, so AppGlobals.currentUser must be set before
                // this type is routed.
                String url = "http://prewap.shop.example/appactivitynew/goodsShare?goods_id=" + goodsId + "&uid=" + AppGlobals.currentUser.getUid();
                HybridJumper.openUrl(context, new OpenUrlModel(goodsTitle, url, "hybrid_type_normal_back_url"));
            } else if (TextUtils.equals(type, "prenewcreate")) {// 确认订单
                String cartIds = params.getString("cart_ids");
                // cart_ids goes into a single cart_ids[] parameter with the fixed cart type and
                // direct=1. The confirmation type below opens a native screen and takes direct
                // from params instead.
                String url = "http://prewap.shop.example/order/prenewcreate" + "?cart_ids[]=" + cartIds + "&type=cart&direct=1";
                HybridJumper.openUrl(context, new OpenUrlModel("确认订单", url, "hybrid_type_normal_back_url"));
            } else if (TextUtils.equals(type, "confirmation")) {// 确认订单
                String cartIds = params.getString("cart_ids");
                String direct = params.getString("direct");
                String url = "bwsc://confirmation?cart_ids=" + cartIds + "&direct=" + direct;
                HybridJumper.openActivity(context, new OpenActivityModel(url));
            } else if (TextUtils.equals(type, "newaddress")) {// 新增收货地址
                String url = "bwsc://newaddress";
                HybridJumper.openActivity(context, new OpenActivityModel(url));
            }
        }
    }
}
