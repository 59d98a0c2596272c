/*
 * Gson-filled response that pairs a share URL with a nested goods block of title, description and
 * default image.
 */
package com.sellero.shop.rpc.bean;

/**
 * Share link of a goods and the goods text shown with it.
 */
public class ShareBean {

    private GoodsInfoBean goods_info;

    private String url;

    public GoodsInfoBean getGoods_info() {
        return goods_info;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Declared static, so it can be created without an enclosing ShareBean instance.
     */
    public static class GoodsInfoBean {

        private String goods_title;

        private String goods_des;

        private String default_image;

        public String getGoods_title() {
            return goods_title;
        }

        public String getGoods_des() {
            return goods_des;
        }

        public String getDefault_image() {
            return default_image;
        }
    }
}
