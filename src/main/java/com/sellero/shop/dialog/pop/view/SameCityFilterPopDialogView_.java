/*
 * Subclass that inflates the same-city filter layout into itself and binds the six radio fields by
 * id before calling setupListeners. The constructor registers this instance on its own notifier.
 * Either create or a later onFinishInflate does the single inflation that fires onViewChanged.
 */
package com.sellero.shop.dialog.pop.view;

import android.content.Context;
import android.widget.RadioButton;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SameCityFilterPopDialogView_
		extends SameCityFilterPopDialogView
		implements OnViewChangedListener
{

	/**
	 * Stops a repeated onFinishInflate from inflating a second copy of the layout.
	 */
	private boolean inflated = false;
	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

	public SameCityFilterPopDialogView_(Context context)
	{
		super(context);
		init_();
	}

	public static SameCityFilterPopDialogView create(
			Context context)
	{
		// Calling onFinishInflate here means the caller gets a view whose radios are already
		// bound.
		SameCityFilterPopDialogView_ instance = new SameCityFilterPopDialogView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate()
	{
		if (!inflated)
		{
			inflated = true;
			inflate(getContext(), R.layout.view_filter_same_city_pop_layout, this);
			notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return SameCityFilterPopDialogView_.this.findViewById(id); } });
		}
		super.onFinishInflate();
	}

	private void init_()
	{
		// The temporary swap attaches the registration to this instance's notifier and then
		// restores the shared one.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews)
	{
		// Each id must exist in the layout, or its field stays null when setupListeners uses it.
		intelligenceRadio = (RadioButton) hasViews.findViewById(R.id.rb_intelligence);
		praiseRadio = (RadioButton) hasViews.findViewById(R.id.rb_praise);
		newestRadio = (RadioButton) hasViews.findViewById(R.id.rb_newest);
		popularityRadio = (RadioButton) hasViews.findViewById(R.id.rb_popularity);
		cheapestRadio = (RadioButton) hasViews.findViewById(R.id.rb_cheapest);
		expensiveRadio = (RadioButton) hasViews.findViewById(R.id.rb_expensive);
		setupListeners();
	}

}
