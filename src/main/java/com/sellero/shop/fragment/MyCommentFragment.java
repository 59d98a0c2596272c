/*
 * Hosts the comment list screen and binds it to its layout. onCreate registers this fragment with
 * its own view notifier, and onCreateView inflates the layout. onViewCreated then fires the
 * notifier, so onViewChanged looks up each widget and runs setupViews. Loading goes through
 * loadComments, which the parent's refresh and load-more handlers reach via handleModelResult. It
 * wraps success and failure callbacks in a load action and hands them to loadModel, which fetches
 * the page on a background thread and stores it in the shared model field.
 */
package com.sellero.shop.fragment;

import android.content.Context;
import android.content.res.Resources;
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
import com.sellero.shop.adapter.MyCommentAdapter_;
import com.sellero.shop.rpc.MyCommentModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router(value = "my_comment")
public final class MyCommentFragment extends MyCommentListFragment implements HasViews, OnViewChangedListener {

    /**
     * Collects listeners that must run once the view hierarchy exists; this fragment registers
     * itself during onCreate, and the registry is notified from onViewCreated.
     */
    private final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();
    /**
     * Root of the inflated layout, set in onCreateView and cleared in onDestroyView; every widget
     * lookup goes through it.
     */
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's registry while setup runs so the registration in
        // bindAnnotations lands here rather than in whichever notifier was current, then restores
        // the previous one so other components keep theirs.
        OnViewChangedNotifier previouslyRegisteredViewNotifier = OnViewChangedNotifier.replaceNotifier(viewRegistry);
        bindAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previouslyRegisteredViewNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so widget lookups outside that
        // window yield null.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Falls back to inflating the layout when the parent supplies no view; attachToRoot is
            // false because the fragment manager adds the returned view to the container itself.
            rootView = inflater.inflate(R.layout.fragment_mycomment_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root and every bound widget so no views are held after they are destroyed; the
        // load callbacks check recyclerView for null and skip UI updates once this has run.
        rootView = null;
        toolbar = null;
        headImage = null;
        idText = null;
        usernameText = null;
        refreshLayout = null;
        recyclerView = null;
    }

    /**
     * Runs before super.onCreate: reads the error string, creates the adapter and starts with no
     * model so the first getModel call triggers a load.
     */
    private void bindAnnotations(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorMessage = resources_.getString(R.string.toast_error_message);
        adapter = MyCommentAdapter_.newInstance(getActivity());
        model = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated so the root view is already stored; the notifier then
        // calls onViewChanged on this fragment.
        viewRegistry.notifyViewChanged(this);
    }

    public static MyCommentFragmentBuilder builder() {
        return new MyCommentFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        headImage = ((ImageView) hasViews.findViewById(R.id.mycomment_head_img));
        idText = ((TextView) hasViews.findViewById(R.id.mycomment_id_txt));
        usernameText = ((TextView) hasViews.findViewById(R.id.mycomment_username_txt));
        refreshLayout = ((SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf));
        recyclerView = ((RecyclerViewFinal) hasViews.findViewById(R.id.recyclerView));
        // Runs only after every widget field is assigned, because setupViews dereferences the
        // toolbar, texts, image and lists directly.
        setupViews();
    }

    public MyCommentModel_ getModel() {
        // Only a call made while model is null starts a fetch, built from the current uid and
        // page, e.g. uid 42 and page 1 give uid=42&page=1. The fetch runs in the background, so
        // the value returned is whatever model holds at return time and may be set later by that
        // task.
        if (this.model == null) {
            String query_ = "uid=" + uid + "&page=" + page;
            String orderBy_ = "mycomment";
            String additional_ = "";
            loadModel(getActivity(), query_, orderBy_, additional_, null,
                    null);
        }
        return this.model;
    }

