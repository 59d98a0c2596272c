/*
 * Hosts the screen for adding members to a group chat, binding its views and running its two
 * network loads. onCreate reads the chat id, creates the friend and selected-member adapters, and
 * installs a view notifier; onViewCreated then binds the cancel, confirm and search views and
 * calls initViews. loadGroupInfo shows a progress dialog and sends a group-info request; on code 1
 * it calls collectMemberIds and then loadFriends, which sends the friend-list request whose
 * success calls showFriendList. viewDestroyed is set false in onCreateView and true in
 * onDestroyView, and it makes collectMemberIds and showFriendList do nothing while no view exists.
 * inviteUsers passes the work to InviteUserTask.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.sellero.shop.R;
import com.sellero.shop.rpc.IMChatGroupInfoModel_;
import com.sellero.shop.rpc.IMGetAllFriendsModel_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

/**
 * 群聊  添加群成员
 */
@Router("im_group_user_add")
public final class GroupUserAddFragment_ extends GroupUserAddFragment implements HasViews, OnViewChangedListener {
    /**
     * Same key as the literal used by FragmentBuilder_.withChatId and readArguments; change all three
     * together.
     */
    public static final String CHAT_ID = "chat_id";

    /**
     * Installed as the current notifier only during onCreate, so this fragment's listener
     * registration lands here; onViewCreated fires it.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * volatile because lifecycle methods write it while request callbacks, which can come from the
     * background task, read it; it starts true so nothing runs before a view exists.
     */
    private volatile boolean viewDestroyed = true;      // 视图未创建或已销毁

    /**
     * When no view exists, member collection is skipped and the response is not used for it.
     */
    @Override
    void collectMemberIds() {
        if (!viewDestroyed) {
            super.collectMemberIds();
        }
    }

    /**
     * Same gate as collectMemberIds: a friend list that arrives after onDestroyView is not shown.
     */
    @Override
    void showFriendList() {
        if (!viewDestroyed) {
            super.showFriendList();
        }
    }

    private void onSetupEmpty() {
    }

