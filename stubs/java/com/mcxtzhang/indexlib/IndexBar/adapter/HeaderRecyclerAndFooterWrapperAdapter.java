/*
 * Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib): wraps a RecyclerView adapter and puts
 * header rows before its rows. Each header has a layout and a data object; the subclass binds it
 * in onBindHeaderHolder.
 */
package com.mcxtzhang.indexlib.IndexBar.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

@SuppressWarnings("unchecked")
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View types of the headers start here, far from the inner adapter's own types. */
    private static final int BASE_HEADER_TYPE = 1000000;

    private final RecyclerView.Adapter innerAdapter;
    /** Header position -> layout id; the data sits at the same key in headerDatas. */
    private final SparseArray<Integer> headerLayouts = new SparseArray<>();
    private final SparseArray<Object> headerDatas = new SparseArray<>();

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Binds header number {@code headerPos}, shown in {@code layoutId}, with its data.
     */
    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o);

    /**
     * Sets (or replaces) the header at {@code position}.
     */
    public void setHeaderView(int position, int layoutId, Object data) {
        headerLayouts.put(position, layoutId);
        headerDatas.put(position, data);
    }

    public void clearHeaderView() {
        headerLayouts.clear();
        headerDatas.clear();
    }

    public int getHeaderViewCount() {
        return headerLayouts.size();
    }

    boolean isHeader(int position) {
        return position < getHeaderViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return BASE_HEADER_TYPE + position;
        }
        return innerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= BASE_HEADER_TYPE) {
            int layoutId = headerLayouts.valueAt(viewType - BASE_HEADER_TYPE);
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            onBindHeaderHolder((ViewHolder) holder, headerLayouts.keyAt(position),
                    headerLayouts.valueAt(position), headerDatas.valueAt(position));
        } else {
            innerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + innerAdapter.getItemCount();
    }
}
