/*
 * Factory subclass that sets the inherited context from the one passed in. It exposes init, build
 * and execute publicly by delegating each one to the parent.
 */
package com.sellero.shop.fragment;

import android.content.Context;

public final class ProfessorDetailFragmentActionHolder_ extends ProfessorDetailFragmentActionHolder {

	private Context appContext;
	
	private ProfessorDetailFragmentActionHolder_(Context context) {
		this.appContext = context;
		applyContext();
	}
	
	public static ProfessorDetailFragmentActionHolder_ create(Context context) {
		return new ProfessorDetailFragmentActionHolder_(context);
	}

	private void applyContext() {
		this.context = appContext;
	}

	/**
	 * Changes only the context. Call init afterwards so that the transaction is begun on the new
	 * activity.
	 */
	public void setContext(Context appContext) {
		this.appContext = appContext;
		applyContext();
	}
	
	@Override
	public void init() {
		super.init();
	}

	@Override
	public void init(String tag) {
		super.init(tag);
	}

	@Override
	public void build(Runnable onStart) {
		super.build(onStart); 
	}

	@Override
	public void execute() {
		super.execute();
	}

}
