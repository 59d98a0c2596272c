/*
 * Binds a SearchResultFragment to an Android context and runs its searches on a background thread.
 * loadData goes to loadSearch, which sets success and failure callbacks on a load-model action
 * holder, then starts requestSearch with a query from key, uid, currentPage and sortType.
 * requestSearch writes the shared searchModel field from the worker thread; the callbacks then
 * read it, move currentPage on and append goods, or show a toast. A classify model can also be
 * loaded through getClassifyModel, and banner strings reach the inherited loadBanner through the
 * UI thread.
 */
package com.sellero.shop.fragment.goods;

import android.content.Context;

import com.sellero.shop.R;
import com.sellero.shop.rpc.ClassifyModel_;
import com.sellero.shop.rpc.SearchResultModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class SearchResultFragment_ extends SearchResultFragment {
  private Context context_;
  @Override
  public void handleResult(Object result) {
    // The result must be a String, or the cast throws before loadBanner runs.
    loadBanner((String) result);
  }

  /**
   * Private, so instances come only from create with a context set.
   */
  private  SearchResultFragment_(Context context) {
    context_ = context;
    initFields();
  }

  public static  SearchResultFragment_ create(Context context) {
    return  new  SearchResultFragment_(context);
  }

  /**
   * Both models are cleared, so each getter starts a new load on its next call.
   */
  private void initFields() {
    context = context_;
    classifyModel = null;
    searchModel = null;
  }

  public void setContext(Context context) {
    context_ = context;
    initFields();
  }

  /**
   * Returns the field at once while any load runs on another thread, so a first call can return
   * null; currentPage here is SearchResultFragment's own counter.
   */
  public ClassifyModel_ getClassifyModel() {
    if (classifyModel==null) {
      requestModel(context_, "type=" + type+"&sort_name="+sortType+"&sort_type="+orderByType+"&page="+currentPage, "classify", "", null, null);
    }
    return classifyModel;
  }

  // Loads the classify model in the background and reports the result to the given callbacks.
  void requestModel(final Context context, final String query, final String orderBy, final String name, Runnable onSuccess, OnFailedRunnable onFailedRunnable) {
    // With no failure callback given, a fallback OnFailedRunnable with an empty run() takes its
    // place.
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

  /**
   * Like getClassifyModel, a first call can return null while the search loads on another thread.
   */
  public SearchResultModel_ getSearchModel() {
    if (searchModel==null) {
      requestSearch(context_, "key=" + key+"&uid="+uid+"&page="+currentPage+"&order="+sortType, "search", "", null, null);
    }
    return searchModel;
  }

  // Loads the search result model in the background and reports the result to the given callbacks.
  void requestSearch(final Context context, final String query, final String orderBy, final String name, Runnable onSuccess, OnFailedRunnable onFailedRunnable) {
    final Runnable success = onSuccess;
    final OnFailedRunnable failed = (onFailedRunnable != null)?onFailedRunnable
         : new OnFailedRunnable() {
      public void run() {
      }
    };
    BackgroundExecutor.execute(
           new BackgroundExecutor.Task("",0,"") {
      public void execute() {
        try {
          // Written on the worker thread; the holder's callbacks read it only after this
          // assignment and modelInit_ finish.
          searchModel = SearchResultModel_.getModel_(context, query, orderBy, name, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
          searchModel.modelInit_(query, orderBy, name);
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
    // Posts with no delay, so the inherited loadBanner always runs on the UI thread.
    UiThreadExecutor.runTask("", new Runnable() {
      public void run() {
        SearchResultFragment_.super.loadBanner(banner);
      }
    }, 0);
  }

  public void loadSearch() {
    final LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_.getInstance_(context_);
    loadModelActionHolder.init(searchModel);
    loadModelActionHolder.keepCallingThread();
    loadModelActionHolder.build(
           new Runnable() {
      public void run() {
        view.hideLoading();
        // Code 1 marks a good reply; any other code shows the server's msg as a toast.
        if (1==searchModel.getCode()) {
          // The page is counted locally, not read from the server. Example: page 3 becomes 4, and
          // if totalpage is 3, load-more is switched off.
          currentPage++;
          view.appendGoods(searchModel.getList(), currentPage>searchModel.getTotalpage()?false:
              true);
        } else {
          ToastActionHolder_  toastActionHolder1 = ToastActionHolder_.getInstance_(context_);
          toastActionHolder1.init(searchModel.getMsg());
          toastActionHolder1.build(null);
          toastActionHolder1.execute();
        }
      }
    },
           new OnFailedRunnable() {
      // A failed search hides the spinner and shows the generic error string.
      public void run() {
        view.hideLoading();
        ToastActionHolder_  toastActionHolder1 = ToastActionHolder_.getInstance_(context_);
        toastActionHolder1.init(R.string.toast_error_message);
        toastActionHolder1.build(null);
        toastActionHolder1.execute();
      }
    });
    // Query example: key shoes, a logged-out uid of "", currentPage 1 and sortType price give
    // key=shoes&uid=&page=1&order=price. The holder's done and failed runnables let the background
    // load trigger the callbacks built above.
    requestSearch(context_, "key=" + key+"&uid="+uid+"&page="+currentPage+"&order="+sortType, "search", "", loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
    loadModelActionHolder.execute();
  }

  @Override
  public void loadData() {
    // Each call loads the page held in currentPage, which only a good reply moves on.
    loadSearch();
  }

  private void reset() {
  }
}
