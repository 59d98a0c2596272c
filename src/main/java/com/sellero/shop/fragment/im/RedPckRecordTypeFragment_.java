/*
 * Fragment subclass that wires views, arguments, resources and record loading around
 * RedPckRecordTypeFragment. onCreate reads the isGet argument and the string resources, and
 * registers for view binding. onViewCreated then binds the refresh layout, the list and the empty
 * view and calls initViews. loadSentRecords and loadReceivedRecords each build a RedRecordModel_
 * for the current user and page and put it through a background task. The success callback runs
 * handleResponse, which calls appendRecords to update the page and the adapter. viewPending is
 * false only between onCreateView and onDestroyView, and while it is true, response handling and
 * finishLoading are skipped.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.RedPckRecordAdapter_;
import com.sellero.shop.rpc.RedRecordModel_;
import com.sellero.shop.rpc.bean.RedRecordBean;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RedPckRecordTypeFragment_ extends RedPckRecordTypeFragment
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Equals the literal "isGet" that readArguments and FragmentBuilder_.setIsGet use.
     */
    public static final String IS_GET_KEY = "isGet";
    private View rootView;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * True before onCreateView and again after onDestroyView. volatile makes the latest value
     * visible to any thread that reads it.
     */
    private volatile boolean viewPending = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's viewHelper as the current notifier, so the listener registered
        // in init attaches to it. The previous notifier is restored once super.onCreate returns.
        org.androidannotations.api.view.OnViewChangedNotifier anotherViewNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        // init runs before super.onCreate, so the arguments, messages and adapter are already set
        // when the parent's onCreate runs.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(anotherViewNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when rootView is null.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // A view from the parent takes priority. The layout is inflated only when the parent
        // returns null, with attachToRoot false because the fragment manager adds the view to
        // viewGroup itself.
        rootView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_red_pck_record_type_layout, viewGroup, false);
        }
        viewPending = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the destroyed views be released while the fragment
        // instance lives on. Setting viewPending stops later responses from touching the adapter
        // and the loading state.
        rootView = null;
        swipeRefresh = null;
        recyclerView = null;
        emptyView = null;
        viewPending = true;
    }

    private void init(Bundle savedInstanceState) {
        // getActivity() has to be non-null here. That holds because onCreate is called only after
        // the fragment is attached.
        Resources resources = getActivity().getResources();
        // Registers on whichever notifier onCreate swapped in, which is viewHelper.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        readArguments();
        this.extraId = resources.getString(R.string.progress_message);
        this.errorMessage = resources.getString(R.string.toast_error_message);
        this.adapter = RedPckRecordAdapter_.create(getActivity());
        // Left null so getRedRecordModel can create it lazily. Each load method replaces it with a
        // fresh model.
        this.redRecordModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, so the view fields are bound after the parent's onViewCreated has
        // run.
        this.viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Lookups go through findViewById on rootView, which is set in onCreateView, so binding
        // works only after that.
        swipeRefresh = (SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf);
        recyclerView = (RecyclerViewFinal) hasViews.findViewById(R.id.recyclerView);
        emptyView = hasViews.findViewById(R.id.emptyView);
        // initViews runs only after all three fields are assigned.
        initViews();
    }

    private void readArguments() {
        Bundle args = getArguments();
        // With no arguments or no "isGet" key, isGet keeps its current field value.
        if (args != null) {
            if (args.containsKey("isGet")) {
                this.isGet = args.getBoolean("isGet");
            }
        }
    }

    @Override
    void handleResponse() {
        // Skips appendRecords when no view exists, for example when a response arrives after
        // onDestroyView.
        if (!viewPending) {
            appendRecords();
        }
    }

    @Override
    void finishLoading() {
        // Like handleResponse, this ends loading only while a view exists.
        if (!viewPending) {
            super.finishLoading();
        }
    }

    public RedRecordModel_ getRedRecordModel() {
        // initModel runs on a background task, so this returns at once and may still return null
        // on the first call.
        if (redRecordModel == null) {
            initModel(this.getActivity(), "", "red_record", "", null, null);
        }
        return redRecordModel;
    }

    void initModel(final Context context, final String name, final String type, final String value, final Runnable onSuccess, OnFailedRunnable onFailed) {
        // A null onFailed is replaced by a no-op, so setup errors are then dropped without a
        // report.
        final OnFailedRunnable failure = onFailed == null ? new OnFailedRunnable() {
            @Override
            public void run() {}
        } : onFailed;
        // Prepare the Async model initialization action
        org.androidannotations.api.BackgroundExecutor.Task asyncInitModel;
        asyncInitModel = new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // The model is created and initialised before onSuccess runs, all inside the
                    // background task.
                    redRecordModel = RedRecordModel_.getModel_(context, name, type, value, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    redRecordModel.modelInit_(name, type, value);
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } catch (final Throwable throwable) {
                    if (failure != null) {
                        failure.onFailed(throwable);
                    } else {
                        // If none failure listener is provided -> just crash the app
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    }
                }
            }
        };
        org.androidannotations.api.BackgroundExecutor.execute(asyncInitModel);
    }

    private void reset() {}

    public void loadSentRecords() {
        // Each load creates a fresh model and drops any earlier one. It carries the current user's
        // uid and ticket, the page and condition "2".
        redRecordModel = new RedRecordModel_();
        redRecordModel.setUid(AppGlobals.currentUser.getUid());
        redRecordModel.setTicket(AppGlobals.currentUser.getTicket());
        // pageNumber is sent as a decimal string, so for example 3 becomes "3".
        redRecordModel.setP(pageNumber + "");
        // This value is the only difference from loadReceivedRecords, which sets "1".
        redRecordModel.setCondition("2");

        PutModelActionHolder_ putModelAction = PutModelActionHolder_.getInstance_(this.getActivity());
        putModelAction.init(redRecordModel);
        // On success the response is handled and loading ends. On failure, errorMessage is shown
        // in a toast whose callback calls finishLoading.
        putModelAction.build(new Runnable() {
            @Override
            public void run() {
                handleResponse();
                finishLoading();
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                // display a message using Toast when loading the model fails!
                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(RedPckRecordTypeFragment_.this.getActivity());
                toastAction.init(errorMessage);
                toastAction.build(new Runnable() {
                    @Override
                    public void run() {
                        finishLoading();
                    }
                });
                toastAction.execute();
            }
        });
        // putModel receives the action's done and failed runnables as its callbacks and schedules
        // the background put before execute is called.
        putModel("", "red_record", "", putModelAction.getDone(), putModelAction.getFailed());// load the model response
        putModelAction.execute();
    }

    @Override
    public void loadSendRecords() {
        // Delegates to loadSentRecords.
        loadSentRecords();
    }

    void putModel(final String name, final String type, final String value, final Runnable onSuccess, OnFailedRunnable onFailed) {
        // As in initModel, a null onFailed becomes a no-op.
        final OnFailedRunnable failure = onFailed == null ? new OnFailedRunnable() {
            @Override
            public void run() {}
        } : onFailed;
        // The Runnable runs at once on the calling thread. Its only job is to schedule the task
        // through BackgroundExecutor.
        new Runnable() {
            @Override
            public void run() {
                // Prepare the Async putModel action
                org.androidannotations.api.BackgroundExecutor.Task asyncPutModel = new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
                    @Override
                    public void execute() {
                        try {
                            // A null result counts as a failure and is reported as a
                            // RuntimeException that names the field. onSuccess runs only for a
                            // non-null result, on the executor's thread.
                            if (redRecordModel.putModel_(name, type, value) == null) {
                                if (failure != null) {
                                    failure.onFailed(new RuntimeException("Put operation over field \"redRecordModel\" failed"));
                                }
                            } else {
                                // Perform the putModel callback only if the put returned a result
                                if (onSuccess != null) {
                                    onSuccess.run();
                                }
                            }
                        } catch (final Throwable throwable) {
                            if (failure != null) {
                                failure.onFailed(throwable);
                            } else {
                                // If none failure listener is provided -> just crash the app
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                            }
                        }
                    }
                };
                org.androidannotations.api.BackgroundExecutor.execute(asyncPutModel);
            }
        }.run();
    }

    public void loadReceivedRecords() {
        // Same steps as loadSentRecords, but with condition "1".
        redRecordModel = new RedRecordModel_();
        redRecordModel.setUid(AppGlobals.currentUser.getUid());
        redRecordModel.setTicket(AppGlobals.currentUser.getTicket());
        redRecordModel.setP(pageNumber + "");
        redRecordModel.setCondition("1");

        PutModelActionHolder_ putModelAction = PutModelActionHolder_.getInstance_(this.getActivity());
        putModelAction.init(redRecordModel);
        putModelAction.build(new Runnable() {
            @Override
            public void run() {
                handleResponse();
                finishLoading();
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                // display a message using Toast when loading the model fails!
                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(RedPckRecordTypeFragment_.this.getActivity());
                toastAction.init(errorMessage);
                toastAction.build(new Runnable() {
                    @Override
                    public void run() {
                        finishLoading();
                    }
                });
                toastAction.execute();
            }
        });
        putModel("", "red_record", "", putModelAction.getDone(), putModelAction.getFailed());// load the model response
        putModelAction.execute();
    }

    @Override
    public void loadReceiveRecords() {
        // Delegates to loadReceivedRecords.
        loadReceivedRecords();
    }

    public void appendRecords() {
        // The anonymous Runnable runs immediately on the calling thread. records holds just the
        // page read below.
        new Runnable() {
            List<RedRecordBean> records;
            @Override
            public void run() {
                // Any code other than 1 shows the model's msg in a toast and leaves pageNumber and
                // the adapter unchanged.
                if (redRecordModel.getCode() == 1) {
                    // For example, a refresh at pageNumber 1 that returns 10 records sets the
                    // adapter to those 10 and leaves pageNumber at 2 for the next load-more.
                    pageNumber++;
                    headerView.bind(redRecordModel);
                    records = redRecordModel.getData();
                    // A null or empty page leaves the adapter as it is on load-more, while a
                    // refresh that returns nothing clears the old list. pageNumber still advances.
                    // Load-more appends to the list, while a refresh replaces it.
                    if (isLoadMore) {
                        if (records != null && !records.isEmpty()) {
                            adapter.addData(records);
                        }
                    } else {
                        adapter.setData(records != null ? records : new ArrayList<RedRecordBean>());
                    }
                } else {
                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(RedPckRecordTypeFragment_.this.getActivity());
                    toastAction.init(redRecordModel.getMsg());
                    toastAction.build(null);
                    toastAction.execute();
                }
                // Runs in both branches, so loading ends whether or not the code was 1.
                finishLoading();
            }
        }.run();
    }

    public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {

        /**
         * Each call creates a new fragment that carries the builder's args, which readArguments
         * reads in onCreate.
         */
        public RedPckRecordTypeFragment build() {
            RedPckRecordTypeFragment_ fragment = new RedPckRecordTypeFragment_();
            fragment.setArguments(args);
            return fragment;
        }

        public FragmentBuilder_ setIsGet(boolean isGet) {
            // Stored under the key that readArguments looks for.
            args.putBoolean("isGet", isGet);
            return this;
        }


    }
}
