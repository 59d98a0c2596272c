/*
 * Supplies ItemTouchHelper with drag-to-reorder behaviour for a list shown by a
 * ChatContactsGroupManageAdapter. A long press starts a drag, and each step of the drag calls
 * onMove, which reorders the adapter's data and the separate items list together and moves the
 * row. When the finger lifts, clearView rebinds every row. The adapter passed in has to be a
 * ChatContactsGroupManageAdapter, because onMove casts it to reach its data.
 */
package com.sellero.shop.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.sellero.shop.adapter.ChatContactsGroupManageAdapter;
import com.sellero.shop.rpc.bean.IMChatContactsListOpetateBean;

import java.util.Collections;
import java.util.List;

public class DragSortCallback extends ItemTouchHelper.Callback{
    RecyclerView.Adapter adapter;
    boolean enabled;
    boolean lockFirstItem;
    List<IMChatContactsListOpetateBean> items;

    public DragSortCallback(RecyclerView.Adapter adapter, List<IMChatContactsListOpetateBean> items, boolean lockFirstItem) {
        this.adapter = adapter;
        this.items = items;
        this.enabled = false;
        this.lockFirstItem = lockFirstItem;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grid layouts let an item be dragged in all four directions with no swipe. Other layouts
        // drag only vertically, and their swipe flags have no effect because
        // isItemViewSwipeEnabled returns false.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // With lockFirstItem set, position 0 can be neither dragged nor dropped onto, so the first
        // row stays in place.
        if (lockFirstItem && (fromPosition == 0 || toPosition == 0)) {
            return false;
        }
        // Adjacent swaps carry the moved element one step at a time and shift the rows in between
        // by one: moving from 1 to 3 on [a,b,c,d] swaps 1-2 then 2-3, giving [a,c,d,b]. The same
        // swaps are applied to both lists so their orders stay matched.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(((ChatContactsGroupManageAdapter) adapter).getData(), i, i + 1);
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(((ChatContactsGroupManageAdapter) adapter).getData(), i, i - 1);
                Collections.swap(items, i, i - 1);
            }
        }
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        //恢复Item的时候回调
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
