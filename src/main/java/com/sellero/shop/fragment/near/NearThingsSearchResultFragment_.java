/*
 * Drives the near-things search result screen. In onCreate it creates an AppPrefs_ into apiClient,
 * the adapter and the searchKey argument. It inflates a fallback layout, then binds views and
 * their click and editor listeners once the view exists. Results load through a server model: a
 * query built from searchKey, order_way, currentPage and the city in AppGlobals is sent by
 * requestModel on a background thread, and LoadModelActionHolder_ callbacks handle the outcome.
 * showResults and finishLoading are moved to the UI thread and dropped while the view is not
 * ready. FragmentBuilder_ writes the searchKey argument that onCreate reads.
 */
package com.sellero.shop.fragment.near;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.NearShopsListAdapter_;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.NearThingsSearchModel_;
import com.sellero.shop.rpc.bean.NearThingsSearchData;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Registers this fragment under the route name near_things_search_result for the ActivityRouter
 * library.
 */
@com.github.mzule.activityrouter.annotation.Router("near_things_search_result")
public final class NearThingsSearchResultFragment_ extends NearThingsSearchResultFragment implements HasViews, OnViewChangedListener {

    /**
     * The builder and readSearchKeyArgument both use this same literal key.
     */
    public static final String ARG_SEARCH_KEY = "searchKey";
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private View rootView;
    private TextView cancelButton;
    private EditText searchInput;
    /**
     * False only between onCreateView and onDestroyView. The UI-thread runnables in showResults
     * and finishLoading check it so they do not call the parent while views are cleared.
     */
    private volatile boolean viewNotReady = true;
    private ImageView refreshButton;

