/*
 * Constructs the title row in code. create builds the view and calls onFinishInflate. That
 * inflates the title layout into the view once and notifies the listener that the constructor
 * registered, which is this view, so that titleView gets assigned.
 */
package com.sellero.shop.fragment.search.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchSuggestionTitleItemView_ extends SearchSuggestionTitleItemView implements OnViewChangedListener {
	/**
	 * Prevents a second inflate when onFinishInflate is called again after create.
	 */
	private boolean initialized_ = false;
	private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

	public SearchSuggestionTitleItemView_(Context context) {
		super(context);
		init_();
	}

	public static SearchSuggestionTitleItemView create(Context context) {
		SearchSuggestionTitleItemView_ instance = new SearchSuggestionTitleItemView_(context);
		// This call performs the inflation, which the framework would not do for a view created
		// with new.
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!initialized_) {
			initialized_ = true;
			inflate(getContext(), R.layout.view_item_search_suggestions_title_layout, this);
			// The lookup resolves ids within this view, so it only finds tvTitle after the inflate
			// on the line before.
			injectionHelper.notifyViewChanged(new HasViews() { public View findViewById(int id) { return SearchSuggestionTitleItemView_.this.findViewById(id); } });
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Swapping in this view's notifier sends the static registration to it; the earlier
		// notifier is restored straight after.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// The title TextView is looked up by its resource id and stays null if the layout lacks
		// it.
		titleView = (TextView) hasViews.findViewById(R.id.tvTitle);
	}
}
