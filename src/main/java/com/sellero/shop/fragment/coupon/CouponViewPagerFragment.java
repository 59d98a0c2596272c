/*
 * Concrete fragment on top of CouponListFragment that loads one page of coupons and binds its list
 * views. The layout comes from the parent's onCreateView, or is inflated here if that returns
 * null. Four views are then bound through an OnViewChangedNotifier before initViews runs, and the
 * position and type arguments are read into initialPage and pageOffset. loadCoupons builds a query
 * from uid, state and page, loads the model on a background thread, and then either shows the
 * coupons or rolls back a load-more's page and finishes loading. Results are posted back to the
 * main thread and dropped while viewNotCreated is true; onCreateView clears that flag and
 * onDestroyView sets it again.
 */
package com.sellero.shop.fragment.coupon;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.shop.R;
import com.sellero.shop.rpc.CouponViewPagerModel;
import com.sellero.shop.rpc.CouponViewPagerModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoLinearLayout;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponViewPagerFragment extends CouponListFragment implements HasViews, OnViewChangedListener {

    /**
     * Argument key for the page position.
     */
    public static final String ARG_POSITION = "position";

    /**
     * Argument key for the type; readArguments copies its value into pageOffset.
     */
    public static final String ARG_TYPE = "type";

    @Override
    void finishLoading(){

        // Posting with zero delay lets the background load call this safely. The viewNotCreated
        // check runs when the task runs, so a view destroyed after posting is skipped.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                if (!viewNotCreated) {
                    CouponViewPagerFragment.super.finishLoading();
                }
            }
        }, 0L);
    }


    @Override
    public void showCoupons(final CouponViewPagerModel model) {
        // Same posting and view check as finishLoading, so the parent only touches list views that
        // still exist.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {

                if (!viewNotCreated) {
                    CouponViewPagerFragment.super.showCoupons(model);
                }
            }
        }, 0L);
    }

    /**
     * Starts a load only when no model is held, then returns at once. couponModel is assigned
     * later on the background thread, so this returns null until that assignment happens. With no
     * callbacks given, errors reach the default handler below.
     */
    public CouponViewPagerModel_ getModel(){
        if (this.couponModel == null) {
            this.loadModel(getActivity(), "uid=" + uid + "&state=" + state + "&page=" + page, "couponviewpager", "", null, null);
        }
        return couponModel;
    }

    /**
     * Loads the model off the main thread. thenDone and the failure callback both run on that
     * background thread. Without thenFailed, errors go to a handler that finishes loading and
     * steps a load-more's page back.
     */
    void loadModel(final Context context, final String query, final String modelName, final String action, final java.lang.Runnable thenDone, OnFailedRunnable thenFailed){
        final OnFailedRunnable failedCallback;

        if (thenFailed != null) {
            failedCallback = thenFailed;
        } else {
            // Default failure path. If a load-more of page 3 fails, page drops back to 2, so the
            // next load-more asks for page 3 again.
            failedCallback = new OnFailedRunnable() {
                @Override
                public void run() {
                    if (loadingMore) page--;
                    finishLoading();
                }
            };
        }

        // Task with empty id and serial and zero delay, so it is queued right away off the main
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // The new model replaces couponModel before modelInit_ and thenDone run, so
                    // thenDone reads the fresh instance.
                    couponModel = CouponViewPagerModel_.getModel_(context, query, modelName, action, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    couponModel.modelInit_(query, modelName, action);

                    if (thenDone != null) {
                        thenDone.run();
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




    /**
     * Order matters: the holder is set up with the current model, given the done Runnable, wired
     * into loadModel through its done and failed callbacks, and only then executed. The Runnable
     * reads the couponModel field when it runs, after loadModel has replaced it.
     */
    public void loadCoupons2() {
        LoadModelActionHolder_ actionHolder = LoadModelActionHolder_.getInstance_(getActivity());

        actionHolder.init(this.couponModel);

        Runnable builder = new Runnable() {
            @Override
            public void run() {
                // A code of 1 is treated as success; any other code rolls back a load-more page
                // the same way as a failure.
                if (couponModel.getCode() == 1) {
                    showCoupons(couponModel);
                } else {
                    if (loadingMore) page--;
                    finishLoading();
                }
            }
        };

        actionHolder.build(builder,null);

        this.loadModel(getActivity(), "uid=" + uid + "&state=" + state + "&page=" + page, "couponviewpager", "", actionHolder.getDone(), actionHolder.getFailed());

        actionHolder.execute();
    }


    @Override
    public void loadCoupons(){
        loadCoupons2();
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CouponViewPagerFragment() {
    }

    /**
     * Kept from onCreateView until onDestroyView; findViewById searches only inside it.
     */
    private View rootView;
    /**
     * Volatile so tasks posted from other threads see the latest lifecycle state.
     */
    private volatile boolean viewNotCreated = true;
    /** Internal modification of onCreate */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The fragment's own notifier is swapped in so that initialize registers this fragment
        // with it. The previous notifier is restored after super.onCreate.
        final OnViewChangedNotifier oldViewNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldViewNotifier);
    }

    /** Lookup a view */
    @Override
    public View findViewById(final int id) {
        // Returns null before onCreateView and after onDestroyView.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    /** Change behaviour of onCreateView */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflated without attaching (false) because the fragment manager adds the returned
            // view to the container.
            rootView = inflater.inflate(R.layout.fragment_coupon_view_layout, container, false);
        }
        viewNotCreated = false;
        return rootView;
    }

    /** Change behaviour of onDestroyView */
    @Override
    public void onDestroyView() {
        // Views are released and the flag is reset, so tasks still queued from a load skip the
        // parent's UI work.
        super.onDestroyView();
        this.rootView = null;
        this.swipeRefresh = null;
        this.emptyView = null;
        this.footerLayout = null;
        this.recyclerView = null;
        viewNotCreated = true;
    }

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    private void initialize(final Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();

        // Starting without a model makes getModel trigger a fresh load.
        this.couponModel = null;
    }


    @Override
    public void onViewCreated(final View rootView, final Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Fires onViewChanged only after the parent's onViewCreated has finished.
        annotationHelper.notifyViewChanged(this);
    }

    public static CouponViewPagerFragmentBuilder builder() {
        return new CouponViewPagerFragmentBuilder();
    }

    /** Binds the views once they are available. */
    @Override
    public void onViewChanged(final HasViews hasViews) {
        // Each id must exist in the inflated layout with the cast type. initViews is called only
        // after all four fields are set.
        this.swipeRefresh = ((SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf));
        this.emptyView = ((ImageView) hasViews.findViewById(R.id.iv_nothing));
        this.footerLayout = ((AutoLinearLayout) hasViews.findViewById(R.id.all_no_have_evaluation));
        this.recyclerView = ((RecyclerViewFinal) hasViews.findViewById(R.id.recyclerview));
        this.initViews();
    }

    /**
     * A missing bundle or key leaves initialPage or pageOffset at whatever value it already had.
     */
    private void readArguments() {
        final Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(ARG_POSITION)) {
                this.initialPage = args.getInt(ARG_POSITION);
            }
            if (args.containsKey(ARG_TYPE)) {
                this.pageOffset = args.getInt(ARG_TYPE);
            }
        }
    }

    /**
     * For example, builder().withPosition(2).withType(1).build() yields a fragment whose onCreate
     * sets initialPage to 2 and pageOffset to 1. It is typed as CouponListFragment.
     */
    public static class CouponViewPagerFragmentBuilder extends FragmentBuilder<CouponViewPagerFragmentBuilder, CouponListFragment> {

        /**
         * Build the Fragment associated with this builder.
         * @return the Fragment associated with this builder.
         */
        @Override
        public CouponListFragment build() {
            CouponViewPagerFragment fragment_ = new CouponViewPagerFragment();
            fragment_.setArguments(args);
            return fragment_;
        }

        public CouponViewPagerFragmentBuilder withPosition(final int position) {
            args.putInt(ARG_POSITION, position);
            return this;
        }
        public CouponViewPagerFragmentBuilder withType(final int type) {
            args.putInt(ARG_TYPE, type);
            return this;
        }
    }
}
