/*
 * Shows new-friend entries and title rows in one RecyclerView. Each bean's type decides which of
 * two generated views is created, and both kinds are bound through ItemBinder.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.adapter.view.IMFriendNewItemView_;
import com.sellero.shop.adapter.view.IMFriendNewTitleItemView_;
import com.sellero.shop.rpc.bean.IMFriendNewBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class FriendNewAdapter extends BaseRecyclerAdapter<IMFriendNewBean, AutoRelativeLayout> {
    @RootContext
    Context context;
    @Override
    protected AutoRelativeLayout createItemView(ViewGroup parent, int viewType) {
        AutoRelativeLayout view = null;
        // Type 0 creates an item row and type 1 a title row. Any other type leaves view null, so
        // getType must return only 0 or 1.
        switch (viewType) {
            case 0://Item
                view = IMFriendNewItemView_.create(context);
                break;
            case 1://Title
                view = IMFriendNewTitleItemView_.create(context);
                break;
        }
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((BaseViewHolder<AutoRelativeLayout>)holder, position);
    }

    public void bindItemHolder(BaseViewHolder<AutoRelativeLayout> holder, int position) {
        ((ItemBinder)holder.getView()).bind(getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the bean. For example, a bean of type 1 at position 4
        // makes createItemView build a title view for that slot.
        return getItem(position).getType();
    }
}
