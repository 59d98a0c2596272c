/*
 * Base activity over BaseActivity with the same hooks as the other base class, but in a different
 * order: onInitData runs before onPrepare, and onPrepare gets the intent extras instead of the
 * saved state. onCreate adds the activity to ActivityStack and binds views with ButterKnife after
 * the layout is set. The activity holds an EventBus registration from onStart to onStop, and
 * onDestroy clears the handler queue and cancels requests passed this activity.
 */
package com.sellero.shop.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import butterknife.ButterKnife;

import com.sellero.base.BaseActivity;
import com.sellero.shop.request.RequestManager;
import com.ogow.libs.event.EventMessage;
import com.ogow.libs.util.ActivityStack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 基本fragment基类
 */
public abstract class OgowBaseFragmentActivity extends BaseActivity {
  
  public Context context;
  public Activity activity;
  public Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      onHandleMessage(msg);
      super.handleMessage(msg);
    }
  };
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityStack.getInstance().add(this);
    initActivityRefs();
    setContentView(getLayoutId());
    bindViews();
    onInitData();
    onPrepare(getIntent().getExtras());
  }
  
  protected void initActivityRefs() {
    context = this;
    activity = this;
  }
  
  protected void bindViews() { ButterKnife.bind(this); }
  
  protected void onInitData() { }
  
  protected void onPrepare(Bundle extras) {}
  
  protected void onHandleMessage(Message message) {}
  
  protected abstract int getLayoutId();
  
  @Override
  protected void onStart() {
    // Registers before super.onStart and unregisters before super.onStop, the reverse of the other
    // base class; onEvent receives posts only while the activity is started.
    EventBus.getDefault().register(this);
    super.onStart();
  }
  
  @Override
  protected void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    ButterKnife.unbind(this);
    ActivityStack.getInstance().remove(this);
    handler.removeCallbacksAndMessages(null);
    RequestManager.cancelRequests(this);
  }
  
  @Subscribe
  public void onEvent(EventMessage event) { }
}
