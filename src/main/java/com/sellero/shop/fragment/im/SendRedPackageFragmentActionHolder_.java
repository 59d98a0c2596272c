/*
 * Takes a Context at creation and writes it into the parent's context field, then forwards init,
 * build and execute to the parent unchanged.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;

public final class SendRedPackageFragmentActionHolder_ extends SendRedPackageFragmentActionHolder
{
	private Context appContext;
	
	private SendRedPackageFragmentActionHolder_(Context context)
	{
		appContext = context;
		bindContext();
	}
	
	public static SendRedPackageFragmentActionHolder_ forContext(Context context)
	{
		return new SendRedPackageFragmentActionHolder_(context);
	}
	
	@Override
	public void init()
	{
		super.init();
	}
	
	@Override
	public void init(String tag)
	{
		super.init(tag);
	}
	
	@Override
	public void build(Runnable startedRunnable)
	{
		super.build(startedRunnable);
	}
	
	@Override
	public void execute()
	{
		super.execute();
	}
	
	private void bindContext()
	{
		context = appContext;
	}
	
	/**
	 * A new context only affects a transaction begun by a later init call; one already begun keeps
	 * its activity.
	 */
	public void setContext(Context context)
	{
		appContext = context;
		bindContext();
	}
	
	
}
