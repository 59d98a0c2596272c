package com.sellero.shop.fragment.im;

/**
 * No-op variant: the chain methods return this without touching the container, the transaction
 * method or the back stack.
 */
public class ImChatGroupManageFragmentTransactorStub 
extends ImChatGroupManageFragmentTransactor {

	protected static Runnable $Started;
	public static boolean Started = true;

	@Override
	public ImChatGroupManageFragmentTransactorStub container(int resID) {
		return this;
	}

	@Override
	public ImChatGroupManageFragmentTransactorStub replace() {
		return this;
	}

	@Override
	public ImChatGroupManageFragmentTransactorStub add() {
		return this;
	}

	/**
	 * Returns whatever $Started holds, which may be null.
	 */
	public static Runnable Started() {
		return $Started;
	}

	@Override
	public ImChatGroupManageFragmentTransactorStub addToBackStack() {
		return this;
	}

	public void fire() {
	}

}
