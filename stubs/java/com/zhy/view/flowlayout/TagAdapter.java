/*
 * Stand-in for FlowLayout (com.zhy.view.flowlayout): the data of a TagFlowLayout; makes one view
 * per item and says which items start selected.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Whether the item starts selected; none does unless a subclass says so.
     */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
