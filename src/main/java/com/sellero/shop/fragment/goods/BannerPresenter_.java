/*
 * Subclass of BannerPresenter that loads a paged classify list together with its banner image and
 * sends both to view. loadClassifyList builds a load-model action with success and failure
 * callbacks, starts a background fetch of ClassifyModel_ through loadClassifyModel using the
 * action's done and failed runnables, then executes the action. On success it advances
 * currentPage, posts the banner URL to the UI thread through loadBanner and appends goods with a
 * flag saying whether more pages remain; otherwise it toasts the server message or a generic
 * error. classifyModel is shared state written by the background task and read by those callbacks.
 */
package com.sellero.shop.fragment.goods;

import android.content.Context;

import com.sellero.shop.R;
import com.sellero.shop.rpc.ClassifyModel_;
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
 * 分类列表
 */
public final class BannerPresenter_ extends BannerPresenter {

    private Context context_;

    @Override
    public void handleResult(Object banner) {
        // The result is cast to String without a check, so any other type throws
        // ClassCastException here.
        loadBanner((String) banner);
    }

    private BannerPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static BannerPresenter_ getInstance_(Context context) {
        return new BannerPresenter_(context);
    }

    private void init_() {
        this.context = context_;
        // Clearing classifyModel on creation and rebind makes getClassifyModel fetch again.
        classifyModel = null;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public ClassifyModel_ getClassifyModel() {
        if (classifyModel == null) {
            // E.g. type 3, sortType price, orderByType desc and page 1 give
            // type=3&sort_name=price&sort_type=desc&page=1; the fetch is asynchronous, so this
            // call normally returns null.
            loadClassifyModel(context_, "type=" + type + "&sort_name=" + sortType + "&sort_type=" + orderByType + "&page=" + currentPage,
                    "classify", "", null, null);
        }
        return classifyModel;
    }

    void loadClassifyModel(final Context context, final String query, final String orderBy, final String fields,
                           final Runnable done, OnFailedRunnable failed) {
        // A no-op failure handler stands in when failed is null, so errors from a lazy
        // getClassifyModel fetch are dropped silently.
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    BannerPresenter_.this.classifyModel = ClassifyModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    // modelInit_ runs on the background thread before done, so the success
                    // callback reads an initialised model.
                    BannerPresenter_.this.classifyModel.modelInit_(query, orderBy, fields);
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

    @Override
    public void loadBanner(final String bannerUrl) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Posted with zero delay so the parent's banner loading runs on the UI thread even
                // when called from the background callback.
                BannerPresenter_.super.loadBanner(bannerUrl);
            }
        }, 0L);
    }

    public void loadClassifyList() {
        LoadModelActionHolder_ loadModel = LoadModelActionHolder_.getInstance_(context_);
        // Receives classifyModel as it is now, possibly null; loadClassifyModel replaces the field
        // afterwards and the callbacks read the field, so they see the fetched object.
        loadModel.init(classifyModel);
        loadModel.keepCallingThread();
        loadModel.build(new Runnable() {
            @Override
            public void run() {
                // Loading is hidden first on success, server error and failure alike, so the
                // indicator never outlives the request.
                BannerPresenter_.this.view.hideLoading();
                if (BannerPresenter_.this.classifyModel.getCode() == 1){
                    // Next page is the reported page plus one. Page 3 of 3 gives 4, which is
                    // above 3, so no more pages.
                    BannerPresenter_.this.currentPage = BannerPresenter_.this.classifyModel.getCurrentPage() + 1;
                    BannerPresenter_.this.loadBanner(BannerPresenter_.this.classifyModel.getBannerImg());
                    BannerPresenter_.this.view.appendGoods(BannerPresenter_.this.classifyModel.getList(),
                            BannerPresenter_.this.currentPage <= BannerPresenter_.this.classifyModel.getPageCount());
                }else {
                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(BannerPresenter_.this.context_);
                    toast.init(BannerPresenter_.this.classifyModel.getMsg());
                    toast.build(null);
                    toast.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                BannerPresenter_.this.view.hideLoading();
                //提示网络加载失败
                ToastActionHolder_ toast = ToastActionHolder_.getInstance_(BannerPresenter_.this.context_);
                toast.init(R.string.toast_error_message);
                toast.build(null);
                toast.execute();
            }
        });
        // The query uses currentPage before this result updates it, so each successful call
        // requests the page after the one last reported.
        loadClassifyModel(context_, "type=" + type + "&sort_name=" + sortType + "&sort_type=" + orderByType + "&page=" + currentPage,
                "classify", "", loadModel.getDone(), loadModel.getFailed());
        loadModel.execute();
    }

    @Override
    public void loadData(){
        loadClassifyList();
    }

    private void afterInject_() {}

}
