/*
 * Shows a list that mixes two row kinds, title rows and content rows, chosen for each item by the
 * entity's type. getItemViewType reads that type, createItemView builds the matching generated
 * view, and bindItem hands the raw item to that view through the DataCallback interface.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.callback.DataCallback;
import com.sellero.shop.fragment.near.view.NearShopsListItemContentView_;
import com.sellero.shop.fragment.near.view.NearShopsListItemTitleView_;
import com.sellero.shop.rpc.bean.item.NearShopsListCatsShopEntity;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class NearShopsListAdapter extends BaseRecyclerAdapter {

    @RootContext
    Context context;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((BaseViewHolder<View>) holder, position);
    }

    /**
     * viewType 0 builds a content row and 1 builds a title row, matching the values
     * getItemViewType returns from the item.
     */
    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        switch (viewType){
            case 0:
                return NearShopsListItemContentView_.create(context);

            case 1:
                return NearShopsListItemTitleView_.create(context);

        }
        return null;
    }

    /**
     * Both row views must implement DataCallback. The item is passed uncast, so each view handles
     * its own entity type.
     */
    public void bindItem(BaseViewHolder<View> holder, int position) {
            ((DataCallback)holder.getView()).onData(getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Every item must be a NearShopsListCatsShopEntity; its getType value picks the row view
        // created in createItemView.
        return ((NearShopsListCatsShopEntity)getItem(position)).getType();
    }

}
