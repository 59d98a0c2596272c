/*
 * Subclass of LiveTabFragment that supplies a fallback layout, binds the bottom-bar tab views and
 * routes their checked-state changes to the parent's handlers. onCreate installs its own
 * OnViewChangedNotifier before registering this fragment as a listener, keeps it through the
 * parent's onCreate, then restores the previous one. onViewCreated later fires that notifier,
 * which calls onViewChanged with this fragment as the view finder. findViewById searches only the
 * root kept from onCreateView, and onDestroyView clears that root and the bound tab fields.
 * FragmentBuilder_ creates the instance and passes on the builder's arguments.
 */
package com.sellero.shop.fragment.live;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.sellero.base.tab.AutoRadioGroup;
import com.sellero.base.tab.BottomBarTab;
import com.sellero.shop.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@com.github.mzule.activityrouter.annotation.Router(value = "live_tab")
public final class LiveTabFragment_ extends LiveTabFragment implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

  private View rootView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier hands back the notifier installed before; it is reinstated after the
    // parent's onCreate, so the registration made in injectAnnotations lands only in this
    // fragment's own notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(holder);
    injectAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Before onCreateView or after onDestroyView there is no root, so every lookup returns null.
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(id);
  }

  /**
   * @return The View for the fragment's UI.
   */
  @Override
  public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      // Used only when the parent returns no view; attachToRoot is false because the fragment
      // manager adds the view to the container itself.
      rootView = inflater.inflate(R.layout.fragment_live_tab_layout, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    this.firstTab = null;
    this.secondTab = null;
    this.tabGroup = null;
    this.myFavorTab = null;
    this.historyTab = null;
  }

  private void injectAnnotations(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    holder.notifyViewChanged(this);
  }

  /**
   * Creates a builder for the
   * {@link com.sellero.shop.fragment.live.LiveTabFragment_} fragment.
   */
  public static FragmentBuilder_ newBuilder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    firstTab = ((BottomBarTab) hasViews.findViewById(R.id.myFavorBarTab));
    secondTab = ((BottomBarTab) hasViews.findViewById(R.id.historyBarTab));
    tabGroup = ((AutoRadioGroup) hasViews.findViewById(R.id.bottom_bar));
    BottomBarTab _shopTab = ((BottomBarTab) hasViews.findViewById(R.id.shopBarTab));
    BottomBarTab _liveTab = ((BottomBarTab) hasViews.findViewById(R.id.liveBarTab));
    BottomBarTab _allLiveTab = ((BottomBarTab) hasViews.findViewById(R.id.allLiveBarTab));
    // Each listener is attached only if its view exists in the layout. The handlers map
    // shopBarTab, liveBarTab, allLiveBarTab, myFavorBarTab and historyBarTab to onFirstTabChecked
    // through onFifthTabChecked in that order, so firstTab (myFavorBarTab) reports to
    // onFourthTabChecked.
    if (_shopTab != null) {
      shopTab = _shopTab;
      shopTab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          LiveTabFragment_.this.onFirstTabChecked(isChecked);
        }

      });
    }
    if (_liveTab != null) {
      liveTab = _liveTab;
      liveTab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          LiveTabFragment_.this.onSecondTabChecked(isChecked);
        }

      });
    }
    if (_allLiveTab != null) {
      allLiveTab = _allLiveTab;
      allLiveTab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          LiveTabFragment_.this.onThirdTabChecked(isChecked);
        }

      });
    }
    if (firstTab != null) {
      // myFavorTab and historyTab are second references to the firstTab and secondTab views, kept
      // for their listeners.
      myFavorTab = firstTab;
      myFavorTab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          LiveTabFragment_.this.onFourthTabChecked(isChecked);
        }

      });
    }
    if (secondTab != null) {
      historyTab = secondTab;
      historyTab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          LiveTabFragment_.this.onFifthTabChecked(isChecked);
        }

      });
    }
    // Runs after all tabs are bound and listening, so setupFragments sees the bound tabs and their
    // listeners.
    setupFragments();
  }

  private BottomBarTab shopTab;
  private BottomBarTab liveTab;
  private BottomBarTab allLiveTab;
  private BottomBarTab myFavorTab;
  private BottomBarTab historyTab;

  public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {

    /**
     * Builds a fragment instance with this builder's arguments set on it.
     * 
     * @return Fragment fragment instance
     */
    public LiveTabFragment build() {
      LiveTabFragment_ fragment_ = new LiveTabFragment_();
      // Arguments are set here, before any fragment manager holds the instance, as Android
      // requires.
      fragment_.setArguments(this.args);
      return fragment_;
    }

  }
}
