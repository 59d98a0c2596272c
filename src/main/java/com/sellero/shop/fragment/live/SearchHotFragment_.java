/*
 * Subclass of SearchHotFragment that copies its uid, live id and ids strings from the fragment
 * arguments, inflates a fallback search layout, binds the search views and wires their click
 * handlers. During onCreate it installs its own notifier, registers itself and reads the arguments
 * before the parent's onCreate runs. Once the view exists, the notifier calls onViewChanged, which
 * binds the views and finishes with setUp. The builder returned by initListView collects the three
 * strings under the keys that initCallback reads back.
 */
package com.sellero.shop.fragment.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.sellero.shop.R;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchHotFragment_ extends SearchHotFragment
    implements HasViews, OnViewChangedListener {

  /**
   * The builder's with-methods write these keys and initCallback reads them back, so both sides
   * must change together.
   */
  public static final String ARG_UID = "uid";
  public static final String ARG_LIVE_ID = "liveid";
  public static final String ARG_IDS = "ids";
  private View rootView;
  private final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();
  private Button backButton;
  private Button searchButton;
  private ImageView deleteButton;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(viewFinder);
    // Runs before the parent's onCreate, so uid, liveId and goodsJson are already filled when it
    // executes.
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
  }

  @Override
  public View findViewById(int id) {
    return (rootView == null ? null : rootView.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      // Fallback layout when the parent supplies no view; it is not attached to the container,
      // because the fragment manager does that.
      this.rootView = inflater.inflate(R.layout.fragment_live_search_hot_layout, container, false);
    }
    return this.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    btnBack = null;
    etInput = null;
    ivDelete = null;
    btnSearch = null;
    listViewTip = null;
    backButton = null;
    searchButton = null;
    deleteButton = null;
  }

  private void injectDependencies(Bundle savedInstanceState) {
    // Registers with the notifier installed in onCreate, not with whichever notifier was active
    // before.
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    initCallback();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewFinder.notifyViewChanged((HasViews) this);
  }

  // Returns a builder that creates this fragment with its arguments.
  public static FragmentBuilder_ initListView() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews finder) {
    this.btnBack = (Button) finder.findViewById(R.id.search_btn_back_shop);
    this.etInput = (EditText) finder.findViewById(R.id.search_et_input_shop);
    this.ivDelete = (ImageView) finder.findViewById(R.id.search_iv_delete);
    this.btnSearch = (Button) finder.findViewById(R.id.search_btn_shop);
    this.listViewTip = (ListView) finder.findViewById(R.id.listView_search_tip);
    if (btnBack != null) {
      this.backButton = btnBack;
      // Listener fields are set only when the matching view exists, so a layout without that view
      // leaves its action unwired.
      this.backButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View p1) {
          SearchHotFragment_.this.onBackClicked();
        }
      });
    }
    if (btnSearch != null) {
      this.searchButton = btnSearch;
      this.searchButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View p1) {
          SearchHotFragment_.this.onBackClicked();
        }
      });
    }
    if (ivDelete != null) {
      this.deleteButton = ivDelete;
      this.deleteButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View p1) {
          SearchHotFragment_.this.onClearClicked();
        }
      });
    }

    // setUp runs last, after every view and click handler is in place.
    setUp();
  }

  public static class FragmentBuilder_
      extends FragmentBuilder {
    @Override
    public Object build() {
      // Delegates to create, so both entry points return the same instance type carrying the
      // builder's arguments.
      return create();
    }

    public SearchHotFragment create() {
      SearchHotFragment_ fragment = new SearchHotFragment_();
      fragment.setArguments(args);
      return fragment;
    }

    public FragmentBuilder_ withUid(String uid) {
      // Example: withUid("42") stores "42" under "uid", and initCallback copies it into uid;
      // calling it twice keeps only the last value.
      args.putString(ARG_UID, uid);
      return this;
    }

    public FragmentBuilder_ withLiveId(String liveid) {
      args.putString(ARG_LIVE_ID, liveid);
      return this;
    }

    public FragmentBuilder_ withIds(String ids) {
      args.putString(ARG_IDS, ids);
      return this;
    }
  }

  /**
   * Only keys present in the arguments are copied, so a missing key or a null bundle leaves that
   * field as the parent initialised it; the "ids" value lands in goodsJson.
   */
  private void initCallback() {
    final Bundle args = getArguments();
    if (args != null) {
      if (args.containsKey(ARG_UID)) {
        this.uid = args.getString(ARG_UID);
      }
      if (args.containsKey(ARG_LIVE_ID)) {
        this.liveId = args.getString(ARG_LIVE_ID);
      }
      if (args.containsKey(ARG_IDS)) {
        this.goodsJson = args.getString(ARG_IDS);
      }
    }
  }

}
