/*
 * Drives a user settings screen. It inflates the settings layout when the parent supplies no view,
 * binds the toolbar, the cache views and eight clickable rows, and forwards each click to a parent
 * method. onCreate puts its own OnViewChangedNotifier in place around super.onCreate so that
 * initResources registers this fragment on it; onViewCreated then fires onViewChanged, which looks
 * up the views and ends with setupViews. Logout runs as a chain of callbacks: a progress dialog
 * opens, a NoDataModel_ holding the current user's uid and ticket is put on a background thread,
 * and a result code of 1 clears both chat logins, two stored preferences and the user session
 * before opening the main tab.
 */
package com.sellero.shop.fragment.main;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.xiaoneng.uiapi.Ntalker;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.guestservicechat.GuestChatPresenterImpl;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.session.UserSession;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.ogow.libs.util.PreferenceUtil;
import com.zhy.autolayout.AutoLinearLayout;

import io.rong.imkit.RongIM;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserSettingFragment_ extends UserSettingFragment implements HasViews, OnViewChangedListener {

    /**
     * The root view from onCreateView; findViewById searches only this view, so lookups return
     * null before it is created and after onDestroyView.
     */
    private View rootView;
    /**
     * Row fields are assigned only when onViewChanged finds the matching id, and each one keeps
     * the click listener attached to it.
     */
    private TextView profileItem;
    private TextView newMessageItem;
    private TextView callItem;
    private TextView attentionWebItem;
    private TextView adviceBackItem;
    private TextView changePasswordItem;
    private AutoLinearLayout aboutLayout;
    private TextView cancelItem;

    /**
     * Collects the listeners registered during onCreate, which here is this fragment, and calls
     * them back from onViewCreated.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With viewHelper set as the current notifier, registerOnViewChangedListener(this) in
        // initResources adds this fragment to viewHelper. The previous notifier is restored
        // afterwards, so later registrations go to whichever notifier was active before.
        OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        initResources(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
    }

    @Override
    public View findViewById(int id) {
        // onViewChanged receives this fragment as its HasViews, so every view lookup goes through
        // here and yields null when no root view exists.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may build its own view; the settings layout is inflated only when it returns
        // null, with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_user_setting_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references after super lets the destroyed view hierarchy be released;
        // onViewChanged assigns them again when a new view is created.
        rootView = null;
        toolbar = null;
        logoutButton = null;
        cacheSizeView = null;
        clearCacheRow = null;
    }

    private void initResources(Bundle savedInstanceState) {
        // getActivity() must be non-null here; this runs inside onCreate, while the fragment is
        // attached to its activity.
        Resources resources = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        progressMessage = resources.getString(R.string.progress_message);
        // Left null so that getLoginOutModel loads the model lazily on first access.
        logoutModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged on every listener registered in viewHelper, passing this fragment so
        // that lookups search rootView.
        viewHelper.notifyViewChanged(this);
    }

    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These four parent fields are assigned without a null check, so each becomes null if its
        // id is absent from the layout.
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        logoutButton = (TextView) hasViews.findViewById(R.id.textUpdate);
        cacheSizeView = (TextView) hasViews.findViewById(R.id.tvex);
        clearCacheRow = (RelativeLayout) hasViews.findViewById(R.id.huancun);
        TextView _profileItem = (TextView) hasViews.findViewById(R.id.setup_person_profile);
        TextView _newMessageItem = (TextView) hasViews.findViewById(R.id.ll_setup_newmessage);
        TextView _callItem = (TextView) hasViews.findViewById(R.id.setup_call);
        TextView _attentionWebItem = (TextView) hasViews.findViewById(R.id.setup_person_attentionweb);
        TextView _adviceBackItem = (TextView) hasViews.findViewById(R.id.setup_advice_back);
        TextView _changePasswordItem = (TextView) hasViews.findViewById(R.id.tv_setpw);
        AutoLinearLayout _aboutLayout = (AutoLinearLayout) hasViews.findViewById(R.id.setup_about);
        TextView _cancelItem = (TextView) hasViews.findViewById(R.id.setup_cancel);
        // Each row gets a listener only when its view exists; a missing id leaves the field
        // untouched and the row without a handler.
        if (_profileItem != null) {
            profileItem = _profileItem;
            profileItem.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            UserSettingFragment_.this.openAccount();
                        }
                    });
        }
        if (_newMessageItem != null) {
            newMessageItem = _newMessageItem;
            newMessageItem.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            UserSettingFragment_.this.openNewMessageSetup();
                        }
                    });
        }
        if (_callItem != null) {
            callItem = _callItem;
            callItem.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            UserSettingFragment_.this.callCustomerService();
                        }
                    });
        }
        if (_attentionWebItem != null) {
            attentionWebItem = _attentionWebItem;
            attentionWebItem.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            UserSettingFragment_.this.openFollowWechat();
                        }
                    });
        }
        if (_adviceBackItem != null) {
            adviceBackItem = _adviceBackItem;
            adviceBackItem.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            UserSettingFragment_.this.openHelpCenter();
                        }
                    });
        }
        if (_changePasswordItem != null) {
            changePasswordItem = _changePasswordItem;
            changePasswordItem.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            UserSettingFragment_.this.openFavorites();
                        }
                    });
        }
        if (_aboutLayout != null) {
            aboutLayout = _aboutLayout;
            aboutLayout.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            UserSettingFragment_.this.openOrders();
                        }
                    });
        }
        if (_cancelItem != null) {
            cancelItem = _cancelItem;
            cancelItem.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            UserSettingFragment_.this.confirmLogout();
                        }
                    });
        }
        // Called last, after every binding above, so setupViews can rely on the toolbar and the
        // cache views being set.
        setupViews();
    }

    public NoDataModel_ getLoginOutModel() {
        // The load runs on a background thread, so the first call returns null while the task is
        // pending; a later call returns the model once the task has assigned it.
        if (logoutModel == null) {
            loadLoginOutModel(getActivity(), "", "loginOut", "", null, null);
        }
        return logoutModel;
    }

    /**
     * Builds logoutModel off the main thread through NoDataModel_.getModel_, then calls modelInit_
     * with the same uid, orderBy and ticket. done runs on the background thread, and any Throwable
     * goes to failed.
     */
    void loadLoginOutModel(final Context context, final String uid, final String orderBy, final String ticket, Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable failedFinal;
        // A null failure callback is replaced with an empty handler, so a failed load is dropped
        // without further effect.
        if (failed == null) {
            failedFinal = new OnFailedRunnable() {

                @Override
                public void run() {
                }
            };
        } else {
            failedFinal = failed;
        }
        final Runnable doneFinal = done;
        // The model is fetched inside a BackgroundExecutor task, so the caller returns before
        // logoutModel is assigned.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    UserSettingFragment_.this.logoutModel = NoDataModel_.getModel_(context, uid, orderBy, ticket, Arrays.<Class<? extends Annotation>>asList(Annotation.class, ServerModel.class, Model.class));
                    UserSettingFragment_.this.logoutModel.modelInit_(uid, orderBy, ticket);
                    if (doneFinal != null) {
                        doneFinal.run();
                    }
                } catch (Throwable throwable) {
                    if (failedFinal != null) {
                        failedFinal.onFailed(throwable);
                    } else {
                        java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), throwable);
                    }
                }
            }
        });
    }

    private void clearState() {
    }

    /**
     * The outer runnable runs at once on the calling thread. It only sets up and starts the
     * progress dialog action; creating and sending the model happens in that action's done
     * callback.
     */
    public void runLogout() {
        new Runnable() {

            private Dialog dialog;

            @Override
            public void run() {
                {
                    // The progress dialog shows progressMessage, which initResources read from
                    // resources.
                    ProgressDialogActionHolder_ actionHolder = ProgressDialogActionHolder_.getInstance_(getActivity());
                    actionHolder.init();
                    actionHolder.message(progressMessage);
                    actionHolder.build(new Runnable() {

                        @Override
                        public void run() {
                            {
                                // A fresh model replaces any loaded one. AppGlobals.currentUser
                                // must be non-null here, because its uid and ticket are read
                                // without a check.
                                logoutModel = new NoDataModel_();
                                logoutModel.setUid(AppGlobals.currentUser.getUid());
                                logoutModel.setTicket(AppGlobals.currentUser.getTicket());
                                {
                                    PutModelActionHolder_ actionHolder = PutModelActionHolder_.getInstance_(getActivity());
                                    actionHolder.init(logoutModel);
                                    actionHolder.build(new Runnable() {

                                        @Override
                                        public void run() {
                                            // The result is handled only when a dialog was
                                            // captured after build. The dialog is dismissed first,
                                            // so the toast or the navigation is not hidden behind
                                            // it.
                                            if (dialog != null) {
                                                dialog.dismiss();
                                                {
                                                    // Code 1 takes the success path. Any other code, for
                                                    // example 0, shows the model's msg in a toast and
                                                    // keeps the user logged in.
                                                    if (logoutModel.getCode() == 1) {
                                                        Ntalker.getBaseInstance().logout();
                                                        RongIM.getInstance().logout();
                                                        // Stores "1" under "unReadTime" and an empty string
                                                        // under the channel-names key before the user
                                                        // session is cleared.
                                                        PreferenceUtil.put(getContext(), "unReadTime", "1");
                                                        PreferenceUtil.put(getContext(), GuestChatPresenterImpl.channelNames, "");
                                                        UserSession.logout();
                                                        // Opens the main tab fragment at the INDEX tab with
                                                        // request code 2.
                                                        startForResult(MainTabFragment_.builder().positionTag(MainTabFragment.TabType.INDEX.getName()).build(), 2);
                                                    } else {
                                                        ToastActionHolder_ actionHolder = ToastActionHolder_.getInstance_(getActivity());
                                                        actionHolder.init(logoutModel.getMsg());
                                                        actionHolder.build(null);
                                                        actionHolder.execute();
                                                    }
                                                }
                                            }
                                        }
                                    }, new OnFailedRunnable() {

                                        @Override
                                        public void run() {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                                {
                                                    ToastActionHolder_ actionHolder = ToastActionHolder_.getInstance_(getActivity());
                                                    // A failed put, including a null putModel_ result,
                                                    // shows the generic error string and not a message
                                                    // from the server.
                                                    actionHolder.init(R.string.toast_error_message);
                                                    actionHolder.build(null);
                                                    actionHolder.execute();
                                                }
                                            }
                                        }
                                    });
                                    // The put starts with the holder's done and failed callbacks,
                                    // so the two runnables above run when the background put
                                    // completes; execute is then called on the holder.
                                    putLoginOutModel("", "loginOut", "", actionHolder.getDone(), actionHolder.getFailed());
                                    actionHolder.execute();
                                }
                            }
                        }
                    }, null, null);
                    // The dialog is read after build and before execute, so the callbacks above
                    // can dismiss the dialog this action shows.
                    dialog = actionHolder.dialog();
                    actionHolder.execute();
                }
            }
        }.run();
    }

    @Override
    public void logout4() {
        runLogout();
    }

    /**
     * Sends logoutModel through putModel_ on a background thread. logoutModel must already be set,
     * as runLogout does just before calling this. A null result counts as a failure and a non-null
     * one runs done.
     */
    void putLoginOutModel(final String uid, final String orderBy, final String ticket, final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable failedFinal;
        // As in loadLoginOutModel, a null failure callback becomes an empty handler, so errors are
        // dropped.
        if (failed == null) {
            failedFinal = new OnFailedRunnable() {

                @Override
                public void run() {
                }
            };
        } else {
            failedFinal = failed;
        }
        new Runnable() {

            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

                    @Override
                    public void execute() {
                        try {
                            // putModel_ returns null when the put fails, and a RuntimeException
                            // naming the field is passed to the failure callback.
                            if (logoutModel.putModel_(uid, orderBy, ticket) == null) {
                                if (failedFinal != null) {
                                    failedFinal.onFailed(new java.lang.RuntimeException("Put operation over field \"loginOutModel\" failed"));
                                }
                            } else {
                                if (done != null) {
                                    done.run();
                                }
                            }
                        } catch (Throwable throwable) {
                            if (failedFinal != null) {
                                failedFinal.onFailed(throwable);
                            } else {
                                java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), throwable);
                            }
                        }
                    }
                });
            }
        }.run();
    }

    /**
     * Both build and create return a new UserSettingFragment_ that carries the builder's
     * arguments.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, UserSettingFragment> {

        /**
         * Delegates to create, so both entry points return a new instance built the same way.
         */
        @Override
        public UserSettingFragment build() {
            return create();
        }

        public UserSettingFragment create() {
            UserSettingFragment_ fragment = new UserSettingFragment_();
            // Arguments are set before the fragment is returned, while it is still unattached,
            // which is when setArguments is accepted.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
