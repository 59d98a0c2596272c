/*
 * Group-info page for a chat group, built as a subclass of GroupInfoFragment that adds view
 * lookup, argument injection and threading around the parent's logic. onCreate registers the
 * fragment for view-change events and reads the chat id from the arguments. onViewCreated triggers
 * onViewChanged, which finds the views, attaches the click handlers and calls setupViews. Loading
 * the group info and leaving the group both build a fresh server model and put it on a background
 * thread. Result callbacks then either show the info, show a toast, or tear down the local
 * conversation and pop the page. viewDestroyed_ stops UI updates that arrive after the view is
 * gone.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.sellero.shop.R;
import com.sellero.shop.adapter.GroupInfoAdapter_;
import com.sellero.shop.dialog.IMGroupRemindDialog_;
import com.sellero.shop.rpc.IMChatGroupInfoModel_;
import com.sellero.shop.rpc.IMExitGroupChatModel_;
import com.sellero.shop.rpc.bean.IMGroupInfoBean;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoRelativeLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import me.yokeyword.fragmentation.SupportFragment;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

/**
 * Parent view fields (toolbar, memberList and so on) are filled in onViewChanged and cleared in
 * onDestroyView, so they are only non-null between those two calls.
 */
public final class IMGroupInfoFragment extends GroupInfoFragment implements HasViews, OnViewChangedListener {
    /**
     * Same key as the "chat_id" literal read in injectFragmentArguments_ and written by the
     * builder's chatId method.
     */
    public static final String CHAT_ID_KEY = "chat_id";
    private View contentView_;
    /**
     * The seven click-view fields point at the same objects as the parent's view fields; they are
     * kept only so the listeners attached in onViewChanged have a field to hang off.
     */
    private TextView showMoreClickView;
    private TextView groupNameClickView;
    private TextView groupNicknameClickView;
    private AutoRelativeLayout groupIntroduceClickLayout;
    private ImageView msgOpenClickView;
    private ImageView topOpenClickView;
    private TextView submitClickView;
    /**
     * Collects listeners registered while this fragment's notifier is current, and notifies them
     * once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Starts true so that a showGroupInfo task posted before any view exists is skipped. It is
     * volatile because background callbacks reach showGroupInfo, while the UI thread writes the
     * flag.
     */
    private volatile boolean viewDestroyed_ = true;

