/*
 * Extends IMGroupListFragment to wire up its views, resources and group-list model. onCreate
 * registers the fragment as a view listener in its own notifier, onViewCreated notifies it, and
 * onViewChanged then finds the RecyclerView and calls initViews. requestModel loads the model on a
 * background thread, started either lazily by getMyGroupModel or by reload, which attaches a
 * LoadModel action: a reply with code 1 refreshes the list, and other replies or errors show a
 * toast. viewPending stops refreshList from touching views while none exist.
 */
package com.sellero.shop.fragment.im;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.R;
import com.sellero.shop.adapter.MyGroupListAdapter_;
import com.sellero.shop.rpc.IMChatGetMyGroupModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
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

public final class IMGroupListFragment_ extends IMGroupListFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private View rootView;
    // True while the fragment has no view; UI updates are skipped then.
    private volatile boolean viewPending = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around initialize and super.onCreate, so
        // registerOnViewChangedListener adds this fragment to its own notifier; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because rootView is null at
        // those times.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass is used if there is one; otherwise the layout is
        // inflated without attaching it to container, since the fragment manager does the
        // attaching.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_im_group_list_layout, container, false);
        }
        // Cleared only once a view exists, so refreshList calls that arrive earlier return without
        // doing anything.
        viewPending = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references and setting viewPending again makes any model callback that
        // arrives after the view is gone skip refreshList.
        rootView = null;
        recyclerView = null;
        viewPending = true;
    }

    private void initialize(Bundle savedInstanceState) {
        // onCreate runs after the fragment is attached, so getActivity is non-null here.
        Resources resources = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        argument = resources.getString(R.string.progress_message);
        adapter = MyGroupListAdapter_.create(getActivity());
        // groupListModel starts as null, so the first getMyGroupModel call starts a request.
        groupListModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is already set at this point, so findViewById calls inside onViewChanged
        // resolve against the new view.
        viewNotifier.notifyViewChanged((HasViews) this);
    }

    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Yields null if the layout has no R.id.recycler view.
        recyclerView = (RecyclerView) hasViews.findViewById(R.id.recycler);
        initViews();
    }

    @Override
    void refreshList() {
        if (viewPending) {
            return;
        }
        super.refreshList();
    }

    private void initEmpty() {
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, IMGroupListFragment> {

        @Override
        public IMGroupListFragment build() {
            // Each build makes a new instance and gives it the builder's args bundle as its
            // arguments.
            IMGroupListFragment_ fragment_ = new IMGroupListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    public IMChatGetMyGroupModel_ getMyGroupModel() {
        // With no model loaded, this starts a background request and returns the current value,
        // still null; the model appears only later, when the task assigns groupListModel.
        if (groupListModel == null) {
            // The query joins the two fields, so uid 7 and ticket t1 give uid=7&ticket=t1.
            requestModel(getActivity(), "uid=" + uid + "&ticket=" + ticket, "imchat_my_group", "", null, null);
        }

        return groupListModel;
    }

    void requestModel(Context context, String query, String name, String key, Runnable done, OnFailedRunnable failed) {
        final String query_ = query;
        final String name_ = name;
        final String key_ = key;
        final Runnable done_ = done;
        // A null failure callback is replaced by a no-op, so failures of requests made without one
        // are dropped silently.
        final OnFailedRunnable failed_ = failed == null ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        } : failed;
        final Context context_ = context;
        // Runs the load off the calling thread with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Any Throwable from loading or from modelInit_ goes to the failure callback
                    // and does not escape the task.
                    groupListModel = IMChatGetMyGroupModel_.getModel_(context_, query_, name_, key_,
                            Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    groupListModel.modelInit_(query_, name_, key_);
                    if (done_ != null) done_.run();
                } catch (Throwable e) {
                    if (failed_ != null) failed_.onFailed(e);
                    else Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void reload() {
        // The action is given the current model and both handlers before the request starts, so
        // its done and failed runnables exist when requestModel receives them.
        LoadModelActionHolder_ loadModel_ = LoadModelActionHolder_.getInstance_(getActivity());
        loadModel_.init(groupListModel);
        loadModel_.build(new Runnable() {
            @Override
            public void run() {
                // A code of 1 counts as success; any other code shows the server text from getMsg
                // as a toast.
                if (groupListModel.getCode() == 1) {
                    refreshList();
                } else {
                    ToastActionHolder_ toast_ = ToastActionHolder_.getInstance_(getActivity());
                    toast_.init(groupListModel.getMsg());
                    toast_.build(null);
                    toast_.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                ToastActionHolder_ toastError_ = ToastActionHolder_.getInstance_(getActivity());
                // An error during loading shows the generic string resource instead of a server
                // message.
                toastError_.init(R.string.toast_error_message);
                toastError_.build(null);
                toastError_.execute();
            }
        });

        // getDone and getFailed are read after build has set them, and the request is issued
        // before the action's execute.
        requestModel(getActivity(), "uid=" + uid + "&ticket=" + ticket, "imchat_my_group", "", loadModel_.getDone(), loadModel_.getFailed());
        loadModel_.execute();
    }

    @Override
    public void loadGroupList() {
        // Each call starts a new request, whereas getMyGroupModel requests only when no model is
        // held.
        reload();
    }
}
