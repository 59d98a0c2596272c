/*
 * Subclasses PointsPckDetailActivity as a fragment that loads one package record by id and shows
 * it. Arguments set through FragmentBuilder_ are read in onCreate, before the view exists. Once
 * the view is created, onViewChanged binds the layout's views, attaches the two click handlers and
 * calls reload. requestRedPckInfo shows a progress dialog, sends the id to the server on a
 * background thread and routes the result to showPckInfo or to a toast. The viewDestroyed flag,
 * set by the view lifecycle, stops results that arrive late from touching cleared views.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.SelectRedPckInfoModel_;
import com.sellero.shop.rpc.bean.PackageInfoBean;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;

import java.lang.annotation.Annotation;
import java.util.Arrays;

/**
 * Registers this class with the activity router under the route name point_pck.
 */
@Router("point_pck")
public final class PointsPckDetailActivity_ extends PointsPckDetailActivity implements HasViews, OnViewChangedListener {

    /**
     * Must equal the literal key in FragmentBuilder_.withRedId, or readArguments will
     * not find the value.
     */
    public static final String RED_ID_ARG = "red_id";

    /**
     * Must equal the key used in FragmentBuilder_.withSendUserId; readArguments copies this value
     * into ownerUid.
     */
    public static final String SEND_USER_ID_ARG = "sendUserId";

