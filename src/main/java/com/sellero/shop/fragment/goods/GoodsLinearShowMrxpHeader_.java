/*
 * Binds a GoodsLinearShowMrxpHeader to an Android context and loads its goods list one page at a
 * time. loadData goes to loadClassify, which first sets success and failure callbacks on a
 * load-model action holder. It then starts requestModel on a background thread with a query built
 * from type, sortType, orderByType and currentPage. When the load ends, the holder's callbacks
 * read the shared classifyModel field, move currentPage on, show the banner and append goods, or
 * else show a toast. Banner updates go through loadBanner, which posts them to the UI thread.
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

public final class GoodsLinearShowMrxpHeader_ extends GoodsLinearShowMrxpHeader {
  /**
   * Context given at creation or by setContext; initFields copies it into the inherited context
   * field.
   */
  private Context context_;
  @Override
  public void handleResult(Object result) {
    loadBanner((String) result);
  }

  /**
   * Private, so instances come from create, and initFields has run before first use.
   */
  private  GoodsLinearShowMrxpHeader_(Context context) {
    context_ = context;
    initFields();
  }

  public static  GoodsLinearShowMrxpHeader_ create(Context context) {
    return  new  GoodsLinearShowMrxpHeader_(context);
  }

  /**
   * Clearing classifyModel makes the next getClassifyModel call start a fresh load.
   */
  private void initFields() {
    context = context_;
    classifyModel = null;
  }

  /**
   * Changing the context also drops any loaded model through initFields.
   */
  public void setContext(Context context) {
    context_ = context;
    initFields();
  }

  /**
   * Starts a background load only when no model is held and returns the field at once; the load
   * assigns it later on another thread, so a first call can return null.
   */
  public ClassifyModel_ getClassifyModel() {
    if (classifyModel==null) {
      requestModel(context_, "type=" + type+"&sort_name="+sortType+"&sort_type="+orderByType+"&page="+currentPage, "classify", "", null, null);
    }
    return classifyModel;
  }

  // Loads the classify model in the background and reports the result to the given callbacks.
  void requestModel(final Context context, final String query, final String orderBy, final String name, Runnable onSuccess, OnFailedRunnable onFailedRunnable) {
    // With no failure callback given, a fallback OnFailedRunnable with an empty run() is used in
    // its place.
    final Runnable success = onSuccess;
    final OnFailedRunnable failed = (onFailedRunnable != null)?onFailedRunnable
         : new OnFailedRunnable() {
      public void run() {
      }
    };
    BackgroundExecutor.execute(
           new BackgroundExecutor.Task("",0,"") {
      public void execute() {
        // Throwables from getModel_, from modelInit_ and from the success callback itself all
        // reach the catch and go to the failure callback.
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
    // Posts the inherited loadBanner to the UI thread with no delay, so the background load
    // callbacks can call it.
    UiThreadExecutor.runTask("", new Runnable() {
      public void run() {
        GoodsLinearShowMrxpHeader_.super.loadBanner(banner);
      }
    }, 0);
  }

  public void loadClassify() {
    final LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_.getInstance_(context_);
    loadModelActionHolder.init(classifyModel);
    loadModelActionHolder.keepCallingThread();
    loadModelActionHolder.build(
           new Runnable() {
      public void run() {
        // Code 1 marks a good reply; any other code shows the server's msg as a toast.
        view.hideLoading();
        if (1==classifyModel.getCode()) {
          // The next page comes from the server's page plus one. Example: server page 2 and
          // pageCount 3 give currentPage 3; since server page 2 < 3, load-more stays on.
          currentPage = classifyModel.getCurrentPage() + 1;
          loadBanner(classifyModel.getBannerImg());
          view.appendGoods(classifyModel.getList(), classifyModel.getCurrentPage()>=classifyModel.getPageCount()?
              false:true);
        } else {
          ToastActionHolder_  toastActionHolder1 = ToastActionHolder_.getInstance_(context_);
          toastActionHolder1.init(classifyModel.getMsg());
          toastActionHolder1.build(null);
          toastActionHolder1.execute();
        }
      }
    },
           new OnFailedRunnable() {
      // A failed load hides the spinner and shows the generic error string instead of server text.
      public void run() {
        view.hideLoading();
        ToastActionHolder_  toastActionHolder1 = ToastActionHolder_.getInstance_(context_);
        toastActionHolder1.init(R.string.toast_error_message);
        toastActionHolder1.build(null);
        toastActionHolder1.execute();
      }
    });
    // The query is built from the fields at call time, e.g. type 5, sortType price, orderByType
    // asc and currentPage 1 give type=5&sort_name=price&sort_type=asc&page=1. Passing the holder's
    // done and failed runnables lets the background load trigger the callbacks built above.
    requestModel(context_, "type=" + type+"&sort_name="+sortType+"&sort_type="+orderByType+"&page="+currentPage, "classify", "", loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
    loadModelActionHolder.execute();
  }

  @Override
  public void loadData() {
    // Each call loads the page held in currentPage; a good reply moves that counter on, so
    // repeated calls page through the list.
    loadClassify();
  }

  private void reset() {
  }
}
