/*
 * ListView adapter base that takes a LayoutInflater from the constructor's context and splits
 * getView into two subclass hooks: createView for new views and bindView for filling every row.
 */
package com.sellero.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseInflaterAdapter<T> extends BaseAdapter {

    private final LayoutInflater inflater;

    private final Context context;

    @Override
    public abstract T getItem(int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // createView runs only when no recycled view is passed, so per-item content belongs in
        // bindView, which runs for every position.
        if (convertView == null) {
            convertView = createView(getInflater(), position, parent);
        }
        bindView(position, convertView);
        return convertView;
    }

    protected abstract View createView(LayoutInflater inflater, int position, ViewGroup parent);

    protected abstract void bindView(int position, View view);

    public BaseInflaterAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    protected LayoutInflater getInflater() {
        return inflater;
    }

    protected Context getContext() {
        return context;
    }
}
