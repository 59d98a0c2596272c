/*
 * Subclass of IndexHomeFragment that wires in lifecycle handling, view lookup, argument reading
 * and two server-backed models. onCreate runs initialize, which registers this fragment for
 * view-change callbacks, reads the arguments bundle and creates the goods adapter. onViewCreated
 * then triggers onViewChanged, which binds the refresh layout and list and calls initViews.
 * refresh and refreshSecondHome load a model on a background thread through loadPagingModel or
 * loadSecondHomeModel, and a LoadModelActionHolder_ routes the outcome to methods posted to the UI
 * thread. The viewDestroyed flag is cleared in onCreateView and set in onDestroyView, so tasks
 * posted after the view is gone do nothing.
 */
package com.sellero.shop.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.shop.R;
import com.sellero.shop.adapter.GoodsAdapter_;
import com.sellero.shop.rpc.HomePagingModel_;
import com.sellero.shop.rpc.SecondHomeModel_;
import com.sellero.shop.rpc.bean.HomeIndexPlatformBean_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

public final class IndexHomeFragment_ extends IndexHomeFragment implements HasViews, OnViewChangedListener {
    /**
     * Bundle keys. readArguments and FragmentBuilder_ repeat these strings as literals instead of
     * using the constants, so a change here must be made there as well.
     */
    public static final String KEY_CATEGORY_BEAN = "homeIndexCategoryBean";
    public static final String KEY_POSITION = "position";
    public static final String KEY_TYPE = "type";
    /**
     * Collects the listeners registered while onCreate runs and notifies them once onViewCreated
     * fires.
     */
    private final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();
    private View rootView;
    /**
     * Starts true, so UI tasks posted before onCreateView are skipped. It is written by lifecycle
     * callbacks and read inside runnables posted through UiThreadExecutor.
     */
    private volatile boolean viewDestroyed = true;

    @Override
    public View findViewById(int id) {
        // Searches only this fragment's own root view. It returns null before onCreateView and
        // after onDestroyView, so onViewChanged must run while the view exists.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle aSavedInstanceState) {
        // Swapping in viewRegistry makes the registerOnViewChangedListener call inside initialize
        // attach this fragment to its own notifier. The previous notifier is restored afterwards
        // so outer registrations are left as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewRegistry);
        // initialize runs before super.onCreate, so the arguments and the adapter are already set
        // when the parent's onCreate executes.
        this.initialize(aSavedInstanceState);
        super.onCreate(aSavedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        // A view returned by the parent takes precedence. The fixed layout is inflated only when
        // the parent returns null.
        this.rootView = super.onCreateView(layoutInflater, aContainer, aSavedInstanceState);
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_main_index_home_layout, aContainer, false);
        }

