/*
 * Subclass of TakePhotoFragmentActionHolder whose chain methods return this without recording a
 * container, a method or a back-stack entry. It adds a static Started flag, a static Runnable
 * getter and an empty fire().
 */
package com.sellero.shop.fragment;

public class TakePhotoFragmentGate extends TakePhotoFragmentActionHolder {

	protected static Runnable $Started;

	public static boolean Started = true;

	public TakePhotoFragmentGate container(int container) {
		return this;
	}

	public TakePhotoFragmentGate replace() {
		return this;
	}

	public TakePhotoFragmentGate add() {
		return this;
	}

	public TakePhotoFragmentGate addToBackStack() {
		return this;
	}

	public void fire() {
	}

	public static Runnable Started() {
		return $Started;
	}

}
