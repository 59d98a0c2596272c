/*
 * Holds one chat message read from JSON, nested under a message key. Only the goods fields (id,
 * title, price, seller, image) have setters, so they are the only ones callers can change after
 * parsing. All other fields are read-only and are set by parsing alone.
 */
package com.sellero.shop.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class Chatbean {

    /**
     * Stays null when the JSON has no message key, so callers must check it before reading any
     * field.
     */
    private Chatbean.MessageBean message;

    public Chatbean.MessageBean getMessage() {
        return message;
    }

    public static class MessageBean {

        private String content;

        private String avatar;

        private String time;

        /**
         * Primitive fields such as type, service_id and seller_id read 0 when the JSON omits them,
         * while string fields read null.
         */
        private int type;

        private String business_id;

        private int service_id;

        private String goods_id;

        private String goods_title;

        /**
         * Held as a double, unlike the string prices in the cart beans, so it can go straight into
         * arithmetic.
         */
        private double goods_price;

        private int seller_id;

        private String image_url;

        public String getContent() {
            return content;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public String getBusiness_id() {
            return business_id;
        }

        public int getService_id() {
            return service_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        /**
         * The goods setters let a message built or parsed elsewhere be given product details
         * before it is shown.
         */
        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public double getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(double goods_price) {
            this.goods_price = goods_price;
        }

        public int getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(int seller_id) {
            this.seller_id = seller_id;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }

}
