/*
 * Fetches two server models for a near-things search, the "before" model whose hot terms become
 * suggestions and the "complement" model that answers typed text, and hands each result to the
 * view. Each public data method builds a LoadModelActionHolder_ with success and failure branches,
 * starts the matching background load with the holder's done and failed callbacks, then executes
 * the holder. The load methods write their model into a superclass field from a BackgroundExecutor
 * thread, and the lazy getters start the same load while that field is null. setContext reruns
 * initState, which clears both fields and so makes later getter calls fetch again.
 */
package com.sellero.shop.fragment.search;

import android.content.Context;
import android.net.Uri;

import com.sellero.shop.R;
import com.sellero.shop.rpc.NearThingsBeforeMode_;
import com.sellero.shop.rpc.NearThingsComplementModel_;
import com.sellero.shop.rpc.bean.NearThingsBeforeData;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.api.BackgroundExecutor;

import java.lang.annotation.Annotation;
import java.util.Arrays;

/**
 * Runs the presenter's two server loads on BackgroundExecutor and routes their results through
 * load-model holders.
 */
public final class NearThingsSearchPresenter_ extends NearThingsSearchPresenter {
  /**
   * Source of resources, holder instances and toasts; initState copies it into the superclass
   * field.
   */
  private Context context;

  private NearThingsSearchPresenter_(Context context) {
    super();
    this.context = context;
    initState();
  }

  public static NearThingsSearchPresenter_ create(Context context) {
    return new NearThingsSearchPresenter_(context);
  }

  /**
   * Both models are cleared so their getters fetch again after a context change.
   */
  private void initState() {
    // Reads the new context's resources, so a null context throws a NullPointerException here
    // before any field is reset.
    super.progressMessage = this.context.getResources().getString(R.string.progress_message);
    super.context = this.context;
    super.beforeModel = null;
    super.complementModel = null;
  }

  public void setContext(Context context) {
    this.context = context;
    initState();
  }

  /**
   * Returns immediately, so the first call can yield null while the fetch is still running.
   */
  public NearThingsBeforeMode_ getBeforeModel() {
    if (super.beforeModel == null) {
      // No callbacks are passed, so only a later getter call sees the loaded model.
      loadBeforeModel(context, "", "before", "", null, null);
    }
    return super.beforeModel;
  }

  void loadBeforeModel(final Context context, final String query, final String orderBy,
      final String extra, final Runnable done, OnFailedRunnable failed) {
    // A null handler becomes a no-op, so with no handler a failure is dropped silently.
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
          // The fetched model is stored first and then initialised with the same query, form name
          // and extra that fetched it.
          NearThingsSearchPresenter_.super.beforeModel = NearThingsBeforeMode_.getModel_(context, query, orderBy, extra, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
          NearThingsSearchPresenter_.super.beforeModel.modelInit_(query, orderBy, extra);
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

  public NearThingsComplementModel_ getComplementModel() {
    if (super.complementModel == null) {
      // The request string is "content=" plus the encoded query, for example "tea" gives
      // "content=tea". A null query gives "content=null".
      loadComplementModel(context, "content=" + Uri.encode(super.query), "complement", "", null, null);
    }
    return super.complementModel;
  }

  void loadComplementModel(final Context context, final String query, final String orderBy,
      final String extra, final Runnable done, OnFailedRunnable failed) {
    if (failed == null) {
      failed = new OnFailedRunnable() {
        @Override
        public void run() {
        }
      };
    }
    final OnFailedRunnable failedLocal = failed;
    // Tasks sharing the serial "complement" run one at a time in submission order, so a newer
    // completion fetch waits for the one before it.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "complement") {
      @Override
      public void execute() {
        try {
          NearThingsSearchPresenter_.super.complementModel = NearThingsComplementModel_.getModel_(context, query, orderBy, extra, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
          NearThingsSearchPresenter_.super.complementModel.modelInit_(query, orderBy, extra);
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

  /**
   * The anonymous Runnable runs at once on the calling thread. Its data field keeps the last
   * before payload.
   */
  public void loadBeforeData2() {
    // The Runnable is created and run at once, so everything below executes on the caller's
    // thread.
    new Runnable() {
      NearThingsBeforeData data;

      @Override
      public void run() {
        final LoadModelActionHolder_ _loadModelAction = LoadModelActionHolder_.getInstance_(context);
        // The holder receives whatever beforeModel holds now, null or the previous result, because
        // the new fetch has not finished yet.
        _loadModelAction.init(beforeModel);
        _loadModelAction.keepCallingThread();
        _loadModelAction.build(new Runnable() {
          @Override
          public void run() {
            // Code 1 is success. A null payload skips the suggestion update.
            if (beforeModel.getCode() == 1) {
              data = beforeModel.getData();
              if (data != null) {
              view.showSuggestions(data.getSearch_hot());
              }
            } else {
              final ToastActionHolder_ _toastAction = ToastActionHolder_.getInstance_(context);
              // A non-success code shows the server's own message instead of suggestions.
              _toastAction.init(NearThingsSearchPresenter_.super.beforeModel.getMsg());
              _toastAction.build(null);
              _toastAction.execute();
            }
          }
        },new OnFailedRunnable() {
          @Override
          public void run() {
            final ToastActionHolder_ _toastAction = ToastActionHolder_.getInstance_(context);
            // A thrown failure shows a generic error string rather than any server message.
            _toastAction.init(R.string.toast_error_message);
            _toastAction.build(null);
            _toastAction.execute();
          }
        });
        // The holder's done and failed callbacks are handed to the fetch, so the branches built
        // above run once it ends.
        loadBeforeModel(context, "", "before", "", _loadModelAction.getDone(), _loadModelAction.getFailed());
        _loadModelAction.execute();
      }
    }.run();
  }

  /**
   * Sends the presenter's load through the holder-based path.
   */
  @Override
  public void loadBeforeData() {
    loadBeforeData2();
  }

  private void onPauseState() {
  }

  public void loadComplementData(String query) {
    // The query is stored first because the request string built below reads super.query; "green
    // tea" gives "content=green%20tea".
    this.query = query;
    final LoadModelActionHolder_ _loadModelAction = LoadModelActionHolder_.getInstance_(context);
    // As with the before model, the holder starts with the previous completion result or null.
    _loadModelAction.init(complementModel);
    _loadModelAction.keepCallingThread();
    _loadModelAction.build(new Runnable() {
      @Override
      public void run() {
        if (complementModel.getCode() == 1) {
          // Code 1 is the only success value; the view gets the completion payload as returned.
          view.showResults(complementModel.getData());
        } else {
          final ToastActionHolder_ _toastAction = ToastActionHolder_.getInstance_(context);
          _toastAction.init(complementModel.getMsg());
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
    // Passing the holder's callbacks ties this fetch's outcome to the success and failure branches
    // above.
    loadComplementModel(context, "content=" + Uri.encode(super.query), "complement", "", _loadModelAction.getDone(), _loadModelAction.getFailed());
    _loadModelAction.execute();
  }

  /**
   * Completion loading goes through the holder-based path below.
   */
  @Override
  public void loadComplement(String text) {
    // The typed text becomes the stored query for this and any later getComplementModel call.
    loadComplementData(text);
  }
}
