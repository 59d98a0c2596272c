/*
 * Shows a paged list of orders from OrderNoneModel_, fetched with the session uid and ticket, with
 * pull-to-refresh, load-more and a notice bar. onCreate swaps in its own view notifier and creates
 * the adapter. onViewCreated then triggers the view lookups and click bindings. loadData runs
 * loadOrderList, which fetches a page in the background and, through LoadModelActionHolder_
 * callbacks, replaces or appends the adapter data. pageIndex holds the page to fetch, and
 * loadingMore chooses between append and refresh. The background task writes model and the
 * callbacks read it.
 */
package com.sellero.shop.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.shop.R;
import com.sellero.shop.adapter.OrderNoPayAdapter_;
import com.sellero.shop.rpc.OrderNoneModel_;
import com.sellero.shop.rpc.bean.NoPayOrderBean;
import com.sellero.shop.rpc.bean.OrderNoneBean;
import com.sellero.shop.session.UserSession;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoFrameLayout;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderNoneFragment4_ extends OrderNoneFragment4 implements HasViews, OnViewChangedListener {
    /**
     * Swapped in during onCreate. It collects this fragment as a listener and later fires
     * onViewChanged.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    private View rootView;
    private Button freeLookButton;
    private ImageView closeButton;
    /**
     * The notice layout again, held as AutoFrameLayout so it can get its own click listener.
     */
    private AutoFrameLayout noticeFrame;

    @Override
    public void onCreate(Bundle bundle) {
        // Makes this notifier current, so the listener registered in initInjection goes into it.
        // The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        this.initInjection(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null while no view exists.
        return (this.rootView == null ? null : this.rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_order_none_layout is used only when the parent class returns no view.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_order_none_layout, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every view reference, including the clickable ones. The next onViewChanged
        // assigns them again.
        this.rootView = null;
        this.swipeRefreshLayout = null;
        this.recyclerView = null;
        this.emptyView = null;
        this.noticeLayout = null;
        this.noticeText = null;
        this.freeLookButton = null;
        this.closeButton = null;
        this.noticeFrame = null;
    }

    private void initInjection(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // Created before super.onCreate, so the parent's onCreate already has the adapter. model
        // starts null, so the first getModel call starts a load.
        adapter = OrderNoPayAdapter_.create(getActivity());
        model = null;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment, which finds the views and attaches the listeners.
        this.injectionHelper.notifyViewChanged((HasViews) this);
    }

    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeRefreshLayout = (SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf);
        recyclerView = (RecyclerViewFinal) hasViews.findViewById(R.id.recyclerView);
        emptyView = (View) hasViews.findViewById(R.id.emptyView);
        noticeLayout = (View) hasViews.findViewById(R.id.flNotice);
        noticeText = (TextView) hasViews.findViewById(R.id.tvNotice);
        // The free-look button and the close icon get listeners only when they are present in the
        // layout; missing ones stay null.
        View view0 = hasViews.findViewById(R.id.noorder_freelook);
        View view1 = hasViews.findViewById(R.id.imgClose);
        if (view0 != null) {
            this.freeLookButton = ((Button) view0);
            this.freeLookButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    OrderNoneFragment4_.this.openMainFragment();
                }
            });
        }
        if (view1 != null) {
            this.closeButton = ((ImageView) view1);
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    OrderNoneFragment4_.this.hideNotice();
                }
            });
        }
        // noticeLayout is cast to AutoFrameLayout here, so the flNotice view must be that type.
        if (noticeLayout != null) {
            this.noticeFrame = ((AutoFrameLayout) noticeLayout);
            this.noticeFrame.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    OrderNoneFragment4_.this.startChat2();
                }
            });
        }
        // Runs after all lookups and listeners are in place.
        this.initViews();
    }

    /**
     * A null model starts a background load and returns at once, so the first call still returns
     * null. Each call made while model is still null starts another load.
     */
    public OrderNoneModel_ getModel() {
        if (model == null) {
            // With uid 5, ticket t and pageIndex 2, the query is uid=5&ticket=t&page=2, passed
            // with the string "conment" as the second argument.
            loadModel(getActivity(), "uid=" + UserSession.getUid() + "&ticket=" + UserSession.getTicket() + "&page=" + ((((Object) (this.pageIndex)) != null) ? (((Object) (pageIndex)) + "") : (""))
                    , "conment", "", null, null);
        }
        return model;
    }

    /**
     * Fetches and inits an OrderNoneModel_ on a worker thread, stores it in model and then runs
     * done on that same thread. Any throwable from fetch or init goes to failed, or to a no-op
     * when failed is null. done is not run after a failure.
     */
    void loadModel(final Context context, final String query, final String sort, final String filter, final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable finalFailed = (failed != null) ? failed : (new OnFailedRunnable() {
            @Override
            public void run() {

            }
        });
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0l, "") {
            @Override
            public void execute() {
                try {
                    OrderNoneModel_ loaded = OrderNoneModel_.getModel_(context, query, sort, filter, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    loaded.modelInit_(query, sort, filter);
                    model = loaded;
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable error) {
                    if (finalFailed != null) finalFailed.onFailed(error);
                    else
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                }
            }
        };
        BackgroundExecutor.execute(task);
    }

    /**
     * Loads the page in pageIndex and hands the result to the adapter. A failure ends whichever
     * indicator is active and toasts the generic error string.
     */
    public void loadOrderList() {


        new Runnable() {

            ArrayList<NoPayOrderBean> orders;
            List<OrderNoneBean> resultList;


            @Override
            public void run() {
                {
                    LoadModelActionHolder_ holder_ = LoadModelActionHolder_.getInstance_(getActivity());
                    holder_.init(model);
                    holder_.build(new Runnable() {
                        @Override
                        public void run() {

                            // All handling, including the toast for a non-1 code, is skipped once
                            // onDestroyView has cleared recyclerView.
                            if (recyclerView != null) {
                                if (model.getCode() == 1) {
                                    // The next page follows the one just returned. For example,
                                    // currentPage 3 and pageCount 3 set pageIndex to 4 and turn
                                    // load-more off, while currentPage 2 of 3 leaves load-more on.
                                    pageIndex = model.getCurrentPage() + 1;
                                    if (model.getCurrentPage() >= model.getPageCount()) {
                                        recyclerView.setHasLoadMore(false);
                                    } else {
                                        recyclerView.setHasLoadMore(true);
                                    }
                                    orders = new ArrayList<>();
                                    resultList = model.getResult();
                                    // A null result list gives an empty page rather than an error.
                                    // On a refresh, that clears the adapter.
                                    if (resultList != null) {
                                        orders.addAll(model.getResult());
                                    }
                                    // loadingMore appends the page and ends load-more. Otherwise
                                    // the page replaces the data and the refresh indicator stops.
                                    if (loadingMore) {
                                        adapter.addData(orders);
                                        recyclerView.onLoadMoreComplete();
                                    } else {
                                        // On a refresh the notice is shown first, and the check
                                        // below hides it again if the adapter ends up empty.
                                        noticeLayout.setVisibility(View.VISIBLE);
                                        adapter.setData(orders);
                                        if (swipeRefreshLayout != null) {
                                            swipeRefreshLayout.onRefreshComplete();
                                        }
                                    }
                                    // Checked after both branches, so the notice also hides when
                                    // an append leaves the adapter with no items.
                                    if (adapter.getItemCount() == 0) {
                                        noticeLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    {
                                        ToastActionHolder_ holder_ = ToastActionHolder_.getInstance_(getActivity());
                                        holder_.init(model.getMsg());
                                        // For a non-1 code, the indicators are ended in the
                                        // toast's build callback rather than directly here.
                                        holder_.build(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (loadingMore) {
                                                    recyclerView.onLoadMoreComplete();
                                                } else {
                                                    if (swipeRefreshLayout != null) {
                                                        swipeRefreshLayout.onRefreshComplete();
                                                    }
                                                }
                                            }
                                        });
                                        holder_.execute();
                                    }
                                }
                            }
                        }
                    }, new OnFailedRunnable() {

                        @Override
                        public void run() {
                            // recyclerView is null-checked here as well, since this callback can
                            // arrive after onDestroyView.
                            if (loadingMore) {
                                if (recyclerView != null) {
                                    recyclerView.onLoadMoreComplete();
                                }
                            } else {
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.onRefreshComplete();
                                }
                            }
                            {
                                ToastActionHolder_ holder_ = ToastActionHolder_.getInstance_(getActivity());
                                holder_.init(R.string.toast_error_message);
                                holder_.build(null);
                                holder_.execute();
                            }
                        }
                    });
                    // pageIndex is concatenated directly here. The holder's done and failed
                    // runnables go to the background load, so the handlers above fire when it
                    // ends.
                    loadModel(getActivity(), "uid=" + UserSession.getUid() + "&ticket=" + UserSession.getTicket() + "&page=" + pageIndex
                            , "conment", "", holder_.getDone(), holder_.getFailed());
                    holder_.execute();
                }
            }
        }.run();

    }

    /**
     * Override of loadData that runs loadOrderList, so any load requested through loadData fetches
     * the page currently in pageIndex.
     */
    @Override
    public void loadData() {
        loadOrderList();
    }

    private void doNothing() {
    }

    public static class FragmentBuilder_ extends FragmentBuilder {
        @Override
        public OrderNoneFragment4 build() {
            return createFragment();
        }

        /**
         * Creates the concrete fragment and attaches the builder's arguments. build delegates
         * here.
         */
        public OrderNoneFragment4 createFragment() {
            OrderNoneFragment4_ fragment_ = new OrderNoneFragment4_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
