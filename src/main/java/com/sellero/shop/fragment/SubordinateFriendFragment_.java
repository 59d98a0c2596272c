/*
 * Adds lifecycle wiring to SubordinateFriendFragment and loads a paged rcmd list from the server.
 * onCreate reads the level and title arguments while its own view notifier is installed.
 * onViewCreated then fires that notifier, so onViewChanged binds the toolbar, refresh layout, list
 * and empty view and calls setupViews; onDestroyView clears those views again. loadData calls
 * loadRcmdList, which builds RcmdModel_ on a background thread and reports through a LoadModel
 * holder: on success the page advances and the data is shown, otherwise a toast appears. The
 * viewNotCreated flag keeps showData and stopLoading from running while no view exists.
 */
package com.sellero.shop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.shop.R;
import com.sellero.shop.adapter.SubordinateChildItemAdapter_;
import com.sellero.shop.rpc.RcmdModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

/**
 * Registers the fragment under the route subordinate_friend, with level passed as an integer
 * parameter.
 */
@Router(value = "subordinate_friend", intParams = "level")
public final class SubordinateFriendFragment_ extends SubordinateFriendFragment
    implements HasViews, OnViewChangedListener {
  /**
   * These keys pair readArguments with FragmentBuilder_; a caller that puts arguments by hand must
   * use the same strings.
   */
  public static final String ARG_LEVEL = "level";

  private View rootView;

  public static final String ARG_TITLE = "title";

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  /**
   * Volatile so that a change made on one thread is seen by reads on another. It is true before
   * onCreateView and after onDestroyView, and false in between.
   */
  private volatile boolean viewNotCreated = true;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // Swaps in this fragment's notifier so that the listener registered in initFromArguments
    // attaches to it, then restores the previous notifier afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    // Arguments are read before super.onCreate, so level and title are already set when the
    // superclass's onCreate runs.
    initFromArguments(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, so lookups in onViewChanged yield
    // null then.
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // A view returned by the superclass is used as is; the default layout is inflated only when
    // the superclass returns null.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_subordinate_friend_layout, container, false);
    }
    viewNotCreated = false;
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the view references stops the destroyed hierarchy from being held, and resetting
    // viewNotCreated makes later showData and stopLoading calls do nothing.
    rootView = null;
    toolbar = null;
    refreshLayout = null;
    recyclerView = null;
    emptyView = null;
    viewNotCreated = true;
  }

  private void initFromArguments(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    readArguments();

    // A new adapter is made on each onCreate, and model is reset to null so the next getRcmdModel
    // starts a fresh request.
    adapter = SubordinateChildItemAdapter_.create(getActivity());
    model = null;
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // onViewChanged runs only after the superclass has finished its own onViewCreated.
    viewNotifier.notifyViewChanged((HasViews) this);
  }

  public static FragmentBuilder_ newBuilder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // These lookups go through findViewById above, so they read from rootView. setupViews runs
    // only after all four fields are assigned.
    toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
    refreshLayout = (SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf);
    recyclerView = (RecyclerViewFinal) hasViews.findViewById(R.id.dataList);
    emptyView = (View) hasViews.findViewById(R.id.emptyView);


    setupViews();
  }

  private void readArguments() {
    Bundle args_ = getArguments();
    if (args_ != null) {
      if (args_.containsKey(ARG_LEVEL)) {
        level = args_.getInt(ARG_LEVEL);
      }
      if (args_.containsKey(ARG_TITLE)) {
        title = args_.getString(ARG_TITLE);
      }
    }
  }

  @Override
  void showData() {
    // Skipped while there is no view, for example when a load finishes after onDestroyView.
    if (!viewNotCreated) {
      super.showData();
    }
  }

  @Override
  void stopLoading() {
    if (!viewNotCreated) {
      super.stopLoading();
    }
  }

  public RcmdModel_ getRcmdModel() {

    // When model is null this only starts a background request and still returns null; a later
    // call returns the model once the request has assigned it. With authUser abc, level 2 and page
    // 1 the query is accesstoken=abc&level=2&page=1.
    if(model == null) {
      requestRcmdModel(getActivity(), "accesstoken=" + authUser + "&level=" + level + "&page=" + page, "rcmd", "", null, null);
    }
    return model;
  }

  void requestRcmdModel(Context context, java.lang.String param0, java.lang.String param1,
      java.lang.String param2, final Runnable modelReqDone, com.ixrilix.declex.api.action.runnable.OnFailedRunnable modelReqFailed
      ) {
    final Context contextFinal = context;
    final java.lang.String param0Final = param0;
    final java.lang.String param1Final = param1;
    final java.lang.String param2Final = param2;
    // A null failure callback is replaced by an empty one, so a failure with no handler is dropped
    // silently and the uncaught-exception branch below is not taken.
    final com.ixrilix.declex.api.action.runnable.OnFailedRunnable modelReqFailedFinal = modelReqFailed != null ? modelReqFailed : new OnFailedRunnable() {
      public void run() {

      }
    };
    // Runs with an empty id, zero delay and an empty serial.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          // Building the model, modelInit_ and the done callback all run on the background thread,
          // in that order, so done sees a fully set model.
          model = RcmdModel_.getModel_(contextFinal, param0Final, param1Final, param2Final, Arrays.<Class<? extends Annotation>>asList(Annotation.class, ServerModel.class, Model.class));

          model.modelInit_(param0Final, param1Final, param2Final);
          if (modelReqDone != null) modelReqDone.run();
        } catch (Throwable ex) {
          if (modelReqFailedFinal != null) modelReqFailedFinal.onFailed(ex);
          else Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
        }
      }
    });
  }

  public void loadRcmdList() {
    LoadModelActionHolder_ loadModel = LoadModelActionHolder_.getInstance_(getActivity());
    loadModel.init(model);
    loadModel.build(new Runnable() {
      public void run() {
        stopLoading();
        // A code of 1 is success, and page grows by one only then, so a page that fails is
        // requested again on the next load. For example, after page 1 loads, page becomes 2.
        if (model.getCode() == 1) {
          page++;
          showData();
        } else {
          // Any other code shows the server's message as a toast.
          ToastActionHolder_ toast_ = ToastActionHolder_.getInstance_(getActivity());
          toast_.init(model.getMsg());
          toast_.build((Runnable) null);
          toast_.execute();
        }

      }
    }, new OnFailedRunnable() {
      @Override
      public void run() {
        ToastActionHolder_ toast_ = ToastActionHolder_.getInstance_(getActivity());
        // On a request failure a generic error toast is shown, and stopLoading is passed as that
        // toast's completion runnable.
        toast_.init(R.string.toast_error_message);
        toast_.build(new Runnable() {
          public void run() {
            stopLoading();
          }
        });
        toast_.execute();
      }
    });
    // The holder's done and failed callbacks are handed to the request, so completion of the
    // background load drives the two branches above; execute then runs the holder.
    requestRcmdModel(getActivity(), "accesstoken=" + authUser + "&level=" + level + "&page=" + page, "rcmd", "", loadModel.getDone(), loadModel.getFailed());
    loadModel.execute();
  }

  @Override
  public void loadData() {
    loadRcmdList();
  }

  private void onPostInit() {

  }

  /**
   * Puts level and title into the argument bundle that readArguments reads back in onCreate.
   */
  public static class FragmentBuilder_ extends FragmentBuilder {

    /**
     * The new fragment receives this builder's args bundle as its arguments.
     */
    public SubordinateFriendFragment build() {
      SubordinateFriendFragment_ fragment_ = new SubordinateFriendFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ level(int level) {
      args.putInt(ARG_LEVEL, level);
      return this;
    }

    public FragmentBuilder_ title(String title) {
      args.putString(ARG_TITLE, title);
      return this;
    }
  }
}
