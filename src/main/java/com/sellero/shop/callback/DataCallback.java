/*
 * Single-method listener that receives one value of type T.
 */
package com.sellero.shop.callback;

public interface DataCallback<T> {
    void onData(T data);
}