    /**
     * Finder used by onViewChanged. It looks ids up under rootView and returns null before
     * onCreateView or after onDestroyView.
     */
    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that the registerOnViewChangedListener call inside
        // initInjected attaches to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // initInjected runs before super.onCreate, so searchKey, apiClient and the adapter are
        // already set when the parent's onCreate runs.
        initInjected(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the parent supplies no view, the default layout is inflated without attaching it to
        // the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_near_things_search_result_layout, container, false);
        }
        viewNotReady = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference bound in onViewChanged so the destroyed hierarchy is not kept
        // alive. It also marks the view as not ready for pending UI tasks.
        rootView = null;
        searchEditText = null;
        indicator = null;
        refreshLayout = null;
        recyclerView = null;
        emptyView = null;
        locationText = null;
        viewNotReady = true;
    }

    private void initInjected(Bundle savedInstanceState) {
        apiClient = new AppPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readSearchKeyArgument();
        adapter = NearShopsListAdapter_.create(getActivity());
        // searchModel starts null, so the first loadSearchModel call builds and sends a request.
        searchModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged with this fragment as the finder. This works because rootView was
        // set in onCreateView.
        viewNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Optional views are null-checked before listeners are attached. initViews runs last, after
     * every view field is bound.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        searchEditText = ((EditText) finder.findViewById(R.id.tvSearch));
        indicator = ((MagicIndicator) finder.findViewById(R.id.magicIndicator));
        refreshLayout = ((SwipeRefreshLayoutFinal) finder.findViewById(R.id.srlf));
        recyclerView = ((RecyclerViewFinal) finder.findViewById(R.id.recyclerView));
        emptyView = finder.findViewById(R.id.emptyView);
        locationText = ((TextView) finder.findViewById(R.id.tvAddress));
        final TextView cancelView = (TextView) finder.findViewById(R.id.tvCancel);
        final ImageView refreshButton = (ImageView) finder.findViewById(R.id.imgRefresh);
        if (cancelView != null) {
            cancelButton = cancelView;
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reloadData();
                }
            });
        }
        if (refreshButton != null) {
            this.refreshButton = refreshButton;
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateLocation();
                }
            });
        }
        if (searchEditText != null) {
            this.searchInput = searchEditText;
            // The listener always returns true, consuming every editor action after passing the
            // text view and action id to onSearchAction.
            searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    onSearchAction(textView, i);
                    return true;
                }
            });
        }
        initViews();
    }

    private void readSearchKeyArgument() {
        Bundle args = getArguments();
        // searchKey is only overwritten when the argument is present. A missing argument leaves
        // the field's initial value.
        if (args != null && args.containsKey("searchKey")) {
            searchKey = args.getString("searchKey");
        }
    }

    @Override
    void showResults(final NearThingsSearchData data) {
        // Posted with no delay. The runnable checks viewNotReady on the UI thread when it runs, so
        // results that arrive after onDestroyView are discarded.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (!viewNotReady) {
                    NearThingsSearchResultFragment_.super.showResults(data);
                }
            }
        }, 0L);
    }

    @Override
    void finishLoading() {
        // Same UI-thread hop and readiness check as showResults.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (!viewNotReady) {
                    NearThingsSearchResultFragment_.super.finishLoading();
                }
            }
        }, 0L);
    }

    /**
     * Returns the cached model. The first call only starts an asynchronous request, so it can
     * still return null until the background task assigns searchModel.
     */
    public NearThingsSearchModel_ loadSearchModel() {
        if (searchModel == null) {
            // searchKey is URI-encoded, other values are joined as-is, and a null searchKey becomes
            // "null". Example: key "tea", order_way "auto", currentPage 1 give
            // "content=tea&order_way=auto&page=1&current-area=...".
            // AppGlobals.localCity must be non-null.
            String querySting = "content=" + Uri.encode(searchKey) + "&order_way=" + order_way+"&page="+currentPage
                    +"&current-area="+ AppGlobals.cityName
                    +"&area="+AppGlobals.localCity.getCityId()
                    +"&lng="+AppGlobals.localCity.getLng()
                    +"&lat="+AppGlobals.localCity.getLat();
            requestModel(getActivity(), querySting, "search", "", null, null);
        }
        return this.searchModel;
    }


    void requestModel(final Context context, final String query, final String module, final String params, final Runnable doneCallback, final OnFailedRunnable onFailedCallback) {

        // When no failure callback is passed, an empty handler is used instead.
        final OnFailedRunnable failedCallback = (onFailedCallback != null ? onFailedCallback : new OnFailedRunnable() {
            @Override
            public void run() {
                // No default behavior
            }
        });

        // Model creation and modelInit_ run on a background thread, so doneCallback runs there
        // too, not on the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // The field is assigned before modelInit_ and before doneCallback, so a
                    // callback that reads searchModel sees the new instance.
                    searchModel = NearThingsSearchModel_.getModel_(context, query, module, params, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    searchModel.modelInit_(query, module, params);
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

    public void loadSearchResults2() {
        // Order matters: configure the load action and its callbacks, then start the background
        // request with the action's done and failed runnables, then execute the action.
        LoadModelActionHolder_ modelAction = LoadModelActionHolder_.getInstance_(getActivity());
        // Here searchModel may still be null or the previous instance. The done runnable reads the
        // field again after requestModel has replaced it.
        modelAction.init(searchModel);
        modelAction.build(new Runnable() {
            @Override
            public void run() {
                // Code 1 counts as success, and non-null data is shown. Any other code shows the
                // model's message as a toast. finishLoading runs on both paths.
                if (searchModel.getCode() == 1) {
                    if (searchModel.getData() != null) {
                        showResults(searchModel.getData());
                    }
                } else {
                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(NearThingsSearchResultFragment_.this.getActivity());
                    toastAction.init(searchModel.getMsg());
                    toastAction.build(null);
                    toastAction.execute();
                }
                finishLoading();
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                // On failure a generic error toast is shown, and finishLoading is deferred to the
                // toast's callback.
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
        // This is the same query as loadSearchModel. For example, searchKey "green tea" is encoded
        // by Uri.encode to "green%20tea", while order_way and currentPage are appended unencoded.
        String querySting = "content=" + Uri.encode(searchKey) + "&order_way=" + order_way+"&page="+currentPage
                +"&current-area="+ AppGlobals.cityName
                +"&area="+AppGlobals.localCity.getCityId()
                +"&lng="+AppGlobals.localCity.getLng()
                +"&lat="+AppGlobals.localCity.getLat();
        // The background task runs one of the action's done or failed runnables after the model
        // request completes or throws.
        requestModel(getActivity(), querySting, "search", "", modelAction.getDone(), modelAction.getFailed());
        modelAction.execute();
    }

    @Override
    public void loadSearchResults() {
        loadSearchResults2();
    }

    /**
     * Builder for new instances. searchKey stores the argument that readSearchKeyArgument reads
     * back in onCreate.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, NearThingsSearchResultFragment> {
        @Override
        public NearThingsSearchResultFragment build() {
            // Returns a new NearThingsSearchResultFragment_ that carries the builder's args
            // Bundle.
            return newFragment();
        }

        public NearThingsSearchResultFragment newFragment() {
            NearThingsSearchResultFragment_ fragment_ = new NearThingsSearchResultFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ searchKey(String searchKey) {
            args.putString("searchKey", searchKey);
            return this;
        }

    }

}
