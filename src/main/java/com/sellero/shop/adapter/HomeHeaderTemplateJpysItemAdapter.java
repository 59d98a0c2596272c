/*
 * Reuses the template adapter's binding but builds each cell as a HomeHeaderTemplateJPYSItemView
 * from its generated build factory, scaled with AutoUtils.autoSize. The overridden factory must
 * still return a HomeHeaderTemplateItemView, so the JPYS view is one, and it is built from the
 * inherited context field.
 */
package com.sellero.shop.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.adapter.view.HomeHeaderTemplateItemView;
import com.sellero.shop.adapter.view.HomeHeaderTemplateJPYSItemView;
import com.sellero.shop.adapter.view.HomeHeaderTemplateJPYSItemView_;

import org.androidannotations.annotations.EBean;
import com.zhy.autolayout.utils.AutoUtils;

@EBean
public class HomeHeaderTemplateJpysItemAdapter extends HomeHeaderTemplateItemAdapter {
    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createHomeHeaderTemplateItemView(parent, viewType);
    }

    @Override
    protected HomeHeaderTemplateItemView createHomeHeaderTemplateItemView(ViewGroup parent, int viewType) {
        HomeHeaderTemplateJPYSItemView view = HomeHeaderTemplateJPYSItemView_.build(context);
        AutoUtils.autoSize(view);
        return view;
    }
}
