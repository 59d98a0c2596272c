/*
 * Binds a ProfessorListFragment to an Android context, loads its professor model on a background
 * thread and moves banner and header updates to the UI thread. loadData goes to loadProfessor,
 * which sets success and failure callbacks on a load-model action holder. It then starts
 * requestModel with an empty query and the professor request name. requestModel writes the shared
 * professorModel field from the worker thread, and the holder's callbacks read it to fill banners,
 * header and goods, or to show a toast.
 */
package com.sellero.shop.fragment.goods;

import android.content.Context;

import com.sellero.shop.R;
import com.sellero.shop.rpc.ProfessorModel_;
import com.sellero.shop.rpc.bean.BannerProfessorListBean;
import com.sellero.shop.rpc.bean.ProfessorBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class ProfessorListFragment_ extends ProfessorListFragment {
  private Context context_;
  @Override
  public void handleResult(Object result) {
    showBanners((List<BannerProfessorListBean>) result);
  }

  @Override
  public void handleListResult(Object result) {
    showProfessor((ProfessorBean) result);
  }

  /**
   * Private, so instances come only from create with a context set.
   */
  private  ProfessorListFragment_(Context context) {
    context_ = context;
    initFields();
  }

  public static  ProfessorListFragment_ create(Context context) {
    return  new  ProfessorListFragment_(context);
  }

  /**
   * Clearing professorModel makes the next getProfessorModel call start a new load.
   */
  private void initFields() {
    context = context_;
    professorModel = null;
  }

  public void setContext(Context context) {
    context_ = context;
    initFields();
  }

  /**
   * Returns the field at once while the load runs on another thread, so a first call can return
   * null.
   */
  public ProfessorModel_ getProfessorModel() {
    if (professorModel==null) {
      requestModel(context_, "", "professor", "", null, null);
    }
    return professorModel;
  }

  // Loads the professor model in the background and reports the result to the given callbacks.
  void requestModel(final Context context, final String query, final String orderBy, final String name, Runnable onSuccess, OnFailedRunnable onFailedRunnable) {
    final Runnable success = onSuccess;
    // With no failure callback given, a fallback OnFailedRunnable with an empty run() takes its
    // place.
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
          // Written on the worker thread; the holder's callbacks read it only after this
          // assignment and modelInit_ finish.
          professorModel = ProfessorModel_.getModel_(context, query, orderBy, name, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
          professorModel.modelInit_(query, orderBy, name);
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
  public void showBanners(final List<BannerProfessorListBean> banners) {
    // Posting lets background callbacks call showBanners without touching views off the UI thread.
    UiThreadExecutor.runTask("", new Runnable() {
      public void run() {
        ProfessorListFragment_.super.showBanners(banners);
      }
    }, 0);
  }

  @Override
  public void showProfessor(final ProfessorBean bean) {
    // Posted for the same reason as showBanners, so header updates run on the UI thread.
    UiThreadExecutor.runTask("", new Runnable() {
      public void run() {
        ProfessorListFragment_.super.showProfessor(bean);
      }
    }, 0);
  }

  public void loadProfessor() {
    // The anonymous Runnable runs at once on the calling thread; its bannerList field keeps the
    // last banner list shown.
    new Runnable() {
      List<BannerProfessorListBean> bannerList;

      public void run() {
        final LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_.getInstance_(context_);
        loadModelActionHolder.init(professorModel);
        loadModelActionHolder.keepCallingThread();
        loadModelActionHolder.build(
               new Runnable() {
          public void run() {
            listCallback.hideLoading();
            // Code 1 marks a good reply; other codes toast the server's msg.
            if (1==professorModel.getCode()) {
              bannerList=professorModel.getData().getBanner_list();
              showBanners(bannerList);
              showProfessor(professorModel.getData());
              // false turns load-more off, since one response holds the whole list.
              listCallback.appendGoods(professorModel.getData().getGoods_list(), false);
            } else {
              ToastActionHolder_  toastActionHolder1 = ToastActionHolder_.getInstance_(context_);
              toastActionHolder1.init(professorModel.getMsg());
              toastActionHolder1.build(null);
              toastActionHolder1.execute();
            }
          }
        },
               new OnFailedRunnable() {
          // A failed load hides the spinner and shows the generic error string.
          public void run() {
            listCallback.hideLoading();
            ToastActionHolder_  toastActionHolder1 = ToastActionHolder_.getInstance_(context_);
            toastActionHolder1.init(R.string.toast_error_message);
            toastActionHolder1.build(null);
            toastActionHolder1.execute();
          }
        });
        // Passing the holder's done and failed runnables lets the background load trigger the
        // callbacks built above.
        requestModel(context_, "", "professor", "", loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
        loadModelActionHolder.execute();
      }
    }
           .run();
  }

  @Override
  public void loadData() {
    // Every call reloads the same single-page professor data, since the query has no page.
    loadProfessor();
  }

  private void reset() {
  }
}
