/*
 * Supplies the Context that WriteCommentFragmentActionHolder needs. create keeps it in a private
 * field and copies it into the parent's context, and setContext repeats that copy. init, build and
 * execute are overridden only to make them public.
 */
package com.sellero.shop.fragment;

import android.content.Context;

/**
 * Allows creating the builder with a specific Context.
 */
public final class WriteCommentFragmentActionHolder_ extends WriteCommentFragmentActionHolder {
	
	/**
	 * This field has the same name as the inherited one, which is why applyContext writes through
	 * super.context.
	 */
	private Context context;
	
	private WriteCommentFragmentActionHolder_(Context ctx) {
		context = ctx;
		applyContext();
	}
	
	public static WriteCommentFragmentActionHolder_ create(Context ctx) {
		WriteCommentFragmentActionHolder_ builder = new WriteCommentFragmentActionHolder_(ctx);
		return builder;
	}
	
	private void applyContext() {
		super.context = context;
	}
	
	public void setContext(Context ctx) {
		this.context = ctx;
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
	public void build(Runnable r) {
		super.build(r);
	}
	
	@Override
	public void execute() {
		super.execute();
	}

}
