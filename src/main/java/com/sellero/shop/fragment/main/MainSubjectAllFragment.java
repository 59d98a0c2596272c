/*
 * Gives HomeIndexFragment its lifecycle wiring, its argument handling and two background loads.
 * onCreate reads the arguments into inherited fields and creates the adapter. onViewCreated
 * triggers onViewChanged, which finds the refresh layout and list and then calls initViews. The
 * paged goods model and the banner model each load on a background executor through a load action
 * whose done and failed callbacks post work to the UI thread. Each posted task is skipped once
 * viewDestroyed is set. A nested builder packs the arguments into a Bundle and creates the
 * fragment.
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
import com.sellero.shop.rpc.bean.HomeIndexCategoryBean_;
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

public final class MainSubjectAllFragment
        extends HomeIndexFragment
        implements HasViews, OnViewChangedListener {
    private View rootView;
    /**
     * Collects the view-changed listeners registered during onCreate; onViewCreated notifies it.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    public static final String ARG_HOME_INDEX_CATEGORY_BEAN = "homeIndexCategoryBean";
    public static final String ARG_POSITION = "position";
    public static final String ARG_TYPE = "type";
    public static final String ARG_ALL_TID = "allTid";
    public static final String ARG_CID = "cid";
    /**
     * Starts true and is false only between onCreateView and onDestroyView; it is volatile because
     * UI tasks posted from background callbacks read it.
     */
    private volatile boolean viewDestroyed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is installed, the registration made in initFragment goes to this
        // fragment's helper; restoring the previous notifier afterwards keeps later registrations
        // out of it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Runs before super.onCreate, so the arguments, adapter and reset models are in place
        // first.
        initFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Dropping the view references and raising viewDestroyed makes any UI task still queued
        // skip its work instead of touching a dead view.
        swipeRefresh = null;
        recyclerView = null;
        viewDestroyed = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout itself when the superclass returns no view.
        if ((rootView == null)) {
            rootView = inflater.inflate(R.layout.fragment_main_index_home_layout, container, false);
        }
        viewDestroyed = false;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leads to onViewChanged, which binds swipeRefresh and recyclerView and then calls
        // initViews, so initViews always sees both views assigned.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because rootView is null then.
        return (rootView == null)?null:rootView.findViewById(id);
    }

    private void initFragment(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.restoreArguments();
        adapter = GoodsAdapter_.create(getActivity());
        // Both models start null, so the getters and load methods below create them on first use.
        pagingModel = null;
        bannerModel = null;
    }

    public static MainSubjectAllFragmentArgsBuilder newBuilder() {
        return new MainSubjectAllFragmentArgsBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeRefresh = (SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf);
        recyclerView = (RecyclerViewFinal) hasViews.findViewById(R.id.dataList);
        {
            this.initViews();
        }
    }

    private void restoreArguments() {
        Bundle args = getArguments();
        if ((args!= null)) {
            if (args.containsKey(ARG_HOME_INDEX_CATEGORY_BEAN)) {
                // Only keys that are present overwrite a field. Several keys land in fields with
                // other names: position goes to categoryId, type to offset, and allTid to title.
                category = ((HomeIndexCategoryBean_) args.getSerializable(ARG_HOME_INDEX_CATEGORY_BEAN));
            }
            if (args.containsKey(ARG_POSITION)) {
                categoryId = args.getInt(ARG_POSITION);
            }
            if (args.containsKey(ARG_TYPE)) {
                offset = args.getInt(ARG_TYPE);
            }
            if (args.containsKey(ARG_ALL_TID)) {
                title = args.getString(ARG_ALL_TID);
            }
            if (args.containsKey(ARG_CID)) {
                cid = args.getString(ARG_CID);
            }
        }
    }

    @Override
    void showData() {
        // Posted to the UI thread with no delay because handlePagingResult changes the adapter and
        // the list.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                if (!viewDestroyed) {
                    handlePagingResult();
                }
            }
        }, 0L);
    }

    @Override
    void showBanner() {
        // Like showData, this check and call run on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                if (!viewDestroyed) {
                    MainSubjectAllFragment.super.showBanner();
                }
            }
        }, 0L);
    }

    @Override
    void stopRefreshing() {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                if (!viewDestroyed) {
                    MainSubjectAllFragment.super.stopRefreshing();
                }
            }
        }, 0L);
    }

    public HomePagingModel_ getPagingModel() {
        if (pagingModel == null) {
            // Starts a background load and returns at once, so a first call still returns null.
            // With cid 12 and page 1, the query reads cid=12&page=1&sort_name= followed by
            // sortName and &sort_type= followed by sortType.
            this.loadPagingModel(getActivity(), ((("cid=" + cid) + "&page=") + currentPage) + "&sort_name=" + sortName + "&sort_type=" + sortType, "secondTag", "", null,  null);
        }
        return pagingModel;
    }

    void loadPagingModel(final Context context, final String query, final String modelId, final String dataKey, final Runnable done, final OnFailedRunnable failed) {
        // A null handler is replaced by a no-op, so errors always reach a handler object.
        final OnFailedRunnable failedRunnable = (failed != null)?failed:new OnFailedRunnable() {
            public void run() {
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    // The model is fetched with the modelId secondTag and assigned on the
                    // background thread. It is then initialised, and only after that does done
                    // run.
                    pagingModel = HomePagingModel_.getModel_(context, query, modelId, dataKey, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    pagingModel.modelInit_(query, modelId, dataKey);
                    if (done!= null) {
                        done.run();
                    }
                } catch (Throwable error) {
                    if (failedRunnable!= null) {
                        failedRunnable.onFailed(error);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                    }
                }
            }

        });
    }

    public SecondHomeModel_ getSecondHomeModel() {
        if (bannerModel == null) {
            this.loadSecondHomeModel(getActivity(), ("cid=" + cid), "secondHome", "", null,  null);
        }
        return bannerModel;
    }

    void loadSecondHomeModel(final Context context, final String query, final String modelId, final String dataKey, final Runnable done, final OnFailedRunnable failed) {
        final OnFailedRunnable failedRunnable = (failed != null)?failed:new OnFailedRunnable() {
            public void run() {
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    // The banner model is fetched the same way under modelId secondHome, with only
                    // cid in its query.
                    bannerModel = SecondHomeModel_.getModel_(context, query, modelId, dataKey, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    bannerModel.modelInit_(query, modelId, dataKey);
                    if (done!= null) {
                        done.run();
                    }
                } catch (Throwable error) {
                    if (failedRunnable!= null) {
                        failedRunnable.onFailed(error);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                    }
                }
            }

        });
    }

    public void startPagingLoad() {
        LoadModelActionHolder_ loadModel = LoadModelActionHolder_.getInstance_(getActivity());
        // The action holder supplies the done and failed callbacks that loadPagingModel runs after
        // the background work.
        loadModel.init(pagingModel);
        // On success the data is shown first and then the refresh stops. On failure the refresh
        // stops and the generic error toast appears. Each of these UI steps is posted to the UI
        // thread.
        loadModel.build(new Runnable() {
            public void run() {
                showData();
                stopRefreshing();
            }
        }, new OnFailedRunnable() {
            public void run() {
                stopRefreshing();
                ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
                toast.init(R.string.toast_error_message);
                toast.build(null);
                toast.execute();
            }
        });
        // Builds the same query string as getPagingModel, so currentPage and the sort fields must
        // be set before this call.
        loadPagingModel(getActivity(), ((("cid=" + cid) + "&page=") + currentPage) + "&sort_name=" + sortName + "&sort_type=" + sortType, "secondTag", "", loadModel.getDone(), loadModel.getFailed());
        loadModel.execute();
    }

    @Override
    public void loadData() {
        startPagingLoad();
    }

    private void doNothing() {
    }

    public void handlePagingResult() {
        // Reached only through showData on the UI thread. A code of 1 updates the next-page
        // counter, turns load-more off when the current page has reached the page count, and
        // appends or replaces the data depending on loadingMore. Any other code shows the server
        // message.
        if ((pagingModel.getCode()== 1)) {
            currentPage = (pagingModel.getCurrentPage() + 1);
            if ((pagingModel.getCurrentPage() >= pagingModel.getPageCount())) {
                recyclerView.setHasLoadMore(false);
            } else {
                recyclerView.setHasLoadMore(true);
            }
            if (loadingMore) {
                adapter.addData(pagingModel.getList());
            } else {
                adapter.setData(pagingModel.getList());
            }
        } else {
            ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
            toast.init(pagingModel.getMsg());
            toast.build(null);
            toast.execute();
        }
    }

    public void startSecondHomeLoad() {
        LoadModelActionHolder_ loadModel = LoadModelActionHolder_.getInstance_(getActivity());
        loadModel.init(bannerModel);
        loadModel.build(new Runnable() {
            public void run() {
                // The banner is shown only for a code of 1; a failure has no handler here, so it
                // shows nothing.
                if ((bannerModel.getCode()== 1)) {
                    showBanner();
                }
            }
        }, null);
        loadSecondHomeModel(getActivity(), ("cid=" + cid), "secondHome", "", loadModel.getDone(), loadModel.getFailed());
        loadModel.execute();
    }

    @Override
    public void loadBanner() {
        startSecondHomeLoad();
    }

    public static class MainSubjectAllFragmentArgsBuilder
            extends FragmentBuilder<MainSubjectAllFragmentArgsBuilder, HomeIndexFragment> {

        /**
         * Creates the concrete fragment but returns it typed as HomeIndexFragment, with the
         * collected arguments attached.
         */
        public HomeIndexFragment build() {
            MainSubjectAllFragment fragment = new MainSubjectAllFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public MainSubjectAllFragmentArgsBuilder putHomeIndexCategoryBean(HomeIndexCategoryBean_ arg) {
            args.putSerializable(ARG_HOME_INDEX_CATEGORY_BEAN, arg);
            return this;
        }

        public MainSubjectAllFragmentArgsBuilder putPosition(int arg) {
            args.putInt(ARG_POSITION, arg);
            return this;
        }

        public MainSubjectAllFragmentArgsBuilder putType(int arg) {
            args.putInt(ARG_TYPE, arg);
            return this;
        }

        public MainSubjectAllFragmentArgsBuilder putAllTid(String arg) {
            args.putString(ARG_ALL_TID, arg);
            return this;
        }

        public MainSubjectAllFragmentArgsBuilder putCid(String arg) {
            args.putString(ARG_CID, arg);
            return this;
        }

        /**
         * Stored under literal keys that have no ARG_ constants.
         */
        public MainSubjectAllFragmentArgsBuilder searchKeyword(String searchKeyword) {
            args.putString("searchKeyword", searchKeyword);
            return this;
        }

        public MainSubjectAllFragmentArgsBuilder searchOrder(String searchOrder) {
            args.putString("searchOrder", searchOrder);
            return this;
        }

    }

}
