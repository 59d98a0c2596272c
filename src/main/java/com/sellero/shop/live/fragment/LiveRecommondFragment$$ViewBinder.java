/*
 * Connects the views of LiveRecommondFragment's layout to its fields. bind looks up each id in
 * source, casts the view to the field's type and stores it on the target. For the back, edit,
 * select-all, add, delete and add-now views it also installs a click listener that forwards to
 * target.onClick, so one switch in the fragment handles all six. unbind sets every bound field
 * back to null, so the fragment must not read them after unbinding.
 */
package com.sellero.shop.live.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellero.shop.R;
import com.sellero.shop.view.DrawableCenterTextView;
import com.ogow.libs.views.ptr.ogow.OgowPtrFrameLayout;
import com.ogow.libs.views.ptr.swipe.SwipeMenuRecyclerView;

public class LiveRecommondFragment$$ViewBinder<T extends LiveRecommondFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description of the field and method it serves. ButterKnife puts that text
   * in the exception it throws when the id is missing from source or the view has a different
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_bar_back, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = (Button) finder.castView(view, R.id.btn_bar_back, "field 'mBtnBack'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title, list, refresh layout, bottom bar and empty panel are bound without listeners
    // because nothing reacts to clicks on them.
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.recyleview, "field 'mRecycleview'");
    target.mRecycleview = (SwipeMenuRecyclerView) finder.castView(view, R.id.recyleview, "field 'mRecycleview'");
    view = (View) finder.findRequiredView(source, R.id.layout_ptr, "field 'mLayoutPtr'");
    target.mLayoutPtr = (OgowPtrFrameLayout) finder.castView(view, R.id.layout_ptr, "field 'mLayoutPtr'");
    view = (View) finder.findRequiredView(source, R.id.tv_action, "field 'mTvAction' and method 'onClick'");
    target.mTvAction = (TextView) finder.castView(view, R.id.tv_action, "field 'mTvAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_choose_all, "field 'mTvChooseAll' and method 'onClick'");
    target.mTvChooseAll = (DrawableCenterTextView) finder.castView(view, R.id.tv_choose_all, "field 'mTvChooseAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onClick'");
    target.mTvAdd = (TextView) finder.castView(view, R.id.tv_add, "field 'mTvAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_del, "field 'mTvDel' and method 'onClick'");
    target.mTvDel = (TextView) finder.castView(view, R.id.tv_del, "field 'mTvDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
    target.mLlBottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'mLlBottom'");
    view = (View) finder.findRequiredView(source, R.id.btn_add_now, "field 'mBtnAddNow' and method 'onClick'");
    target.mBtnAddNow = (Button) finder.castView(view, R.id.btn_add_now, "field 'mBtnAddNow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_nogoods, "field 'mLlNogoods'");
    target.mLlNogoods = (LinearLayout) finder.castView(view, R.id.ll_nogoods, "field 'mLlNogoods'");
  }

  /**
   * Clears the same eleven fields that bind set, dropping the fragment's references to the views.
   */
  @Override public void unbind(T target) {
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mRecycleview = null;
    target.mLayoutPtr = null;
    target.mTvAction = null;
    target.mTvChooseAll = null;
    target.mTvAdd = null;
    target.mTvDel = null;
    target.mLlBottom = null;
    target.mBtnAddNow = null;
    target.mLlNogoods = null;
  }
}
