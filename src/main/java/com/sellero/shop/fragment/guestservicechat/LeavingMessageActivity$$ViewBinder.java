/*
 * Binds the LeavingMessageActivity layout views to the activity's fields and wires its submit
 * button, in the form ButterKnife's ViewBinder expects. bind looks up each required view by id,
 * casts it and stores it on the target. unbind clears those same six fields. The description
 * strings passed with each lookup name the field in ButterKnife's error when a view is missing.
 */
package com.sellero.shop.fragment.guestservicechat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellero.shop.R;

public class LeavingMessageActivity$$ViewBinder<T extends LeavingMessageActivity> implements ButterKnife.ViewBinder<T> {



  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.telphone, "field 'telphone'");
    target.telphone = finder.castView(view, R.id.telphone, "field 'telphone'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // The submit button is both stored and given a debouncing click listener that calls
    // onViewClicked, so rapid repeat taps are ignored.
    view = finder.findRequiredView(source, R.id.conmmit, "field 'conmmit' and method 'onViewClicked'");
    target.conmmit = finder.castView(view, R.id.conmmit, "field 'conmmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays on the button.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.username = null;
    target.telphone = null;
    target.email = null;
    target.content = null;
    target.conmmit = null;
  }

}