    /**
     * Flow: the progress dialog action runs the build runnable, which creates the request model,
     * wires success and failure, and starts the background put.
     */
    public void fetchChatGroupInfo() {
        new Runnable() {
            // Holds the progress dialog so the nested callbacks can dismiss it; it is assigned
            // after build and before execute.
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ progressDialog = ProgressDialogActionHolder_.getInstance_(getActivity());
                progressDialog.init();
                progressDialog.message(progressMessage);
                progressDialog.build(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh request model per call, carrying the chat id read from the
                        // arguments.
                        groupInfoModel = new IMChatGroupInfoModel_();
                        groupInfoModel.setChatId(chatId);

                        PutModelActionHolder_ putModel = PutModelActionHolder_.getInstance_(getActivity());
                        putModel.init(groupInfoModel);
                        putModel.build(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // On code 1, collectMemberIds is called before loadFriends starts
                                // the friend request; any other code shows the server's message
                                // instead.
                                if (groupInfoModel.getCode() == 1) {
                                    collectMemberIds();
                                    loadFriends();
                                } else {
                                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
                                    toast.init(groupInfoModel.getMsg());
                                    toast.build(null);
                                    toast.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
                                toast.init(R.string.toast_error_message);
                                // On failure the dialog is dismissed from the toast's build
                                // runnable, whereas the success path dismisses it before anything
                                // else.
                                toast.build(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                                toast.execute();
                            }
                        });
                        // The holder's done and failed runnables are passed to the background put,
                        // so its outcome triggers the callbacks above.
                        putChatGroupInfoModel("", "imchat_group_info", "", putModel.getDone(), putModel.getFailed());
                        putModel.execute();
                    }
                }, null, null);
                dialog = progressDialog.dialog();
                progressDialog.execute();
            }
        }.run();

    }

    @Override
    public void loadGroupInfo() {
        fetchChatGroupInfo();
    }

    /**
     * Runs putModel_ on groupInfoModel in a background task: a null result reports a
     * RuntimeException, any other result runs _done, and exceptions go to the failure handler.
     */
    void putChatGroupInfoModel(final String _identity, final String _cacheKey, final String _param_name, final Runnable _done, OnFailedRunnable _failed) {
        // A no-op handler stands in when none is given, so failures are then silently ignored.
        final OnFailedRunnable failureHandlerWrapper_ = _failed != null ? _failed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        // The wrapping runnable runs at once on the calling thread; the only real work is
        // scheduling the background task.
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            if (groupInfoModel.putModel_(_identity, _cacheKey, _param_name) == null) {
                                if (failureHandlerWrapper_ != null) {
                                    failureHandlerWrapper_.onFailed(new RuntimeException("Put operation over field \"imChatGroupInfoModel\" failed"));
                                }
                            } else if (_done != null) {
                                _done.run();
                            }
                        } catch (Throwable e) {
                            if (failureHandlerWrapper_ != null) {
                                failureHandlerWrapper_.onFailed(e);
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
     * Unlike the group-info load, this shows no progress dialog; it builds a fresh friend model on
     * each call, and on code 1 calls showFriendList, which the viewDestroyed gate controls.
     */
    public void fetchAllFriends() {
        friendsModel = new IMGetAllFriendsModel_();

        PutModelActionHolder_ putModel = PutModelActionHolder_.getInstance_(getActivity());
        putModel.init(friendsModel);
        putModel.build(new Runnable() {
            @Override
            public void run() {
                if (friendsModel.getCode() == 1) {
                    showFriendList();
                } else {
                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
                    toast.init(friendsModel.getMsg());
                    toast.build(null);
                    toast.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
                toast.init(R.string.toast_error_message);
                toast.build(null);
                toast.execute();
            }
        });
        // Passes the holder's callbacks to the background put of friendsModel, then executes the
        // holder.
        putAllFriendsModel("", "im_get_all_friends", "", putModel.getDone(), putModel.getFailed());
        putModel.execute();
    }

    @Override
    public void loadFriends() {
       fetchAllFriends();
    }

    /**
     * Same pattern as putChatGroupInfoModel, but for friendsModel: a null put result reports a
     * RuntimeException, any other result runs _done.
     */
    void putAllFriendsModel(final String _identity, final String _cacheKey, final String _param_name, final Runnable _done, OnFailedRunnable _failed) {
        final OnFailedRunnable failureHandlerWrapper_ = _failed != null ? _failed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            if (friendsModel.putModel_(_identity, _cacheKey, _param_name) == null) {
                                if (failureHandlerWrapper_ != null) {
                                    failureHandlerWrapper_.onFailed(new RuntimeException("Put operation over field \"imGetAllFriendsModel\" failed"));
                                }
                            } else if (_done != null) {
                                _done.run();
                            }
                        } catch (Throwable e) {
                            if (failureHandlerWrapper_ != null) {
                                failureHandlerWrapper_.onFailed(e);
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
     * Builds an InviteUserTask with this fragment and calls its run directly on the calling
     * thread.
     */
    public void startInviteUser() {
        new InviteUserTask(this).run();
    }

    @Override
    public void inviteUsers() {
        startInviteUser();
    }

    public static GroupUserAddFragment_.FragmentBuilder_ newBuilder() {
        return new GroupUserAddFragment_.FragmentBuilder_();
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply its own view; the add-group layout is inflated only when it
        // returns null.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_im_add_group_layout, container, false);
        }
        // Marked live only once rootView exists, so the gated callbacks run from here on.
        viewDestroyed = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // All bound views are cleared, and viewDestroyed is set last so callbacks are blocked from
        // then on.
        super.onDestroyView();
        rootView = null;
        backButton = null;
        finishButton = null;
        rightActionView = null;
        titleView = null;
        emptyView = null;
        friendList = null;
        indexBar = null;
        indexHintView = null;
        selectedList = null;
        searchInput = null;
        viewDestroyed = true;
    }

    /**
     * After onViewChanged these refer to the same views as backButton and finishButton.
     */
    private TextView cancelView,sureView;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // replaceNotifier returns the previous notifier, which is restored after super.onCreate.
        OnViewChangedNotifier reference = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Runs before super.onCreate, so the arguments, adapters and progress message are ready
        // when the superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(reference);
    }

    private void init_(android.os.Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        this.progressMessage = resources_.getString(com.sellero.shop.R.string.progress_message);
        // The adapters are created once per fragment instance in onCreate, so they outlive view
        // recreation between onDestroyView and onCreateView.
        this.friendAdapter = com.sellero.shop.adapter.ChatContactsGroupCreateAdapter_.create(getActivity());
        this.selectedAdapter = com.sellero.shop.adapter.SelectGroupCreateHeaderAdapter_.create(getActivity());
        // Both models start empty; the fetch methods assign new ones, and the getters load them
        // lazily.
        this.groupInfoModel = null;
        this.friendsModel = null;
    }

    @Override
    public android.view.View findViewById(int id) {
        // Returns null while no view exists, so lookups in onViewChanged then leave the fields
        // null.
        if (this.rootView == null) {
            return null;
        }
        return this.rootView.findViewById(id);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, GroupUserAddFragment> {
        @Override
        public GroupUserAddFragment build() {
            GroupUserAddFragment_ fragment_ = new GroupUserAddFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the id under the literal "chat_id", the same value as CHAT_ID and the key read by
         * readArguments.
         */
        public FragmentBuilder_ withChatId(java.lang.String chatId) {
            args.putString("chat_id", chatId);
            return this;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged with this fragment as the view source, so lookups go through
        // rootView.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews provider) {
        // Each field is looked up in rootView; an id missing from the layout leaves that field
        // null.
        this.backButton = (TextView) provider.findViewById(com.sellero.shop.R.id.tv_add_group_cancel);
        this.finishButton = (TextView) provider.findViewById(com.sellero.shop.R.id.tv_add_group_sure);
        this.rightActionView = (TextView) provider.findViewById(com.sellero.shop.R.id.tv_group_select);
        this.titleView = (TextView) provider.findViewById(com.sellero.shop.R.id.tv_title);
        this.emptyView = (TextView) provider.findViewById(com.sellero.shop.R.id.dis_show_no_friend);
        this.friendList = (RecyclerViewFinal) provider.findViewById(com.sellero.shop.R.id.dataList);
        this.indexBar = (IndexBar) provider.findViewById(com.sellero.shop.R.id.indexBar);
        this.indexHintView = (TextView) provider.findViewById(com.sellero.shop.R.id.tvSideBarHint);
        this.selectedList = (RecyclerView) provider.findViewById(com.sellero.shop.R.id.recyclerHeader);
        this.searchInput = (EditText) provider.findViewById(com.sellero.shop.R.id.etSearch);
        {
            // The cancel click goes to onBackClicked only if the view was found.
            android.view.View view = this.backButton;
            if (view != null) {
                this.cancelView = (android.widget.TextView) view;
                this.cancelView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        onBackClicked();
                    }
                });
            }
        }
        {
            // The confirm click goes to onConfirmClicked only if the view was found.
            android.view.View view = this.finishButton;
            if (view != null) {
                this.sureView = (android.widget.TextView) view;
                this.sureView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        onConfirmClicked();
                    }
                });
            }
        }
        {
            // The search field is looked up again by id, and only afterTextChanged forwards the
            // full Editable to onSearchTextChanged.
            android.view.View view = provider.findViewById(com.sellero.shop.R.id.etSearch);
            if (view != null) {
                ((android.widget.TextView) view).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        onSearchTextChanged(s);
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                });
            }
        }
        // initViews runs after every field and listener above is bound.
        initViews();
    }

    /**
     * A missing bundle or key leaves chatId unchanged, which is null on a fresh instance.
     */
    private void readArguments() {
        android.os.Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("chat_id")) {
                this.chatId = (java.lang.String) (args_.getString("chat_id"));
            }
        }
    }

    public IMChatGroupInfoModel_ getChatGroupInfo() {
        // The load is asynchronous, so the first call returns null and the field is filled later
        // on the background task.
        if (groupInfoModel == null) {
            loadChatGroupInfoModel(getActivity(), "", "imchat_group_info", "", null, null);
        }
        return groupInfoModel;
    }

    /**
     * Loads groupInfoModel on a background task with getModel_ and then modelInit_; the result is
     * stored in the field before initialisation, and _done runs after both.
     */
    void loadChatGroupInfoModel(Context context, String _identity, String _cacheKey, String _param_name, Runnable _done, OnFailedRunnable _failed) {
        final Context context_ = context;
        final String identity_ = _identity;
        final String cacheKey_ = _cacheKey;
        final String param_name_ = _param_name;
        final java.lang.Runnable done_ = _done;
        final OnFailedRunnable failed_ = _failed;
        // A no-op handler stands in when none is given, so load errors are then dropped.
        OnFailedRunnable failureHandlerWrapper_ = failed_!= null? failed_: new OnFailedRunnable() {
            @Override
            public void run() {
            }
        }
        ;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    groupInfoModel = com.sellero.shop.rpc.IMChatGroupInfoModel_.getModel_(context_, identity_, cacheKey_, param_name_, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    groupInfoModel.modelInit_(identity_, cacheKey_, param_name_);
                    if (done_!= null) {
                        done_.run();
                    }

                } catch (java.lang.Throwable e) {
                    if (failureHandlerWrapper_!= null) {
                        failureHandlerWrapper_.onFailed(e);
                    }
                     else {
                        java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), e);
                    }

                }

            }
        }
        );
    }

    public IMGetAllFriendsModel_ getAllFriends() {
        // Same lazy pattern as getChatGroupInfo: the first call returns null while the background
        // load fills friendsModel.
        if (friendsModel == null) {
            loadAllFriendsModel(getActivity(), "", "im_get_all_friends", "", null, null);
        }
        return friendsModel;
    }

    /**
     * Same steps as loadChatGroupInfoModel, but for friendsModel with the cache key
     * "im_get_all_friends".
     */
    void loadAllFriendsModel(Context context, String _identity, String _cacheKey, String _param_name, Runnable _done, OnFailedRunnable _failed) {
        final Context context_ = context;
        final String identity_ = _identity;
        final String cacheKey_ = _cacheKey;
        final String param_name_ = _param_name;
        final java.lang.Runnable done_ = _done;
        final OnFailedRunnable failed_ = _failed;
        OnFailedRunnable failureHandlerWrapper_ = failed_!= null? failed_: new OnFailedRunnable() {
            @Override
            public void run() {
            }
        }
        ;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    friendsModel = com.sellero.shop.rpc.IMGetAllFriendsModel_.getModel_(context_, identity_, cacheKey_, param_name_, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    friendsModel.modelInit_(identity_, cacheKey_, param_name_);
                    if (done_!= null) {
                        done_.run();
                    }

                } catch (java.lang.Throwable e) {
                    if (failureHandlerWrapper_!= null) {
                        failureHandlerWrapper_.onFailed(e);
                    }
                     else {
                        java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), e);
                    }

                }

            }
        }
        );
    }
}
