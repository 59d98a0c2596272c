/*
 * Wires one order row to its layout and to three server actions on that order: delete, remind the
 * seller, and confirm receipt. The constructor loads strings and registers the view for lookups.
 * onFinishInflate then inflates the layout once and fills the widget fields through onViewChanged.
 * Each action shows a progress dialog and starts a background request that builds a NoDataModel_
 * into one of three shared model fields. When the load holder reports done or failed, it cancels
 * the dialog and shows a toast or posts a refresh event. The lazy getters and the action methods
 * both write those model fields, from background threads.
 */
package com.sellero.shop.adapter.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.session.UserSession;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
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
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

/**
 * Fills in the parent's widget fields and string fields, and implements its remindSeller,
 * confirmReceipt and deleteOrder hooks with progress-dialog request flows.
 */
public final class OrderNoneItemView_ extends OrderNoneItemView
    implements OnViewChangedListener {

  /**
   * Set on the first onFinishInflate, so repeated calls (buildView, then possibly the framework)
   * do not attach the layout a second time.
   */
  private boolean inflated = false;
  /**
   * Per-instance notifier that holds this view as its listener; notifyViewChanged on it is what
   * triggers onViewChanged.
   */
  private final OnViewChangedNotifier initHelper = new OnViewChangedNotifier();

  public OrderNoneItemView_(Context baseContext) {
    super(baseContext);
    loadResources();
  }

  /**
   * Factory for rows created in code: nothing else calls onFinishInflate for them, so it is called
   * here to inflate and bind before the view is returned.
   */
  public static OrderNoneItemView buildView(Context baseContext) {
    OrderNoneItemView_ view = new OrderNoneItemView_(baseContext);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      // The children must be attached before the notifier runs, because onViewChanged looks them
      // up on this view.
      inflate(getContext(), R.layout.view_item_order_none_layout, this);
      initHelper.notifyViewChanged(new HasViews() { public View findViewById(int id) { return OrderNoneItemView_.this.findViewById(id); } });
    }
    super.onFinishInflate();
  }

  private void loadResources() {
    // Temporarily makes initHelper the current static notifier, so the registration below lands on
    // this instance; the previous notifier is restored at the end for other views being set up.
    OnViewChangedNotifier viewNotifier = OnViewChangedNotifier.replaceNotifier(initHelper);
    Resources resources_ = getContext().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    progressMessage = resources_.getString(R.string.progress_message);
    loadFailedMessage = resources_.getString(R.string.toast_error_message);
    // Models start null, which makes each getOrder...Model getter start its own request on its
    // first call.
    deleteModel = null;
    remindModel = null;
    receiptModel = null;
    OnViewChangedNotifier.replaceNotifier(viewNotifier);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup needs the id in view_item_order_none_layout with the cast type; a missing id
    // leaves the field null, and a different widget type throws ClassCastException.
    statusText = (TextView) hasViews.findViewById(R.id.tvState);
    specText = (TextView) hasViews.findViewById(R.id.tvProductDesc);
    goodsNameText = (TextView) hasViews.findViewById(R.id.goods_name);
    priceText = (TextView) hasViews.findViewById(R.id.tv_price);
    moneyText = (TextView) hasViews.findViewById(R.id.money);
    storeNameText = (TextView) hasViews.findViewById(R.id.store_name);
    quantityText = (TextView) hasViews.findViewById(R.id.quantity);
    freightText = (TextView) hasViews.findViewById(R.id.wlPrice);
    remoteFeeText = (TextView) hasViews.findViewById(R.id.wlFarPrice);
    discountText = (TextView) hasViews.findViewById(R.id.yhqPrice);
    chatButton = (TextView) hasViews.findViewById(R.id.contact);
    refundText = (TextView) hasViews.findViewById(R.id.totalPrice);
    totalCountText = (TextView) hasViews.findViewById(R.id.totalNums);
    orderSnText = (TextView) hasViews.findViewById(R.id.dingdan);
    goodsImage = (ImageView) hasViews.findViewById(R.id.default_image);
    shopLogoImage = (ImageView) hasViews.findViewById(R.id.store_logo);
    primaryActionButton = (Button) hasViews.findViewById(R.id.btn_Moon);
    secondaryActionButton = (Button) hasViews.findViewById(R.id.btn_comment);
    payButton = (Button) hasViews.findViewById(R.id.btn_wfk);
  }

  /**
   * Lazily starts a delete request when no model is held yet. The request runs on another thread,
   * so the value returned is whatever the field holds at return time, which on a first call is
   * null unless the task has already finished.
   */
  public NoDataModel_ getOrderDeleteModel() {
    if (deleteModel == null) {
      requestDelete(getContext(), "order_sn=" + orderSn, "orderDelete", "", null, null);
    }
    return deleteModel;
  }

  /**
   * Builds the delete model off the UI thread from the query, action and reserve strings.
   * onSuccess runs on that background thread after modelInit_ returns. Any Throwable from fetching
   * or init goes to the failure handler instead of propagating.
   */
  void requestDelete(final android.content.Context context, final java.lang.String query, final java.lang.String action, final java.lang.String reserve, final java.lang.Runnable onSuccess, OnFailedRunnable onFailed) {
    // A missing handler is replaced by one whose run() does nothing.
    if (onFailed == null) {
      onFailed = new OnFailedRunnable() {
        public void run() {
        }
      };
    }
    final OnFailedRunnable failure = onFailed;
    // Empty id and serial with zero delay: the task is queued at once, without being serialised
    // behind other tasks.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", (long) 0, "") {
      public void execute() {
        try {
          OrderNoneItemView_.this.deleteModel = NoDataModel_.getModel_(context, query, action, reserve, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
          OrderNoneItemView_.this.deleteModel.modelInit_(query, action, reserve);
          // onSuccess is optional; the action methods pass the load holder's done callback here,
          // which links the result to their dialog and toast branches.
          if (onSuccess != null) {
            onSuccess.run();
          }
        } catch (Throwable e) {
          if (failure != null) {
            failure.onFailed(e);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
          }
        }
      }
    });
  }

  /**
   * Same lazy pattern as getOrderDeleteModel, for the remind request.
   */
  public NoDataModel_ getOrderRemindModel() {
    if (remindModel == null) {
      requestRemind(getContext(), "order_sn=" + orderSn, "orderRemind", "", null, null);
    }
    return remindModel;
  }

  /**
   * Same as requestDelete, except that it fills remindModel; only the target field and the action
   * string passed in differ.
   */
  void requestRemind(final android.content.Context context, final java.lang.String query, final java.lang.String action, final java.lang.String reserve, final java.lang.Runnable onSuccess, OnFailedRunnable onFailed) {
    if (onFailed == null) {
      onFailed = new OnFailedRunnable() {
        public void run() {
        }
      };
    }
    final OnFailedRunnable failure = onFailed;
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", (long) 0, "") {
      public void execute() {
        try {
          OrderNoneItemView_.this.remindModel = NoDataModel_.getModel_(context, query, action, reserve, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
          OrderNoneItemView_.this.remindModel.modelInit_(query, action, reserve);
          if (onSuccess != null) {
            onSuccess.run();
          }
        } catch (Throwable e) {
          if (failure != null) {
            failure.onFailed(e);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
          }
        }
      }
    });
  }

  /**
   * The receipt query also carries the session uid and ticket, read at call time; for example, uid
   * 5, ticket t and order A1 give uid=5&ticket=t&order_sn=A1.
   */
  public NoDataModel_ getOrderReceiptModel() {
    if (receiptModel == null) {
      requestReceipt(getContext(), "uid=" + UserSession.getUid() + "&ticket=" + UserSession.getTicket() + "&order_sn=" + orderSn, "orderReceipt", "", null, null);
    }
    return receiptModel;
  }

  /**
   * Same as requestDelete, but it fills receiptModel.
   */
  void requestReceipt(final android.content.Context context, final java.lang.String query, final java.lang.String action, final java.lang.String reserve, final java.lang.Runnable onSuccess, OnFailedRunnable onFailed) {
    if (onFailed == null) {
      onFailed = new OnFailedRunnable() {
        public void run() {
        }
      };
    }
    final OnFailedRunnable failure = onFailed;
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", (long) 0, "") {
      public void execute() {
        try {
          OrderNoneItemView_.this.receiptModel = NoDataModel_.getModel_(context, query, action, reserve, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
          OrderNoneItemView_.this.receiptModel.modelInit_(query, action, reserve);
          if (onSuccess != null) {
            onSuccess.run();
          }
        } catch (Throwable e) {
          if (failure != null) {
            failure.onFailed(e);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
          }
        }
      }
    });
  }

  private void doNothing(){ }

  /**
   * Runs synchronously on the calling thread. The anonymous Runnable only gives the nested
   * callbacks a shared dialog field.
   */
  public void remind(final Button button) {
    new Runnable() {
      Dialog dialog;
      final Button clickedButton = button;
      @Override
      public void run() {
        ProgressDialogActionHolder_ progressHolder_ = ProgressDialogActionHolder_.getInstance_(getContext());
        progressHolder_.init();
        progressHolder_.message(progressMessage);
        // The request is started inside the progress holder's build callback, so the load begins
        // from the progress action rather than directly here.
        progressHolder_.build(new Runnable() {
          @Override
          public void run() {
            LoadModelActionHolder_ loadHolder_ = LoadModelActionHolder_.getInstance_(getContext());
            // init receives the field's current value, before requestRemind below assigns a new
            // model.
            loadHolder_.init(remindModel);
            loadHolder_.keepCallingThread();
            loadHolder_.build(new Runnable() {
                @Override
                public void run() {
                  // Both outcomes cancel the progress dialog first, so it does not stay up after a
                  // response.
                  dialog.cancel();
                  Log.e("orderRemindModel",remindModel.getCode()+"");
                  // A code of 1 is treated as success; any other code shows the server's own
                  // message.
                  if (remindModel.getCode() == 1) {
                    ToastActionHolder_ toastHolder_ = ToastActionHolder_.getInstance_(getContext());
                    toastHolder_.init(remindSuccessMessage);
                    toastHolder_.build(null);
                    toastHolder_.execute();
                  } else {
                    ToastActionHolder_ toastHolder_ = ToastActionHolder_.getInstance_(getContext());
                    toastHolder_.init(remindModel.getMsg());
                    toastHolder_.build(null);
                    toastHolder_.execute();
                  }
                }
              },new OnFailedRunnable() {
                  @Override
                  public void run() {
                    dialog.cancel();
                    ToastActionHolder_ toastHolder_ = ToastActionHolder_.getInstance_(getContext());
                    toastHolder_.init(loadFailedMessage);
                    toastHolder_.build(null);
                    toastHolder_.execute();
                  }
                });
            // Passing the holder's done and failed callbacks connects the background result to the
            // success and failure branches above.
            requestRemind(getContext(), "order_sn=" + orderSn, "orderRemind", "", loadHolder_.getDone(), loadHolder_.getFailed());
            loadHolder_.execute();
          }
        }, null, null);
        // dialog is taken from the holder before execute(), so the callbacks that cancel it refer
        // to this dialog.
        dialog = progressHolder_.dialog();
        progressHolder_.execute();
      }
    }.run();
  }

  @Override
  public void remindSeller(Button button) {
    // Routes the inherited hook to the remind flow.
    remind(button);
  }

  /**
   * Same flow as remind, but for the receipt request. On success it posts a refresh event instead
   * of showing a toast.
   */
  public void confirmReceipt2(final Button button) {
    new Runnable() {
      Dialog dialog;
      final Button clickedButton = button;
      @Override
      public void run() {
        ProgressDialogActionHolder_ progressHolder_ = ProgressDialogActionHolder_.getInstance_(getContext());
        progressHolder_.init();
        progressHolder_.message(progressMessage);
        progressHolder_.build(new Runnable() {
          @Override
          public void run() {
            LoadModelActionHolder_ loadHolder_ = LoadModelActionHolder_.getInstance_(getContext());
            loadHolder_.init(receiptModel);
            loadHolder_.keepCallingThread();
            loadHolder_.build(new Runnable() {
              @Override
              public void run() {
                dialog.cancel();
                if (receiptModel.getCode() == 1) {
                  // Posts on the default EventBus under the tag tag_delete_refresh with a NULL
                  // argument, so subscribers to that tag are told to reload.
                  EventBus.getDefault().post("tag_delete_refresh",new Object[]{new NULL()});
                } else {
                  ToastActionHolder_ toastHolder_ = ToastActionHolder_.getInstance_(getContext());
                  toastHolder_.init(receiptModel.getMsg());
                  toastHolder_.build(null);
                  toastHolder_.execute();
                }
              }
              }, new OnFailedRunnable() {
                @Override
                public void run() {
                  dialog.cancel();
                  ToastActionHolder_ toastHolder_ = ToastActionHolder_.getInstance_(getContext());
                  toastHolder_.init(loadFailedMessage);
                  toastHolder_.build(null);
                  toastHolder_.execute();
                }
              });
            // The query is rebuilt here from the session values current at click time.
            requestReceipt(getContext(), "uid=" + UserSession.getUid() + "&ticket=" + UserSession.getTicket() + "&order_sn=" + orderSn, "orderReceipt", "", loadHolder_.getDone(), loadHolder_.getFailed());
            loadHolder_.execute();
          }
        }, null, null);
        dialog = progressHolder_.dialog();
        progressHolder_.execute();
      }
    }.run();
  }

  @Override
  public void confirmReceipt(Button b) {
    confirmReceipt2(b);
  }

  /**
   * Same progress-and-load flow, for deleting the order. On success a toast is shown, and the
   * refresh event is posted from the toast holder's build callback.
   */
  public void delete() {
    new Runnable() {
      Dialog dialog;

      @Override
      public void run() {
        ProgressDialogActionHolder_ progressHolder_ = ProgressDialogActionHolder_.getInstance_(getContext());
        progressHolder_.init();
        progressHolder_.message(progressMessage);
        progressHolder_.build(new Runnable() {
          @Override
          public void run() {
            LoadModelActionHolder_ loadHolder_ = LoadModelActionHolder_.getInstance_(getContext());
            loadHolder_.init(deleteModel);
            loadHolder_.keepCallingThread();
            loadHolder_.build(new Runnable() {
              @Override
              public void run() {
                dialog.cancel();
                if (deleteModel.getCode() == 1) {
                  ToastActionHolder_ toastHolder_ = ToastActionHolder_.getInstance_(getContext());
                  toastHolder_.init(deleteSuccessMessage);
                  // The refresh post is attached to the toast action rather than posted directly.
                  toastHolder_.build(new Runnable() {
                    @Override
                    public void run() {
                      EventBus.getDefault().post("tag_delete_refresh",new Object[]{new NULL()});
                    }
                  });
                  toastHolder_.execute();
                } else {
                  ToastActionHolder_ toastHolder_ = ToastActionHolder_.getInstance_(getContext());
                  toastHolder_.init(deleteModel.getMsg());
                  toastHolder_.build(null);
                  toastHolder_.execute();
                }
              }
            }, new OnFailedRunnable() {
              @Override
              public void run() {
                dialog.cancel();
                ToastActionHolder_ toastHolder_ = ToastActionHolder_.getInstance_(getContext());
                toastHolder_.init(loadFailedMessage);
                toastHolder_.build(null);
                toastHolder_.execute();
              }
            });
            requestDelete(getContext(), "order_sn=" + orderSn, "orderDelete", "", loadHolder_.getDone(), loadHolder_.getFailed());
            loadHolder_.execute();
          }
        }, null, null);
        dialog = progressHolder_.dialog();
        progressHolder_.execute();
      }
    }.run();
  }

  @Override
  public void deleteOrder() {
    // Routes the inherited hook to the delete flow.
    delete();
  }
}
