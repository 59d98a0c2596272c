/*
 * Completes SubjectPresenter with model loading and UI-thread dispatch for a subject page.
 * getInstance_ stores the Context and clears both cached models. loadData calls loadSubjectList.
 * That method pairs a LoadModelActionHolder_ with a background load of SubjectModel_ keyed by the
 * inherited sid. The holder's done callback then either hands the banner, goods, subject and title
 * to the view or toasts the server message, and its failure callback toasts a fixed error.
 * ClassifyModel_ is fetched the same way on demand, and loadBanner is re-posted to the UI thread
 * so background callbacks may call it.
 */
package com.sellero.shop.fragment.goods;

import android.content.Context;

import com.sellero.shop.R;
import com.sellero.shop.rpc.ClassifyModel_;
import com.sellero.shop.rpc.SubjectModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

import java.lang.annotation.Annotation;
import java.util.Arrays;

/**
 * 专题详情
 */
public final class SubjectPresenter_ extends SubjectPresenter {

    /**
     * Set by getInstance_ and rebind; init_ copies it into the inherited context field, and both
     * getters and loadSubjectList pass it to their loads.
     */
    private Context context_;

    /**
     * Casts its argument to String, so a non-String argument throws ClassCastException while null
     * is passed on to loadBanner.
     */
    @Override
    public void handleResult(Object banner) {
        loadBanner((String) banner);
    }

    private SubjectPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static SubjectPresenter_ getInstance_(Context context) {
        return new SubjectPresenter_(context);
    }

    /**
     * Clearing both models makes the next getter call start a fresh load instead of returning a
     * cached one.
     */
    private void init_() {
        this.context = context_;
        classifyModel = null;
        subjectModel = null;
    }

    /**
     * Swaps the Context and drops both cached models, so the next getter call or loadSubjectList
     * fetches again with the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Starts a background load only when no model is cached; the load runs on another thread, so
     * this call can still return null and a later call returns the loaded model. Example: type 2,
     * sortType 1, orderByType 0 and currentPage 1 give "type=2&sort_name=1&sort_type=0&page=1".
     */
    public ClassifyModel_ getClassifyModel() {
        if (classifyModel == null) {
            loadClassifyModel(context_, "type=" + type + "&sort_name=" + sortType + "&sort_type=" + orderByType + "&page=" + currentPage,
                    "classify", "", null, null);
        }
        return classifyModel;
    }

    /**
     * Runs on a BackgroundExecutor thread, where the model is stored in the field before
     * modelInit_ and done run, so done already sees it. Any Throwable, including one thrown by
     * done, goes to the failure handler. A null failed is replaced by a handler whose run does
     * nothing.
     */
    void loadClassifyModel(final Context context, final String query, final String orderBy, final String fields,
                           final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SubjectPresenter_.this.classifyModel = ClassifyModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    SubjectPresenter_.this.classifyModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (onFailed != null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    /**
     * Same lazy pattern keyed only by sid, e.g. sid 7 gives "sid=7"; it may return null while the
     * load is still running.
     */
    public SubjectModel_ getSubjectModel() {
        if (subjectModel == null) {
            loadSubjectModel(context_, "sid=" + sid, "subject", "", null, null);
        }
        return subjectModel;
    }

    void loadSubjectModel(final Context context, final String query, final String orderBy, final String fields,
                          final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SubjectPresenter_.this.subjectModel = SubjectModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    SubjectPresenter_.this.subjectModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (onFailed != null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    /**
     * Defers the inherited loadBanner to the main thread with no delay, so handleResult and the
     * background done callback can call it from any thread.
     */
    @Override
    public void loadBanner(final String bannerUrl) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SubjectPresenter_.super.loadBanner(bannerUrl);
            }
        }, 0L);
    }

    /**
     * Order matters. build registers the success and failure callbacks, and loadSubjectModel is
     * then handed the holder's done and failed runnables so the background load reports through
     * them. execute comes last.
     */
    public void loadSubjectList() {
        LoadModelActionHolder_ loadModel = LoadModelActionHolder_.getInstance_(context_);
        loadModel.init(subjectModel);
        loadModel.keepCallingThread();
        loadModel.build(new Runnable() {
            @Override
            public void run() {
                SubjectPresenter_.this.view.hideLoading();
                // Reads the field rather than the value given to init, so it sees the model stored
                // by loadSubjectModel. Only code 1 counts as success; any other code toasts
                // getMsg.
                if (SubjectPresenter_.this.subjectModel.getCode() == 1){
                    // Goes through the UI-thread loadBanner override, since this callback may not
                    // be on the main thread.
                    SubjectPresenter_.this.loadBanner(SubjectPresenter_.this.subjectModel.getSubject().getBanner());
                    SubjectPresenter_.this.view.appendGoods(SubjectPresenter_.this.subjectModel.getList(), false);
                    SubjectPresenter_.this.view.showSubject(SubjectPresenter_.this.subjectModel.getSubject());
                    SubjectPresenter_.this.view.showMessage(SubjectPresenter_.this.subjectModel.getSubject().getTitle());
                }else {
                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(SubjectPresenter_.this.context_);
                    toast.init(SubjectPresenter_.this.subjectModel.getMsg());
                    toast.build(null);
                    toast.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                // A failed load hides loading and shows the fixed error string resource, since no
                // server message is available on this path.
                SubjectPresenter_.this.view.hideLoading();
                //提示网络加载失败
                ToastActionHolder_ toast = ToastActionHolder_.getInstance_(SubjectPresenter_.this.context_);
                toast.init(R.string.toast_error_message);
                toast.build(null);
                toast.execute();
            }
        });
        loadSubjectModel(context_, "sid=" + sid, "subject", "", loadModel.getDone(), loadModel.getFailed());
        loadModel.execute();
    }

    /**
     * Each call starts a new subject request through loadSubjectList.
     */
    @Override
    public void loadData(){
        loadSubjectList();
    }

    private void afterInject_() {}

}
