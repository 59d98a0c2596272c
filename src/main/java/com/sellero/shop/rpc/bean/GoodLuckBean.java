/*
 * Declares no fields or methods, so it carries no data.
 */
package com.sellero.shop.rpc.bean;

public class GoodLuckBean {
}
