/*
 * Builds a HomeHeaderSupplyItemView from code. createView inflates the supply layout once and
 * binds the marker, the two texts and the two images by id. It then runs initClickListeners, which
 * needs both image views to be set.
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

public final class HomeHeaderSupplyItemView_ extends HomeHeaderSupplyItemView implements OnViewChangedListener {
  /**
   * Ensures the layout is inflated and the views are bound only once per instance.
   */
  private boolean viewInjected = false;
  private final OnViewChangedNotifier injectionState = new OnViewChangedNotifier();

  public HomeHeaderSupplyItemView_(Context context) {
    super(context);
    injectDependencies();
  }

  /**
   * A bare constructor call leaves the view empty; createView also inflates and binds it.
   */
  public static HomeHeaderSupplyItemView createView(Context context) {
    HomeHeaderSupplyItemView_ view = new HomeHeaderSupplyItemView_(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    if(!viewInjected) {
      viewInjected = true;
      inflate(getContext(), R.layout.view_home_index_header_supply_layout, this);
      injectionState.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderSupplyItemView_.this.findViewById(id); } });
    }
    super.onFinishInflate();
  }

  private void injectDependencies() {
    OnViewChangedNotifier viewNotifier = OnViewChangedNotifier.replaceNotifier(injectionState);
    // Makes this view's notifier current just long enough to register, then restores the previous
    // notifier.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(viewNotifier);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    titleLeftView = hasViews.findViewById(R.id.titleLeftView);
    titleView = (TextView) hasViews.findViewById(R.id.tvTitle);
    subTitleView = (TextView) hasViews.findViewById(R.id.tvSubTitle);
    goodImage = (ImageView) hasViews.findViewById(R.id.imgGood);
    goodImageTwo = (ImageView) hasViews.findViewById(R.id.imgGoodTwo);
    // Runs after all five fields are set, because it adds listeners to both image views.
    initClickListeners();
  }
}
