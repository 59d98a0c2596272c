package com.sellero.shop.rpc.bean.item.entity;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class LiveCreateItemsPlayBean {

}
