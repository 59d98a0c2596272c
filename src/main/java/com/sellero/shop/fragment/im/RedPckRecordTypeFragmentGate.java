/*
 * Subclass whose chain methods, isGet included, return the same object without storing anything,
 * so no setting reaches the transaction or the builder. fire has an empty body. The static members
 * are shared by every instance.
 */
package com.sellero.shop.fragment.im;

public class RedPckRecordTypeFragmentGate extends RedPckRecordTypeFragmentActionHolder
{
	public static boolean Started = true;

	public void fire() { }

	protected static Runnable $Started;

	/**
	 * Returns the static $Started, which stays null until it is assigned.
	 */
	public static Runnable Started()
	{
		return $Started;
	}

	@Override
	public RedPckRecordTypeFragmentGate addToBackStack()
	{
		return this;
	}

	@Override
	public RedPckRecordTypeFragmentGate container(int arg0)
	{
		return this;
	}

	@Override
	public RedPckRecordTypeFragmentGate isGet(boolean get)
	{
		return this;
	}

	@Override
	public RedPckRecordTypeFragmentGate add()
	{
		return this;
	}

	@Override
	public RedPckRecordTypeFragmentGate replace()
	{
		return this;
	}
}
