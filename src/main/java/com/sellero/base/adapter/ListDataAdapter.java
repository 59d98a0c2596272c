/*
 * ListView adapter that implements DataList over an in-memory list. setData keeps the given list
 * by reference, and the one-argument forms always notify. getCount treats a null list as empty, so
 * after setData(null) it returns 0.
 */
package com.sellero.base.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class ListDataAdapter<T> extends BaseInflaterAdapter<T> implements DataList<T> {

    private List<T> items = new ArrayList<>();

    public ListDataAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public void setData(List<T> data) {
        setData(data, true);
    }

    @Override
    public void setData(List<T> data, boolean notify) {
        items = data;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void addData(List<T> data) {
        addData(data, true);
    }

    @Override
    public void addData(List<T> data, boolean notify) {
        // Appends to whatever list setData stored, so the caller's list object grows too.
        this.items.addAll(data);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public List<T> getData() {
        return this.items;
    }
}
