/*
 * One method through which a handler returns a result string to the calling page.
 */
package com.sellero.shop.fragment.hybrid.handler;

public interface BaseWVJBHandlerInterface {
    void handlerCallBack(final String result);
}
