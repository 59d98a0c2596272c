/*
 * Fragment subclass for a paged list of followed live items, here loaded with status 1 in the
 * query, plus cancelling the follow of the selected entry. onCreate makes viewHolder current so
 * restoreState can register this fragment, then onViewCreated fires onViewChanged to bind the
 * widgets and run initView. Loads and the cancel put run on BackgroundExecutor, store into the
 * inherited liveFollowedModel and followedCancelModel fields, and report back through
 * action-holder done and failed runnables. The volatile viewDestroyed flag keeps list display and
 * refresh completion from running while no view exists.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.shop.R;
import com.sellero.shop.rpc.FollowedCancelModel_;
import com.sellero.shop.rpc.LiveFollowedModel_;
import com.sellero.shop.rpc.bean.item.LiveFollowListItemsBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveFollowFragment3_ extends LiveFollowFragment3 implements HasViews, OnViewChangedListener {
    /**
     * Notifier current during onCreate; it collects this fragment as its listener and is fired
     * from onViewCreated.
     */
    private final OnViewChangedNotifier viewHolder = new OnViewChangedNotifier();
    private View rootView;
    /**
     * true from construction until onCreateView and again after onDestroyView, so showList and
     * finishRefresh skip those periods.
     */
    private volatile boolean viewDestroyed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHolder);
        // Has to run while viewHolder is current so the registration below lands on it.
        restoreState(savedInstanceState);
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the superclass supplies no view; attachToRoot false
        // leaves attaching to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_live_follow_fm_layout, container, false);
        }
        viewDestroyed = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View references are released and the flag set last, after the superclass has torn down
        // its own state.
        rootView = null;
        refreshLayout = null;
        recyclerView = null;
        emptyView = null;
        emptyImage = null;
        emptyText = null;
        selectAllLayout = null;
        titleText = null;
        deleteButton = null;
        selectAllIcon = null;
        bottomBar = null;
        viewDestroyed = true;
    }

    private void restoreState(Bundle savedInstanceState) {
        // Registers this fragment with the notifier current now; both models are reset so their
        // getters begin a fresh load.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        liveFollowedModel = null;
        followedCancelModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds the view fields and then runs initView.
        viewHolder.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binding goes through findViewById, which returns null while no root view exists; a
        // mismatched widget type fails the cast.
        refreshLayout = ((SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf));
        recyclerView = ((RecyclerViewFinal) hasViews.findViewById(R.id.dataList));
        emptyView = hasViews.findViewById(R.id.emptyView);
        emptyImage = ((ImageView) hasViews.findViewById(R.id.imgEmpty));
        emptyText = ((TextView) hasViews.findViewById(R.id.tvEmptyTitle));
        selectAllLayout = ((AutoRelativeLayout) hasViews.findViewById(R.id.arl_select_all));
        titleText = ((TextView) hasViews.findViewById(R.id.select_all));
        deleteButton = ((TextView) hasViews.findViewById(R.id.btn_delete));
        selectAllIcon = ((ImageView) hasViews.findViewById(R.id.iv_select_all));
        bottomBar = ((AutoLinearLayout) hasViews.findViewById(R.id.ll_mycollection_bottom_dialog));
        initView();
    }

    // Ignored once the view has been destroyed.
    @Override
    void showList() {
        if (!viewDestroyed) {
            showLiveFollowList();
        }
    }

    @Override
    void finishRefresh() {
        if (!viewDestroyed) {
            super.finishRefresh();
        }
    }

    /**
     * Lazy getter: a null field starts a background load and this call returns null. With uid 7
     * and page 2 the query is "uid=7&status=1&page=2".
     */
    public LiveFollowedModel_ getLiveFollowedModel() {
        if (liveFollowedModel == null) {
            loadLiveFollowedModel(getActivity(), ("uid=" + uid) + ("&status=1&page=" + page), "liveFollowed", "", null, null);
        }
        return this.liveFollowedModel;
    }

    /**
     * On a background thread the model is fetched, stored in liveFollowedModel and initialised,
     * then done runs on that same thread; a Throwable goes to the failure runnable.
     */
    void loadLiveFollowedModel(final Context context, final String query, final String orderBy, final String extra, final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable failedRunnable;
        // Missing failure handling is replaced by an empty runnable, so null is accepted.
        if (failed != null) {
            failedRunnable = failed;
        } else {
            failedRunnable = new OnFailedRunnable() {
                public void run() {
                }
            };
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    // The field is replaced by the fetched model before modelInit_ runs on it.
                    liveFollowedModel = LiveFollowedModel_.getModel_(context, query, orderBy, extra, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    liveFollowedModel.modelInit_(query, orderBy, extra);
                    if (done != null) {
                        done.run();
                    }
                } catch (final Throwable e) {
                    if (failedRunnable != null) {
                        failedRunnable.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    /**
     * Same lazy pattern for the cancel model with an empty query; null is returned until the task
     * has stored it.
     */
    public FollowedCancelModel_ getFollowedCancelModel() {
        if (followedCancelModel == null) {
            loadFollowedCancelModel(getActivity(), "", "followedCancel", "", null, null);
        }
        return this.followedCancelModel;
    }

    /**
     * Same steps as loadLiveFollowedModel, targeting followedCancelModel.
     */
    void loadFollowedCancelModel(final Context context, final String query, final String orderBy, final String extra, final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable failedRunnable;
        if (failed != null) {
            failedRunnable = failed;
        } else {
            failedRunnable = new OnFailedRunnable() {
                public void run() {
                }
            };
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    followedCancelModel = FollowedCancelModel_.getModel_(context, query, orderBy, extra, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    followedCancelModel.modelInit_(query, orderBy, extra);
                    if (done != null) {
                        done.run();
                    }
                } catch (final Throwable e) {
                    if (failedRunnable != null) {
                        failedRunnable.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    /**
     * The done callback ends the refresh and shows the list; the failed callback ends the refresh
     * and shows the generic error toast.
     */
    public void refreshLiveFollowList() {
        LoadModelActionHolder_ holder = LoadModelActionHolder_.getInstance_(getActivity());
        holder.init(liveFollowedModel);
        holder.build(new Runnable() {
            public void run() {
                finishRefresh();
                showList();
            }
        }, new OnFailedRunnable() {
            public void run() {
                finishRefresh();
                com.ixrilix.declex.action.builtin.ToastActionHolder_ Toast = ToastActionHolder_.getInstance_(getActivity());
                Toast.init(R.string.toast_error_message);
                Toast.build(null);
                Toast.execute();
            }
        });
        // The page in the query is the one showLiveFollowList advanced on the last good response,
        // so repeated calls walk forward through pages.
        loadLiveFollowedModel(getActivity(), ("uid=" + uid) + ("&status=1&page=" + page), "liveFollowed", "", holder.getDone(), holder.getFailed());
        holder.execute();
    }

    @Override
    public void loadData() {
        // Every data request from the superclass goes through the paged refresh.
        refreshLiveFollowList();
    }

    private void resetState() {
    }

    /**
     * Code 1 means success; anything else keeps the current items and toasts the server message.
     */
    public void showLiveFollowList() {
        if (liveFollowedModel.getCode() == 1) {

            // Incremented before the load-more check, so the check tests the page the next request
            // will ask for.
            page++;
            // With refreshing false the list is replaced by this page; with it true the page is
            // appended to the items already shown.
            if (!refreshing) {
                items.clear();
            }

            for (int i = 0; i < liveFollowedModel.getList().size(); i++) {
                LiveFollowListItemsBean playBackItemsBean = liveFollowedModel.getList().get(i);
                items.add(playBackItemsBean);
            }
            adapter.setItems(items, false);
            // Load more stays on while pages remain: currentPage 3 with pageCount 3 keeps it on, 4
            // with 3 turns it off.
            recyclerView.setHasLoadMore(page <= liveFollowedModel.getPageCount());
        } else {
            // The adapter is given the unchanged items so the list stays as it was.
            adapter.setItems(items, false);
            ToastActionHolder_ Toast = ToastActionHolder_.getInstance_(getActivity());
            Toast.init(liveFollowedModel.getMsg());
            Toast.build(null);
            Toast.execute();
        }
    }

    public void cancelFollow() {
        // A fresh model is built for each cancel, overwriting any previously loaded one, and
        // carries uid and selectedUid.
        followedCancelModel = new FollowedCancelModel_();
        followedCancelModel.setUid(uid);
        followedCancelModel.setAid(selectedUid);
        PutModelActionHolder_ holder = PutModelActionHolder_.getInstance_(getActivity());
        holder.init(followedCancelModel);
        holder.build(new Runnable() {
            public void run() {
                // With any other code nothing is shown and selectedUid is kept.
                if (followedCancelModel.getCode() == 1) {
                    ToastActionHolder_ Toast = ToastActionHolder_.getInstance_(getActivity());
                    Toast.init(R.string.toast_cnacel_live_follow_success);
                    Toast.build(new Runnable() {
                        @Override
                        public void run() {
                            // Runs as the toast's callback: the selection is cleared and the same
                            // items are handed to the adapter again.
                            selectedUid = "";
                            adapter.setItems(items, false);
                        }
                    });
                    Toast.execute();
                }
            }
        }, new OnFailedRunnable() {
            public void run() {
                com.ixrilix.declex.action.builtin.ToastActionHolder_ Toast = com.ixrilix.declex.action.builtin.ToastActionHolder_.getInstance_(LiveFollowFragment3_.this.getActivity());
                Toast.init(R.string.toast_error_message);
                Toast.build(null);
                Toast.execute();
            }
        });
        // The put is queued with the holder's callbacks, then the holder is executed.
        putFollowedCancelModel("", "followedCancel", "", holder.getDone(), holder.getFailed());
        holder.execute();
    }

    /**
     * Click entry point that performs the same cancel request.
     */
    public void onCancelClick() {
        cancelFollow();
    }

    /**
     * The outer Runnable runs at once on the calling thread; only the put inside the
     * BackgroundExecutor task is asynchronous.
     */
    void putFollowedCancelModel(final String key, final String modelName, final String extra, final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable failedRunnable;
        if (failed != null) {
            failedRunnable = failed;
        } else {
            failedRunnable = new OnFailedRunnable() {
                public void run() {
                }
            };
        }
        new Runnable() {
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    public void execute() {
                        try {
                            // putModel_ returning null counts as failure and is reported as a
                            // RuntimeException; a non-null result runs done.
                            if (followedCancelModel.putModel_(key, modelName, extra) == null) {
                                if (failedRunnable != null) {
                                    failedRunnable.onFailed(new RuntimeException("Put operation over field \"followedCancelModel\" failed"));
                                }
                            } else {
                                if (done != null) {
                                    done.run();
                                }
                            }
                        } catch (final Throwable e) {
                            if (failedRunnable != null) {
                                failedRunnable.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        }.run();
    }

    /**
     * Builder that always yields LiveFollowFragment3_ carrying the builder's args.
     */
    public static class FragmentBuilder_ extends FragmentBuilder {
        @Override
        public LiveFollowFragment3 build() {
            return create();
        }

        /**
         * Each call makes a new LiveFollowFragment3_ and attaches the builder's argument bundle.
         */
        public LiveFollowFragment3 create() {
            LiveFollowFragment3_ fragment_ = new LiveFollowFragment3_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
