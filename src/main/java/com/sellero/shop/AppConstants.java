package com.sellero.shop;

import com.sellero.shop.bean.UseBean;

import java.util.List;

/**
 * The query suffix of the server requests, and the coupon paging state shared by the order
 * screens.
 */
public class AppConstants {

    /**
     * The query suffix of every request: {@link ConstantConfig#BASE_QUERY}.
     */
    public static final String VERSION_QUERY_PARAMS = ConstantConfig.BASE_QUERY;

    /**
     * The coupons that can be used on the order, and those already chosen.
     */
    public static List<UseBean> pendingUseBeans;
    public static List<UseBean> useBeanHistory;

    public static int currentPageNo;
    public static int pageSize;
    public static int pageCount;
}
