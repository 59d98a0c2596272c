/*
 * Binds a GoodsSortFragment to an Android context, loads its classify model on a background thread
 * and moves banner updates to the UI thread. getClassifyModel starts requestModel only when no
 * model is held. requestModel writes the shared classifyModel field from the worker thread, then
 * runs the success callback or passes any throwable to the failure callback. handleResult and
 * loadBanner hand banner strings to the inherited loadBanner through the UI thread.
 */
package com.sellero.shop.fragment.goods;

import android.content.Context;

import com.sellero.shop.rpc.ClassifyModel_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class GoodsSortFragment_ extends GoodsSortFragment {
  private Context context_;
  @Override
  public void handleResult(Object result) {
    // The result must be a String, or the cast throws before loadBanner runs.
    loadBanner((String) result);
  }

  /**
   * Private, so instances come only from create with a context set.
   */
  private  GoodsSortFragment_(Context context) {
    context_ = context;
    initFields();
  }

  public static  GoodsSortFragment_ create(Context context) {
    return  new  GoodsSortFragment_(context);
  }

  /**
   * Clearing classifyModel makes the next getClassifyModel call start a new load.
   */
  private void initFields() {
    context = context_;
    classifyModel = null;
  }

  public void setContext(Context context) {
    context_ = context;
    initFields();
  }

  /**
   * Returns the field at once while any load runs on another thread, so a first call can return
   * null.
   */
  public ClassifyModel_ getClassifyModel() {
    if (classifyModel==null) {
      // Query example: type 2, sortType sales, orderByType desc and currentPage 1 give
      // type=2&sort_name=sales&sort_type=desc&page=1.
      requestModel(context_, "type=" + type+"&sort_name="+sortType+"&sort_type="+orderByType+"&page="+currentPage, "classify", "", null, null);
    }
    return classifyModel;
  }

  // Loads the classify model in the background and reports the result to the given callbacks.
  void requestModel(final Context context, final String query, final String orderBy, final String name, Runnable onSuccess, OnFailedRunnable onFailedRunnable) {
    final Runnable success = onSuccess;
    final OnFailedRunnable failed = (onFailedRunnable != null)?onFailedRunnable
         : new OnFailedRunnable() {
      public void run() {
      }
    };
    BackgroundExecutor.execute(
           new BackgroundExecutor.Task("",0,"") {
      public void execute() {
        // Throwables from loading, from modelInit_ and from the success callback all go to the
        // failure callback.
        try {
          classifyModel = ClassifyModel_.getModel_(context, query, orderBy, name, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
          classifyModel.modelInit_(query, orderBy, name);
          if (success != null) {
            success.run();
          }
        } catch(Throwable e) {
          if(failed != null) {
            failed.onFailed(e);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
          }
        }
      }
    });
  }

  @Override
  public void loadBanner(final String banner) {
    // Posts with no delay so that background callers never touch views directly.
    UiThreadExecutor.runTask("", new Runnable() {
      public void run() {
        GoodsSortFragment_.super.loadBanner(banner);
      }
    }, 0);
  }
}
