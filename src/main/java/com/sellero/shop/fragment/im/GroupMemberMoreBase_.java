/*
 * Adds view binding, argument reading, thread switching and server calls to GroupMemberMoreBase
 * for one group chat. onCreate reads the "chat_id" argument, the progress text and the member
 * adapter. Once the view exists, onViewChanged binds the toolbar and recycler and calls
 * setupViews. loadGroupInfo puts a model holding the chat id on a background thread; a reply with
 * code 1 calls bindMembers, which runs on the UI thread and is skipped while viewPending is true,
 * while other replies and failures show a toast. saveGroupInfo runs the parent's save on a
 * background thread.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.sellero.shop.R;
import com.sellero.shop.adapter.GroupInfoAdapter_;
import com.sellero.shop.rpc.IMChatGroupInfoModel_;
import com.sellero.shop.rpc.bean.IMGroupInfoBean;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

public final class GroupMemberMoreBase_ extends GroupMemberMoreBase
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private View rootView;
    // True while the fragment has no view; UI updates are skipped then.
    private volatile boolean viewPending = true;
    /**
     * Argument key; readArguments and FragmentBuilder_.withChatId use the literal "chat_id", which
     * must match.
     */
    public static final String CHAT_ID_KEY = "chat_id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewNotifier current so initialize registers this fragment on it; the previous
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may return its own view; otherwise the group member layout is inflated.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_im_group_member_more_layout, container, false);
        }
        // From here on, bindMembers tasks reach the parent's implementation.
        viewPending = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        toolbar = null;
        recyclerView = null;
        // Set again so bindMembers calls arriving after the view is gone are skipped until a new
        // view exists.
        viewPending = true;
    }

    private void initialize(Bundle savedInstanceState) {
        // getActivity must be non-null here; onCreate runs while the fragment is attached.
        Resources resources = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        progressMessage = resources.getString(R.string.progress_message);
        memberAdapter = GroupInfoAdapter_.create(getActivity());
        // Null until getGroupInfoModel loads it or putGroupInfo replaces it.
        groupInfoModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and calls setupViews, after the parent has
        // seen the view.
        viewNotifier.notifyViewChanged((HasViews) this);
    }

    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        recyclerView = (RecyclerViewFinal) hasViews.findViewById(R.id.recycler);
        setupViews();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("chat_id")) {
                chatId = bundle.getString("chat_id");
            }
        }
    }

    @Override
    void bindMembers() {
        // Posted to the UI thread with no delay, so background callbacks such as the put's success
        // runnable may call it; viewPending is checked when the task runs, not when it is posted.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (viewPending) {
                    return;
                }
                GroupMemberMoreBase_.super.bindMembers();
            }
        }, 0L);
    }

    private void initEmptyHook() {
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, GroupMemberMoreBase> {

        @Override
        public GroupMemberMoreBase build() {
            // The new fragment takes the builder's bundle as arguments, so withChatId values reach
            // readArguments.
            GroupMemberMoreBase_ fragment_ = new GroupMemberMoreBase_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withChatId(String chat_id) {
            args.putString("chat_id", chat_id);
            return this;
        }
    }

    public IMChatGroupInfoModel_ getGroupInfoModel() {
        if (groupInfoModel == null) {
            // The load runs on a background thread, so the first call returns null; later calls
            // return the model once it is stored.
            requestModel(getActivity(), "", "imchat_group_info", "", null, null);
        }

        return groupInfoModel;
    }

    void requestModel(Context context, String query, String name, String key, Runnable done, OnFailedRunnable failed) {
        final String query_ = query;
        final String name_ = name;
        final String key_ = key;
        final Runnable done_ = done;
        // A missing handler becomes a no-op, so load errors are dropped unless failed is given.
        final OnFailedRunnable failed_ = failed == null ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        } : failed;
        final Context context_ = context;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    groupInfoModel = IMChatGroupInfoModel_.getModel_(context_, query_, name_, key_,
                            Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    // getModel_ and modelInit_ get the same query, name and key; done runs only if
                    // both complete.
                    groupInfoModel.modelInit_(query_, name_, key_);
                    if (done_ != null) done_.run();
                } catch (Throwable e) {
                    if (failed_ != null) failed_.onFailed(e);
                    else Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void saveGroupInfo(IMGroupInfoBean data) {
        final IMGroupInfoBean data_ = data;
        // The parent's save runs off the UI thread; any error goes to the default
        // uncaught-exception handler instead of back to the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    GroupMemberMoreBase_.super.saveGroupInfo(data_);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void putGroupInfo() {
        // Each call builds a new model with only the chat id set, replacing any model loaded by
        // getGroupInfoModel.
        groupInfoModel = new IMChatGroupInfoModel_();
        groupInfoModel.setChatId(chatId);

        PutModelActionHolder_ putModel_ = PutModelActionHolder_.getInstance_(getActivity());
        putModel_.init(groupInfoModel);
        putModel_.build(new Runnable() {
            @Override
            public void run() {
                // Code 1 means success and refreshes the members; any other code shows the
                // server's message.
                if (groupInfoModel.getCode() == 1) {
                    bindMembers();
                } else {
                    ToastActionHolder_ toast_ = ToastActionHolder_.getInstance_(getActivity());
                    toast_.init(groupInfoModel.getMsg());
                    toast_.build(null);
                    toast_.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                ToastActionHolder_ toastError_ = ToastActionHolder_.getInstance_(getActivity());
                // A failed request shows the fixed toast_error_message string rather than a server
                // message.
                toastError_.init(R.string.toast_error_message);
                toastError_.build(null);
                toastError_.execute();
            }
        });

        // The background put is given the action's done and failed runnables before the action
        // executes, so its outcome reaches the callbacks above.
        putModelAsync("", "imchat_group_info", "", putModel_.getDone(), putModel_.getFailed());
        putModel_.execute();
    }

    @Override
    public void loadGroupInfo() {
        // Every load sends a fresh put request rather than reusing a loaded model.
        putGroupInfo();
    }

    void putModelAsync(String query, String name, String key, Runnable done, OnFailedRunnable failed) {
        final String query_ = query;
        final String name_ = name;
        final String key_ = key;
        final Runnable done_ = done;

        final OnFailedRunnable failed_ = failed == null ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        } : failed;

        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            // groupInfoModel is read when the task runs; a null result from
                            // putModel_ is treated as failure and reported as a RuntimeException.
                            if (groupInfoModel.putModel_(query_, name_, key_) == null) {
                                if (failed_ != null)
                                    failed_.onFailed(new RuntimeException("Put operation over field \"imChatGroupInfoModel\" failed"));
                            } else if (done_ != null) done_.run();
                        } catch (Throwable e) {
                            if (failed_ != null) failed_.onFailed(e);
                            else
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }
                });
            }
        }.run();
    }
}
