/*
 * Completes PayResultFragment by reading title, result and orderNo from the arguments and binding
 * toolbar and recyclerView once the view exists. It also loads three server models in the
 * background. Each load method fetches its model on BackgroundExecutor, assigns the field there,
 * then runs the success callback or passes the throwable on. Each getter starts a load only while
 * its field is null and returns the current value, which can still be null. submitOrder loads the
 * jfOrder model; on code 1 it shows a toast and, after a one-second delay on the UI thread, loads
 * the PingTuan model, which can bind the share dialog and add a menu item.
 */
package com.sellero.shop.fragment.pay;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.sellero.shop.R;
import com.sellero.shop.adapter.GoodsAdapter_;
import com.sellero.shop.dialog.PingTuanDialog_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.PingTuanModel_;
import com.sellero.shop.rpc.PurchaseRecommendModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

@Router(value = "pay_result")
public final class PayResultFragment_ extends PayResultFragment implements HasViews, OnViewChangedListener {
  public static final String ORDER_NO_EXTRA_EXTRA = "orderNo";
  public static final String TITLE_EXTRA_EXTRA = "title";
  public static final String RESULT_EXTRA_EXTRA = "result";
  /**
   * Set in onCreateView and cleared in onDestroyView; findViewById searches only inside it.
   */
  private View rootView;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Register this fragment with its own notifier while initializing, then restore the previous one
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    // Runs while viewNotifier is the current notifier, so the listener registered in init is
    // attached to this fragment's notifier.
    init(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restores the previous notifier so other components created later do not register with this
    // fragment.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public android.view.View findViewById(int id) {
    // Returns null before onCreateView and after onDestroyView instead of searching a missing
    // view.
    return (rootView == null ? null : rootView.findViewById(id));
  }

