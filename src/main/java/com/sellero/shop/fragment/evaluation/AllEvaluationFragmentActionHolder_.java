/*
 * Wraps AllEvaluationFragmentActionHolder with a factory that keeps a host Context and copies it
 * into the inherited context field, both on creation and whenever setHostContext replaces it. The
 * init, build and execute overrides only delegate to the superclass.
 */
package com.sellero.shop.fragment.evaluation;

import android.content.Context;

public final class AllEvaluationFragmentActionHolder_ extends AllEvaluationFragmentActionHolder {

	private Context hostContext;
	
	private AllEvaluationFragmentActionHolder_(Context hostContext) {
		this.hostContext = hostContext;
		bindContext();
	}
	
	public static AllEvaluationFragmentActionHolder_ create(Context hostContext) {
		return new AllEvaluationFragmentActionHolder_(hostContext);
	}
	
	private void bindContext() {
		this.context = this.hostContext;
	}
	
	public void setHostContext(Context hostContext) {
		this.hostContext = hostContext;
		bindContext();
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
	public void build(Runnable Started) {
		super.build(Started);
	}
	
	@Override
	public void execute() {
		super.execute();
	}
	
}
