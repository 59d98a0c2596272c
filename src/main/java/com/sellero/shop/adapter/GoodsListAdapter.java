/*
 * Adapts a list of HomeGoodsItemsBean to the ListDataAdapter base, creating a GoodsItemView for
 * each row it is asked to create and binding the bean at that position into it. Item ids are the
 * positions themselves, so an id names a slot rather than a particular bean.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.ListDataAdapter;
import com.sellero.shop.adapter.view.GoodsItemView;
import com.sellero.shop.adapter.view.GoodsItemView_;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;

import org.androidannotations.annotations.EBean;
import com.zhy.autolayout.utils.AutoUtils;

@EBean
public class GoodsListAdapter extends ListDataAdapter<HomeGoodsItemsBean> {
    public GoodsListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(LayoutInflater inflater, int position, ViewGroup parent) {
        GoodsItemView view = GoodsItemView_.create(getContext());
        AutoUtils.auto(view);
        return view;
    }

    @Override
    protected void bindView(int position, View view) {
        GoodsItemView goodsItemView = (GoodsItemView) view;
        goodsItemView.bind(getItem(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
