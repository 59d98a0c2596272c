/*
 * Read-only tree of the settlement answer. It holds top-level totals and flags, one address, a
 * list of per-shop entries and one platform coupon list. Each shop entry pairs its goods lines
 * with a money block, and that money block is the only place with setters, for its couponMoney and
 * totalMoney. Coupons at both shop and platform level are split into use and none_use lists of the
 * shared UseBean type. Amounts arrive as strings, except the per-shop totalMoney, which is a
 * double.
 */
package com.sellero.shop.bean;

import java.util.List;

/**
 * Settlement of the order being confirmed: the delivery address, the goods and money of each
 * shop, the platform coupons and the balances and points the user can spend.
 */
public class SettlementBean {

    /**
     * Null when the JSON has no currentAddress key, and the inner address can be null too, so
     * reading a name or tel through getCurrentAddress().getAddress() needs a check at both steps.
     */
    private CurrentAddressBean currentAddress;

    /**
     * One entry per shop, holding that shop's goods lines and its money block together in one
     * object.
     */
    private List<ListBean> list;

    private PtListBean ptList;

    /**
     * Kept as the server's string and separate from each shop's double totalMoney; calling
     * setTotalMoney on a shop does not change this value.
     */
    private String totalMoney;

    private String cash;

    private String lurpak;

    private String consume;

    private String score;

    private String noscore;

    private String last_integral_all;

    private String last_integral_cost_money_all;

    /**
     * Separate from the couponMoney in each shop's money block; setCouponMoney there leaves this
     * field as it was.
     */
    private String couponMoney;

    /**
     * Ints stay 0 when the key is absent, so a missing flag reads the same as a server value of 0.
     */
    private int is_allow;

    private int is_can_use;

    private String none_can_msg;

    private String totalNum;

    public CurrentAddressBean getCurrentAddress() {
        return currentAddress;
    }

    public List<ListBean> getList() {
        return list;
    }

    public PtListBean getPtList() {
        return ptList;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getCash() {
        return cash;
    }

    public String getLurpak() {
        return lurpak;
    }

    public String getConsume() {
        return consume;
    }

    public String getScore() {
        return score;
    }

    public String getNoscore() {
        return noscore;
    }

    public String getLast_integral_all() {
        return last_integral_all;
    }

    public String getLast_integral_cost_money_all() {
        return last_integral_cost_money_all;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public int getIs_allow() {
        return is_allow;
    }

    public int getIs_can_use() {
        return is_can_use;
    }

    public String getNone_can_msg() {
        return none_can_msg;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public static class CurrentAddressBean {

        private AddressBean address;

        public AddressBean getAddress() {
            return address;
        }

        public static class AddressBean {

            private String id;

            private String name;

            private String tel;

            private String province;

            private String city;

            private String area;

            private String address;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTel() {
                return tel;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }

            public String getAddress() {
                return address;
            }
        }
    }

    public static class ListBean {

        private List<GoodsListBean> goods_list;

        private MoneyInfoBean money_info;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public MoneyInfoBean getMoney_info() {
            return money_info;
        }

        public static class GoodsListBean {

            /**
             * cart_id is numeric, but price and quantity stay as the server's strings; nothing
             * here converts them, so code that totals a line must parse both.
             */
            private int cart_id;

            private String price;

            private String quantity;

            private GoodsInfoBean goods_info;

            private SpecInfoBean spec_info;

            public int getCart_id() {
                return cart_id;
            }

            public String getPrice() {
                return price;
            }

            public String getQuantity() {
                return quantity;
            }

            public GoodsInfoBean getGoods_info() {
                return goods_info;
            }

            public SpecInfoBean getSpec_info() {
                return spec_info;
            }

            public static class GoodsInfoBean {

                private String goods_name;

                private String default_image;

                public String getGoods_name() {
                    return goods_name;
                }

                public String getDefault_image() {
                    return default_image;
                }
            }

            public static class SpecInfoBean {

                /**
                 * spec_Attr is null when the key is absent, and bindGoodsID then reads 0.
                 */
                private int bindGoodsID;

                private List<String> spec_Attr;

                public int getBindGoodsID() {
                    return bindGoodsID;
                }

                public List<String> getSpec_Attr() {
                    return spec_Attr;
                }
            }
        }

        public static class MoneyInfoBean {

            private String store_name;

            private int seller_id;

            private String num;

            private String freight;

            private String couponMoney;

            /**
             * The only double in the tree and, with couponMoney, the only field with a setter, so
             * these two can be rewritten on the client while everything else stays as received.
             */
            private double totalMoney;

            /**
             * Coupons for this one shop, split into use and none_use lists of the same UseBean
             * type the platform list uses.
             */
            private ShopListBean shopList;

            public String getStore_name() {
                return store_name;
            }

            public int getSeller_id() {
                return seller_id;
            }

            public String getNum() {
                return num;
            }

            public String getFreight() {
                return freight;
            }

            public String getCouponMoney() {
                return couponMoney;
            }

            public void setCouponMoney(String couponMoney) {
                this.couponMoney = couponMoney;
            }

            public double getTotalMoney() {
                return totalMoney;
            }

            public void setTotalMoney(double totalMoney) {
                this.totalMoney = totalMoney;
            }

            public ShopListBean getShopList() {
                return shopList;
            }

            public static class ShopListBean {

                private List<UseBean> use;

                private List<UseBean> none_use;

                public List<UseBean> getUse() {
                    return use;
                }

                public List<UseBean> getNone_use() {
                    return none_use;
                }
            }
        }
    }

    /**
     * Platform-wide coupons with the same two-list shape as a shop's ShopListBean, held once at
     * top level rather than per shop.
     */
    public static class PtListBean {

        private List<UseBean> use;

        private List<UseBean> none_use;

        public List<UseBean> getUse() {
            return use;
        }

        public List<UseBean> getNone_use() {
            return none_use;
        }
    }
}
