/*
 * Subclass of BrandPresenter that loads the brand index for a user, then shows two banner images,
 * a brand list and recommended goods. fetchBrandData builds a load-model action with success and
 * failure callbacks, fetches BrandIndexModel_ on a background thread through loadBrandModel using
 * the action's done and failed runnables, and executes the action. setBannerImages and
 * setBrandList repost to the UI thread before calling the parent, so the success callback may call
 * them from the background. handleResult and handleListResult route untyped results into those two
 * setters.
 */
package com.sellero.shop.fragment.goods;

import android.content.Context;

import com.sellero.shop.R;
import com.sellero.shop.rpc.BrandIndexModel_;
import com.sellero.shop.rpc.bean.BrandIndexBrandListBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class BrandPresenter_ extends BrandPresenter {
    private Context context_;

    @Override
    public void handleResult(Object result) {
        // Unchecked cast: a non-list result fails here, while a list holding other element types
        // fails only once its elements are read as String.
        setBannerImages((List<String>) result);
    }

    @Override
    public void handleListResult(Object result) {
        // Same unchecked cast for the brand list; a wrong element type surfaces only when the
        // elements are used.
        setBrandList((List<BrandIndexBrandListBean>) result);
    }

    private BrandPresenter_(Context context) {
        this.context_ = context;
        init_();
    }

    public static BrandPresenter_ getInstance_(Context context) {
        return new BrandPresenter_(context);
    }

    private void init_() {
        context = context_;
        // Clearing brandModel on creation and rebind makes getBrandModel fetch again.
        brandModel = null;
    }

    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }

    public BrandIndexModel_ getBrandModel() {
        if (brandModel == null) {
            // The query is only the user id, e.g. uid 42 gives uid=42; the fetch is asynchronous,
            // so this call normally returns null.
            loadBrandModel(context_, "uid=" + uid, "brand", "", null, null);
        }
        return brandModel;
    }

    void loadBrandModel(Context context, String query, String orderBy, String fields, Runnable done, OnFailedRunnable failed) {
        // A no-op failure handler stands in when failed is null, so errors from a lazy
        // getBrandModel fetch are dropped silently.
        OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        // the model is fetched on a background thread
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    BrandPresenter_.this.brandModel = BrandIndexModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    // modelInit_ runs on the background thread before done, so the success
                    // callback reads an initialised model.
                    BrandPresenter_.this.brandModel.modelInit_(query, orderBy, fields);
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
    public void setBannerImages(List<String> images) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread; the posted task holds the same list object passed in, not
                // a copy.
                BrandPresenter_.super.setBannerImages(images);
            }
        }, 0L);
    }

    @Override
    public void setBrandList(List<BrandIndexBrandListBean> list) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BrandPresenter_.super.setBrandList(list);
            }
        }, 0L);
    }

    public void fetchBrandData() {
        // The work is wrapped in an anonymous Runnable that runs at once on the calling thread,
        // giving the success callback a field, images, to hold the banner list.
        new Runnable() {
            ArrayList images;

            @Override
            public void run() {
                LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(context_);
                // Receives brandModel as it is now, possibly null; loadBrandModel replaces the
                // field afterwards and the callbacks read the field, so they see the fetched
                // object.
                loadModelAction.init(brandModel);
                loadModelAction.keepCallingThread();
                loadModelAction.build(new Runnable() {
                    @Override
                    public void run() {
                        view.hideLoading();
                        if (brandModel.getCode() == 1) {
                            // A new list is built on each success with exactly two entries, imagea
                            // then imageb, in that order.
                            images = new ArrayList<>();
                            images.add(brandModel.getBrand().getImagea());
                            images.add(brandModel.getBrand().getImageb());
                            setBannerImages(images);

                            setBrandList(brandModel.getBrandList());
                            // Recommended goods go to appendGoods with false as the second
                            // argument, the value the classify list passes once its last page has
                            // been reached.
                            view.appendGoods(brandModel.getRecommendList(), false);
                        } else {
                            ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(context_);
                            toastAction.init(brandModel.getMsg());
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
                // The action's done and failed runnables are passed so the callbacks above fire
                // when the background fetch ends; the request always uses the current uid.
                loadBrandModel(context_, "uid=" + uid, "brand", "", loadModelAction.getDone(), loadModelAction.getFailed());
                loadModelAction.execute();
            }
        }.run();
    }

    @Override
    public void loadData() {
        fetchBrandData();
    }

    private void afterInit_() {}
}
