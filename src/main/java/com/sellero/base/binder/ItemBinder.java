package com.sellero.base.binder;

/**
 * A view that shows one item of a list: the adapters hand each item to {@link #bind(Object)}.
 */
public interface ItemBinder<T> {

    void bind(T item);
}
