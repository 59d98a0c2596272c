/*
 * Extends OrderNoneFragment to bind its views, click handlers, adapter and paged order loading.
 * onCreate registers this fragment with its own view notifier and creates the adapter.
 * onCreateView falls back to inflating the order layout, and onViewCreated then triggers
 * onViewChanged, which finds the views, attaches clicks and calls initViews. loadData calls
 * loadOrders, which fetches the order model on a background thread for the current page. It merges
 * unpaid and regular orders into the adapter, appending on load-more and replacing on refresh.
 * FragmentBuilder_ creates instances that carry the builder's arguments.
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
import com.sellero.shop.rpc.bean.OrderReadyToPayBean;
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

public final class OrderNoneFragment_ extends OrderNoneFragment implements HasViews, OnViewChangedListener {

    private View rootView;

    private Button freeLookButton;
    private ImageView closeButton;
    private AutoFrameLayout noticeFrame;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in prepareInjection attaches to
        // it, then restores the previous notifier so other components keep theirs.
        OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        prepareInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups go through the inflated root, so they return null before onCreateView and after
        // onDestroyView.
        return null == rootView ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            contentView_ = inflater.inflate(R.layout.fragment_order_none_layout, container,
                    false);
        }
        this.rootView = contentView_;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Every view reference is cleared so the fragment holds nothing from the destroyed
        // hierarchy; onViewChanged fills them again for the next view.
        super.onDestroyView();
        this.rootView = null;
        this.refreshLayout = null;
        this.recyclerView = null;
        this.emptyView = null;
        this.noticeLayout = null;
        this.noticeText = null;
        this.freeLookButton = null;
        this.closeButton = null;
        this.noticeFrame = null;
    }

    private void prepareInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.adapter = OrderNoPayAdapter_.create(getActivity());
        // The model starts null; getModel treats null as not loaded and starts a load.
        this.model = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier here, once the view exists, is what runs onViewChanged and therefore
        // initViews.
        viewNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews findable_) {
        refreshLayout = (SwipeRefreshLayoutFinal) findable_.findViewById(R.id.srlf);
        recyclerView = (RecyclerViewFinal) findable_.findViewById(R.id.recyclerView);
        emptyView = findable_.findViewById(R.id.emptyView);
        noticeLayout = findable_.findViewById(R.id.flNotice);
        noticeText = (TextView) findable_.findViewById(R.id.tvNotice);
        // Looked up into locals and stored only when found, so a layout without these views simply
        // gets no click handler.
        Button freeLookButton = (Button) findable_.findViewById(R.id.noorder_freelook);
        ImageView closeButton = (ImageView) findable_.findViewById(R.id.imgClose);
        if (freeLookButton!= null) {
            this.freeLookButton = freeLookButton;
            this.freeLookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_) {
                    OrderNoneFragment_.this.openHomePage();
                }
            });
        }
        if (closeButton!= null) {
            this.closeButton = closeButton;
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_) {
                    OrderNoneFragment_.this.hideNotice();
                }
            });
        }
        if (noticeLayout!= null) {
            // The cast requires the flNotice view to be an AutoFrameLayout; any other type throws
            // ClassCastException here.
            noticeFrame = (AutoFrameLayout) noticeLayout;
            noticeFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_) {
                    OrderNoneFragment_.this.openCustomerService();
                }
            });
        }
        // initViews runs last, after every view field and click handler is in place.
        initViews();
    }

    public OrderNoneModel_ getModel() {
        // The load runs on a background thread, so this call still returns null; the model appears
        // on a later call once the task assigns it. For example, uid 5, ticket abc and page 1 give
        // the query "uid=5&ticket=abc&page=1".
        if(model == null) {
            loadModel(getActivity(), "uid=" + UserSession.getUid() + "&" + "ticket=" + UserSession.getTicket() + "&" + "page=" + currentPage, "none", "", null, null);
        }
        return model;
    }

    // Loads the model in the background, then reports success or failure
    void loadModel(final Context context, final String query, final String orderBy, final String best_key_for_random_param, final Runnable onSuccess, OnFailedRunnable onFailed) {
        // When onFailed is null, a handler with an empty run() is used in its place.
        final OnFailedRunnable failure = onFailed != null? onFailed : new OnFailedRunnable() {
            @Override
            public void run() { }
        };

        // The empty id and serial with zero delay queue the task immediately, without a delay or a
        // serial group.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The model field is written on the background thread, and modelInit_ finishes
                    // before onSuccess runs, so callbacks see an initialized model.
                    model = OrderNoneModel_.getModel_(context, query, orderBy, best_key_for_random_param, Arrays.asList(new Class[] {
                            Annotation.class, Model.class, ServerModel.class
                    }));
                    model.modelInit_(query, orderBy, best_key_for_random_param);

                    if(onSuccess != null) {
                        onSuccess.run();
                    }
                } catch(Throwable throwable) {
                    if(failure != null) {
                        failure.onFailed(throwable);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    }
                }
            }
        });
    }

    public void loadOrders()  {
        new Runnable() {
            ArrayList<NoPayOrderBean> noPayOrders;
            List<OrderReadyToPayBean> readyToPayOrders;
            List<OrderNoneBean> noneOrders;

            @Override
            public void run() {
                // The done and failed runnables registered through build are passed into loadModel
                // below, so they fire when the background load finishes.
                final LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(getActivity());
                loadModelAction.init(model);
                loadModelAction.build(new Runnable() {
                    @Override
                    public void run() {
                if (recyclerView != null) {
                    if (model.getCode() == 1) {
                        // The next page is one past the page the server reports. For example, page
                        // 2 of 5 sets currentPage to 3 and keeps load-more on, while page 5 of 5
                        // turns it off.
                        currentPage = model.getCurrentPage() + 1;
                        if (model.getCurrentPage() >= model.getPageCount()) {
                            recyclerView.setHasLoadMore(false);
                        } else {
                            recyclerView.setHasLoadMore(true);
                        }
                        // Unpaid orders come first, then regular orders, in one list; a null part
                        // is skipped.
                        noPayOrders = new ArrayList<>();
                        readyToPayOrders = model.getNoPayResult();
                        if (readyToPayOrders != null) {
                            noPayOrders.addAll(model.getNoPayResult());
                        }
                        noneOrders = model.getResult();
                        if (noneOrders != null) {
                            noPayOrders.addAll(model.getResult());
                        }
                        // In load-more mode rows are appended and the footer is finished.
                        // Otherwise the list is replaced, the notice is hidden and the
                        // pull-to-refresh spinner is stopped.
                        if (isLoadingMore) {
                            adapter.addData(noPayOrders);
                            recyclerView.onLoadMoreComplete();
                        } else {
                            noticeLayout.setVisibility(View.GONE);
                            adapter.setData(noPayOrders);
                            refreshLayout.onRefreshComplete();
                        }

                        // When the adapter has no rows, load-more is turned off so an empty list
                        // does not keep requesting pages.
                        if (adapter.getItemCount() == 0) {
                            noticeLayout.setVisibility(View.GONE);
                            recyclerView.setHasLoadMore(false);
                        }
                    } else {
                        // Any code other than 1 shows the server message as a toast, and the toast
                        // callback then stops whichever indicator is active.
                        ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                        toastAction.init(model.getMsg());
                        toastAction.build(new Runnable() {
                            @Override
                            public void run() {
                                if (isLoadingMore) {
                                    recyclerView.onLoadMoreComplete();
                                } else {
                                    refreshLayout.onRefreshComplete();
                                }
                            }
                        });
                        toastAction.execute();
                    }
                }
                    }
                }, new OnFailedRunnable() {
                    @Override
                    public void run() {
                        // Indicators are touched only while the view exists, but the generic error
                        // toast is shown either way.
                        if (recyclerView != null) {
                            if (isLoadingMore) {
                                recyclerView.onLoadMoreComplete();
                            } else {
                                refreshLayout.onRefreshComplete();
                            }
                        }
                        ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                        toastAction.init(R.string.toast_error_message);
                        toastAction.build(null);
                        toastAction.execute();
                    }
                });

                // Requests the page held in currentPage, which each successful response moves
                // forward.
                loadModel(getActivity(), "uid=" + UserSession.getUid() + "&" + "ticket=" + UserSession.getTicket() + "&" + "page=" + currentPage, "none", "", loadModelAction.getDone(), loadModelAction.getFailed());
                loadModelAction.execute();
            }
        }.run();
    }

    // Override the method with the same name in the superclass
    @Override
    public void loadData() {
        // Every data load goes through loadOrders.
        loadOrders();
    }

    private void doNothing() {
    }

    public static class FragmentBuilder_ extends FragmentBuilder {
        public OrderNoneFragment build() {
            // Arguments collected on the builder are attached before the fragment is returned.
            OrderNoneFragment_ fragment_ = new OrderNoneFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
