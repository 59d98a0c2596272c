/*
 * Adds view binding, argument reading and the live-stop request to LiveEndFragment. onCreate
 * installs its own view-change notifier while initState reads the arguments and the progress
 * message. onViewCreated then fires onViewChanged, which binds the three total text views and the
 * back view before calling onViewsBound. loadStopInfo starts requestLiveStop, which fills
 * stopModel, shows a progress dialog and sends the model in the background through
 * putLiveStopModel. On the result it either writes the totals into the text views or goes back and
 * shows the server message; stopModel and the view fields are shared between these steps and the
 * background callbacks.
 */
package com.sellero.shop.fragment.live;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.rpc.LiveStopModel_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

/**
 * Live-end screen: binds the result views, reads the "liveid" argument, and sends the live-stop
 * request. Instances come from FragmentBuilder_.
 */
public final class LiveEndFragment_ extends LiveEndFragment implements HasViews, OnViewChangedListener {
    public static final String ARG_LIVE_ID = "liveid";
    private View rootView;
    private TextView backView;
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // injectionHelper is swapped in before initState so that the registration inside initState
        // lands on this fragment's notifier. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups go through the inflated root, so before onCreateView and after onDestroyView
        // this returns null and binding finds nothing.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used when it exists; the layout is inflated only when super returns
        // null.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if(this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_live_end_layout, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the bound views lets late callbacks see that the view is gone; the totals
        // runnable checks totalViewsText for this.
        this.rootView = null;
        this.totalViewsText = null;
        this.totalJifenText = null;
        this.totalQuanText = null;
    }

    private void initState(Bundle savedInstanceState) {
        // Needs an attached activity, because the resources come from getActivity().
        Resources resources = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.readArguments();
        this.progressMessage = resources.getString(R.string.progress_message);
        // stopModel starts empty and is created later by requestLiveStop or loadLiveStopModel.
        this.stopModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.injectionHelper.notifyViewChanged(this);
    }

    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.totalViewsText = (TextView)hasViews.findViewById(R.id.tvPeople);
        this.totalJifenText = (TextView)hasViews.findViewById(R.id.tvHot);
        this.totalQuanText = (TextView)hasViews.findViewById(R.id.tvQuan);
        // tvBack is optional. Without it no click handler is set and backView stays null.
        TextView backIntermediateView = (TextView)hasViews.findViewById(R.id.tvBack);
        if(backIntermediateView != null) {
            this.backView = backIntermediateView;
            this.backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiveEndFragment_.this.goHome();
                }
            });
        }

        // onViewsBound runs only after every lookup, so it can use all the bound fields.
        this.onViewsBound();
    }

    private void readArguments() {
        Bundle args = this.getArguments();
        if(args != null) {
            // The key matches ARG_LIVE_ID and FragmentBuilder_.liveId. Without it, liveId keeps
            // its previous value.
            if(args.containsKey("liveid")) {
                this.liveId = args.getString("liveid");
            }

        }
    }

    public LiveStopModel_ getLiveStopModel() {
        // The load runs on a background task, so the first call returns the still-null field. A
        // later call sees the model once the task has set it.
        if(this.stopModel == null) {
            this.loadLiveStopModel(this.getActivity(), "", "liveStop", "", null, null);
        }

        return this.stopModel;
    }

    void loadLiveStopModel(final Context context, final String uid, final String modelName, final String extra, final Runnable done, OnFailedRunnable failed) {
        // A no-op handler stands in for a null failed callback, so failures are passed to a
        // handler instead of being raised.
        final OnFailedRunnable finalFailed = failed != null?failed:new OnFailedRunnable() {
            public void run() {
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The model lookup and modelInit_ run off the main thread. A throwable from
                    // either goes to finalFailed and done is skipped.
                    LiveEndFragment_.this.stopModel = LiveStopModel_.getModel_(context, uid, modelName, extra, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    LiveEndFragment_.this.stopModel.modelInit_(uid, modelName, extra);
                    if(done != null) {
                        done.run();
                    }
                } catch (Throwable throwable) {
                    if(finalFailed != null) {
                        finalFailed.onFailed(throwable);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    }
                }

            }
        });
    }

    private void placeholder() {
    }

    public void requestLiveStop() {
        (new Runnable() {
            Dialog dialog;
            AlertDialog.Builder builder;

            public void run() {
                // Each request builds a fresh model carrying the signed-in user's uid and this
                // fragment's liveId, so AppGlobals.currentUser must be set at this point.
                LiveEndFragment_.this.stopModel = new LiveStopModel_();
                LiveEndFragment_.this.stopModel.setUid(AppGlobals.currentUser.getUid());
                LiveEndFragment_.this.stopModel.setLiveId(LiveEndFragment_.this.liveId);
                ProgressDialogActionHolder_ progressAction = ProgressDialogActionHolder_.getInstance_(LiveEndFragment_.this.getActivity());
                progressAction.init();
                progressAction.message(LiveEndFragment_.this.progressMessage);
                // The progress callback sets up the put: it reads the done and failed runnables
                // back from putModelAction and hands them to putLiveStopModel, which starts the
                // background send.
                progressAction.build(new Runnable() {
                    public void run() {
                        PutModelActionHolder_ putModelAction = PutModelActionHolder_.getInstance_(LiveEndFragment_.this.getActivity());
                        putModelAction.init(LiveEndFragment_.this.stopModel);
                        putModelAction.build(new Runnable() {
                            public void run() {
                                // Both outcomes close the progress dialog first.
                                dialog.dismiss();
                                // Code 1 counts as success and shows the totals. Any other code
                                // goes back and toasts the server's msg.
                                if(LiveEndFragment_.this.stopModel.getCode() == 1) {
                                    UIThreadActionHolder_ uiThreadAction = UIThreadActionHolder_.getInstance_(LiveEndFragment_.this.getActivity());
                                    uiThreadAction.init();
                                    // The text views are changed only on the UI thread, because
                                    // this callback comes from the background task.
                                    uiThreadAction.build(new Runnable() {
                                        public void run() {
                                            // The view may have been destroyed while the request
                                            // ran; in that case the totals are dropped.
                                            if(LiveEndFragment_.this.totalViewsText == null) {
                                                return;
                                            }
                                            LiveEndFragment_.this.totalViewsText.setText(LiveEndFragment_.this.stopModel.getData().getTotal_user() + "人次观看");
                                            LiveEndFragment_.this.totalJifenText.setText("本场直播热度：" + LiveEndFragment_.this.stopModel.getData().getTotal_jifen());
                                            LiveEndFragment_.this.totalQuanText.setText("本场获百望券：" + LiveEndFragment_.this.stopModel.getData().getTotal_quan());
                                        }
                                    });
                                    uiThreadAction.execute();
                                } else {
                                    LiveEndFragment_.this.handleBackPressed();
                                    ToastActionHolder_ action = ToastActionHolder_.getInstance_(LiveEndFragment_.this.getActivity());
                                    action.init(LiveEndFragment_.this.stopModel.getMsg());
                                    action.build((Runnable)null);
                                    action.execute();
                                }

                            }
                        }, new OnFailedRunnable() {
                            // On failure an alert is shown whose single button goes back, and the
                            // progress dialog is closed before it appears.
                            public void run() {
								builder = new AlertDialog.Builder(getContext());
								builder.setMessage("网络连接失败，请返回重试");
								builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										handleBackPressed();
									}
								});
                                dialog.dismiss();
                                builder.show();
                            }
                        });
                        LiveEndFragment_.this.putLiveStopModel("", "liveStop", "", putModelAction.getDone(), putModelAction.getFailed());
                        putModelAction.execute();
                    }
                }, (Runnable)null, (Runnable)null);
                // The dialog reference must be taken before execute so that the done and failed
                // callbacks, which run later, can dismiss it.
                this.dialog = progressAction.dialog();
                progressAction.execute();
            }
        }).run();
    }

    /**
     * Each call sends a new stop request and replaces stopModel.
     */
    @Override
    public void loadStopInfo() {
        requestLiveStop();
    }

    void putLiveStopModel(final String uid, final String modelName, final String extra, final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable finalFailed = failed != null?failed:new OnFailedRunnable() {
            public void run() {
            }
        };
        (new Runnable() {
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            // A null result from putModel_ counts as failure and is reported as a
                            // RuntimeException; any non-null result runs done. Thrown exceptions
                            // also go to finalFailed.
                            if(LiveEndFragment_.this.stopModel.putModel_(uid, modelName, extra) == null) {
                                if(finalFailed != null) {
                                    finalFailed.onFailed(new RuntimeException("Put operation over field \"liveStopModel\" failed"));
                                }
                            } else if(done != null) {
                                done.run();
                            }
                        } catch (Throwable throwable) {
                            if(finalFailed != null) {
                                finalFailed.onFailed(throwable);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                            }
                        }

                    }
                });
            }
        }).run();
    }

    /**
     * Stores the live id under "liveid". build always returns a LiveEndFragment_.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, LiveEndFragment> {
        @Override
        public LiveEndFragment build() {
            // The live id stored in args reaches the liveId field only when onCreate runs
            // readArguments.
            LiveEndFragment_ fragment_ = new LiveEndFragment_();
            fragment_.setArguments(this.args);
            return fragment_;
        }

        public FragmentBuilder_ liveId(String liveId) {
            this.args.putString("liveid", liveId);
            return this;
        }
    }
}
