/*
 * Fragment for the order main screen, reachable through the order_main route with an int index
 * parameter. It reads the optional index argument into initialPage and inflates its layout when
 * the parent returns no view. Once the view exists, it looks up the toolbar, indicator, search
 * icon, back button, title and pager, then calls setupViews. FragmentBuilder_ puts the index into
 * the arguments that readArguments reads.
 */
package com.sellero.shop.fragment.order;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@com.github.mzule.activityrouter.annotation.Router(value = "order_main", intParams = "index")
public final class OrderMainFragment_ extends OrderMainFragment implements HasViews, OnViewChangedListener {
  public static final String ARG_INDEX = "index";

  private View rootView;

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this fragment's notifier the current one, so the listener registered in
    // prepareInjection goes into it. The previous notifier is restored after super.onCreate.
    OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    prepareInjection(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, so view lookups only succeed while
    // the view exists.
    return null == rootView ? null : rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // The default layout is used only when the parent class supplies no view.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(com.sellero.shop.R.layout.fragment_order_main_layout, container,
          false);
    }
    this.rootView = contentView_;
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears references to the destroyed views. The next onViewChanged assigns them again.
    this.rootView = null;
    this.toolbar = null;
    this.magicIndicator = null;
    this.searchIcon = null;
    this.backButton = null;
    this.titleView = null;
    this.viewPager = null;
  }

  private void prepareInjection(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Runs before super.onCreate, so initialPage is already set when the parent's onCreate runs.
    readArguments();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged on this fragment, which looks up the views and calls setupViews.
    viewNotifier.notifyViewChanged(this);
  }

  public static FragmentBuilder_ newBuilder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews findable_) {
    // A lookup yields null when its id is absent from the layout, and setupViews is still called.
    toolbar = (Toolbar) findable_.findViewById(com.sellero.shop.R.id.toolbar);
    magicIndicator = (MagicIndicator) findable_.findViewById(com.sellero.shop.R.id.magicIndicator);
    searchIcon = (ImageView) findable_.findViewById(com.sellero.shop.R.id.img_search);
    backButton = (ImageButton) findable_.findViewById(com.sellero.shop.R.id.btnBack);
    titleView = (TextView) findable_.findViewById(com.sellero.shop.R.id.t_service);
    viewPager = (ViewPager) findable_.findViewById(com.sellero.shop.R.id.viewPager);
    setupViews();
  }

  private void readArguments() {
    Bundle args_ = getArguments();
    if (args_!= null) {
      // initialPage keeps its default when no index was passed, for example when the builder's
      // withIndex was never called.
      if (args_.containsKey("index")) {
        initialPage = args_.getInt("index");
      }
    }
  }

  public static class FragmentBuilder_ extends FragmentBuilder {
    public OrderMainFragment build() {
      OrderMainFragment_ fragment_ = new OrderMainFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ withIndex(int index) {
      // Uses the same "index" key that readArguments reads.
      args.putInt("index", index);
      return this;
    }
  }
}
