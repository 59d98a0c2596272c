/*
 * Pop view whose three text views send scan, receipt-code and invoice codes to the dialog
 * presenter through confirm. Unlike the filter views, clicking the container does not cancel the
 * view.
 */
package com.sellero.shop.dialog.pop.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/***
 * 扫一扫 小票码 开发票
 */
@EViewGroup(R.layout.view_dialog_same_city_more_layout)
public class SameCityPopDialogView extends AutoLinearLayout implements DialogView<String>
{
	/**
	 * Codes 1 to 3 are sent through confirm, one per text view.
	 */
	public static final int TYPE_SCAN = 1;
	public static final int TYPE_RECEIPT = 2;
	public static final int TYPE_INVOICE = 3;

	@ViewById
	TextView scanCodeText;
	@ViewById
	TextView receiptCodeText;
	@ViewById
	TextView invoiceText;
	/**
	 * Stays null until setOnDialogEventListener is called, so it has to be set before the view
	 * takes clicks.
	 */
	DialogPresenter<String, Object> listener;
	public SameCityPopDialogView(Context context)
	{
		super(context);
	}
	/**
	 * The data is ignored; the three actions are fixed.
	 */
	@Override
	public void bind(String data)
	{

	}
	/**
	 * The subclass calls this after binding the three text fields.
	 */
	@AfterViews
	void setupListeners()
	{
		scanCodeText.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				listener.confirm(TYPE_SCAN);
			}
		});
		receiptCodeText.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				listener.confirm(TYPE_RECEIPT);
			}
		});
		invoiceText.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				listener.confirm(TYPE_INVOICE);
			}
		});
	}
	
	@Override
	public void setOnDialogEventListener(DialogPresenter listener)
	{
		this.listener = listener;
	}
}
