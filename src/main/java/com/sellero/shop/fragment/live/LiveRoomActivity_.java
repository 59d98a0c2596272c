/*
 * A fragment subclass that fills its fields from arguments and string resources before the
 * parent's onCreate runs, and calls enterRoom once its view exists. It keeps its own root view, so
 * findViewById searches only this fragment's layout. Joining a room shows a progress dialog and
 * loads the join model on a background thread, using a query built from the current user's uid and
 * the live id. When the result code is 1, it loads either a replay or a live fragment into the
 * container. FragmentBuilder_ packs liveid and isAnchor into the argument bundle that
 * readArguments later reads.
 */
package com.sellero.shop.fragment.live;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.rpc.LiveJoinModel_;
import com.sellero.shop.rpc.bean.LiveJoinBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;

import java.lang.annotation.Annotation;
import java.util.Arrays;

/**
 * Registers the class under the route "live" and reads isAnchor as a boolean route parameter.
 */
@com.github.mzule.activityrouter.annotation.Router(value = "live", booleanParams = "isAnchor")
public final class LiveRoomActivity_ extends LiveRoomActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * readArguments and FragmentBuilder_ share these keys, so a value is only read back if both
     * sides use the same key.
     */
    public static final String LIVE_ID_ARG = "liveid";
    public static final String IS_ANCHOR_ARG = "isAnchor";
    private View rootView;
    /**
     * Holds the listeners registered while injectResources runs, and fires them from
     * onViewCreated.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injectionHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that the listener registered in injectResources
        // lands here. The previous notifier is put back after super.onCreate, so other components
        // keep their own.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injectionHelper);
        // Runs before super.onCreate, so liveid, isAnchor and the messages are already set when
        // the parent's onCreate runs.
        injectResources(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Gives null before onCreateView and after onDestroyView, because rootView is unset at
        // those times.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is preferred, and the layout is inflated only if the parent returns
        // null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_live_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference stops the destroyed view from being held, and makes findViewById
        // give null until the next onCreateView.
        rootView = null;
    }

    private void injectResources(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        readArguments();
        loadingMessage = resources_.getString(R.string.progress_message);
        errorMessage = resources_.getString(R.string.toast_error_message);
        // Starting from null makes the first getJoinModel call start a load.
        joinModel = null;
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged and so enterRoom, once each time the view is created.
        injectionHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    /**
     * A null bundle or a missing key leaves the matching field at its current value.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(LIVE_ID_ARG)) {
                liveid = args.getString(LIVE_ID_ARG);
            }
            if (args.containsKey(IS_ANCHOR_ARG)) {
                isAnchor = args.getBoolean(IS_ANCHOR_ARG);
            }
        }
    }

    public LiveJoinModel_ getJoinModel() {
        // The load runs in the background, so the first call gives null and joinModel is filled in
        // later. For example, uid 42 and liveid "7" give the query "uid=42&live_id=7".
        if (joinModel == null) {
            loadJoinModel(getActivity(), "uid=" + AppGlobals.currentUser.getUid() + "&live_id=" + liveid, "liveJoin", "", null, null);
        }
        return joinModel;
    }

    void loadJoinModel(final Context context_, final String query_, final String apiName_, final String extraUrl_, final Runnable onDone_, OnFailedRunnable onFailed_) {
        // A null failure handler is replaced by an empty one, so failures are silently dropped
        // unless a caller passes its own.
        final OnFailedRunnable onFailedRunnable = onFailed_ != null ? onFailed_ : new OnFailedRunnable() {
            public void run() {
            }
        };
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    // joinModel is assigned on the background thread, and onDone_ then runs on
                    // that same thread.
                    joinModel = LiveJoinModel_.getModel_(context_, query_, apiName_, extraUrl_, Arrays.asList(Annotation.class, Model.class));
                    joinModel.modelInit_(query_, apiName_, extraUrl_);
                    if (onDone_ != null) {
                        onDone_.run();
                    }
                } catch (final Throwable e_) {
                    if (onFailedRunnable != null) {
                        onFailedRunnable.onFailed(e_);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e_);
                    }
                }
            }
        });
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        enterRoom();
    }

    private void releaseHooks() {
    }


    /*
    Action Invokes
    ---------------------
    */

    public void joinLive() {
        // The anonymous Runnable stores dialog and liveJoinBean as fields so the nested callbacks
        // can share them.
        new Runnable() {
            @Override
            public void run() {
                ProgressDialogActionHolder_ holderProgressDialog = ProgressDialogActionHolder_.getInstance_(getActivity());
                holderProgressDialog.init();
                holderProgressDialog.message(loadingMessage);
                holderProgressDialog.build(new Runnable() {
                    @Override
                    public void run() {
                        LoadModelActionHolder_ holderLoadJoinModel = LoadModelActionHolder_.getInstance_(getActivity());
                        holderLoadJoinModel.init(joinModel);
                        holderLoadJoinModel.build(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is dismissed before the code is checked. Any code
                                // other than 1 leaves the screen as it is, with no message.
                                dialog.dismiss();
                                // Only code 1 counts as success, and its data decides which
                                // fragment is loaded.
                                if (joinModel.getCode() == 1) {
                                    liveJoinBean = joinModel.getData();
                                    // is_huifang equal to 1 opens LiveBackFragment, and any other
                                    // value opens LiveLivingFragment_. Both get the same data and
                                    // liveId.
                                    if (liveJoinBean.getIs_huifang() == 1) {
                                        loadRootFragment(R.id.container, LiveBackFragment.builder()
                                                .setData(joinModel.getData())
                                                .setLiveId(liveid)
                                                .build());
                                    } else {
                                        loadRootFragment(R.id.container, LiveLivingFragment_.newBuilder()
                                                .withLiveJoinBean(joinModel.getData())
                                                .withLiveId(liveid)
                                                .build());
                                    }
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                // On a failed load, a toast shows errorMessage, and the progress
                                // dialog closes in the toast's callback.
                                ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(getActivity());
                                toastHolder.init(errorMessage);
                                toastHolder.build(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                });
                                toastHolder.execute();
                            }
                        });
                        // The holder's done and failed callbacks are passed into the load, so the
                        // background result reaches the handlers above.
                        loadJoinModel(getActivity(), "uid=" + AppGlobals.currentUser.getUid() + "&live_id=" + liveid, "liveJoin", "", holderLoadJoinModel.getDone(), holderLoadJoinModel.getFailed());
                        holderLoadJoinModel.execute();
                    }
                }, null, null);
                // dialog is read before execute, so both the success and failure callbacks have a
                // dialog to dismiss.
                dialog = holderProgressDialog.dialog();
                holderProgressDialog.execute();
            }

            LiveJoinBean liveJoinBean;
            Dialog dialog;
        }.run();
    }

    @Override
    public void enterLiveOrReplay() {
        // Entering a live room or a replay goes through the same join flow, and the server's
        // is_huifang value chooses between them.
        joinLive();
    }

    /*
    Fragment Builders
    --------------------------
    */

    public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {
        @Override
        public LiveRoomActivity build() {
            return newFragment();
        }

        public LiveRoomActivity newFragment() {
            LiveRoomActivity_ fragment_ = new LiveRoomActivity_();
            // args holds whatever liveId and isAnchor put into the bundle before build.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ liveId(String liveId) {
            // Returns this so calls can be chained, for example
            // newBuilder().liveId("7").isAnchor(true).build().
            args.putString(LIVE_ID_ARG, liveId);
            return this;
        }

        public FragmentBuilder_ isAnchor(boolean isAnchor) {
            // Stored under IS_ANCHOR_ARG, which readArguments reads with getBoolean.
            args.putBoolean(IS_ANCHOR_ARG, isAnchor);
            return this;
        }

    }

}
