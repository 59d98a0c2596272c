/*
 * Shows the unpaid-order list in a fragment and loads pages of orders from a server model on a
 * background thread. During onCreate the fragment registers itself with a private notifier;
 * onViewCreated fires that notifier, so onViewChanged binds the view fields and then calls
 * initViews. loadData leads to loadModelData, which prepares a load action whose callbacks update
 * the adapter and the refresh widgets, and then starts loadModel. The model field and currentPage
 * are shared by getModel, loadModel and those callbacks.
 */
package com.sellero.shop.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.finalteam.loadingviewfinal.ScrollViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.shop.R;
import com.sellero.shop.adapter.OrderReadyToPayAdapter_;
import com.sellero.shop.rpc.OrderReadyToPayModel_;
import com.sellero.shop.rpc.bean.NoPayOrderBean;
import com.sellero.shop.rpc.bean.OrderReadyToPayBean;
import com.sellero.shop.session.UserSession;
import com.commit451.adapterlayout.AdapterLinearLayout;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderReadyToPayFragment_ extends OrderReadyToPayFragment implements HasViews, OnViewChangedListener {
  private View rootView;
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Installing viewHelper as the current notifier makes the registration in injectDependencies
    // land here. Restoring the previous notifier afterwards keeps later registrations out of it.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
    // This runs before super.onCreate, so the adapter exists and the model is cleared before the
    // base class's onCreate executes.
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Lookups go through the inflated root, so they return null before onCreateView and after
    // onDestroyView.
    return rootView == null ? null : rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater_, ViewGroup container_, Bundle savedInstanceState_) {
    // A view returned by the base class wins. The default layout is inflated only when that view
    // is null, with attachToRoot false because the fragment manager attaches the view itself.
    this.rootView = super.onCreateView(inflater_, container_, savedInstanceState_);
    if (this.rootView == null) {
      this.rootView = inflater_.inflate(R.layout.fragment_order_ready_pay_layout, container_, false);
    }
    return this.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the view references lets the destroyed hierarchy be collected. The load callbacks
    // test scrollView for null to tell that the view is gone.
    this.rootView = null;
    this.swipeRefresh = null;
    this.scrollView = null;
    this.orderList = null;
    this.emptyView = null;
    this.freeLookButton = null;
  }

  private void injectDependencies(Bundle savedInstanceState_) {
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    this.adapter = OrderReadyToPayAdapter_.create(getActivity());
    this.model = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewHelper.notifyViewChanged((HasViews) this);
  }

  public static FragmentBuilder_ newBuilder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Any id missing from the layout leaves its field null; only the button is checked before use.
    swipeRefresh = (SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf);
    scrollView = (ScrollViewFinal) hasViews.findViewById(R.id.recyclerView);
    orderList = (AdapterLinearLayout) hasViews.findViewById(R.id.dataList);
    emptyView = hasViews.findViewById(R.id.emptyView);
    Button button = (Button) hasViews.findViewById(R.id.noorder_freelook);
    if (button != null) {
      freeLookButton = button;
      freeLookButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          OrderReadyToPayFragment_.this.goToHome();
        }
      });
    }
    initViews();
  }

  private Button freeLookButton;

  /**
   * With no model yet, this starts a background load and returns at once, so the first call can
   * still return null.
   */
  public OrderReadyToPayModel_ getModel() {
    if (model == null) {
      // For uid 7, ticket abc and currentPage 1, the query reads uid=7&ticket=abc&page=1.
      loadModel(getActivity(), "uid=" + UserSession.getUid() + "&" + "ticket=" + UserSession.getTicket() + "&" + "page=" + currentPage, "noPayOrder", "", null, null);
    }
    return model;
  }

  /**
   * On the background executor, this obtains the model for query, orderBy and category,
   * initializes it with the same values, and runs andThen. Any Throwable goes to the failure
   * handler instead.
   */
  void loadModel(final Context context, final String query, final String orderBy, final String category, final Runnable andThen, final OnFailedRunnable andFail) {
    // When no failure handler is passed, one with an empty run is used in its place.
    final OnFailedRunnable handler = andFail != null? andFail : new OnFailedRunnable() {@Override public void run() {}};
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          OrderReadyToPayFragment_.this.model = OrderReadyToPayModel_.getModel_(context, query, orderBy, category, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
          OrderReadyToPayFragment_.this.model.modelInit_(query, orderBy, category);
          // andThen is called on the background thread; any move to the UI thread is left to the
          // runnable.
          if (andThen != null) andThen.run();
        } catch (Throwable e) {
          if (handler != null){
            handler.onFailed(e);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
          }
        };
      }
    });
  }

  public void loadModelData() {
    Runnable replacement_ = new Runnable() {
        List<NoPayOrderBean> orders;

		List<OrderReadyToPayBean> results;

		public void run() {
        	final LoadModelActionHolder_ holder = LoadModelActionHolder_.getInstance_(getActivity());
        	holder.init(OrderReadyToPayFragment_.this.model);
        	holder.build(new Runnable() {
        		@Override
        		public void run() {
        			if (scrollView != null) {
        				// A null scrollView means the view was destroyed before the response, so
        				// the result is ignored. Code 1 counts as success; any other code shows
        				// the server message.
        				if(model.getCode() == 1){
        					// Server page 2 sets currentPage to 3 for the next request. Page 3 of
        					// 3 turns load-more off.
        					currentPage = model.getCurrentPage()+1;
        					if(model.getCurrentPage()>=model.getPageCount()){
        						scrollView.setHasLoadMore(false);
        					}else{
        						scrollView.setHasLoadMore(true);
        					}
        					orders = new ArrayList<>();
        					results = model.getResult();
        					if(results!=null){
        						orders.addAll(results);
        					}
        					// When refreshing is true, the page is appended and the load-more
        					// footer is finished. Otherwise the list is replaced and the
        					// pull-to-refresh indicator is finished.
        					if(refreshing){
        						adapter.addData(orders);
        						scrollView.onLoadMoreComplete();
        					}else{
        						adapter.setData(orders);
        						swipeRefresh.onRefreshComplete();
        					}

					        // An empty adapter hides the list and shows emptyView; otherwise it
					        // does the reverse.
					        if (adapter.getItemCount() == 0) {
						        orderList.setVisibility(View.GONE);
						        emptyView.setVisibility(View.VISIBLE);
					        } else {
						        orderList.setVisibility(View.VISIBLE);
						        emptyView.setVisibility(View.GONE);
					        }
        				}else{
        					final ToastActionHolder_ holder = ToastActionHolder_.getInstance_(getActivity());
        					holder.init(model.getMsg());
        					// The runnable given to the toast action ends whichever indicator is
        					// pending on a server error.
        					holder.build(new Runnable() {
        						@Override
        						public void run() {
        							if(refreshing){
	        							scrollView.onLoadMoreComplete();
	        						}else{
	        							swipeRefresh.onRefreshComplete();
	        						}
        						}
        					});
        					holder.execute();
        				}
        			}
        		}
			}, new OnFailedRunnable() {
				@Override
				public void run() {
					// On failure, the indicators are stopped only while the view exists, but the
					// generic error toast is shown either way.
					if (scrollView != null) {
						if(refreshing){
        					scrollView.onLoadMoreComplete();
        				}else{
        					swipeRefresh.onRefreshComplete();
        				}
					}
    				final ToastActionHolder_ holder = ToastActionHolder_.getInstance_(getActivity());
    				holder.init(R.string.toast_error_message);
    				holder.build(null);
            		holder.execute();
				}
			});
        	
        	// The holder's done and failed runnables become loadModel's callbacks, so the code
        	// above runs once the background load finishes or throws.
        	loadModel(getActivity(), "uid=" + UserSession.getUid() + "&" + "ticket=" + UserSession.getTicket() + "&" + "page=" + currentPage, "noPayOrder", "", holder.getDone(), holder.getFailed());
        	
			holder.execute();
        }
        
      };
    // Runs at once on the calling thread; only the fetch inside loadModel moves to the background.
    replacement_.run();
  }
  
  @Override
  public void loadData() {
    loadModelData();
  }

  private void release() {
  }

  public static class FragmentBuilder_ extends FragmentBuilder {

    @Override
    public OrderReadyToPayFragment build() {
      return create();
    }

    public OrderReadyToPayFragment create() {
      OrderReadyToPayFragment_ orderReadyToPayFragment_ = new OrderReadyToPayFragment_();
      // The new fragment receives the arguments gathered in args.
      orderReadyToPayFragment_.setArguments(this.args);
      return orderReadyToPayFragment_;
    }
  }
}