        this.viewDestroyed = false;
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View references are dropped here and set again by onViewChanged the next time a view is
        // created.
        this.rootView = null;
        this.refreshLayout = null;
        this.recyclerView = null;
        this.viewDestroyed = true;
    }

    private void initialize(Bundle aSavedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.readArguments();
        this.adapter = GoodsAdapter_.create(this.getActivity());
        // A null model is what getPagingModel and getSecondHomeModel treat as not loaded yet.
        this.pagingModel = null;
        this.homeModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle aSavedInstanceState) {
        super.onViewCreated(view, aSavedInstanceState);
        // Fires onViewChanged for the listeners registered in onCreate. This must come after view
        // creation because findViewById reads rootView.
        this.viewRegistry.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.refreshLayout = (SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf);
        this.recyclerView = (RecyclerViewFinal) hasViews.findViewById(R.id.dataList);
        this.initViews();
    }

    /**
     * Keys match the KEY_ constants and the FragmentBuilder_ setters. A missing key or a null bundle leaves
     * the field at its current value.
     */
    private void readArguments() {
        Bundle args = this.getArguments();
        if (args != null) {
            if (args.containsKey("homeIndexCategoryBean")) {
                this.homeIndexCategoryBean = (HomeIndexPlatformBean_) args.getSerializable("homeIndexCategoryBean");
            }

            if (args.containsKey("position")) {
                this.position = args.getInt("position");
            }

            if (args.containsKey("type")) {
                // The "type" argument lands in initialIndex, not in a field named type.
                this.initialIndex = args.getInt("type");
            }

        }
    }

    // Posted to the UI thread; skipped once the view has been destroyed.
    @Override
    void bindPagingData() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (!IndexHomeFragment_.this.viewDestroyed) {
                    IndexHomeFragment_.this.renderPage();
                }

            }
        }, 0L);
    }

    /**
     * Uses the same UI-thread posting and destroyed-view guard as bindPagingData, then delegates
     * to the parent implementation.
     */
    @Override
    void bindHomeIndex() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (!IndexHomeFragment_.this.viewDestroyed) {
                    IndexHomeFragment_.super.bindHomeIndex();
                }

            }
        }, 0L);
    }

    /**
     * Called from both the success and the failure callback of refresh, posted to the UI thread
     * like the other bind methods.
     */
    @Override
    void stopRefreshing() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (!IndexHomeFragment_.this.viewDestroyed) {
                    IndexHomeFragment_.super.stopRefreshing();
                }

            }
        }, 0L);
    }

    /**
     * The first call only starts an async load and returns null; pagingModel is set later on a
     * background thread. homeIndexCategoryBean must be non-null here. With c_id 12, currentPage 1,
     * sortName "price" and sortType "asc", the query is "cid=12&page=1&sort_name=price&sort_type=asc".
     */
    public HomePagingModel_ getPagingModel() {
        if (this.pagingModel == null) {
            this.loadPagingModel(this.getActivity(), "cid=" + this.homeIndexCategoryBean.getC_id() + "&page=" + this.currentPage + "&sort_name=" + this.sortName + "&sort_type=" + this.sortType, "secondTag", "", (Runnable) null, (OnFailedRunnable) null);
        }

        return this.pagingModel;
    }

    /**
     * Fetches the model on BackgroundExecutor and assigns pagingModel from that background thread.
     * The success runnable runs on the same thread after modelInit_. Any Throwable from getModel_,
     * modelInit_ or success itself goes to the failure callback.
     */
    void loadPagingModel(final Context context, final String query, final String tag, final String extra, final Runnable success, final OnFailedRunnable failed) {
        // A null failed argument becomes a no-op callback, so errors from lazy loads started by
        // getPagingModel are silently dropped.
        final OnFailedRunnable failedCallback;
        if (failed == null) {
            failedCallback = new OnFailedRunnable() {
                @Override
                public void run() {
                }
            };
        } else {
            failedCallback = failed;
        }

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    IndexHomeFragment_.this.pagingModel = HomePagingModel_.getModel_(context, query, tag, extra, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    IndexHomeFragment_.this.pagingModel.modelInit_(query, tag, extra);
                    if (success != null) {
                        success.run();
                    }
                } catch (Throwable throwable) {
                    if (failedCallback != null) {
                        failedCallback.onFailed(throwable);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    }
                }

            }
        });
    }

    /**
     * Same lazy pattern as getPagingModel but keyed only by category id. For example, c_id 12
     * gives the query "cid=12" under tag "secondHome". It returns null until the background load
     * has finished.
     */
    public SecondHomeModel_ getSecondHomeModel() {
        if (this.homeModel == null) {
            this.loadSecondHomeModel(this.getActivity(), "cid=" + this.homeIndexCategoryBean.getC_id(), "secondHome", "", (Runnable) null, (OnFailedRunnable) null);
        }

        return this.homeModel;
    }

    /**
     * Mirror of loadPagingModel that writes homeModel instead of pagingModel.
     */
    void loadSecondHomeModel(final Context context, final String query, final String tag, final String extra, final Runnable success, final OnFailedRunnable failed) {
        final OnFailedRunnable failedCallback;
        if (failed == null) {
            failedCallback = new OnFailedRunnable() {
                @Override
                public void run() {
                }
            };
        } else {
            failedCallback = failed;
        }

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    IndexHomeFragment_.this.homeModel = SecondHomeModel_.getModel_(context, query, tag, extra, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    IndexHomeFragment_.this.homeModel.modelInit_(query, tag, extra);
                    if (success != null) {
                        success.run();
                    }
                } catch (Throwable throwable) {
                    if (failedCallback != null) {
                        failedCallback.onFailed(throwable);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    }
                }

            }
        });
    }

    /**
     * Order matters here. The holder's callbacks are built first, then its done and failed
     * runnables are handed to the background load, and execute is called last. On success the
     * spinner stops and the page is rendered; on failure the spinner stops and the generic error
     * toast is shown.
     */
    public void refresh() {
        LoadModelActionHolder_ holder = LoadModelActionHolder_.getInstance_(this.getActivity());
        // Receives the current pagingModel, which may still be null on the first refresh.
        holder.init(this.pagingModel);
        holder.build(new Runnable() {
            @Override
            public void run() {
                IndexHomeFragment_.this.stopRefreshing();
                IndexHomeFragment_.this.bindPagingData();
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                IndexHomeFragment_.this.stopRefreshing();
                ToastActionHolder_ toast = ToastActionHolder_.getInstance_(IndexHomeFragment_.this.getActivity());
                toast.init(R.string.toast_error_message);
                toast.build(null);
                toast.execute();
            }
        });
        // The query is rebuilt on every call from currentPage, sortName and sortType, so the page
        // set by renderPage decides what the next refresh fetches.
        this.loadPagingModel(this.getActivity(), "cid=" + this.homeIndexCategoryBean.getC_id() + "&page=" + this.currentPage + "&sort_name=" + this.sortName + "&sort_type=" + this.sortType, "secondTag", "", holder.getDone(), holder.getFailed());
        holder.execute();
    }

    @Override
    public void loadData() {
        this.refresh();
    }

    private void onViewReady() {
    }

    /**
     * Reached on the UI thread through bindPagingData. Code 1 is treated as success; any other
     * code shows the server's message as a toast.
     */
    public void renderPage() {
        if (this.pagingModel.getCode() == 1) {
            // currentPage becomes the page after the one returned. With getCurrentPage 3 and
            // getPageCount 5, currentPage becomes 4 and load-more stays on. With 5 of 5, load-more
            // is switched off.
            this.currentPage = this.pagingModel.getCurrentPage() + 1;
            if (this.pagingModel.getCurrentPage() >= this.pagingModel.getPageCount()) {
                this.recyclerView.setHasLoadMore(false);
            } else {
                this.recyclerView.setHasLoadMore(true);
            }

            // isLoadMore chooses between appending to the adapter's list and replacing it.
            if (this.isLoadMore) {
                this.adapter.addData(this.pagingModel.getList());
            } else {
                this.adapter.setData(this.pagingModel.getList());
            }
        } else {
            ToastActionHolder_ toast = ToastActionHolder_.getInstance_(this.getActivity());
            toast.init(this.pagingModel.getMsg());
            toast.build(null);
            toast.execute();
        }

    }

    public void refreshSecondHome() {
        LoadModelActionHolder_ holder = LoadModelActionHolder_.getInstance_(this.getActivity());
        holder.init(this.homeModel);
        // Only a success runnable is supplied. Unlike refresh, no failure runnable is given, so
        // this path shows no error toast.
        holder.build(new Runnable() {
            @Override
            public void run() {
                IndexHomeFragment_.this.bindHomeIndex();
            }
        }, null);
        this.loadSecondHomeModel(this.getActivity(), "cid=" + this.homeIndexCategoryBean.getC_id(), "secondHome", "", holder.getDone(), holder.getFailed());
        holder.execute();
    }

    @Override
    public void loadHomeIndex() {
        this.refreshSecondHome();
    }

    /**
     * Writes arguments under the same keys that readArguments reads. build always creates an
     * IndexHomeFragment_ carrying the accumulated bundle.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, IndexHomeFragment> {

        public IndexHomeFragment build() {
            IndexHomeFragment_ fragment_ = new IndexHomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ setCategoryBean(HomeIndexPlatformBean_ categoryBean) {
            this.args.putSerializable("homeIndexCategoryBean", categoryBean);
            return this;
        }

        public FragmentBuilder_ setPosition(int position) {
            this.args.putInt("position", position);
            return this;
        }

        public FragmentBuilder_ setType(int type) {
            this.args.putInt("type", type);
            return this;
        }
    }
}
