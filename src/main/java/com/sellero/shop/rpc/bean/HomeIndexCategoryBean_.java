/*
 * Adds a Context to HomeIndexCategoryBean. getInstance_ builds an instance bound to one and rebind
 * swaps it later, while the public no-argument constructor leaves it null.
 */
package com.sellero.shop.rpc.bean;

import android.content.Context;

import java.io.IOException;

public final class HomeIndexCategoryBean_ extends HomeIndexCategoryBean implements java.io.Serializable {
	private static final long serialVersionUID = -2030719779765967535L;

	private Context context;

	private HomeIndexCategoryBean_(Context context) {
		this.context = context;
		init_();
	}

	public HomeIndexCategoryBean_() {
		super();
	}

	public static HomeIndexCategoryBean_ getInstance_(Context context) {
		return new HomeIndexCategoryBean_(context);
	}

	private void init_() {

	}

	/**
	 * init_ has no body, so this only replaces the stored Context.
	 */
	public void rebind(Context context) {
		this.context = context;
		init_();
	}

	private void writeObject(java.io.ObjectOutputStream stream) throws IOException {

	}

	private void readObject(java.io.ObjectInputStream stream) throws IOException, ClassNotFoundException {

	}

}
