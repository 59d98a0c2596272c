package com.sellero.shop.api;

/**
 * Callback interface that delivers the result to the caller.
 */
public interface ResultCallback {
    /**
     * Each caller decides what responseCode means and what runtime type result has.
     */
    void onResult(int responseCode, Object result);
}
