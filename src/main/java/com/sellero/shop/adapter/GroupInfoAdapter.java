/*
 * Lists group members in a RecyclerView, creating one generated item view per member bean and
 * binding it straight from the inherited items list.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.IMGroupInfoItemView;
import com.sellero.shop.adapter.view.IMGroupInfoItemView_;
import com.sellero.shop.rpc.bean.item.IMGroupUserInfoBean;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import com.zhy.autolayout.utils.AutoUtils;

@EBean
public class GroupInfoAdapter extends BaseRecyclerAdapter<IMGroupUserInfoBean, IMGroupInfoItemView> {
    @RootContext
    Context context;
    @Override
    protected IMGroupInfoItemView createItemView(ViewGroup parent, int viewType) {
        IMGroupInfoItemView view = IMGroupInfoItemView_.create(context);
        // AutoUtils.auto is used rather than autoSize, so the view's padding and margins are
        // scaled for the screen as well as its size.
        AutoUtils.auto(view);
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((BaseViewHolder<IMGroupInfoItemView>) holder, position);
    }

    public void bindItemHolder(BaseViewHolder<IMGroupInfoItemView> holder, int position) {
        // Reads the inherited items list directly instead of calling getItem, so position must be
        // less than items.size().
        holder.getView().bind(items.get(position));
    }
}
