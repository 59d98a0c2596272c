/*
 * Binds the group-member delete fragment to its layout and wires its lifecycle, arguments, views
 * and network calls. onCreate swaps in this fragment's view notifier, reads the chat id from
 * arguments and creates adapters. onViewCreated fires onViewChanged, which looks up views,
 * attaches click and search listeners and calls setupViews. loadGroupInfo shows a progress dialog
 * and puts a fresh group-info model for the chat id on a background thread. It then reloads the
 * member list when the reply code is 1, or toasts the reply message. viewDestroyed, set in
 * onCreateView and onDestroyView, keeps loadGroupUsers from running without views.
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
import com.sellero.shop.adapter.ChatGroupUserAdapter_;
import com.sellero.shop.adapter.ChatGroupUserDelAdapter_;
import com.sellero.shop.rpc.IMChatGroupInfoModel_;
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
 * Registers the fragment with the activity router under the shown route key.
 */
@Router("im_group_user_del")
public final class IMGroupUserDelFragment_ extends IMGroupUserDelFragment
        implements HasViews, OnViewChangedListener
{

    public static final String CHAT_ID = "chat_id";
    /**
     * Collects view-bound listeners registered during onCreate; onViewCreated fires it once the
     * view exists.
     */
    private final OnViewChangedNotifier viewHelper_ = new OnViewChangedNotifier();
    private View contentView_;
    private TextView cancelView;
    private TextView sureView;
    /**
     * True until onCreateView and again after onDestroyView; volatile so a thread calling
     * loadGroupUsers sees the latest value.
     */
    private volatile boolean viewDestroyed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so initState's registration lands on viewHelper_, then
        // restores the previous one so other components are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper_);
        // Runs before super.onCreate so arguments, adapters and the progress string are set when
        // the parent's onCreate runs.
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null before onCreateView and after onDestroyView, so view lookups in onViewChanged only
        // succeed while the view exists.
        return this.contentView_ == null?null:this.contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent wins; only a null one triggers inflating the layout here.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if(view == null) {
            view = inflater.inflate(R.layout.fragment_im_add_group_layout, container, false);
        }
        this.contentView_ = view;
        this.viewDestroyed = false;
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the view references and setting viewDestroyed lets loadGroupUsers skip work
        // once the view is gone.
        super.onDestroyView();
        this.contentView_ = null;
        this.cancelButton = null;
        this.confirmButton = null;
        this.rightMenuButton = null;
        this.titleText = null;
        this.emptyHintText = null;
        this.userListView = null;
        this.indexBar = null;
        this.indexFloatingText = null;
        this.selectedUsersView = null;
        this.searchEditText = null;
        this.cancelView = null;
        this.sureView = null;
        this.viewDestroyed = true;
    }

    private void initState(Bundle savedInstanceState) {

        // Needs an attached activity, which onCreate provides.
        Resources res = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.readArguments();
        this.progressMessage = res.getString(R.string.progress_message);
        this.userAdapter = ChatGroupUserDelAdapter_.create(this.getActivity());
        this.selectedAdapter = ChatGroupUserAdapter_.create(this.getActivity());
        // Starts with no model; getImChatGroupInfoModel or loadGroupInfo creates one later.
        this.groupInfoModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment with the inflated view.
        this.viewHelper_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Each lookup may return null if the layout lacks that id; listeners are attached only to
     * views that were found.
     */
    @Override public void onViewChanged(HasViews hasViews) {
        this.cancelButton = (TextView)hasViews.findViewById(R.id.tv_add_group_cancel);
        this.confirmButton = (TextView)hasViews.findViewById(R.id.tv_add_group_sure);
        this.rightMenuButton = (TextView)hasViews.findViewById(R.id.tv_group_select);
        this.titleText = (TextView)hasViews.findViewById(R.id.tv_title);
        this.emptyHintText = (TextView)hasViews.findViewById(R.id.dis_show_no_friend);
        this.userListView = (RecyclerViewFinal)hasViews.findViewById(R.id.dataList);
        this.indexBar = (IndexBar)hasViews.findViewById(R.id.indexBar);
        this.indexFloatingText = (TextView)hasViews.findViewById(R.id.tvSideBarHint);
        this.selectedUsersView = (RecyclerView)hasViews.findViewById(R.id.recyclerHeader);
        this.searchEditText = (EditText)hasViews.findViewById(R.id.etSearch);
        if (this.cancelButton !=null) {
           // cancelView and sureView alias the same buttons and are cleared with them in
           // onDestroyView.
           cancelView = this.cancelButton;
           this.cancelView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   onCancelClicked();
               }
           });
        }

        if (this.confirmButton !=null) {
           sureView = this.confirmButton;
           this.sureView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   onConfirmClicked();
               }
           });
        }

        // Looks up etSearch again as a TextView; only afterTextChanged is forwarded, once per
        // edit.
        TextView tv = (TextView)hasViews.findViewById(R.id.etSearch);
        if(tv !=null) {
            tv.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void afterTextChanged(Editable s) {
                    onSearchTextChanged(s);
                }
            });
        }

        // Runs last, after every view field is bound and every listener is attached.
        this.setupViews();
    }

    private void readArguments() {
        Bundle args = this.getArguments();
        // The key matches CHAT_ID and what FragmentBuilder_.chatId writes. If the arguments
        // are absent, chatId keeps its previous value.
        if(args != null && args.containsKey("chat_id")) {
            this.chatId = args.getString("chat_id");
        }
    }

    /**
     * Skips the parent's load while no view exists, such as when a network reply arrives after
     * onDestroyView.
     */
    @Override
    void loadGroupUsers() {
        if(!this.viewDestroyed) {
            super.loadGroupUsers();
        }
    }

    public IMChatGroupInfoModel_ getImChatGroupInfoModel() {
        // The load runs on a background thread and this method returns at once, so the first call
        // can return null.
        if(this.groupInfoModel == null) {
            this.loadGroupInfo(this.getActivity(), "", "imchat_group_info", "", null,null);
        }

        return this.groupInfoModel;
    }

    /**
     * Loads the model on a BackgroundExecutor thread; done and the failure handler run on that
     * thread.
     */
    void loadGroupInfo(final Context context, final String uid, final String orderBy, final String query, final Runnable done, final OnFailedRunnable failed) {
        // Substitutes an empty handler when the caller passes null.
        final OnFailedRunnable failedRunnable = failed !=null?failed: new OnFailedRunnable() {
            public void run() { }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The model is assigned before modelInit_, and done runs only after both
                    // succeed; any throwable goes to the failure handler.
                    IMGroupUserDelFragment_.this.groupInfoModel = IMChatGroupInfoModel_.getModel_(context, uid, orderBy, query, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    IMGroupUserDelFragment_.this.groupInfoModel.modelInit_(uid, orderBy, query);
                    if(done !=null) {
                        done.run();
                    }
                } catch (Throwable throwable) {
                    if(failedRunnable !=null) {
                        failedRunnable.onFailed(throwable);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    }
                }

            }
        });
    }

    private void emptyHook() { }

    /**
     * The anonymous Runnable's dialog field is shared by the callbacks below and is set before
     * execute starts the chain.
     */
    public void loadGroupInfo() {
        new Runnable() {
            private Dialog dialog;

            @Override
            public void run() {
                final ProgressDialogActionHolder_ progressAction = ProgressDialogActionHolder_.getInstance_(IMGroupUserDelFragment_.this.getActivity());
                progressAction.init();
                progressAction.message(IMGroupUserDelFragment_.this.progressMessage);
                // Runs when the progress action executes: it builds a fresh model for chatId,
                // registers success and failure callbacks on a put action, then starts the put.
                progressAction.build(new Runnable() {
                    @Override
                    public void run () {
                        // A new model replaces any earlier one and carries only the chat id set
                        // here.
                        IMGroupUserDelFragment_.this.groupInfoModel = new IMChatGroupInfoModel_();
                        IMGroupUserDelFragment_.this.groupInfoModel.setChatId(IMGroupUserDelFragment_.this.chatId);
                        final PutModelActionHolder_ putAction = PutModelActionHolder_.getInstance_(IMGroupUserDelFragment_.this.getActivity());
                        putAction.init(IMGroupUserDelFragment_.this.groupInfoModel);
                        putAction.build(new Runnable () {
                            @Override
                            public void run () {
                                // dialog is null when the progress action provided none; otherwise
                                // it is dismissed before the result is handled.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // Code 1 reloads the member list; any other code, say 0, shows the
                                // model's message as a toast.
                                if (IMGroupUserDelFragment_.this.groupInfoModel.getCode() == 1) {
                                    IMGroupUserDelFragment_.this.loadGroupUsers();
                                } else {
                                    final ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(IMGroupUserDelFragment_.this.getActivity());
                                    toastAction.init(IMGroupUserDelFragment_.this.groupInfoModel.getMsg());
                                    toastAction.build(null);
                                    toastAction.execute();
                                }
                            }
                        }, new OnFailedRunnable () {
                            @Override
                            public void run () {
                                final ToastActionHolder_ errorToastAction = ToastActionHolder_.getInstance_(IMGroupUserDelFragment_.this.getActivity());
                                // On failure the generic error toast is shown, and the dialog is
                                // dismissed from the toast's callback.
                                errorToastAction.init(R.string.toast_error_message);

                                errorToastAction.build(new Runnable() {
                                    @Override
                                    public void run () {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                });

                                errorToastAction.execute();
                            }
                        });
                        // Starts the background put with putAction's own callbacks, so its success
                        // and failure paths above run when the put finishes.
                        IMGroupUserDelFragment_.this.putGroupInfo("","imchat_group_info","",putAction.getDone(),putAction.getFailed());
                        putAction.execute();
                    }
                }, null, null);
                // Captured before execute so the callbacks find it when they run.
                dialog = progressAction.dialog();
                progressAction.execute();
            }
        }.run();
    }

    public void updateGroupInfo() {
        this.loadGroupInfo();
    }

    /**
     * Forwards to kickOutUser, which runs a KickOutTask for this fragment on the calling thread.
     */
    @Override
    public void kickOutUsers() {
        this.kickOutUser();
    }

    /**
     * Wraps the background put in a Runnable that runs at once, so the call returns before the put
     * completes; done or the failure handler then runs on the executor thread.
     */
    void putGroupInfo(final String uid, final String orderBy, final String query, final Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable failedRunnable = failed != null ? failed : new OnFailedRunnable() {
            public void run() {}
        };
        (new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            // Needs groupInfoModel set first; a null model throws here and reaches
                            // the failure handler. A null result from putModel_ counts as failure
                            // and is reported as a RuntimeException.
                            if(IMGroupUserDelFragment_.this.groupInfoModel.putModel_(uid, orderBy, query) == null) {
                                if(failedRunnable !=null) {
                                    failedRunnable.onFailed(new RuntimeException("Put operation over field \"imChatGroupInfoModel\" failed"));
                                }
                            } else if(done !=null) {
                                done.run();
                            }
                        } catch (Throwable throwable) {
                            if(failedRunnable !=null) {
                                failedRunnable.onFailed(throwable);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                            }
                        }

                    }
                });
            }
        }).run();
    }

    public void kickOutUser() {
        new KickOutTask(this).run();
    }

    /**
     * Builds an IMGroupUserDelFragment_ typed as IMGroupUserDelFragment. chatId stores the value under
     * the key that readArguments reads back.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, IMGroupUserDelFragment>
    {
        @Override
        public IMGroupUserDelFragment build() {
            IMGroupUserDelFragment_ fragment_ = new IMGroupUserDelFragment_();
            // Arguments are attached before the fragment is returned, so readArguments finds
            // chat_id in onCreate.
            fragment_.setArguments(this.args);
            return fragment_;
        }

        public FragmentBuilder_ chatId(String chatId) {
            this.args.putString("chat_id", chatId);
            return this;
        }
    }
}
