/*
 * Shows home categories as rows of a five-column grid. Each adapter item is a List of
 * HomeCategoryBean holding one row's cells, and a cell view is built and bound for each bean.
 * Tapping a cell packs the bean's title and jump type into a Bundle and hands it to UrlRouter, but
 * only when the type is non-empty. The context used to build views is injected through
 * @RootContext.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.adapter.view.HomeCategoryItemView;
import com.sellero.shop.adapter.view.HomeCategoryItemView_;
import com.sellero.shop.rpc.bean.HomeCategoryBean;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.view.RectangleGridLayout;
import com.sellero.shop.view.RectangleGridLayout_;
import com.zhy.autolayout.utils.AutoUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import java.util.List;

@EBean
public class HomeCategoryAdapter extends BaseRecyclerAdapter {
    @RootContext
    Context context;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createItemView27(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((BaseViewHolder) holder, position);
    }

    protected RectangleGridLayout createItemView27(ViewGroup parent, int viewType) {
        RectangleGridLayout view = RectangleGridLayout_.build(context);
        // Five cells per grid row.
        view.setColumn(5);
        return view;
    }

    public void bindItemView(BaseViewHolder<RectangleGridLayout> holder, int position) {
        // The unchecked cast requires every adapter item to be a List<HomeCategoryBean>.
        final List<HomeCategoryBean> items = (List<HomeCategoryBean>) getItem(position);
        RectangleGridLayout view = holder.getView();
        view.setItems(items,new RectangleGridLayout.DefaultItemViewCreator<HomeCategoryBean>() {
            @Override
            public View createView(HomeCategoryBean homeCategoryBean) {
                HomeCategoryItemView view = HomeCategoryItemView_.build(context);
                view.bindCategory(homeCategoryBean);
               // Applies the autolayout sizing to each newly built cell.
               AutoUtils.auto(view);
                return view;
            }
        });
        view.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener2() {
            @Override
            public void onItemClick(View v, int position) {
                // This position is the cell's index inside the row's list and shadows the adapter
                // position.
                HomeCategoryBean data = items.get(position);
                String jumpType = data.getType();

                Bundle bundle = new Bundle();
                bundle.putString("detail", data.getTitle());
                bundle.putString("jumpType",jumpType);
                // With an empty or null jump type, the bundle is discarded and nothing is routed.
                if (!TextUtils.isEmpty(jumpType)) {
                    bundle.putString("jumpData", data.getData());
                    bundle.putString("img", data.getImg());
                    UrlRouter.route(context, jumpType, bundle);
                }
            }
        });

    }
}