    private View rootView;
    private TextView recordView;
    private TextView closeCoinPageView;
    /**
     * Per-instance notifier; onCreate makes it the current one just long enough for initialize to
     * register this fragment as its listener.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * Starts true, so showPckInfo draws nothing before onCreateView runs. Volatile, so a write on
     * the main thread is visible to callbacks on other threads.
     */
    private volatile boolean viewDestroyed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initialize runs while this notifier is current, so the registration goes to
        // viewNotifier. The previous notifier is restored afterwards so that other components
        // register where they did before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int viewId) {
        // Returns null before onCreateView and after onDestroyView, because rootView is only set
        // in between.
        return (rootView == null ? null : rootView.findViewById(viewId));
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Falls back to the see_detail_get layout when the superclass supplies no view.
            rootView = inflater.inflate(R.layout.see_detail_get, container, false);
        }
        viewDestroyed = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing every view reference stops a destroyed view from being held. Setting
        // viewDestroyed last makes any later showPckInfo call a no-op.
        this.rootView = null;
        this.nameView = null;
        this.dateView = null;
        this.titleView = null;
        this.avatarView = null;
        this.pointsView = null;
        this.remarkView = null;
        this.grabButton = null;
        this.recallButton = null;
        this.claimedView = null;
        this.unavailableView = null;
        viewDestroyed = true;
    }

    private void initialize(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readArguments();
        progressMessage = resources_.getString(R.string.progress_message);
        errorMessage = resources_.getString(R.string.toast_error_message);
        // A null model makes getSelectRedPckInfoModel start a lazy load on its first call.
        redPckModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Delivers this fragment to onViewChanged, which looks up views through the findViewById
        // override above.
        viewNotifier.notifyViewChanged((HasViews) this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is missing from the inflated layout. The null checks
        // below then skip attaching that click handler.
        nameView = (TextView) hasViews.findViewById(R.id.red_packge_record);
        dateView = (TextView) hasViews.findViewById(R.id.close_coin_page);
        titleView = (TextView) hasViews.findViewById(R.id.sb_red_pck);
        avatarView = (ImageView) hasViews.findViewById(R.id.i_image);
        pointsView = (TextView) hasViews.findViewById(R.id.red_pck_num);
        remarkView = (TextView) hasViews.findViewById(R.id.red_mark);
        grabButton = (TextView) hasViews.findViewById(R.id.yi_cun);
        recallButton = (TextView) hasViews.findViewById(R.id.yi_ling);
        claimedView = (TextView) hasViews.findViewById(R.id.wei_ling);
        unavailableView = (TextView) hasViews.findViewById(R.id.shi_xiao);
        {
            View view = nameView;
            if (view != null) {
                recordView = nameView;
                view.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View _view) {
                        onRecordClick();
                    }
                });
            }
        }
        {
            View view = dateView;
            if (view != null) {
                closeCoinPageView = dateView;
                view.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View _view) {
                        onCloseClick();
                    }
                });
            }
        }
        // Runs only after every view field is bound, so reload can use them.
        reload();
    }

    private void readArguments() {
        Bundle args = getArguments();
        // With no arguments, or a missing key, redId and ownerUid keep whatever value they already
        // had.
        if (args != null) {
            if (args.containsKey(RED_ID_ARG)) {
                redId = args.getString(RED_ID_ARG);
            }
            if (args.containsKey(SEND_USER_ID_ARG)) {
                ownerUid = args.getString(SEND_USER_ID_ARG);
            }
        }
    }

    @Override
    void showPckInfo(PackageInfoBean packageInfoBean) {
        // Results can come back after onDestroyView has cleared the views. Those results are
        // dropped instead of being drawn.
        if (viewDestroyed == false) {
            super.showPckInfo(packageInfoBean);
        }
    }

    public SelectRedPckInfoModel_ getSelectRedPckInfoModel() {
        if (redPckModel == null) {
            // The load runs on a background thread, so the value returned just below can still be
            // null on the first call.
            loadModel(getActivity(), "", "pkg_info", "", null, null);
        }
        return redPckModel;
    }

    void loadModel(final Context context, final String data, final String outFrom, final String outField, final Runnable load_model_done, OnFailedRunnable _load_model_failed) {
        final OnFailedRunnable load_model_failed;
        // When no failure callback is passed, a no-op one is used, and load errors are then
        // ignored.
        if (_load_model_failed != null) {
            load_model_failed = _load_model_failed;
        } else {
            load_model_failed = new OnFailedRunnable() {

                @Override
                public void run() {
                }
            };
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // On success the model field is replaced, then initialised with the same data,
                    // outFrom and outField values, and only then is the done callback run.
                    redPckModel = SelectRedPckInfoModel_.getModel_(context, data, outFrom, outField, Arrays.asList(new Class[] { Annotation.class, ServerModel.class, Model.class }));
                    redPckModel.modelInit_(data, outFrom, outField);
                    if (load_model_done != null) {
                        load_model_done.run();
                    }
                } catch (Throwable e) {
                    if (load_model_failed != null) {
                        load_model_failed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    private void emptyHook() {
    }

    public void requestRedPckInfo(final String id) {
        // This Runnable is run at once on the calling thread. Its redId field shadows the
        // fragment's redId, so the id passed in is the one sent to the server.
        new Runnable() {

            String redId = id;

            Dialog dialog;

            PackageInfoBean bean;

            @Override
            public void run() {
                // Each request replaces the model with a fresh instance, so nothing from an
                // earlier response carries over.
                redPckModel = new SelectRedPckInfoModel_();
                ProgressDialogActionHolder_ button_action_ = ProgressDialogActionHolder_.getInstance_(getActivity());
                button_action_.init();
                button_action_.message(progressMessage);
                button_action_.build(new Runnable() {

                    @Override
                    public void run() {
                        dialog.setCanceledOnTouchOutside(false);
                        redPckModel.setRedId(redId);
                        PutModelActionHolder_ button_action_ = PutModelActionHolder_.getInstance_(getActivity());
                        button_action_.init(redPckModel);
                        // The done and failed callbacks are registered first. getDone and
                        // getFailed then hand them to putModel, which runs them once the
                        // background put finishes.
                        button_action_.build(new Runnable() {

                            @Override
                            public void run() {
                                // The dialog is dismissed before the result is checked, so it
                                // closes on both the success path and the server-error path.
                                dialog.dismiss();
                                // A response code of 1 means success. For example, code 1 with
                                // data calls showPckInfo, code 1 without data toasts errorMessage
                                // and then calls handleBackPressed, and any other code toasts the
                                // server's own message.
                                if (redPckModel.getCode() == 1) {
                                    bean = redPckModel.getData();
                                    if (bean != null) {
                                        showPckInfo(bean);
                                    } else {
                                        ToastActionHolder_ button_action_ = ToastActionHolder_.getInstance_(getActivity());
                                        button_action_.init(errorMessage);
                                        button_action_.build(new Runnable() {

                                            @Override
                                            public void run() {
                                                handleBackPressed();
                                            }
                                        });
                                        button_action_.execute();
                                    }
                                } else {
                                    ToastActionHolder_ button_action_ = ToastActionHolder_.getInstance_(getActivity());
                                    button_action_.init(redPckModel.getMsg());
                                    button_action_.build(null);
                                    button_action_.execute();
                                }
                            }
                        }, new OnFailedRunnable() {

                            @Override
                            public void run() {
                                ToastActionHolder_ button_action_ = ToastActionHolder_.getInstance_(getActivity());
                                button_action_.init(errorMessage);
                                // On a transport failure, the dialog is dismissed from the toast's
                                // callback instead of directly.
                                button_action_.build(new Runnable() {

                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                });
                                button_action_.execute();
                            }
                        });
                        Runnable structField_ = button_action_.getDone();
                        OnFailedRunnable outFrom_ = button_action_.getFailed();
                        putModel("", "pkg_info", "", structField_, outFrom_);
                        button_action_.execute();
                    }
                }, null, null);
                // This must come before execute; otherwise the callbacks built above would read a
                // null dialog.
                dialog = button_action_.dialog();
                button_action_.execute();
            }
        }.run();
    }

    @Override
    public void loadRedPck(String redId) {
        requestRedPckInfo(redId);
    }

    void putModel(final String data, final String outFrom, final String outField, final Runnable load_model_done, OnFailedRunnable _load_model_failed) {
        final OnFailedRunnable load_model_failed;
        if (_load_model_failed != null) {
            load_model_failed = _load_model_failed;
        } else {
            load_model_failed = new OnFailedRunnable() {

                @Override
                public void run() {
                }
            };
        }
        new Runnable() {

            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

                    @Override
                    public void execute() {
                        try {
                            // A null result from putModel_ is treated as a failure and reported
                            // through the same failure callback as a thrown error.
                            if (redPckModel.putModel_(data, outFrom, outField) == null) {
                                if (load_model_failed != null) {
                                    load_model_failed.onFailed(new RuntimeException("Put operation over field \"selectRedPckInfoModel\" failed"));
                                }
                            } else {
                                if (load_model_done != null) {
                                    load_model_done.run();
                                }
                            }
                        } catch (Throwable e) {
                            if (load_model_failed != null) {
                                load_model_failed.onFailed(e);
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
     * build() delegates to create(). The result is typed as PointsPckDetailActivity.
     */
    public static class FragmentBuilder_ extends FragmentBuilder {

        @Override
        public Object build() {
            // Lets callers of the base builder API get the same fragment that create returns.
            return create();
        }

        public PointsPckDetailActivity create() {
            PointsPckDetailActivity_ fragment = new PointsPckDetailActivity_();
            // Hands over the builder's own args bundle. Values added with withRedId or
            // withSendUserId before this call become the fragment's arguments.
            fragment.setArguments(args);
            return fragment;
        }

        public FragmentBuilder_ withRedId(String red_id) {
            args.putString("red_id", red_id);
            return this;
        }

        public FragmentBuilder_ withSendUserId(String sendUserId) {
            // This literal must match SEND_USER_ID_ARG, or readArguments leaves ownerUid unset.
            args.putString("sendUserId", sendUserId);
            return this;
        }
    }
}
