/*
 * Presenter that pages goods from the server. loadPagingModel fetches and initialises a
 * HomePagingModel_ off the main thread for a query built from pid, cid, id, currentPage and
 * sortType. refreshGoods wraps that load in a load action whose callbacks hide the loading view,
 * then either advance currentPage and append the page or show a toast. loadGoods simply starts
 * refreshGoods.
 */
package com.sellero.shop.fragment.goods;

import android.content.Context;

import com.sellero.shop.R;
import com.sellero.shop.rpc.HomePagingModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;

public final class HomeGoodsPresenter_ extends HomeGoodsPresenter {
    private Context context_;

    /**
     * init_ clears pagingModel, so each new instance starts without a loaded model.
     */
    private HomeGoodsPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static HomeGoodsPresenter_ getInstance_(Context context) {
        return new HomeGoodsPresenter_(context);
    }

    private void init_() {
        context = context_;
        pagingModel = null;
    }

    /**
     * Clearing pagingModel here means the next getPagingModel call loads again against the new
     * context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public HomePagingModel_ getPagingModel() {
        if (pagingModel == null) {
            // The load runs in the background, so this returns the field at once and it may still
            // be null; e.g. pid 5, cid 2, id 9, page 1, sortType 0 give
            // pid=5&cid=2&id=9&page=1&order=0.
            loadPagingModel(context_, "pid=" + pid + "&cid=" + cid + "&id=" + id + "&page=" + currentPage + "&order=" + sortType,
                    "goodslist", "", null, null);
        }
        return pagingModel;
    }

    void loadPagingModel(Context context, String query, String orderBy, String fields, Runnable done, OnFailedRunnable failed) {
        // A no-op is used when no failure callback is given, so errors on this path are dropped.
        OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        // the model is fetched on a background thread
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The field is set before modelInit_, and done runs on this background thread;
                    // anything thrown by getModel_, modelInit_ or done reaches onFailed.
                    HomeGoodsPresenter_.this.pagingModel = HomePagingModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    HomeGoodsPresenter_.this.pagingModel.modelInit_(query, orderBy, fields);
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

    public void refreshGoods() {
        LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(context_);
        // Callbacks are registered first and the action's done and failed runnables go to
        // loadPagingModel, so the background load completes the action; execute comes last.
        loadModelAction.init(pagingModel);
        loadModelAction.keepCallingThread();
        loadModelAction.build(new Runnable() {
            @Override
            public void run() {
                view.hideLoading();
                if (pagingModel.getCode() == 1) {
                    // currentPage advances locally by one per successful page; more remain while
                    // it does not exceed the page count, so page 3 of 3 moves to 4 and load more
                    // ends.
                    currentPage = currentPage + 1;
                    view.appendGoods(pagingModel.getList(), currentPage <= pagingModel.getPageCount());
                } else {
                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(context_);
                    toastAction.init(pagingModel.getMsg());
                    toastAction.build(null);
                    toastAction.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                // Loading Failed
                view.hideLoading();
                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(context_);
                toastAction.init(R.string.toast_error_message);
                toastAction.build(null);
                toastAction.execute();
            }
        });
        loadPagingModel(context_, "pid=" + pid + "&cid=" + cid + "&id=" + id + "&page=" + currentPage + "&order=" + sortType,
                "goodslist", "", loadModelAction.getDone(), loadModelAction.getFailed());
        loadModelAction.execute();
    }

    @Override
    public void loadGoods() {
        refreshGoods();
    }

    private void afterInit_() {}
}
