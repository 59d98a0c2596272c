/*
 * Decides whether the live menu item is shown, based on a live-list model that is loaded in the
 * background and kept in the inherited liveListModel field. updateMenuVisibility calls
 * startMenuLoad. That method builds a load-model action whose done step reads the model's code and
 * isanchor. It then starts loadLiveList with that action's done and failed callbacks, and then
 * executes the action. loadLiveList fetches and initialises the model on a worker thread and
 * stores it before calling done. Passing a new context through setLiveContext copies it into the
 * inherited context field and clears the model, so the next access loads it again.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Context;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.rpc.LiveListModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.api.BackgroundExecutor;

import java.lang.annotation.Annotation;
import java.util.Arrays;

public final class HybridLiveMenuFragment_ extends HybridLiveMenuFragment
{

    private Context liveContext;

    private HybridLiveMenuFragment_(Context context) {
        this.liveContext = context;
        resetFields();
    }

    public static HybridLiveMenuFragment_ create(Context context) {
        return new HybridLiveMenuFragment_(context);
    }

    private void resetFields() {
        context = liveContext;

        // With the model cleared, the next getLiveListModel call starts a fresh load under the
        // current context.
        liveListModel = null;
    }

    public void setLiveContext(Context context) {
        this.liveContext = context;
        resetFields();
    }

    public LiveListModel_ getLiveListModel() {
        // The load is asynchronous, so a first call still returns null; the field is filled only
        // after the background task finishes.
        if (liveListModel == null) {
            loadLiveList(liveContext,
                         "" + AppGlobals.currentUser.getTicket(),
                         "livelist",
                         "",
                         null, null);
        }
        return liveListModel;
    }

    void loadLiveList(final Context context,
                      final String ticket,
                      final String orderBy,
                      final String movie_cat,
                      final Runnable done,
                      final OnFailedRunnable failed) {

        // When no failure callback is given, a no-op one is used, so a failed load is passed to it
        // rather than left unhandled.
        final OnFailedRunnable failedCallback = (failed != null) ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };

        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            final LiveListModel_ model = LiveListModel_.getModel_(context,
                                                                     ticket,
                                                                     orderBy,
                                                                     movie_cat,
                                                                     Arrays.asList(Annotation.class,
                                                                                   Model.class,
                                                                                   ServerModel.class));
                            model.modelInit_(ticket, orderBy, movie_cat);
                            // The field is assigned only after modelInit_ returns, so if the fetch
                            // or init throws, the previous value stays in place.
                            liveListModel = model;

                            // done runs on the background thread, after the model has been stored.
                            if (done != null) {
                                done.run();
                            }
                        } catch (Throwable e) {
                            if (failedCallback != null)
                                failedCallback.onFailed(e);
                            else
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }
                }
        );
    }

    public void startMenuLoad() {
        LoadModelActionHolder_ p = LoadModelActionHolder_.getInstance_(liveContext);
        p.init(liveListModel);
        p.build(new Runnable() {
            @Override
            public void run() {
                // The item is visible only when both code and isanchor equal 1; for example, code
                // 1 with isanchor 0 hides it. This relies on loadLiveList having stored the model
                // before it calls done.
                if (liveListModel.getCode()==1 && liveListModel.getIsanchor()==1) {
                    liveMenuItem.setVisible(true);
                }
                else {
                    liveMenuItem.setVisible(false);
                }
            }
        },
        null);
        // The load is given the action's own done and failed callbacks, so the visibility check
        // above runs only after a new model has been stored.
        loadLiveList(liveContext,
                     "" + AppGlobals.currentUser.getTicket(),
                     "livelist",
                     "",
                     p.getDone(),
                     p.getFailed());
        // The action is executed only after the load has been started with its callbacks.
        p.execute();
    }

    @Override
    public void updateMenuVisibility() {
        startMenuLoad();
    }
}
