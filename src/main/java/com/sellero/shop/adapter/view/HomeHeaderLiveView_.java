/*
 * Builds a HomeHeaderLiveView from code. The constructor creates the live adapter, and createView
 * inflates the layout, finds the tip label and pager by id, and then runs initViews.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.adapter.HomeHeaderLiveItemNewAdapter_;
import com.lsjwzh.widget.recyclerviewpager.LoopRecyclerViewPager;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderLiveView_ extends HomeHeaderLiveView implements OnViewChangedListener {
  /**
   * Ensures the layout is inflated and the views are bound only once, even if onFinishInflate runs
   * again.
   */
  private boolean viewInjected = false;
  private final OnViewChangedNotifier injectionState = new OnViewChangedNotifier();

  public HomeHeaderLiveView_(Context context) {
    super(context);
    injectDependencies();
  }

  /**
   * Constructing alone leaves the view empty; calling onFinishInflate here is what inflates and
   * binds it.
   */
  public static HomeHeaderLiveView createView(Context context) {
    HomeHeaderLiveView_ view = new HomeHeaderLiveView_(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    if(!viewInjected) {
      viewInjected = true;
      inflate(getContext(), R.layout.view_home_index_header_live_layout, this);
      injectionState.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderLiveView_.this.findViewById(id); } });
    }
    super.onFinishInflate();
  }

  private void injectDependencies() {
    // Makes this view's notifier current while it registers and creates the adapter, then puts
    // back the notifier that was current before.
    OnViewChangedNotifier viewNotifier = OnViewChangedNotifier.replaceNotifier(injectionState);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    liveAdapter = HomeHeaderLiveItemNewAdapter_.create(getContext());
    OnViewChangedNotifier.replaceNotifier(viewNotifier);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Both fields must be set before initViews runs, because it uses the label and the pager.
    liveTipsView = (TextView) hasViews.findViewById(R.id.tv_live_tips);
    livePager = (LoopRecyclerViewPager) hasViews.findViewById(R.id.lrViewPage);
    initViews();
  }
}
