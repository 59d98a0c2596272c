/*
 * Fragment subclass that wires the goods list screen into its lifecycle. onCreate reads the bundle
 * arguments into the inherited fields and registers the fragment for view binding. onCreateView
 * supplies the layout, and onViewCreated triggers onViewChanged, which looks up the toolbar, list,
 * empty and button views by id, hooks the refresh button and calls initViews. The display methods
 * post their work to the UI thread and skip it once viewDestroyed is set. The nested
 * FragmentBuilder_ creates instances whose arguments use the same keys.
 */
package com.sellero.shop.fragment.goods;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.SubjectBean;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Registers the fragment under the route goods_show_linear and declares gridRow an int parameter,
 * matching the getInt read in injectArguments.
 */
@Router(
        value = "goods_show_linear",
        intParams = "gridRow"
)
public final class GoodsLinearShowFragment_ extends GoodsLinearShowFragment implements HasViews, OnViewChangedListener {
    /**
     * These keys must match the literals used in injectArguments and FragmentBuilder_.
     */
    public static final String ARG_TITLE = "title";
    public static final String ARG_HEADER_TYPE = "headerType";
    public static final String ARG_TYPE = "type";
    public static final String ARG_JUMP_TYPE = "jumpType";
    public static final String ARG_JUMP_IMAGE = "jumpImage";
    public static final String ARG_DETAIL = "detail";
    public static final String ARG_GRID_ROW = "gridRow";
    /**
     * Backs findViewById; null before onCreateView and after onDestroyView.
     */
    private View rootView;
    private Button button;
    /**
     * Collects listeners registered while it is the current notifier in onCreate, and notifies
     * them from onViewCreated.
     */
    private final OnViewChangedNotifier viewTracker = new OnViewChangedNotifier();
    /**
     * Starts true so display calls made before the view exists are dropped; volatile because
     * lifecycle callbacks write it and posted tasks read it.
     */
    private volatile boolean viewDestroyed = true;

