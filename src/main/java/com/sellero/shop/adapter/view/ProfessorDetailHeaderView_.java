/*
 * Concrete header view that inflates view_header_professor_detail, binds the header widgets and
 * carries out the favorite request. The layout is inflated once in onFinishInflate, after which
 * onViewChanged fills the widget fields and wires the attention box. saveFavorite goes through
 * submitFavJds. That method builds a request from the current user, the box state and the jds id,
 * and sends it in the background through putFavJdsModel. When the request completes, it toasts the
 * server message; on failure, it rolls the box back on the UI thread and toasts an error.
 * getFavJdsModel and loadFavJdsModel start a background fetch into favJdsModel when none is held.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.NoDataModel_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfessorDetailHeaderView_ extends ProfessorDetailHeaderView implements OnViewChangedListener {
  /**
   * Keeps the layout from being inflated twice when both create and the framework call
   * onFinishInflate.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public ProfessorDetailHeaderView_(Context context) {
    super(context);
    setupNotifier();
  }

  /**
   * The constructor does not inflate, so create calls onFinishInflate itself to attach the layout
   * and bind the fields.
   */
  public static ProfessorDetailHeaderView create(Context context) {
    ProfessorDetailHeaderView_ view = new ProfessorDetailHeaderView_(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.view_header_professor_detail, this);
      viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return ProfessorDetailHeaderView_.this.findViewById(id); } });
    }
    super.onFinishInflate();
  }

  private void setupNotifier() {
    // viewNotifier is current only while this view registers on it; the earlier notifier is then
    // restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    // getFavJdsModel relies on null here to know a fetch is needed.
    favJdsModel = null;

    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * setupAttentionView runs only after attentionBox is bound, because it sets the box's background
   * and change listener.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    headImage = (ImageView) hasViews.findViewById(R.id.jds_detail_head);
    nameText = (TextView) hasViews.findViewById(R.id.jds_detail_name);
    idText = (TextView) hasViews.findViewById(R.id.jds_detail_id);
    descText = (TextView) hasViews.findViewById(R.id.jds_des);
    sellerCountText = (TextView) hasViews.findViewById(R.id.num_saller);
    attentionBox = (CheckBox) hasViews.findViewById(R.id.cbAttion);
    setupAttentionView();
  }

  /**
   * Starts a background fetch when nothing is held and returns the field at once, so the fetched
   * model shows up only on a later call.
   */
  public NoDataModel_ getFavJdsModel() {
    if (favJdsModel == null) {
      loadFavJdsModel(this.getContext(), "", "favJds", "", null, null);
    }
    return favJdsModel;
  }

  /**
   * On a background thread, fetches a model for the favJds action into favJdsModel, initialises it
   * and runs onSuccess; any throwable goes to onFailed, or to a do-nothing handler when onFailed
   * is null.
   */
  void loadFavJdsModel( final Context context,  final String params,  final String action,  final String extra,  final Runnable onSuccess,  final OnFailedRunnable onFailed) {
    final OnFailedRunnable failedHandler = ((onFailed != null))?onFailed:new OnFailedRunnable() {
      @Override
      public void run() {
      }
    };
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          ProfessorDetailHeaderView_.this.favJdsModel = NoDataModel_.getModel_(context, params, action, extra, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
          ProfessorDetailHeaderView_.this.favJdsModel.modelInit_(params, action, extra);
          if (onSuccess != null) {
            onSuccess.run();
          }
        } catch (Throwable throwable) {
          if (failedHandler != null) {
            failedHandler.onFailed(throwable);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
          }
        }
      }
    });
  }

  private void noop() {
  }

  
  public void submitFavJds() {
    // A final local keeps the completion toast reading this request's reply even if another submit
    // replaces favJdsModel in the meantime.
    final NoDataModel_ newModel = new NoDataModel_();
    favJdsModel = newModel;
    favJdsModel.setUid((com.sellero.shop.AppGlobals.currentUser.getUid()));
    favJdsModel.setTicket((com.sellero.shop.AppGlobals.currentUser.getTicket()));
    // The box state is read once; flag 1 means checked and 2 unchecked, and the failure path
    // compares the box against this same value.
    final boolean checked = this.attentionBox.isChecked();
    favJdsModel.setFlag(((checked)?1:2));
    favJdsModel.setJdsid(("" + (this.jds.getId())));
    PutModelActionHolder_ putModelAction = PutModelActionHolder_.getInstance_(this.getContext());
    putModelAction.init(favJdsModel);
    putModelAction.keepCallingThread();
    // The toast reads this request's model getMsg(), so it must run after the put has filled in
    // the reply.
    putModelAction.build(new Runnable() {
      public void run() {
        ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(ProfessorDetailHeaderView_.this.getContext());
        toastAction.init(newModel.getMsg());
        toastAction.build(null);
        toastAction.execute();
      }
    }
    , new OnFailedRunnable() {
      public void run() {
        // A failed put puts the box back to the state the server still holds and says so.
        post(new Runnable() {
          public void run() {
            // The box is flipped back only if it still shows the state that was sent; a newer
            // toggle by the user is left alone, and the suppression stops the rollback from
            // sending another request.
            if (attentionBox.isChecked() == checked) {
              suppressCheckEvent = true;
              attentionBox.setChecked(!checked);
            }
            ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(ProfessorDetailHeaderView_.this.getContext());
            toastAction.init(R.string.toast_error_message);
            toastAction.build(null);
            toastAction.execute();
          }
        });
      }
    });
    // putFavJdsModel takes favJdsModel as it is at this call, so it sends the request built above;
    // execute follows once the put is queued.
    putFavJdsModel("", "favJds", "", putModelAction.getDone(), putModelAction.getFailed());
    putModelAction.execute();
  }
  void putFavJdsModel( final String params,  final String action,  final String extra,  final Runnable onSuccess,  final OnFailedRunnable onFailed) {
    final OnFailedRunnable failedHandler = ((onFailed != null))?onFailed:new OnFailedRunnable() {
      @Override
      public void run() {
      }
    };
    // Capturing the model now makes the background task send this exact request even if
    // favJdsModel is reassigned before the task runs.
    final NoDataModel_ putModel = favJdsModel;
    (new Runnable() {
      @Override
      public void run() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
          @Override
          public void execute() {
            try {
              // A null result from putModel_ counts as failure: a RuntimeException naming the
              // field goes to the failed handler, and onSuccess is skipped.
              if (putModel.putModel_(params, action, extra) == null) {
                if (failedHandler != null) {
                  failedHandler.onFailed(new RuntimeException((("Put operation over field \"favJdsModel\" failed"))));
                }
                return ;
              }
              if (onSuccess != null) {
                onSuccess.run();
              }
            } catch (Throwable throwable) {
              if (failedHandler != null) {
                failedHandler.onFailed(throwable);
              } else {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
              }
            }
          }
        });
      }
    }).run();
  }

  /**
   * Overrides the parent's saveFavorite so that saves go through submitFavJds.
   */
  @Override
  public void saveFavorite() {
    submitFavJds();
  }
}
