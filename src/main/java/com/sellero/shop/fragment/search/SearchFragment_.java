/*
 * Concrete search fragment that wires the views of SearchFragment and forwards UI updates safely.
 * onCreate registers it with its own view notifier and loads the type and search-text arguments.
 * onViewCreated then fires onViewChanged, which looks up every view, attaches the click and touch
 * handlers and calls init2. The show and visibility overrides post work to the UI thread and drop
 * it once viewDestroyed is set. FragmentBuilder_ packs the arguments under TYPE and SEARCH_TEXT,
 * and loadArguments reads them back under the same keys.
 */
package com.sellero.shop.fragment.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.sellero.shop.R;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router("search")
public final class SearchFragment_ extends SearchFragment implements HasViews, OnViewChangedListener {
  
  public static final String TYPE = "type";
  
  public static final String SEARCH_TEXT = "searchText";
  private View rootView;
  private TextView historyClearView;
  private final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();
  /**
   * Starts true, so updates posted before onCreateView has produced a view are ignored.
   */
  private volatile boolean viewDestroyed = true;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped only while initialize runs, so the static registration call attaches
    // this fragment to viewFinder; the earlier notifier is restored afterwards.
    OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(viewFinder);
    // Arguments are loaded before super.onCreate so that base code running there already sees
    // keyword and initialSearchText.
    initialize(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
  }
  
  @Override
  public View findViewById(int id) {
    // Returns null both before the view is created and after onDestroyView.
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(id);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView =  super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      // The layout is inflated here only when the base class returned no view; attachToRoot is
      // false because the fragment manager attaches the view itself.
      rootView = inflater.inflate(R.layout.fragment_search_layout, container, false);
    }
    viewDestroyed = false;
    return rootView;
  }
  
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping every view reference lets the old hierarchy be released, and setting the flag makes
    // callbacks posted earlier skip their work.
    this.rootView = null;
    searchView = null;
    historyTags = null;
    recommendTags = null;
    filterView = null;
    historyLayout = null;
    imLayout = null;
    tipText = null;
    audioButton = null;
    imHeader = null;
    suggestionsLayout = null;
    viewDestroyed = true;
  }
  
  private void initialize(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.loadArguments();
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Notifying viewFinder runs onViewChanged on this fragment, which binds the views.
    this.viewFinder.notifyViewChanged(this);
  }
  
  /**
   * @return the builder for the {@link SearchFragment} fragment.
   */
  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews) {
    // A lookup for an id absent from the layout gives null, and the checks below skip wiring that
    // view.
    searchView = ((FloatingSearchView) hasViews.findViewById(R.id.floating_search_view));
    historyTags = ((TagContainerLayout) hasViews.findViewById(R.id.historyTags));
    recommendTags = ((TagContainerLayout) hasViews.findViewById(R.id.hotTags));
    filterView = ((View) hasViews.findViewById(R.id.tvHot));
    historyLayout = ((View) hasViews.findViewById(R.id.historyLayout));
    imLayout = ((View) hasViews.findViewById(R.id.allSearch));
    tipText = ((TextView) hasViews.findViewById(R.id.emptyView));
    audioButton = ((TextView) hasViews.findViewById(R.id.record_voice));
    imHeader = ((View) hasViews.findViewById(R.id.aflRoot));
    suggestionsLayout = ((View) hasViews.findViewById(R.id.aflVoice));
    {
      TextView view = ((TextView) hasViews.findViewById(R.id.historyClear));
      if (view != null) {
        historyClearView = view;
        View.OnClickListener setClearSearchHistoryListener = (new View.OnClickListener() {
          
          @Override
          public void onClick(View view) {
            SearchFragment_.this.clearHistory();
          }
        });
        historyClearView.setOnClickListener(setClearSearchHistoryListener);
      }
    }
    if (audioButton != null) {
      View.OnTouchListener setAudioTouch = (new View.OnTouchListener() {
        
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
          SearchFragment_.this.onAudioTouch(view, motionEvent);
          // Returning true consumes every touch event on the audio button.
          return true;
        }
      });
      audioButton.setOnTouchListener(setAudioTouch);
    }
    // init2 runs last, once all views are bound and both listeners are set.
    init2();
  }
  
  private void loadArguments() {
    Bundle args_ = getArguments();
    if (args_ != null) {
      if (args_.containsKey(TYPE)) {
        // The TYPE argument fills keyword, the field LiveSearchSuggestions_ uses as its query.
        keyword = ( args_.getString(TYPE));
      }
      if (args_.containsKey(SEARCH_TEXT)) {
        initialSearchText = ( args_.getString(SEARCH_TEXT));
      }
    }
  }
  
  @Override
  public <T extends SearchSuggestion> void showSuggestions(final List<T> suggestions) {
    // The flag is checked when the task runs on the UI thread, not when it is posted, so a view
    // destroyed in between is never touched.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        if (!viewDestroyed) {
          SearchFragment_.super.showSuggestions(suggestions);
        }
      }
    }, 0L);
  }
  
  @Override
  public <T extends SearchSuggestion> void showResults(final List<T> results) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        if (!viewDestroyed) {
          SearchFragment_.super.showResults(results);
        }
      }
    }, 0L);
  }
  
  @Override
  public <T extends SearchSuggestion> void showLocalShops(final List<T> shops) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        if (!viewDestroyed) {
          SearchFragment_.super.showLocalShops(shops);
        }
      }
    }, 0L);
  }
  
  @Override
  public void setEmptyVisibility(final int visibility) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        if (!viewDestroyed) {
          SearchFragment_.super.setEmptyVisibility(visibility);
        }
      }
    }, 0L);
  }
  
  /**
   * Both build and create return a new SearchFragment_ carrying this builder's argument Bundle.
   */
  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SearchFragment> {
    
    @Override
    public SearchFragment build() {
      return create();
    }
    
    public SearchFragment create() {
      SearchFragment_ fragment_ = new SearchFragment_();
      // The fragment gets this builder's args, so every setter call made before build or create is
      // included.
      fragment_.setArguments(args);
      return fragment_;
    }
    
    /**
     * Set the value of the field "type".
     * @param type Fragment argument.
     */
    public FragmentBuilder_ setType(String type) {
      args.putString(TYPE, type);
      return this;
    }
    
    /**
     * Set the value of the field "searchText".
     * @param searchText Fragment argument.
     */
    public FragmentBuilder_ setSearchText(String searchText) {
      args.putString(SEARCH_TEXT, searchText);
      return this;
    }
  }
}
