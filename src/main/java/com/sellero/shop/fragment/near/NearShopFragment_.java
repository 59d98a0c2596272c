/*
 * Lists the sellers of one category. onCreate reads the category_id and title arguments and
 * creates the adapter, and onViewChanged binds the toolbar, list, refresh layout and empty view
 * before calling initViews. loadData runs loadCategories, which fetches a
 * CityWideSellerCategoryModel_ on a background thread and passes its data and page count to
 * showSellers. showSellers and finishLoading are posted to the UI thread and skipped while
 * viewNotReady is true, which is the case before onCreateView and after onDestroyView. The
 * background fetch and the UI callbacks share sellerModel.
 */
package com.sellero.shop.fragment.near;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.HomeNearListAdapter_;
import com.sellero.shop.db.bean.LocalCacheShopDbModel_;
import com.sellero.shop.rpc.CityWideSellerCategoryModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@com.github.mzule.activityrouter.annotation.Router("near_shop")
public final class NearShopFragment_ extends NearShopFragment implements HasViews, OnViewChangedListener {

    public static final String ARG_CATEGORY_ID = "category_id";
    public static final String ARG_TITLE = "title";
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private View rootView;
    /**
     * Starts true, so list updates that arrive before the view exists are dropped.
     */
    private volatile boolean viewNotReady = true;

    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While viewNotifier is current, the registration in initInjected attaches this fragment
        // to it. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initInjected(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflates fragment_near_category_list_layout unattached only when the base class
            // returns no view.
            rootView = inflater.inflate(R.layout.fragment_near_category_list_layout, container, false);
        }
        viewNotReady = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the view fields and setting viewNotReady stops showSellers and finishLoading
        // tasks that are still queued from touching the old views.
        super.onDestroyView();
        rootView = null;
        toolbar = null;
        recyclerView = null;
        swipeRefresh = null;
        emptyView = null;
        viewNotReady = true;
    }

    private void initInjected(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        adapter = HomeNearListAdapter_.create(getActivity());
        // sellerModel starts null, so the first loadCategoryModel call starts a fetch.
        sellerModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged through viewNotifier, which binds the fields and then calls
        // initViews.
        viewNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        toolbar = ((Toolbar) finder.findViewById(R.id.toolbar));
        recyclerView = ((RecyclerViewFinal) finder.findViewById(R.id.dataList));
        swipeRefresh = ((SwipeRefreshLayoutFinal) finder.findViewById(R.id.srlf));
        // emptyView is kept as a plain View, so any view type at R.id.emptyView works.
        emptyView = finder.findViewById(R.id.emptyView);
        initViews();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing key leaves categoryId or title at its previous value.
            if (args.containsKey(ARG_CATEGORY_ID)) {
                categoryId = args.getString(ARG_CATEGORY_ID);
            }
            if (args.containsKey(ARG_TITLE)) {
                title = args.getString(ARG_TITLE);
            }
        }
    }

    @Override
    void finishLoading() {
        // Posted to the UI thread because it is reached from the load callbacks. viewNotReady is
        // checked when the task runs, not when it is queued.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (!viewNotReady) {
                    NearShopFragment_.super.finishLoading();
                }
            }
        }, 0L);
    }

    @Override
    void showSellers(final List<LocalCacheShopDbModel_> sellers, final int pageCount) {
        // sellers and pageCount are captured as final and applied only if a view still exists when
        // the task runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (!viewNotReady) {
                    NearShopFragment_.super.showSellers(sellers, pageCount);
                }
            }
        }, 0L);
    }

    /**
     * Loads lazily. requestModel assigns sellerModel only when its background task finishes, so
     * the first call returns null. The page requested is the value of currentPage at the time of
     * the call.
     */
    public CityWideSellerCategoryModel_ loadCategoryModel() {
        if (sellerModel == null) {
            // Example: categoryId "12" and currentPage 1 give
            // "category_id=12&page=1&current-area=...". Values are joined as-is, and null becomes
            // "null". AppGlobals.localCity must be non-null.
            String querySting = "category_id=" + categoryId + "&page=" + currentPage
                    + "&current-area=" + AppGlobals.cityName
                    + "&area=" + AppGlobals.localCity.getCityId()
                    + "&lng=" + AppGlobals.localCity.getLng()
                    + "&lat=" + AppGlobals.localCity.getLat();
            requestModel(getActivity(), querySting, "sellerCategory", "", null, null);
        }
        return this.sellerModel;
    }


    void requestModel(final Context context, final String query, final String module, final String params, final Runnable doneCallback, final OnFailedRunnable onFailedCallback) {

        // If no handler is given, a no-op handler is used, so a request without onFailedCallback
        // ignores failures.
        final OnFailedRunnable failedCallback = (onFailedCallback != null ? onFailedCallback : new OnFailedRunnable() {
            @Override
            public void run() {
                // No default behavior
            }
        });

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // getModel_ and modelInit_ get the same query, the "sellerCategory" module and
                    // params. sellerModel is set on this thread before doneCallback runs, and any
                    // Throwable goes to failedCallback.
                    sellerModel = CityWideSellerCategoryModel_.getModel_(context, query, module, params, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    sellerModel.modelInit_(query, module, params);
                    if (doneCallback != null) {
                        doneCallback.run();
                    }
                } catch (Throwable e) {
                    if (failedCallback != null) {
                        failedCallback.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });

    }

    public void loadCategories() {
        LoadModelActionHolder_ modelAction = LoadModelActionHolder_.getInstance_(getActivity());
        // The action is given sellerModel as it is now, which may be null or an earlier page. The
        // new fetch is started by requestModel below and reports through getDone and getFailed.
        modelAction.init(sellerModel);
        modelAction.build(new Runnable() {
            @Override
            public void run() {
                // A code of 1 counts as success, and any other code shows the server message in a
                // toast. finishLoading runs on both paths, so the loading state always ends.
                if (sellerModel.getCode() == 1) {
                    showSellers(sellerModel.getData(), sellerModel.getPageCount());
                } else {
                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(NearShopFragment_.this.getActivity());
                    toastAction.init(sellerModel.getMsg());
                    toastAction.build(null);
                    toastAction.execute();
                }
                finishLoading();
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                // On failure a generic error toast is shown, and finishLoading runs from the
                // toast's build callback.
                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                toastAction.init(R.string.toast_error_message);
                toastAction.build(new Runnable() {
                    @Override
                    public void run() {
                        finishLoading();
                    }
                });
                toastAction.execute();
            }
        });
        // Uses the same format as loadCategoryModel. For example, categoryId "12" and currentPage
        // 2 give "category_id=12&page=2&...", so paging depends on currentPage being set before
        // this call.
        String querySting = "category_id=" + categoryId + "&page=" + currentPage
                + "&current-area=" + AppGlobals.cityName
                + "&area=" + AppGlobals.localCity.getCityId()
                + "&lng=" + AppGlobals.localCity.getLng()
                + "&lat=" + AppGlobals.localCity.getLat();
        requestModel(getActivity(), querySting, "sellerCategory", "", modelAction.getDone(), modelAction.getFailed());
        // execute is called only after requestModel has started the background fetch with this
        // action's callbacks.
        modelAction.execute();
    }

    @Override
    public void loadData() {
        loadCategories();
    }

    /**
     * The builder puts values under ARG_CATEGORY_ID and ARG_TITLE, the same keys readArguments
     * reads, and returns a NearShopFragment_ typed as the base class.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, NearShopFragment> {
        @Override
        public NearShopFragment build() {
            return newFragment();
        }

        public NearShopFragment newFragment() {
            NearShopFragment_ fragment_ = new NearShopFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ categoryId(String categoryId) {
            args.putString(ARG_CATEGORY_ID, categoryId);
            return this;
        }

        public FragmentBuilder_ title(String title) {
            args.putString(ARG_TITLE, title);
            return this;
        }


    }

}
