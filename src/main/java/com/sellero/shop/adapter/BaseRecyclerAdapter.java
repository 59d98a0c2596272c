/*
 * Base for RecyclerView adapters over a list of items of type T: subclasses give a layout per view
 * type and fill each row, and this class does the rest. It inflates rows, wraps them in
 * BaseViewHolder, runs a one-time slide-in animation and forwards row clicks to onItemClick.
 * Binding runs from onBindViewHolder to bindHolder, which animates the row, calls bindItem with
 * the item at that position, then sets the click listener. The add and clear methods change the
 * list in place and refresh the whole list.
 */
package com.sellero.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ogow.libs.util.DisplayUtils;
import com.ogow.libs.util.ImageLoader;

import java.util.List;

@SuppressLint("NewApi")
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

	/**
	 * Holds the same List object passed to the constructor, so adds and clears here also change
	 * the caller's list.
	 */
	protected List<T> items;
	protected boolean animateEnabled = true;
	/**
	 * Highest position animated so far; it starts at -1 so that position 0 animates on its first
	 * bind.
	 */
	protected int lastAnimatedPosition = -1;
	protected Context context;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The cast holds because createHolder returns a BaseViewHolder.
		bindHolder((BaseViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public BaseRecyclerAdapter(Context context, List<T> list) {
		this.context = context;
		this.items = list;
	}

	public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
		return new BaseViewHolder(view);
	}

	public void bindHolder(BaseViewHolder holder, final int position) {
		animateItem(holder.itemView, position);
		bindItem(holder, items.get(position));
		// A new listener is set on every bind and captures that bind's position, so a recycled row
		// never reports its previous item's position.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onItemClick(position, view);
			}
		});
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public void addItem(T item) {
		items.add(item);
		notifyDataSetChanged();
	}

	public void addItems(List<T> data) {
		items.addAll(data);
		notifyDataSetChanged();
	}

	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	/** Slides a newly shown item up from the bottom of the screen, once per position. */
	@SuppressLint("NewApi")
	private void animateItem(View view, int position) {
		// Only positions past the last animated one slide in, so a row that is bound again shows
		// in place; e.g. once position 5 has run, binding 3 or 5 again skips this.
		if (animateEnabled && position > lastAnimatedPosition) {
			lastAnimatedPosition = position;
			view.setTranslationY(DisplayUtils.getScreenHeight(context));
			// Stops at the resting place, starting after 100 ms and running 300
			// ms.
			view.animate().translationY(0.0f).setStartDelay(100).setInterpolator(new DecelerateInterpolator(3.0f)).setDuration(300).start();
		}
	}

	protected abstract void bindItem(BaseViewHolder holder, T item);

	protected void onItemClick(int position, View v) {

	}

	public abstract int getLayoutId(int viewType);

	public class BaseViewHolder extends RecyclerView.ViewHolder {
		private View itemView;
		private final SparseArray<View> views = new SparseArray<>();

		public BaseViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
		}

		/**
		 * Each id is looked up with findViewById once and then served from the cache; the result
		 * is cast unchecked to the caller's type, so a wrong type fails at the caller.
		 */
		public <T extends View> T findView(int id) {
			View view = views.get(id);
			if (view == null) {
				view = itemView.findViewById(id);
				views.put(id, view);
			}
			return (T) view;
		}

		public void setText(int id, String text) {
			((TextView) findView(id)).setText(text);
		}
		public void setImageResource(int id, int imageRes) {
			((SimpleDraweeView) findView(id)).setImageResource(imageRes);
		}

		public void setImageUrl(int id, String url) {
			SimpleDraweeView imageView = findView(id);
			ImageLoader.getInstance().displayImage(imageView, url);
		}
	}


}
