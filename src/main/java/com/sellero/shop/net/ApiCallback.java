package com.sellero.shop.net;

/**
 * Told the answer of an {@link ApiClient} request, on the main thread.
 */
public interface ApiCallback {

    /**
     * The answer's text.
     */
    void onSuccess(String data);

    /**
     * What went wrong.
     */
    void onError(String data);
}
