/*
 * Shows the user's comments in a RecyclerView. Each row is a MyCommentListItemView built from the
 * injected context and scaled by AutoUtils. Binding casts the item to MyCommentResultBean and
 * hands it to the view. There is only one view type.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.MyCommentListItemView;
import com.sellero.shop.adapter.view.MyCommentListItemView_;
import com.sellero.shop.rpc.bean.MyCommentResultBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class MyCommentAdapter extends BaseRecyclerAdapter {

    @RootContext
    Context context;


    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createItemView25(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((BaseViewHolder) holder, position);
    }

    protected MyCommentListItemView createItemView25(ViewGroup parent, int viewType) {
        MyCommentListItemView view = MyCommentListItemView_.build(context);
        // Scales the new row view's layout values once at creation rather than on every bind.
        AutoUtils.auto(view);
        return view;
    }


    public void bindItemView(BaseViewHolder<MyCommentListItemView> holder, int position) {
        // Every adapter item must be a MyCommentResultBean, or this cast throws.
        MyCommentResultBean data = (MyCommentResultBean) getItem(position);
        MyCommentListItemView view = holder.getView();
        view.bind(data);

    }
}
