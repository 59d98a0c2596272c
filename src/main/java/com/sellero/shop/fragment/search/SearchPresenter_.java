/*
 * Loads search data for the SearchPresenter base and hands it to its callback. There are three
 * sources: searchBeforeModel holds recommendations, searchModel holds results for uid and key, and
 * cachedGoods holds local rows ordered by updateTime descending. Each load runs on a
 * BackgroundExecutor thread and stores its result in the shared field before running the done
 * callback. The public wrappers pair each load with a LoadModelActionHolder_ and report through
 * callback.showSuggestions, showResults or showLocalShops, or through a toast; recommendations
 * also show a progress dialog. initialize sets the progress text and context, clears both server
 * models and starts a cache load when none exists.
 */
package com.sellero.shop.fragment.search;

import android.app.Dialog;
import android.content.Context;

import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalCacheGoodsDbModel_;
import com.sellero.shop.rpc.SearchBeforeModel_;
import com.sellero.shop.rpc.SearchModel_;
import com.sellero.shop.rpc.bean.SearchDataBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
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

public final class SearchPresenter_ extends SearchPresenter {
  private Context context_;
  
  private SearchPresenter_(Context context) {
    this.context_ = context;
    initialize();
  }
  
  public static SearchPresenter_ create(Context context) {
    return new SearchPresenter_(context);
  }
  
  private void initialize() {
    // progressMessage has to be set here because loadSearchBeforeWithDialog passes it to the
    // progress dialog.
    progressMessage = context_.getResources().getString(R.string.progress_message);
    this.context = context_;
    // Both server models are cleared on every initialize, including on setContext, so the next
    // request fetches them again.
    searchBeforeModel = null;
    searchModel = null;
    if (cachedGoods ==  null) {
      this.loadCachedGoods(context_, "", "updateTime desc", "", null, null);
    }
  }
  
  public void setContext(Context context) {
    this.context_ = context;
    initialize();
  }
  
  public SearchBeforeModel_ getSearchBeforeModel() {
    // The load is asynchronous, so a first call usually returns null and a later call returns the
    // loaded model.
    if (searchBeforeModel == null) {
      this.loadSearchBeforeModel(context_, "", "search_before", "", null, null);
    }
    return searchBeforeModel;
  }
  
