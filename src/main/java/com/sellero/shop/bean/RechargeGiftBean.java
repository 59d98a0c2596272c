package com.sellero.shop.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class RechargeGiftBean {


    public static class ListBean {
    }

    public static class PaymentsBean {
    }

}
