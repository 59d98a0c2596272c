/*
 * Extends HomeIndexCategoryListFragment with view binding, argument restore and background loading
 * of one category's paged goods list. onCreate installs a view notifier, restores the category
 * bean, position, type and cid from the arguments, and creates the adapter. onViewCreated then
 * binds the refresh layout and the list and calls initViews. loadGoods builds a query from the
 * category and the paging state, loads a HomePagingModel_ on a background thread and, when the
 * load finishes, posts handleLoadResult and finishLoading to the UI thread. Those posted tasks do
 * nothing once viewDetached is true, so a result that arrives after onDestroyView touches no view.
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
import com.sellero.shop.adapter.GoodsShowAdapter_;
import com.sellero.shop.rpc.HomePagingModel_;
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

/**
 * Adds view lookup, argument restore and background page loading on top of
 * HomeIndexCategoryListFragment. The FragmentBuilder_ below stores arguments that restoreArguments reads
 * back during onCreate.
 */
public final class HomeIndexCategoryListFragment_ extends HomeIndexCategoryListFragment implements HasViews, OnViewChangedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView. findViewById and onViewChanged look up
     * views through it.
     */
    private View rootView;

    /**
     * Returns null while no view exists, so a lookup before onCreateView or after onDestroyView
     * gives null instead of throwing.
     */
    @Override
    public View findViewById(int i) {
        return rootView == null ? null : rootView.findViewById(i);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply its own view, and the fixed layout is inflated only when it
        // returns null. attachToRoot is false because the fragment manager adds the returned view
        // to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_index_home_layout, container, false);
        }
        // Cleared here so that tasks posted by handleResult and finishLoading run again for the
        // new view.
        viewDetached = false;
        return rootView;
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the view references lets the old views be collected. Setting viewDetached to
		// true makes any task still queued on the UI thread skip its work.
		rootView = null;
		swipeRefresh = null;
        recyclerView = null;
		viewDetached = true;
	}
	
    public static final String ARG_CATEGORY_BEAN = "homeIndexCategoryBean";

    public static final String ARG_POSITION = "position";

    public static final String ARG_TYPE = "type";

    public static final String ARG_CID = "cid";

    /**
     * Starts as true, so UI tasks posted before the first onCreateView do nothing. It is volatile
     * because lifecycle callbacks write it and posted tasks read it.
     */
    private volatile boolean viewDetached = true;
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initInjection registers this fragment with whichever notifier is current, so
        // injectionHelper is swapped in first. The previous notifier is put back after
        // super.onCreate. onViewCreated later fires injectionHelper, which calls onViewChanged.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the superclass sees its view before onViewChanged
        // binds the fields and calls initViews.
        injectionHelper.notifyViewChanged(this);
    }

    public static HomeIndexCategoryListFragment_.FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields are set before initViews runs so that it can use them. An id missing from
        // the layout leaves its field null.
        swipeRefresh = (SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf);
        recyclerView = (RecyclerViewFinal) hasViews.findViewById(R.id.dataList);
        initViews();
    }

    /**
     * Reads each ARG_* key only when it is present, so a missing key keeps the field's current
     * value. The bean is cast back from the Serializable that the builder stored.
     */
    private void restoreArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            boolean containsValue;
            containsValue = arguments.containsKey(ARG_CATEGORY_BEAN);
            if (containsValue) {
                this.homeIndexCategoryBean = ((HomeIndexCategoryBean_) arguments
                        .getSerializable(ARG_CATEGORY_BEAN));
            }
            containsValue = arguments.containsKey(ARG_POSITION);
            if (containsValue) {
                this.position = arguments.getInt(ARG_POSITION);
            }
            containsValue = arguments.containsKey(ARG_TYPE);
            if (containsValue) {
                this.type = arguments.getInt(ARG_TYPE);
            }
            containsValue = arguments.containsKey(ARG_CID);
            if (containsValue) {
                this.cid = arguments.getString(ARG_CID);
            }
        }
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreArguments();
        // Needs the activity, which is attached by the time onCreate runs.
        this.adapter = GoodsShowAdapter_.newInstance(getActivity());
        // Null means not loaded yet, so getPagingModel starts a load on first access.
        this.pagingModel = null;
    }

    @Override
    void handleResult() {
        // The done callback may run on the background thread that loaded the model. The result is
        // therefore posted to the UI thread with no delay before any view is touched.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (!viewDetached) {
                    handleLoadResult();
                }
            }
        }, 0);
    }

    @Override
    void finishLoading() {
        // Posted to the UI thread like handleResult. The superclass version runs only while a view
        // exists.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (!viewDetached) {
                    HomeIndexCategoryListFragment_.super.finishLoading();
                }
            }
        }, 0);
    }

    /**
     * On a background thread, builds the model with getModel_, stores it in pagingModel,
     * initialises it with the same query, action and fields, then runs doneRunnable. A throwable
     * from any of these steps goes to failedRunnable, which is replaced by an empty handler when
     * null.
     */
    void loadModel(Context ctx, String query,
            String refreshValue, String fields, Runnable doneRunnable,
            OnFailedRunnable failedRunnable) {
        final Context context = ctx;
        final String compoundQuery = query;
        final String refresh = refreshValue;
        final String parameters = fields;
        final Runnable onDone = doneRunnable;
        final OnFailedRunnable onFailed;
        if (failedRunnable != null)
            onFailed = failedRunnable;
        else
            onFailed = new OnFailedRunnable() {
                @Override
                public void run() {
                }
            };
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    pagingModel = HomePagingModel_.getModel_(context,
                            compoundQuery, refresh, parameters, Arrays.asList(
                            Annotation.class, Model.class, ServerModel.class));
                    pagingModel.modelInit_(compoundQuery, refresh, parameters);
                    if (onDone != null)
                        onDone.run();
                } catch (Throwable throwable) {
                    if (onFailed != null)
                        onFailed.onFailed(throwable);
                    else
                        Thread.getDefaultUncaughtExceptionHandler()
                                .uncaughtException(Thread.currentThread(),
                                        throwable);
                }
            }
        };
        BackgroundExecutor.execute(task);
    }

    /**
     * Starts a background load when pagingModel is null and returns the field as it stands,
     * without waiting for that load to finish.
     */
    public HomePagingModel_ getPagingModel() {
        if (pagingModel == null)
            loadModel(getActivity(), "pid=" + this.homeIndexCategoryBean.getP_id()
                            + "&cid=" + this.cid + "&id="
                            + this.homeIndexCategoryBean.getCat_id() + "&page=" + currentPage
                            + "&order=" + categoryFilter, "goodslist", "", null,
                    null);
        return pagingModel;
    }

    /**
     * The action's done and failed callbacks are passed to loadModel, so they fire when the
     * background load ends. homeIndexCategoryBean must be non-null here.
     */
    public void loadGoods() {
        LoadModelActionHolder_ action = LoadModelActionHolder_.getInstance_(getActivity());
        // The action receives the current pagingModel before loadModel replaces the field on the
        // background thread.
        action.init(pagingModel);
        action.build(
                new Runnable() {
                    public void run() {
                        handleResult();
                        finishLoading();
                    }
                }, new OnFailedRunnable() {
                    public void run() {
                        finishLoading();

                        ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                        toastAction.init(R.string.toast_error_message);
                        toastAction.build(null);
                        toastAction.execute();
                    }
                });
        // With p_id 7, cid 12, cat_id 3, currentPage 1 and categoryFilter 0, the query is
        // pid=7&cid=12&id=3&page=1&order=0, sent with action goodslist.
        loadModel(getActivity(), "pid=" + homeIndexCategoryBean.getP_id() + "&cid=" + cid + "&id=" + homeIndexCategoryBean.getCat_id() + "&page=" + currentPage + "&order=" + categoryFilter, "goodslist", "", action.getDone(), action.getFailed());
        // Executed after loadModel has queued the background task whose callbacks are this
        // action's done and failed runnables.
        action.execute();
    }

    @Override
    public void requestData() {
        // Delegates to loadGoods, which reads currentPage and categoryFilter at call time.
        this.loadGoods();
    }

    public void handleLoadResult() {
        // Code 1 marks success. Any other code shows the server's message and leaves currentPage,
        // the list and load-more unchanged.
        if (pagingModel.getCode() == 1) {
            // Example: current page 3 of 5 sets currentPage to 4 and keeps load-more on. Page 5 of 5
            // turns load-more off.
            currentPage = pagingModel.getCurrentPage() + 1;
            if (pagingModel.getCurrentPage() >= pagingModel.getPageCount())
                recyclerView.setHasLoadMore(false);
            else
                recyclerView.setHasLoadMore(true);
            // loadingMore decides between appending this page to the adapter and replacing the
            // adapter's data.
            if (loadingMore)
                adapter.addData(pagingModel.getList());
            else
                adapter.setData(pagingModel.getList());
        } else {
            ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
            toastAction.init(pagingModel.getMsg());
            toastAction.build(null);
            toastAction.execute();
        }
    }


    /**
     * build() returns a HomeIndexCategoryListFragment_, typed as its superclass. Each setter writes under
     * the ARG_* key that restoreArguments reads.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, HomeIndexCategoryListFragment> {

        @Override
        public HomeIndexCategoryListFragment build() {
            // setArguments stores the builder's Bundle on the new fragment, and onCreate reads it
            // back through restoreArguments.
            HomeIndexCategoryListFragment_ fragment_ = new HomeIndexCategoryListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public HomeIndexCategoryListFragment_.FragmentBuilder_ categoryBean(HomeIndexCategoryBean_ categoryBean) {
            args.putSerializable(HomeIndexCategoryListFragment_.ARG_CATEGORY_BEAN, categoryBean);
            return this;
        }

        public HomeIndexCategoryListFragment_.FragmentBuilder_ position(int position) {
            args.putInt(HomeIndexCategoryListFragment_.ARG_POSITION, position);
            return this;
        }

        public HomeIndexCategoryListFragment_.FragmentBuilder_ type(int type) {
            args.putInt(HomeIndexCategoryListFragment_.ARG_TYPE, type);
            return this;
        }

        public HomeIndexCategoryListFragment_.FragmentBuilder_ cid(String cid) {
            args.putString(HomeIndexCategoryListFragment_.ARG_CID, cid);
            return this;
        }

        public HomeIndexCategoryListFragment_.FragmentBuilder_ searchKeyword(String searchKeyword) {
            args.putString("searchKeyword", searchKeyword);
            return this;
        }
    }
}
