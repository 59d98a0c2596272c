/*
 * Lists editable live notices. Each row binds one LiveNoticeBean, and a fresh text-change listener
 * writes the edited title and URL straight back into that bean. Edits therefore live in the
 * adapter's own items, and reading the items back returns the edited values. View context comes
 * from @RootContext.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.LiveNoticeItemView;
import com.sellero.shop.adapter.view.LiveNoticeItemView_;
import com.sellero.shop.rpc.bean.LiveNoticeBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class LiveNoticeAdapter extends BaseRecyclerAdapter{

    @RootContext
    Context context;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createItemView23(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((BaseViewHolder) holder, position);
    }

    protected LiveNoticeItemView createItemView23(ViewGroup parent, int viewType) {
        LiveNoticeItemView view = LiveNoticeItemView_.build(context);
        // Applies the autolayout size scaling to each new row view.
        AutoUtils.autoSize(view);
        return view;
    }
    /**
     * The row view reports title and URL edits through this interface.
     */
    public interface OnTextChangedListener {
        void onTitleChanged(String title);
        void onUrlChanged(String url);
    }


    public void bindItemView(BaseViewHolder<LiveNoticeItemView> holder, int position) {
        final LiveNoticeBean notice = (LiveNoticeBean) getItem(position);
        LiveNoticeItemView view = holder.getView();
        // The row index is stored as the view's tag.
        view.setTag(position);
        view.bind(notice);
        // A new listener is made on each bind and captures this position's bean, so edits reach
        // the item now shown in the row.
        view.setOnTextChangedListener(new OnTextChangedListener() {
            @Override
            public void onTitleChanged(String title) {
                notice.setTitle(title);
            }

            @Override
            public void onUrlChanged(String url) {
                notice.setUrl(url);
            }
        });
    }
}
