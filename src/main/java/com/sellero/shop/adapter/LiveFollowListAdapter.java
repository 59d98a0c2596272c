/*
 * Adapter for a list of followed live sessions, shown in swipe-menu rows. Each row is inflated
 * into a FullDelDemoVH and filled from a LiveFollowListItemsBean with a Picasso cover image,
 * title, host, city, and a badge and texts that depend on status. editMode switches between two
 * states. Normal mode allows swiping and resets selection flags; any other mode shows a check
 * image for each item's selection. Row taps and delete buttons report the adapter position to
 * listeners set by the caller, and setItems replaces or appends the list.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.LiveFollowListItemsBean;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveFollowListAdapter extends RecyclerView.Adapter{

    private List<LiveFollowListItemsBean> items;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener2 itemClickListener;
    private OnDeleteListener deleteListener;
    /**
     * editMode starts at MODE_NORMAL (0). Any other value passed to setEditMode counts as edit
     * mode.
     */
    private static final int MODE_NORMAL = 0;
    int editMode = 0;

    private int selectedCount = 0;

    public LiveFollowListAdapter(Context context, List<LiveFollowListItemsBean> items){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public FullDelDemoVH createItemHolder(ViewGroup parent, int viewType) {
        // The layout's root must be a SwipeMenuLayout, because bindItem casts itemView to that
        // type.
        View itemView = inflater.inflate(R.layout.view_item_live_follow_swipe_layout, parent, false);
        return new FullDelDemoVH(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }


    public void bindItem(final FullDelDemoVH holder, int position){
        // Uses the holder's current adapter position instead of the position argument.
        final LiveFollowListItemsBean item = items.get(holder.getAdapterPosition());

        if(editMode == MODE_NORMAL){
            holder.mCheckBox.setVisibility(View.GONE);
            ((SwipeMenuLayout) holder.itemView).setSwipeEnable(true);
            // Normal-mode binding clears the select flag. Leaving edit mode rebinds every row
            // through setEditMode, so all selections are dropped.
            item.setSelect(false);
        }else{
            holder.mCheckBox.setVisibility(View.VISIBLE);
            ((SwipeMenuLayout) holder.itemView).setSwipeEnable(false);

            if (item.isSelect()){
                holder.mCheckBox.setImageResource(R.mipmap.icon_live_checked);
            }else {
                holder.mCheckBox.setImageResource(R.mipmap.icon_live_unchecked);
            }

        }

        String pic_url = item.getCover_pic();
        // An empty or null cover URL loads the default mipmap directly. Otherwise the default
        // image is shown as a placeholder while loading.
        if (!TextUtils.isEmpty(pic_url)) {
            Picasso.with(context).load(pic_url).placeholder(R.mipmap.bg_img_default).into(holder.imgTitle);
        } else {
            Picasso.with(context).load(R.mipmap.bg_img_default).into(holder.imgTitle);
        }
        holder.tvTitle.setText(item.getLive_title());
        holder.tvLiver.setText("主播：" + item.getNickname());
        holder.tvAddress.setText(item.getCity());
        // Status 1 shows the live badge and the watch button; status 2 shows the replay badge,
        // last live time and a blank description, and hides the button but keeps its space. Other
        // statuses, and tvAddTime under status 1, keep whatever a recycled holder showed before.
        if (item.getStatus() == 1) {
            //直播中
            holder.imgTip.setImageResource(R.mipmap.bg_index_live_alive);
            holder.tvStartWatch.setBackgroundDrawable(DrawableBuilder.create()
                    .solidColor(Color.RED)
                    .cornerRadius(8)
                    .build());
            holder.tvStartWatch.setVisibility(View.VISIBLE);
            holder.tvWatch.setText(item.getView());
            holder.tvDesc.setText(item.getLive_des());
            holder.tvDesc.setTextColor(Color.parseColor("#666666"));

        } else if (item.getStatus() == 2) {
            //回播
            holder.imgTip.setImageResource(R.mipmap.bg_index_live_back);
            holder.tvStartWatch.setVisibility(View.INVISIBLE);
            holder.tvAddTime.setText("上次直播时间:" + item.getAddtime());
            holder.tvWatch.setText(item.getView());
            holder.tvDesc.setText("");
        }

        holder.tvStartWatch.setBackgroundDrawable(DrawableBuilder.create()
                .solidColor(Color.RED)
                .cornerRadius(8)
                .build());

        // Listeners are recreated on every bind and read the adapter position at click time, so
        // they follow rows shifted by inserts or removals. itemClickListener is called without a
        // null check and must be set before a tap; deleteListener may be null.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(holder.getAdapterPosition(), items);
            }
        });

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != deleteListener){
                    deleteListener.onDelete(holder.getAdapterPosition());
                }
            }
        });

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FullDelDemoVH) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Fields are package-private so the binder class can assign them; ButterKnife.bind in the
     * constructor fills all of them.
     */
    public static class FullDelDemoVH extends RecyclerView.ViewHolder {

        @Bind(R.id.btnDelete)
        Button btnDelete;
        @Bind(R.id.btnUnRead)
        Button btnUnRead;
        @Bind(R.id.btnTop)
        Button btnTop;
        @Bind(R.id.check_box)
        ImageView mCheckBox;
        @Bind(R.id.imgTitle)
        ImageView imgTitle;
        @Bind(R.id.imgTip)
        ImageView imgTip;
        @Bind(R.id.tvLiver)
        TextView tvLiver;
        @Bind(R.id.tvAddress)
        TextView tvAddress;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvDesc)
        TextView tvDesc;
        @Bind(R.id.tvWatch)
        TextView tvWatch;
        @Bind(R.id.tvAddTime)
        TextView tvAddTime;
        @Bind(R.id.tvStartWatch)
        TextView tvStartWatch;
        @Bind(R.id.item)
        AutoLinearLayout item;

        public FullDelDemoVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public OnDeleteListener getDeleteListener() {
        return deleteListener;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setItemClickListener(OnItemClickListener2 listener) {
        this.itemClickListener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every row, so checkbox visibility and swipe state switch
     * together.
     */
    public void setEditMode(int editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * With more false, the caller's list is kept by reference. With more true, items are appended
     * to the current list, which must be non-null; for example, 10 items plus setItems(next10,
     * true) gives 20.
     */
    public void setItems(List<LiveFollowListItemsBean> items, boolean more) {
        if (!more) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces a null list with an empty ArrayList, so callers always get a non-null list.
     * getItemCount does not do this.
     */
    public List<LiveFollowListItemsBean> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public interface OnItemClickListener2 {
        /**
         * Passes the whole list with the position so the listener can read the clicked item.
         */
        void onItemClick(int position, List<LiveFollowListItemsBean> items);
    }
}
