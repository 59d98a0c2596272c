/*
 * Builds the group row in code. create makes the instance and forces onFinishInflate. That
 * inflates the group item layout once and assigns imageHeader, groupNameView and nameView through
 * onViewChanged, which the constructor had registered on this view's notifier.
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

public final class SearchSuggestionGroupItemView_ extends SearchSuggestionGroupItemView implements OnViewChangedListener {
	/**
	 * Stays true after the first inflate, so repeated onFinishInflate calls skip straight to the
	 * parent call.
	 */
	private boolean initialized_ = false;
	private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

	public SearchSuggestionGroupItemView_(Context context) {
		super(context);
		init_();
	}

	public static SearchSuggestionGroupItemView create(Context context) {
		SearchSuggestionGroupItemView_ instance = new SearchSuggestionGroupItemView_(context);
		// Needed because nothing else calls onFinishInflate on a view that is created with new.
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!initialized_) {
			initialized_ = true;
			inflate(getContext(), R.layout.view_item_search_suggestions_group_item_layout, this);
			// The anonymous lookup resolves ids against this view, which is why it must run after
			// inflate has added the children.
			injectionHelper.notifyViewChanged(new HasViews() { public View findViewById(int id) { return SearchSuggestionGroupItemView_.this.findViewById(id); } });
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The registration is static, so the current notifier is replaced for just that one call
		// and then put back.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// The three ids are looked up independently, and any id absent from the layout leaves that
		// field null.
		imageHeader = (ImageView) hasViews.findViewById(R.id.imgHeader);
		groupNameView = (TextView) hasViews.findViewById(R.id.tvGroupName);
		nameView = (TextView) hasViews.findViewById(R.id.tvName);
	}
}
