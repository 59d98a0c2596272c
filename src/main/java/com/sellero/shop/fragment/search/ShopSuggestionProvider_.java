/*
 * Supplies shop search suggestions from two sources: shops cached in the local database, newest
 * first by updateTime, and the remote city-wide index queried by store_name. Both loads run on
 * BackgroundExecutor threads and fill the shared fields localShops and cityWideIndexModel.
 * fetchRemoteShops and fetchLocalShops wrap a load in a LoadModelActionHolder_. Its done and
 * failed runnables are passed into the loader, and then the action is executed. Results reach the
 * view through showResults or showLocalShops, and errors are shown as toasts.
 */
package com.sellero.shop.fragment.search;

import android.content.Context;

import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalCacheShopDbModel_;
import com.sellero.shop.rpc.CityWideIndexModel_;
import com.sellero.shop.rpc.bean.CityWideIndexBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.localdb.LocalDBModel;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public final class ShopSuggestionProvider_
    extends ShopSuggestionProvider
{


    /**
     * Context for every load and toast; setContext replaces it and reruns initModels.
     */
    private Context beanContext;

    private ShopSuggestionProvider_(Context context)
    {
        beanContext = context;
        // initModels must run after beanContext is set, because it copies it into context and
        // passes it to the local load.
        initModels();
    }

    /**
     * Each call builds a new provider, which at once starts a background load of the local shop
     * cache.
     */
    public static ShopSuggestionProvider_ newInstance(Context context) {
        return new ShopSuggestionProvider_(context);
    }

    private void initModels() {
        context = beanContext;
        // Clearing the remote model makes the next getCityWideIndexModel call start a new request.
        cityWideIndexModel = null;
        // The local cache is loaded only while no list exists; once a background load has created
        // localShops, later setContext calls skip this load.
        if (localShops == null) {
            loadLocalModel(beanContext, "", "updateTime desc", "", null, null);
        }
    }

    public void setContext(Context context) {
        beanContext = context;
        initModels();
    }

    public CityWideIndexModel_ getCityWideIndexModel() {
        // The load is asynchronous, so the first call returns null and the model appears in the
        // field later.
        if (cityWideIndexModel == null) {
            // The query is built from key: with key "tea" it reads "store_name=tea".
            loadRemoteModel(beanContext, ("store_name="+ key), "cityWideIndex", "", null, null);
        }
        return cityWideIndexModel;
    }

    void loadRemoteModel(final Context context, String query, String orderBy, String groupBy, Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable run;
        // A null failed is replaced by an empty handler, so the catch block below has something to
        // report through.
        if (failed!= null) {
            run = failed;
        } else {
            run = new OnFailedRunnable() {


                @Override
                public void run() {

                }

            };
        }
        final String modelQuery = query;
        final String modelOrderBy = orderBy;
        final String modelGroupBy = groupBy;
        final Runnable onDone = done;
        // Runs the request on a worker thread with no delay; this method returns before the model
        // is set.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    cityWideIndexModel = CityWideIndexModel_.getModel_(context, modelQuery, modelOrderBy, modelGroupBy, Arrays.asList(((Class[]) new Class[] {Annotation.class, ServerModel.class, Model.class})));
                    // The model is stored in the shared field and then initialised with the same
                    // query, order and group values; only then does onDone run, so the done
                    // callback sees the new model.
                    cityWideIndexModel.modelInit_(modelQuery, modelOrderBy, modelGroupBy);
                    if (onDone != null) {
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

    void loadLocalModel(final Context context, String query, String orderBy, String groupBy, Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable run;
        if (failed!= null) {
            run = failed;
        } else {
            run = new OnFailedRunnable() {


                @Override
                public void run() {

                }

            };
        }
        final String modelQuery = query;
        final String modelOrderBy = orderBy;
        final String modelGroupBy = groupBy;
        final Runnable onDone = done;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // Reads every cached shop row matching the query; callers pass an empty filter
                    // and "updateTime desc" ordering.
                    final List<LocalCacheShopDbModel_> models = LocalCacheShopDbModel_.getModelList_(context, modelQuery, modelOrderBy, modelGroupBy, Arrays.asList(((Class[]) new Class[] {Annotation.class, Model.class, LocalDBModel.class})));
                    for (LocalCacheShopDbModel_ model: models) {
                        model.modelInit_(modelQuery, modelOrderBy, modelGroupBy);
                    }
                    // Locking the provider makes two concurrent loads create the list only once.
                    synchronized(ShopSuggestionProvider_.this) {
                        if (localShops == null) {
                            localShops = new LinkedList<LocalCacheShopDbModel_>();
                        }
                    }
                    // clear and addAll run under the list's lock, so a reader that also locks the
                    // list sees either the whole old set or the whole new set.
                    synchronized(localShops) {
                        localShops.clear();
                        localShops.addAll(models);
                    }
                    if (onDone != null) {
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

    public void fetchRemoteShops() {
        new Runnable() {

            // Holds the payload of the last successful answer.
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
                            // A code of 1 means success, and the seller list goes to the view; any
                            // other code shows the server's msg as a toast.
                            if (cityWideIndexModel.getCode() == 1) {
                                data = cityWideIndexModel.getData();
                                if (data != null) {
                                    view.showResults(data.getSeller_list());
                                }
                            } else {
                                ToastActionHolder_ holder = ToastActionHolder_.getInstance_(beanContext);
                                holder.init(cityWideIndexModel.getMsg());
                                holder.build(((Runnable) null));
                                holder.execute();
                            }
                        }

                    }
                    ;
                    // A transport or parse failure shows the generic error toast instead of a
                    // server message.
                    OnFailedRunnable failed = new OnFailedRunnable() {


                        @Override
                        public void run() {
                            ToastActionHolder_ holder = ToastActionHolder_.getInstance_(beanContext);
                            holder.init(R.string.toast_error_message);
                            holder.build(((Runnable) null));
                            holder.execute();
                        }

                    }
                    ;
                    // build ties both runnables to the action; getDone and getFailed then hand
                    // them to the loader, which calls one of them when it finishes.
                    loadModelAction.build(runnable, failed);
                }
                // The request starts here, before execute, with the same store_name query that
                // getCityWideIndexModel uses.
                loadRemoteModel(beanContext, ("store_name="+ key), "cityWideIndex", "", loadModelAction.getDone(), loadModelAction.getFailed());
                loadModelAction.execute();
            }

        }
        .run();
    }

    private void releaseResources() {
    }

    @Override
    public void loadRemoteShops() {
        fetchRemoteShops();
    }

    public void fetchLocalShops() {
        LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(beanContext);
        loadModelAction.init(localShops);
        loadModelAction.keepCallingThread();
        {
            Runnable runnable = new Runnable() {


                @Override
                public void run() {
                    // Runs after the background load has refilled localShops, so the view gets the
                    // fresh cache.
                    view.showLocalShops(localShops);
                }

            }
            ;
            OnFailedRunnable failed = null;
            loadModelAction.build(runnable, failed);
        }
        // Uses the same empty filter and updateTime ordering as initModels.
        loadLocalModel(beanContext, "", "updateTime desc", "", loadModelAction.getDone(), loadModelAction.getFailed());
        loadModelAction.execute();
    }

    @Override
    public void loadLocalShops() {
        fetchLocalShops();
    }

}
