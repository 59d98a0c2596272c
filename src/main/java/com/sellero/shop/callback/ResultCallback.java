/*
 * Listener that receives an integer status code together with an untyped result object.
 */
package com.sellero.shop.callback;

public interface ResultCallback {
    void onResult(int code, Object result);
}
