/*
 * Builds the category row in code. create constructs the view and then calls onFinishInflate,
 * which inflates the layout into this view once and looks up titleView. The constructor registers
 * the view with its own notifier beforehand, so the inflate step can call back onViewChanged.
 */
package com.sellero.shop.fragment.search.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchSuggestionCategoryItemView_ extends SearchSuggestionCategoryItemView implements OnViewChangedListener {
	/**
	 * Set on the first onFinishInflate so that later calls do not inflate the layout a second
	 * time.
	 */
	private boolean initialized_ = false;
	private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

	public SearchSuggestionCategoryItemView_(Context context) {
		super(context);
		init_();
	}

	public static SearchSuggestionCategoryItemView create(Context context) {
		SearchSuggestionCategoryItemView_ instance = new SearchSuggestionCategoryItemView_(context);
		// A view built in code is never inflated from XML, so onFinishInflate is called here by
		// hand.
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!initialized_) {
			initialized_ = true;
			inflate(getContext(), R.layout.view_item_search_suggestions_category_layout, this);
			// Passes a lookup that searches this view's own children to every listener on the
			// notifier, which here is only this view.
			injectionHelper.notifyViewChanged(new HasViews() { public View findViewById(int id) { return SearchSuggestionCategoryItemView_.this.findViewById(id); } });
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Swaps in this view's notifier so the registration goes to it, then restores whichever
		// notifier was current before.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// If tvTitle is missing from the layout, findViewById returns null and bind will then
		// fail.
		titleView = (TextView) hasViews.findViewById(R.id.tvTitle);
	}
}
