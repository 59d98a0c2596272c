/*
 * Finds the three views of the anchor screen by resource id and assigns them to the target
 * activity's fields: the root LiveRoomLayout, the camera preview and the aspect frame. unbind sets
 * the same three back to null.
 */
package com.sellero.shop.live.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sellero.shop.R;
import com.ogow.libs.views.CameraPreviewFrameView;
import com.ogow.libs.views.LiveRoomLayout;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

public class LiveAnchorActivity$$ViewBinder<T extends LiveAnchorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_parent_container, "field 'rlParentContainer'");
    target.rlParentContainer = finder.castView(view, R.id.rl_parent_container, "field 'rlParentContainer'");
    view = finder.findRequiredView(source, R.id.live_anchor_player, "field 'liveAnchorPlayer'");
    target.liveAnchorPlayer = finder.castView(view, R.id.live_anchor_player, "field 'liveAnchorPlayer'");
    // The aspect frame and the preview are both handed to MediaStreamingManager in
    // LiveAnchorActivity, so they must be bound before that manager is created.
    view = finder.findRequiredView(source, R.id.live_anchor_afl, "field 'liveAnchorAfl'");
    target.liveAnchorAfl = finder.castView(view, R.id.live_anchor_afl, "field 'liveAnchorAfl'");
  }

  @Override
  public void unbind(T target) {
    target.rlParentContainer = null;
    target.liveAnchorPlayer = null;
    target.liveAnchorAfl = null;
  }
}
