/*
 * Mixes shop content rows and section title rows in one RecyclerView. getItemViewType takes each
 * row's type from its NearShopsListCatsShopEntity: 0 selects the shop content view and 1 selects
 * the title view. Both views are treated as DataCallback, and binding passes the whole item to
 * onData. Each view then reads the fields it needs.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.callback.DataCallback;
import com.sellero.shop.fragment.near.view.NearDeliciousShopsListItemContentView_;
import com.sellero.shop.fragment.near.view.NearShopsListItemTitleView_;
import com.sellero.shop.rpc.bean.item.NearShopsListCatsShopEntity;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class NearShopsAdapter extends BaseRecyclerAdapter {

    @RootContext
    Context context;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        AutoRelativeLayout view = null;
        // Only types 0 and 1 build a view; any other type leaves it null.
        switch (viewType) {
            case 0:
                view = NearDeliciousShopsListItemContentView_.build(context);
                break;
            case 1:
                view = NearShopsListItemTitleView_.create(context);
                break;
        }
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((BaseViewHolder) holder, position);
    }

    public void bindItemView(BaseViewHolder<View> holder, int position) {
        // Both row views must implement DataCallback, or this cast throws.
        DataCallback callback = (DataCallback) holder.getView();
        callback.onData(getItem(position));

    }

    @Override
    public int getItemViewType(int position) {
        // Every item must be a NearShopsListCatsShopEntity, and its type must be 0 or 1 to match
        // createItemView.
        return ((NearShopsListCatsShopEntity) getItem(position)).getType();
    }
}