    /**
     * The notifier swap must wrap init_, so that registerOnViewChangedListener adds this fragment
     * to its own notifier; the previous notifier is then restored.
     */
    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lookups go to this fragment's own root view, so they return null before onCreateView and
     * after onDestroyView.
     */
    @Override
    public View findViewById(int id) {
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    /**
     * The parent's view is used when it supplies one; otherwise the group-info layout is inflated
     * without attaching it to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        contentView_ = super.onCreateView(inflater, group, bundle);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_im_group_info_layout, group, false);
        }
        // From here on, posted showGroupInfo tasks are allowed to run.
        viewDestroyed_ = false;
        return contentView_;
    }

    /**
     * Drops every view reference so the destroyed hierarchy is not kept alive, and raises
     * viewDestroyed_ so any pending UI task becomes a no-op.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        memberList = null;
        moreMembersText = null;
        groupNameText = null;
        announcementText = null;
        nicknameText = null;
        exitButton = null;
        announcementArrow = null;
        headerLayout = null;
        arrowIcon = null;
        muteIcon = null;
        topIcon = null;
        viewDestroyed_ = true;
    }

    /**
     * Runs once from onCreate, before super.onCreate, so chatId, the adapter, the dialog and the
     * progress text are set before the parent's own creation code runs.
     */
    private void init_(Bundle bundle) {
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        progressMessage = resources_.getString(R.string.progress_message);
        memberAdapter = GroupInfoAdapter_.create(getActivity());
        creatorDialog = IMGroupRemindDialog_.create(getActivity());
        // Both models start null. The getters load them lazily, and the submit and exit paths
        // replace them with new instances.
        chatGroupInfoModel = null;
        exitGroupChatModel = null;
    }

    /**
     * Notifying after super.onViewCreated means onViewChanged, and through it setupViews, always
     * runs against a view that is already attached to this fragment.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IMGroupInfoFragmentBuilder builder() {
        return new IMGroupInfoFragmentBuilder();
    }

    /**
     * Each click handler is attached only if its view was found in the layout, so a layout lacking
     * an id just loses that action instead of crashing.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        memberList = (RecyclerViewFinal) hasViews.findViewById(R.id.recycler);
        moreMembersText = (TextView) hasViews.findViewById(R.id.tv_show_more);
        groupNameText = (TextView) hasViews.findViewById(R.id.tv_im_group_name);
        announcementText = (TextView) hasViews.findViewById(R.id.tv_group_introduce);
        nicknameText = (TextView) hasViews.findViewById(R.id.tv_my_group_nickname);
        exitButton = (TextView) hasViews.findViewById(R.id.tv_submit);
        announcementArrow = (TextView) hasViews.findViewById(R.id.tv_group_introduce_default);
        headerLayout = (AutoRelativeLayout) hasViews.findViewById(R.id.arl_im_group_introduce);
        arrowIcon = (ImageView) hasViews.findViewById(R.id.iv_group_introduce_arrow);
        muteIcon = (ImageView) hasViews.findViewById(R.id.iv_group_msg_open);
        topIcon = (ImageView) hasViews.findViewById(R.id.iv_group_top_open);
        if (moreMembersText != null) {
            showMoreClickView = moreMembersText;
            showMoreClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAddMember();
                }
            });
        }
        if (groupNameText != null) {
            groupNameClickView = groupNameText;
            groupNameClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openEditGroupName();
                }
            });
        }
        if (nicknameText != null) {
            groupNicknameClickView = nicknameText;
            groupNicknameClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openEditNickname();
                }
            });
        }
        if (headerLayout != null) {
            groupIntroduceClickLayout = headerLayout;
            groupIntroduceClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAnnouncement();
                }
            });
        }
        if (muteIcon != null) {
            msgOpenClickView = muteIcon;
            msgOpenClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleMute();
                }
            });
        }
        if (topIcon != null) {
            topOpenClickView = topIcon;
            topOpenClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleTop();
                }
            });
        }
        if (exitButton != null) {
            submitClickView = exitButton;
            submitClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmExit();
                }
            });
        }
        // Called last, after every view field has been assigned.
        setupViews();
    }

    /**
     * If there are no arguments or no "chat_id" key, chatId keeps whatever value it already had.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null && args_.containsKey("chat_id")) {
            chatId = args_.getString("chat_id");
        }
    }

    /**
     * Posts the parent's display logic to the UI thread, so it can be called from the background
     * put callbacks.
     */
    @Override
    void showGroupInfo() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The view may have been destroyed between posting and running; the check skips
                // the update in that case.
                if (!viewDestroyed_) {
                    IMGroupInfoFragment.super.showGroupInfo();
                }
            }
        }, 0L);
    }

    /**
     * When the model is null this only starts an asynchronous load and returns at once, so the
     * caller may still get null; the field is filled later on a background thread.
     */
    public IMChatGroupInfoModel_ getImChatGroupInfoModel() {
        if (chatGroupInfoModel == null) {
            loadGroupInfoModel(getActivity(), "", "imchat_group_info", "", null, null);
        }
        return chatGroupInfoModel;
    }

    /**
     * Fetches the model on a background thread, initialises it with the same query, orderBy and
     * fields, then runs done. Any throwable is passed to the failure callback, which is a no-op
     * when none is given.
     */
    void loadGroupInfoModel(final Context context, final String query, final String orderBy, final String fields,
                            final Runnable done, OnFailedRunnable onFailed) {
        final OnFailedRunnable failed = onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The class list passed alongside the query names the annotation types the
                    // model is looked up with.
                    chatGroupInfoModel = IMChatGroupInfoModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    chatGroupInfoModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (failed != null) {
                        failed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    public IMExitGroupChatModel_ getImExitGroupChatModel() {
        if (exitGroupChatModel == null) {
            loadExitGroupChatModel(getActivity(), "", "exit_group_chat", "", null, null);
        }
        return exitGroupChatModel;
    }

    void loadExitGroupChatModel(final Context context, final String query, final String orderBy, final String fields,
                                final Runnable done, OnFailedRunnable onFailed) {
        final OnFailedRunnable failed = onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    exitGroupChatModel = IMExitGroupChatModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    exitGroupChatModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (failed != null) {
                        failed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    /**
     * Runs the parent's save on a background thread. A throwable is handed to the default
     * uncaught-exception handler instead of being swallowed.
     */
    @Override
    void saveGroupInfo(final IMGroupInfoBean info) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    IMGroupInfoFragment.super.saveGroupInfo(info);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    private void clearState() {}

    /**
     * Sends the group-info request. Each call replaces chatGroupInfoModel with a new model
     * carrying only chatId, then puts it. On code 1 the info is shown; any other code toasts the
     * server's message, and a failed put toasts a generic error.
     */
    public void submitGroupInfo() {
        chatGroupInfoModel = new IMChatGroupInfoModel_();
        chatGroupInfoModel.setChatId(chatId);
        PutModelActionHolder_ instance_ = PutModelActionHolder_.getInstance_(getActivity());
        instance_.init(chatGroupInfoModel);
        instance_.build(new Runnable() {
            @Override
            public void run() {
                // Code 1 is the only success value; anything else, including an error returned
                // with data, ends in a toast.
                if (chatGroupInfoModel.getCode() == 1) {
                    showGroupInfo();
                } else {
                    ToastActionHolder_ instance_ = ToastActionHolder_.getInstance_(getActivity());
                    instance_.init(chatGroupInfoModel.getMsg());
                    instance_.build(null);
                    instance_.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                ToastActionHolder_ instance_ = ToastActionHolder_.getInstance_(getActivity());
                instance_.init(R.string.toast_error_message);
                instance_.build(null);
                instance_.execute();
            }
        });
        // The holder's done and failed callbacks are passed into the put, which runs them itself
        // when the background request ends. The holder is executed only after this wiring is done.
        putGroupInfoModel("", "imchat_group_info", "", instance_.getDone(), instance_.getFailed());
        instance_.execute();
    }

    /**
     * Loading group info is done through the same put request as submitGroupInfo.
     */
    @Override
    public void loadGroupInfo() {
        submitGroupInfo();
    }

    /**
     * Runs putModel_ on chatGroupInfoModel on a background thread, so the callbacks also run
     * there. A null result counts as a failure and is reported with a RuntimeException; a non-null
     * result runs done.
     */
    void putGroupInfoModel(final String query, final String orderBy, final String fields, final Runnable done,
                           OnFailedRunnable onFailed) {
        final OnFailedRunnable failed = onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            if (chatGroupInfoModel.putModel_(query, orderBy, fields) == null) {
                                if (failed != null) {
                                    failed.onFailed(new RuntimeException("Put operation over field \"imChatGroupInfoModel\" failed"));
                                }
                            } else if (done != null) {
                                done.run();
                            }
                        } catch (Throwable e) {
                            if (failed != null) {
                                failed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler()
                                        .uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        }.run();
    }

    /**
     * Leaves the group. It shows a progress dialog, then sends an exit request carrying uid,
     * ticket and chat id. On code 1 it toasts the message, deletes the local group conversation
     * and pops back past the chat screen. Any other code, or a failed request, dismisses the
     * dialog and shows a toast.
     */
    public void exitGroupAction() {
        new Runnable() {
            // Kept as fields of the anonymous runnable, so the nested callbacks can reach the
            // dialog and the navigation target after run has returned.
            Dialog progressDialog;
            me.yokeyword.fragmentation.ISupportFragment preFragment;

            @Override
            public void run() {
                ProgressDialogActionHolder_ instance_ = ProgressDialogActionHolder_.getInstance_(getActivity());
                instance_.init();
                instance_.message(progressMessage);
                // This runnable is the dialog holder's done callback; the exit request is built
                // and sent from inside it.
                instance_.build(new Runnable() {
                    @Override
                    public void run() {
                        // A new model is created for every exit attempt, so no earlier response
                        // code or message is left in it.
                        exitGroupChatModel = new IMExitGroupChatModel_();
                        exitGroupChatModel.setUid(currentUid);
                        exitGroupChatModel.setTicket(ticket);
                        exitGroupChatModel.setChatId(chatId);
                        PutModelActionHolder_ instance_ = PutModelActionHolder_.getInstance_(getActivity());
                        instance_.init(exitGroupChatModel);
                        instance_.build(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is dismissed on success and on failure alike, before
                                // the response code is looked at.
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                if (exitGroupChatModel.getCode() == 1) {
                                    ToastActionHolder_ instance_ = ToastActionHolder_.getInstance_(getActivity());
                                    instance_.init(exitGroupChatModel.getMsg());
                                    // The clean-up and navigation run only after the success toast
                                    // has been executed.
                                    instance_.build(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Drop the local group conversation together with its messages
                                            RongIM.getInstance()
                                                    .getConversation(Conversation.ConversationType.GROUP, chatId,
                                                    new RongIMClient.ResultCallback<Conversation>() {
                                                @Override
                                                public void onSuccess(Conversation conversation) {
                                                    // Messages are cleared only after the conversation
                                                    // lookup succeeds, and the conversation is removed
                                                    // only after clearing succeeds. An error at either
                                                    // step silently stops the chain.
                                                    RongIM.getInstance()
                                                            .clearMessages(Conversation.ConversationType.GROUP,
                                                            chatId, new RongIMClient.ResultCallback<Boolean>() {
                                                        @Override
                                                        public void onSuccess(Boolean cleared) {
                                                            RongIM.getInstance()
                                                                    .removeConversation(Conversation.ConversationType.GROUP,
                                                                    chatId, null);
                                                        }

                                                        @Override
                                                        public void onError(RongIMClient.ErrorCode code) {}
                                                    });
                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode code) {}
                                            });
                                            // Also leave the chat screen when it is the one below this page
                                            preFragment = getPreFragment();
                                            // Navigation does not wait for the conversation
                                            // clean-up callbacks above. If there is no previous
                                            // fragment, nothing is popped.
                                            if (preFragment != null) {
                                                if (preFragment instanceof ChatFragmentBase_) {
                                                    preFragment = ((ChatFragmentBase_) preFragment).getPreFragment();
                                                    if (preFragment != null) {
                                                        // Pops back to the fragment below the chat screen;
                                                        // false keeps that fragment on the stack. For
                                                        // example, with a stack of list, chat and info, this
                                                        // returns to the list.
                                                        popTo(preFragment.getClass(), false);
                                                    } else {
                                                        pop();
                                                    }
                                                } else {
                                                    // The previous fragment is not a chat screen, so
                                                    // only this page is closed.
                                                    pop();
                                                }
                                            }
                                        }
                                    });
                                    instance_.execute();
                                } else {
                                    ToastActionHolder_ instance_ = ToastActionHolder_.getInstance_(getActivity());
                                    instance_.init(exitGroupChatModel.getMsg());
                                    instance_.build(null);
                                    instance_.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                ToastActionHolder_ instance_ = ToastActionHolder_.getInstance_(getActivity());
                                instance_.init(R.string.toast_error_message);
                                instance_.build(null);
                                instance_.execute();
                            }
                        });
                        // The exit request's done and failed callbacks are handed to the
                        // background put before the holder is executed.
                        putExitGroupChatModel("", "exit_group_chat", "", instance_.getDone(), instance_.getFailed());
                        instance_.execute();
                    }
                }, null, null);
                // The dialog is taken from the holder before execute, so the response callbacks
                // above can dismiss it later.
                progressDialog = instance_.dialog();
                instance_.execute();
            }
        }.run();
    }

    /**
     * Leaving the group is delegated entirely to exitGroupAction.
     */
    @Override
    public void exitGroup() {
        exitGroupAction();
    }

    /**
     * Same flow as putGroupInfoModel, but for exitGroupChatModel: a background put in which a null
     * result is reported as a failure and a non-null result runs done.
     */
    void putExitGroupChatModel(final String query, final String orderBy, final String fields, final Runnable done,
                               OnFailedRunnable onFailed) {
        final OnFailedRunnable failed = onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            if (exitGroupChatModel.putModel_(query, orderBy, fields) == null) {
                                if (failed != null) {
                                    failed.onFailed(new RuntimeException("Put operation over field \"imExitGroupChatModel\" failed"));
                                }
                            } else if (done != null) {
                                done.run();
                            }
                        } catch (Throwable e) {
                            if (failed != null) {
                                failed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler()
                                        .uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        }.run();
    }

    /**
     * Builds the fragment with its arguments. The chat id set here is read back by
     * injectFragmentArguments_ during onCreate.
     */
    public static class IMGroupInfoFragmentBuilder
            extends FragmentBuilder<IMGroupInfoFragment.IMGroupInfoFragmentBuilder, GroupInfoFragment> {
        @Override
        public GroupInfoFragment build() {
            IMGroupInfoFragment fragment_ = new IMGroupInfoFragment();
            // The arguments are attached before the fragment is returned, so they are available
            // when its onCreate runs.
            fragment_.setArguments(args);
            return fragment_;
        }

        public IMGroupInfoFragment.IMGroupInfoFragmentBuilder chatId(String chatId) {
            args.putString("chat_id", chatId);
            return this;
        }
    }
}
