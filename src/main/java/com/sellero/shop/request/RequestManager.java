package com.sellero.shop.request;

import com.ogow.libs.util.HttpUtils;

/**
 * Stops the requests of a screen that goes away.
 */
public class RequestManager {

    /**
     * Cancels the queued and running requests sent with {@code tag}.
     */
    public static void cancelRequests(Object tag) {
        HttpUtils.cancel(tag);
    }
}
