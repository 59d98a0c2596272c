package com.sellero.shop.fragment.im;

import android.content.Context;

/**
 * Binds the given context in the constructor, because init reads context to pick the fragment
 * manager. setContext affects only later init calls.
 */
public final class ContextFragmentLauncher5 extends FragmentLauncher5
{
	private Context appContext;
	
	private ContextFragmentLauncher5(Context context)
	{
		appContext = context;
		bindContext();
	}
	
	public static ContextFragmentLauncher5 forContext(Context context)
	{
		return new ContextFragmentLauncher5(context);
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
	
	public void setContext(Context context)
	{
		appContext = context;
		bindContext();
	}
	
	
}
