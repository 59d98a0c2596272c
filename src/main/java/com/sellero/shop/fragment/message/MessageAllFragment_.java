/*
 * onCreate registers this fragment with its own notifier, and onViewCreated fires that notifier.
 * onViewChanged then binds the toolbar and list and calls initViews, whose loadMessages call
 * reaches the override here. The override builds the model on a worker thread and posts either the
 * superclass body or an error toast to the UI thread. viewDestroyed is written by the view
 * lifecycle methods and read by that posted work, which is dropped once the view is gone.
 */
package com.sellero.shop.fragment.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellero.shop.R;
import com.sellero.shop.adapter.MessageAdapter_;
import com.sellero.shop.rpc.MessageListModel_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of MessageAllFragment: injects the adapter, binds the
 * views, and loads the message list in the background before the superclass fills the list on
 * the UI thread.
 */
@com.github.mzule.activityrouter.annotation.Router(value = "msg_center")
public final class MessageAllFragment_ extends MessageAllFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private View contentView;
    /**
     * Starts true and is false only between onCreateView and onDestroyView. It is volatile because
     * the posted load result checks it.
     */
    private volatile boolean viewDestroyed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so the registration below lands on viewNotifier. The previous
        // notifier is restored after super.onCreate, so other fragments keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // A new adapter is built on every onCreate, bound to the current activity.
        adapter = MessageAdapter_.newInstance(getActivity());
        // Cleared here, because the model is only assigned by the background task in loadMessages.
        messageListModel = null;
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView == null) {
            return null;
        }
        return contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_message_all_layout, container, false);
        }
        viewDestroyed = false;
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        // Dropping the view references keeps the destroyed hierarchy from being held.
        // viewDestroyed is set last.
        toolbar = null;
        recyclerView = null;
        viewDestroyed = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This triggers onViewChanged, which binds the views and starts initViews.
        viewNotifier.notifyViewChanged(this);
    }

    public static MessageAllFragment_.FragmentBuilder_ newBuilder() {
        return new MessageAllFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) hasViews.findViewById(R.id.recyclerView);
        // initViews runs only after both views are bound, since it configures them and starts the
        // load.
        initViews();
    }

    /**
     * Loads the list on a worker thread, then runs the superclass method on the UI thread (unless
     * the view is gone). A failed load shows the generic error text.
     */
    @Override
    void loadMessages() {
        final Context context = getActivity();
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                Runnable next;
                try {
                    // The model is assigned on the worker thread, and the UI task posted below
                    // reads it only after this assignment.
                    messageListModel = MessageListModel_.getModel_(context, "", "newsList", "", Arrays.<Class<? extends Annotation>>asList(Annotation.class, Model.class, ServerModel.class));
                    messageListModel.modelInit_("", "newsList", "");
                    next = new Runnable() {
                        @Override
                        public void run() {
                            // Runs the superclass body, which reads the freshly loaded model's
                            // code, list and msg.
                            MessageAllFragment_.super.loadMessages();
                        }
                    };
                } catch (Throwable e) {
                    // Any Throwable, including one from modelInit_, ends up here and becomes the
                    // error toast.
                    next = new Runnable() {
                        @Override
                        public void run() {
                            ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(context);
                            toastActionHolder.init(R.string.toast_error_message);
                            toastActionHolder.build(null);
                            toastActionHolder.execute();
                        }
                    };
                }
                final Runnable uiTask = next;
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        // If the view was destroyed while loading, both the list update and the
                        // error toast are dropped.
                        if (!viewDestroyed) {
                            uiTask.run();
                        }
                    }
                }, 0L);
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<MessageAllFragment_.FragmentBuilder_, MessageAllFragment> {

        @Override
        public MessageAllFragment build() {
            // Builds the generated subclass, so injection and background loading apply, and gives
            // it the builder's arguments.
            MessageAllFragment_ fragment = new MessageAllFragment_();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
