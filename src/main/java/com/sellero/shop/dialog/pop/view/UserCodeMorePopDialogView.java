/*
 * Pop view for a user's personal code, whose four text views send string action codes to the
 * dialog presenter. setupListeners also makes a click on the container cancel and close. The
 * presenter must be set through setOnDialogEventListener before any click, since each handler
 * calls it without checking.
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

/**
 * 用户专属码编辑对话框 重新生成、扫一扫、存到相册、分享
 */
@EViewGroup(R.layout.view_user_code_more_pop_layout)
public class UserCodeMorePopDialogView extends AutoLinearLayout implements DialogView<String>
{
	/**
	 * String codes sent through confirm; the receiver compares these values to pick the action.
	 */
	public static final String TYPE_RESET_CODE = "type_reset_code";
	public static final String TYPE_SCAN_CODE = "type_scan_code";
	public static final String TYPE_SAVE_CODE = "type_save_code";
	public static final String TYPE_SHARE_CODE = "type_share_code";
	@ViewById
	TextView resetCodeText;
	@ViewById
	TextView scanCodeText;
	@ViewById
	TextView saveCodeText;
	@ViewById
	TextView shareCodeText;
	/**
	 * Raw-typed presenter that starts as null and is replaced on each setOnDialogEventListener
	 * call.
	 */
	DialogPresenter<String, Object> listener;
	public UserCodeMorePopDialogView(Context context)
	{
		super(context);
	}
	/**
	 * The data is ignored; the four actions need no bound content.
	 */
	@Override
	public void bind(String data)
	{

	}
	/**
	 * The subclass calls this once the four text fields are bound.
	 */
	@AfterViews
	void setupListeners()
	{
		resetCodeText.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				listener.confirm(TYPE_RESET_CODE);
			}
		});
		scanCodeText.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				listener.confirm(TYPE_SCAN_CODE);
			}
		});
		saveCodeText.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				listener.confirm(TYPE_SAVE_CODE);
			}
		});
		shareCodeText.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				listener.confirm(TYPE_SHARE_CODE);
			}
		});
		// A click on the container outside the four actions cancels and closes without confirming
		// any action.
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
