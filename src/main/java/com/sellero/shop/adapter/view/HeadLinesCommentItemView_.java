/*
 * Builds a HeadLinesCommentItemView in code and supplies the request handling that the parent's
 * praise relies on. create inflates the comment layout on the first onFinishInflate, and
 * onViewChanged then looks up the views and calls initListeners. praise is redirected to
 * praiseInBackground, which fills a new HeadLinesPariseModel_ and passes its completion callback
 * to putCommentPraiseModel. That method runs the put on BackgroundExecutor, and the callback then
 * reads the response code and posts view updates to the UI thread. getCommentPraiseModel starts a
 * background load when the model is still null.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.HeadLinesPariseModel_;
import com.sellero.shop.rpc.bean.HeadLinesPariseBean;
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

public final class HeadLinesCommentItemView_ extends HeadLinesCommentItemView implements OnViewChangedListener {
    private boolean initialized_ = false;
    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();

    public HeadLinesCommentItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate itself because a view built in code is not inflated by the framework.
     */
    public static HeadLinesCommentItemView create(Context context) {
        HeadLinesCommentItemView_ instance_ = new HeadLinesCommentItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes the inflate-and-notify step happen once per instance.
        if (!this.initialized_) {
            this.initialized_ = true;
            inflate(getContext(), R.layout.view_item_headlines_comment_layout, this);
            this.viewNotifier_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HeadLinesCommentItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap makes the registration land on this instance's notifier. commentPraiseModel is
        // cleared so the lazy getter loads it on first request.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        commentPraiseModel = null;
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.headerImage = (ImageView) hasViews.findViewById(R.id.imgHeader);
        this.nameView = (TextView) hasViews.findViewById(R.id.tvName);
        this.timeView = (TextView) hasViews.findViewById(R.id.tvTime);
        this.praiseView = (TextView) hasViews.findViewById(R.id.tvZan);
        this.commentView = (TextView) hasViews.findViewById(R.id.tvComment);
        // initListeners runs here, after the fields are assigned, because it attaches a listener
        // to praiseView.
        initListeners();
    }

    public HeadLinesPariseModel_ getCommentPraiseModel() {

        // The load runs in the background, so this returns at once. A first call returns null, and
        // later calls return the model after the task has set it.
        if(commentPraiseModel == null)
            getCommentPraiseModelInBackground(getContext(),"","commentPraise","",null,null);

        return commentPraiseModel;
    }

    /**
     * uuid, orderBy and operator are passed unchanged to getModel_ and modelInit_. done runs on
     * the background task after both return.
     */
    void getCommentPraiseModelInBackground(Context context, String uuid, String orderBy, String operator, Runnable done, OnFailedRunnable failed) {
        final Context context_ = context;
        final String uuid_ = uuid;
        final String orderBy_ = orderBy;
        final String operator_ = operator;

        OnFailedRunnable f;
        // When no failure handler is given, a do-nothing one is used, and errors from the load go
        // to it.
        if(failed != null) {
            f = failed;
        } else {
            f = new OnFailedRunnable() {
                @Override public void run() {}
            };
        }

        final Runnable d = done;
        final OnFailedRunnable failed_ = f;
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    commentPraiseModel = HeadLinesPariseModel_.getModel_(context_, uuid_, orderBy_, operator_, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    commentPraiseModel.modelInit_(uuid_, orderBy_, operator_);
                    if(d != null) d.run();
                } catch (Throwable t) {
                    if(failed_ != null) failed_.onFailed(t);
                    else Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        };

        BackgroundExecutor.execute(task);
    }

    private void releaseResources() {
    }

    /**
     * Replaces the parent's praise body, which is not called from here.
     */
    @Override
    public void praise() {
        this.praiseInBackground();
    }

    public void praiseInBackground() {
        // This anonymous Runnable runs right away on the calling thread, which for a click is the
        // UI thread; only the network put is moved off it.
        new Runnable() {

            HeadLinesPariseBean praiseBean;
            @Override
            public void run() {

                // A fresh model per praise carries this comment's vid and cid plus the current
                // user's uid and ticket. currentUser must be non-null at this point.
                commentPraiseModel = new HeadLinesPariseModel_();
                commentPraiseModel.setVid(vid);
                commentPraiseModel.setCid(cid);
                commentPraiseModel.setUid(com.sellero.shop.AppGlobals.currentUser.getUid());
                commentPraiseModel.setTicket(com.sellero.shop.AppGlobals.currentUser.getTicket());

                final PutModelActionHolder_ $$putmodel = PutModelActionHolder_.getInstance_(getContext());
                $$putmodel.init(commentPraiseModel);
                $$putmodel.keepCallingThread();
                // This callback runs once the put has succeeded. View changes inside it go through
                // UIThreadActionHolder_ so that they run on the UI thread. No failure callback is
                // passed.
                $$putmodel.build(new Runnable() {
                    @Override
                    public void run() {

                        // Code 1 with a non-null list updates the count when it is non-empty and
                        // keeps the selection. Code 1 with a null list changes nothing.
                        if (commentPraiseModel.getCode() == 1) {
                            praiseBean = commentPraiseModel.getList();
                            if (praiseBean != null) {
                                final UIThreadActionHolder_ $$uithread = UIThreadActionHolder_.getInstance_(getContext());
                                $$uithread.init();
                                $$uithread.build(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(praiseBean.getPraise())) {
                                            praiseView.setText(praiseBean.getPraise());
                                        }
                                        praiseView.setSelected(true);
                                    }
                                });
                                $$uithread.execute();
                            }
                        } else {
                            // Clears the selection set before the request, so the user can tap
                            // again.
                            final UIThreadActionHolder_ $$uithread = UIThreadActionHolder_.getInstance_(getContext());
                            $$uithread.init();
                            $$uithread.build(new Runnable() {
                                @Override
                                public void run() {
                                    praiseView.setSelected(false);
                                    final ToastActionHolder_ $$toast = ToastActionHolder_.getInstance_(getContext());
                                    $$toast.init(commentPraiseModel.getMsg());
                                    $$toast.build(null);
                                    $$toast.execute();
                                }
                            });
                            $$uithread.execute();
                        }
                    }
                        }, null);

                // The action's done and failed callbacks are handed to putCommentPraiseModel
                // before execute, so the background put ends by running the callback built above.
                putCommentPraiseModel("", "commentPraise", "", $$putmodel.getDone(), $$putmodel.getFailed());
                $$putmodel.execute();
            }
        }.run();

    }

    /**
     * Uploads the already-filled commentPraiseModel on BackgroundExecutor. A null result from
     * putModel_ counts as a failure and is reported as a RuntimeException; otherwise done runs.
     */
    void putCommentPraiseModel(String uuid, String orderBy, String operator, Runnable done, OnFailedRunnable failed) {
        final String uuid_ = uuid;
        final String orderBy_ = orderBy;
        final String operator_ = operator;
        OnFailedRunnable f;
        // A do-nothing failure handler is used when none is given, so failed_ is never null below.
        if(failed != null) {
            f = failed;
        } else {
            f = new OnFailedRunnable() {
                @Override public void run() {}
            };
        }

        final Runnable d = done;
        final OnFailedRunnable failed_ = f;
        // Runs inline; the Runnable only schedules the task and returns without waiting for the
        // put.
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            Object model = commentPraiseModel.putModel_(uuid_, orderBy_, operator_);
                            if(model == null) {
                                if(failed_ != null) failed_.onFailed(new RuntimeException("Put operation over field \"commentPraiseModel\" failed"));
                            } else {
                                if(d != null) d.run();
                            }
                        } catch (Throwable t) {
                            if(failed_ != null) failed_.onFailed(t);
                            else Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                        }
                    }
                };
                BackgroundExecutor.execute(task);
            }
        }.run();
    }
}
