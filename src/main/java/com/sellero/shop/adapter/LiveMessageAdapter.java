/*
 * Recycler adapter that shows live chat messages as plain TextView rows built in code rather than
 * from a layout. createTextView makes a white, size-15 text view for each row. bindItem sets that
 * row's text from the style field of the LiveMessageEntity at that position.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.live.entity.LiveMessageEntity;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class LiveMessageAdapter extends BaseRecyclerAdapter {

    /**
     * Injected by AndroidAnnotations; each TextView is constructed with it.
     */
    @RootContext
    Context context;

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createTextView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    protected TextView createTextView(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        // The one-argument setTextSize is measured in scaled pixels (sp).
        view.setTextSize(15);
        return view;
    }

    public void bindItem(final BaseViewHolder<TextView> holder, final int position) {
        // Data items must be LiveMessageEntity, or this cast throws.
        LiveMessageEntity entity = (LiveMessageEntity) getItem(position);
        TextView textView = holder.getView();
        // The style field is the only content shown in the row.
        textView.setText(entity.style);
    }
}
