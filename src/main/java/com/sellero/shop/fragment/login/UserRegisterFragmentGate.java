/*
 * A holder variant in which container, replace, add, addToBackStack and type return this without
 * recording the value, so the fragment keeps the inherited defaults and gets no type argument.
 * Started() returns the static $Started.
 */
package com.sellero.shop.fragment.login;

public class UserRegisterFragmentGate extends UserRegisterFragmentActionHolder {

	protected static Runnable $Started;
	public static boolean Started = true;

	@Override
	public UserRegisterFragmentGate container(int id) {
		return this;
	}

	@Override
	public UserRegisterFragmentGate replace() {
		return this;
	}

	@Override
	public UserRegisterFragmentGate add() {
		return this;
	}

	public void fire() {

	}
	
	public static Runnable Started() {
		return $Started;
	}

	@Override
	public UserRegisterFragmentGate addToBackStack() {
		return this;
	}

	@Override
	public UserRegisterFragmentGate type(String type) {
		return this;

	}

}
