/*
 * Subclass of SearchListItemView that inflates view_item_search_list_tip into itself and assigns
 * its one TextView. init() registers the view with a private notifier during construction. build()
 * then calls onFinishInflate() so the layout exists and textView is set before bind is used.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchListItemView_ extends SearchListItemView implements OnViewChangedListener {

	private boolean alreadyInflated = false;

	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

	public SearchListItemView_(Context context) {
		super(context);
		init();
	}

	/**
	 * This is the intended way to create the row, since it inflates the layout straight after
	 * construction.
	 */
	public static SearchListItemView build(Context context) {
		SearchListItemView_ instance = new SearchListItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		// A second call skips inflation because of the flag, so the TextView is not duplicated.
		if (!alreadyInflated) {
			alreadyInflated = true;
			inflate(getContext(), R.layout.view_item_search_list_tip, this);
			notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return SearchListItemView_.this.findViewById(id); } });
		}
		super.onFinishInflate();
	}

	/**
	 * The previous global notifier is saved and restored so that registering this listener leaves
	 * the enclosing one untouched.
	 */
	private void init() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// The field is taken from id tv_search_list_item, which must be a TextView in the layout.
		textView = (TextView) hasViews.findViewById(R.id.tv_search_list_item);
	}
}
