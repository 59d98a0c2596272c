/*
 * Subclass of LiveAllFragment that binds the toolbar, indicator and pager views and loads
 * LiveAllModel_ on a background thread. onCreate registers the fragment with its own notifier, and
 * onViewCreated fires it, so onViewChanged binds the fields and calls initViews. loadAll sets up a
 * load action whose success path calls onDataLoaded. onDataLoaded applies the model's categories,
 * or shows its message, only while a view exists.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sellero.shop.R;
import com.sellero.shop.rpc.LiveAllModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveAllFragment_ extends LiveAllFragment implements HasViews, OnViewChangedListener {

  /**
   * Collects the listener registered in injectAnnotations and triggers onViewChanged from
   * onViewCreated.
   */
  private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

  private View rootView;

  /**
   * True while no view exists: before onCreateView and after onDestroyView. onDataLoaded applies
   * the result only when it is false.
   */
  private volatile boolean viewReady = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this fragment's notifier so the registration in injectAnnotations lands on it, then
    // restores the previous one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(holder);
    injectAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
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
      // Inflates the layout only when the superclass supplies no view. attachToRoot is false
      // because the fragment manager attaches it.
      rootView = inflater.inflate(R.layout.fragment_live_all_layout, container, false);
    }
    this.viewReady = false;
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the root and the bound views so the destroyed hierarchy is not held.
    rootView = null;
    this.toolbar = null;
    this.magicIndicator = null;
    this.viewPager = null;
    this.viewReady = true;
  }

  private void injectAnnotations(Bundle savedInstanceState) {
    final Resources resources = getActivity().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Stores the progress text and clears any earlier model, so getLiveAllModel starts a new load.
    this.argument = resources.getString(R.string.progress_message);
    this.liveAllModel = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    holder.notifyViewChanged(this);
  }

  /**
   * Creates a builder for the {@link
   * com.sellero.shop.fragment.live.LiveAllFragment_} fragment.
   */
  public static FragmentBuilder_ newBuilder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    this.toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
    this.magicIndicator = ((MagicIndicator) hasViews.findViewById(R.id.magicIndicator));
    this.viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPager));
    // Runs after the three fields are bound, so initViews can use them.
    initViews();
  }

  @Override
  void onDataLoaded() {
    if (!viewReady) {
      applyResult();
    }
  }

  public LiveAllModel_ getLiveAllModel() {
    // Starts a background load and returns the field as it stands. The load sets the field later
    // from its own thread.
    if (liveAllModel == null) {
      loadModel(getActivity(), "1=1", "liveAll", "", null, null);
    }
    return liveAllModel;
  }

  void loadModel(final Context context, final String id, final String server, final String parent, final Runnable done, final OnFailedRunnable failed) {
    // A null failure callback is replaced by a no-op, so errors from such callers are swallowed.
    OnFailedRunnable _failed = failed;
    if (failed == null) {
      _failed = new OnFailedRunnable() {


        @Override
        public void run() {
        }

      };
    }
    final OnFailedRunnable failed_ = _failed;
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          // The model is fetched for the given id, server and parent, then initialised with the
          // same values. done runs on the background thread afterwards.
          liveAllModel = LiveAllModel_.getModel_(context, id, server, parent, Arrays.asList(new Class[] {Annotation.class, ServerModel.class, Model.class}));
          liveAllModel .modelInit_(id, server, parent);
          if (done != null) {
            done.run();
          }
        } catch (final Throwable e) {
          if (failed_!= null) {
            failed_.onFailed(e);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
          }
        }
      }

    });
  }

  public void loadAll() {
    // The holder's success runnable calls onDataLoaded, and its failure runnable shows the error
    // toast. The runnables that getDone() and getFailed() return are handed to loadModel, which
    // runs them once the background load finishes.
    LoadModelActionHolder_ holder_ = LoadModelActionHolder_.getInstance_(getActivity());
    holder_ .init(liveAllModel );
    holder_ .build(new Runnable() {


              @Override
              public void run() {
                LiveAllFragment_.this.onDataLoaded();
              }

            }
            , new OnFailedRunnable() {


              @Override
              public void run() {
                ToastActionHolder_ holder_= ToastActionHolder_.getInstance_(getActivity());
                holder_ .init(R.string.toast_error_message);
                holder_ .build(null);
                holder_ .execute();
              }

            });
    this.loadModel(getActivity(), "1=1", "liveAll", "", holder_ .getDone(), holder_ .getFailed());
    // Runs after the background load has been queued, so the load does not wait for this call.
    holder_ .execute();
  }

  @Override
  public void loadData() {
    loadAll();
  }

  private void doNothing() {
  }

  public void applyResult() {
    // liveAllModel must be non-null here. A code other than 1 shows the model's message; code 1
    // replaces categories and refreshes the navigator and the pager adapter with them.
    if (!(liveAllModel .getCode()==1)) {
      ToastActionHolder_ holder_ = ToastActionHolder_.getInstance_(getActivity());
      holder_ .init(liveAllModel .getMsg());
      holder_ .build(null);
      holder_ .execute();
    } else {
      categories = liveAllModel.getCategory();
      commonNavigator.notifyDataSetChanged();
      pagerAdapter.setCategories(categories);
    }
  }

  public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {

    /**
     * Builds a fragment instance with this builder's arguments set on it.
     * 
     * @return Fragment fragment instance
     */
    public LiveAllFragment build() {
      // Creates the generated subclass so the injection and binding above take place. The
      // builder's args become its arguments.
      LiveAllFragment_ fragment_ = new LiveAllFragment_();
      fragment_.setArguments(this.args);
      return fragment_;
    }

  }
}
