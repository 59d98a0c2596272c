/*
 * Concrete view for HomeCategoryItemView that inflates view_item_home_category_layout on the first
 * onFinishInflate and then binds iconImage and titleText through its own notifier.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeCategoryItemView_ extends HomeCategoryItemView
										  implements OnViewChangedListener {

	private boolean inflated = false;
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	public HomeCategoryItemView_(Context context) {
		super(context);
		initialize();
	}

	/**
	 * Inflates at once, because a view created in code gets no onFinishInflate from the framework.
	 */
	public static HomeCategoryItemView build(Context context) {
		HomeCategoryItemView_ instance = new HomeCategoryItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

@Override
public void onFinishInflate() {
	// Inflation and binding happen only on the first call; the parent's onFinishInflate runs every
	// time.
	if (!inflated) {
		inflated = true;
		inflate(getContext(), R.layout.view_item_home_category_layout, this);
		viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeCategoryItemView_.this.findViewById(id); } });
	}
	super.onFinishInflate();
}

private void initialize() {
	OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
	OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
	OnViewChangedNotifier.replaceNotifier(previousNotifier);
}

@Override
public void onViewChanged(HasViews hasViews) {
	// The layout ids icon and text feed iconImage and titleText; a missing id leaves its field
	// null.
	this.iconImage = (ImageView) hasViews.findViewById(R.id.icon);
	this.titleText = (TextView) hasViews.findViewById(R.id.text);
}

}
