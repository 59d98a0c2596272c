/*
 * A subclass of LiveListFragment that wires its views, arguments and list loading into the
 * fragment lifecycle. onCreate reads the "data" argument and creates the adapter; onCreateView
 * inflates a fallback layout when needed; onViewCreated causes onViewChanged to bind the view
 * fields and call setUpViews. loadLiveList starts a background load of LiveAllModel_ for the
 * current category and page; on success it stops refreshing and renders through onDataLoaded, and
 * on failure it stops refreshing and shows a toast. contentChanged_ is true whenever no view
 * exists, so late load callbacks skip work that needs a view.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.shop.R;
import com.sellero.shop.adapter.LiveCategoryAdapter_;
import com.sellero.shop.rpc.LiveAllModel_;
import com.sellero.shop.rpc.bean.item.LiveCategoryItemsBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

public final class LiveListFragment_ extends LiveListFragment implements HasViews, OnViewChangedListener {

    /**
     * Must equal the key used by readArguments and by FragmentBuilder_.withData.
     */
    public static final String ARG_DATA = "data";
    private final OnViewChangedNotifier delegate = new OnViewChangedNotifier();
    private View rootView_;
    private volatile boolean contentChanged_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during init attach to this fragment's delegate; the previous
        // notifier is put back afterwards so other components keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(delegate);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because rootView_ is null
        // then.
        return (rootView_ == null ? null : rootView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the superclass supplies no view, the fallback layout is inflated without attaching
        // it, since the fragment manager adds the returned view to the container.
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_main_index_home_layout, container, false);
        }
        // Marks the view as live, which lets renderList and stopRefreshing act.
        contentChanged_ = false;
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references and sets contentChanged_ so that a load finishing after this
        // point skips rendering and stopping the refresh.
        rootView_ = null;
        refreshLayout = null;
        recyclerView = null;
        emptyView = null;
        emptyImage = null;
        emptyText = null;
        contentChanged_ = true;
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        adapter = LiveCategoryAdapter_.create(this.getActivity());
        // Leaves the model unset, so the first getLiveAllModel call starts a load.
        liveAllModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged with this fragment as the finder, which looks views up in rootView_.
        delegate.notifyViewChanged((HasViews) this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.refreshLayout = ((SwipeRefreshLayoutFinal) finder.findViewById(R.id.srlf));
        this.recyclerView = ((RecyclerViewFinal) finder.findViewById(R.id.dataList));
        this.emptyView = finder.findViewById(R.id.emptyView);
        this.emptyImage = ((ImageView) finder.findViewById(R.id.imgEmpty));
        this.emptyText = ((TextView) finder.findViewById(R.id.tvEmptyTitle));
        // Runs only after every view field above is assigned.
        setUpViews();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // Same key that FragmentBuilder_.withData writes.
            if (args.containsKey("data")) {
                data = ((LiveCategoryItemsBean) args.getSerializable("data"));
            }
        }
    }


    @Override
    void renderList() {
        if (!contentChanged_)
            onDataLoaded();
    }


    @Override
    void stopRefreshing() {
        if (!contentChanged_)
            super.stopRefreshing();
    }

    public LiveAllModel_ getLiveAllModel() {
        // Starts a background load when the model is unset and returns the field as it stands at
        // that moment, which stays null until the task assigns it. For data id 7 on page 2 the
        // query is "cate=7&page=2"; with no data it is "cate=&page=2".
        if (this.liveAllModel == null)
            loadModel(getActivity(),
                    "cate=" + (data == null ? "" : (data.getId() + "")) + "" +
                            "&page=" + currentPage + "",
                    "liveAll", "", null, null);

        return this.liveAllModel;
    }

    void loadModel(final Context context, final String query, final String orderBy, final String uniqueKey, final Runnable listener, final OnFailedRunnable failed) {
        final OnFailedRunnable failedRunnable;
        // A missing failure handler is replaced with one whose run does nothing.
        if (failed != null) {
            failedRunnable = failed;
        } else {
            failedRunnable = new OnFailedRunnable() {
                @Override
                public void run() {
                }
            };
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The model is fetched and then initialised with the same query, orderBy and
                    // uniqueKey before the listener runs, all on the executor's task.
                    LiveListFragment_.this.liveAllModel = LiveAllModel_.getModel_(context, query, orderBy, uniqueKey, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    LiveListFragment_.this.liveAllModel.modelInit_(query, orderBy, uniqueKey);
                    if (listener != null) {
                        listener.run();
                    }

                } catch (final Throwable e) {
                    if (failedRunnable != null) {
                        // Any Throwable from fetching, initialising or the listener goes to
                        // onFailed.
                        failedRunnable.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    public void loadLiveList() {
        LoadModelActionHolder_ holder__ = LoadModelActionHolder_.getInstance_(getActivity());
        holder__.init(liveAllModel);
        // On success it stops refreshing and then renders; on failure it stops refreshing and
        // shows the generic error toast.
        holder__.build(new Runnable() {
            @Override
            public void run() {
                stopRefreshing();
                renderList();
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                stopRefreshing();
                ToastActionHolder_ holder__ = ToastActionHolder_.getInstance_(getActivity());
                holder__.init(R.string.toast_error_message);
                holder__.build(null);
                holder__.execute();
            }
        });
        // loadModel gets the holder's done and failed callbacks and runs one of them after the
        // load finishes or throws.
        loadModel(getActivity(),
                "cate=" + (data == null ? "" : (data.getId() + "")) + "" +
                        "&page=" + currentPage + "",
                "liveAll", "", holder__.getDone(), holder__.getFailed());
        holder__.execute();
    }

    @Override
    public void loadData() {
        loadLiveList();
    }

    private void reset() {
    }

    public void onDataLoaded() {
        // Code 1 is the success path; any other code shows the model's message as a toast.
        if (liveAllModel.getCode() == 1) {
            // The page advances only on success, so the next request asks for the following page.
            currentPage += 1;
            // A load-more appends to the adapter, while a refresh replaces its data.
            if (loadingMore) {
                adapter.addData(liveAllModel.getList());
            } else {
                adapter.setData(liveAllModel.getList());
            }
            // Example: after the increment, currentPage 4 with pageCount 3 turns load-more off.
            recyclerView.setHasLoadMore(currentPage <= liveAllModel.getPageCount());
        } else {
            ToastActionHolder_ holder__ = ToastActionHolder_.getInstance_(getActivity());
            holder__.init(liveAllModel.getMsg());
            holder__.build(null);
            holder__.execute();
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, LiveListFragment> {

        /**
         * Always creates LiveListFragment_, even though the return type is LiveListFragment.
         */
        public LiveListFragment build() {
            LiveListFragment_ fragment_ = new LiveListFragment_();
            // The arguments are attached before the fragment is returned, so readArguments finds
            // them in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ withData(LiveCategoryItemsBean data) {
            // The bean is stored under the "data" key, the one readArguments reads back.
            args.putSerializable("data", data);
            return this;
        }

    }
}
