/*
 * Shows a list loaded from the server for the "cloud_friend_introduce" route, binding a toolbar, a
 * refresh layout, two text views and an expandable list after the view is created. onCreate
 * registers the fragment with its own notifier, and onViewCreated fires onViewChanged, which binds
 * the widgets and calls setupViews. requestData pairs a LoadModelActionHolder_ with loadModel,
 * which fetches IntroduceContanctsModel_ on a background thread using accessToken. The
 * viewDestroyed flag makes hideLoading and showData do nothing while no view exists, so results
 * that arrive after the view is gone have no effect.
 */
package com.sellero.shop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ExpandableListViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.shop.R;
import com.sellero.shop.adapter.SubordinateListAdapter_;
import com.sellero.shop.rpc.IntroduceContanctsModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

@com.github.mzule.activityrouter.annotation.Router(value = "cloud_friend_introduce")
public final class CloudFriendIntroduceFragment_ extends CloudFriendIntroduceFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  
  /**
   * Root view used by findViewById; it is null before onCreateView and after onDestroyView, so
   * lookups then return null.
   */
  private View rootView;
  
  /**
   * Notifier installed during onCreate so that initInjections registers this fragment on it;
   * onViewCreated fires it.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier viewHolder = new org.androidannotations.api.view.OnViewChangedNotifier();
  
  /**
   * Starts true and is true whenever no view exists; it is volatile so that a write from the
   * lifecycle thread is seen by callbacks running on other threads.
   */
  private volatile boolean viewDestroyed = true;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHolder);
    initInjections(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public View findViewById(int id) {
    return rootView == null ? null : rootView.findViewById(id);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_subordinate_layout, container, false);
    }
    // Set only after the view exists, so hideLoading and showData calls made earlier are skipped.
    viewDestroyed  = false;
    return rootView;
  }
  
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    this.toolbar = null;
    this.refreshLayout = null;
    this.upText = null;
    this.totalText = null;
    this.listView = null;
    // Set last, after the widgets are cleared, so later callbacks skip hideLoading and showData
    // instead of touching cleared widgets.
    this.viewDestroyed = true;
  }
  
  private void initInjections(Bundle _savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    this.adapter = SubordinateListAdapter_.create(getActivity());
    // model starts null, so getModel starts a load on first access.
    this.model = null;
    
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewHolder.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }
  
  public static FragmentBuilder_ newBuilder() {
    return new FragmentBuilder_();
  }
  
  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
    refreshLayout = ((SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf));
    upText = ((TextView) hasViews.findViewById(R.id.tvMySubordinate));
    totalText = ((TextView) hasViews.findViewById(R.id.m_text));
    listView = ((ExpandableListViewFinal) hasViews.findViewById(R.id.dataList));
    // setupViews runs only after every widget field is bound.
    setupViews();
  }
  
  @Override
  void hideLoading() {
    // Guards against a load that finishes after onDestroyView.
    if (!viewDestroyed) {
      super.hideLoading();
    }
  }
  
  @Override
  void showData() {
    if (!viewDestroyed) {
      super.showData();
    }
  }
  
  public IntroduceContanctsModel_ getModel() {
    if(model == null) {
      // Returns at once while the model is assigned later on a background thread, so a first call
      // can return null; an accessToken of abc gives the query "accesstoken=abc" with the name
      // "recommender".
      loadModel(getActivity(), "accesstoken="+accessToken, "recommender", "", null, null);
    }
    return model;
  }
  
  void loadModel(final Context context, final String query, final String orderBy, final String suffix, final Runnable done, final OnFailedRunnable onFailed) {
    // A no-op handler replaces a missing onFailed, so errors are dropped when no handler is given.
    final OnFailedRunnable finalOnFailed = onFailed  != null? onFailed: new OnFailedRunnable() {
      	@Override
      	public void run() {
        }
    };
    
    org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
    	
      @Override
      public void execute() {
        try {
          // The assignment and modelInit_ both happen on the background thread, and done runs only
          // if both succeed.
          model = IntroduceContanctsModel_.getModel_(context, query, orderBy, suffix, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
          model.modelInit_(query, orderBy, suffix);
          
          if(done != null)
          	done.run();
        	
       	}catch (Throwable e) {
          if(finalOnFailed != null) {
            finalOnFailed.onFailed(e);
          } else {
          	Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        	}
        }
      }
    });
  }
  
  public void requestData() {
    final LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_.getInstance_(getActivity());
    // Initialised with the current model, which may be null before the first load.
    loadModelActionHolder.init(model);
    loadModelActionHolder.build(new Runnable() {
        @Override
        public void run() {
          // The loading indicator is hidden before the code check, so it disappears on both a
          // success and a server error.
          hideLoading();
          // Code 1 counts as success; any other code shows the server message as a toast.
          if(CloudFriendIntroduceFragment_.this.model.getCode() == 1){
            showData();
          } else {
            ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
            toastActionHolder.init(CloudFriendIntroduceFragment_.this.model.getMsg());
          	
          	toastActionHolder.build(null);
            
            toastActionHolder.execute();
          }
        }
      },
      new OnFailedRunnable() {
        @Override
        public void run() {
          ToastActionHolder_ toastActionHolder = ToastActionHolder_.getInstance_(getActivity());
          toastActionHolder.init(R.string.toast_error_message);
        	
          // On a thrown error, the loading indicator is hidden only through the toast holder's
          // runnable, after the generic error toast.
          toastActionHolder.build(new Runnable() {
              @Override
              public void run() {
                hideLoading();
              }
          });
          
          toastActionHolder.execute();
        }
      });
    // Passes the holder's done and failed runnables so the background fetch reaches the callbacks
    // built above.
    loadModel(getActivity(), "accesstoken="+accessToken, "recommender", "", loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
    loadModelActionHolder.execute();
  }
  
  /**
   * Superclass hook that starts requestData.
   */
  @Override
  public void loadData() {
    requestData();
  }
  
  private void clearViews() {
  }
  
  public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {
    
    /**
     * Returns a new instance carrying the builder's arguments, typed as its superclass.
     */
    public CloudFriendIntroduceFragment build() {
      CloudFriendIntroduceFragment_ fragment = new CloudFriendIntroduceFragment_();
      fragment.setArguments(args);
      return fragment;
    }
  }
}
