/*
 * Both lists share one shape: the outer list holds one entry per shop group, and each inner list
 * holds that group's cart rows. Every row repeats seller_id and store_name, so a group's shop is
 * read from its rows. Each row carries two views of the goods: product_info holds the base goods
 * data, and spec_selected holds the chosen spec's thumbnail, price and stock.
 */
package com.sellero.shop.bean;

import com.sellero.shop.rpc.GoodsDetailModel;

import java.util.List;

/**
 * Shopping cart: the goods on sale and the goods no longer on sale, each grouped by shop.
 */
public class GouwucheBean {

    /**
     * Null when the JSON has no list key; an empty cart may come back as null or as an empty list,
     * so check for both.
     */
    private List<List<ListBean>> list;

    /**
     * Same nesting as list, used for goods that are no longer on sale.
     */
    private List<List<ListBean>> invalid;

    public List<List<ListBean>> getList() {
        return list;
    }

    public List<List<ListBean>> getInvalid() {
        return invalid;
    }

    public static class ListBean {

        private String seller_id;

        private String store_name;

        private int cart_id;

        private int is_shortage;

        private int goods_id;

        private int bindGoodsID;

        private int quantity;

        private int spec_id;

        private ProductInfoBean product_info;

        private SpecAttrBean spec_attr;

        /**
         * Reuses the spec type from GoodsDetailModel, so any change to that class also changes
         * what parses here.
         */
        private List<GoodsDetailModel.SpecsBean> specs;

        private SpecSelectedBean spec_selected;

        public String getSeller_id() {
            return seller_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public int getCart_id() {
            return cart_id;
        }

        public int getIs_shortage() {
            return is_shortage;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public int getBindGoodsID() {
            return bindGoodsID;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getSpec_id() {
            return spec_id;
        }

        public ProductInfoBean getProduct_info() {
            return product_info;
        }

        public SpecAttrBean getSpec_attr() {
            return spec_attr;
        }

        public List<GoodsDetailModel.SpecsBean> getSpecs() {
            return specs;
        }

        public SpecSelectedBean getSpec_selected() {
            return spec_selected;
        }

        public static class ProductInfoBean {

            private int goodsNowStock;

            private String default_image;

            private String goods_name;

            /**
             * The price comes as a string and must be parsed before totals are summed; that parse
             * fails on null or empty text.
             */
            private String price;

            public int getGoodsNowStock() {
                return goodsNowStock;
            }

            public String getDefault_image() {
                return default_image;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPrice() {
                return price;
            }
        }

        public static class SpecAttrBean {

            /**
             * The mixed-case name has to match the JSON key exactly, because Gson maps by field
             * name here.
             */
            private List<String> spec_Attr;

            public List<String> getSpec_Attr() {
                return spec_Attr;
            }
        }

        public static class SpecSelectedBean {

            private String thumb;

            private String productprice;

            /**
             * Stock is a long here but an int in goodsNowStock, so comparing the two needs a
             * widening step.
             */
            private long stock;

            public String getThumb() {
                return thumb;
            }

            public String getProductprice() {
                return productprice;
            }

            public long getStock() {
                return stock;
            }
        }
    }
}
