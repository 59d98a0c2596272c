/*
 * Contract for list-backed adapters; the boolean overloads choose whether notifyDataSetChanged
 * runs after the change.
 */
package com.sellero.base.adapter;

import java.util.List;

public interface DataList<T> {

    public void setData(List<T> data);

    public void setData(List<T> data, boolean notify);

    public void addData(List<T> data);

    public void addData(List<T> data, boolean notify);

    public List<T> getData();

    public int getCount();

    public T getItem(int position);

    public void notifyDataSetChanged();

}
