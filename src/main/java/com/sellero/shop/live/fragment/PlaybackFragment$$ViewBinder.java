/*
 * Wires PlaybackFragment's layout views into its fields and click handlers for ButterKnife. bind
 * looks up each view by resource id in the source and casts it into the matching target field. For
 * clickable ids it also installs a listener that forwards to target.onClick, which then switches
 * on the view id. unbind clears the fields that bind set. bind must run before any of those fields
 * are read.
 */
package com.sellero.shop.live.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellero.shop.R;

public class PlaybackFragment$$ViewBinder<T extends com.sellero.shop.live.fragment.PlaybackFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn, and each listener is attached before the next
    // lookup overwrites it.
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted description
    // names the field in that error. A layout missing any of these ids therefore fails at bind
    // time rather than at first use.
    view = finder.findRequiredView(source, R.id.rl_room_float, "field 'rlRoomFloat'");
    target.rlRoomFloat = finder.castView(view, R.id.rl_room_float, "field 'rlRoomFloat'");
    view = finder.findRequiredView(source, R.id.broadcast_Custom_head, "field 'broadcastCustomHead' and method 'onClick'");
    target.broadcastCustomHead = finder.castView(view, R.id.broadcast_Custom_head, "field 'broadcastCustomHead'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a single tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.broadcast_Custom_name, "field 'broadcastCustomName'");
    target.broadcastCustomName = finder.castView(view, R.id.broadcast_Custom_name, "field 'broadcastCustomName'");
    view = finder.findRequiredView(source, R.id.play_back, "field 'play_back'");
    target.play_back = finder.castView(view, R.id.play_back, "field 'play_back'");
    view = finder.findRequiredView(source, R.id.broadcast_Custom_recyle, "field 'broadcastCustomRecyle'");
    target.broadcastCustomRecyle = finder.castView(view, R.id.broadcast_Custom_recyle, "field 'broadcastCustomRecyle'");
    view = finder.findRequiredView(source, R.id.lin_end_cus, "field 'linEndCus' and method 'onClick'");
    target.linEndCus = finder.castView(view, R.id.lin_end_cus, "field 'linEndCus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_play, "field 'ibPlay' and method 'onClick'");
    target.ibPlay = finder.castView(view, R.id.ib_play, "field 'ibPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.play_report_btn, "field 'play_report_btn' and method 'onClick'");
    target.play_report_btn = finder.castView(view, R.id.play_report_btn, "field 'play_report_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sb_playback, "field 'sbPlayback'");
    target.sbPlayback = finder.castView(view, R.id.sb_playback, "field 'sbPlayback'");
    view = finder.findRequiredView(source, R.id.tv_play_duration, "field 'tvPlayDuration'");
    target.tvPlayDuration = finder.castView(view, R.id.tv_play_duration, "field 'tvPlayDuration'");
    view = finder.findRequiredView(source, R.id.broadcast_Custom_person_txt, "field 'broadcastCustomPersonTxt'");
    target.broadcastCustomPersonTxt = finder.castView(view, R.id.broadcast_Custom_person_txt, "field 'broadcastCustomPersonTxt'");
    // imgProduct and ib_share get only a click listener and no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.imgProduct, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the eleven fields are nulled here; the click listeners attached in bind are not
    // removed.
    target.rlRoomFloat = null;
    target.broadcastCustomHead = null;
    target.broadcastCustomName = null;
    target.play_back = null;
    target.broadcastCustomRecyle = null;
    target.linEndCus = null;
    target.ibPlay = null;
    target.play_report_btn = null;
    target.sbPlayback = null;
    target.tvPlayDuration = null;
    target.broadcastCustomPersonTxt = null;
  }
}
