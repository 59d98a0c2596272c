/*
 * Lets the user pick entries from a list filled by an IMGetAllFriendsModel_, filtering it by
 * search text, and then starts a chat. onCreate installs its own view notifier, registers this
 * fragment on it and creates both adapters. Once the view exists, onViewChanged binds the views,
 * wires clicks and search, and calls setupViews. loadFriends shows a progress dialog and puts a
 * fresh model on a background thread, and calls showFriends when the reply code is 1. On confirm,
 * one pick opens a private chat fragment, and several build a JSON member list and start
 * CreateGroupRunnable. viewDestroyed keeps showFriends from running while no view exists.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.sellero.shop.R;
import com.sellero.shop.adapter.ChatContactsGroupCreateAdapter_;
import com.sellero.shop.adapter.SelectGroupCreateHeaderAdapter_;
import com.sellero.shop.rpc.IMGetAllFriendsModel_;
import com.sellero.shop.rpc.bean.IMChatCreateGroupListBean;
import com.sellero.shop.rpc.bean.IMGetAllFriendsBean;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import io.rong.imlib.model.Conversation;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

public final class AddGroupFragment2_ extends AddGroupFragment2 implements HasViews, OnViewChangedListener {
    private View rootView;
    private TextView selectTextView;
    private TextView confirmTextView;
    private TextView cancelTextView;
    /**
     * Starts true, becomes false once onCreateView has a root view, and becomes true again in
     * onDestroyView. It is volatile so a write on the UI thread is seen by a read on any other
     * thread.
     */
    private volatile boolean viewDestroyed = true;

    @Override
    public void loadFriends() {
        // Every loadFriends call on this instance goes through the progress-dialog load in
        // loadFriends2.
        loadFriends2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // um holds the previous notifier. Installing notifier first makes the registration in
        // initInjections land on it, and restoring um afterwards keeps later registrations away
        // from this fragment.
        OnViewChangedNotifier um = OnViewChangedNotifier.replaceNotifier(notifier);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(um);
    }
    /**
     * Declared below onCreate but initialized at construction, so it exists before onCreate runs.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public View findViewById(int id) {
        // Null before onCreateView and after onDestroyView, so onViewChanged lookups then give
        // null and the null checks skip wiring.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, parent, savedInstanceState);
        if (rootView == null) {
            // Inflated only when the superclass supplies no view.
            rootView = inflater.inflate(R.layout.fragment_im_add_group_layout, parent, false);
        }
        viewDestroyed = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        titleView = null;
        confirmView = null;
        cancelView = null;
        emptyView = null;
        friendList = null;
        indexBar = null;
        hintView = null;
        selectedList = null;
        searchEdit = null;
        // Set after all bound views are nulled; from here on, showFriends is skipped.
        viewDestroyed = true;
    }

    private void initInjections(Bundle savedInstanceState) {
        // Needs an attached activity, since getActivity() is read here and for both adapters.
        Resources resources = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        progressMessage = resources.getString(R.string.progress_message);
        friendsAdapter = ChatContactsGroupCreateAdapter_.create(getActivity());
        selectedAdapter = SelectGroupCreateHeaderAdapter_.create(getActivity());
        // Cleared so the next getFriendsModel call starts a fresh load.
        friendsModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the listeners registered during onCreate, including this fragment's onViewChanged,
        // now that findViewById can reach the new view.
        notifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * build always yields an AddGroupFragment2_, typed as AddGroupFragment2.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, AddGroupFragment2> {

        @Override
        public AddGroupFragment2 build() {
            // Builds the generated subclass so its lifecycle hooks run, with the builder's args as
            // the fragment's arguments.
            AddGroupFragment2_ addGroupFragment_ = new AddGroupFragment2_();
            addGroupFragment_.setArguments(args);
            return addGroupFragment_;

        }

    }

    @Override
    public void onViewChanged(HasViews finder) {
        // titleView is bound to tv_add_group_cancel and cancelView to tv_group_select; the click
        // wiring below follows these fields, not their names.
        titleView = (TextView) finder.findViewById(R.id.tv_add_group_cancel);
        confirmView = (TextView) finder.findViewById(R.id.tv_add_group_sure);
        cancelView = (TextView) finder.findViewById(R.id.tv_group_select);
        emptyView = (TextView) finder.findViewById(R.id.dis_show_no_friend);
        friendList = (RecyclerViewFinal) finder.findViewById(R.id.dataList);
        indexBar = (IndexBar) finder.findViewById(R.id.indexBar);
        hintView = (TextView) finder.findViewById(R.id.tvSideBarHint);
        selectedList = (RecyclerView) finder.findViewById(R.id.recyclerHeader);
        searchEdit = (EditText) finder.findViewById(R.id.etSearch);
        // Clicking tv_group_select, held in cancelView, calls onClearSearch.
        if (cancelView != null) {
            selectTextView = cancelView;
            selectTextView .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddGroupFragment2_.this.onClearSearch();
                }
            });
        }
        // Clicking tv_add_group_sure calls onConfirm, which runs startChat.
        if (confirmView != null) {
            confirmTextView = confirmView;
            confirmTextView .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddGroupFragment2_.this.onConfirm();
                }
            });
        }
        // Clicking tv_add_group_cancel, held in titleView, calls onCancel.
        if (titleView != null) {
            cancelTextView = titleView;
            cancelTextView .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddGroupFragment2_.this.onCancel();
                }
            });
        }
        // etSearch is looked up again as a TextView. Only afterTextChanged forwards, passing the
        // full edited text to filterFriends.
        TextView view = (TextView) finder.findViewById(R.id.etSearch);
        if (view != null) {
            view.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    AddGroupFragment2_.this.filterFriends(s);
                }
            });
        }
        // Runs after every field above is assigned; some fields may be null if the layout lacks
        // them.
        setupViews();
    }

    @Override
    void showFriends() {
        // A reply that arrives after onDestroyView is dropped, since the bound views are null by
        // then.
        if (!viewDestroyed) {
            super.showFriends();
        }
    }
    public IMGetAllFriendsModel_ getFriendsModel() {
        // The first call only schedules the background load, so it can still return null;
        // friendsModel is filled later on the worker thread.
        if (friendsModel == null) {
            loadFriendsModel(getActivity(), "", "im_get_all_friends", "", null, null);
        }
        return friendsModel;
    }
    void loadFriendsModel(final Context context, final String model_action, final String model_api, final String model_cache, final Runnable done, OnFailedRunnable failed) {
        // A null failed becomes a no-op, so onFailedRunnable is never null, and errors are dropped
        // unless the caller passes a handler.
        final OnFailedRunnable onFailedRunnable = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {
                // empty
            }
        };
        // Runs with no delay off the UI thread, and done or onFailedRunnable is called on that
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    friendsModel = IMGetAllFriendsModel_.getModel_(context, model_action, model_api, model_cache, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    friendsModel.modelInit_(model_action, model_api, model_cache);
                    if (done != null) {
                        done.run();
                    }
                }
                catch (Throwable t) {
                    if (onFailedRunnable != null) {
                        onFailedRunnable.onFailed(t);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                    }
                }
            }
        });
    }

    // Runs the inherited initialization on the UI thread after a 500 ms delay.
    @Override
    public void onLazyInitView(@Nullable final Bundle savedInstanceState) {
        // savedInstanceState is captured as final so the delayed runnable can pass it to the
        // superclass.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddGroupFragment2_.super.onLazyInitView(savedInstanceState);
            }
        }, 500L);
    }

    private void reset() {

    }

    /**
     * A progress dialog starts. Its runnable creates a fresh model and hands the put holder's done
     * and failed to putFriendsModel. The put's result then either shows the friends or shows a
     * toast.
     */
    public void loadFriends2() {
        {
            final Runnable executable = new Runnable() {
                // Shared by the nested callbacks; it is assigned from the dialog action before
                // that action executes.
                Dialog progressDialog;

                @Override
                public void run() {
                    ProgressDialogActionHolder_ builder = ProgressDialogActionHolder_.getInstance_(AddGroupFragment2_.this.getActivity());
                    builder.init();
                    builder.message(AddGroupFragment2_.this.progressMessage);
                    builder.build(new Runnable() {
                        @Override
                        public void run() {
                            // Each load replaces any earlier model with a new one, whose code and
                            // message the success callback reads.
                            AddGroupFragment2_.this.friendsModel = new IMGetAllFriendsModel_();
                            PutModelActionHolder_ builder = PutModelActionHolder_.getInstance_(AddGroupFragment2_.this.getActivity());
                            builder.init(AddGroupFragment2_.this.friendsModel);
                            builder.build(new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog closes before the code is checked. Code 1 shows
                                    // the friends through the viewDestroyed guard, and any other
                                    // code toasts the server message.
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    if (AddGroupFragment2_.this.friendsModel.getCode() == 1) {
                                        AddGroupFragment2_.this.showFriends();
                                    } else {
                                        ToastActionHolder_ b = ToastActionHolder_.getInstance_(AddGroupFragment2_.this.getActivity());
                                        b.init(AddGroupFragment2_.this.friendsModel.getMsg());
                                        b.build(null);
                                        b.execute();
                                    }
                                }
                            }, new OnFailedRunnable() {
                                @Override
                                public void run() {
                                    // On failure a fixed error string is toasted, and the dialog
                                    // is closed from the toast action's build runnable rather than
                                    // directly.
                                    ToastActionHolder_ b = ToastActionHolder_.getInstance_(AddGroupFragment2_.this.getActivity());
                                    b.init(R.string.toast_error_message);
                                    b.build(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    });
                                    b.execute();
                                }
                            });
                            // The put is bound to the holder's done and failed before the holder
                            // executes.
                            AddGroupFragment2_.this.putFriendsModel("", "im_get_all_friends", "", builder.getDone(), builder.getFailed());
                            builder.execute();
                        }
                    }, null, null);
                    progressDialog = builder.dialog();
                    builder.execute();
                }
            };
            executable.run();
        }
    }

    void putFriendsModel(final String model_action, final String model_api, final String model_cache,  final Runnable done, final OnFailedRunnable failedRunnable) {
        // Same defaulting as in loadFriendsModel, so failed is never null below.
        final OnFailedRunnable failed = failedRunnable != null ? failedRunnable : new OnFailedRunnable() {
            @Override
            public void run() {
                // empty
            }
        };
        {
            final Runnable executable = new Runnable() {

                @Override
                public void run() {
                    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
                        @Override
                        public void execute() {
                            try {
                                // A null result counts as failure and is reported as a
                                // RuntimeException naming the field; otherwise done runs on the
                                // background thread.
                                Object model = friendsModel.putModel_(model_action, model_api, model_cache);
                                if (model == null) {
                                    if (failed != null) {
                                        failed.onFailed(new RuntimeException("Put operation over field \"imGetAllFriendsModel\" failed"));
                                    }
                                } else {
                                    if (done != null) {
                                        done.run();
                                    }
                                }
                            }
                            catch (Throwable t) {
                                if (failed != null) {
                                    failed.onFailed(t);
                                } else {
                                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                                }
                            }

                        }
                    });
                }
            };
            // Runs at once on the caller's thread; only the putModel_ call goes to the background.
            executable.run();
        }
    }
    public void startChat() {
        final Runnable executable = new Runnable() {
            String remark;
            String message;
            IMGetAllFriendsBean friend;

            @Override
            public void run() {
                // Cleared on each confirm so members from an earlier attempt do not pile up in
                // groupMembers.
                groupMembers.clear();
                // A null or empty selection only shows a prompt toast and goes no further.
                if (selectedIds == null || selectedIds.size() == 0) {
                    message = "请选择群成员";
                    ToastActionHolder_ b = ToastActionHolder_.getInstance_(AddGroupFragment2_.this.getActivity());
                    b.init(this.message);
                    b.build(null);
                    b.execute();
                } else if (selectedIds.size() == 1) {
                    // With one pick, the first entry of selectedFriends is used, so it must line
                    // up with selectedIds. The chat title is the remark, or the nickname when the
                    // remark is empty, and the target id is getData() turned into a string.
                    friend = selectedFriends.get(0);
                    remark = TextUtils.isEmpty(friend.getRemark()) ? friend.getNickname() : friend.getRemark();
                    AddGroupFragment2_.this.start(ChatFragmentBase_.createBuilder()
                            .setTargetId(friend.getData() + "")
                            .setTitle(remark)
                            .setConversationType(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                            .newFragment());
                } else {
                    // Example: picking 2 friends yields 3 members, own uid first. The uid goes
                    // into groupMembers only, so selectedIds keeps just the picked friends.
                    if (!selectedIds.contains(uid)) {//如果选择的群成员中不包含登陆者的uid
                        IMChatCreateGroupListBean ownBean = new IMChatCreateGroupListBean();
                        ownBean.setUid(uid);
                        groupMembers.add(ownBean);//就把自己uid添加进群成员中
                    }

                    IMChatCreateGroupListBean mChatListBean;
                    // Each selected uid follows in list order, one bean per id.
                    for (int i = 0; i < selectedIds.size(); i++) {
                        mChatListBean = new IMChatCreateGroupListBean();
                        mChatListBean.setUid(selectedIds.get(i));
                        groupMembers.add(mChatListBean);
                    }

                    Gson gson = new Gson();
                    // groupJson serialises the whole member list, own entry included, and is set
                    // before createGroupChat runs.
                    groupJson = gson.toJson(groupMembers);
                    createGroupChat();
                }
            }
        };
        executable.run();
    }
    @Override
    public void onConfirm() {
        // onConfirm hands off to startChat.
        startChat();
    }

    public void createGroupOnServer() {
        // The runnable gets this fragment, and its run is called directly, so it starts on the
        // calling thread.
        new CreateGroupRunnable(this).run();
    }

    @Override
    public void createGroupChat() {
        // Group creation always goes through createGroupOnServer.
        createGroupOnServer();
    }
}
