package com.sellero.shop.adapter.playable;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.base.adapter.BaseRecyclerAdapter;
import com.sellero.base.adapter.BaseViewHolder;

/**
 * Adapter whose view holders forward Toro playback calls to their item views.
 */

public abstract class MediaItemAdapter<T,V extends View> extends BaseRecyclerAdapter{
    /**
     * Every row is created through buildViewHolder, so each holder of a subclass gets the
     * playback delegation below.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return buildViewHolder(viewGroup, viewType);
    }

    /**
     * Wraps the view returned by createItemView in a PlayableViewHolder.
     */
    @Override
    public BaseViewHolder<V> buildViewHolder(ViewGroup parent, int viewType) {
        return new PlayableViewHolder(createItemView(parent,viewType));
    }
}
