/*
 * Builds a HomeHeaderTemplateItemView from code. createView inflates the template layout once and
 * binds the image and the two price views by id. There is no dependency or after-view step, so the
 * views are first used in bind.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderTemplateItemView_ extends HomeHeaderTemplateItemView implements OnViewChangedListener {
  /**
   * Ensures the template layout is inflated and the views are bound only once per instance.
   */
  private boolean viewInjected = false;
  private final OnViewChangedNotifier injectionState = new OnViewChangedNotifier();

  public HomeHeaderTemplateItemView_(Context context) {
    super(context);
    injectDependencies();
  }

  /**
   * A bare constructor call leaves the view empty; createView also inflates it.
   */
  public static HomeHeaderTemplateItemView createView(Context context) {
    HomeHeaderTemplateItemView_ view = new HomeHeaderTemplateItemView_(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    if(!viewInjected) {
      viewInjected = true;
      inflate(getContext(), R.layout.view_item_home_header_template_layout, this);
      injectionState.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderTemplateItemView_.this.findViewById(id); } });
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
    image = (ImageView) hasViews.findViewById(R.id.imgTitle);
    priceView = (TextView) hasViews.findViewById(R.id.tvPrice);
    // bind uses all three fields, so it should only run after this lookup.
    oldPriceView = (TextView) hasViews.findViewById(R.id.tvOldPrice);
  }
}
