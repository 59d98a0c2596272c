/*
 * Loads one page of live-search results for a presenter's view. loadData builds a load holder
 * whose success block shows the sellers and page count on code 1, or toasts the server message
 * otherwise. It then loads a SearchLiveModel_ in the background with a query built from title and
 * page. The searchModel field is shared between the loader and the callbacks and is cleared
 * whenever the context is replaced.
 */
package com.sellero.shop.fragment.search;

import android.content.Context;

import com.sellero.shop.R;
import com.sellero.shop.rpc.SearchLiveModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.api.BackgroundExecutor;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.net.URLEncoder;
import java.util.Arrays;

public final class LiveSearchPresenter_ extends LiveSearchPresenter {
    private Context beanContext;

    private LiveSearchPresenter_(Context ctx) {
        beanContext = ctx;
        resetState();
    }

    public static LiveSearchPresenter_ create(Context ctx) {
        return new LiveSearchPresenter_(ctx);
    }

    private void release() {
    }

    /**
     * URL-encodes as UTF-8 form data, and String.valueOf turns a null value into the text null.
     * Every Java platform supports UTF-8, so the catch only satisfies the checked exception.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Clearing searchModel forces the next getModel or search to load again under the new context.
     */
    private void resetState() {
        context = beanContext;
        searchModel = null;
    }

    // Setter to reinitialize the bean

    public void setContext(Context ctx) {
        beanContext = ctx;
        resetState();
    }

    public SearchLiveModel_ getModel() {
        if (searchModel == null) {
            // For the title red shoes on page 2, the params read key=red+shoes&page=2.
            loadModel(beanContext, "key=" + encodeParam(title) + "&page=" + page, "search", "", null, null);
        }
        return searchModel;
    }

    /**
     * Falls back to a no-op failure handler when none is given. Creation and modelInit_ run on a
     * background task, and onDoneRunnable is called inside the try, so its exceptions reach the
     * failure handler too.
     */
    void loadModel(final Context context, final String params, final String formName_, final String formOrQuery_, final Runnable onDoneRunnable, final OnFailedRunnable onFailedRunnable) {
        final OnFailedRunnable finalModelOnFailedRunnable = onFailedRunnable != null ? onFailedRunnable :
                new OnFailedRunnable() {
                    @Override
                    public void run() {
                    }
                };

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    searchModel = SearchLiveModel_.getModel_(context, params, formName_, formOrQuery_, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    searchModel.modelInit_(params, formName_, formOrQuery_);
                    if (onDoneRunnable != null)
                        onDoneRunnable.run();

                } catch (Throwable e) {
                    if (finalModelOnFailedRunnable != null) {
                        finalModelOnFailedRunnable.onFailed(e);
                    } else {
                        Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                        Thread thread = Thread.currentThread();
                        exceptionHandler.uncaughtException(thread, e);
                    }
                }
            }
        });
    }
    // Bean methods

    /**
     * 执行搜索
     */
    public void performSearch() {
        LoadModelActionHolder_ loadModelHolder = LoadModelActionHolder_.getInstance_(beanContext);
        loadModelHolder.init(searchModel);
        loadModelHolder.keepCallingThread();
        loadModelHolder.build(new Runnable() {
            @Override
            public void run() {
                // Code 1 is the success case; hideLoading runs after either branch.
                if (searchModel.getCode() == 1) {
                    view.showSellers(searchModel.getList(), searchModel.getPageCount());
                } else {
                    ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(beanContext);
                    toastHolder.init(searchModel.getMsg());
                    toastHolder.build(null);
                    toastHolder.execute();
                }
                view.hideLoading();
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                // On failure, the loading state is hidden before the generic error toast.
                view.hideLoading();
                ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(beanContext);
                toastHolder.init(R.string.toast_error_message);
                toastHolder.build(null);
                toastHolder.execute();

            }
        });
        // The holder's callbacks, built above, are handed to loadModel, which creates the model in
        // the background and then ends in one of the blocks above; execute follows.
        loadModel(beanContext, "key=" + encodeParam(title) + "&page=" + page, "search", "", loadModelHolder.getDone(), loadModelHolder.getFailed());
        loadModelHolder.execute();
    }

    @Override
    public void loadData() {
        performSearch();
    }
}
