/*
 * ListDataAdapter of HomeIndexCategoryItemsBean. createView builds a CategoryItemView from the
 * adapter's context and scales it with AutoUtils. bindView hands that view the item at its
 * position.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.ListDataAdapter;
import com.sellero.shop.adapter.view.CategoryItemView;
import com.sellero.shop.adapter.view.CategoryItemView_;
import com.sellero.shop.rpc.bean.item.HomeIndexCategoryItemsBean;

import org.androidannotations.annotations.EBean;
import com.zhy.autolayout.utils.AutoUtils;

@EBean
public class CategoryAdapter extends ListDataAdapter<HomeIndexCategoryItemsBean> {

    public CategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected View createView(LayoutInflater inflater, int viewType, ViewGroup parent) {
        CategoryItemView itemView = CategoryItemView_.build(getContext());
        AutoUtils.auto(itemView);
        return itemView;
    }

    @Override
    protected void bindView(int position, View itemView) {
        ((CategoryItemView) itemView).bind(getItem(position));
    }
}
