/*
 * Shows a paged list of cashier records with pull to refresh and load more. onCreate loads the
 * error string, creates the adapter and clears detailModel; once the view exists, the widgets are
 * bound and setupViews runs. loadDetail fetches one page in the background for uid, currentPage
 * and pageCount. On success it advances currentPage, updates the load-more flag, and replaces or
 * appends adapter data depending on loadingMore, or shows the empty image. initPending blocks
 * loadData before the view exists and makes load callbacks return early once the view is gone.
 */
package com.sellero.shop.fragment.cashier;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.shop.R;
import com.sellero.shop.adapter.CashierCenterDetailAdapter_;
import com.sellero.shop.rpc.CashierCenterDetailModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The router registers this fragment under the route name "cashier_detail".
 */
@com.github.mzule.activityrouter.annotation.Router(value = "cashier_detail")
public final class CashierDetailFragment_ extends CashierDetailFragment
    implements HasViews, OnViewChangedListener {

  private View rootView;

  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  /**
   * False only between the end of onCreateView and onDestroyView; loadData and every load callback
   * check it.
   */
  private volatile boolean initPending = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The fragment's own notifier stays installed through registerCallbacks and super.onCreate, so
    // the listener registration lands on annotationHelper. The previous notifier is restored
    // afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
    registerCallbacks(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    return rootView == null ? null : rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The layout is inflated only when the superclass returns no view.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_cashier_center_details_layout, container, false);
    }
    // Cleared only after rootView is set, so loadData can start loads from here on.
    initPending = false;
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // After the view is destroyed the widget fields are null, which is why every callback checks
    // initPending before touching them.
    rootView = null;

    toolbar = null;
    swipeRefresh = null;
    recyclerView = null;
    emptyImage = null;

    // A load still in flight now returns early instead of updating widgets that no longer exist.
    initPending = true;
  }

  private void registerCallbacks(Bundle savedInstanceState) {
    // getActivity() is non-null here because onCreate runs after the fragment is attached.
    Resources mResources = getActivity().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
    this.errorMessage = mResources.getString(R.string.toast_error_message);
    this.adapter = CashierCenterDetailAdapter_.create(getActivity());
    // A null model makes the first getDetailModel call start a load.
    this.detailModel = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    annotationHelper.notifyViewChanged((HasViews)this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
    swipeRefresh = ((SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf));
    recyclerView = ((RecyclerViewFinal) hasViews.findViewById(R.id.recyclerView));
    emptyImage = ((ImageView) hasViews.findViewById(R.id.imgEmpty));
    // setupViews runs after all four widget fields are bound.
    setupViews();
  }

  @Override
  void loadData() {
    // Calls made before the view exists are dropped, not queued.
    if (!initPending) { loadDetail(); }
  }

  /*
   * Model methods
   */
  public CashierCenterDetailModel_ getDetailModel() {
    // The load is asynchronous, so the first call returns null and a later call returns the stored
    // model.
    if (detailModel == null) {
      // With uid 5, currentPage 2 and pageCount 10, the query is "uid=5&page=2&pageCount=10".
      loadModel(getActivity(), "uid=" + uid + "&page=" + currentPage + "&pageCount=" + pageCount, "cashier_detail", "", null, null);
    }
    return detailModel;
  }

  /*
   * Loader methods
   */
  public void loadDetail() {
    // Action Declaration
    LoadModelActionHolder_ loadDetailAction = LoadModelActionHolder_.getInstance_(getActivity());

    // Action Initialization
    loadDetailAction.init(detailModel);

    // The holder gets the current detailModel, which is null or the previous page's model. The
    // load replaces the field, so the callbacks read detailModel directly.
    loadDetailAction.build(new Runnable() {
        public void run() {
          // A load that finishes after the view was destroyed stops here, before touching the null
          // widget fields.
          if (initPending) return;
          if (detailModel.getCode() == 1) {
            // currentPage advances only on code 1, so a page that failed is requested again next
            // time.
            ++currentPage;
            pageCount = detailModel.getPageCount();
            // Load more stays on while the server's current page is below its page count. For
            // example, page 2 of 3 keeps it on and page 3 of 3 turns it off.
            if (detailModel.getCurrentPage() >= detailModel.getPageCount()) {
              recyclerView.setHasLoadMore(false);
            } else {
              recyclerView.setHasLoadMore(true);
            }
            items = detailModel.getData().getResults();
            // An empty page during load more only stops the spinner and keeps the list. During a
            // refresh it shows the empty image (0 is View.VISIBLE) and hides the list (8 is
            // View.GONE).
            if (items == null || items.isEmpty()) {
              if (loadingMore) {
                recyclerView.onLoadMoreComplete();
              } else {
                swipeRefresh.onRefreshComplete();
                emptyImage.setVisibility(0);
                recyclerView.setVisibility(8);
              }
            } else {
              emptyImage.setVisibility(8);
              recyclerView.setVisibility(0);
              // loadingMore selects append versus replace, so a refresh drops earlier pages from
              // the adapter.
              if (loadingMore) {
                adapter.addData(detailModel.getData().getResults());
                recyclerView.onLoadMoreComplete();
              } else {
                adapter.setData(detailModel.getData().getResults());
                swipeRefresh.onRefreshComplete();
              }
            }
          } else {
            // Action Declaration
            ToastActionHolder_ toastAction0 = ToastActionHolder_.getInstance_(getActivity());

            // Action Initialization
            toastAction0.init(detailModel.getMsg());

            // After the server message is toasted, this runnable stops whichever spinner is
            // running and shows the empty image, even if earlier pages were on screen.
            toastAction0.build(new Runnable() {
                public void run() {
                  if (initPending) return;
                  if (loadingMore) {
                    recyclerView.onLoadMoreComplete();
                  } else {
                    swipeRefresh.onRefreshComplete();
                  }
                  emptyImage.setVisibility(0);
                  recyclerView.setVisibility(8);
                }
              });

            // Fire!
            toastAction0.execute();
          }
        }
      }, new OnFailedRunnable() {
        @Override
        public void run() {
          // On a failed load, list visibility stays as it is; only the spinner stops and
          // errorMessage is toasted.
          if (initPending) return;
          if (loadingMore) {
            recyclerView.onLoadMoreComplete();
          } else {
            swipeRefresh.onRefreshComplete();
          }
          // Action Declaration
          ToastActionHolder_ toastAction1 = ToastActionHolder_.getInstance_(getActivity());

          // Action Initialization
          toastAction1.init(errorMessage);

          toastAction1.build(null);

          // Fire!
          toastAction1.execute();
        }
      });

    // Fire!
    loadModel(getActivity(), "uid=" + uid + "&page=" + currentPage + "&pageCount=" + pageCount, "cashier_detail", "", loadDetailAction.getDone(), loadDetailAction.getFailed());
    // execute runs after loadModel has started the background load with this holder's done and
    // failed callbacks; those run the branches above when it finishes.
    loadDetailAction.execute();
  }

  /*
   * Class methods
   */
  void loadModel(final Context context, final String query, final String orderBy, final String extra, final Runnable onSuccess, final OnFailedRunnable onFailed) {
    // A null callback is replaced by a no-op, so failed is never null below.
    final OnFailedRunnable failed = (onFailed != null) ? onFailed : new OnFailedRunnable() {
        public void run() { }
      };
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
        @Override
        public void execute() {
          try {
            // The field is replaced before modelInit_ and onSuccess run, so the success callback
            // reads the newly loaded page.
            detailModel = CashierCenterDetailModel_.getModel_(context, query, orderBy, extra, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
            detailModel.modelInit_(query, orderBy, extra);
            // onSuccess runs inside the try, so an exception it throws is passed to failed as
            // well.
            if (onSuccess != null) onSuccess.run();
          } catch (Throwable t) {
            if (failed != null) {
              failed.onFailed(t);
            } else {
              Thread uiThread = Thread.currentThread();
              Thread.UncaughtExceptionHandler exceptionHandler =
                      Thread.getDefaultUncaughtExceptionHandler();
              exceptionHandler.uncaughtException(uiThread, t);
              return;
            }
          }
        }
      });
  }

  /*
   * Helper methods
   */
  private void readArguments() {
  }

  public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {

    public CashierDetailFragment build() {
      CashierDetailFragment_ fragment_ = new CashierDetailFragment_();
      // build returns a CashierDetailFragment_ that carries the builder's arguments.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
