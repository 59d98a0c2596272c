/*
 * Subclass of BaseModel that adds no fields or behaviour of its own.
 */
package com.sellero.shop.rpc;

public class CartModel extends BaseModel {
}
