package com.sellero.shop.request.core;

/**
 * 针对Json的处理接口。
 */
public interface ResponseParser<T> {
    <T> T parse(Class<T> cls,String json);
}
