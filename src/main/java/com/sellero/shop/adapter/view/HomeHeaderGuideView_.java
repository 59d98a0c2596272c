/*
 * Completes HomeHeaderGuideView. It inflates the layout once, assigns the six view fields by id,
 * and overrides loadLimitGoods so that it calls runLoadLimitGoods. runLoadLimitGoods chains a
 * background load of limitGoodsModel, a UI-thread update of the countdown and xsqg image, and the
 * error toasts. loadModel fetches the model on a BackgroundExecutor thread and then runs the done
 * or failed runnable given by the load action holder. When the view leaves the window while a
 * countdown exists, the timer is cancelled, and it is reloaded on reattach so the countdown
 * restarts from fresh server time.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.iwgang.countdownview.CountdownView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.HomeLimitGoodsModel_;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.squareup.picasso.Picasso;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderGuideView_ extends HomeHeaderGuideView implements OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public HomeHeaderGuideView_(Context context) {
        super(context);
        initAnnotations();
    }

    private void initAnnotations() {
        // Swapping in this instance's notifier makes the registration land on it. The previous
        // notifier is restored right after, so other views under construction are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // The model starts as null. Only loadModel, running on a background thread, assigns it.
        limitGoodsModel = null;
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // newInstance calls onFinishInflate itself, so this flag ensures the layout is inflated
        // and the fields bound only once.
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.view_home_index_header_category_layout, this);
            viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderGuideView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    /**
     * Use this rather than the bare constructor. Without the onFinishInflate call the layout is
     * not inflated and every view field stays null.
     */
    public static HomeHeaderGuideView newInstance(Context context) {
        HomeHeaderGuideView_ instance = new HomeHeaderGuideView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private boolean initialized = false;

    @Override
    public void onViewChanged(HasViews finder) {
        xsqgTitle = ((ImageView) finder.findViewById(R.id.imgXSQGTitle));
        xsqgContent = ((ImageView) finder.findViewById(R.id.imgXSQGContent));
        mrxpTitle = ((ImageView) finder.findViewById(R.id.imgMRXPTitle));
        yymgTitle = ((ImageView) finder.findViewById(R.id.imgYYMGTitle));
        sbjfTitle = ((ImageView) finder.findViewById(R.id.imgSBJFTitle));
        countdownView = ((CountdownView) finder.findViewById(R.id.countDownView));
    }

    /**
     * A load starts only when no model exists yet. The load runs asynchronously, so the value
     * returned right after starting it can still be null.
     */
    public HomeLimitGoodsModel_ getServerHomeXSQGModel() {
        if (limitGoodsModel == null) {
            loadModel(getContext(), "", "xsqg", "", null, null);
        }
        return limitGoodsModel;
    }

    void loadModel(final Context context, final String model_id, final String model_type, final String model_arg, final Runnable success, final OnFailedRunnable failed) {
        // A null failed runnable is replaced by one that does nothing, so load errors go
        // unreported unless a handler is passed in.
        final OnFailedRunnable failed_ = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The field is assigned on the background thread, and modelInit_ runs with the
                    // same id, type and argument before success is called, so the done runnable
                    // sees an initialized model. Any Throwable, including one thrown by success
                    // itself, goes to the failed runnable.
                    HomeHeaderGuideView_.this.limitGoodsModel = HomeLimitGoodsModel_.getModel_(context, model_id, model_type, model_arg, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    HomeHeaderGuideView_.this.limitGoodsModel.modelInit_(model_id, model_type, model_arg);
                    if (success != null) {
                        success.run();
                    }
                } catch (Throwable e) {
                    if (failed_ != null) {
                        failed_.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    public void runLoadLimitGoods() {
        // The anonymous Runnable is run at once on the calling thread; it only groups the action
        // setup.
        new Runnable() {
            @Override
            public void run() {

                // The holder wraps the load. build registers the done and failed runnables, and
                // loadModel is handed getDone and getFailed, so the background load triggers them.
                LoadModelActionHolder_ loadModelActionHolder_ = LoadModelActionHolder_.getInstance_(HomeHeaderGuideView_.this.getContext());
                loadModelActionHolder_.init(HomeHeaderGuideView_.this.limitGoodsModel);
                loadModelActionHolder_.keepCallingThread();

                loadModelActionHolder_.build(new Runnable() {
                    @Override
                    public void run() {

                        // The done path runs on the loader's background thread, so it moves onto
                        // the UI thread before touching any view.
                        UIThreadActionHolder_ uIThreadActionHolder_ = UIThreadActionHolder_.getInstance_(HomeHeaderGuideView_.this.getContext());
                        uIThreadActionHolder_.init();

                        uIThreadActionHolder_.build(new Runnable() {
                            // These fields hold the intermediate values of the UI-thread step: the
                            // converted times, the goods list, its first item and that item's
                            // image.
                            long srvTime;
                            long startTime;
                            long endTime;
                            List<HomeGoodsItemsBean> listData;
                            HomeGoodsItemsBean bean;
                            String image;

                            @Override
                            public void run() {

                                // A code of 1 refreshes the timer and the xsqg image. Any other
                                // code shows getMsg as a toast.
                                if (HomeHeaderGuideView_.this.limitGoodsModel.getCode() == 1) {
                                    // 首先刷新时间问题数据
                                    // 服务器时间
                                    srvTime = HomeHeaderGuideView_.this.limitGoodsModel.getTime() * 1000L;
                                    // 开始时间
                                    startTime = HomeHeaderGuideView_.this.limitGoodsModel.getClassify().getStarttime() * 1000L;
                                    // 结束时间
                                    endTime = HomeHeaderGuideView_.this.limitGoodsModel.getClassify().getEndtime() * 1000L;

                                    if (HomeHeaderGuideView_.this.countDownTimer != null) {
                                        HomeHeaderGuideView_.this.countDownTimer.cancel();
                                    }

                                    // A start time after server time means the sale has not begun,
                                    // so the countdown is hidden and no timer is created.
                                    if (startTime > srvTime) {
                                        // 如果没有开始的，首页隐藏掉
                                        HomeHeaderGuideView_.this.countdownView.setVisibility(GONE);
                                    } else {
                                        // 设置倒计时, 并且启动功能
                                        HomeHeaderGuideView_.this.countdownView.setVisibility(VISIBLE);
                                        // 启动倒计时, 显示时间为 差额, 也就是结束时间减去服务器时间
                                        long countTime = endTime - srvTime;
                                        // For example, an end time 3600 s after server time gives
                                        // a 3,600,000 ms countdown, updated every 1000 ms and
                                        // hidden at zero.
                                        HomeHeaderGuideView_.this.countDownTimer = new CountDownTimer(countTime, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                HomeHeaderGuideView_.this.countdownView.updateShow(millisUntilFinished);
                                            }

                                            @Override
                                            public void onFinish() {
                                                HomeHeaderGuideView_.this.countdownView.setVisibility(GONE);
                                            }
                                        };
                                        HomeHeaderGuideView_.this.countDownTimer.start();
                                    }

                                    // 刷新图片问题
                                    listData = HomeHeaderGuideView_.this.limitGoodsModel.getList();
                                    if (listData != null && !listData.isEmpty()) {
                                        bean = listData.get(0);
                                        // 获取图片
                                        image = bean.getDefault_image();
                                        if (!TextUtils.isEmpty(image)) {
                                            Picasso.with(HomeHeaderGuideView_.this.getContext()).load(image).into(HomeHeaderGuideView_.this.xsqgContent);
                                        }
                                    }

                                } else {
                                    // Toast holders are built with no follow-up runnable and
                                    // executed straight away, from the UI thread here.
                                    ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(HomeHeaderGuideView_.this.getContext());
                                    toastActionHolder_.init(HomeHeaderGuideView_.this.limitGoodsModel.getMsg());
                                    toastActionHolder_.build(null);
                                    toastActionHolder_.execute();
                                }
                            }
                        });
                        uIThreadActionHolder_.execute();
                    }
                }, new OnFailedRunnable() {
                    @Override
                    public void run() {

                        ToastActionHolder_ toastActionHolder_ = ToastActionHolder_.getInstance_(HomeHeaderGuideView_.this.getContext());
                        toastActionHolder_.init(R.string.toast_error_message);
                        toastActionHolder_.build(null);
                        toastActionHolder_.execute();
                    }
                });
                // build must come first: getDone and getFailed return the runnables it registered,
                // and the background load calls them.
                HomeHeaderGuideView_.this.loadModel(HomeHeaderGuideView_.this.getContext(), "", "xsqg", "", loadModelActionHolder_.getDone(), loadModelActionHolder_.getFailed());

                loadModelActionHolder_.execute();
            }
        }.run();
    }

    /**
     * Records that detaching cancelled an existing timer, so onAttachedToWindow knows to reload.
     * If no timer existed, reattaching triggers no reload.
     */
    private boolean timerStoppedOnDetach = false;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops ticks that would otherwise keep updating a view that is no longer in a
        // window.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            timerStoppedOnDetach = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reloading, rather than resuming the old timer, recomputes the remaining time from fresh
        // server time, so the time spent detached is accounted for. The flag is cleared first, so
        // one detach causes one reload.
        if (timerStoppedOnDetach) {
            timerStoppedOnDetach = false;
            runLoadLimitGoods();
        }
    }

    @Override
    public void loadLimitGoods() {
        runLoadLimitGoods();
    }

}
