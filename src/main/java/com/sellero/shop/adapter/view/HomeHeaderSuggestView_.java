/*
 * Builds a HomeHeaderSuggestView from code. The constructor creates the suggestion adapter, and
 * createView inflates the layout and binds the list and title image by id. It then runs initViews,
 * which needs both the list and the adapter to exist.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;

import com.sellero.shop.R;
import com.sellero.shop.adapter.HomeLiveAdapter_;
import com.commit451.adapterlayout.AdapterLinearLayout;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderSuggestView_ extends HomeHeaderSuggestView implements OnViewChangedListener {
  /**
   * Ensures the layout is inflated and the views are bound only once per instance.
   */
  private boolean viewInjected = false;
  private final OnViewChangedNotifier injectionState = new OnViewChangedNotifier();

  public HomeHeaderSuggestView_(Context context) {
    super(context);
    injectDependencies();
  }

  /**
   * A bare constructor call leaves the view empty; createView also runs onFinishInflate, which
   * inflates it.
   */
  public static HomeHeaderSuggestView createView(Context context) {
    HomeHeaderSuggestView_ view = new HomeHeaderSuggestView_(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    if(!viewInjected) {
      viewInjected = true;
      inflate(getContext(), R.layout.view_home_index_header_suggest_layout, this);
      injectionState.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderSuggestView_.this.findViewById(id); } });
    }
    super.onFinishInflate();
  }

  private void injectDependencies() {
    // Makes this view's notifier current while it registers and creates the adapter, then puts
    // back the previous notifier.
    OnViewChangedNotifier viewNotifier = OnViewChangedNotifier.replaceNotifier(injectionState);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    suggestAdapter = HomeLiveAdapter_.create(getContext());
    OnViewChangedNotifier.replaceNotifier(viewNotifier);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    suggestLayout = (AdapterLinearLayout) hasViews.findViewById(R.id.suggestAdapterLayout);
    titleImage = (ImageView) hasViews.findViewById(R.id.img_suggest_title);
    // Called after both fields are set, because initViews attaches the adapter to suggestLayout.
    initViews();
  }
}
