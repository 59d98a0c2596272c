/*
 * Sort-filter pop view for the same-city listing, in which each of six radio buttons sends a fixed
 * integer code to the dialog presenter. setupListeners runs after the radio fields are bound. It
 * attaches one click listener to each radio, plus one on the whole view that cancels and closes.
 * setOnDialogEventListener must be called before the first click, because each handler calls the
 * stored presenter directly.
 */
package com.sellero.shop.dialog.pop.view;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_filter_same_city_pop_layout)
public class SameCityFilterPopDialogView extends AutoRelativeLayout implements DialogView<String>
{
	/**
	 * Codes 1 to 6 are passed to confirm, one per radio button, and the receiver tells the choice
	 * apart only by this number.
	 */
	public static final int FILTER_INTELLIGENCE = 1;
	public static final int FILTER_PRAISE = 2;
	public static final int FILTER_NEWEST = 3;
	public static final int FILTER_POPULARITY = 4;
	public static final int FILTER_CHEAPEST = 5;
	public static final int FILTER_EXPENSIVE = 6;

	@ViewById
	RadioButton intelligenceRadio;
	@ViewById
	RadioButton praiseRadio;
	@ViewById
	RadioButton newestRadio;
	@ViewById
	RadioButton popularityRadio;
	@ViewById
	RadioButton cheapestRadio;
	@ViewById
	RadioButton expensiveRadio;
	/**
	 * Raw-typed presenter taken from setOnDialogEventListener; it stays null until that call.
	 */
	DialogPresenter<String, Object> listener;
	public SameCityFilterPopDialogView(Context context)
	{
		super(context);
	}
	/**
	 * The data is ignored because this view shows only fixed options.
	 */
	@Override
	public void bind(String data)
	{

	}
	/**
	 * The subclass calls this from onViewChanged once all six radio fields are assigned.
	 */
	@AfterViews
	void setupListeners()
	{
		intelligenceRadio.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				listener.confirm(FILTER_INTELLIGENCE);
			}
		});
		praiseRadio.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				listener.confirm(FILTER_PRAISE);
			}
		});
		newestRadio.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				listener.confirm(FILTER_NEWEST);
			}
		});
		popularityRadio.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				listener.confirm(FILTER_POPULARITY);
			}
		});
		cheapestRadio.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				listener.confirm(FILTER_CHEAPEST);
			}
		});
		expensiveRadio.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				listener.confirm(FILTER_EXPENSIVE);
			}
		});
		// A click on the container outside the radios dismisses the pop view without confirming
		// any filter.
		setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				listener.cancelAndClose();
			}
		});
	}
	
	@Override
	public void setOnDialogEventListener(DialogPresenter listener)
	{
		this.listener = listener;
	}
}
