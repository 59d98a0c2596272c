/*
 * Completes TagPresenter with model loading and UI-thread dispatch for a paged tag listing.
 * getInstance_ stores the Context and clears the cached ClassifyModel_ and TagModel_. loadData
 * calls loadTagList, which builds the query from the inherited sort fields, currentPage and tid
 * and loads TagModel_ on a background thread. Through a LoadModelActionHolder_ callback it then
 * advances currentPage, shows the banner and appends goods with a flag telling whether pages
 * remain. Server errors and failed loads both end in a toast, and loadBanner is re-posted to the
 * UI thread.
 */
package com.sellero.shop.fragment.goods;

import android.content.Context;

import com.sellero.shop.R;
import com.sellero.shop.rpc.ClassifyModel_;
import com.sellero.shop.rpc.TagModel_;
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
 * 标签列表
 */
public final class TagPresenter_ extends TagPresenter {

    /**
     * Context kept for loads and toasts; init_ mirrors it into the inherited context field.
     */
    private Context context_;

    /**
     * Casts to String, so any other type throws ClassCastException, while null is passed on to
     * loadBanner.
     */
    @Override
    public void handleResult(Object banner) {
        loadBanner((String) banner);
    }

    private TagPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static TagPresenter_ getInstance_(Context context) {
        return new TagPresenter_(context);
    }

    private void init_() {
        this.context = context_;
        classifyModel = null;
        tagModel = null;
    }

    /**
     * Replacing the Context also drops both cached models, so later getter calls load again with
     * the new one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns the cached model or starts a background load and returns at once, so the first call
     * can yield null. Example: type 3, sortType 1, orderByType 0 and currentPage 2 give
     * "type=3&sort_name=1&sort_type=0&page=2".
     */
    public ClassifyModel_ getClassifyModel() {
        if (classifyModel == null) {
            loadClassifyModel(context_, "type=" + type + "&sort_name=" + sortType + "&sort_type=" + orderByType + "&page=" + currentPage,
                    "classify", "", null, null);
        }
        return classifyModel;
    }

    /**
     * On a BackgroundExecutor thread it assigns the field, calls modelInit_ and then done, in that
     * order. Any Throwable in that sequence, including one from done, reaches the failure handler.
     * A null failed becomes a handler whose run is empty.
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
                    TagPresenter_.this.classifyModel = ClassifyModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    TagPresenter_.this.classifyModel.modelInit_(query, orderBy, fields);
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
     * Cached access to a tag page whose query puts tid last, e.g. sortType 1, orderByType 0,
     * currentPage 1 and tid 5 give "sort_name=1&sort_type=0&page=1&tid=5". It may return null
     * while loading.
     */
    public TagModel_ getTagModel() {
        if (tagModel == null) {
            loadTagModel(context_, "sort_name=" + sortType + "&sort_type=" + orderByType + "&page=" + currentPage + "&tid=" + tid,
                    "tag", "", null, null);
        }
        return tagModel;
    }

    void loadTagModel(final Context context, final String query, final String orderBy, final String fields,
                      final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    TagPresenter_.this.tagModel = TagModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    TagPresenter_.this.tagModel.modelInit_(query, orderBy, fields);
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
     * Runs the inherited loadBanner on the main thread with no delay, since the list callback and
     * handleResult may run elsewhere.
     */
    @Override
    public void loadBanner(final String bannerUrl) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TagPresenter_.super.loadBanner(bannerUrl);
            }
        }, 0L);
    }

    /**
     * Requests whatever page currentPage holds when called; after a successful load it already
     * points past the reported page, so calling again fetches the next one. Callbacks are built
     * first, their done and failed runnables are handed to loadTagModel, and execute comes last.
     */
    public void loadTagList(){
        LoadModelActionHolder_ loadModel = LoadModelActionHolder_.getInstance_(context_);
        loadModel.init(tagModel);
        loadModel.keepCallingThread();
        loadModel.build(new Runnable() {
            @Override
            public void run() {
                TagPresenter_.this.view.hideLoading();
                // Reads the field that loadTagModel assigned, not the value given to init. Only
                // code 1 counts as success; any other code toasts getMsg.
                if (TagPresenter_.this.tagModel.getCode() == 1){
                    // Next page is the reported page plus one. More remain only while that does
                    // not exceed the page count.
                    TagPresenter_.this.currentPage = TagPresenter_.this.tagModel.getCurrentPage() + 1;
                    TagPresenter_.this.loadBanner(TagPresenter_.this.tagModel.getTagInfo().getBanner_addr());
                    // Example: page 2 of 3 sets currentPage to 3, and 3 <= 3 passes true; page 3
                    // of 3 sets 4, so false is passed.
                    TagPresenter_.this.view.appendGoods(TagPresenter_.this.tagModel.getList(),
                            TagPresenter_.this.currentPage <= TagPresenter_.this.tagModel.getPageCount());
                }else {
                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(TagPresenter_.this.context_);
                    toast.init(TagPresenter_.this.tagModel.getMsg());
                    toast.build(null);
                    toast.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                // A failed load hides loading and shows the fixed error string. currentPage is
                // left as it was, so a retry asks for the same page.
                TagPresenter_.this.view.hideLoading();
                //提示网络加载失败
                ToastActionHolder_ toast = ToastActionHolder_.getInstance_(TagPresenter_.this.context_);
                toast.init(R.string.toast_error_message);
                toast.build(null);
                toast.execute();
            }
        });
        loadTagModel(context_, "sort_name=" + sortType + "&sort_type=" + orderByType + "&page=" + currentPage + "&tid=" + tid,
                "tag", "", loadModel.getDone(), loadModel.getFailed());
        loadModel.execute();
    }

    /**
     * Continues from the current value of currentPage; nothing here resets it to the first page.
     */
    @Override
    public void loadData(){
        loadTagList();
    }

    private void afterInject_() {}

}
