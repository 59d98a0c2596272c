/*
 * Groups plain containers for server data. Every field is public, and there are no constructors or
 * checks, so unset values stay null, 0 or null arrays. Most classes print themselves through
 * CommonUtils.dumpFields, one "name: value" line per public field. IntPair and Advert keep
 * Object's default toString. Prices, amounts and times are held as strings, so any arithmetic or
 * date handling must parse them first.
 */
package com.sellero.shop.api;

import java.util.List;

public class ResponseBeans {

    /**
     * start and end are two plain ints, and nothing enforces start <= end.
     */
    public static class IntPair {
        public int start;
        public int end;
    }

    public static class OrderInfo {
        public String orderId;
        public String orderSn;
        public String status;
        public String createTime;
        public String payTime;
        public String shipTime;
        public String receiveTime;
        public String consignee;
        public String phone;
        public String address;
        public String remark;
        public String amount;
        public String freight;
        public String total;
        public String payName;
        public String shippingName;
        /**
         * Line items of the order. The list is null when unset, and dumpFields prints it through
         * List.toString.
         */
        public List<OrderItem> goods;

        @Override
        public String toString() {
            return CommonUtils.dumpFields(this);
        }
    }

    public static class OrderItem {
        public String goodsId;
        public String goodsName;
        public String goodsPrice;
        public String goodsNumber;

        @Override
        public String toString() {
            return CommonUtils.dumpFields(this);
        }
    }

    public static class UserInfo2 {
        /**
         * userId is the only int field here; the rest are strings.
         */
        public int userId;
        public String nickname;
        public String avatar;
        public String mobile;
        public String email;
        public String sex;
        public String birthday;
        public String level;
        public String points;
        public String balance;
        public String regTime;
        public String lastLogin;
        public String token;
        public String realName;

        @Override
        public String toString() {
            return CommonUtils.dumpFields(this);
        }
    }


    public static class Attribute {
        public String name;
        public String id;
        public String icon;

        @Override
        public String toString() {
            return CommonUtils.dumpFields(this);
        }
    }

    public static class Spec {
        public String image ;
        public String specName;
        public String specId;
        public String value;
        public String price;

        @Override
        public String toString() {
            return CommonUtils.dumpFields(this);
        }
    }



    public static class Category {
        public String name;
        public String id;
        public String icon;
        public String parentId;
        public String description;
        /**
         * Arrays print as type-and-hash text through dumpFields rather than as their elements.
         */
        public Spec[] specs;
        public Attribute[] attributes;

        @Override
        public String toString() {
            return CommonUtils.dumpFields(this);
        }
    }

    public static class CategoryGroup {
        public String iconUrl;
        public String title;
        /**
         * Child categories shown under one group title and icon.
         */
        public Category[] subCategories;

        @Override
        public String toString() {
            return CommonUtils.dumpFields(this);
        }
    }

    public static class Section {
        /**
         * count is stored separately from items, and nothing ties it to items.length.
         */
        public int count;
        public Tag[] items;

        @Override
        public String toString() {
            return CommonUtils.dumpFields(this);
        }
    }

    public static class Tag {
        public String text;

        @Override
        public String toString() {
            return CommonUtils.dumpFields(this);
        }
    }

    /**
     * No toString override, so printing shows only the class name and hash.
     */
    public static class Advert {
        public int id;
        public String imageUrl;
        public int type;
    }
}
