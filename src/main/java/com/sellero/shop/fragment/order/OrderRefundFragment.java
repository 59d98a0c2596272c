/*
 * Binds the refund and exchange order list to its views and pages refund orders from the server
 * into an adapter. onCreate installs viewHelper, registers this fragment as its listener and
 * creates the adapter before the superclass runs. After the view is created, onViewCreated
 * triggers onViewChanged, which looks up the views, wires three click handlers and then calls
 * initViews. loadData goes through loadRefundList, which builds success and failure callbacks and
 * starts loadModel on a background task that fills the shared model field. The superclass fields
 * refreshing and currentPage decide between appending and replacing rows and which page is
 * requested.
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

/**
 * 退换货
 */
public final class OrderRefundFragment extends RefundOrderFragment
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Holds the view returned by onCreateView; findViewById searches only inside it, and
     * onDestroyView clears it so lookups return null once the view is gone.
     */
    private View rootView;
    /**
     * Collects listeners registered during onCreate and calls them from onViewCreated, which is
     * how onViewChanged runs only after rootView exists.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs viewHelper as the current notifier so the registration made in initDependencies
        // lands on it; the previous notifier is put back once super.onCreate returns.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Runs before super.onCreate, so adapter is already set and model is already null while
        // the superclass code runs.
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Used by onViewChanged through HasViews; before onCreateView or after onDestroyView it
     * returns null, which is why the lookups there may give null.
     */
    public View findViewById(int id) {
        return (this.rootView == null) ? null : this.rootView.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply its own view; only when it returns null is the layout inflated
        // here, with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_none_layout, container, false);
        }
        return rootView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        // Every view reference is dropped here; recyclerView becoming null is what makes load
        // callbacks that finish later skip their list updates.
        this.refreshLayout = null;
        this.recyclerView = null;

        this.emptyView = null;
        this.tipView = null;
        this.tipText = null;
        this.freeLookButton = null;
        this.closeImageView = null;
        this.noticeLayout = null;

    }

    /**
     * Registers onViewChanged with the notifier installed in onCreate; model starts null, which is
     * the condition getModel checks before starting a first load.
     */
    private void initDependencies(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        adapter = OrderNoPayAdapter_.create(getActivity());
        model = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the listeners registered in onCreate now that rootView is set, so their
        // findViewById calls can resolve.
        this.viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static OrderRefundFragmentBuilder createBuilder() {
        return new OrderRefundFragmentBuilder();
    }

    /**
     * A lookup gives null when the layout lacks that id, so each click handler is attached only if
     * its view exists; initViews runs last, after every reference is assigned.
     */
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        this.refreshLayout = (SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf);
        this.recyclerView = (RecyclerViewFinal) hasViews.findViewById(R.id.recyclerView);
        this.emptyView = hasViews.findViewById(R.id.emptyView);
        this.tipView = hasViews.findViewById(R.id.flNotice);
        this.tipText = (TextView) hasViews.findViewById(R.id.tvNotice);
        Button button = (Button) hasViews.findViewById(R.id.noorder_freelook);
        ImageView imageView = (ImageView) hasViews.findViewById(R.id.imgClose);
        if (button != null) {
            freeLookButton = button;
            freeLookButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    goToHome();
                }
            });
        }
        if (imageView != null) {
            closeImageView = imageView;
            closeImageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    hideTip();
                }
            });
        }
        if (tipView != null) {
            // The notice container tipView is also the clickable area for contacting service; the
            // cast throws ClassCastException if that view is not an AutoFrameLayout.
            noticeLayout = (AutoFrameLayout) tipView;
            noticeLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    contactService();
                }
            });
        }
        initViews();
    }

    private Button freeLookButton;
    private ImageView closeImageView;
    private AutoFrameLayout noticeLayout;

    /**
     * Starts a load only while model is null; loadModel returns as soon as the task is queued, so
     * this call returns model as it stands at that moment.
     */
    public OrderNoneModel_ getModel() {
        if (model == null) {
            // With uid 42, ticket abc and currentPage 1 the query is uid=42&ticket=abc&page=1,
            // sent with type refund and an empty sort.
            loadModel(getActivity(), "uid=" + UserSession.getUid() + "&ticket=" + UserSession.getTicket() + "&page=" + currentPage, "refund", "", null, null);
        }
        return model;
    }

    /**
     * Work runs off the main thread: model is assigned before onSuccess runs, so callbacks read
     * the new data through the shared field, and any throwable from creation, modelInit_ or
     * onSuccess is passed to onFailed.
     */
    void loadModel(Context context, String query, String type, String sort, Runnable onSuccess, OnFailedRunnable onFailed) {

        // A null onFailed is replaced by an empty handler, so errors are still caught but then
        // dropped.
        final OnFailedRunnable failedRunnable = onFailed != null ? onFailed : new OnFailedRunnable() {
            public void run() {
            }
        };

        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0l, "") {
            @Override
            public void execute() {
                try {
                    model = OrderNoneModel_.getModel_(context, query, type, sort, Arrays.asList(
                            Annotation.class
                            , Model.class
                            , ServerModel.class));
                    // Initialised with the same query, type and sort that created it, so both
                    // steps describe one request.
                    model.modelInit_(query, type, sort);

                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } catch (Throwable e1) {
                    if (failedRunnable != null) {
                        failedRunnable.onFailed(e1);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e1);
                    }
                }
            }
        });
    }

    /**
     * Builds a load action whose done and failed runnables carry the list updates, then passes
     * those runnables to loadModel so they run when the background load ends. The anonymous
     * Runnable is run at once; its results and items fields hold the latest page between the steps
     * of the success callback.
     */
    public void loadRefundList() {
        new Runnable() {
            List<OrderNoneBean> results;
            ArrayList<NoPayOrderBean> items;

            public void run() {
                LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_.getInstance_(getActivity());
                loadModelActionHolder.init(model);
                loadModelActionHolder.build(new Runnable() {
                    public void run() {
                        if (recyclerView != null) {
                            // Code 1 marks a successful response; any other code toasts the server
                            // message and only stops the active spinner, leaving rows and
                            // currentPage unchanged.
                            if (model.getCode() == 1) {
                                // Requests the page after the one returned: page 2 of 5 sets
                                // currentPage to 3 and keeps load-more on, while page 5 of 5 turns
                                // load-more off.
                                currentPage = model.getCurrentPage() + 1;

                                if (model.getCurrentPage() >= model.getPageCount()) {
                                    recyclerView.setHasLoadMore(false);
                                } else {
                                    recyclerView.setHasLoadMore(true);
                                }

                                // A null result becomes an empty list, so a replace still clears
                                // the old rows.
                                items = new ArrayList<NoPayOrderBean>();
                                results = model.getResult();
                                if (results != null) {
                                    items.addAll(model.getResult());
                                }

                                // A load-more appends to the adapter. A refresh replaces the whole
                                // list and shows the tip.
                                if (refreshing) {
                                    adapter.addData(items);
                                    recyclerView.onLoadMoreComplete();
                                } else {
                                    tipView.setVisibility(View.VISIBLE);
                                    adapter.setData(items);
                                    refreshLayout.onRefreshComplete();
                                }
                                // Checked after both branches, so an empty list after a replace
                                // hides the tip that was just shown.
                                if (adapter.getItemCount() == 0) {
                                    tipView.setVisibility(View.GONE);
                                    // 如果页面上没有数据，设置以后不再加载更多
                                    recyclerView.setHasLoadMore(false);
                                }
                            } else {
                                ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                                toastActionHolder.init(model.getMsg());
                                // The spinner for the active mode is stopped inside the toast
                                // action's callback.
                                toastActionHolder.build(new Runnable() {
                                    public void run() {
                                        if (refreshing) {
                                            recyclerView.onLoadMoreComplete();
                                        } else {
                                            refreshLayout.onRefreshComplete();
                                        }
                                    }
                                });
                                toastActionHolder.execute();
                            }
                        }
                    }
                }, new OnFailedRunnable() {
                    // Runs when loading throws: stops whichever spinner is active if the view
                    // still exists, then always shows the generic error toast.
                    public void run() {
                        if (recyclerView != null) {
                            if (refreshing) {
                                recyclerView.onLoadMoreComplete();
                            } else {
                                refreshLayout.onRefreshComplete();
                            }
                        }
                        ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
                        toastActionHolder.init(R.string.toast_error_message);
                        toastActionHolder.build(null);
                        toastActionHolder.execute();
                    }
                });

                // Passes the holder's done and failed runnables so the background load reports to
                // the callbacks built above.
                loadModel(getActivity(),
                        "uid=" + UserSession.getUid() + "&ticket=" + UserSession.getTicket() + "&page=" + currentPage,
                        "refund", "", loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
                loadModelActionHolder.execute();
            }
        }.run();
    }

    @Override
    public void loadData() {
        loadRefundList();
    }

    /**
     * Each buildFragment or build() call returns a fresh OrderRefundFragment carrying this builder's
     * arguments.
     */
    public static class OrderRefundFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder {
        @Override
        public RefundOrderFragment build() {
            return buildFragment();
        }

        public RefundOrderFragment buildFragment() {
            OrderRefundFragment fragment_ = new OrderRefundFragment();
            // args is filled by the FragmentBuilder superclass and must be set before the fragment
            // is attached.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    private void noop() {

    }
}
