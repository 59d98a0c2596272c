/*
 * Empty marker interface; OrderReadyToPayBean implements it without gaining any methods.
 */
package com.sellero.shop.rpc.bean;

public interface NoPayOrderBean {
}
