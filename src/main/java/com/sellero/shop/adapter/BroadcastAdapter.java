/*
 * Shows a list of image URLs. Each row is inflated from broadcast_custom_list, and ImageLoader
 * loads into its SimpleDraweeView the URL at that position. The list starts empty, so the count is
 * zero until setImageUrls supplies one. getItemCount and bindHolder both read the list through
 * getImageUrls.
 */
package com.sellero.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ogow.libs.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 广播适配器
 */

public class BroadcastAdapter extends RecyclerView.Adapter {

    /**
     * setImageUrls stores the given list itself and does not notify the adapter, so rows reflect a
     * new list only after the caller notifies.
     */
    private List<String> imageUrls = new ArrayList<>();
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BroadcastViewHolder) holder, position);
    }

    public BroadcastAdapter(Context context) {
        this.context = context;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public BroadcastViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.broadcast_custom_list, parent, false);
        return new BroadcastViewHolder(itemView);
    }

    public void bindHolder(BroadcastViewHolder holder, int position) {
        // The position indexes the URL list directly, so the list must not shrink without a
        // notify, or get throws IndexOutOfBoundsException.
        ImageLoader.getInstance().loadImage(holder.image, getImageUrls().get(position));
    }

    @Override
    public int getItemCount() {
        return getImageUrls().size();
    }

    class BroadcastViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView image;
        public View rootView;

        public BroadcastViewHolder(View itemView) {
            super(itemView);
            // The image view is looked up once per holder, so binding does not search the view
            // tree again.
            image = (SimpleDraweeView) itemView.findViewById(R.id.broadcast_custom_list_img);
            rootView = itemView;
        }
    }
}
