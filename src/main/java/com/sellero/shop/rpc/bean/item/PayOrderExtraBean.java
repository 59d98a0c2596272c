/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.sellero.shop.rpc.bean.item;

public class PayOrderExtraBean {
}