    void loadModel(final Context context,
                   final String query,
                   final String orderBy,
                   final String additional,
                   final Runnable success,
                   OnFailedRunnable fail
                   ) {
        // A missing failure handler is replaced by an empty one so the catch block always has
        // something to report to.
        final OnFailedRunnable failed = fail != null ? fail :
                new OnFailedRunnable() {
                    @Override
                    public void run() {}
                };
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0, "") {
                    @Override
                    public void execute() {
                        try {
                            // Fetches and initialises the page on the background thread; model is
                            // assigned before modelInit_ and success run, so the success callback
                            // sees the new data. Any throwable, including one from success itself,
                            // goes to the failure handler.
                            model = MyCommentModel_
                                    .getModel_(context, query, orderBy, additional,
                                    Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                            model.modelInit_(query,orderBy,additional);
                            if (success != null) {
                                success.run();
                            }
                        } catch (Throwable e) {
                            if (failed != null) {
                                failed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().
                                        uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });

    }

    public void loadComments() {
        // Builds a load action whose done and failed callbacks update the list, passes those
        // callbacks to loadModel as its success and failure handlers, then executes the action.
        LoadModelActionHolder_ holder_ = LoadModelActionHolder_.getInstance_(MyCommentFragment.this.getActivity());
        holder_.init(this.model);
        holder_.build(new Runnable() {
                          public void run() {
                              // Skips all UI work if the view was destroyed while the page was
                              // loading.
                              if (recyclerView != null) {
                                  if (model.getCode() == 1) {
                                      // A code of 1 is treated as success. The next page to
                                      // request is one past the page just returned, and load-more
                                      // turns off at the last page: current page 2 of 3 sets page
                                      // to 3 and keeps load-more on, while page 3 of 3 turns it
                                      // off.
                                      page = model.getCurrentPage() + 1;
                                      if (model.getCurrentPage() >= model.getPageCount()) {
                                          recyclerView.setHasLoadMore(false);
                                      } else {
                                          recyclerView.setHasLoadMore(true);
                                      }

                                      // When refreshing is true (set by loadMore), results are
                                      // appended and the load-more footer is finished; otherwise
                                      // (set by onRefresh), the list is replaced and the
                                      // pull-to-refresh spinner is stopped.
                                      if (refreshing) {
                                          adapter.addData(model.getResult());
                                          recyclerView.onLoadMoreComplete();
                                      } else {
                                          adapter.setData(model.getResult());
                                          refreshLayout.onRefreshComplete();
                                      }
                                  } else {
                                      // Other codes show the server's message and stop whichever
                                      // loading indicator is active when the toast action runs.
                                      ToastActionHolder_ toaster = ToastActionHolder_.getInstance_(MyCommentFragment.this.getActivity());
                                      toaster.init(model.getMsg());
                                      toaster.build(new Runnable() {
                                          public void run() {
                                              if (refreshing) {
                                                  recyclerView.onLoadMoreComplete();
                                              } else {
                                                  refreshLayout.onRefreshComplete();
                                              }
                                          }

                                      });
                                      toaster.execute();
                                  }
                              }
                          }
                      },
                new OnFailedRunnable() {
                    @Override
                    public void run() {
                        // On failure the active indicator is stopped if the view still exists, and
                        // a generic error toast is shown either way.
                        if (recyclerView != null) {
                            if (refreshing) {
                                recyclerView.onLoadMoreComplete();
                            } else {
                                refreshLayout.onRefreshComplete();
                            }
                        }
                        ToastActionHolder_ toaster = ToastActionHolder_.getInstance_(MyCommentFragment.this.getActivity());
                        toaster.init(R.string.toast_error_message);
                        toaster.build(null);
                        toaster.execute();
                    }
                }
        );
        // Requests with the current uid and page, so a refresh (page reset to 1) fetches the first
        // page and a load-more fetches the page stored by the last success.
        loadModel(getActivity(),
                "uid=" + uid + "&page=" + page,
                "mycomment",
                "",
                holder_.getDone(),
                holder_.getFailed()
        );
        holder_.execute();
    }

    @Override
    public void handleModelResult() {
        // Overrides the parent's version so both refresh and load-more go through loadComments.
        loadComments();
    }

    private void noOp() {
    }

    public static class MyCommentFragmentBuilder extends FragmentBuilder {

        @Override
        public Object build() {
            return newInstance();
        }

        public MyCommentListFragment newInstance() {
            MyCommentFragment fragment_ = new MyCommentFragment();
            // Passes the builder's argument bundle on so the new fragment receives any arguments
            // set on the builder.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
