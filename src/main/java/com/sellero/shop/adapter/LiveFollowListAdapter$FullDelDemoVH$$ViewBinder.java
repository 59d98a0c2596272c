/*
 * Fills and clears the fourteen view fields of a LiveFollowListAdapter.FullDelDemoVH, as
 * ButterKnife does for its @Bind annotations. bind looks up each id in source through the Finder
 * and casts the view to the field's type. unbind sets the same fields back to null so the holder
 * no longer references its views. The quoted field descriptions are what the Finder uses in its
 * error messages.
 */
package com.sellero.shop.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.sellero.shop.R;

public class LiveFollowListAdapter$FullDelDemoVH$$ViewBinder<T extends LiveFollowListAdapter.FullDelDemoVH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btnDelete, "field 'btnDelete'");
    view = finder.findRequiredView(source, R.id.btnUnRead, "field 'btnUnRead'");
    target.btnUnRead = finder.castView(view, R.id.btnUnRead, "field 'btnUnRead'");
    view = finder.findRequiredView(source, R.id.btnTop, "field 'btnTop'");
    target.btnTop = finder.castView(view, R.id.btnTop, "field 'btnTop'");
    // The check_box id fills the field named mCheckBox, while every other field here shares its
    // id's name.
    view = finder.findRequiredView(source, R.id.check_box, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.check_box, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.imgTitle, "field 'imgTitle'");
    target.imgTitle = finder.castView(view, R.id.imgTitle, "field 'imgTitle'");
    view = finder.findRequiredView(source, R.id.imgTip, "field 'imgTip'");
    target.imgTip = finder.castView(view, R.id.imgTip, "field 'imgTip'");
    view = finder.findRequiredView(source, R.id.tvLiver, "field 'tvLiver'");
    target.tvLiver = finder.castView(view, R.id.tvLiver, "field 'tvLiver'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tvWatch, "field 'tvWatch'");
    target.tvWatch = finder.castView(view, R.id.tvWatch, "field 'tvWatch'");
    view = finder.findRequiredView(source, R.id.tvAddTime, "field 'tvAddTime'");
    target.tvAddTime = finder.castView(view, R.id.tvAddTime, "field 'tvAddTime'");
    view = finder.findRequiredView(source, R.id.tvStartWatch, "field 'tvStartWatch'");
    target.tvStartWatch = finder.castView(view, R.id.tvStartWatch, "field 'tvStartWatch'");
    // castView's generic return type is inferred from the field, so item receives the view as the
    // holder's AutoLinearLayout.
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = finder.castView(view, R.id.item, "field 'item'");
  }

  @Override
  public void unbind(T target) {
    target.btnDelete = null;
    target.btnUnRead = null;
    target.btnTop = null;
    target.mCheckBox = null;
    target.imgTitle = null;
    target.imgTip = null;
    target.tvLiver = null;
    target.tvAddress = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvWatch = null;
    target.tvAddTime = null;
    target.tvStartWatch = null;
    target.item = null;
  }
}
