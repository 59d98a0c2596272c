/*
 * Subclass of the action holder whose chain methods return the same instance without passing
 * anything to the parent. It also exposes a static Started flag, initially true, and a static
 * accessor for the $Started runnable.
 */
package com.sellero.shop.fragment.im;

public class SendRedPackageFragmentGate extends SendRedPackageFragmentActionHolder
{

	public static boolean Started = true;

	public void fire() { }

	protected static Runnable $Started;

	public static Runnable Started()
	{
		return $Started;
	}

	@Override
	public SendRedPackageFragmentGate targetId(String arg0)
	{
		return this;
	}

	@Override
	public SendRedPackageFragmentGate addToBackStack()
	{
		return this;
	}

	@Override
	public SendRedPackageFragmentGate container(int arg0)
	{
		return this;
	}

	@Override
	public SendRedPackageFragmentGate add()
	{
		return this;
	}

	@Override
	public SendRedPackageFragmentGate replace()
	{
		return this;
	}
}
