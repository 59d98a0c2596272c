/*
 * Looks up each of the seven views the prepare screen uses by its resource id and stores it in the
 * matching field of the target activity, then unbind sets those same fields back to null. bind and
 * unbind must name the same set of fields, and every field name here must match a field the
 * activity declares with the same type.
 */
package com.sellero.shop.live.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellero.shop.R;
import com.sellero.shop.view.CheckSwitchButton;

public class BroadcastPrepareActivity$$ViewBinder<T extends BroadcastPrepareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the layout has
    // no view with this id, so a renamed or removed id shows up at bind time rather than as a
    // later null field.
    view = finder.findRequiredView(source, R.id.broadcast_Prepare_head_img, "field 'broadcast_Prepare_head_img'");
    // castView converts the found view to the field's declared type; a layout that uses a
    // different widget class for this id fails here, with the same description in the message.
    target.broadcast_Prepare_head_img = finder.castView(view, R.id.broadcast_Prepare_head_img, "field 'broadcast_Prepare_head_img'");
    view = finder.findRequiredView(source, R.id.broadstart_name_text, "field 'broadstart_name_text'");
    target.broadstart_name_text = finder.castView(view, R.id.broadstart_name_text, "field 'broadstart_name_text'");
    view = finder.findRequiredView(source, R.id.close_img, "field 'close_img'");
    target.close_img = finder.castView(view, R.id.close_img, "field 'close_img'");
    view = finder.findRequiredView(source, R.id.broadcast_Prepare_body_txt, "field 'broadcast_Prepare_body_txt'");
    target.broadcast_Prepare_body_txt = finder.castView(view, R.id.broadcast_Prepare_body_txt, "field 'broadcast_Prepare_body_txt'");
    view = finder.findRequiredView(source, R.id.broadcast_Prepare_head_tip, "field 'broadcast_Prepare_head_tip'");
    target.broadcast_Prepare_head_tip = finder.castView(view, R.id.broadcast_Prepare_head_tip, "field 'broadcast_Prepare_head_tip'");
    // The switch is a CheckSwitchButton, so the layout entry for this id must use that class or
    // the cast above fails.
    view = finder.findRequiredView(source, R.id.broadcast_Prepare_switch, "field 'broadcast_Prepare_switch'");
    target.broadcast_Prepare_switch = finder.castView(view, R.id.broadcast_Prepare_switch, "field 'broadcast_Prepare_switch'");
    view = finder.findRequiredView(source, R.id.broadcast_Prepare_btn, "field 'broadcast_Prepare_btn'");
    target.broadcast_Prepare_btn = finder.castView(view, R.id.broadcast_Prepare_btn, "field 'broadcast_Prepare_btn'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets the activity drop its view references once unbind is called.
    target.broadcast_Prepare_head_img = null;
    target.broadstart_name_text = null;
    target.close_img = null;
    target.broadcast_Prepare_body_txt = null;
    target.broadcast_Prepare_head_tip = null;
    target.broadcast_Prepare_switch = null;
    target.broadcast_Prepare_btn = null;
  }
}
