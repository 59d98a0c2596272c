/*
 * Lets the user enter a charge amount, pick WeChat or Alipay, and pay. onCreate reads the multiple
 * argument and strings and clears both cached models. Once the view exists, submit and the two
 * radio buttons are wired to submitCharge, selectWechat and selectAlipay. createOrder runs
 * runCreateOrder, which loads the create-order model behind a progress dialog. On code 1 it stores
 * orderSn and calls startPayment, whose runChargeFlow loads the charge model for that orderSn and,
 * on code 1, opens PaymentActivity with the charge data as JSON.
 */
package com.sellero.shop.fragment.cashier;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.CashierCenterChargeModel_;
import com.sellero.shop.rpc.CashierCenterRechargeCreateOrderModel_;
import com.sellero.shop.view.NumberKeyboardView;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.pingplusplus.android.PaymentActivity;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The router maps the route "cashier_charge" to this fragment and parses its "multiple" parameter
 * as a double.
 */
@com.github.mzule.activityrouter.annotation.Router(value = "cashier_charge", doubleParams = "multiple")
public final class CashierChargeFragment_ extends CashierChargeFragment implements HasViews, OnViewChangedListener {
  /**
   * Key shared by setMultiple, which writes it, and loadArguments, which reads it.
   */
  public static final String MULTIPLE_ARG_KEY = "multiple";

  /**
   * This fragment registers itself on this notifier during onCreate, and onViewCreated uses it to
   * fire onViewChanged.
   */
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  private View rootView;

  private TextView boundSubmit;

  private RadioButton boundWechat;

  private RadioButton boundAlipay;

  @Override
  public View findViewById(int id) {
    return rootView == null ? null : rootView.findViewById(id);
  }

  private void injectResources(Bundle savedInstanceState) {
    injectResources();
  }

