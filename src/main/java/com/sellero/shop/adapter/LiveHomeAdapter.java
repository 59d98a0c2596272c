/*
 * Recycler adapter for the live home list, which mixes regular entries with notices.
 * getItemViewType sorts each LiveHomeListItemsBean into one of three types. createItemView builds
 * the matching row view and autosizes it. bindItem passes the item to that view through
 * ItemBinder. Every row class built here must therefore implement ItemBinder.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.adapter.view.LiveHomeItemView_;
import com.sellero.shop.adapter.view.LiveHomeNoticeEditedItemView_;
import com.sellero.shop.adapter.view.LiveHomeNoticeNormalItemView_;
import com.sellero.shop.rpc.bean.item.LiveHomeListItemsBean;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class LiveHomeAdapter extends BaseRecyclerAdapter {

    /**
     * View type codes shared by getItemViewType and createItemView.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_NOTICE_NORMAL = 2;
    private static final int TYPE_NOTICE_EDITED = 3;

    @RootContext
    Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        AutoRelativeLayout itemView;
        switch (viewType) {
            case TYPE_NOTICE_NORMAL:
                itemView = LiveHomeNoticeNormalItemView_.build(context);
                break;
            case TYPE_NOTICE_EDITED:
                itemView = LiveHomeNoticeEditedItemView_.create(context);
                break;
            // Any type other than the two notice codes, TYPE_ITEM included, gets the regular entry
            // view.
            default:
                itemView = LiveHomeItemView_.create(context);
                break;
        }

        // Autosizing is applied once here for all three row kinds.
        AutoUtils.autoSize(itemView);
        return itemView;
    }

    /**
     * The view is cast to ItemBinder, so every view that createItemView returns must implement it.
     */
    public void bindItem(final BaseViewHolder<View> holder, final int position) {
        ((ItemBinder)holder.getView()).bind(getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        LiveHomeListItemsBean item = (LiveHomeListItemsBean) getItem(position);
        // TextUtils.equals accepts a null type without throwing and treats it as not a notice.
        // Example: type notice with flag 0 gives TYPE_NOTICE_NORMAL, any other flag gives
        // TYPE_NOTICE_EDITED, and a null or other type gives TYPE_ITEM.
        if (TextUtils.equals(item.getType(), "notice")) {
            return item.getFlag() == 0 ? TYPE_NOTICE_NORMAL : TYPE_NOTICE_EDITED;
        }
        return TYPE_ITEM;
    }
}
