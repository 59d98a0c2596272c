/*
 * Builds a HomeHeaderOneView from code. The constructor creates a goods adapter for the inherited
 * adapter field, and createView inflates the shared activity layout. It then finds the five views
 * by id and runs setupAdapter, which applies this subclass's view type before the parent's setup.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.adapter.GoodsAdapter_;
import com.commit451.adapterlayout.AdapterLinearLayout;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderOneView_ extends HomeHeaderOneView implements OnViewChangedListener {
  /**
   * Ensures the layout is inflated and the views are bound only once per instance, however often
   * onFinishInflate runs.
   */
  private boolean viewInjected = false;
  private final OnViewChangedNotifier injectionState = new OnViewChangedNotifier();

  public HomeHeaderOneView_(Context context) {
    super(context);
    injectDependencies();
  }

  /**
   * A bare constructor call leaves the view empty; createView also runs onFinishInflate, which
   * does the inflation.
   */
  public static HomeHeaderOneView createView(Context context) {
    HomeHeaderOneView_ view = new HomeHeaderOneView_(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    if(!viewInjected) {
      viewInjected = true;
      inflate(getContext(), R.layout.view_home_index_header_activity_type_linear_layout, this);
      injectionState.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderOneView_.this.findViewById(id); } });
    }
    super.onFinishInflate();
  }

  private void injectDependencies() {
    // Makes this view's notifier current while it registers and assigns the adapter, then restores
    // the earlier notifier.
    OnViewChangedNotifier viewNotifier = OnViewChangedNotifier.replaceNotifier(injectionState);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    adapter = GoodsAdapter_.create(getContext());
    OnViewChangedNotifier.replaceNotifier(viewNotifier);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // subTitleText takes the view with id tvTitle, and titleText takes the one with id tvMore,
    // exactly as written here.
    subTitleText = (TextView) hasViews.findViewById(R.id.tvTitle);
    titleText = (TextView) hasViews.findViewById(R.id.tvMore);
    tagText = (TextView) hasViews.findViewById(R.id.tvMoreTips);
    headerImage = (ImageView) hasViews.findViewById(R.id.imgTitle);
    listLayout = (AdapterLinearLayout) hasViews.findViewById(R.id.linearLayout);
    // Runs only after all five fields are assigned.
    setupAdapter();
  }
}