  void loadSearchBeforeModel(final Context context, final String query, final String orderBy, final String filter, final Runnable onDone, final OnFailedRunnable onFailed) {
    final OnFailedRunnable onFailed2 = (onFailed != null ? onFailed :  new OnFailedRunnable() {
      
      @Override
      public void run() {
        
      }
    });
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      
      @Override
      public void execute() {
        try {
          // The model is stored in the field first and then initialised in place; onDone runs only
          // after both steps.
          searchBeforeModel = SearchBeforeModel_.getModel_(context, query, orderBy, filter, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
          searchBeforeModel.modelInit_(query, orderBy, filter);
          
          if (onDone != null) {
            onDone.run();
          }
        } catch (Throwable throwable) {
          if (onFailed2 != null) {
            onFailed2.onFailed(throwable);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
          }
        }
      }
    });
  }
  
  public SearchModel_ getSearchModel() {
    if (searchModel == null) {
      // The query is built by concatenation; uid 7 and key "shoes" give "uid=7&type=2&key=shoes".
      this.loadSearchModel(context_, "uid=" + uid + "&type=2&key=" + key, "search", "", null, null);
    }
    return searchModel;
  }
  
  void loadSearchModel(final Context context, final String query, final String orderBy, final String filter, final Runnable onDone, final OnFailedRunnable onFailed) {
    final OnFailedRunnable onFailed2 = (onFailed != null ? onFailed :  new OnFailedRunnable() {
      
      @Override
      public void run() {
        
      }
    });
    // Tasks sharing the serial "search" run one after another on BackgroundExecutor, so two search
    // loads never overlap.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "search") {
      
      @Override
      public void execute() {
        try {
          searchModel = SearchModel_.getModel_(context, query, orderBy, filter, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
          searchModel.modelInit_(query, orderBy, filter);
          
          if (onDone != null) {
            onDone.run();
          }
        } catch (Throwable throwable) {
          if (onFailed2 != null) {
            onFailed2.onFailed(throwable);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
          }
        }
      }
    });
  }
  
  void loadCachedGoods(final Context context, final String query, final String orderBy, final String filter, final Runnable onDone, final OnFailedRunnable onFailed) {
    final OnFailedRunnable onFailed2 = (onFailed != null ? onFailed :  new OnFailedRunnable() {
      
      @Override
      public void run() {
        
      }
    });
    // The "cachedGoods" serial queues cache loads one at a time, separately from search loads.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "cachedGoods") {
      
      @Override
      public void execute() {
        try {
          List<LocalCacheGoodsDbModel_> modelList = LocalCacheGoodsDbModel_.getModelList_(context, query, orderBy, filter, Arrays.asList(Annotation.class, Model.class, LocalDBModel.class));
          for (LocalCacheGoodsDbModel_ model : modelList) {
            model.modelInit_(query, orderBy, filter);
          }
          
          // The list is created once and then refilled in place, so code holding cachedGoods sees
          // the current rows; an empty query result leaves it empty.
          if (cachedGoods == null) {
            cachedGoods = new LinkedList<LocalCacheGoodsDbModel_>();
          }
          synchronized (cachedGoods) {
            cachedGoods.clear();
            cachedGoods.addAll(modelList);
          }
          
          if (onDone != null) {
            onDone.run();
          }
        } catch (Throwable throwable) {
          if (onFailed2 != null) {
            onFailed2.onFailed(throwable);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
          }
        }
      }
    });
  }
  
  private void doNothing() {
    
  }
  
  public void loadSearchBeforeWithDialog() {
    // The anonymous Runnable runs at once on the calling thread; its dialog field lets the nested
    // callbacks reach the dialog created below.
    new Runnable() {
      
      Dialog dialog;
      
      @Override
      public void run() {
        // A model that is already loaded is shown at once, with no dialog and no network call.
        if (searchBeforeModel == null) {
          ProgressDialogActionHolder_ progressDialogActionHolder = ProgressDialogActionHolder_.getInstance_(context_);
          progressDialogActionHolder. init();
          progressDialogActionHolder.message(progressMessage);
          progressDialogActionHolder.build(new Runnable() {
            
            @Override
            public void run() {
              // Touching outside does not close the dialog; only the done or failed callback below
              // dismisses it.
              dialog.setCanceledOnTouchOutside(false);
              LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_.getInstance_(context_);
              loadModelActionHolder.init(searchBeforeModel);
              loadModelActionHolder.keepCallingThread();
              loadModelActionHolder.build(new Runnable() {
                
                @Override
                public void run() {
                  dialog.dismiss();
                  // Recommendations are taken from the response data's search_recommend list.
                  callback.showSuggestions(searchBeforeModel.getData().getSearch_recommend());
                }
              }, new OnFailedRunnable() {
                
                @Override
                public void run() {
                  dialog.dismiss();
                  ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(context_);
                  toastActionHolder.init(R.string.toast_error_message);
                  toastActionHolder.build(null);
                  toastActionHolder.execute();
                }
              });
              // The same order key as getSearchBeforeModel is used, with the holder's callbacks,
              // so the result reaches the done handler above.
              loadSearchBeforeModel(context_, "", "search_before", "", loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
              loadModelActionHolder.execute();
            }
          }, null, null);
          // The dialog is taken from the holder before execute, so the callbacks above find it
          // through the field.
          dialog = progressDialogActionHolder.dialog();
          progressDialogActionHolder.execute();
        } else {
          callback.showSuggestions(searchBeforeModel.getData().getSearch_recommend());
        }
      }
    }.run();
  }
  
  @Override
  public void loadRecommendations() {
    loadSearchBeforeWithDialog();
  }
  
  public void loadSearchResultsWithFeedback() {
    new Runnable() {
      
      // Keeps the data from the last call whose code was 1.
      List<SearchDataBean> results;
      
      @Override
      public void run() {
        LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_.getInstance_(context_);
        loadModelActionHolder.init(searchModel);
        loadModelActionHolder.keepCallingThread();
        loadModelActionHolder.build(new Runnable() {
          
          @Override
          public void run() {
            // Code 1 means success; any other code shows the server's message and leaves results
            // unchanged.
            if (searchModel.getCode() == 1) {
              results = searchModel.getData();
              callback.showResults(results);
            } else {
              ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(context_);
              toastActionHolder.init(searchModel.getMsg());
              toastActionHolder.build(null);
              toastActionHolder.execute();
            }
          }
        }, new OnFailedRunnable() {
          
          @Override
          public void run() {
            ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(context_);
            toastActionHolder.init(R.string.toast_error_message);
            toastActionHolder.build(null);
            toastActionHolder.execute();
          }
        });
        // Uses the same query form as getSearchModel, so both paths send identical parameters for
        // the same uid and key.
        loadSearchModel(context_, "uid=" + uid + "&type=2&key=" + key, "search", "", loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
        loadModelActionHolder.execute();
      }
    }.run();
  }
  
  @Override
  public void loadSearchResults() {
    loadSearchResultsWithFeedback();
  }
  
  public void loadCachedGoodsAsync() {
    LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_.getInstance_(context_);
    loadModelActionHolder.init(cachedGoods);
    loadModelActionHolder.keepCallingThread();
    // Only a done handler is given, so a failed cache load shows nothing to the user.
    loadModelActionHolder.build(new Runnable() {
      
      @Override
      public void run() {
        // The callback gets the shared cachedGoods list, which later loads clear and refill.
        callback.showLocalShops(cachedGoods);
      }
    }, null);
    loadCachedGoods(context_, "", "updateTime desc", "", loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
    loadModelActionHolder.execute();
  }
  
  @Override
  public void loadHistory3() {
    loadCachedGoodsAsync();
  }
}
