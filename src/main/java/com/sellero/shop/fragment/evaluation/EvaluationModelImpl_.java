/*
 * Subclass of EvaluationModelImpl that fetches the all-comments data for a goods item on a
 * background thread and pushes the results to view. requestPage builds a load-model action whose
 * success callback checks the response code and then stores comment count, page count and offset
 * and shows tags (first success only), star rate and comments, or toasts the server message; its
 * failure callback toasts a generic error. It then starts loadModel with the action's done and
 * failed runnables and executes the action. loadModel replaces the shared model field from the
 * background task, so model stays null until the first fetch completes.
 */
package com.sellero.shop.fragment.evaluation;

import android.content.Context;

import com.sellero.shop.R;
import com.sellero.shop.rpc.GoodsDetailAllCommentModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;

public final class EvaluationModelImpl_ extends EvaluationModelImpl {

    private Context context;

    private EvaluationModelImpl_(Context context) {
        this.context = context;
        // A new or rebound context discards the cached model, so the next getModel call starts a
        // fresh fetch.
        resetModel();
    }

    public static EvaluationModelImpl_ create(Context context) {
        return new EvaluationModelImpl_(context);
    }

    private void resetModel() {
        this.model = null;
    }

    public void setContext(Context context) {
        this.context = context;
        resetModel();
    }

    public GoodsDetailAllCommentModel_ getModel() {
        if (this.model == null) {
            // Builds the query from the fields, e.g. goodsId "12", page 1, tagId 0 gives
            // goods_id=12&page=1&tag_id=0; the fetch is asynchronous, so this call returns before
            // the model is assigned and normally returns null.
            loadModel(this.context, "goods_id=" + this.goodsId + "&page=" + this.page + "&tag_id=" + this.tagId, "getgoodsdetailallcomment", "", null, null);
        }
        return model;
    }

    void loadModel(final Context context, final String query, final String orderBy, final String jsonProperty, final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable failedRunnable;
        // A no-op failure handler stands in when failed is null, so errors from a fetch started by
        // getModel are dropped silently.
        if (failed != null) {
            failedRunnable = failed;
        } else {
            failedRunnable = new OnFailedRunnable() {

                @Override
                public void run() {
                }

            };
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    model = GoodsDetailAllCommentModel_.getModel_(context, query, orderBy, jsonProperty, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    // modelInit_ runs on the same background thread before done, so the done
                    // runnable sees an initialised model.
                    model.modelInit_(query, orderBy, jsonProperty);
                    if (done != null) {
                        done.run();
                    }
                } catch (final Throwable t) {
                    if (failedRunnable != null) {
                        failedRunnable.onFailed(t);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                    }
                }
            }

        });
    }

    public void requestPage(int page, String goodsId, int tagId) {
        final LoadModelActionHolder_ loadModelActionHolder_ = LoadModelActionHolder_.getInstance_(this.context);
        // Receives the model as it is at this moment, which may be null or the previous page's
        // object; loadModel replaces the field afterwards and the callbacks read the field, not
        // this reference.
        loadModelActionHolder_.init(this.model);
        loadModelActionHolder_.keepCallingThread();
        loadModelActionHolder_.build(new Runnable() {

            @Override
            public void run() {
                // Code 1 means success; any other code only toasts the server's msg and leaves the
                // counts and the view untouched.
                if (model.getCode() == 1) {
                    commentCount = model.getCommentCount();
                    pageCount = model.getPageCount();
                    offset = model.getOffset();
                    // Tags are shown only for the first successful response, so later pages or tag
                    // filters do not rebuild the tag list.
                    if (firstLoad) {
                        firstLoad = false;
                        view.showTags(model.getComment_tags());
                    }
                    view.showRate(model.getStar_rate());
                    view.showComments(model.getCommentResults());
                } else {
                    final ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(context);
                    toastActionHolder_.init(model.getMsg());
                    toastActionHolder_.build(null);
                    toastActionHolder_.execute();
                }
            }

        }, new OnFailedRunnable() {

            @Override
            public void run() {
                final ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(context);
                toastActionHolder_.init(R.string.toast_error_message);
                toastActionHolder_.build(null);
                toastActionHolder_.execute();
            }

        });
        // Unlike getModel, the query comes from the arguments, e.g. page 2, goodsId "12", tagId 5
        // gives goods_id=12&page=2&tag_id=5; passing the action's done and failed runnables makes
        // the callbacks above fire when the fetch ends.
        loadModel(this.context, "goods_id=" + goodsId + "&page=" + page + "&tag_id=" + tagId, "getgoodsdetailallcomment", "", loadModelActionHolder_.getDone(), loadModelActionHolder_.getFailed());
        loadModelActionHolder_.execute();
    }

    @Override
    public void loadPage(int page, String goodsId, int tagId) {
        requestPage(page, goodsId, tagId);
    }

    private void cleanup() {
    }

}
