/*
 * Shows contact groups as a single-choice list: the row whose position equals selectedPosition
 * shows a check icon, and the other rows hide it. A tap is only reported to the listener, and the
 * selection itself changes when a caller passes the new position to setSelectedPosition, which
 * redraws every row.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;
import com.sellero.shop.R;
import com.sellero.shop.adapter.view.IMRelationshipChangeItemView;
import com.sellero.shop.adapter.view.IMRelationshipChangeItemView_;
import com.sellero.shop.rpc.bean.IMChatContactsListBean;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import com.zhy.autolayout.utils.AutoUtils;

@EBean
public class RelationshipChangeAdapter extends BaseRecyclerAdapter<IMChatContactsListBean, IMRelationshipChangeItemView> {
    @RootContext
    Context context;

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private OnItemSelectedListener listener;

    /**
     * This starts at 0, so the first row shows as selected until a caller sets another position. A
     * position outside the list marks no row.
     */
    private int selectedPosition;

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed because both the previously selected row and the newly selected
        // row must be rebound.
        notifyDataSetChanged();
    }

    @Override
    protected IMRelationshipChangeItemView createItemView(ViewGroup parent, int viewType) {
        IMRelationshipChangeItemView build = IMRelationshipChangeItemView_.create(context);
        AutoUtils.autoSize(build);
        return build;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((BaseViewHolder<IMRelationshipChangeItemView>)holder, position);
    }

    public void bindItemHolder(BaseViewHolder<IMRelationshipChangeItemView> holder, final int position) {
        IMRelationshipChangeItemView view = holder.getView();
        view.bind(getItem(position));
        ImageView selectedView = (ImageView) view.findViewById(R.id.iv_im_relationship_selected);
        // INVISIBLE rather than GONE keeps the icon's space, so a row's layout is the same whether
        // or not it is selected.
        if (selectedPosition == position) {
            selectedView.setVisibility(View.VISIBLE);
        } else {
            selectedView.setVisibility(View.INVISIBLE);
        }
        // The listener field is read at click time, so a listener set after binding still receives
        // taps, and nothing happens while it is null. The position is the one captured at bind, so
        // tapping row 2 calls onItemSelected(2).
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
    }
}
