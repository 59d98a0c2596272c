/*
 * Base activity that runs a fixed setup sequence in onCreate and undoes it in onDestroy. onCreate
 * adds the instance to ActivityStack, fills the context and activity fields, and calls onPrepare
 * with the saved state. It then sets the layout from getLayoutId, binds views through ButterKnife,
 * and calls onInitData and then onExtrasReceived with the intent extras; subclasses override these
 * hooks. The activity is registered with the default EventBus only between onStart and onStop, so
 * onEvent receives EventMessage posts only while started. Messages posted to handler are routed to
 * onHandleMessage.
 */
package com.sellero.shop.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import butterknife.ButterKnife;

import com.sellero.shop.request.RequestManager;
import com.sellero.shop.util.Logger;
import com.ogow.libs.event.EventMessage;
import com.ogow.libs.util.ActivityStack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity基类
 */
public abstract class OgowBaseActivity extends AppCompatActivity {

    public Context context;
    public Activity activity;
    protected Button button;

    /**
     * Each message is passed to onHandleMessage before the default handling; onDestroy removes any
     * that are still queued.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onHandleMessage(msg);
            super.handleMessage(msg);
        }
    };

    /**
     * 在onCreate()方法开头调用super.onCreate()
     *
     * @param savedInstanceState 缓存数据对象
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //将该Activity添加到当前的Activity栈中
        ActivityStack.getInstance().add(this);
        // Logs this instance's toString under the ClassName tag so each created activity can be
        // traced.
        Logger.log("ClassName", toString());
        //初始化Activity内对象
        initActivityRefs();
        //加载数据
        onPrepare(savedInstanceState);
        //设置布局ID
        setContentView(getLayoutId());
        //绑定Views
        bindViews();
        //初始化数据
        onInitData();
        //获取收到的标记
        onExtrasReceived(getIntent().getExtras());
    }

    /**
     * 1、初始化Activity对象
     */
    protected void initActivityRefs() {
        // Both fields point at this instance and are set before onPrepare, so every later hook can
        // use them.
        context = this;
        activity = this;
    }

    /**
     * 2、绑定Views
     */
    protected void bindViews() {
        ButterKnife.bind(this);
    }

    /**
     * 3、加载数据
     *
     * @param bundle
     */
    protected void onPrepare(Bundle bundle) {

    }

    /**
     * 4、初始化数据
     */
    protected void onInitData() {

    }

    /**
     * 5、获取传递的信息
     *
     * @param extras
     */
    protected void onExtrasReceived(Bundle extras) {

    }

    /**
     * Empty hook, called from handler for each message it dispatches.
     */
    protected void onHandleMessage(Message message) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        //注册该Activity的EventBus订阅
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering here keeps registration paired with onStart; EventBus throws if the same
     * subscriber is registered twice, so a restart would fail if either call moved alone.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //将注册的相应的EventBus给销毁
        EventBus.getDefault().unregister(this);
    }

    /**
     * Cleanup runs after super: views are unbound, the instance leaves ActivityStack, and queued
     * handler messages are dropped so onHandleMessage never runs on a destroyed activity. Network
     * requests passed this activity are then cancelled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除Views绑定
        ButterKnife.unbind(this);
        ActivityStack.getInstance().remove(this);
        //销毁Handler
        handler.removeCallbacksAndMessages(null);
        //销毁所有网络请求
        RequestManager.cancelRequests(this);
    }

    /**
     * 处理收到的事件（需要在子类中重写该方法）
     *
     * @param event
     */
    @Subscribe
    public void onEvent(EventMessage event) {

    }

    /**
     * On every call the Resources are updated with a Configuration reset by setToDefaults before
     * being returned, so defaults such as fontScale 1 replace the user's system font size.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 6、获取xml布局（必须重写）
     *
     * @return
     */
    protected abstract int getLayoutId();
}
