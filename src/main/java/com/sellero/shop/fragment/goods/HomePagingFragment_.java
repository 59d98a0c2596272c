/*
 * Loads server data for the home paging screen on background threads and routes results to the
 * view on the UI thread. Two models can be fetched, a ClassifyModel_ and a HomePagingModel_, each
 * from a query built from the shared paging fields. loadGoodsList wraps the home paging load in a
 * load action whose callbacks hide the loading view, then either append the page and update
 * currentPage or show a toast. handleResult passes a banner result to loadBanner, which posts it
 * to the UI thread.
 */
package com.sellero.shop.fragment.goods;

import android.content.Context;

import com.sellero.shop.R;
import com.sellero.shop.rpc.ClassifyModel_;
import com.sellero.shop.rpc.HomePagingModel_;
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
 * 商品列表P
 */
public final class HomePagingFragment_ extends HomePagingFragment {

    /**
     * Context given at creation or rebind; init_ copies it into the inherited context field.
     */
    private Context context_;

    @Override
    public void handleResult(Object banner) {
        loadBanner((String) banner);
    }

    private HomePagingFragment_(Context context) {
        context_ = context;
        init_();
    }

    public static HomePagingFragment_ getInstance_(Context context) {
        return new HomePagingFragment_(context);
    }

    /**
     * Clears both models so the getters load them again.
     */
    private void init_() {
        this.context = context_;
        classifyModel = null;
        homePagingModel = null;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public ClassifyModel_ getClassifyModel() {
        if (classifyModel == null) {
            // sortType maps to the key sort_name and orderByType to sort_type; e.g. type 2,
            // sortType 1, orderByType 0, page 1 give type=2&sort_name=1&sort_type=0&page=1. The
            // load is asynchronous, so the return may still be null.
            loadClassifyModel(context_, "type=" + type + "&sort_name=" + sortType + "&sort_type=" + orderByType + "&page=" + currentPage,
                    "classify", "", null, null);
        }
        return classifyModel;
    }

    void loadClassifyModel(final Context context, final String query, final String orderBy, final String fields,
                           final Runnable done, OnFailedRunnable failed) {
        // A no-op stands in when no failure callback is given.
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The model is kept in a local and stored only after modelInit_ returns, so a
                    // failed init leaves the previous field value.
                    ClassifyModel_ model = ClassifyModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    model.modelInit_(query, orderBy, fields);
                    HomePagingFragment_.this.classifyModel = model;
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

    public HomePagingModel_ getHomePagingModel() {
        if (homePagingModel == null) {
            // The query carries pid, id, page and order, e.g. pid=4&id=7&page=2&order=0.
            loadHomePagingModel(context_, "pid=" + pid + "&id=" + id + "&page=" + currentPage + "&order=" + sortType,
                    "goodslist", "", null, null);
        }
        return homePagingModel;
    }

    void loadHomePagingModel(final Context context, final String query, final String orderBy, final String fields,
                             final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Here the field is set before modelInit_, so it holds the new model even if
                    // init then throws.
                    HomePagingFragment_.this.homePagingModel = HomePagingModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    HomePagingFragment_.this.homePagingModel.modelInit_(query, orderBy, fields);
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
        // Posts to the UI thread with no delay and no view check, so the parent's loadBanner runs
        // on the main thread whatever thread handleResult came from.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HomePagingFragment_.super.loadBanner(bannerUrl);
            }
        }, 0L);
    }

    public void loadGoodsList(){
        // Callbacks are registered before loadHomePagingModel receives the action's done and
        // failed runnables, and execute comes last; hideLoading runs first on both paths.
        LoadModelActionHolder_ loadModel = LoadModelActionHolder_.getInstance_(context_);
        loadModel.init(homePagingModel);
        loadModel.keepCallingThread();
        loadModel.build(new Runnable() {
            @Override
            public void run() {
                HomePagingFragment_.this.view.hideLoading();
                if (HomePagingFragment_.this.homePagingModel.getCode() == 1){
                    // The next page is the server's current page plus one. More remain only while
                    // that does not exceed the page count: page 4 of 4 gives 5, so load more ends.
                    HomePagingFragment_.this.currentPage = HomePagingFragment_.this.homePagingModel.getCurrentPage() + 1;
                    HomePagingFragment_.this.view.appendGoods(HomePagingFragment_.this.homePagingModel.getList(),
                            HomePagingFragment_.this.currentPage <= HomePagingFragment_.this.homePagingModel.getPageCount());
                }else {
                    // Any code other than 1 shows the server's message as a toast and leaves
                    // currentPage unchanged.
                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(HomePagingFragment_.this.context_);
                    toast.init(HomePagingFragment_.this.homePagingModel.getMsg());
                    toast.build(null);
                    toast.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                HomePagingFragment_.this.view.hideLoading();
                //提示网络加载失败
                ToastActionHolder_ toast = ToastActionHolder_.getInstance_(HomePagingFragment_.this.context_);
                toast.init(R.string.toast_error_message);
                toast.build(null);
                toast.execute();
            }
        });
        // After a success currentPage is the server's page plus one, so this request asks for the
        // following page.
        loadHomePagingModel(context_, "pid=" + pid + "&id=" + id + "&page=" + currentPage + "&order=" + sortType,
                "goodslist", "", loadModel.getDone(), loadModel.getFailed());
        loadModel.execute();
    }

    @Override
    public void loadData(){
        // loadData only starts loadGoodsList; the classify model is not loaded on this path.
        loadGoodsList();
    }

    private void afterInject_() {}

}
