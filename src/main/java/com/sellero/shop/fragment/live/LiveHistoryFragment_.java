/*
 * Extends LiveHistoryFragment with view binding, argument reading and background loading of the
 * paged live-history list. onCreate reads the category argument and creates the adapter.
 * onCreateView inflates the layout when the base class returns no view, and onViewCreated fires
 * onViewChanged, which looks up the toolbar, the refresh layout, the list and the empty-state
 * views and then calls setupViews. loadData runs loadWithAction, which fetches LiveHistoryModel_
 * for the current uid and page on a background task; its done path stops the indicator and appends
 * or replaces adapter rows. viewDestroyed keeps those callbacks away from views that no longer
 * exist.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.shop.R;
import com.sellero.shop.adapter.LiveCategoryAdapter_;
import com.sellero.shop.rpc.LiveHistoryModel_;
import com.sellero.shop.rpc.bean.item.LiveCategoryItemsBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

public final class LiveHistoryFragment_ extends LiveHistoryFragment implements HasViews, OnViewChangedListener {

  public static final String ARG_DATA = "data";
  private View rootView;
  private final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();
  /**
   * Starts true and is false only between onCreateView and onDestroyView. It is volatile so that a
   * write made in a lifecycle method is visible to a thread that reads it from a load callback.
   */
  private volatile boolean viewDestroyed = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Installs viewFinder as the current notifier while dependencies are injected, so the listener
    // registration in injectDependencies attaches to it. The previous notifier is restored
    // afterwards so that it is left as it was.
    OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(viewFinder);
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Lets onViewChanged use this fragment as its HasViews finder; the result is null before
    // onCreateView and after onDestroyView.
    return (rootView == null ? null : rootView.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    // A null from the base class means it supplies no view, so the default layout is inflated
    // without attaching it to the container.
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.fragment_live_history_layout, container, false);
    }
    this.viewDestroyed = false;
    return this.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the view references lets the old view tree be collected while the fragment instance
    // lives on. Setting viewDestroyed makes late load callbacks skip their UI work.
    rootView = null;
    toolbar = null;
    refreshLayout = null;
    recyclerView = null;
    emptyView = null;
    emptyImage = null;
    emptyText = null;
    viewDestroyed = true;
  }

  private void injectDependencies(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    readArguments();

    // historyModel starts null, so the first getHistoryModel call starts a background load.
    adapter = LiveCategoryAdapter_.create(getActivity());
    historyModel = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Notifies the listener registered in onCreate, which is this fragment, so onViewChanged binds
    // the views and then calls setupViews.
    viewFinder.notifyViewChanged((HasViews) this);
  }

  public static FragmentBuilder_ newBuilder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews finder) {
    this.toolbar = (Toolbar) finder.findViewById(R.id.toolbar);
    this.refreshLayout = (SwipeRefreshLayoutFinal) finder.findViewById(R.id.srlf);
    this.recyclerView = (RecyclerViewFinal) finder.findViewById(R.id.dataList);
    this.emptyView = finder.findViewById(R.id.emptyView);
    this.emptyImage = (ImageView) finder.findViewById(R.id.imgEmpty);
    this.emptyText = (TextView) finder.findViewById(R.id.tvEmptyTitle);

    setupViews();
  }

  /**
   * Each create or build returns a new fragment that carries the builder's argument bundle; build
   * delegates to create.
   */
  public static class FragmentBuilder_
      extends FragmentBuilder {
    @Override
    public LiveHistoryFragment build() {
      return create();
    }

    public LiveHistoryFragment create() {
      LiveHistoryFragment_ fragment = new LiveHistoryFragment_();
      fragment.setArguments(args);
      return fragment;
    }

    public FragmentBuilder_ withData(LiveCategoryItemsBean data) {
      args.putSerializable(ARG_DATA, data);
      return this;
    }
  }

  private void readArguments() {
    final Bundle args = getArguments();
    if (args != null) {
      if (args.containsKey(ARG_DATA)) {
        // When the bundle or the key is missing, category keeps whatever value it already had.
        this.category = (LiveCategoryItemsBean) args.getSerializable(ARG_DATA);
      }
    }
  }

  @Override
  void handleLoaded() {
    // Skipped after onDestroyView because handleLoadedData writes to the adapter and the list
    // view.
    if (!viewDestroyed) {
      handleLoadedData();
    }
  }

  @Override
  void stopLoading() {
    if (!viewDestroyed) {
      super.stopLoading();
    }
  }

  /**
   * Returns the cached model. When none exists it queues a background load but still returns null,
   * since the task assigns the field later.
   */
  public LiveHistoryModel_ getHistoryModel() {
    if (historyModel == null) {
      // With userUid u1 and pageNumber 2 the query reads uid=u1&page=2.
      loadModel(getActivity(),
          "uid=" + userUid + "&page=" + pageNumber,
          "liveHistory",
          "",
          null,
          null);
    }
    return historyModel;
  }

  void loadModel(final Context context,
                 final String query, final String orderBy, final String extra,
                 final Runnable onDone,
                 final OnFailedRunnable onFailed) {

    // A null failure handler is replaced by one that ignores the error, so a load fails silently
    // unless the caller passes its own handler.
    final OnFailedRunnable securedOnFailed = onFailed == null ? new OnFailedRunnable() {
      @Override
      public void run() {
      }
    } : onFailed;

    // Queued on the library's BackgroundExecutor with zero delay.
    org.androidannotations.api.BackgroundExecutor.Task task =
        new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
          @Override
          public void execute() {
            try {
              // The fragment field is written from the background task. modelInit_ then runs with
              // the same query, orderBy and extra, and onDone fires only after both return.
              LiveHistoryFragment_.this.historyModel = LiveHistoryModel_.getModel_(context,
                  query, orderBy, extra,
                  Arrays.asList(Annotation.class,
                      ServerModel.class,
                      Model.class));
              LiveHistoryFragment_.this.historyModel.modelInit_(query, orderBy, extra);

              if (onDone != null) {
                onDone.run();
              }
            } catch (Throwable e) {
              // Any throwable goes to the failure handler, including one thrown by getModel_, by
              // modelInit_ or by onDone itself.
              if (securedOnFailed != null) {
                securedOnFailed.onFailed(e);
              } else {
                Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), e);
              }
            }
          }
        };
    org.androidannotations.api.BackgroundExecutor.execute(task);
  }

  /**
   * Wraps the load in a LoadModelActionHolder_. Its done and failed runnables are handed to
   * loadModel, so the background task fires one of them, and the holder is executed after the task
   * has been queued.
   */
  public void loadWithAction() {
    LoadModelActionHolder_ actionHolder =
        LoadModelActionHolder_.getInstance_(getActivity());
    // Receives the current model, which may still be null; the background task assigns the new one
    // later.
    actionHolder.init(this.historyModel);
    actionHolder.build(new Runnable() {
      @Override
      public void run() {
        // stopLoading comes first, so the refresh indicator ends even when the response carries an
        // error code; both calls check viewDestroyed.
        LiveHistoryFragment_.this.stopLoading();
        LiveHistoryFragment_.this.handleLoaded();
      }
    }, new OnFailedRunnable() {
      @Override
      public void run() {
        // The indicator is stopped before the viewDestroyed check, and the generic error toast
        // appears only while the view exists.
        LiveHistoryFragment_.this.stopLoading();
        if (LiveHistoryFragment_.this.viewDestroyed) {
          return;
        }
        ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(LiveHistoryFragment_.this.getActivity());
        toastActionHolder.init(R.string.toast_error_message);
        toastActionHolder.build(null);
        toastActionHolder.execute();
      }
    });
    loadModel(getActivity(),
        "uid=" + userUid + "&page=" + pageNumber,
        "liveHistory",
        "",
        actionHolder.getDone(), actionHolder.getFailed());
    actionHolder.execute();
  }

  @Override
  public void loadData() {
    loadWithAction();
  }

  private void noop() {
  }

  public void handleLoadedData() {
    // Code 1 is success: pageNumber advances, load-more appends rows and a refresh replaces them.
    // For example, with a page count of 3, loading page 3 moves pageNumber to 4, and because 4 <=
    // 3 is false, load-more is switched off.
    if (historyModel.getCode() == 1) {
      ++pageNumber;
      if (loadingMore) {
        adapter.addData(historyModel.getList());
      } else {
        adapter.setData(historyModel.getList());
      }
      recyclerView.setHasLoadMore(pageNumber <= historyModel.getPageCount());
    } else {
      // Any other code shows the server's message in a toast and leaves pageNumber and the list
      // unchanged.
      ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
      toastActionHolder.init(historyModel.getMsg());
      toastActionHolder.build(null);
      toastActionHolder.execute();
    }
  }

}
