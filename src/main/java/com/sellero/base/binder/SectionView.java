package com.sellero.base.binder;

/**
 * A section of the home page: a header (a title image from an address or a resource, a title and a
 * subtitle, an optional tip) above the section's goods.
 */
public interface SectionView<T> {

    void bindHeader(String title, String tag, String url);

    void bindHeaderRes(int res, String tag, String url);

    void setTitle(String title);

    void setSubTitle(String subTitle);

    void setExtraInt(boolean hasTips, int resId);

    void setExtraText(boolean hasTips, String url);

    void bindData(T data);
}
