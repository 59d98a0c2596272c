/*
 * Shows the orders awaiting receipt and loads pages of them, tagged waitReceive, from a server
 * model on a background thread. It inflates fragment_order_none_layout and binds the refresh
 * layout, recycler view, empty view, a notice bar with its text and close icon, and a button.
 * onCreate registers the fragment with a private notifier that onViewCreated fires, so
 * onViewChanged wires the views and click handlers and then calls initViews. loadOrders leads to
 * loadData, which prepares a load action whose callbacks fill the adapter, finish the refresh or
 * load-more indicator and toggle the notice bar. The model and currentPage are shared by getModel,
 * loadModel and these callbacks.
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

/**
 * 待收货订单列表
 */
public final class OrderWaitReceiveListFragment_ extends OrderWaitReceiveListFragment implements HasViews, OnViewChangedListener {

    private View contentView;
    /**
     * These view references are kept only while the view exists and are cleared in onDestroyView.
     */
    private Button freeLookButton;
    private ImageView closeImage;
    private AutoFrameLayout noticeFrame;
    /**
     * Holds the listeners registered during onCreate until onViewCreated fires them.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration in init land in it. The
        // previous notifier is put back right after super.onCreate, so later registrations go
        // elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // init runs before super.onCreate, so the adapter exists and the model is cleared before
        // the base class's onCreate executes.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups search only the inflated view, so they return null before onCreateView and after
        // onDestroyView.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class takes priority. The default layout is inflated only when that
        // view is null, with attachToRoot false since the fragment manager attaches it.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_order_none_layout, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing every view reference lets the destroyed hierarchy be collected. The load
        // callbacks check recyclerView for null to notice that the view is gone.
        contentView = null;
        swipeRefreshLayout = null;
        recyclerView = null;
        emptyView = null;
        noticeView = null;
        noticeText = null;
        freeLookButton = null;
        closeImage = null;
        noticeFrame = null;
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        adapter = OrderNoPayAdapter_.create(getActivity());
        // A null model makes getModel start a new load.
        model = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged for the listeners registered in onCreate.
        onViewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null for ids missing from the layout. The button, close icon and notice
        // view are checked before use; the others are not.
        swipeRefreshLayout = (SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf);
        recyclerView = (RecyclerViewFinal) hasViews.findViewById(R.id.recyclerView);
        emptyView = hasViews.findViewById(R.id.emptyView);
        noticeView = hasViews.findViewById(R.id.flNotice);
        noticeText = (TextView) hasViews.findViewById(R.id.tvNotice);
        Button button = (Button) hasViews.findViewById(R.id.noorder_freelook);
        ImageView image = (ImageView) hasViews.findViewById(R.id.imgClose);
        // The free-look button calls onFreeLookClicked, the close icon calls onCloseNoticeClicked,
        // and the notice bar itself calls onContactServiceClicked.
        if (button != null) {
            freeLookButton = button;
            freeLookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderWaitReceiveListFragment_.this.onFreeLookClicked();
                }
            });
        }
        if (image != null) {
            closeImage = image;
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderWaitReceiveListFragment_.this.onCloseNoticeClicked();
                }
            });
        }
        if (noticeView != null) {
            // This cast assumes noticeView is an AutoFrameLayout in the layout; any other type
            // throws ClassCastException.
            noticeFrame = (AutoFrameLayout) noticeView;
            noticeFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderWaitReceiveListFragment_.this.onContactServiceClicked();
                }
            });
        }
        // initViews runs only after all fields and click handlers above are set.
        initViews();
    }

    public OrderNoneModel_ getModel() {
        // With no model yet, this starts a background load and returns immediately, so the first
        // call may still return null.
        if (model == null) {
            // For uid 7, ticket abc and currentPage 2, the query reads uid=7&ticket=abc&page=2.
            loadModel(getActivity(), "uid=" + UserSession.getUid() + "&ticket=" + UserSession.getTicket() + "&page=" + currentPage,
                    "waitReceive", "", null, null);
        }
        return model;
    }

    // 在后台线程加载订单模型，完成后回调 done，出错时回调 failed
    void loadModel(final Context context, final String query, final String orderBy, final String fields,
                   final Runnable done, OnFailedRunnable failed) {
        // A null failed callback is replaced by a handler whose run is empty.
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The model field is assigned on the background thread, and the done callback
                    // reads it afterwards. The same query, orderBy and fields are passed again to
                    // modelInit_.
                    OrderWaitReceiveListFragment_.this.model = OrderNoneModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    OrderWaitReceiveListFragment_.this.model.modelInit_(query, orderBy, fields);
                    // done runs on the background thread; moving work to the UI thread, if needed,
                    // is up to the runnable.
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (onFailed != null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    /**
     * Builds a LoadModelActionHolder with a success and a failure callback, passes its done and
     * failed runnables to loadModel, then executes the holder. The enclosing runnable runs
     * synchronously on the caller's thread.
     */
    public void loadData() {
        new Runnable() {
            // Hold the page that the success callback is applying.
            ArrayList<NoPayOrderBean> orderList;
            List<OrderNoneBean> list;

            @Override
            public void run() {
                LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(getActivity());
                loadModelAction.init(model);
                loadModelAction.build(new Runnable() {
                    @Override
                    public void run() {
                        // A null recyclerView means the view was destroyed before the response, so
                        // the result is dropped.
                        if (recyclerView != null) {
                            // Code 1 counts as success; any other code shows the server message in
                            // a toast.
                            if (model.getCode() == 1) {
                                //返回当前第几页
                                currentPage = model.getCurrentPage() + 1;
                                // With page 3 of 3 returned, currentPage becomes 4 and load-more
                                // is disabled; with page 1 of 3, load-more stays enabled.
                                if (model.getCurrentPage() >= model.getPageCount()) {//判断是否为总页数
                                    recyclerView.setHasLoadMore(false);//上拉加载
                                } else {
                                    recyclerView.setHasLoadMore(true);
                                }
                                // When the result list is null, an empty page is applied instead.
                                orderList = new ArrayList<NoPayOrderBean>();
                                list = model.getResult();
                                if (list != null) {
                                    orderList.addAll(model.getResult());
                                }
                                // Load-more appends to the adapter, while a refresh replaces its
                                // contents and shows the notice bar.
                                if (loadingMore) {
                                    adapter.addData(orderList);
                                    recyclerView.onLoadMoreComplete();
                                } else {
                                    // A refresh that returns no orders first shows the notice bar
                                    // here, then hides it again below because the adapter is
                                    // empty.
                                    noticeView.setVisibility(View.VISIBLE);
                                    adapter.setData(orderList);
                                    swipeRefreshLayout.onRefreshComplete();
                                }
                                // This only hides the notice. A non-empty load-more leaves its
                                // visibility as it was, and emptyView is not touched here.
                                if (adapter.getItemCount() == 0) {
                                    noticeView.setVisibility(View.GONE);
                                }

                            } else {
                                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                                toastAction.init(model.getMsg());
                                // The runnable handed to the toast action ends whichever indicator
                                // is pending on a server error.
                                toastAction.build(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (loadingMore) {
                                            recyclerView.onLoadMoreComplete();
                                        } else {
                                            swipeRefreshLayout.onRefreshComplete();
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
                        // On a failed load, the indicators are stopped only while the view exists,
                        // but the generic error toast is always shown.
                        if (recyclerView != null) {
                            if (loadingMore) {
                                recyclerView.onLoadMoreComplete();
                            } else {
                                swipeRefreshLayout.onRefreshComplete();
                            }
                        }
                        ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                        toastAction.init(R.string.toast_error_message);
                        toastAction.build(null);
                        toastAction.execute();
                    }
                });
                // The query carries the current value of currentPage, which each successful load
                // advances past the page just returned.
                loadModel(getActivity(),
                        "uid=" + UserSession.getUid() + "&ticket=" + UserSession.getTicket() + "&page=" + currentPage,
                        "waitReceive", "", loadModelAction.getDone(), loadModelAction.getFailed());
                // The holder is executed after loadModel is started; its done and failed runnables
                // are what the background task calls.
                loadModelAction.execute();
            }
        }.run();
    }

    @Override
    public void loadOrders() {
        // Reloads through loadData, using the current currentPage and loadingMore values.
        loadData();
    }

    private void afterInject() {
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, OrderWaitReceiveListFragment> {

        @Override
        public OrderWaitReceiveListFragment build() {
            OrderWaitReceiveListFragment_ fragment = new OrderWaitReceiveListFragment_();
            // The new fragment receives the arguments collected in args.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
