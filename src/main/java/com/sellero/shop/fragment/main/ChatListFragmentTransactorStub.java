package com.sellero.shop.fragment.main;

/**
 * The builder-style methods store nothing and only return this, so chained calls have no effect.
 */
public class ChatListFragmentTransactorStub extends ChatListFragmentTransactor {

	/**
	 * Both fields are static and shared by every stub instance.
	 */
	public static boolean Started = true;
	
	protected static Runnable $Started;

	@Override
	public ChatListFragmentTransactorStub container(int id) {
		return this;
	}

	@Override
	public ChatListFragmentTransactorStub replace() {
		return this;
	}

	@Override
	public ChatListFragmentTransactorStub add() {
		return this;
	}

	public void fire() {
	}

	public static Runnable Started() {
		return $Started;
	}

	@Override
	public ChatListFragmentTransactorStub addToBackStack() {
		return this;
	}
	
}
