/*
 * Wires up DailyGiftDialogView. It inflates the daily gift layout once, binds openButton and its
 * click handler through the view-changed notifier, and turns the open-packet request into chained
 * action callbacks. A tap runs runOpenPacketFlow, which creates a new OpenPacketModel_, passes it
 * to putOpenPacketModel to be sent on a background thread, and hooks the result to UI-thread
 * actions. Success clears the spin and either confirms the returned bean, or toasts the server
 * message and confirms null. Failure toasts a fixed error and then clears the spin.
 * getOpenPacketModel and loadOpenPacketModel provide a separate background load into the same
 * field.
 */
package com.sellero.shop.dialog.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.OpenPacketModel_;
import com.sellero.shop.rpc.bean.OpenRedPacketBean;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DailyGiftDialogView_ extends DailyGiftDialogView
        implements OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();

    public DailyGiftDialogView_(Context context) {
        super(context);
        init_();
    }

    /**
     * onFinishInflate is called here by hand because a view built in code does not get it from an
     * inflater. Without this call openButton is never bound and no click handler is attached.
     */
    public static DailyGiftDialogView create(Context context) {
        DailyGiftDialogView_ view_ = new DailyGiftDialogView_(context);
        view_.onFinishInflate();
        return view_;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second call from inflating the layout into this view again and adding
        // duplicate children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_dialog_daily_gift_layout, this);
            viewNotifier_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return DailyGiftDialogView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    /**
     * Attaches this view to viewNotifier_ by making it the static current notifier for the
     * registration call, then restores the previous notifier. openPacketModel starts null, so
     * getOpenPacketModel loads it on first use.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.openPacketModel = null;
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // openButton is assigned before bindClickListener runs, because the click handler and its
        // animation pivot both read it.
        openButton = ((ImageView) hasViews.findViewById(R.id.iv_open));

        bindClickListener();
    }

    /**
     * When the field is null, starts a background load and returns the field's current value
     * without waiting for that load to finish.
     */
    public OpenPacketModel_ getOpenPacketModel() {
        if (openPacketModel == null) {
            loadOpenPacketModel(getContext(), "", "open_red_packet", "",(Runnable) (null),(OnFailedRunnable)(null));
        }
        return openPacketModel;
    }

    /**
     * Runs on BackgroundExecutor. getModel_ fetches the model for key, orderBy and query,
     * modelInit_ prepares it, and onSuccess then runs on that same background thread. A missing
     * onFailed is replaced by a handler that does nothing, and any Throwable from these steps is
     * passed to it.
     */
    void loadOpenPacketModel(final Context context, final String key, final String orderBy, final String query, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable failure = ((onFailed != null) ? onFailed : new OnFailedRunnable() { @Override public void run() { } });
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    openPacketModel = OpenPacketModel_.getModel_(context, key, orderBy, query, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    openPacketModel.modelInit_(key, orderBy, query);
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } catch (Throwable throwable) {
                    if (failure != null) {
                        failure.onFailed(throwable);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    }
                }
            }
        });
    }

    private void releaseResources() {}

    /**
     * The wrapping Runnable runs at once on the calling thread. Its data field holds the bean
     * taken from a code-1 result.
     */
    public void runOpenPacketFlow() {
        new Runnable() { 
            OpenRedPacketBean data;
            
            @Override
            public void run() { 
                // The callbacks read this local, not the field. A later tap that replaces
                // openPacketModel therefore does not change which result a pending callback
                // checks.
                final OpenPacketModel_ model = new OpenPacketModel_();
                openPacketModel = model;
                PutModelActionHolder_ ActionHolder1 = PutModelActionHolder_.getInstance_(getContext());
                ActionHolder1.init(openPacketModel);
                ActionHolder1.keepCallingThread();
                // Success path: move to the UI thread and stop the spin. On code 1, confirm with
                // the bean when its URL is non-empty. Otherwise toast the server message and pass
                // confirm(null) as the toast's follow-up.
                ActionHolder1.build(new Runnable() { 
                    @Override
                    public void run() { 
                        UIThreadActionHolder_ ActionHolder2 = UIThreadActionHolder_.getInstance_(getContext());
                        ActionHolder2.init();
                        ActionHolder2.build(new Runnable() { 
                            @Override
                            public void run() { 
                                openButton.clearAnimation();
                                if (model.getCode() == 1) {
                                    data = model.getData();
                                    if (!(data == null) && !TextUtils.isEmpty(data.getUrl()) && !(eventListener == null)) {
                                        eventListener.confirm(data);
                                    }
                                } else {
                                    ToastActionHolder_ ActionHolder3 = ToastActionHolder_.getInstance_(getContext());
                                    ActionHolder3.init(model.getMsg());
                                    ActionHolder3.build(new Runnable() { 
                                        @Override
                                        public void run() { 
                                            if (!(eventListener == null)) {
                                                eventListener.confirm(null);
                                            }
                                        }
                                    });
                                    ActionHolder3.execute();
                                }
                            }
                        });
                        ActionHolder2.execute();
                    }
                }, new OnFailedRunnable() { 
                    @Override
                    public void run() { 
                        UIThreadActionHolder_ ActionHolder4 = UIThreadActionHolder_.getInstance_(getContext());
                        ActionHolder4.init();
                        ActionHolder4.build(new Runnable() { 
                            @Override
                            public void run() { 
                                ToastActionHolder_ ActionHolder5 = ToastActionHolder_.getInstance_(getContext());
                                ActionHolder5.init(R.string.toast_error_message);
                                ActionHolder5.build(new Runnable() { 
                                    @Override
                                    public void run() { 
                                        openButton.clearAnimation();
                                    }
                                });
                                ActionHolder5.execute();
                            }
                        });
                        ActionHolder4.execute();
                    }
                });
                
                // The send is started before ActionHolder1.execute, with the holder's done and
                // failed runnables as its callbacks. The key and query are empty, and orderBy
                // matches the field's "open_red_packet".
                putOpenPacketModel("", "open_red_packet", "", ActionHolder1.getDone(), ActionHolder1.getFailed());
                ActionHolder1.execute();
            }
        }.run();
    }

    /**
     * Overrides the base version, so every tap goes through runOpenPacketFlow instead of the base
     * body.
     */
    @Override
    public void requestOpenPacket() {
        runOpenPacketFlow();
    }

    /**
     * openPacketModel is read before the task is scheduled, so the background task sends the
     * instance the caller set even if the field changes in the meantime.
     */
    void putOpenPacketModel(final String key, final String orderBy, final String query, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable failureHandler = ((onFailed != null) ? onFailed : new OnFailedRunnable() { @Override public void run() { } });
        final OpenPacketModel_ model = openPacketModel;
        new Runnable() { 
            @Override
            public void run() { 
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
                    @Override
                    public void execute() {
                        try {
                            // A null result from putModel_ counts as a failure and is reported as
                            // a RuntimeException naming the field. Any thrown Throwable goes to
                            // the same handler.
                            if (model.putModel_(key, orderBy, query) == null) {
                                if (failureHandler != null) {
                                    failureHandler.onFailed(new RuntimeException("Put operation over field \"openPacketModel\" failed"));
                                }
                            } else {
                                if (onSuccess != null) {
                                    onSuccess.run();
                                }
                            }
                        } catch (Throwable throwable) {
                            if (failureHandler != null) {
                                failureHandler.onFailed(throwable);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                            }
                        }
                    }
                });
            }
        }.run();
}
}
