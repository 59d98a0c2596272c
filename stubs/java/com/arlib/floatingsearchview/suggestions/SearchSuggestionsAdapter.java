/*
 * Stand-in for FloatingSearchView (the fork the app was built with): the suggestions list's
 * adapter. Rows come from an OnBindViewHolderCallback when one is set (its view types, views and
 * binding); otherwise each row is an icon and the suggestion's body. OnBindSuggestionCallback
 * gets every default row after binding, and is handed to the OnBindViewHolderCallback.
 */
package com.arlib.floatingsearchview.suggestions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;

public class SearchSuggestionsAdapter extends BaseRecyclerAdapter<SearchSuggestion, View> {

    /**
     * Lets the app style a row after its suggestion is bound.
     */
    public interface OnBindSuggestionCallback {
        void onBindSuggestion(View suggestionView, ImageView leftIcon, TextView textView,
                              SearchSuggestion item, int itemPosition);
    }

    /**
     * Lets the app make the rows itself: one view per view type, bound per suggestion.
     */
    public interface OnBindViewHolderCallback {
        /**
         * May return null for a view type it does not know; such rows get the default row.
         */
        View onCreateView(ViewGroup parent, int viewType);

        void onBindViewHolder(BaseViewHolder<View> holder, SearchSuggestion item, int position,
                              OnBindSuggestionCallback listener);

        int getItemViewType(SearchSuggestion item, int position);
    }

    private final Context context;

    private OnBindSuggestionCallback onBindSuggestionCallback;

    private OnBindViewHolderCallback onBindViewHolderCallback;

    public SearchSuggestionsAdapter(Context context) {
        this.context = context;
    }

    public void setOnBindSuggestionCallback(OnBindSuggestionCallback callback) {
        this.onBindSuggestionCallback = callback;
        notifyDataSetChanged();
    }

    public void setOnBindViewHolderCallback(OnBindViewHolderCallback callback) {
        this.onBindViewHolderCallback = callback;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return onBindViewHolderCallback == null ? 0
                : onBindViewHolderCallback.getItemViewType(getItem(position), position);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        View view = onBindViewHolderCallback == null ? null
                : onBindViewHolderCallback.onCreateView(parent, viewType);
        return view != null ? view : createDefaultRow();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchSuggestion item = getItem(position);
        View view = holder.itemView;
        if (view instanceof DefaultRow) {
            DefaultRow row = (DefaultRow) view;
            row.text.setText(item.getBody());
            if (onBindSuggestionCallback != null) {
                onBindSuggestionCallback.onBindSuggestion(row, row.icon, row.text, item, position);
            }
        } else if (onBindViewHolderCallback != null) {
            onBindViewHolderCallback.onBindViewHolder((BaseViewHolder<View>) holder, item, position,
                    onBindSuggestionCallback);
        }
    }

    private View createDefaultRow() {
        DefaultRow row = new DefaultRow(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * An icon left of the suggestion's text.
     */
    static class DefaultRow extends LinearLayout {
        final ImageView icon;
        final TextView text;

        DefaultRow(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            icon = new ImageView(context);
            addView(icon, new LayoutParams(2 * pad, 2 * pad));
            text = new TextView(context);
            text.setTextColor(0xFF333333);
            text.setPadding(pad, 0, 0, 0);
            addView(text, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
