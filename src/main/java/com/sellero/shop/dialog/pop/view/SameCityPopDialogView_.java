/*
 * Subclass that inflates the same-city more-actions layout into itself, binds the scan, receipt
 * and invoice text views by id, and then calls setupListeners. Registration happens in the
 * constructor, and the bind happens during the first onFinishInflate, which create triggers at
 * once.
 */
package com.sellero.shop.dialog.pop.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SameCityPopDialogView_
		extends SameCityPopDialogView
		implements OnViewChangedListener
{

	/**
	 * Ensures the layout is inflated and bound no more than once per instance.
	 */
	private boolean inflated = false;
	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

	public SameCityPopDialogView_(Context context)
	{
		super(context);
		init_();
	}

	public static SameCityPopDialogView create(
			Context context)
	{
		// Returns a view that is already inflated, so its click listeners are attached before it
		// is shown.
		SameCityPopDialogView_ instance = new SameCityPopDialogView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate()
	{
		if (!inflated)
		{
			inflated = true;
			inflate(getContext(), R.layout.view_dialog_same_city_more_layout, this);
			// This reaches onViewChanged because init_ registered this object on this notifier.
			notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return SameCityPopDialogView_.this.findViewById(id); } });
		}
		super.onFinishInflate();
	}

	private void init_()
	{
		// Registers on this instance's notifier only, then puts the previous shared notifier back.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews)
	{
		// setupListeners relies on all three fields being non-null, so the ids must match the
		// layout.
		scanCodeText = (TextView) hasViews.findViewById(R.id.tvScanCode);
		receiptCodeText = (TextView) hasViews.findViewById(R.id.tvReceiptCode);
		invoiceText = (TextView) hasViews.findViewById(R.id.tvInvoice);
		setupListeners();
	}

}
