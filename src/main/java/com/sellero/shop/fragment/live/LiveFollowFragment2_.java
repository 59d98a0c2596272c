/*
 * Fragment subclass that shows a paged list of followed live items and cancels a follow for the
 * selected entry. onCreate registers this fragment with viewNotifier. onCreateView keeps or
 * inflates the root view, and onViewCreated fires onViewChanged, which binds the widgets and runs
 * initView. Loads and puts run on BackgroundExecutor; their results land in the inherited
 * liveFollowedModel and followedCancelModel fields and come back through an action holder's done
 * or failed runnable. viewDestroyed, cleared in onCreateView and set in onDestroyView, makes
 * showList and finishRefresh do nothing when a callback arrives while no view exists.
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

/**
 * 直播关注列表页
 */
public final class LiveFollowFragment2_
    extends LiveFollowFragment2
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Holds the listeners registered while it is the current notifier during onCreate; initFields
     * adds this fragment, and onViewCreated fires them.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Root view returned by onCreateView; findViewById looks through it, and it is null before
     * onCreateView and after onDestroyView.
     */
    private View rootView;
    /**
     * Starts true so callbacks before the first onCreateView are ignored; volatile so writes from
     * lifecycle methods are seen by code reached from BackgroundExecutor tasks.
     */
    private volatile boolean viewDestroyed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value replaceNotifier returns is kept and handed back after super.onCreate, so
        // viewNotifier is installed only while initFields and super.onCreate run.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // initFields must run while viewNotifier is current, or the listener registration would go
        // to another notifier and onViewChanged would never be called.
        initFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // With no root view every lookup yields null, so onViewChanged run at that time would
        // leave all widget fields null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins; the default layout is inflated only when it returns
        // null, with attachToRoot false so the container is not joined here.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_live_follow_fm_layout, container, false);
        }
        // From here on, showList and finishRefresh reach the superclass logic.
        viewDestroyed = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping view references lets the old hierarchy be collected while the fragment instance
        // lives on; the flag is set last so callbacks stop touching views.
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

    private void initFields(Bundle savedInstanceState) {
        // Registers on the notifier current at this moment, which is viewNotifier when called from
        // onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(((org.androidannotations.api.view.OnViewChangedListener) this));
        // Both models start null so the getters below kick off a load on first use.
        liveFollowedModel = null;
        followedCancelModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass setup, then triggers onViewChanged with this fragment as the
        // view source.
        viewNotifier.notifyViewChanged(((org.androidannotations.api.view.HasViews) this));
    }

    public static LiveFollowFragment2_.FragmentBuilder_ builder() {
        return new LiveFollowFragment2_.FragmentBuilder_();
    }

    /**
     * 绑定布局中的控件并初始化视图
     */
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Each lookup goes through findViewById above; an id absent from the layout leaves its
        // field null, and a widget of another type throws ClassCastException on the cast.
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
        // initView runs last, after every widget field has been bound.
        initView();
    }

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
     * A null field starts an asynchronous load and this call still returns null; the field is
     * filled later by the background task. With uid 42 and page 1 the query is
     * "uid=42&status=2&page=1".
     */
    public LiveFollowedModel_ getLiveFollowedModel() {
        if (liveFollowedModel == null) {
            loadLiveFollowedModel(getActivity(), "uid=" + uid + "&status=2&page=" + page, "liveFollowed", "", ((Runnable) null), ((OnFailedRunnable) null));
        }
        return liveFollowedModel;
    }

    /**
     * Fetches the model on a background thread, stores it in liveFollowedModel, initialises it
     * with the same arguments, then runs onSuccess on that thread; any Throwable from these steps
     * is passed to the failure handler.
     */
    void loadLiveFollowedModel(final Context context, final String query, final String orderBy, final String key, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        // A null onFailed is replaced by an empty handler, so callers may pass null.
        final OnFailedRunnable failureHandler = onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LiveFollowFragment2_.this.liveFollowedModel = LiveFollowedModel_.getModel_(context, query, orderBy, key, Arrays.asList(new Class[] {
                        Annotation.class, ServerModel.class, Model.class
                    }));
                    LiveFollowFragment2_.this.liveFollowedModel.modelInit_(query, orderBy, key);
                    if (onSuccess!= null) {
                        onSuccess.run();
                    }
                } catch (Throwable e) {
                    if (failureHandler != null) {
                        failureHandler.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    /**
     * Same lazy pattern as getLiveFollowedModel, with an empty query; returns null until the
     * background load has stored the model.
     */
    public FollowedCancelModel_ getFollowedCancelModel() {
        if (followedCancelModel == null) {
            loadFollowedCancelModel(getActivity(), "", "followedCancel", "", ((Runnable) null), ((OnFailedRunnable) null));
        }
        return followedCancelModel;
    }

    /**
     * Mirrors loadLiveFollowedModel for followedCancelModel: fetch, store, modelInit_, then
     * onSuccess, with errors sent to the failure handler.
     */
    void loadFollowedCancelModel(final Context context, final String query, final String orderBy, final String key, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable failureHandler = onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LiveFollowFragment2_.this.followedCancelModel = FollowedCancelModel_.getModel_(context, query, orderBy, key, Arrays.asList(new Class[] {
                        Annotation.class, Model.class, ServerModel.class
                    }));
                    LiveFollowFragment2_.this.followedCancelModel.modelInit_(query, orderBy, key);
                    if (onSuccess!= null) {
                        onSuccess.run();
                    }
                } catch (Throwable e) {
                    if (failureHandler != null) {
                        failureHandler.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    /**
     * Wires a load action whose done callback ends the refresh animation and shows the list, and
     * whose failed callback ends it and shows the generic error toast.
     */
    public void refreshLiveFollowList() {
        LoadModelActionHolder_ actionLoadLiveFollowedModel = LoadModelActionHolder_.getInstance_(getActivity());
        // On the first call liveFollowedModel may still be null; the holder is given whatever the
        // field holds now.
        actionLoadLiveFollowedModel.init(liveFollowedModel);

        actionLoadLiveFollowedModel.build(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
                showList();
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                finishRefresh();
                ToastActionHolder_ actionToast = ToastActionHolder_.getInstance_(getActivity());
                actionToast.init(R.string.toast_error_message);
                actionToast.build(null);
                actionToast.execute();
            }
        });

        // The query uses the current page, and showLiveFollowList increments page after a good
        // response, so the next call asks for the next page.
        loadLiveFollowedModel(getActivity(),"uid=" + uid + "&status=2&page=" + page, "liveFollowed", "", actionLoadLiveFollowedModel.getDone(),actionLoadLiveFollowedModel.getFailed());
// Runs after the background load has been queued with this holder's done and failed runnables.
actionLoadLiveFollowedModel.execute();
    }

    @Override
    public void loadData() {
        // Every data request from the superclass goes through the paged refresh above.
        this.refreshLiveFollowList();
    }

    private void resetState() {

    }


    /**
     * Code 1 takes the success branch. When refreshing is false the old items are cleared before
     * the new page is added; when true the page is appended.
     */
    public void showLiveFollowList() {
        if (liveFollowedModel.getCode() == 1) {//获取数据成功
            // page is bumped before the load-more test below, so the test compares the next page
            // to fetch with the page count.
            page++;
            if (!refreshing) {//刷新前先清理数据
                items.clear();
            }
            for (int i = 0; i < liveFollowedModel.getList().size(); i++) {
                LiveFollowListItemsBean liveListByIdItems = liveFollowedModel.getList().get(i);
                items.add(liveListByIdItems);
            }
            adapter.setItems(items,false);
            // Example: with pageCount 2, a response at page 1 makes page 2 and keeps load more on;
            // the next response makes page 3 and turns it off.
            boolean hasMore = page <= liveFollowedModel.getPageCount();
            recyclerView.setHasLoadMore(hasMore);
        } else {//获取数据失败
            // On a failed code the current items are shown again unchanged and the server message
            // is toasted.
            adapter.setItems(items,false);
            ToastActionHolder_ action = ToastActionHolder_.getInstance_(getActivity());
            action.init(liveFollowedModel.getMsg());
action.build(null);
action.execute();
        }

    }

    /**
     * 取消关注直播预约
     */
    public void cancelFollow() {
        // A new model replaces any loaded one, carrying the user id and the selected id that the
        // put sends.
        followedCancelModel = new FollowedCancelModel_();
        followedCancelModel.setUid(uid);
        followedCancelModel.setAid(selectedUid);
        final PutModelActionHolder_ actionPutFollowedCancelModel = PutModelActionHolder_.getInstance_(getActivity());
        actionPutFollowedCancelModel.init(followedCancelModel);

        actionPutFollowedCancelModel.build(new Runnable() {
            @Override
            public void run() {
                // When the server code is not 1 the done callback shows nothing and leaves the
                // selection as it is.
                if (followedCancelModel.getCode() == 1) {
                    ToastActionHolder_ actionToast = ToastActionHolder_.getInstance_(getActivity());
                    actionToast.init(R.string.toast_cnacel_live_follow_success);

                    actionToast.build(new Runnable() {
                        @Override
                        public void run() {
                            // Runs as the toast's callback: the selection is cleared and the
                            // adapter gets the same item list again; no item is removed here.
                            selectedUid = "";
                            adapter.setItems(items,false);
                        }
                    });
                    actionToast.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                ToastActionHolder_ action =ToastActionHolder_.getInstance_(getActivity());
                action.init(R.string.toast_error_message);
                action.build(null);
                action.execute();
            }
        });

        // The put is queued with the holder's done and failed runnables before the holder
        // executes.
        putFollowedCancelModel("", "followedCancel", "", actionPutFollowedCancelModel.getDone(), actionPutFollowedCancelModel.getFailed());
        actionPutFollowedCancelModel.execute();
    }

    /**
     * Alias that performs the same cancel request.
     */
    public void unfollow() {
        cancelFollow();
    }

    /**
     * A null result from putModel_ is reported to the failure handler as a RuntimeException; a
     * non-null result runs onSuccess, both on the background thread.
     */
    void putFollowedCancelModel(final String key, final String orderBy, final String value, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable failureHandler = onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        // This Runnable runs at once on the calling thread; the put itself happens inside the task
        // given to BackgroundExecutor.execute.
        new Runnable() {
            @Override
            public void run() {
                org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            // Execute the put for the model and propagate result to onSuccess
                            if (LiveFollowFragment2_.this.followedCancelModel.putModel_(key, orderBy, value) == null) {
                                if (failureHandler != null) {
                                    failureHandler.onFailed(new RuntimeException("Put operation over field \"followedCancelModel\" failed"));
                                }
                            } else
                                if (onSuccess != null) {
                                    onSuccess.run();
                                }
                        } catch (Throwable e) {
                            if (failureHandler != null) {
                                failureHandler.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        }
        .run();
    }

    /**
     * Builds a new LiveFollowFragment2_ on each create call and gives it the builder's argument
     * bundle.
     */
    public static class FragmentBuilder_
        extends org.androidannotations.api.builder.FragmentBuilder
    {

        @Override
        public LiveFollowFragment2 build() {
            return create();
        }

        public LiveFollowFragment2 create() {
            com.sellero.shop.fragment.live.LiveFollowFragment2_ mFragment_ = new com.sellero.shop.fragment.live.LiveFollowFragment2_();
            mFragment_.setArguments(args);
            return mFragment_;
        }
    }

}