  private void injectResources() {
    // getActivity() is non-null here because onCreate runs after the fragment is attached; calling
    // this before attachment would fail.
    Resources resources = getActivity().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
    // Arguments are read before super.onCreate, so pointsRate is already set when the superclass's
    // onCreate runs.
    loadArguments();
    toastErrorMessage = resources.getString(R.string.toast_error_message);
    progressMessage = resources.getString(R.string.progress_message);
    // Both models start null, so the first getter call starts a fresh request.
    reset();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The fragment's own notifier stays installed through injectResources and super.onCreate, so
    // the registration inside lands on viewNotifier. The previous notifier is restored afterwards.
    OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    injectResources(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewNotifier.notifyViewChanged((HasViews)this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      // The layout is inflated only when the superclass returns no view.
      rootView = inflater.inflate(R.layout.fragment_cashier_center_charge_layout, container, false);
    }
    return rootView;
  }

  public static CashierChargeFragment_.FragmentBuilder_ builder() {
    return new CashierChargeFragment_.FragmentBuilder_();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Only view references are cleared here; the cached models and pointsRate survive into the
    // next view.
    rootView = null;
    toolbar = null;
    moneyView = null;
    pointsView = null;
    submitView = null;
    numberKeyboard = null;
    alipayButton = null;
    wechatButton = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
    moneyView = ((TextView) hasViews.findViewById(R.id.tv_charge_money));
    pointsView = ((TextView) hasViews.findViewById(R.id.tv_cashier_charge_points));
    submitView = ((TextView) hasViews.findViewById(R.id.tv_recharge_submit));
    numberKeyboard = ((NumberKeyboardView) hasViews.findViewById(R.id.nkv_cashier_charge));
    alipayButton = ((RadioButton) hasViews.findViewById(R.id.tv_cashier_charge_alipay));
    wechatButton = ((RadioButton) hasViews.findViewById(R.id.tv_cashier_charge_wechat));
    // Each listener is attached only if its view was found; a missing view leaves that action
    // unconnected.
    if(submitView != null) {
      boundSubmit = submitView;
      boundSubmit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View argView) {
          CashierChargeFragment_.this.submitCharge();
        }
      });
    }
    if(wechatButton != null) {
      boundWechat = wechatButton;
      boundWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton argView, boolean argFirst) {
          // argFirst is the new checked state, so selectWechat is called both when the button
          // becomes checked (true) and when it becomes unchecked (false).
          CashierChargeFragment_.this.selectWechat(argFirst);
        }
      });
    }
    if(alipayButton != null) {
      boundAlipay = alipayButton;
      boundAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton argView, boolean argFirst) {
          CashierChargeFragment_.this.selectAlipay(argFirst);
        }
      });
    }
    // initMenu runs last, after every widget field is bound.
    initMenu();
  }

  private void loadArguments() {
    // A missing argument leaves pointsRate unchanged. getDouble returns a primitive, which is
    // boxed into the Double field.
    if (!(getArguments() == null) && getArguments().containsKey(MULTIPLE_ARG_KEY)) {
      pointsRate = (Double) getArguments().getDouble(MULTIPLE_ARG_KEY);
    }
  }

  public CashierCenterRechargeCreateOrderModel_ getCreateOrderModel() {
    if (createOrderModel == null) {
      // The load runs on a background thread, so the first call returns null. A later call returns
      // the model once the load has stored it.
      loadCreateOrderModel(getActivity(),
          "uid=" + uid +
          "&money=" + money +
          "&payType=" + payType,
          "cashier_center_create_order", "", null, null);
    }

    return createOrderModel;
  }

  // Loads the create-order model in the background, then runs done or reports the failure.
  void loadCreateOrderModel(final Context context, final String query, final String orderBy, final String fields,
      final Runnable done, OnFailedRunnable failed) {
    // A null failure callback is replaced by one that does nothing. As a result onFailed is never
    // null below, and with no callback given, a failure passes silently.
    final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
      @Override
      public void run() {
      }
    };
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        // done runs inside the try, so an exception thrown by done is also reported to onFailed.
        try {
          // The field is replaced before modelInit_ and done run, so the done callback reads the
          // newly loaded model.
          createOrderModel = CashierCenterRechargeCreateOrderModel_.getModel_(context, query, orderBy, fields,
              Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
          createOrderModel.modelInit_(query, orderBy, fields);
          if (done != null) {
            done.run();
          }
        } catch (Throwable e) {
          if (onFailed != null) {
            onFailed.onFailed(e);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
          }
        }
      }
    });
  }

  public CashierCenterChargeModel_ getChargeModel() {
    // Same lazy pattern as getCreateOrderModel. The query comes from the current orderSn, for
    // example orderSn "A1" gives "orderSn=A1".
    if (chargeModel == null) {
      loadChargeModel(getActivity(),
          "orderSn=" + orderSn,
          "cashier_charge", "", null, null);
    }

    return chargeModel;
  }

  // Loads the charge model in the background, then runs done or reports the failure.
  void loadChargeModel(final Context context, final String query, final String orderBy, final String fields,
      final Runnable done, OnFailedRunnable failed) {
    final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
      @Override
      public void run() {
      }
    };
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          // The field is set before modelInit_ and done, so the done callback in runChargeFlow
          // reads this new model.
          chargeModel = CashierCenterChargeModel_.getModel_(context, query, orderBy, fields,
              Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
          chargeModel.modelInit_(query, orderBy, fields);
          if (done != null) {
            done.run();
          }
        } catch (Throwable e) {
          if (onFailed != null) {
            onFailed.onFailed(e);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
          }
        }
      }
    });
  }

  private void reset() {
    // With both fields null, getCreateOrderModel and getChargeModel start a new load on their next
    // call.
    createOrderModel = null;
    chargeModel = null;
  }

  public void runCreateOrder() {
    // The anonymous Runnable is run immediately; it gives the nested callbacks a shared dialog
    // field.
    new Runnable() {
      Dialog dialog;

      @Override
      public void run() {
        // The progress holder shows progressMessage, and the runnable passed to build performs the
        // load.
        ProgressDialogActionHolder_ progressHolder = ProgressDialogActionHolder_.getInstance_(CashierChargeFragment_.this.getActivity());
        progressHolder.init();
        progressHolder.message(progressMessage);
        progressHolder.build(new Runnable() {
          @Override
          public void run() {
            LoadModelActionHolder_ loadHolder = LoadModelActionHolder_.getInstance_(CashierChargeFragment_.this.getActivity());
            // The holder gets the current, possibly null, createOrderModel. The load below
            // replaces the field, which is why the callbacks read createOrderModel directly and
            // not a captured value.
            loadHolder.init(createOrderModel);
            loadHolder.build(new Runnable() {
              @Override
              public void run() {
                // The dialog is dismissed only when the progress holder supplied one.
                if (dialog != null) dialog.dismiss();

                    // Code 1 counts as success. Any other code shows the server's message as a
                    // toast and no payment starts.
                    if(createOrderModel.getCode() == 1) {
                      // orderSn must be stored before startPayment, because runChargeFlow builds
                      // its query from it.
                      orderSn = createOrderModel.getData().getOrderSn();
                      startPayment();
                    }else {
                      ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(CashierChargeFragment_.this.getActivity());
                      toastHolder.init(createOrderModel.getMsg());
                      toastHolder.build(null);
                      toastHolder.execute();
                    }
              }
            },  new OnFailedRunnable() {
              @Override
              public void run() {
                // A failed load, unlike a non-success code, shows the fixed toastErrorMessage.
                if (dialog != null) dialog.dismiss();

                    ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(CashierChargeFragment_.this.getActivity());
                    toastHolder.init(toastErrorMessage);
                    toastHolder.build(null);
                    toastHolder.execute();
              }
            });
            // The holder's done and failed callbacks are handed to the background load, so the
            // branches above run when it finishes. If uid, money and payType print as 5, 20 and 1,
            // the query is "uid=5&money=20&payType=1".
            loadCreateOrderModel(CashierChargeFragment_.this.getActivity(),
                "uid=" + uid +
                "&money=" + money +
                "&payType=" + payType,
                "cashier_center_create_order", "", loadHolder.getDone(), loadHolder.getFailed());
            loadHolder.execute();
          }}, null
        , null);
        // Read after build and before execute, so the load callbacks, which run later, see the
        // dialog through the shared field.
        dialog = progressHolder.dialog();
        progressHolder.execute();
      }
    }.run();
  }

  @Override
  public void createOrder() {
    runCreateOrder();
  }

  public void runChargeFlow() {
    new Runnable() {
      Dialog dialog;
      Intent intent;

      @Override
      public void run() {
        ProgressDialogActionHolder_ progressHolder = ProgressDialogActionHolder_.getInstance_(CashierChargeFragment_.this.getActivity());
        progressHolder.init();
        progressHolder.message(progressMessage);
        progressHolder.build(new Runnable() {
          @Override
          public void run() {
            LoadModelActionHolder_ loadHolder = LoadModelActionHolder_.getInstance_(CashierChargeFragment_.this.getActivity());
            loadHolder.init(chargeModel);
            loadHolder.build(new Runnable() {
              @Override
              public void run() {
                if (dialog != null) dialog.dismiss();

                    // On code 1 the charge data is serialised with Gson and passed under
                    // PaymentActivity's charge extra key; otherwise the server message is toasted.
                    if(chargeModel.getCode() == 1) {
                      intent = new Intent(getActivity(), PaymentActivity.class);
                      Gson gson = new Gson();
                      intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",gson.toJson(chargeModel.getData()));
                      // The payment result comes back to this fragment with request code 1.
                      startActivityForResult(intent,1);
                    }else {
                      ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(CashierChargeFragment_.this.getActivity());
                      toastHolder.init(chargeModel.getMsg());
                      toastHolder.build(null);
                      toastHolder.execute();
                    }
              }
            },  new OnFailedRunnable() {
              @Override
              public void run() {
                if (dialog != null) dialog.dismiss();

                    ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(CashierChargeFragment_.this.getActivity());
                    toastHolder.init(toastErrorMessage);
                    toastHolder.build(null);
                    toastHolder.execute();
              }
            });
            // Uses the orderSn stored by the create-order step; orderSn "A1" gives the query
            // "orderSn=A1".
            loadChargeModel(CashierChargeFragment_.this.getActivity(),
                "orderSn=" + orderSn,
                "cashier_charge", "", loadHolder.getDone(), loadHolder.getFailed());
            loadHolder.execute();
          }}, null
        , null);
        dialog = progressHolder.dialog();
        progressHolder.execute();
      }
    }.run();
  }

  @Override
  public void startPayment() {
    runChargeFlow();
  }

  public static class FragmentBuilder_ extends FragmentBuilder {

    /**
     * Each call creates a new fragment holding the arguments set so far.
     */
    public CashierChargeFragment build() {
      CashierChargeFragment_ fragment_ = new CashierChargeFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public CashierChargeFragment_.FragmentBuilder_ setMultiple(double multiple) {
      // Stored as a double under "multiple"; loadArguments reads it back into pointsRate.
      args.putDouble(MULTIPLE_ARG_KEY, multiple);
      return this;
    }
  }
}
