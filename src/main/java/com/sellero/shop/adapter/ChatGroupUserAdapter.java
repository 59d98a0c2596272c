/*
 * Recycler adapter for a group member list that mixes two row layouts. getItemViewType reads the
 * type stored in each IMGroupUserInfoBean. createItemView passes that type to buildItemView, which
 * picks the row view. bindItem then hands the item to whichever view was built, through the
 * ItemBinder interface. The type values in the data and the cases in buildItemView must stay in
 * step.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.adapter.view.IMChatGroupUserHeaderItemView_;
import com.sellero.shop.adapter.view.IMGroupUserHeaderSearchItemView_;
import com.sellero.shop.rpc.bean.item.IMGroupUserInfoBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ChatGroupUserAdapter extends BaseRecyclerAdapter {

    @RootContext
    Context context;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return buildItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    protected AutoRelativeLayout buildItemView(ViewGroup parent, int viewType) {
        AutoRelativeLayout itemView = null;
        // Type 0 gives the header row and type 1 gives the header search row; only these two
        // values produce a view.
        switch (viewType) {
            case 0:
                itemView = IMChatGroupUserHeaderItemView_.build(context);
                break;
            case 1:
                itemView = IMGroupUserHeaderSearchItemView_.create(context);
                break;
        }
        return itemView;
    }

    /**
     * Both row views are reached through ItemBinder, so each one must implement it; the item is
     * passed without a cast.
     */
    public void bindItem(final BaseViewHolder<AutoRelativeLayout> holder, final int position) {
        ((ItemBinder) holder.getView()).bind(getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type is used directly as the view type, so it must be 0 or 1 to match a
        // case in buildItemView.
        return ((IMGroupUserInfoBean)getItem(position)).getType();
    }
}
