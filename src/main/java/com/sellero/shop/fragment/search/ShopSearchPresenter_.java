/*
 * Presenter subclass that loads a page of city-wide store results for a title search and hands
 * them to the view. fetchSellers registers success and failure handlers on a load-model action. It
 * then calls loadModel with a query built from the title, the current page and the global latitude
 * and longitude, and loadModel creates and initialises the model on a background executor.
 * setContext and loadModel share the model field under the instance lock. A result is stored, and
 * its done callback run, only if the context it was requested with is still the current one.
 */
package com.sellero.shop.fragment.search;

import android.content.Context;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.rpc.CityWideIndexModel_;
import com.sellero.shop.rpc.bean.CityWideIndexBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;

public final class ShopSearchPresenter_
    extends ShopSearchPresenter
{


    private Context beanContext;

    private ShopSearchPresenter_(Context context)
    {
        beanContext = context;
        resetState();
    }

    public static ShopSearchPresenter_ newInstance(Context context) {
        return new ShopSearchPresenter_(context);
    }

    private void resetState() {
        // Clearing cityWideIndexModel makes the next getter call load again under the new context.
        context = beanContext;
        cityWideIndexModel = null;
    }

    public void setContext(Context context) {
        // Locked on the instance, like the result check in loadModel, so a context change and a
        // model store cannot interleave.
        synchronized (this) {
            beanContext = context;
            resetState();
        }
    }

    public CityWideIndexModel_ getCityWideIndexModel() {
        if (cityWideIndexModel == null) {
            // Asynchronous, so this call returns null. For example, title "tea", page 2, latitude
            // 1.5 and longitude 2.5 give store_name=tea&page=2&userLat=1.5&userLng=2.5.
            loadModel(beanContext, ((("store_name="+ title)+"&page=")+ currentPage)+"&userLat="+ AppGlobals.latitude +"&userLng="+ AppGlobals.longitude, "cityWideIndex", "", null, null);
        }
        return cityWideIndexModel;
    }

    void loadModel(final Context context, String query, String orderBy, String groupBy, Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable run;
        // When no failure callback is given, an empty one is used, so exceptions in the task are
        // swallowed rather than reaching the default uncaught handler.
        if (failed!= null) {
            run = failed;
        } else {
            run = new OnFailedRunnable() {


                @Override
                public void run() {

                }

            };
        }
        // Parameters are copied into final locals so the anonymous task can capture them.
        final String modelQuery = query;
        final String modelOrderBy = orderBy;
        final String modelGroupBy = groupBy;
        final Runnable onDone = done;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CityWideIndexModel_ model = CityWideIndexModel_.getModel_(context, modelQuery, modelOrderBy, modelGroupBy, Arrays.asList(((Class[]) new Class[] {Annotation.class, ServerModel.class, Model.class})));
                    model.modelInit_(modelQuery, modelOrderBy, modelGroupBy);
                    boolean current;
                    synchronized (ShopSearchPresenter_.this) {
                        // A result requested under an older context is discarded and its done
                        // callback skipped. Exceptions still go to the failure callback either
                        // way.
                        current = (context == beanContext);
                        if (current) {
                            cityWideIndexModel = model;
                        }
                    }
                    // The done callback runs outside the lock, on the background thread.
                    if (current && onDone != null) {
                        onDone .run();
                    }
                } catch (Throwable e) {
                    if (run != null) {
                        run.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        });
    }

    public void fetchSellers() {
        new Runnable() {

            CityWideIndexBean data;

            @Override
            public void run() {
                LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(beanContext);
                loadModelAction.init(cityWideIndexModel);
                loadModelAction.keepCallingThread();
                {
                    Runnable runnable = new Runnable() {


                        @Override
                        public void run() {
                            // Code 1 with no data shows an empty list and total 0. Any other code
                            // toasts the server message.
                            if (cityWideIndexModel.getCode() == 1) {
                                // Reads the field at callback time, so it sees the model that
                                // loadModel stored.
                                data = cityWideIndexModel.getData();
                                if (data != null) {
                                    view.showSellers(data.getSeller_list(), data.getPageCount());
                                } else {
                                    view.showSellers(new ArrayList(), 0);
                                }
                                view.hideLoading();
                            } else {
                                // Both branches end by hiding the loading state after handling the
                                // response.
                                ToastActionHolder_ holder = ToastActionHolder_.getInstance_(beanContext);
                                holder.init(cityWideIndexModel.getMsg());
                                holder.build(((Runnable) null));
                                holder.execute();
                                view.hideLoading();
                            }
                        }

                    }
                    ;
                    OnFailedRunnable failed = new OnFailedRunnable() {


                        @Override
                        public void run() {
                            ToastActionHolder_ holder = ToastActionHolder_.getInstance_(beanContext);
                            holder.init(R.string.toast_error_message);
                            // On failure, hideLoading runs from the toast action's callback rather
                            // than directly.
                            holder.build(new Runnable() {


                                @Override
                                public void run() {
                                    view.hideLoading();
                                }

                            }
                            );
                            holder.execute();
                        }

                    }
                    ;
                    loadModelAction.build(runnable, failed);
                }
                // Builds the same query as getCityWideIndexModel, and passes the action's done and
                // failed runnables as the completion callbacks.
                loadModel(beanContext, ((("store_name="+ title)+"&page=")+ currentPage)+"&userLat="+ AppGlobals.latitude +"&userLng="+ AppGlobals.longitude, "cityWideIndex", "", loadModelAction.getDone(), loadModelAction.getFailed());
                // Called after the background load has been queued.
                loadModelAction.execute();
            }

        }
        .run();
    }

    private void releaseResources() {
    }

    @Override
    public void loadSellers() {
        // Delegates to fetchSellers, which reads title and currentPage as they are at call time.
        fetchSellers();
    }

}
