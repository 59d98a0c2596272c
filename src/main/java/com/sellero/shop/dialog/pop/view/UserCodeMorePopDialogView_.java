/*
 * Subclass that inflates the user-code more-actions layout into itself, binds the four action text
 * views by id, and calls setupListeners. The constructor registers this instance on its own
 * notifier. The first onFinishInflate, run directly by create, inflates the layout and fires
 * onViewChanged.
 */
package com.sellero.shop.dialog.pop.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserCodeMorePopDialogView_
		extends UserCodeMorePopDialogView
		implements OnViewChangedListener
{

	/**
	 * Prevents a second inflation when onFinishInflate runs again.
	 */
	private boolean inflated = false;
	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

	public UserCodeMorePopDialogView_(Context context)
	{
		super(context);
		init_();
	}

	public static UserCodeMorePopDialogView create(
			Context context)
	{
		// Inflates right away, so the view is ready to show when returned.
		UserCodeMorePopDialogView_ instance = new UserCodeMorePopDialogView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate()
	{
		if (!inflated)
		{
			inflated = true;
			// Inflating with this view as root means findViewById below finds the action views
			// inside it.
			inflate(getContext(), R.layout.view_user_code_more_pop_layout, this);
			notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return UserCodeMorePopDialogView_.this.findViewById(id); } });
		}
		super.onFinishInflate();
	}

	private void init_()
	{
		// Registration goes to this instance's notifier through a temporary swap, and the shared
		// notifier is restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews)
	{
		// All four ids must be present in the layout before setupListeners runs.
		resetCodeText = (TextView) hasViews.findViewById(R.id.tvResetCode);
		scanCodeText = (TextView) hasViews.findViewById(R.id.tvScanCode);
		saveCodeText = (TextView) hasViews.findViewById(R.id.tvSaveCode);
		shareCodeText = (TextView) hasViews.findViewById(R.id.tvShareCode);
		setupListeners();
	}

}
