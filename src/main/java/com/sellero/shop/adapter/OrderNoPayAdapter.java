/*
 * Shows the unpaid-order list, which mixes two row kinds chosen by the class of each item.
 * getItemViewType maps OrderReadyToPayBean to typeReadyToPay and OrderNoneBean to typeNone, and
 * createItemView builds the matching generated view. bindItem works out the type again from the
 * item at bind time to pick how to bind it. The type ids are the constants 0 and 1 kept in this
 * class.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.adapter.view.OrderNoneItemView;
import com.sellero.shop.adapter.view.OrderNoneItemView_;
import com.sellero.shop.adapter.view.OrderReadyToPayShowView_;
import com.sellero.shop.rpc.bean.NoPayOrderBean;
import com.sellero.shop.rpc.bean.OrderNoneBean;
import com.sellero.shop.rpc.bean.OrderReadyToPayBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class OrderNoPayAdapter extends BaseRecyclerAdapter {

    @RootContext
    Context context;

    private final int typeNone = 0;
    private final int typeReadyToPay = 1;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((BaseViewHolder<View>) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every item must be a NoPayOrderBean. The ready-to-pay check runs first, so it wins for
        // an item that matches both classes. An item that matches neither falls back to 0, the
        // typeNone layout.
        NoPayOrderBean noPayOrderBean = (NoPayOrderBean) getItem(position);
        if (noPayOrderBean instanceof OrderReadyToPayBean){
            return typeReadyToPay;
        }
        if (noPayOrderBean instanceof OrderNoneBean){
            return typeNone;
        }
        return 0;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        // Stays null only for a viewType other than 0 or 1, which getItemViewType never returns.
        ViewGroup view = null;
        if ( viewType == typeNone){
            view = OrderNoneItemView_.buildView(context);
            AutoUtils.autoSize(view);
        }
        if ( viewType == typeReadyToPay){
            view = OrderReadyToPayShowView_.create(context);
            AutoUtils.auto(view);
        }
        return view;
    }

    public void bindItem(BaseViewHolder<View> holder, int position) {
        // Derives the type again from the item instead of reading it from the holder, so the class
        // of the item at this position decides the binding.
        int itemViewType = getItemViewType(position);
        if (itemViewType == typeNone) {
            OrderNoneItemView orderNoneItemView = (OrderNoneItemView) holder.getView();
            // Only the none row receives its position, and it is set before bind runs.
            orderNoneItemView.setPosition(position);
            orderNoneItemView.bind((NoPayOrderBean) getItem(position));
        }
        if (itemViewType == typeReadyToPay) {
            // The ready-to-pay view is bound through the generic ItemBinder interface with the
            // uncast item.
            ItemBinder innerItemView = ((ItemBinder)holder.getView());
            innerItemView.bind(getItem(position));
        }
    }

}
