package com.sellero.base.binder;

/**
 * One goods cell of a home page section: an optional tip, and the goods item.
 */
public interface GoodsItemBinder<T> {

    void setExtraInt(boolean hasTips, int resId);

    void setExtraText(boolean hasTips, String text);

    void bindItem(T item);
}
