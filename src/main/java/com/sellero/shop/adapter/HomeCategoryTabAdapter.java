/*
 * Shows category tabs. Each row is a TextView built in code that displays the name of a
 * HomeIndexCategoryBean_ item. The row at selectedPosition gets a white background and the others
 * light grey. A click reports the row's position to the TabSelectListener but does not change the
 * selection. Only setSelectedPosition does that, and it redraws every row so the highlight moves.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.rpc.bean.HomeIndexCategoryBean_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import com.zhy.autolayout.utils.AutoUtils;

@EBean
public class HomeCategoryTabAdapter extends BaseRecyclerAdapter {

    @RootContext
    Context context;
    /**
     * An int field defaults to 0, so the first tab is highlighted until setSelectedPosition is
     * called.
     */
    private int selectedPosition;
    private TabSelectListener listener;

    public interface TabSelectListener {
        void onTabSelected(int position);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createTabView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTab((BaseViewHolder) holder, position);
    }

    public void bindTab(BaseViewHolder<TextView> holder, final int position) {
        TextView textView = holder.getView();
        textView.setText(((HomeIndexCategoryBean_) getItem(position)).getName());
        // Both branches set a colour because a recycled TextView keeps its last background.
        if (selectedPosition == position) {
            textView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            textView.setBackgroundColor(Color.parseColor("#f3f3f3"));
        }
        // A new listener is created on each bind and captures this position. With no
        // TabSelectListener registered, clicks do nothing.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabSelected(position);
                }
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * A full refresh is needed because both the old and the new rows change. Moving from 0 to 2
     * repaints row 0 grey and row 2 white.
     */
    public void setSelectedPosition(final int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }

    protected TextView createTabView(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // setTextSize(float) uses scaled pixels, while setPadding takes raw pixels.
        textView.setTextSize(16);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(20, 30, 20, 30);
        AutoUtils.auto(textView);
        return textView;
    }

}
