/*
 * Loads live-search data into the state inherited from LiveSearchSuggestions and hands it to the
 * listener. The server model goes into liveModel and local cache rows go into localCache, each
 * loaded on a BackgroundExecutor thread. create() stores the context and, through initialize(),
 * clears liveModel and starts a cache load when localCache is absent. loadBeforeSearch and
 * loadLocalData wrap those loads in a LoadModelActionHolder_. The holder's done and failed
 * callbacks then pass the results to the listener, or show a toast.
 */
package com.sellero.shop.fragment.search;

import android.content.Context;

import com.sellero.shop.R;
import com.sellero.shop.db.bean.LocalCacheLiveDbModel_;
import com.sellero.shop.rpc.SearchLiveBeforeModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.localdb.LocalDBModel;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.api.BackgroundExecutor;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class LiveSearchSuggestions_ extends LiveSearchSuggestions {
  private Context context;

  private LiveSearchSuggestions_(Context context) {
    super();
    this.context = context;
    initialize();
  }

  public static LiveSearchSuggestions_ create(Context context) {
    return new LiveSearchSuggestions_(context);
  }

  private void initialize() {
    // The base class reads its own context field, so the context set here must be copied into it
    // before any load runs.
    super.context = this.context;
    // Clearing liveModel makes the next getLiveModel or loadBeforeSearch fetch it again rather
    // than reuse an earlier result.
    super.liveModel = null;
    // The local cache is loaded only when it has never been created, so calling setContext again
    // does not reload rows that are already held.
    if (super.localCache == null) {
      loadLocalCacheLive(context, "", "updateTime desc", "", null, null);
    }
  }

  public void setContext(Context context) {
    this.context = context;
    initialize();
  }

  public SearchLiveBeforeModel_ getLiveModel() {
    // The load runs in the background and this method returns without waiting, so the value
    // returned right after starting a load may still be null.
    if (super.liveModel == null) {
      // Concatenating with an empty string turns a null keyword into the text "null" rather than
      // throwing.
      loadLiveModel(context, "" + super.keyword, "liveSearchBefore", "", null, null);
    }
    return super.liveModel;
  }

  void loadLiveModel(final Context context, final String query, final String orderBy,
      final String extra, final Runnable done, OnFailedRunnable failed) {
    // A missing failure handler becomes a no-op, so a failed load is dropped without reaching the
    // uncaught-exception handler.
    if (failed == null) {
      failed = new OnFailedRunnable() {
        @Override
        public void run() {
        }
      };
    }
    final OnFailedRunnable failedLocal = failed;
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          // The field is assigned only after modelInit_ and before done runs, so a reader never
          // sees a model that is not yet initialised.
          SearchLiveBeforeModel_ _model = SearchLiveBeforeModel_.getModel_(context, query, orderBy, extra, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
          _model.modelInit_(query, orderBy, extra);
          LiveSearchSuggestions_.super.liveModel = _model;
          // done runs on the background thread, after liveModel already holds the initialised
          // model.
          if (done != null) {
            done.run();
          }
        } catch (Throwable t) {
          if(failedLocal != null) {
            failedLocal.onFailed(t);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
          }
        }
      }
    });
  }

  void loadLocalCacheLive(final Context context, final String query, final String orderBy,
      final String extra, final Runnable done, OnFailedRunnable failed) {
    if (failed == null) {
      failed = new OnFailedRunnable() {
        @Override
        public void run() {
        }
      };
    }
    final OnFailedRunnable failedLocal = failed;
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          List<LocalCacheLiveDbModel_> _models = LocalCacheLiveDbModel_.getModelList_(context, query, orderBy, extra, Arrays.asList(Annotation.class, Model.class, LocalDBModel.class));
          // Each row is initialised with the same query, order and extra before any of them is
          // published to localCache.
          for (LocalCacheLiveDbModel_ model: _models) {
            model.modelInit_(query, orderBy, extra);
          }
          // The list is created under the instance lock so that two loads finishing together
          // cannot each install a different list.
          synchronized (LiveSearchSuggestions_.this) {
            if (LiveSearchSuggestions_.super.localCache == null) {
              LiveSearchSuggestions_.super.localCache = new LinkedList<LocalCacheLiveDbModel_>();
            }
          }
          // The list is refilled in place, not replaced, so anyone holding it sees the new rows;
          // clear then addAll gives an empty list when the query returns no rows.
          synchronized (LiveSearchSuggestions_.super.localCache) {
            LiveSearchSuggestions_.super.localCache.clear();
            LiveSearchSuggestions_.super.localCache.addAll(_models);
          }
          if (done != null) {
            done.run();
          }
        } catch (Throwable t) {
          if(failedLocal != null) {
            failedLocal.onFailed(t);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
          }
        }
      }
    });
  }

  public void loadBeforeSearch() {
    final LoadModelActionHolder_ _loadModelAction = LoadModelActionHolder_.getInstance_(context);
    _loadModelAction.init(super.liveModel);
    _loadModelAction.keepCallingThread();
    _loadModelAction.build(new Runnable() {
      @Override
      public void run() {
        // Code 1 is the success case; any other code shows the server's message as a toast and
        // calls no listener.
        if (LiveSearchSuggestions_.super.liveModel.getCode() == 1) {
          LiveSearchSuggestions_.super.listener.showResults(LiveSearchSuggestions_.super.liveModel.getData());
        } else {
          final ToastActionHolder_ _toastAction = ToastActionHolder_.getInstance_(context);
          _toastAction.init(LiveSearchSuggestions_.super.liveModel.getMsg());
          _toastAction.build(null);
          _toastAction.execute();
        }
      }
    },new OnFailedRunnable() {
      @Override
      public void run() {
        final ToastActionHolder_ _toastAction = ToastActionHolder_.getInstance_(context);
        _toastAction.init(R.string.toast_error_message);
        _toastAction.build(null);
        _toastAction.execute();
      }
    });
    // The load is given the holder's done and failed callbacks, so its outcome flows into the
    // handlers built above.
    loadLiveModel(context, "" + super.keyword, "liveSearchBefore", "", _loadModelAction.getDone(), _loadModelAction.getFailed());
    _loadModelAction.execute();
  }

  @Override
  public void loadModel() {
    loadBeforeSearch();
  }

  private void onCleanup() {
  }

  public void loadLocalData() {
    final LoadModelActionHolder_ _loadModelAction = LoadModelActionHolder_.getInstance_(context);
    _loadModelAction.init(super.localCache);
    _loadModelAction.keepCallingThread();
    _loadModelAction.build(new Runnable() {
      @Override
      public void run() {
        // The listener receives the shared localCache list itself, which a later load clears and
        // refills under its lock.
        LiveSearchSuggestions_.super.listener.showLocalShops(LiveSearchSuggestions_.super.localCache);
      }
    },null);
    loadLocalCacheLive(context, "", "updateTime desc", "", _loadModelAction.getDone(), _loadModelAction.getFailed());
    _loadModelAction.execute();
  }

  @Override
  public void loadLocalCache() {
    loadLocalData();
  }
}
