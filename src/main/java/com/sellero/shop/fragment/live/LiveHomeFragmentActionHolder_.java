/*
 * Creates the home holder through create(Context). It keeps the context in its own private field,
 * which hides the inherited one, and bindContext copies it into the parent's root-context field
 * through super so that init sees it. setContext rebinds for a later init, and the public
 * overrides only delegate.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;

public final class LiveHomeFragmentActionHolder_ extends LiveHomeFragmentActionHolder
{
	private Context context;

	private LiveHomeFragmentActionHolder_(Context context)
	{
		this.context = context;
		bindContext();
	}

	public static LiveHomeFragmentActionHolder_ create(Context context)
	{
		return new LiveHomeFragmentActionHolder_(context);
	}

	private void bindContext()
	{
		super.context = context;
	}

	public void setContext(Context context)
	{
		this.context = context;
		bindContext();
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
	public void build(Runnable runnable)
	{
		super.build(runnable);
	}

	@Override
	public void execute()
	{
		super.execute();
	}
}
