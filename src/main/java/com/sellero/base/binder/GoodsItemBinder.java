package com.sellero.base.binder;

/**
 * One goods cell of a home page section: a header like the section's (see SectionView), an
 * optional tip, and the goods item.
 */
public interface GoodsItemBinder<T> {

    void bindHeader(String title, String tag, String url);

    void bindHeaderRes(int res, String tag, String url);

    void setExtraInt(boolean hasTips, int resId);

    void setExtraText(boolean hasTips, String text);

    void bindItem(T item);
}
