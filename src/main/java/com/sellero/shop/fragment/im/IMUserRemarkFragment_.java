/*
 * Concrete remark-editing fragment that binds arguments, views and a submit flow. onCreate reads
 * the chat id and the current nickname from the arguments, and onCreateView inflates the layout
 * when the superclass supplies no view. onViewCreated triggers onViewChanged, which looks up the
 * toolbar, the edit text and the clear button and attaches their listeners. A left-menu click
 * validates the text. A non-blank value is then sent in the background behind a progress dialog,
 * and on success the local group-user row, the IM cache and the chat title are updated before the
 * screen is left. FragmentBuilder_ packs the two arguments into a Bundle.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalGroupUserInfoDbModel_;
import com.sellero.shop.rpc.IMUpdateMyGroupChatNameModel_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

public final class IMUserRemarkFragment_ extends IMUserRemarkFragment implements HasViews,
        OnViewChangedListener {

    /**
     * Gathers the listeners registered during onCreate, including this fragment, so that
     * onViewCreated can bind the views.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private View rootView;
    private ImageView clearView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current one while onCreate runs, then restores the previous one
        // so other components' listeners are not captured here.
        OnViewChangedNotifier oldViewNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initAfterCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldViewNotifier);
    }

    @Override
    public View findViewById(int id) {
        // rootView is null before onCreateView and after onDestroyView, so lookups return null
        // instead of throwing.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the superclass returns no view; attachToRoot is false
        // because the fragment manager attaches it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_im_user_remark_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old views be collected while the fragment lives
        // on; onViewChanged binds them again for the next view.
        rootView = null;
        toolbar = null;
        remarkEditText = null;
        clearButton = null;
        clearView = null;
    }

    /**
     * Runs before super.onCreate, so chatId, remark and progressMessage are already set when the
     * superclass initializes.
     */
    private void initAfterCreate(Bundle savedInstanceState) {
        // getActivity() must be non-null here, because the resources come from the activity.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readArguments();
        progressMessage = resources_.getString(R.string.progress_message);
        // Reset so that getUpdateModel loads a model lazily.
        updateGroupChatNameModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view fields are bound only after super.onViewCreated returns, so the superclass's
        // onViewCreated sees them unset.
        viewNotifier.notifyViewChanged((HasViews) this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static final String ARG_CHAT_ID = "chat_id";

    /**
     * The value stored under this key is read into the remark field, not a nickname field.
     */
    public static final String ARG_CHAT_NICKNAME = "chat_nickname";

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        remarkEditText = (EditText) hasViews.findViewById(R.id.etRemark);
        {
            clearButton = (ImageView) hasViews.findViewById(R.id.imgClear);
            if (clearButton != null) {
                // clearView and clearButton hold the same view; clearView carries the click
                // listener.
                clearView = clearButton;
                clearView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        IMUserRemarkFragment_.this.onClearClicked();
                    }
                });
            }
        }
        {
            // The same etRemark view is looked up again as a TextView; after each edit,
            // onRemarkChanged receives the whole Editable.
            TextView textView = (TextView) hasViews.findViewById(R.id.etRemark);
            if (textView != null) {
                textView.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        IMUserRemarkFragment_.this.onRemarkChanged(editable);
                    }
                });
            }
        }
        // Runs after the view fields are bound, so the menu setup can use the toolbar.
        initMenu();
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Missing arguments or keys leave chatId and remark at whatever the superclass set.
        if (args != null) {
            if (args.containsKey(ARG_CHAT_ID)) {
                chatId = args.getString(ARG_CHAT_ID);
            }
            if (args.containsKey(ARG_CHAT_NICKNAME)) {
                remark = args.getString(ARG_CHAT_NICKNAME);
            }
        }
    }

    public IMUpdateMyGroupChatNameModel_ getUpdateModel() {
        if(updateGroupChatNameModel==null){
            // The load runs on a background thread, so this method can return null before that
            // task assigns the model.
            loadUpdateModel(getActivity(),"","update_my_group_chat_name","",null,null);
        }
        return updateGroupChatNameModel;
    }

    void loadUpdateModel(final Context context, final String baseUrl, final String action, final String extra, final Runnable Started, final OnFailedRunnable Failed) {
        // When no failure handler is given, a no-op handler is used, so load failures are dropped
        // silently.
        final OnFailedRunnable failedRunnable;
        if (Failed != null) {
            failedRunnable = Failed;
        } else {
            failedRunnable = new OnFailedRunnable() {
                @Override
                public void run() {

                }
            };
        }

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Builds the model for the given action, then initializes it; Started runs on
                    // the background thread.
                    updateGroupChatNameModel = IMUpdateMyGroupChatNameModel_.getModel_(context, baseUrl, action, extra, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    updateGroupChatNameModel.modelInit_(baseUrl, action, extra);
                    if (Started != null) {
                        Started.run();
                    }
                } catch (Throwable e) {
                    if (failedRunnable != null) {
                        failedRunnable.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    private void doNothing() {}

    /**
     * Example: the text "  " is not empty but trims to "", so the all-spaces toast is shown. Only
     * text with a non-space character reaches submitRemark.
     */
    public void validateAndSubmit() {
        new Runnable() {
            String text;
            private String message;

            @Override
            public void run() {
                text = remarkEditText.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    message = "备注名不能为空！";
                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
                    toast.init(message);
                    toast.build(null);
                    toast.execute();
                } else if ((!TextUtils.isEmpty(text)) && TextUtils.isEmpty(text.trim())) {
                    message = "备注名不能全部为空格！";
                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
                    toast.init(message);
                    toast.build(null);
                    toast.execute();
                } else {
                    submitRemark();
                }
            }
        }.run();
    }

    @Override
    public void onLeftMenuClick() {
        validateAndSubmit();
    }

    public void submitRemark2() {
        new Runnable() {

            LocalGroupUserInfoDbModel_ localGroupUser;
            String nickname;
            Dialog progressDialog;

            @Override
            public void run() {
                // Taken untrimmed, so leading and trailing spaces are sent exactly as typed.
                nickname = remarkEditText.getText().toString();
                // A new model is made on every submit, replacing any loaded one, and carries the
                // current user's uid and ticket.
                updateGroupChatNameModel = new IMUpdateMyGroupChatNameModel_();
                updateGroupChatNameModel.setUid(AppGlobals.currentUser.getUid());
                updateGroupChatNameModel.setTicket(AppGlobals.currentUser.getTicket());
                updateGroupChatNameModel.setChatId(chatId);
                updateGroupChatNameModel.setChatNickname(nickname);
                ProgressDialogActionHolder_ progressAction = ProgressDialogActionHolder_.getInstance_(getActivity());
                progressAction.init();
                progressAction.message(progressMessage);
                // The put is configured and started inside the progress action's callback, so it
                // starts only when that action runs the callback.
                progressAction.build(new Runnable() {

                    @Override
                    public void run() {
                        PutModelActionHolder_ putAction = PutModelActionHolder_.getInstance_(getActivity());
                        putAction.init(updateGroupChatNameModel);
                        putAction.build(new Runnable() {

                            @Override
                            public void run() {

                                // progressDialog is assigned after build but before execute, so
                                // this callback can dismiss it.
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                                // Code 1 counts as success; the server message is shown as a toast
                                // whether or not the code is 1.
                                if (updateGroupChatNameModel.getCode() == 1) {
                                    // Looks up the row by group and user; if no row exists, the
                                    // local save is skipped, but the cache, the title and the
                                    // navigation still run.
                                    localGroupUser = new Select().from(LocalGroupUserInfoDbModel_.class).where("groupId=?", chatId).and("uid=?", AppGlobals.currentUser.getUid()).executeSingle();
                                    if (localGroupUser != null) {
                                        localGroupUser.setGroupRemark(nickname);
                                        localGroupUser.save();
                                    }
                                    RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(chatId, AppGlobals.currentUser.getUid(), nickname));
                                    // A sticky post, so a subscriber that registers later still
                                    // receives the title refresh.
                                    EventBus.getDefault().postSticky("tag_im_chat_refresh_title", new Object[]{new NULL()});
                                    // Leaves the screen only after a successful update; on any
                                    // other code the user stays to edit the remark.
                                    handleBackPressed();
                                }
                                ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
                                toast.init(updateGroupChatNameModel.getMsg());
                                toast.build(null);
                                toast.execute();
                            }
                        }, new OnFailedRunnable() {

                            // On a failed put or a thrown error, the dialog is dismissed and a
                            // generic error toast is shown instead of the server message.
                            @Override
                            public void run() {

                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
                                toast.init(R.string.toast_error_message);
                                toast.build(null);
                                toast.execute();
                            }
                        });
                        // Starts the background put at once, using putAction's done and failed
                        // runnables as its result callbacks, before putAction.execute runs.
                        putUpdateModel("", "update_my_group_chat_name", "", putAction.getDone(), putAction.getFailed());
                        putAction.execute();
                    }
                }, null, null);
                // Fetched before execute so that both put callbacks can reach the dialog.
                progressDialog = progressAction.dialog();
                progressAction.execute();
            }
        }.run();
    }

    @Override
    public void submitRemark() {
        submitRemark2();
    }

    /**
     * A null result from putModel_ is treated as failure and reported with a RuntimeException; a
     * non-null result runs Started. A thrown error goes to the failure handler; both callbacks are
     * invoked on the background thread.
     */
    void putUpdateModel(final String baseUrl, final String action, final String extra, final Runnable Started, final OnFailedRunnable Failed) {
        final OnFailedRunnable failedRunnable;
        if (Failed != null) {
            failedRunnable = Failed;
        } else {
            // With no handler given, put failures are dropped silently.
            failedRunnable = new OnFailedRunnable() {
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
                            if (updateGroupChatNameModel.putModel_(baseUrl, action, extra) == null) {
                                if (failedRunnable != null) {
                                    failedRunnable.onFailed(new RuntimeException("Put operation over field \"imUpdateMyGroupChatNameModel\" failed"));
                                }
                            } else {
                                if (Started != null) {
                                    Started.run();
                                }
                            }
                        } catch (Throwable e) {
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
     * chatId and chatNickname store values under the keys that readArguments reads; build() makes
     * a new fragment carrying the builder's Bundle.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, IMUserRemarkFragment> {

        @Override
        public IMUserRemarkFragment build() {
            IMUserRemarkFragment_ fragment = new IMUserRemarkFragment_();
            fragment.setArguments(args);
            return fragment;
        }

        public FragmentBuilder_ chatId(String chatId) {
            args.putString(ARG_CHAT_ID, chatId);
            return this;
        }

        public FragmentBuilder_ chatNickname(String chatNickname) {
            args.putString(ARG_CHAT_NICKNAME, chatNickname);
            return this;
        }
    }
}
