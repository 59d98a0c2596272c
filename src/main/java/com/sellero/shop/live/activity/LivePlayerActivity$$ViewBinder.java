/*
 * Fills the four view fields of a LivePlayerActivity from the inflated layout when ButterKnife
 * binds it, and clears them again on unbind. Each lookup is a required view: findRequiredView
 * takes a field description for its error text, and castView converts the found view to the
 * field's declared type.
 */
package com.sellero.shop.live.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sellero.shop.R;

public class LivePlayerActivity$$ViewBinder<T extends LivePlayerActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// Each assignment looks up the id first and then casts to the field type.
		// rlParentContainer becomes a LiveRoomLayout and mLoadingView a RelativeLayout, matching
		// the @Bind fields in the activity.
		target.rlParentContainer = finder.castView((View) finder.findRequiredView(source, R.id.rl_parent_container, "field 'rlParentContainer'"), R.id
				.rl_parent_container, "field 'rlParentContainer'");
		target.mLoadingView = finder.castView((View) finder.findRequiredView(source, R.id.broadcast_Custom_LoadingView_start, "field 'mLoadingView'"), R
				.id.broadcast_Custom_LoadingView_start, "field 'mLoadingView'");
		target.llPlayerContainer = finder.castView((View) finder.findRequiredView(source, R.id.ll_player_container, "field 'llPlayerContainer'"), R
				.id.ll_player_container, "field 'llPlayerContainer'");
		target.live_player_bg = finder.castView((View) finder.findRequiredView(source, R.id.live_player_bg, "field 'live_player_bg'"), R.id
				.live_player_bg, "field 'live_player_bg'");
	}

	@Override
	public void unbind(T target) {
		// Dropping every reference lets the views be released with the activity's layout.
		target.rlParentContainer = null;
		target.mLoadingView = null;
		target.llPlayerContainer = null;
		target.live_player_bg = null;
	}
}
