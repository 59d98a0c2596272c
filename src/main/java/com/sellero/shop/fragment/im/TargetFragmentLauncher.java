package com.sellero.shop.fragment.im;

/**
 * All builder overrides return this without changing anything, so targetId, container, add and
 * replace have no effect here.
 */
public class TargetFragmentLauncher extends FragmentLauncher5
{

	public static boolean Started = true;

	public void fire() { }

	protected static Runnable $Started;

	public static Runnable Started()
	{
		return $Started;
	}

	@Override
	public TargetFragmentLauncher targetId(String arg0)
	{
		return this;
	}

	@Override
	public TargetFragmentLauncher addToBackStack()
	{
		return this;
	}

	@Override
	public TargetFragmentLauncher container(int arg0)
	{
		return this;
	}

	@Override
	public TargetFragmentLauncher add()
	{
		return this;
	}

	@Override
	public TargetFragmentLauncher replace()
	{
		return this;
	}
}
