/*
 * Finds each view of the player layout by id, casts it to the field's type and stores it in the
 * matching field of a PlayerFragment, then attaches listeners that forward clicks to the
 * fragment's onClick and focus changes to onEditFocusChange. bind must run before the fragment
 * reads any of these fields. unbind sets every field that bind assigned back to null, so the
 * fragment no longer holds the views. For each lookup, the description string names the field or
 * method that needs that view, and findRequiredView reports this name when the id is absent from
 * the layout.
 */
package com.sellero.shop.live.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellero.shop.R;

public class PlayerFragment$$ViewBinder<T extends com.sellero.shop.live.fragment.PlayerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The views are assigned in a fixed order, one id after another. The first id missing from
   * source stops binding, and the fields after it are left unassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local holds each looked-up view in turn. Every listener is attached before the
    // local is reused for the next id.
    View view;
    view = finder.findRequiredView(source, R.id.rl_live_parent, "field 'rlLiveParent'");
    target.rlLiveParent = finder.castView(view, R.id.rl_live_parent, "field 'rlLiveParent'");
    view = finder.findRequiredView(source, R.id.rl_room_float, "field 'rlRoomFloat'");
    target.rlRoomFloat = finder.castView(view, R.id.rl_room_float, "field 'rlRoomFloat'");
    view = finder.findRequiredView(source, R.id.broadcast_Custom_head, "field 'broadcastCustomHead' and method 'onClick'");
    target.broadcastCustomHead = finder.castView(view, R.id.broadcast_Custom_head, "field 'broadcastCustomHead'");
    // DebouncingOnClickListener drops further taps until the main thread has handled the first
    // one, so a quick double tap on these views gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.broadcast_Custom_name, "field 'broadcastCustomName'");
    target.broadcastCustomName = finder.castView(view, R.id.broadcast_Custom_name, "field 'broadcastCustomName'");
    view = finder.findRequiredView(source, R.id.broadcast_Custom_time, "field 'broadcastCustomTime'");
    target.broadcastCustomTime = finder.castView(view, R.id.broadcast_Custom_time, "field 'broadcastCustomTime'");
    view = finder.findRequiredView(source, R.id.lin_end_cus, "field 'linEndCus' and method 'onClick'");
    target.linEndCus = finder.castView(view, R.id.lin_end_cus, "field 'linEndCus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.broadcast_Custom_recyle, "field 'broadcastCustomRecyle'");
    target.broadcastCustomRecyle = finder.castView(view, R.id.broadcast_Custom_recyle, "field 'broadcastCustomRecyle'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.broadcast_Custom_person_txt, "field 'broadcastCustomPersonTxt'");
    target.broadcastCustomPersonTxt = finder.castView(view, R.id.broadcast_Custom_person_txt, "field 'broadcastCustomPersonTxt'");
    view = finder.findRequiredView(source, R.id.broadcast_Custom_button_send, "field 'broadcastCustomButtonSend' and method 'onClick'");
    target.broadcastCustomButtonSend = finder.castView(view, R.id.broadcast_Custom_button_send, "field 'broadcastCustomButtonSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.broadcast_Custom_button_goods, "field 'broadcastCustomButtonGoods' and method 'onClick'");
    target.broadcastCustomButtonGoods = finder.castView(view, R.id.broadcast_Custom_button_goods, "field 'broadcastCustomButtonGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The edit box gets two bindings, a click listener and a focus listener. The description
    // string names both methods, so an error for a missing view shows which bindings needed it.
    view = finder.findRequiredView(source, R.id.broadcast_Custom_edit, "field 'broadcastCustomEdit', method 'onClick', and method 'onEditFocusChange'");
    target.broadcastCustomEdit = finder.castView(view, R.id.broadcast_Custom_edit, "field 'broadcastCustomEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ((TextView) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // Only the focus flag reaches the fragment. The view argument is dropped because
        // onEditFocusChange takes a boolean alone.
        target.onEditFocusChange(p1);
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
    view = finder.findRequiredView(source, R.id.recycler_live_messages, "field 'recyclerLiveMessages'");
    target.recyclerLiveMessages = finder.castView(view, R.id.recycler_live_messages, "field 'recyclerLiveMessages'");
    // The share button has no field, only a click binding, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.broadcast_Custom_share_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the same fourteen fields that bind set. The listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.rlLiveParent = null;
    target.rlRoomFloat = null;
    target.broadcastCustomHead = null;
    target.broadcastCustomName = null;
    target.broadcastCustomTime = null;
    target.linEndCus = null;
    target.broadcastCustomRecyle = null;
    target.llTop = null;
    target.broadcastCustomPersonTxt = null;
    target.broadcastCustomButtonSend = null;
    target.broadcastCustomButtonGoods = null;
    target.broadcastCustomEdit = null;
    target.play_report_btn = null;
    target.recyclerLiveMessages = null;
  }
}
