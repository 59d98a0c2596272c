/*
 * Shows a comment reply's appended images in a RecyclerView. Each row is a generated item view,
 * scaled for the screen when it is created, and it receives both its own image bean and the
 * adapter's whole image list.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.AllAppendImgsItemView;
import com.sellero.shop.adapter.view.AllAppendImgsItemView_;
import com.sellero.shop.rpc.GoodsDetailAllCommentModel;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import com.zhy.autolayout.utils.AutoUtils;

@EBean
public class AllAppendImgsAdapter extends BaseRecyclerAdapter<GoodsDetailAllCommentModel.CommentResultsBean.ReplysBean.ImgsBeanX, AllAppendImgsItemView> {

    @RootContext
    Context context;

    @Override
    protected AllAppendImgsItemView createItemView(ViewGroup parent, int viewType) {
        // The generated build method constructs and inflates the view from the injected context.
        // autoSize then rescales it for the current screen before the base adapter wraps it in a
        // holder.
        AllAppendImgsItemView build = AllAppendImgsItemView_.build(context);
        AutoUtils.autoSize(build);
        return build;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((BaseViewHolder<AllAppendImgsItemView>)holder,position);
    }

    public void bindItemHolder(BaseViewHolder<AllAppendImgsItemView> holder, int position) {
        AllAppendImgsItemView view = holder.getView();
        // The bean at this position is bound first. The full list from getData is then handed to
        // the same view on every bind.
        view.bind(getItem(position));
        view.setData(getData());
    }
}
