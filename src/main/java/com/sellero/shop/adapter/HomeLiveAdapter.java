/*
 * Supplies home live cells to a RecyclerView, each a HomeLiveItemView built by its generated build
 * factory and scaled with AutoUtils.auto. Before binding the item at a position, it can apply a
 * title style taken from an optional int array set through setColumnIndexes.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.adapter.view.HomeLiveItemView;
import com.sellero.shop.adapter.view.HomeLiveItemView_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import com.zhy.autolayout.utils.AutoUtils;

@EBean
public class HomeLiveAdapter extends BaseRecyclerAdapter {

    @RootContext
    Context context;
    /**
     * Null until setColumnIndexes is called; a null or empty array leaves title styles untouched.
     */
    int []columnIndexes;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createHomeLiveItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHomeLiveItemView((BaseViewHolder<HomeLiveItemView>)holder, position);
    }

    protected HomeLiveItemView createHomeLiveItemView(ViewGroup parent, int viewType) {
        HomeLiveItemView view = HomeLiveItemView_.build(context);
        AutoUtils.auto(view);
        return view;
    }

    public void bindHomeLiveItemView(BaseViewHolder<HomeLiveItemView> holder, final int position) {
        HomeLiveItemView view = holder.getView();
        if(columnIndexes!=null&&columnIndexes.length>0){
            // Positions cycle through the first three entries: position 0 reads index 0, position
            // 4 reads index 1 and position 5 reads index 2.
            view.applyTitleStyle(columnIndexes[position%3]);
        }
        ((ItemBinder) view).bind(items.get(position));
    }

    public void setColumnIndexes(int... columnIndexes) {
        this.columnIndexes = columnIndexes;
    }
}
