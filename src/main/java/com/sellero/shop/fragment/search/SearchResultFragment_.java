/*
 * Fragment subclass that adds argument reading, view binding and UI-thread dispatch to the search
 * result screen. onCreate reads the title and type arguments while a private view-change notifier
 * is installed. onCreateView inflates the layout if the parent returns no view, and onViewCreated
 * then fires onViewChanged, which binds the toolbar, list, empty-state and root views before
 * calling initToolbar. onDestroyView clears those references and marks the view detached.
 * hideLoading and showSellers post to the UI thread and drop the call while detached.
 */
package com.sellero.shop.fragment.search;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.shop.R;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Registers the fragment under the route name "search_result" for the activity router library.
 */
@com.github.mzule.activityrouter.annotation.Router("search_result")
public final class SearchResultFragment_ extends SearchResultFragment implements HasViews, OnViewChangedListener {

    public static final String KEY_TITLE = "title";
    public static final String KEY_TYPE = "type";

    private View rootView2;

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    /**
     * Starts true, so work posted before onCreateView, or after onDestroyView, is skipped.
     */
    private volatile boolean viewDetached = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is installed only around initAnnotations and super.onCreate, so
        // this fragment registers with annotationHelper. The previous notifier is then put back.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null both before onCreateView and after onDestroyView, because it searches only
        // the stored root view.
        return (rootView2 == null ? null : rootView2.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView2 = super.onCreateView(inflater, container, savedInstanceState);
        // A null result means the parent supplies no view. The layout is then inflated without
        // attaching it, because the fragment manager attaches it to the container.
        if (rootView2 == null) {
            rootView2 = inflater.inflate(R.layout.fragment_search_result_layout, container, false);
        }
        viewDetached = false;
        return rootView2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and every bound view lets the old hierarchy be released while the
        // fragment instance itself lives on. onViewChanged binds them again for the next view.
        rootView2 = null;

        toolbar = null;
        swipeRefresh = null;
        recyclerView = null;
        emptyView = null;
        emptyText = null;
        emptyIcon = null;
        rootView = null;
        viewDetached = true;
    }

    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before super.onCreate, so the parent already sees title and type
        // there.
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated, so the view fields are still null inside
        // super.onViewCreated and are bound only by this notification.
        annotationHelper.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews viewLike) {
        // Each lookup goes through the findViewById above, so an id missing from the layout leaves
        // its field null.
        toolbar = ((Toolbar) viewLike.findViewById(R.id.toolbar));
        swipeRefresh = ((SwipeRefreshLayoutFinal) viewLike.findViewById(R.id.srlf));
        recyclerView = ((RecyclerViewFinal) viewLike.findViewById(R.id.dataList));
        emptyView = ((View) viewLike.findViewById(R.id.emptyView));
        emptyText = ((TextView) viewLike.findViewById(R.id.tvEmptyTitle));
        emptyIcon = ((ImageView) viewLike.findViewById(R.id.imgEmpty));
        rootView = ((View) viewLike.findViewById(R.id.allRoot));
        // initToolbar is called only after toolbar has been bound.
        initToolbar();
    }

    private void readArguments() {
        Bundle args_ = getArguments();
        // A key absent from the bundle leaves title or type at its current value.
        if (args_ != null) {
            if (args_.containsKey(KEY_TITLE)) {
                title = args_.getString(KEY_TITLE);
            }
            if (args_.containsKey(KEY_TYPE)) {
                type = args_.getString(KEY_TYPE);
            }
        }
    }

    @Override
    public void hideLoading() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The check happens when the task runs, not when it is posted. A view destroyed in
                // between makes the call a no-op.
                if (!viewDetached) {
                    SearchResultFragment_.super.hideLoading();
                }
            }
        }, 0L);
    }

    @Override
    public <T> void showSellers(final List<T> items, final int pageCount) {
        // items and pageCount are captured as final, so the deferred task passes on exactly the
        // values it was given.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (!viewDetached) {
                    SearchResultFragment_.super.showSellers(items, pageCount);
                }
            }
        }, 0L);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SearchResultFragment> {

        @Override
        public SearchResultFragment build() {
            // Always creates this subclass, so the hooks above run. The builder's argument bundle
            // becomes the fragment's arguments.
            SearchResultFragment_ fragment_ = new SearchResultFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ setTitle(String title) {
            // Uses the same key that readArguments checks. setType below does the same.
            args.putString(KEY_TITLE, title);
            return this;
        }

        public FragmentBuilder_ setType(String type) {
            args.putString(KEY_TYPE, type);
            return this;
        }
    }
}
