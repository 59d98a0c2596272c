/*
 * Builds the waiting-order row view, binds its widgets from the inflated layout and sends the
 * remind request for the row's order. The layout is inflated once in onFinishInflate, and a view
 * finder is then handed to onViewChanged, which fills the widget fields and runs afterViews.
 * remindSeller goes through remind, which sets up a load action and starts a background load of
 * remindModel using the session uid, ticket and orderSn. When the load completes, remind shows a
 * success or failure toast based on the returned code, and a success also posts a refresh event.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.rpc.NoDataModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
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

public final class OrderWaitShopView_ extends OrderWaitShopView implements OnViewChangedListener {
  /**
   * Keeps the layout from being inflated twice when onFinishInflate is reached both from create
   * and from the framework.
   */
  private boolean alreadyInflated_ = false;

  /**
   * Notifier owned by this instance; setupNotifier registers this view on it, so its onViewChanged
   * is reached when this view's layout is inflated.
   */
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public OrderWaitShopView_(Context context) {
    super(context);
    setupNotifier();
  }

  /**
   * Used when the view is built in code rather than from XML: the constructor does not inflate, so
   * onFinishInflate is called here to inflate the layout and bind the fields before the view is
   * returned.
   */
  public static OrderWaitShopView create(Context context) {
    OrderWaitShopView_ view = new OrderWaitShopView_(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.view_item_order_wait_shop_layout, this);
      // Fields are bound only after the layout is attached, because findViewById finds nothing
      // before inflate.
      viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return OrderWaitShopView_.this.findViewById(id); } });
    }
    super.onFinishInflate();
  }

  private void setupNotifier() {
    // viewNotifier is made the current notifier just long enough to register this view on it, then
    // the notifier that was current before is put back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    // getRemindModel treats null as the sign that a load still has to be started.
    remindModel = null;

    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * Runs after inflation; each field gets the view with the matching id, and afterViews runs last,
   * so it can use every bound widget.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    stateText = (TextView) hasViews.findViewById(R.id.tvState);
    titleText = (TextView) hasViews.findViewById(R.id.title);
    descText = (TextView) hasViews.findViewById(R.id.desc);
    priceText = (TextView) hasViews.findViewById(R.id.price);
    numsText = (TextView) hasViews.findViewById(R.id.nums);
    freightText = (TextView) hasViews.findViewById(R.id.wlPrice);
    remoteFreightText = (TextView) hasViews.findViewById(R.id.wlFarPrice);
    couponText = (TextView) hasViews.findViewById(R.id.yhqPrice);
    contactButtonText = (TextView) hasViews.findViewById(R.id.contact);
    totalPriceText = (TextView) hasViews.findViewById(R.id.totalPrice);
    totalNumsText = (TextView) hasViews.findViewById(R.id.totalNums);
    orderSnText = (TextView) hasViews.findViewById(R.id.dingdan);
    goodsImage = (ImageView) hasViews.findViewById(R.id.img_icon);
    remindButton = (Button) hasViews.findViewById(R.id.btn_remind);
    afterViews();
  }

  /**
   * Starts a background load when no model is held and returns the field without waiting, so the
   * first call returns null and the model appears once the background task stores it.
   */
  public NoDataModel_ getRemindModel() {
    if (remindModel == null) {
      // With uid 7, ticket abc and orderSn 100 the query reads uid=7&ticket=abc&order_sn=100.
      loadRemindModel(this.getContext(), ((("uid=" + (UserSession.getUid())) + "&ticket=") + (UserSession.getTicket())) + "&order_sn="+orderSn, "remind", "", null, null);
    }
    return remindModel;
  }

  /**
   * On a background thread, fetches a NoDataModel_ for these params and action, stores it in
   * remindModel, initialises it with the same arguments and then runs onSuccess; any throwable
   * goes to onFailed, or to a do-nothing handler when onFailed is null.
   */
  void loadRemindModel( final Context context,  final String params,  final String action,  final String extra,  final Runnable onSuccess,  final OnFailedRunnable onFailed) {
    final OnFailedRunnable failedHandler = ((onFailed != null))?onFailed:new OnFailedRunnable() {
      @Override
      public void run() {
      }
    };
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          OrderWaitShopView_.this.remindModel = NoDataModel_.getModel_(context, params, action, extra, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
          OrderWaitShopView_.this.remindModel.modelInit_(params, action, extra);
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

  /**
   * The action is built with its completion runnable before the load starts, so loadRemindModel
   * can be given the action's done and failed callbacks; execute comes after the load is queued.
   */
  public void remind() {
    LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(this.getContext());
    loadModelAction.init(remindModel);
    loadModelAction.keepCallingThread();
    loadModelAction.build(new Runnable() {
      public void run() {
            Log.e("=====",remindModel.getCode()+"");
            // A code of 1 is the success case: the success toast runs and then posts
            // tag_wait_shop_refresh with an empty payload. Any other code shows failMessage only.
            if(remindModel.getCode()==1){
                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(OrderWaitShopView_.this.getContext());
                toastAction.init(successMessage);
                toastAction.build(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post("tag_wait_shop_refresh",new NULL());
                    }
                });
                toastAction.execute();
            }else{
                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(OrderWaitShopView_.this.getContext());
                toastAction.init(failMessage);
                toastAction.build(null);
                toastAction.execute();
            }
      }
    }
    , null);
    // Sends the same request as getRemindModel but with the action's callbacks, so the toast logic
    // above runs once remindModel holds the reply.
    loadRemindModel(this.getContext(), (("uid=" + (UserSession.getUid())) + "&ticket=") + (UserSession.getTicket()) + "&order_sn="+orderSn, "remind", "", loadModelAction.getDone(), loadModelAction.getFailed());
    loadModelAction.execute();
  }

  /**
   * Overrides the parent's remindSeller to run remind.
   */
  @Override
  public void remindSeller() {
    remind();
  }
}
