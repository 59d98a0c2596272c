/*
 * Subclass of GoodsClassifyPresenter holding two ClassifyModel_ fetches: classifyModel, queried by
 * type, sort and page under "classify", and classifyModel2, queried by sort and page only under
 * "all". refreshGoods, the loadData entry point, loads classifyModel2 through a load-model action:
 * it registers success and failure callbacks, starts the background fetch with the action's done
 * and failed runnables, then executes the action. On success it advances currentPage, enables or
 * disables load-more by comparing the reported page with pageCount and shows the list in
 * goodsView; otherwise it toasts the server message or a generic error. loadBanner reposts to the
 * UI thread so background results can call it.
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

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class GoodsClassifyPresenter_ extends GoodsClassifyPresenter {
    private Context context_;

    @Override
    public void handleResult(Object result) {
        // The result is cast to String without a check, so any other type throws
        // ClassCastException here.
        loadBanner((String) result);
    }

    private GoodsClassifyPresenter_(Context context) {
        this.context_ = context;
        init_();
    }

    public static GoodsClassifyPresenter_ getInstance_(Context context) {
        return new GoodsClassifyPresenter_(context);
    }

    private void init_() {
        context = context_;
        // Both cached models are cleared on creation and rebind, so each getter fetches again on
        // its next call.
        classifyModel = null;
        classifyModel2 = null;
    }

    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }

    public ClassifyModel_ getClassifyModel() {
        if (classifyModel == null) {
            // E.g. type 5, sortName sales, sortType asc and page 1 give
            // type=5&sort_name=sales&sort_type=asc&page=1; the fetch is asynchronous, so this call
            // normally returns null.
            loadClassifyModel(context_, "type=" + type + "&sort_name=" + sortName + "&sort_type=" + sortType + "&page=" + currentPage,
                    "classify", "", null, null);
        }
        return classifyModel;
    }

    void loadClassifyModel(Context context, String query, String orderBy, String fields, Runnable done, OnFailedRunnable failed) {
        // A no-op failure handler stands in when failed is null, so errors from a lazy
        // getClassifyModel fetch are dropped silently.
        OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        // the model is fetched on a background thread
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    GoodsClassifyPresenter_.this.classifyModel = ClassifyModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    GoodsClassifyPresenter_.this.classifyModel.modelInit_(query, orderBy, fields);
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

    public ClassifyModel_ getClassifyModel2() {
        if (classifyModel2 == null) {
            // Same as getClassifyModel but without type and under "all", e.g.
            // sort_name=sales&sort_type=asc&page=1; it also normally returns null on the first
            // call.
            loadClassifyModel2(context_, "sort_name=" + sortName + "&sort_type=" + sortType + "&page=" + currentPage, "all", "", null, null);
        }
        return classifyModel2;
    }

    void loadClassifyModel2(Context context, String query, String orderBy, String fields, Runnable done, OnFailedRunnable failed) {
        // Same no-op substitution as loadClassifyModel, so lazy getClassifyModel2 failures are
        // dropped silently.
        OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        // the model is fetched on a background thread
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    GoodsClassifyPresenter_.this.classifyModel2 = ClassifyModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    // modelInit_ runs on the background thread before done, so the success
                    // callback reads an initialised model.
                    GoodsClassifyPresenter_.this.classifyModel2.modelInit_(query, orderBy, fields);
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
    public void loadBanner(String bannerUrl) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Posted with zero delay so the parent's banner loading runs on the UI thread even
                // when called from a background callback.
                GoodsClassifyPresenter_.super.loadBanner(bannerUrl);
            }
        }, 0L);
    }

    public void refreshGoods() {
        LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(context_);
        // Receives classifyModel2 as it is now, possibly null; loadClassifyModel2 replaces the
        // field afterwards and the callbacks read the field, so they see the fetched object.
        loadModelAction.init(classifyModel2);
        loadModelAction.keepCallingThread();
        loadModelAction.build(new Runnable() {
            @Override
            public void run() {
                // Loading is hidden first on success, server error and failure alike.
                goodsView.hideLoading();
                if (classifyModel2.getCode() == 1) {
                    // The next request uses the page after the one reported, e.g. reported page 2
                    // gives 3.
                    currentPage = classifyModel2.getCurrentPage() + 1;
                    // Load-more is turned off once the reported page reaches pageCount: page 3 of
                    // 3 disables it, page 2 of 3 enables it; this matches the classify list's test
                    // of the incremented page against pageCount.
                    if (classifyModel2.getCurrentPage() >= classifyModel2.getPageCount()) {
                        goodsView.setLoadMoreEnabled(false);
                    } else {
                        goodsView.setLoadMoreEnabled(true);
                    }
                    goodsView.showGoodsList(classifyModel2.getList());
                } else {
                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(context_);
                    toastAction.init(classifyModel2.getMsg());
                    toastAction.build(null);
                    toastAction.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                // Loading Failed
                goodsView.hideLoading();
                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(context_);
                toastAction.init(R.string.toast_error_message);
                toastAction.build(null);
                toastAction.execute();
            }
        });
        // The query uses currentPage before this result updates it, so the first call sends its
        // initial value and each success moves on one page.
        loadClassifyModel2(context_, "sort_name=" + sortName + "&sort_type=" + sortType + "&page=" + currentPage, "all", "",
                loadModelAction.getDone(), loadModelAction.getFailed());
        loadModelAction.execute();
    }

    @Override
    public void loadData() {
        refreshGoods();
    }

    private void afterInit_() {}
}
