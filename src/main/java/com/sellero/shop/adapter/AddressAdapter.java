/*
 * RecyclerView adapter that shows AddressBean items, built as an AndroidAnnotations bean with its
 * root context injected. BaseRecyclerAdapter supplies item storage and holders. This class only
 * creates each row view, scales it with AutoUtils, and passes the item at a position to the row's
 * bindAddress.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.fragment.AddressItemView;
import com.sellero.shop.fragment.AddressItemView_;
import com.sellero.shop.rpc.bean.AddressBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class AddressAdapter extends BaseRecyclerAdapter {

    @RootContext
    Context context;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createAddressView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemView returns an AddressItemView for every view type.
        bindAddressView((BaseViewHolder<AddressItemView>) holder, position);
    }

    protected AddressItemView createAddressView(ViewGroup parent, int viewType){
        // build(context) creates the row with the injected root context; viewType is not used.
        AddressItemView item = AddressItemView_.build(context);
        AutoUtils.autoSize(item);
        return item;
    }

    public void bindAddressView(BaseViewHolder<AddressItemView> holder, int position){
        AddressBean address = (AddressBean) getItem(position);
        holder.getView().bindAddress(address);
    }
}
