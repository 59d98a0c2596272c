package com.sellero.shop.fragment.im;

/**
 * No-op variant: the chain methods return this without touching the container, the transaction
 * method or the back stack.
 */
public class ImChatContactsFragmentTransactorStub 
extends ImChatContactsFragmentTransactor {

	protected static Runnable $Started;
	public static boolean Started = true;

	@Override
	public ImChatContactsFragmentTransactorStub container(int resID) {
		return this;
	}

	@Override
	public ImChatContactsFragmentTransactorStub replace() {
		return this;
	}

	@Override
	public ImChatContactsFragmentTransactorStub add() {
		return this;
	}

	/**
	 * Returns whatever $Started holds, which may be null.
	 */
	public static Runnable Started() {
		return $Started;
	}

	@Override
	public ImChatContactsFragmentTransactorStub addToBackStack() {
		return this;
	}

	public void fire() {
	}

}
