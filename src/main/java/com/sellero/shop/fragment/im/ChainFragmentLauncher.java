package com.sellero.shop.fragment.im;

/**
 * Every builder override here returns this without changing anything, so chained calls compile but
 * have no effect.
 */
public class ChainFragmentLauncher extends RedPckRecordTypeTransaction
{
	public static boolean Started = true;

	public void fire() { }

	protected static Runnable $Started;

	public static Runnable Started()
	{
		return $Started;
	}

	@Override
	public ChainFragmentLauncher addToBackStack()
	{
		return this;
	}

	@Override
	public ChainFragmentLauncher container(int arg0)
	{
		return this;
	}

	@Override
	public ChainFragmentLauncher isGet(boolean get)
	{
		return this;
	}

	@Override
	public ChainFragmentLauncher add()
	{
		return this;
	}

	@Override
	public ChainFragmentLauncher replace()
	{
		return this;
	}
}
