package com.sellero.shop;

import com.sellero.shop.bean.UseBean;

import java.util.List;

/**
 * The query suffix of the server requests, and the coupon paging state shared by the order
 * screens.
 */
public class AppConstants {

    /**
     * Appended to every request after "&appver=3.5.06&devicetype=android&platform=android": the
     * version code as the server expects it.
     */
    public static final String VERSION_QUERY_PARAMS = "&iversion=" + "3.5.06".replace(".", "");

    /**
     * The coupons that can be used on the order, and those already chosen.
     */
    public static List<UseBean> pendingUseBeans;
    public static List<UseBean> useBeanHistory;

    public static int currentPageNo;
    public static int pageSize;
    public static int pageCount;
}