  @Override
  public android.view.View onCreateView(android.view.LayoutInflater inflater,
      android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      // Falls back to this layout only when the parent returns no view.
      rootView = inflater.inflate(R.layout.fragment_goods_show_linear, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the view and bound widgets keeps the destroyed view from being held until the
    // fragment itself is released.
    rootView = null;
    toolbar = null;
    recyclerView = null;
  }

  private void init(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readArguments();
    // Uses getActivity(), which is available in onCreate because the fragment is already attached.
    this.shareDialog = PingTuanDialog_.create(PayResultFragment_.this.getActivity());
    this.recommendAdapter = GoodsAdapter_.create(getActivity());
    // Null model fields mean "not loaded", which is what the getters test before starting a load.
    this.recommendModel = null;
    this.jfOrderModel = null;
    this.pingTuanModel = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Firing after super.onViewCreated makes onViewChanged bind widgets from the finished view.
    viewNotifier.notifyViewChanged((HasViews) this);
  }

  public static PayResultFragment_.FragmentBuilder_ builder() {
    return new PayResultFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
    recyclerView = (RecyclerViewFinal) hasViews.findViewById(R.id.recyclerView);
    // Runs only after toolbar and recyclerView are bound, so initMenu can use them.
    initMenu();
  }

  private void readArguments() {
    Bundle args_ = getArguments();
    // A missing key leaves the field at its current value. The keys must match those written by
    // FragmentBuilder_.
    if (args_!= null) {
      if (args_.containsKey("title")) {
        title = args_.getString("title");
      }
      if (args_.containsKey("result")) {
        result = args_.getString("result");
      }
      if (args_.containsKey("orderNo")) {
        orderNo = args_.getString("orderNo");
      }
    }
  }

  public PurchaseRecommendModel_ getRecommendModel() {
    if (recommendModel == null) {
      // With orderNo "A1" the filter is "goods_id=A1"; the load is asynchronous, so this call
      // still returns null.
      loadRecommendModel(getActivity(), ("goods_id=" + orderNo), "recommend", "", null, null);
    }
    return this.recommendModel;
  }

  void loadRecommendModel(final Context context, final String whereParameters, final String modelName, final String tag, final Runnable succeeded, final OnFailedRunnable failed) {
    // A null failure callback becomes a no-op, so load errors are not reported unless the caller
    // passes a handler.
    final OnFailedRunnable failedRunnable_ = failed == null? new OnFailedRunnable() {
      @Override
      public void run() {
      }
    }
    :failed;
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          // Assigned on the background thread, and succeeded is called from that same task after
          // modelInit_ returns.
          recommendModel = PurchaseRecommendModel_.getModel_(context, whereParameters, modelName, tag, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
          PayResultFragment_.this.recommendModel.modelInit_(whereParameters, modelName, tag);
          if (succeeded != null) {
            succeeded.run();
          }
        }
        catch (Throwable throwable_) {
          if (failedRunnable_ != null) {
            failedRunnable_.onFailed(throwable_);
          }
          else  {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable_);
          }
        }
      }
    });
  }

  public NoDataModel_ getNoDataModel() {
    if (jfOrderModel == null) {
      // With orderNo "A1" the filter is "order_sn=A1".
      loadNoData(getActivity(), ("order_sn=" + orderNo), "jfOrder", "", null, null);
    }
    return this.jfOrderModel;
  }

  void loadNoData(final Context context, final String whereParameters, final String modelName, final String tag, final Runnable succeeded, final OnFailedRunnable failed) {
    final OnFailedRunnable failedRunnable_ = failed == null? new OnFailedRunnable() {
      @Override
      public void run() {
      }
    }
    :failed;
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          jfOrderModel = NoDataModel_.getModel_(context, whereParameters, modelName, tag, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
          PayResultFragment_.this.jfOrderModel.modelInit_(whereParameters, modelName, tag);
          if (succeeded != null) {
            succeeded.run();
          }
        }
        catch (Throwable throwable_) {
          if (failedRunnable_ != null) {
            failedRunnable_.onFailed(throwable_);
          }
          else  {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable_);
          }
        }
      }
    });
  }

  public PingTuanModel_ getPingTuanModel() {
    if (pingTuanModel == null) {
      // With orderNo "A1" and uid 7 the filter is "order_sn=A1&uid=7".
      loadPingTuan(getActivity(), ("order_sn=" + orderNo + "&uid=" + uid), "pingtuan", "", null, null);
    }
    return this.pingTuanModel;
  }

  void loadPingTuan(final Context context, final String whereParameters, final String modelName, final String tag, final Runnable succeeded, final OnFailedRunnable failed) {
    final OnFailedRunnable failedRunnable_ = failed == null? new OnFailedRunnable() {
      @Override
      public void run() {
      }
    }
    :failed;
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          pingTuanModel = PingTuanModel_.getModel_(context, whereParameters, modelName, tag, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
          PayResultFragment_.this.pingTuanModel.modelInit_(whereParameters, modelName, tag);
          if (succeeded != null) {
            succeeded.run();
          }
        }
        catch (Throwable throwable_) {
          if (failedRunnable_ != null) {
            failedRunnable_.onFailed(throwable_);
          }
          else  {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable_);
          }
        }
      }
    });
  }

  @Override
  void loadPingTuanOrder() {
    // Runs on the UI thread after a one second delay
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        loadPingTuanOrder2();
      }
    }
    , 1000);
  }

  public void reloadRecommend() {
    // Order matters: init the holder, build it with the done callback, hand its done and failed
    // runnables to the load, then execute it.
    LoadModelActionHolder_ loadHolder = LoadModelActionHolder_.getInstance_(PayResultFragment_.this.getActivity());
    loadHolder.init(this.recommendModel);
    loadHolder.build(new Runnable() {
      @Override
      public void run() {
        // The adapter is only filled when the model reports code 1, so other codes leave the list
        // unchanged.
        if (PayResultFragment_.this.recommendModel.getCode() == 1) {
          PayResultFragment_.this.recommendAdapter.setData(PayResultFragment_.this.recommendModel.getRecommend());
        }
      }
    }
    , null);
    loadRecommendModel(getActivity(), ("goods_id=" + orderNo), "recommend", "", loadHolder.getDone(), loadHolder.getFailed());
    loadHolder.execute();
  }

  @Override
  public void loadRecommend() {
    reloadRecommend();
  }

  public void submitOrder() {
    // The anonymous Runnable runs immediately on the calling thread; its message field holds the
    // success toast text.
    new Runnable() {
      String message;

      @Override
      public void run() {
        LoadModelActionHolder_ loadHolder = LoadModelActionHolder_.getInstance_(PayResultFragment_.this.getActivity());
        loadHolder.init(jfOrderModel);
        loadHolder.build(new Runnable() {
          @Override
          public void run() {
            // On code 1 the delayed PingTuan load is scheduled first, then the success toast is
            // shown.
            if (jfOrderModel.getCode() == 1) {
              loadPingTuanOrder();
              message = "恭喜下单成功！";
              ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(PayResultFragment_.this.getActivity());
              toastHolder.init(message);
              toastHolder.build(null);
              toastHolder.execute();
            }
          }
        }
        , new OnFailedRunnable() {
          @Override
          public void run() {
            // Any failure of the order load shows this fixed toast instead of the success path.
            ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(PayResultFragment_.this.getActivity());
            toastHolder.init("订单确认失败，请稍后查看订单");
            toastHolder.build(null);
            toastHolder.execute();
          }
        });
        loadNoData(getActivity(), ("order_sn=" + orderNo), "jfOrder", "", loadHolder.getDone(), loadHolder.getFailed());
        loadHolder.execute();
      }
    }
    .run();
  }

  @Override
  public void loadJfOrder() {
    submitOrder();
  }

  public void loadPingTuanOrder2() {
    LoadModelActionHolder_ loadHolder = LoadModelActionHolder_.getInstance_(PayResultFragment_.this.getActivity());
    loadHolder.init(pingTuanModel);
    loadHolder.build(new Runnable() {
      @Override
      public void run() {
        if (PayResultFragment_.this.pingTuanModel.getCode() == 1) {
          // The data is kept in pingTuanOrder even when the share dialog is not bound.
          PayResultFragment_.this.pingTuanOrder = PayResultFragment_.this.pingTuanModel.getData();
          Log.i("orderBean", ("....." + (pingTuanOrder != null ? pingTuanOrder.getCode() : null)));
          // The dialog is bound and the menu item added only when the data exists and its own code
          // is null.
          if (pingTuanOrder!= null && pingTuanOrder.getCode() == null) {
            shareDialog.bind(PayResultFragment_.this.pingTuanOrder);
            // 0xff000000 is opaque black in ARGB.
            addLeftMenu(0, "拼团分享", 0xff000000);
          }
        }
      }
    }
    , null);
    loadPingTuan(getActivity(), ("order_sn=" + orderNo + "&uid=" + uid), "pingtuan", "", loadHolder.getDone(), loadHolder.getFailed());
    loadHolder.execute();
  }

  private void setup() {
  }

  /**
   * Fluent builder that puts the title, result and order number into the
   * arguments of a new {@link PayResultFragment_}.
   */
  public static class FragmentBuilder_ extends FragmentBuilder {
    /**
     * @see PayResultFragment_#title
     */
    public PayResultFragment_.FragmentBuilder_ title(String value) {
      args.putString("title", value);
      return this;
    }

    /**
     * @see PayResultFragment_#result
     */
    public PayResultFragment_.FragmentBuilder_ result(String value) {
      args.putString("result", value);
      return this;
    }

    @Override
    public Object build() {
      // build() and create() return the same kind of fragment, so either can be used.
      return create();
    }

    /**
     * Always returns a PayResultFragment_ with the collected arguments.
     */
    public PayResultFragment create() {
      // Each call makes a new fragment instance and gives it the builder's argument bundle.
      PayResultFragment fragment = (new PayResultFragment_());
      fragment.setArguments(args);
      return fragment;
    }

    /**
     * @see PayResultFragment_#orderNo
     */
    public PayResultFragment_.FragmentBuilder_ orderNo(String value) {
      args.putString("orderNo", value);
      return this;
    }

  }

}
