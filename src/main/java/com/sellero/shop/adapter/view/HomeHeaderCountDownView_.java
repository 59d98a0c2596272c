/*
 * Subclass that inflates HomeHeaderCountDownView, wires its child views and adapter, and carries
 * out its delayed server loads. init registers the view with its notifier and creates the adapter.
 * build calls onFinishInflate, which inflates the layout once and triggers onViewChanged, where
 * the views are looked up and setupViews runs. loadSecondShop and loadServerTime post
 * doLoadSecondShop and doLoadServerTime to the UI thread after 1000 ms and 500 ms. Each of these
 * builds a load-model action and creates its model on a BackgroundExecutor task, whose completion
 * fires the action's done or failed callback; view changes go through a UI-thread action.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.sellero.shop.R;
import com.sellero.shop.adapter.HomeCountDownAdapter_;
import com.sellero.shop.rpc.HomeSecondShopModel_;
import com.sellero.shop.rpc.ServerTimeModel_;
import com.commit451.adapterlayout.AdapterLinearLayout;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderCountDownView_ extends HomeHeaderCountDownView
        implements OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public HomeHeaderCountDownView_(Context context) {
        super(context);
        init();
    }

    /**
     * Use this to create the view: the constructor alone does not inflate the layout, so the child
     * view fields stay null until onFinishInflate runs.
     */
    public static HomeHeaderCountDownView build(Context context) {
        HomeHeaderCountDownView_ instance = new HomeHeaderCountDownView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes the inflation and view binding happen once, even if onFinishInflate is
        // called again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_home_index_header_countdown_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderCountDownView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Registration goes to this view's own notifier, which is then swapped back out so other
        // views under construction keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is created before inflation because setupViews hands it to the list during
        // onViewChanged.
        adapter = HomeCountDownAdapter_.newInstance(getContext());
        // Both models start as null and are only assigned by the background tasks in the init
        // methods below.
        secondShopModel = null;
        serverTimeModel = null;
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = (TextView) hasViews.findViewById(R.id.tvTitle);
        countDownView = (CountdownView) hasViews.findViewById(R.id.countDownView);
        list = (AdapterLinearLayout) hasViews.findViewById(R.id.rvCountDown);
        setupViews();
    }

    public HomeSecondShopModel_ getHomeSecondShopModel() {
        // Starts creation when the model is still null but returns straight away, so a first call
        // returns null; the field is filled later, once the background task assigns it.
        if (secondShopModel == null) {
            initSecondShopModel(getContext(), "", "ylms", "", null, null);
        }
        return secondShopModel;
    }

    void initSecondShopModel(final Context context, final String tag, final String orderBy, final String extra, final Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable realFailedTask;
        if (failed != null) {
            realFailedTask = failed;
        } else {
            realFailedTask = new OnFailedRunnable() {
                @Override
                public void run() {

                }
            };
        }

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Assigned on the background thread; done runs only after this and modelInit_
                    // complete, so it always sees a ready model.
                    secondShopModel = HomeSecondShopModel_.getModel_(context, tag, orderBy, extra,Arrays.asList(Annotation.class,Model.class,ServerModel.class));
                    secondShopModel.modelInit_(tag, orderBy, extra);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable throwable) {
                    if (realFailedTask != null) {
                        realFailedTask.onFailed(throwable);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    }
                }

            }
        });
    }


    public ServerTimeModel_ getServerTimeModel() {
        if (serverTimeModel == null) {
            initServerTimeModel(getContext(), "", "serverTime", "", null, null);
        }
        return serverTimeModel;
    }

    /**
     * Same pattern as initSecondShopModel, for the server-time model with the "serverTime" order
     * value.
     */
    void initServerTimeModel(final Context context, final String tag, final String orderBy, final String extra, final Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable realFailedTask;
        if (failed != null) {
            realFailedTask = failed;
        } else {
            realFailedTask = new OnFailedRunnable() {
                @Override
                public void run() {

                }
            };
        }

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    serverTimeModel = ServerTimeModel_.getModel_(context, tag, orderBy, extra,Arrays.asList(Annotation.class,Model.class,ServerModel.class)  );
                    serverTimeModel.modelInit_(tag, orderBy, extra);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable throwable) {
                    if (realFailedTask != null) {
                        realFailedTask.onFailed(throwable);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    }
                }

            }
        });
    }


    @Override
    void loadSecondShop() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                doLoadSecondShop();
            }
        }, 1000L);
    }

    @Override
    void loadServerTime() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                doLoadServerTime();
            }
        }, 500L);
    }

    public void doLoadSecondShop() {
        final LoadModelActionHolder_ __loadModelAction = LoadModelActionHolder_.getInstance_(getContext());

        // Receives the field as it stands, which is null on a first load, since the model is
        // created only by the initSecondShopModel call further down.
        __loadModelAction.init(secondShopModel);
        __loadModelAction.keepCallingThread();
        // Done path: switch to the UI thread, then bind on code 1, or show the server's message as
        // a toast and hide the block once the toast action finishes.
        __loadModelAction.build(new Runnable() {
            @Override
            public void run() {
                final UIThreadActionHolder_ __UIThreadAction = UIThreadActionHolder_.getInstance_(getContext());
                __UIThreadAction.init();
                __UIThreadAction.build(new Runnable() {
                    @Override
                    public void run() {
                        if (secondShopModel.getCode() == 1) {
                            setVisibility(View.VISIBLE);
                            bind(secondShopModel.getSencondshop());
                        } else {
                            ToastActionHolder_ __toastAction = ToastActionHolder_.getInstance_(getContext());
                            __toastAction.init(secondShopModel.getMsg());
                            __toastAction.build(new Runnable() {
                                @Override
                                public void run() {
                                    setVisibility(GONE);
                                }
                            });
                            __toastAction.execute();
                        }
                    }
                });
                __UIThreadAction.execute();
            }
        },new OnFailedRunnable() {
            @Override
            public void run() {
                // A failed load hides the whole block.
                setVisibility(GONE);
            }
        });

        // The action's own done and failed callbacks are handed to the background model creation,
        // so finishing that task is what fires them.
        initSecondShopModel(getContext(), "", "ylms", "", __loadModelAction.getDone(), __loadModelAction.getFailed());

        __loadModelAction.execute();

    }

    public void doLoadServerTime() {
        (new Runnable() {
            long remaining;

            @Override
            public void run() {
                // Without items there is no countdown to show, so no server call is made.
                if(adapter.getItemCount()==0){
                    return ;
                }
                final LoadModelActionHolder_ __loadModelAction = LoadModelActionHolder_.getInstance_(getContext());

                __loadModelAction.init(serverTimeModel);
                __loadModelAction.keepCallingThread();
                __loadModelAction.build(new Runnable() {
                    @Override
                    public void run() {
                        // A code other than 1 changes nothing here, so any timer already running
                        // keeps going.
                        if (serverTimeModel.getCode() == 1) {
                            // Written before the UI action runs; the UI runnable compares it with
                            // the startTime and endTime stored by bind.
                            serverTime = serverTimeModel.getData().getTime();
                            final UIThreadActionHolder_ __UIThreadAction = UIThreadActionHolder_.getInstance_(getContext());
                            __UIThreadAction.init();
                            __UIThreadAction.build(new Runnable() {
                                @Override
                                public void run() {

                                    if (timer != null) {
                                        timer.cancel();
                                    }

                                    // For example, with startTime 100 and endTime 200, a
                                    // serverTime of 250 takes the second branch and hides the
                                    // countdown.
                                    if (serverTime < startTime) {
                                        adapter.setCountDownVisible(true);
                                        countDownView.setVisibility(GONE);
                                    } else if (serverTime > endTime) {
                                        adapter.setCountDownVisible(true);
                                        countDownView.setVisibility(GONE);
                                    } else {
                                        adapter.setCountDownVisible(false);
                                        countDownView.setVisibility(VISIBLE);
                                        // For example, endTime 200 and serverTime 170 leave 30
                                        // seconds, which becomes a 30000 ms timer ticking each
                                        // second.
                                        remaining = endTime - serverTime;
                                        timer = new CountDownTimer(remaining * 1000L ,1000L) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                countDownView.start(millisUntilFinished);
                                            }
                                            @Override
                                            public void onFinish() {
                                                countDownView.setVisibility(GONE);
                                            }
                                        };
                                        (timer).start();
                                    }
                                }
                            });
                            __UIThreadAction.execute();

                        }
                    }
                }, null);

                // Passing the action's callbacks means the background creation of the server-time
                // model fires the done path above.
                initServerTimeModel(getContext(), "", "serverTime", "", __loadModelAction.getDone(), __loadModelAction.getFailed());


                __loadModelAction.execute();

            }
        }).run();
    }

    private void placeholder() {
    }

}
