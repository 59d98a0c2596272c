/*
 * Recycler adapter for editable banner rows. Each LiveBannerItemView is bound to its
 * LiveBannerBean and given a listener. When the row reports changed text, the listener writes that
 * text into the bean's url, so edits land in the adapter's own data items. OnTextChangedListener
 * is the callback type the rows use for this report.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.LiveBannerItemView;
import com.sellero.shop.adapter.view.LiveBannerItemView_;
import com.sellero.shop.rpc.bean.LiveBannerBean;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class LiveBannerAdapter extends BaseRecyclerAdapter {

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

    protected LiveBannerItemView buildItemView(ViewGroup parent, int viewType) {
        LiveBannerItemView view = LiveBannerItemView_.build(context);
        AutoUtils.autoSize(view);
        return view;
    }

    public void bindItem(final BaseViewHolder<LiveBannerItemView> holder, final int position) {
        final LiveBannerBean banner = (LiveBannerBean) getItem(position);
        LiveBannerItemView view = holder.getView();
        // The view's tag holds the position of its most recent bind.
        view.setTag(position);
        view.bind(banner);
        // A fresh listener that captures this bind's banner is set on every bind, which keeps a
        // recycled row's edits tied to the banner it currently shows.
        view.setOnTextChangedListener(new OnTextChangedListener() {
            @Override
            public void onTextChanged(String txt) {
                // Writes the edited text straight into the data item; no notify call follows, so
                // the list is not redrawn.
                banner.setUrl(txt);
            }
        });
    }

    /**
     * Callback for text edits from one banner row; bindItem supplies one per bind to update that
     * row's bean.
     */
    public interface OnTextChangedListener {
        void onTextChanged(String txt);
    }
}
