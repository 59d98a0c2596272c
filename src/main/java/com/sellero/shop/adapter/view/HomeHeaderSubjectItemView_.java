/*
 * Builds a HomeHeaderSubjectItemView from code. createView inflates the subject layout once and
 * binds its single image view by id. There is no dependency or after-view step, so the constructor
 * only registers the view for that later lookup.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderSubjectItemView_ extends HomeHeaderSubjectItemView implements OnViewChangedListener {
  /**
   * Ensures the subject layout is inflated and the image bound only once per instance.
   */
  private boolean viewInjected = false;
  private final OnViewChangedNotifier injectionState = new OnViewChangedNotifier();

  public HomeHeaderSubjectItemView_(Context context) {
    super(context);
    injectDependencies();
  }

  /**
   * A bare constructor call leaves the view empty; createView also inflates it.
   */
  public static HomeHeaderSubjectItemView createView(Context context) {
    HomeHeaderSubjectItemView_ view = new HomeHeaderSubjectItemView_(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    if(!viewInjected) {
      viewInjected = true;
      inflate(getContext(), R.layout.view_item_home_header_subject_layout, this);
      injectionState.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderSubjectItemView_.this.findViewById(id); } });
    }
    super.onFinishInflate();
  }

  private void injectDependencies() {
    // Makes this view's notifier current just long enough to register, then restores the previous
    // notifier.
    OnViewChangedNotifier viewNotifier = OnViewChangedNotifier.replaceNotifier(injectionState);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(viewNotifier);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Nothing is called after this lookup, so the image is only used once bind runs.
    imageView = (ImageView) hasViews.findViewById(R.id.imgTitle);
  }
}
