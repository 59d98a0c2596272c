/*
 * Creates the plain suggestion row in code. The constructor registers the row on its own notifier.
 * create then runs onFinishInflate, which inflates the item layout once and passes a lookup to
 * onViewChanged, so imageHeader and nameView are set before bind.
 */
package com.sellero.shop.fragment.search.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchSuggestionItemView_ extends SearchSuggestionItemView implements OnViewChangedListener {
	/**
	 * Guards the one-time inflate, because onFinishInflate can be reached more than once.
	 */
	private boolean initialized_ = false;
	private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

	public SearchSuggestionItemView_(Context context) {
		super(context);
		init_();
	}

	public static SearchSuggestionItemView create(Context context) {
		SearchSuggestionItemView_ instance = new SearchSuggestionItemView_(context);
		// Without this call the layout would never be inflated for a row made with new, and both
		// fields would stay null.
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!initialized_) {
			initialized_ = true;
			inflate(getContext(), R.layout.view_item_search_suggestions_item_layout, this);
			injectionHelper.notifyViewChanged(new HasViews() { public View findViewById(int id) { return SearchSuggestionItemView_.this.findViewById(id); } });
		}
		// The parent's onFinishInflate runs on every call, whether or not this call inflated.
		super.onFinishInflate();
	}

	private void init_() {
		// The temporary swap makes the registration land on injectionHelper instead of the
		// notifier that was current.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Both fields come from the inflated children, looked up by their resource ids.
		imageHeader = (ImageView) hasViews.findViewById(R.id.imgHeader);
		nameView = (TextView) hasViews.findViewById(R.id.tvName);
	}
}
