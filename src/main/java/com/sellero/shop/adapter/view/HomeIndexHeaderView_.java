/*
 * Builds a home-screen header: it inflates one layout into itself, looks up its banners, grid,
 * notice views and a vertical container, and then fills that container with sections that each
 * load their own data. Every showXxxSection call adds its view to frameContainer at once and
 * starts a background load into one of eight model fields. When the load's done callback fires,
 * the view is bound on the UI thread. A result code other than 1 shows the model's message as a
 * toast and removes the view, and a failed load removes it silently. The model fields are written
 * by the background tasks and read by the UI-thread callbacks. frameContainer is only set in
 * onViewChanged, so inflation must happen before any section is shown.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sellero.base.binder.ItemBinder;
import com.sellero.base.binder.SectionView;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.HomeGoodsModel_;
import com.sellero.shop.rpc.HomeLiveModel_;
import com.sellero.shop.rpc.HomeSuggestModel_;
import com.sellero.shop.rpc.bean.HomeFrameBean;
import com.sellero.shop.rpc.bean.item.HomeJdsItemBean;
import com.sellero.shop.view.RectangleGridLayout;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoLinearLayout;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that also listens for view-changed notifications, so the child lookups in onViewChanged
 * run as soon as the layout has been inflated into this view.
 */
public final class HomeIndexHeaderView_ extends HomeIndexHeaderView
    implements OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated into this view only once, even if
     * onFinishInflate is called again after create() has already called it.
     */
    private boolean inflated = false;

    /**
     * Notifier owned by this view. initFields makes it current while registering this view as a
     * listener, and onFinishInflate fires it once the child views exist.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    /**
     * Only sets up fields. The layout is not inflated here, so every child view field stays null
     * until onFinishInflate runs, which create() does for its callers.
     */
    public HomeIndexHeaderView_(Context context) {
        super(context);
        initFields();
    }

    /**
     * Factory for instances built in code rather than from XML. Because no inflater calls
     * onFinishInflate in that case, it is called by hand so the layout is inflated and the child
     * fields are resolved before the view is returned.
     */
    public static HomeIndexHeaderView create(Context context) {
        HomeIndexHeaderView_ view = new HomeIndexHeaderView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Inflates the layout with this view as the parent, so the layout's children become
            // children of this header.
            inflate(getContext(), com.sellero.shop.R.layout.view_header_home_index_layout, this);
            // The lookup passed here searches this view's own hierarchy. Notifying with it calls
            // onViewChanged, which assigns the child view fields and then runs setupViews.
            viewChangedNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeIndexHeaderView_.this.findViewById(id); } });
        }
        // The superclass callback runs on every call, including calls where inflation was skipped
        // because it had already happened.
        super.onFinishInflate();
    }

    private void initFields() {
        // The current notifier is swapped for this view's own one so that the registration below
        // lands on viewChangedNotifier. The previous notifier is put back at the end, so any outer
        // registration that was in progress carries on unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // homeCache is a preferences wrapper built from this view's context. It is ready before
        // the layout is inflated.
        homeCache = new AppPrefs_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // All eight model fields start as null. Each getServer…Model getter below starts a load
        // only while its field is still null.
        liveModel = null;
        suggestModel = null;
        doubleGoodsModel = null;
        oneGoodsModel = null;
        jdsModel = null;
        jpysModel = null;
        qcsmModel = null;
        mrxpModel = null;
        // Restoring the previous notifier must come last; otherwise later registrations from
        // elsewhere would go to this view's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup casts the found child to its concrete widget type. An id missing from the
        // layout leaves the field null, and a child of a different widget type throws
        // ClassCastException here.
        bannerView = (BGABanner) hasViews.findViewById(com.sellero.shop.R.id.banner_guide);
        xBanner = (BGABanner) hasViews.findViewById(com.sellero.shop.R.id.banner_guide_second);
        categoryGrid = (RectangleGridLayout) hasViews.findViewById(com.sellero.shop.R.id.categoryLayout);
        frameContainer = (AutoLinearLayout) hasViews.findViewById(com.sellero.shop.R.id.ll_item);
        noticeContainer = (AutoLinearLayout) hasViews.findViewById(com.sellero.shop.R.id.allNotice);
        bktjImage = (ImageView) hasViews.findViewById(com.sellero.shop.R.id.img_hot);
        h618ImageTwo = (ImageView) hasViews.findViewById(com.sellero.shop.R.id.imgCategory);
        h618ImageOne = (ImageView) hasViews.findViewById(com.sellero.shop.R.id.imgCategoryBg);
        titleText = (TextView) hasViews.findViewById(com.sellero.shop.R.id.tvNoticeTips);
        headlinesText = (TextView) hasViews.findViewById(com.sellero.shop.R.id.tvNoticeMore);
        noticeFlipper = (ViewFlipper) hasViews.findViewById(com.sellero.shop.R.id.viewFlipper);
        // setupViews is called only after all eleven child fields above have been assigned.
        setupViews();
    }

    /**
     * Starts a background load with the string "lgzb" while liveModel is null, then returns the
     * field immediately. Because the load runs on another thread, the value returned by the first
     * call can still be null; a later call returns the loaded model.
     */
    public HomeLiveModel_ getServerHomeLGZBModel() {
        if (liveModel == null) {
            loadLiveModel(getContext(), "", "lgzb", "", null, null);
        }
        return liveModel;
    }

    /**
     * Loads liveModel on a background thread from the context and the three strings, runs
     * modelInit_ with the same strings, and then calls done on that same background thread. A null
     * failed callback is replaced with an empty one, so any Throwable thrown by getModel_,
     * modelInit_ or done itself is passed to failedF.onFailed.
     */
    void loadLiveModel(final Context context,final String param,final String param0,final String param1,final Runnable done,final OnFailedRunnable failed) {
        OnFailedRunnable failedF = (failed == null) ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        } : failed;
        {
            // The task is submitted with zero delay, so it runs as soon as the executor picks it
            // up. The caller returns without waiting for it.
            BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        // The field is written from the background thread. The section callbacks
                        // later read it on the UI thread after done has fired.
                        liveModel = HomeLiveModel_.getModel_(context, param, param0, param1, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                        liveModel.modelInit_(param, param0, param1);
                        // done is optional. The section methods pass their load action's done
                        // callback here, and that callback is how the UI learns that the data has
                        // arrived.
                        if (done != null) {
                            done.run();
                        }
                    } catch (Throwable th) {
                        if (failedF != null) {
                            failedF.onFailed(th);
                        } else {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                        }
                    }
                }
            });
        }
    }


    /**
     * Same lazy pattern as getServerHomeLGZBModel, for suggestModel with the string "llqtj". The
     * returned value can still be null while the first load is running.
     */
    public HomeSuggestModel_ getServerHomeLLQTJModel() {
        if (suggestModel == null) {
            loadSuggestModel(getContext(), "", "llqtj", "", null, null);
        }
        return suggestModel;
    }

    /**
     * Same background load as loadLiveModel, but it writes suggestModel. Exceptions thrown by done
     * are also routed to failedF.onFailed, because done runs inside the try block.
     */
    void loadSuggestModel(final Context context,final String param,final String param0,final String param1,final Runnable done,final OnFailedRunnable failed) {
        OnFailedRunnable failedF = (failed == null) ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        }:failed;
        {
            BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        suggestModel = HomeSuggestModel_.getModel_(context, param, param0, param1, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                        suggestModel.modelInit_(param, param0, param1);
                        if (done != null) {
                            done.run();
                        }
                    } catch (Throwable th) {
                        if (failedF != null) {
                            failedF.onFailed(th);
                        } else {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                        }
                    }
                }
            });
        }
    }


    /**
     * Lazily starts the "sbjf" load into doubleGoodsModel and returns whatever the field currently
     * holds.
     */
    public HomeGoodsModel_ getServerHomeSBJFModel() {
        if (doubleGoodsModel == null) {
            loadSbjfModel(getContext(), "", "sbjf", "", null, null);
        }
        return doubleGoodsModel;
    }

    /**
     * Six of the eight fields hold HomeGoodsModel_. Their loaders differ only in the field they
     * write and the second string they pass, and this one writes doubleGoodsModel.
     */
    void loadSbjfModel(final Context context,final String param,final String param0,final String param1,final Runnable done,final OnFailedRunnable failed) {
        OnFailedRunnable failedF = (failed == null) ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        }:failed;
        {
            BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        // getModel_ receives the context, the three strings and the annotation
                        // class list; modelInit_ then gets the same three strings.
                        doubleGoodsModel = HomeGoodsModel_.getModel_(context, param, param0, param1, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                        doubleGoodsModel.modelInit_(param, param0, param1);
                        if (done != null) {
                            done.run();
                        }
                    } catch (Throwable th) {
                        if (failedF != null) {
                            failedF.onFailed(th);
                        } else {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                        }
                    }
                }
            });
        }
    }


    /**
     * Lazily starts the "yymg" load into oneGoodsModel; the returned value can still be null right
     * after the first call.
     */
    public HomeGoodsModel_ getServerHomeYYMGModel() {
        if (oneGoodsModel == null) {
            loadYymgModel(getContext(), "", "yymg", "", null, null);
        }
        return oneGoodsModel;
    }

    /**
     * Background loader for oneGoodsModel. Success calls done and any Throwable goes to
     * failedF.onFailed, as in the other loaders.
     */
    void loadYymgModel(final Context context,final String param,final String param0,final String param1,final Runnable done,final OnFailedRunnable failed) {
        OnFailedRunnable failedF = (failed == null) ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        }:failed;
        {
            BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        oneGoodsModel = HomeGoodsModel_.getModel_(context, param, param0, param1, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                        oneGoodsModel.modelInit_(param, param0, param1);
                        if (done != null) {
                            done.run();
                        }
                    } catch (Throwable th) {
                        if (failedF != null) {
                            failedF.onFailed(th);
                        } else {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                        }
                    }
                }
            });
        }
    }


    /**
     * Lazily starts the "jdstj" load into jdsModel and returns the current field value.
     */
    public HomeGoodsModel_ getServerHomeJDSTJModel() {
        if (jdsModel == null) {
            loadJdstjModel(getContext(), "", "jdstj", "", null, null);
        }
        return jdsModel;
    }

    /**
     * Background loader for jdsModel; it has the same structure and error routing as
     * loadLiveModel.
     */
    void loadJdstjModel(final Context context,final String param,final String param0,final String param1,final Runnable done,final OnFailedRunnable failed) {
        OnFailedRunnable failedF = (failed == null) ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        }:failed;
        {
            BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        jdsModel = HomeGoodsModel_.getModel_(context, param, param0, param1, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                        jdsModel.modelInit_(param, param0, param1);
                        if (done != null) {
                            done.run();
                        }
                    } catch (Throwable th) {
                        if (failedF != null) {
                            failedF.onFailed(th);
                        } else {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                        }
                    }
                }
            });
        }
    }


    /**
     * Lazily starts the "jpys" load into jpysModel; the result can still be null until the
     * background task has assigned the field.
     */
    public HomeGoodsModel_ getServerHomeJPYSModel() {
        if (jpysModel == null) {
            loadJpysModel(getContext(), "", "jpys", "", null, null);
        }
        return jpysModel;
    }

    /**
     * Background loader for jpysModel. done is called only after modelInit_ has returned without
     * throwing.
     */
    void loadJpysModel(final Context context,final String param,final String param0,final String param1,final Runnable done,final OnFailedRunnable failed) {
        OnFailedRunnable failedF = (failed == null) ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        }:failed;
        {
            BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        jpysModel = HomeGoodsModel_.getModel_(context, param, param0, param1, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                        jpysModel.modelInit_(param, param0, param1);
                        if (done != null) {
                            done.run();
                        }
                    } catch (Throwable th) {
                        if (failedF != null) {
                            failedF.onFailed(th);
                        } else {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                        }
                    }
                }
            });
        }
    }


    /**
     * Lazily starts the "qcsm" load into qcsmModel and returns the current field value.
     */
    public HomeGoodsModel_ getServerHomeQCSMModel() {
        if (qcsmModel == null) {
            loadQcsmModel(getContext(), "", "qcsm", "", null, null);
        }
        return qcsmModel;
    }

    /**
     * Background loader for qcsmModel; errors thrown anywhere in the try block, including from
     * done, reach failedF.onFailed.
     */
    void loadQcsmModel(final Context context,final String param,final String param0,final String param1,final Runnable done,final OnFailedRunnable failed) {
        OnFailedRunnable failedF = (failed == null) ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        } : failed;
        {
            BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        qcsmModel = HomeGoodsModel_.getModel_(context, param, param0, param1, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                        qcsmModel.modelInit_(param, param0, param1);
                        if (done != null) {
                            done.run();
                        }
                    } catch (Throwable th) {
                        if (failedF != null) {
                            failedF.onFailed(th);
                        } else {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                        }
                    }
                }
            });
        }
    }


    /**
     * Lazily starts the "mrxp" load into mrxpModel; the returned value can still be null right
     * after the first call.
     */
    public HomeGoodsModel_ getServerHomeMRXPModel() {
        if (mrxpModel == null) {
            loadMrxpModel(getContext(), "", "mrxp", "", null, null);
        }
        return mrxpModel;
    }

    /**
     * Background loader for mrxpModel, the last of the eight, with the same assign, init and done
     * order as the others.
     */
    void loadMrxpModel(final Context context,final String param,final String param0,final String param1,final Runnable done,final OnFailedRunnable failed) {
        OnFailedRunnable failedF = (failed == null) ? new OnFailedRunnable() {
            @Override
            public void run() {
            }
        } : failed;
        {
            BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        mrxpModel = HomeGoodsModel_.getModel_(context, param, param0, param1, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                        mrxpModel.modelInit_(param, param0, param1);
                        if (done != null) {
                            done.run();
                        }
                    } catch (Throwable th) {
                        if (failedF != null) {
                            failedF.onFailed(th);
                        } else {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                        }
                    }
                }
            });
        }
    }


    private void afterInit() {
    }


    /**
     * Adds the live section to frameContainer before any data exists, then loads liveModel and
     * binds it when the load action reports done. The section is removed again on a bad result
     * code or a failed load.
     */
    public void showLiveSection() {
        // The anonymous Runnable is run at once on the calling thread. Its fields give the nested
        // callbacks a place to reach the created view after run() has returned.
        new Runnable() {
            ItemBinder itemView;
            AutoLinearLayout.LayoutParams layoutParams;

            public void run() {
                itemView = HomeHeaderLiveView_.createView(getContext());
                layoutParams = new AutoLinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Gives this section a top margin of 20 and no side or bottom margin. The other
                // sections are added without explicit layout parameters.
                layoutParams.setMargins(0, 20, 0, 0);
                // The view stays visible but unbound until the model arrives.
                frameContainer.addView((View) itemView, layoutParams);
                com.ixrilix.declex.action.builtin.LoadModelActionHolder_ loadModelAction = null;
                loadModelAction = LoadModelActionHolder_.getInstance_(getContext());
                loadModelAction.init(liveModel);
                loadModelAction.keepCallingThread();
                // Everything the success path does is wrapped in a UI-thread action, because
                // loadLiveModel calls done on its background thread and the views may only be
                // touched on the UI thread.
                loadModelAction.build(new Runnable() {
                    public void run() {
                        com.ixrilix.declex.action.builtin.UIThreadActionHolder_ uiThreadAction = null;
                        uiThreadAction = UIThreadActionHolder_.getInstance_(getContext());
                        uiThreadAction.init();
                        uiThreadAction.build(new Runnable() {
                            public void run() {
                                // A code of 1 is the success case and binds the whole model to the
                                // view. Any other code shows the model's message as a toast, and
                                // the empty view is removed from inside the toast action's
                                // callback.
                                if (liveModel.getCode() == 1) {
                                    itemView.bind(liveModel);
                                } else {
                                    com.ixrilix.declex.action.builtin.ToastActionHolder_ toastAction = null;
                                    toastAction = ToastActionHolder_.getInstance_(getContext());
                                    toastAction.init(liveModel.getMsg());
                                    toastAction.build(new Runnable() {
                                        public void run() {
                                            frameContainer.removeView((View) itemView);

                                        }
                                    });
                                    toastAction.execute();

                                }

                            }
                        });
                        uiThreadAction.execute();

                    }
                }, new com.ixrilix.declex.api.action.runnable.OnFailedRunnable() {
                    // A failed load only removes the section; no message is shown to the user.
                    public void run() {
                        frameContainer.removeView((View) itemView);

                    }
                });
                // getDone and getFailed are read after build(), so the background loader reports
                // to the callbacks defined above. The load is started again here with the "lgzb"
                // string, regardless of whether the getter already started one.
                HomeIndexHeaderView_.this.loadLiveModel(getContext(), "", "lgzb", "", loadModelAction.getDone(), loadModelAction.getFailed());
                loadModelAction.execute();
            }
        } .run();

    }

    /**
     * Entry point declared by the superclass; it only delegates to showLiveSection.
     */
    @Override
    public void addLiveView() {
        showLiveSection();
    }

    /**
     * Same flow as showLiveSection, except that the view first receives suggestTitle for its title
     * image and is added with default layout parameters.
     */
    public void showSuggestSection(final String suggestTitle) {

        new Runnable() {
            String title = suggestTitle;
            ItemBinder itemView;

            public void run() {

                // On the next line the created view is cast to HomeHeaderSuggestView to load its
                // title image, so createView must return a view of that type.
                itemView = HomeHeaderSuggestView_.createView(getContext());
                ((HomeHeaderSuggestView) itemView).loadTitleImage(title);
                frameContainer.addView((View) itemView);
                com.ixrilix.declex.action.builtin.LoadModelActionHolder_ loadModelAction = null;
                loadModelAction = LoadModelActionHolder_.getInstance_(getContext());
                loadModelAction.init(suggestModel);
                loadModelAction.keepCallingThread();
                loadModelAction.build(new Runnable() {
                    public void run() {
                        com.ixrilix.declex.action.builtin.UIThreadActionHolder_ uiThreadAction = null;
                        uiThreadAction = UIThreadActionHolder_.getInstance_(getContext());
                        uiThreadAction.init();
                        uiThreadAction.build(new Runnable() {
                            public void run() {
                                // Code 1 binds suggestModel. Any other code toasts the message,
                                // and the toast action's callback removes the view.
                                if (suggestModel.getCode() == 1) {
                                    itemView.bind(suggestModel);
                                } else {
                                    com.ixrilix.declex.action.builtin.ToastActionHolder_ toastAction = null;
                                    toastAction = ToastActionHolder_.getInstance_(getContext());
                                    toastAction.init(suggestModel.getMsg());
                                    toastAction.build(new Runnable() {
                                        public void run() {
                                            frameContainer.removeView((View) itemView);
                                        }
                                    });
                                    toastAction.execute();
                                }

                            }
                        });
                        uiThreadAction.execute();

                    }
                }, new com.ixrilix.declex.api.action.runnable.OnFailedRunnable() {
                    // A failed load removes the section without showing a message.
                    public void run() {

                        frameContainer.removeView((View) itemView);

                    }
                });
                // Starts the "llqtj" load with the action's own callbacks, so its outcome drives
                // the bind or removal above.
                HomeIndexHeaderView_.this.loadSuggestModel(getContext(), "", "llqtj", "", loadModelAction.getDone(), loadModelAction.getFailed());
                loadModelAction.execute();

            }
        } .run();

    }

    /**
     * Superclass hook that forwards the title string unchanged to showSuggestSection.
     */
    @Override
    public void addSuggestView(String s) {
        showSuggestSection(s);
    }


    /**
     * Unlike the live and suggest sections, the view here is filled from the passed list before it
     * is added, so those items are visible before jdsModel arrives; a later code of 1 binds the
     * model as well.
     */
    public void showJdstjSection(final List<HomeJdsItemBean> jdsItems) {

        new Runnable() {
            HomeHeaderAssayerListView jdsView;
            List<HomeJdsItemBean> items = jdsItems;

            @Override
            public void run() {
                jdsView = HomeHeaderAssayerListView_.build(getContext());
                // The caller's items are bound right away, independent of how the load turns out.
                jdsView.bindJdsItems(items);
                frameContainer.addView(jdsView);

                LoadModelActionHolder_ loadModelAction = null;
                loadModelAction = LoadModelActionHolder_.getInstance_(getContext());
                loadModelAction.init(jdsModel);
                loadModelAction.keepCallingThread();
                loadModelAction.build(new Runnable() {
                    public void run() {
                        UIThreadActionHolder_ uiThreadAction = null;
                        uiThreadAction = UIThreadActionHolder_.getInstance_(getContext());
                        uiThreadAction.init();
                        uiThreadAction.build(new Runnable() {
                            @Override
                            public void run() {
                                // On a code other than 1 the view is removed immediately, before
                                // the toast, and the toast action is built with a null callback.
                                if (jdsModel.getCode() == 1) {
                                    jdsView.bind(jdsModel);
                                } else {
                                    frameContainer.removeView(jdsView);
                                    ToastActionHolder_ toastAction = null;
                                    toastAction = ToastActionHolder_.getInstance_(getContext());
                                    toastAction.init(jdsModel.getMsg());
                                    toastAction.build(null);
                                    toastAction.execute();
                                }

                            }
                        });
                        uiThreadAction.execute();

                    }
                }, new OnFailedRunnable() {
                    @Override
                    public void run() {
                        // A failed load also discards the items that were bound from jdsItems.
                        frameContainer.removeView(jdsView);
                    }
                });
                // Starts the "jdstj" load, whose done and failed callbacks lead to the branches
                // above.
                HomeIndexHeaderView_.this.loadJdstjModel(getContext(), "", "jdstj", "", loadModelAction.getDone(), loadModelAction.getFailed());
                loadModelAction.execute();
            }
        } .run();

    }

    /**
     * Superclass hook that passes the list straight through to showJdstjSection.
     */
    @Override
    public void addJdsView(List<HomeJdsItemBean> list) {
        showJdstjSection(list);
    }


    /**
     * Builds a template view from the frame bean, tags it with an adapter type string, adds it,
     * and then loads jpysModel into it.
     */
    public void showJpysSection(final HomeFrameBean frame) {
        new Runnable() {
            HomeHeaderTemplateView templateView;
            HomeFrameBean frameBean = frame;

            public void run() {
                templateView = HomeHeaderTemplateView_.build(getContext());
                templateView.bindFrame(frameBean);
                // Of the three template sections, only this one sets an adapter type;
                // showQcsmSection and showMrxpSection leave it unset.
                templateView.setAdapterType("type_adapter_jpys");
                frameContainer.addView(templateView);

                com.ixrilix.declex.action.builtin.LoadModelActionHolder_ loadModelAction = null;
                loadModelAction = LoadModelActionHolder_.getInstance_(getContext());
                loadModelAction.init(jpysModel);
                loadModelAction.keepCallingThread();
                loadModelAction.build(new Runnable() {
                    public void run() {
                        com.ixrilix.declex.action.builtin.UIThreadActionHolder_ uiThreadAction = null;
                        uiThreadAction = UIThreadActionHolder_.getInstance_(getContext());
                        uiThreadAction.init();
                        uiThreadAction.build(new Runnable() {
                            public void run() {
                                // Code 1 binds jpysModel. Otherwise the view is removed first and
                                // the toast is shown without a callback, the same order as in the
                                // jds section.
                                if (jpysModel.getCode() == 1) {
                                    templateView.bind(jpysModel);
                                } else {
                                    frameContainer.removeView(templateView);
                                    com.ixrilix.declex.action.builtin.ToastActionHolder_ toastAction = null;
                                    toastAction = ToastActionHolder_.getInstance_(getContext());
                                    toastAction.init(jpysModel.getMsg());
                                    toastAction.build(null);
                                    toastAction.execute();
                                }

                            }
                        });
                        uiThreadAction.execute();

                    }
                }, new com.ixrilix.declex.api.action.runnable.OnFailedRunnable() {
                    public void run() {

                        // A failed load removes the template view silently.
                        frameContainer.removeView(templateView);

                    }
                });
                // The "jpys" load is started only after the view has been added, so a fast failure
                // still finds the view in frameContainer to remove.
                HomeIndexHeaderView_.this.loadJpysModel(getContext(), "", "jpys", "", loadModelAction.getDone(), loadModelAction.getFailed());
                loadModelAction.execute();
            }

        } .run();
    }

    /**
     * Superclass hook that delegates to showJpysSection with the same frame bean.
     */
    @Override
    public void addJpysView(HomeFrameBean frameBean) {

        showJpysSection(frameBean);
    }

    /**
     * Same as showJpysSection but without an adapter type. On a code other than 1, removal waits
     * for the toast action's callback instead of happening before the toast.
     */
    public void showQcsmSection(final HomeFrameBean frame) {
        new Runnable() {
            HomeHeaderTemplateView templateView;
            HomeFrameBean frameBean = frame;

            public void run() {
                templateView = HomeHeaderTemplateView_.build(getContext());
                templateView.bindFrame(frameBean);
                frameContainer.addView(templateView);
                com.ixrilix.declex.action.builtin.LoadModelActionHolder_ loadModelAction = null;
                loadModelAction = LoadModelActionHolder_.getInstance_(getContext());
                loadModelAction.init(qcsmModel);
                loadModelAction.keepCallingThread();
                loadModelAction.build(new Runnable() {
                    public void run() {
                        com.ixrilix.declex.action.builtin.UIThreadActionHolder_ uiThreadAction = null;
                        uiThreadAction = UIThreadActionHolder_.getInstance_(getContext());
                        uiThreadAction.init();
                        uiThreadAction.build(new Runnable() {
                            public void run() {
                                // Success binds qcsmModel to the template view that was already
                                // filled from frameBean.
                                if (qcsmModel.getCode() == 1) {
                                    templateView.bind(qcsmModel);
                                } else {

                                    com.ixrilix.declex.action.builtin.ToastActionHolder_ toastAction = null;
                                    toastAction = ToastActionHolder_.getInstance_(getContext());
                                    toastAction.init(qcsmModel.getMsg());
                                    toastAction.build(new Runnable() {
                                        public void run() {
                                            frameContainer.removeView(templateView);
                                        }
                                    });
                                    toastAction.execute();
                                }

                            }
                        });
                        uiThreadAction.execute();

                    }
                }, new com.ixrilix.declex.api.action.runnable.OnFailedRunnable() {
                    public void run() {
                        // A failed load removes the view without a toast.
                        frameContainer.removeView(templateView);

                    }
                });
                // Starts the "qcsm" load wired to the action's callbacks.
                HomeIndexHeaderView_.this.loadQcsmModel(getContext(), "", "qcsm", "", loadModelAction.getDone(), loadModelAction.getFailed());
                loadModelAction.execute();
            }

        } .run();
    }

    /**
     * Superclass hook that delegates to showQcsmSection.
     */
    @Override
    public void addQcsmView(HomeFrameBean frame) {
        showQcsmSection(frame);
    }

    /**
     * Template section for mrxpModel. Its error handling matches showJpysSection: the view is
     * removed at once and the toast gets no callback.
     */
    public void showMrxpSection(final HomeFrameBean frame) {

        new Runnable() {
            HomeHeaderTemplateView templateView;
            HomeFrameBean frameBean = frame;

            public void run() {
                templateView = HomeHeaderTemplateView_.build(getContext());
                templateView.bindFrame(frameBean);
                frameContainer.addView(templateView);
                LoadModelActionHolder_ loadModelAction = null;
                loadModelAction = LoadModelActionHolder_.getInstance_(getContext());
                loadModelAction.init(mrxpModel);
                loadModelAction.keepCallingThread();
                loadModelAction.build(new Runnable() {
                    public void run() {
                        UIThreadActionHolder_ uiThreadAction = null;
                        uiThreadAction = UIThreadActionHolder_.getInstance_(getContext());
                        uiThreadAction.init();
                        uiThreadAction.build(new Runnable() {
                            public void run() {
                                // Only a code of 1 binds; any other value takes the
                                // removal-and-toast branch.
                                if (mrxpModel.getCode() == 1) {

                                    templateView.bind(mrxpModel);

                                } else {
                                    frameContainer.removeView(templateView);
                                    ToastActionHolder_ toastAction = null;
                                    toastAction = ToastActionHolder_.getInstance_(getContext());
                                    toastAction.init(mrxpModel.getMsg());
                                    toastAction.build(null);
                                    toastAction.execute();
                                }

                            }
                        });
                        uiThreadAction.execute();
                    }

                }, new OnFailedRunnable() {
                    public void run() {
                        // A failed load removes the view, with no message shown.
                        frameContainer.removeView(templateView);
                    }
                });
                // Starts the "mrxp" load; its done callback leads into the UI-thread branch above.
                HomeIndexHeaderView_.this.loadMrxpModel(getContext(), "", "mrxp", "", loadModelAction.getDone(), loadModelAction.getFailed());
                loadModelAction.execute();
            }
        } .run();
    }

    /**
     * Superclass hook that delegates to showMrxpSection.
     */
    @Override
    public void addMrxpView(HomeFrameBean frame) {
        showMrxpSection(frame);
    }

    /**
     * Uses a SectionView whose header is filled only after a successful load. The frame bean
     * supplies the header's image string, title and type.
     */
    public void showSbjfSection(final HomeFrameBean frame) {
        new Runnable() {
            SectionView sectionView;
            HomeFrameBean frameBean = frame;

            public void run() {

                // Added empty; nothing from frameBean is shown until doubleGoodsModel loads with
                // code 1.
                sectionView = HomeHeaderDoubleView_.build(getContext());
                frameContainer.addView((View) sectionView);
                com.ixrilix.declex.action.builtin.LoadModelActionHolder_ loadModelAction = null;
                loadModelAction = LoadModelActionHolder_.getInstance_(getContext());
                loadModelAction.init(doubleGoodsModel);
                loadModelAction.keepCallingThread();
                loadModelAction.build(new Runnable() {
                    public void run() {
                        com.ixrilix.declex.action.builtin.UIThreadActionHolder_ uiThreadAction = null;
                        uiThreadAction = UIThreadActionHolder_.getInstance_(getContext());
                        uiThreadAction.init();
                        uiThreadAction.build(new Runnable() {
                            public void run() {
                                if (doubleGoodsModel.getCode() == 1) {
                                    sectionView.setSubTitle("更多");
                                    // A null or empty image string from the frame falls back to a
                                    // bundled mipmap for the header. For example, getImg()
                                    // returning "" selects bindHeaderRes, while any non-empty
                                    // value goes to bindHeader.
                                    if (TextUtils.isEmpty(frameBean.getImg())) {
                                        sectionView.bindHeaderRes(com.sellero.shop.R.mipmap.bg_home_index_double_618, frameBean.getTitle(), frameBean.getType());
                                    } else {
                                        sectionView.bindHeader(frameBean.getImg(), frameBean.getTitle(), frameBean.getType());
                                    }
                                    // Passes true together with a title background resource;
                                    // showYymgSection passes a different resource in the same
                                    // call.
                                    sectionView.setExtraInt(true, com.sellero.shop.R.mipmap.bg_home_index_double_title);
                                    // Only the list from the model is bound here. showYymgSection
                                    // instead passes the whole model to bindData().
                                    sectionView.bindData(doubleGoodsModel.getList());
                                } else {
                                    com.ixrilix.declex.action.builtin.ToastActionHolder_ toastAction = null;
                                    toastAction = ToastActionHolder_.getInstance_(getContext());
                                    toastAction.init(doubleGoodsModel.getMsg());
                                    toastAction.build(new Runnable() {
                                        public void run() {
                                            // On a code other than 1, the section is removed from
                                            // the toast action's callback after the model's
                                            // message is shown.
                                            frameContainer.removeView((View) sectionView);

                                        }
                                    });
                                    toastAction.execute();
                                }

                            }
                        });
                        uiThreadAction.execute();

                    }
                }, new com.ixrilix.declex.api.action.runnable.OnFailedRunnable() {
                    public void run() {
                        // A failed load removes the section silently.
                        frameContainer.removeView((View) sectionView);

                    }
                });
                // Starts the "sbjf" load with the action's callbacks.
                HomeIndexHeaderView_.this.loadSbjfModel(getContext(), "", "sbjf", "", loadModelAction.getDone(), loadModelAction.getFailed());
                loadModelAction.execute();
            }

        } .run();
    }

    /**
     * Superclass hook that delegates to showSbjfSection.
     */
    @Override
    public void addSbjfView(HomeFrameBean frame) {
        showSbjfSection(frame);
    }

    /**
     * Same flow as showSbjfSection, with three differences: the view comes from
     * HomeHeaderOneView_.createView, the fallback mipmaps are different, and the whole
     * oneGoodsModel is bound rather than its list.
     */
    public void showYymgSection(final HomeFrameBean frame) {
        new Runnable() {
            SectionView sectionView;
            HomeFrameBean frameBean = frame;

            public void run() {

                sectionView = HomeHeaderOneView_.createView(getContext());
                frameContainer.addView((View) sectionView);
                com.ixrilix.declex.action.builtin.LoadModelActionHolder_ loadModelAction = null;
                loadModelAction = LoadModelActionHolder_.getInstance_(getContext());
                loadModelAction.init(oneGoodsModel);
                loadModelAction.keepCallingThread();
                loadModelAction.build(new Runnable() {
                    public void run() {
                        com.ixrilix.declex.action.builtin.UIThreadActionHolder_ uiThreadAction = null;
                        uiThreadAction = UIThreadActionHolder_.getInstance_(getContext());
                        uiThreadAction.init();
                        uiThreadAction.build(new Runnable() {
                            @Override
                            public void run() {
                                if (oneGoodsModel.getCode() == 1) {
                                    sectionView.setSubTitle("更多");
                                    // As in the sbjf section, a null or empty image string selects
                                    // the bundled header resource instead of the frame's image.
                                    if (TextUtils.isEmpty(frameBean.getImg())) {
                                        sectionView.bindHeaderRes(com.sellero.shop.R.mipmap.bg_home_index_one, frameBean.getTitle(), frameBean.getType());
                                    } else {
                                        sectionView.bindHeader(frameBean.getImg(), frameBean.getTitle(), frameBean.getType());
                                    }
                                    sectionView.setExtraInt(true, com.sellero.shop.R.mipmap.bg_home_index_one_money);
                                    // The whole model is bound here, unlike the list-only bindData
                                    // call in showSbjfSection.
                                    sectionView.bindData(oneGoodsModel);
                                } else {
                                    com.ixrilix.declex.action.builtin.ToastActionHolder_ toastAction = null;
                                    toastAction = ToastActionHolder_.getInstance_(getContext());
                                    toastAction.init(oneGoodsModel.getMsg());
                                    toastAction.build(new Runnable() {
                                        public void run() {
                                            // Removal happens from the toast action's callback,
                                            // after the message of a code other than 1 has been
                                            // shown.
                                            frameContainer.removeView((View) sectionView);
                                        }
                                    });
                                    toastAction.execute();
                                }

                            }
                        });
                        uiThreadAction.execute();

                    }
                }, new com.ixrilix.declex.api.action.runnable.OnFailedRunnable() {
                    public void run() {
                        // A failed load removes the section without a toast.
                        frameContainer.removeView((View) sectionView);

                    }
                });
                // Starts the "yymg" load; its callbacks lead into the bind or removal above.
                HomeIndexHeaderView_.this.loadYymgModel(getContext(), "", "yymg", "", loadModelAction.getDone(), loadModelAction.getFailed());
                loadModelAction.execute();
            }

        } .run();
    }

    /**
     * Superclass hook that delegates to showYymgSection with the same frame bean.
     */
    @Override
    public void addYymgView(HomeFrameBean frame) {
        showYymgSection(frame);
    }

}
