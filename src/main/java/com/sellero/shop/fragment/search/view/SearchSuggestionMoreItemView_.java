/*
 * Builds the more row in code. create constructs the view, with the constructor registering it on
 * its own notifier. create then calls onFinishInflate, which inflates the more layout once and
 * hands a lookup to onViewChanged to assign titleView.
 */
package com.sellero.shop.fragment.search.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchSuggestionMoreItemView_ extends SearchSuggestionMoreItemView implements OnViewChangedListener {
	/**
	 * True once the layout has been inflated into this view, so a second onFinishInflate adds no
	 * duplicate children.
	 */
	private boolean initialized_ = false;
	private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

	public SearchSuggestionMoreItemView_(Context context) {
		super(context);
		init_();
	}

	public static SearchSuggestionMoreItemView create(Context context) {
		SearchSuggestionMoreItemView_ instance = new SearchSuggestionMoreItemView_(context);
		// Code-created views are never inflated from XML, so this call is the one that inflates
		// the layout.
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!initialized_) {
			initialized_ = true;
			inflate(getContext(), R.layout.view_item_search_suggestions_more_layout, this);
			// Must follow inflate, since the lookup searches the children that inflate just added.
			injectionHelper.notifyViewChanged(new HasViews() { public View findViewById(int id) { return SearchSuggestionMoreItemView_.this.findViewById(id); } });
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Registers this view on injectionHelper only, and leaves the notifier that was current
		// beforehand in place afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// tvTitle is looked up in the inflated layout; a missing id leaves titleView null.
		titleView = (TextView) hasViews.findViewById(R.id.tvTitle);
	}
}