    public GoodsLinearShowFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing viewTracker as the current notifier makes the registerOnViewChangedListener
        // call inside initFromBundle attach this fragment to it; the previous notifier is put back
        // afterwards. Arguments and errorMessage are set before super.onCreate so the parent
        // already sees them.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewTracker);
        this.initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null when there is no view, which leaves the matching fields null in
        // onViewChanged.
        return this.rootView == null?null:this.rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent wins; only when it returns null is the layout inflated, with
        // attachToRoot false because the fragment manager adds the view to the container itself.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if(this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_goods_show_linear, container, false);
        }

        // Cleared here, so posted display tasks run only while a view exists.
        this.viewDestroyed = false;
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops every view reference so the destroyed hierarchy is not held, and sets
        // viewDestroyed so already posted display tasks skip their work.
        super.onDestroyView();
        this.rootView = null;
        this.toolbar = null;
        this.swipeRefresh = null;
        this.recyclerView = null;
        this.emptyView = null;
        this.refreshButton = null;
        this.emptyImage = null;
        this.shareButton = null;
        this.viewDestroyed = true;
    }

    private void initFromBundle(Bundle savedInstanceState) {
        // getActivity must be non-null here, which holds because this runs from onCreate.
        Resources resources = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.injectArguments();
        this.errorMessage = resources.getString(R.string.toast_error_message);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on each listener registered in onCreate, here this fragment, passing
        // it as the view source.
        this.viewTracker.notifyViewChanged(this);
    }

    public static GoodsLinearShowFragment_.FragmentBuilder_ newBuilder() {
        return new GoodsLinearShowFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through findViewById above; an id missing from the layout leaves its
        // field null.
        super.toolbar = (Toolbar)hasViews.findViewById(R.id.toolbar);
        super.swipeRefresh = (SwipeRefreshLayoutFinal)hasViews.findViewById(R.id.srlf);
        super.recyclerView = (RecyclerViewFinal)hasViews.findViewById(R.id.recyclerView);
        super.emptyView = hasViews.findViewById(R.id.emptyView);
        super.refreshButton = hasViews.findViewById(R.id.btnRefresh);
        super.emptyImage = (ImageView)hasViews.findViewById(R.id.imgEmpty);
        super.shareButton = (ImageView)hasViews.findViewById(R.id.share);
        // The view with id btnRefresh must be a Button for this cast; without that view no click
        // listener is set.
        if(this.refreshButton != null) {
            this.button = (Button)this.refreshButton;
            this.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsLinearShowFragment_.this.refresh2();
                }
            });
        }

        // Runs last so initViews sees every bound field.
        initViews();
    }

    private void injectArguments() {
        // Only keys present in the bundle overwrite fields, so a missing key keeps the parent's
        // default; with no arguments nothing changes.
        Bundle args_ = this.getArguments();
        if(args_ != null) {
            if(args_.containsKey("title")) {
                super.title = args_.getString("title");
            }

            if(args_.containsKey("headerType")) {
                super.headerType = args_.getString("headerType");
            }

            if(args_.containsKey("type")) {
                super.type = args_.getString("type");
            }

            if(args_.containsKey("jumpType")) {
                super.jumpType = args_.getString("jumpType");
            }

            if(args_.containsKey("jumpImage")) {
                super.jumpImage = args_.getString("jumpImage");
            }

            if(args_.containsKey("detail")) {
                super.detail = args_.getString("detail");
            }

            if(args_.containsKey("gridRow")) {
                super.gridRow = args_.getInt("gridRow");
            }
        }

    }

    @Override
    public void showMessage(final String message) {
        // Posts to the UI thread with no delay so callers on background threads can reach the
        // view. The check happens when the task runs, not when it is posted, so a view destroyed
        // in between skips the call. The display methods below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if(!GoodsLinearShowFragment_.this.viewDestroyed) {
                    GoodsLinearShowFragment_.super.showMessage(message);
                }

            }
        }, 0L);
    }

    @Override
    public void hideLoading() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if(!GoodsLinearShowFragment_.this.viewDestroyed) {
                    GoodsLinearShowFragment_.super.hideLoading();
                }

            }
        }, 0L);
    }

    @Override
    public void setLoadMoreEnabled(final boolean enabled) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if(!GoodsLinearShowFragment_.this.viewDestroyed) {
                    GoodsLinearShowFragment_.super.setLoadMoreEnabled(enabled);
                }

            }
        }, 0L);
    }

    @Override
    public void showGoodsList(final List<HomeGoodsItemsBean> goodsList) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if(!GoodsLinearShowFragment_.this.viewDestroyed) {
                    GoodsLinearShowFragment_.super.showGoodsList(goodsList);
                }

            }
        }, 0L);
    }

    @Override
    public void showGoodsListPage(final List<HomeGoodsItemsBean> goodsList, final int pageSize) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if(!GoodsLinearShowFragment_.this.viewDestroyed) {
                    GoodsLinearShowFragment_.super.showGoodsListPage(goodsList, pageSize);
                }

            }
        }, 0L);
    }

    @Override
    public void showSubject(final SubjectBean subjectBean) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if(!GoodsLinearShowFragment_.this.viewDestroyed) {
                    GoodsLinearShowFragment_.super.showSubject(subjectBean);
                }
            }
        }, 0L);
    }

    @Override
    public void appendGoods(final List<HomeGoodsItemsBean> goodsList, final boolean hasMore) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if(!GoodsLinearShowFragment_.this.viewDestroyed) {
                    GoodsLinearShowFragment_.super.appendGoods(goodsList, hasMore);
                }

            }
        }, 0L);
    }

    @Override
    public void setToolbarIcon(@DrawableRes final int icon, final boolean isShowRefreshButton) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if(!GoodsLinearShowFragment_.this.viewDestroyed) {
                    GoodsLinearShowFragment_.super.setToolbarIcon(icon, isShowRefreshButton);
                }

            }
        }, 0L);
    }

    /**
     * Collects arguments in the inherited args bundle using the same literal keys injectArguments
     * reads; for example gridRow(3) stores int 3 under gridRow, which getInt then returns.
     */
    public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder<GoodsLinearShowFragment_.FragmentBuilder_, GoodsLinearShowFragment> {
        public FragmentBuilder_() {
        }

        @Override
        public GoodsLinearShowFragment build() {
            // build and createFragment give the same result.
            return this.createFragment();
        }

        public GoodsLinearShowFragment createFragment() {
            // The instance is this subclass, so the lifecycle and UI-thread overrides above take
            // effect.
            GoodsLinearShowFragment_ fragment_ = new GoodsLinearShowFragment_();
            fragment_.setArguments(this.args);
            return fragment_;
        }

        public GoodsLinearShowFragment_.FragmentBuilder_ title(String title) {
            this.args.putString("title", title);
            return this;
        }

        public GoodsLinearShowFragment_.FragmentBuilder_ headerType(String headerType) {
            this.args.putString("headerType", headerType);
            return this;
        }

        public GoodsLinearShowFragment_.FragmentBuilder_ type(String type) {
            this.args.putString("type", type);
            return this;
        }

        public GoodsLinearShowFragment_.FragmentBuilder_ jumpType(String jumpType) {
            this.args.putString("jumpType", jumpType);
            return this;
        }

        public GoodsLinearShowFragment_.FragmentBuilder_ jumpImage(String jumpImage) {
            this.args.putString("jumpImage", jumpImage);
            return this;
        }

        public GoodsLinearShowFragment_.FragmentBuilder_ detail(String detail) {
            this.args.putString("detail", detail);
            return this;
        }

        public GoodsLinearShowFragment_.FragmentBuilder_ gridRow(int gridRow) {
            this.args.putInt("gridRow", gridRow);
            return this;
        }
    }
}
