/*
 * Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib): taps on the rows of a CommonAdapter.
 */
package com.mcxtzhang.indexlib.IndexBar.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T o, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T o, int position);
}
