/*
 * Shows the orders awaiting shipment in a list that supports pull-to-refresh and load-more. On
 * create, the fragment registers itself with a view notifier and builds the adapter. Once the view
 * exists, onViewChanged binds the views, wires the click handlers and calls initViews. loadData,
 * reached through loadOrders, fetches one page on a background thread through loadModel. Its done
 * callback then appends rows on load-more or replaces them on refresh, moves the next page number
 * and updates the notice banner, or shows the server message. onDestroyView clears the view
 * fields, and the result callbacks check recyclerView before they touch the list.
 */
package com.sellero.shop.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//待发货
public final class OrderWaitShopFragment_ extends OrderWaitShopFragment implements HasViews, OnViewChangedListener {

  /**
   * Root returned by onCreateView. findViewById searches only inside it, so lookups return null
   * before the view is created and after onDestroyView.
   */
  private View rootView;
  private Button freeLookButton;
  private ImageView closeButton;
  private AutoFrameLayout noticeLayout2;
  /**
   * Collects the listener registration made during onCreate and is fired from onViewCreated.
   */
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in only around injectDependencies and super.onCreate, so
    // registerOnViewChangedListener attaches this fragment to viewNotifier; the previous notifier
    // is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    return rootView == null ? null : rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view supplied by the superclass takes priority. The layout is inflated only when super
    // returns null, with attachToRoot false because the fragment manager attaches the view to the
    // container.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_order_none_layout, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Every bound view is dropped together with the view. The callbacks in loadData test
    // recyclerView for null to detect this state.
    rootView = null;
    srlf = null;
    recyclerView = null;
    emptyView = null;
    flNotice = null;
    tvNotice = null;
    freeLookButton = null;
    closeButton = null;
    noticeLayout2 = null;
  }

  private void injectDependencies(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The adapter exists before any view does, and model starts null so that getModel or loadModel
    // creates it later.
    this.adapter = OrderNoPayAdapter_.create(getActivity());
    this.model = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged only after the view exists, when findViewById can resolve ids inside
    // rootView.
    viewNotifier.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    srlf = (SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf);
    recyclerView = (RecyclerViewFinal) hasViews.findViewById(R.id.recyclerView);
    emptyView = hasViews.findViewById(R.id.emptyView);
    flNotice = hasViews.findViewById(R.id.flNotice);
    tvNotice = (TextView) hasViews.findViewById(R.id.tvNotice);
    Button button = (Button) hasViews.findViewById(R.id.noorder_freelook);
    ImageView imageView = (ImageView) hasViews.findViewById(R.id.imgClose);
    // Each click target is optional: a listener is attached only when the layout contains that
    // view.
    if (button != null) {
      freeLookButton = button;
      freeLookButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          noorder_freelookClicked();
        }
      });
    }
    if (imageView != null) {
      closeButton = imageView;
      closeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          imgCloseClicked();
        }
      });
    }
    if (flNotice != null) {
      // flNotice is cast to AutoFrameLayout, so the layout must use that type for this id.
      noticeLayout2 = (AutoFrameLayout) flNotice;
      noticeLayout2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          flNoticeClicked();
        }
      });
    }
    // initViews runs last, after every field above has been bound.
    initViews();
  }

  public OrderNoneModel_ getModel() {
    // Starts a load only when no model exists. The load runs on a background thread, so the value
    // returned is whatever the field holds at return time; the background task assigns model
    // later.
    if (model == null) {
      loadModel(getActivity(), "uid=" + UserSession.getUid() + "&ticket=" + UserSession.getTicket() + "&page=" + currentPage,
          "waitShop", "", null, null);
    }
    return model;
  }

  // Loads the model on a background thread
  void loadModel(final Context context, final String urlParam, final String typeParam, final String extraParam,
                 final Runnable done, OnFailedRunnable failed) {
    // Substitutes an empty handler when none is given, so the catch block below has a handler to
    // call.
    final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
      @Override
      public void run() {}
    };
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          // The model is created and then initialised with the same query string, type and extra
          // arguments. done runs only if both steps return without throwing.
          OrderWaitShopFragment_.this.model = OrderNoneModel_.getModel_(context, urlParam, typeParam, extraParam,
              Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
          OrderWaitShopFragment_.this.model.modelInit_(urlParam, typeParam, extraParam);
          if (done != null) {
            done.run();
          }
        } catch (Throwable throwable) {
          // Any throwable, including one thrown by done itself, is logged and passed to the
          // failure handler instead of escaping the executor task.
          Log.e("OrderWaitShopFragment_", "Model load failed", throwable);
          if (onFailed != null) {
            onFailed.onFailed(throwable);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
          }
        }
      }
    });
  }

	public void loadData() {
		// The anonymous Runnable runs at once on the calling thread. Its fields keep the list
		// built from the latest response.
		new Runnable() {
			ArrayList<NoPayOrderBean> orderList;
			List<OrderNoneBean> result;

			@Override
			public void run() {
				final LoadModelActionHolder_ loadModel = LoadModelActionHolder_.getInstance_(getActivity());
				// The holder receives whatever model holds now, which is null on the first call;
				// the actual load is started by loadModel below.
				loadModel.init(model);
				loadModel.build(new Runnable() {
					@Override
					public void run() {
						if (recyclerView != null) {
							// Code 1 marks a successful response. Any other code shows the server
							// message as a toast and stops the spinner that the current request
							// started.
							if (model.getCode() == 1) {
								// The next page is one past the page the server reported. For
								// example, a response for page 2 of 5 sets currentPage to 3 and
								// keeps load-more on, while page 5 of 5 turns load-more off.
								currentPage = model.getCurrentPage() + 1;
								if (model.getCurrentPage() >= model.getPageCount()) {
									recyclerView.setHasLoadMore(false);
								} else {
									recyclerView.setHasLoadMore(true);
								}

								orderList = new ArrayList<>();
								result = model.getResult();
								// A null result is treated as an empty page, so on refresh setData
								// receives an empty list and clears the adapter.
								if (result != null) {
									orderList.addAll(model.getResult());
								}

								// While loading more, rows are appended; otherwise the list is
								// replaced and the notice is shown.
								if (loadingMore) {
									adapter.addData(orderList);
									// onLoadMoreComplete and onRefreshComplete each stop their own
									// spinner; loadingMore selects the one that this request
									// started.
									recyclerView.onLoadMoreComplete();
								} else {
									flNotice.setVisibility(View.VISIBLE);
									adapter.setData(orderList);
									srlf.onRefreshComplete();
								}
								// The notice is hidden whenever the list ends up empty.
								if (adapter.getItemCount() == 0) {
									flNotice.setVisibility(View.GONE);
								}

							} else {
								// The toast's callback performs the same spinner reset as the
								// success path, keyed on loadingMore.
								ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
								toast.init(model.getMsg());
								toast.build(new Runnable() {
									@Override
									public void run() {
										if (loadingMore) {
											recyclerView.onLoadMoreComplete();
										} else {
											srlf.onRefreshComplete();
										}
									}
								});
								toast.execute();
							}
						}
					}
				}, new OnFailedRunnable() {
					@Override
					public void run() {
						// A failure that arrives after the view is destroyed skips the spinner
						// reset but still shows the generic error toast below.
						if (recyclerView != null) {
							if (loadingMore) {
								recyclerView.onLoadMoreComplete();
							} else {
								srlf.onRefreshComplete();
							}
						}
						ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
						toast.init(R.string.toast_error_message);
						toast.build(null);
						toast.execute();
					}
				});

				// Uses the same query as getModel, with the page read from currentPage at call
				// time. The holder's done and failed callbacks are handed over, so the handlers
				// built above run when the background load finishes or throws.
				OrderWaitShopFragment_.this.loadModel(getActivity(), "uid=" + UserSession.getUid() + "&ticket=" + UserSession.getTicket() + "&page=" + currentPage, "waitShop", "", loadModel.getDone(), loadModel.getFailed()
				);//待接单订单
				loadModel.execute();
			}
		}.run();
	}

  @Override
  public void loadOrders() {
    // loadOrders, the superclass entry point, delegates to loadData.
    loadData();
  }

  private void noOp() {}

  public static class FragmentBuilder_ extends FragmentBuilder<OrderWaitShopFragment_.FragmentBuilder_, OrderWaitShopFragment> {

    @Override
    public OrderWaitShopFragment build() {
      // build creates this subclass rather than the plain OrderWaitShopFragment, so the injection
      // and view binding above take effect; args carries any bundle set on the builder.
      OrderWaitShopFragment_ fragment = new OrderWaitShopFragment_();
      fragment.setArguments(args);
      return fragment;
    }
  }
}
