/*
 * Butterknife view binder for BroadcastEndActivity. bind looks up each of the four views by id in
 * the source and assigns it, cast, to the matching field on the target, and unbind sets the same
 * fields back to null. findRequiredView fails the bind when a view is missing, so the layout must
 * contain all four ids.
 */
package com.sellero.shop.live.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sellero.shop.R;

public class BroadcastEndActivity$$ViewBinder<T extends BroadcastEndActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_people, "field 'view_people'");
    target.view_people = finder.castView(view, R.id.view_people, "field 'view_people'");
    view = finder.findRequiredView(source, R.id.broadcast_end_hot_txt, "field 'broadcast_end_hot_txt'");
    target.broadcast_end_hot_txt = finder.castView(view, R.id.broadcast_end_hot_txt, "field 'broadcast_end_hot_txt'");
    view = finder.findRequiredView(source, R.id.broadcast_end_quan_txt, "field 'broadcast_end_quan_txt'");
    target.broadcast_end_quan_txt = finder.castView(view, R.id.broadcast_end_quan_txt, "field 'broadcast_end_quan_txt'");
    view = finder.findRequiredView(source, R.id.return_text, "field 'return_text'");
    target.return_text = finder.castView(view, R.id.return_text, "field 'return_text'");
  }

  @Override
  public void unbind(T target) {
    target.view_people = null;
    target.broadcast_end_hot_txt = null;
    target.broadcast_end_quan_txt = null;
    target.return_text = null;
  }
}
