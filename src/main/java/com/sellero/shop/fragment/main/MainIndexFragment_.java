/*
 * Extends MainIndexFragment to bind its views, wire click handlers, load three server models in
 * the background, and skip UI updates once the view is gone. onCreate registers this as a
 * view-changed listener and resets the models, and onCreateView sets the root view. onViewCreated
 * then triggers onViewChanged, which binds views, sets listeners and calls initNavigator. Loads
 * fetch models on BackgroundExecutor and report through LoadModel action callbacks, and results
 * reach the screen through UI-thread tasks. The volatile viewDestroyed flag is false only between
 * onCreateView and onDestroyView, so late callbacks skip view work.
 */
package com.sellero.shop.fragment.main;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.sellero.shop.rpc.CartNumsModel_;
import com.sellero.shop.rpc.HomeIndexCategoryModel_;
import com.sellero.shop.rpc.HomeMsgPushModel_;
import com.sellero.shop.rpc.bean.HomeIndexPlatformBean_;
import com.ixrilix.declex.action.builtin.AlertDialogActionHolder_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.Iterator;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 首页fragment
 */
public final class MainIndexFragment_ extends com.sellero.shop.fragment.main.MainIndexFragment
    implements HasViews, OnViewChangedListener {

  
  /**
   * Collects the listeners registered during onCreate. onViewCreated notifies them once the view
   * exists.
   */
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  private View rootView;
  /**
   * Starts true, so any guarded UI update before onCreateView is skipped. It is volatile so writes
   * on the main thread are seen by background callbacks.
   */
  private volatile boolean viewDestroyed = true;
  /**
   * These hold the views that received click listeners in onViewChanged.
   */
  private TextView searchTextView;
  private TextView loginTextView;
  private TextView etocTextView;
  private ImageButton searchButton;
  private ImageButton scanButton2;
  private BGABadgeTextView messageBadgeView;
  private BGABadgeImageView shopBadgeView;
  private ImageView backImageView;
  private TextView refreshTextView;

  /**
   * The action holder calls this to get the builder whose create makes the fragment.
   */
  public static FragmentBuilder_ createFactory() {
    return new FragmentBuilder_();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this fragment's notifier so the registration in initFields goes to viewHelper, then
    // restores the previous notifier. initFields must run inside that window and before
    // super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
    initFields(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, because rootView is only set
    // between them.
    return (rootView == null) ? null : rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle_) {
    // The superclass view is used when it exists. The layout is inflated only when that is null,
    // with attachToRoot false because the fragment manager adds the view itself.
    rootView = super.onCreateView(layoutInflater, viewGroup, bundle_);
    if (rootView == null) {
      rootView = layoutInflater.inflate(com.sellero.shop.R.layout.fragment_main_index_layout, viewGroup, false);
    }
    // From here guarded updates run, until onDestroyView sets the flag back.
    viewDestroyed = false;
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops the view references when the view goes. The flag is set last, and tasks already posted
    // read it when they run.
    rootView = null;
    scanButton = null;
    indicator = null;
    viewPager = null;
    messageBadge = null;
    titleText = null;
    searchBox = null;
    cartBadge = null;
    loadingView = null;
    msgBubble = null;
    msgText = null;
    loginPrompt = null;
    orderPrompt = null;
    avatarView = null;
    viewDestroyed = true;
  }

  private void initFields(Bundle savedInstanceState) {
    // Needs an attached activity, which the fragment has during onCreate.
    Resources resources_ = getActivity().getResources();
    cacheStore = new com.sellero.shop.prefs.AppPrefs_(getActivity());
    // Registers with whichever notifier onCreate installed, which is viewHelper.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    argKey = resources_.getString(com.sellero.shop.R.string.toast_error_message);
    loadingMessage = resources_.getString(com.sellero.shop.R.string.progress_message);
    // The models start null, so each getter triggers its first load lazily.
    categoryModel = null;
    cartNumsModel = null;
    msgPushModel = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs onViewChanged with this as the HasViews, whose findViewById searches rootView.
    viewHelper.notifyViewChanged(this);
  }

  

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Views are bound by id, not by field name: for example, titleText takes tvSearch and
    // searchBox takes tvRefresh. An id missing from the layout leaves its field null.
    scanButton = (ImageButton) hasViews.findViewById(com.sellero.shop.R.id.sousuo);
    indicator = (MagicIndicator) hasViews.findViewById(com.sellero.shop.R.id.magicIndicator);
    viewPager = (ViewPager) hasViews.findViewById(com.sellero.shop.R.id.viewPager);
    messageBadge = (BGABadgeTextView) hasViews.findViewById(com.sellero.shop.R.id.imgMessage);
    titleText = (TextView) hasViews.findViewById(com.sellero.shop.R.id.tvSearch);
    searchBox = (TextView) hasViews.findViewById(com.sellero.shop.R.id.tvRefresh);
    cartBadge = (BGABadgeImageView) hasViews.findViewById(com.sellero.shop.R.id.ib_main_index_shop);
    loadingView = hasViews.findViewById(com.sellero.shop.R.id.allNetworkError);
    msgBubble = hasViews.findViewById(com.sellero.shop.R.id.allMessage);
    msgText = (TextView) hasViews.findViewById(com.sellero.shop.R.id.tvMessage);
    loginPrompt = (TextView) hasViews.findViewById(com.sellero.shop.R.id.tvEtoC);
    orderPrompt = (TextView) hasViews.findViewById(com.sellero.shop.R.id.tvLogin);
    avatarView = (ImageView) hasViews.findViewById(com.sellero.shop.R.id.imgHeader);
    ImageButton scanButton_ = (ImageButton) hasViews.findViewById(com.sellero.shop.R.id.ib_scan);
    ImageView backButton_ = (ImageView) hasViews.findViewById(com.sellero.shop.R.id.ib_main_index_back);
    // Each listener is attached only when its view was found, so a layout without an id skips that
    // handler instead of throwing.
    if (titleText != null) {
      searchTextView = titleText;
      searchTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainIndexFragment_.this.openSearch();
        }
      });
    }
    if (scanButton != null) {
      searchButton = scanButton;
      searchButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainIndexFragment_.this.openSearchFromBox();
        }
      });
    }
    if (orderPrompt != null) {
      loginTextView = orderPrompt;
      loginTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainIndexFragment_.this.onLoginClick();
        }
      });
    }
    if (loginPrompt != null) {
      etocTextView = loginPrompt;
      etocTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainIndexFragment_.this.showComingSoon();
        }
      });
    }
    if (scanButton_ != null) {
      scanButton2 = scanButton_;
      scanButton2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainIndexFragment_.this.openScan();
        }
      });
    }
    if (messageBadge != null) {
      messageBadgeView = messageBadge;
      messageBadgeView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainIndexFragment_.this.openMessageCenter();
        }
      });
    }
    if (cartBadge != null) {
      shopBadgeView = cartBadge;
      shopBadgeView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainIndexFragment_.this.openCart();
        }
      });
    }
    if (backButton_ != null) {
      backImageView = backButton_;
      backImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainIndexFragment_.this.scrollToTop();
        }
      });
    }
    if (searchBox != null) {
      refreshTextView = searchBox;
      refreshTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainIndexFragment_.this.resetCategories();
        }
      });
    }
    // Called last, after every field above is bound.
    initNavigator();
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MainIndexFragment> {

    /**
     * Puts the builder's argument bundle on a new MainIndexFragment_. build returns the same
     * result, so either entry point works.
     */
    public MainIndexFragment create() {
      MainIndexFragment_ mainIndexFragment_ = new MainIndexFragment_();
      mainIndexFragment_.setArguments(args);
      return mainIndexFragment_;
    }

    @Override
    public MainIndexFragment build()
    {
        return create();
    }
  }

  @Override
  void hideBubble() {
    // These three run on the caller's thread and do nothing before the view is created or after it
    // is destroyed.
    if (!viewDestroyed) {
      super.hideBubble();
    }
  }

  @Override
  void showBubble() {
    if (!viewDestroyed) {
      super.showBubble();
    }
  }

  @Override
  void showNextBubble() {
    if (!viewDestroyed) {
      super.showNextBubble();
    }
  }

  @Override
  void renderCategories() {
    // Posts to the UI thread with no delay and checks viewDestroyed when the task runs, not when
    // it is posted. It calls populateCategories rather than the superclass method.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        if (!viewDestroyed) {
          populateCategories();
        }
      }
    }, 0L);
  }

  @Override
  void renderCartNums() {
    // Same pattern, but delegates to the superclass once on the UI thread. hideCartBadge below
    // does the same.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        if (!viewDestroyed) {
          MainIndexFragment_.super.renderCartNums();
        }
      }
    }, 0L);
  }

  @Override
  void hideCartBadge() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        if (!viewDestroyed) {
          MainIndexFragment_.super.hideCartBadge();
        }
      }
    }, 0L);
  }

  


  public HomeIndexCategoryModel_ getCategoryModel() {
    // Starts a background load on first use. The load is asynchronous, so this call returns the
    // current value, which is null on the first call unless the load has already finished.
    if(null == categoryModel)
      loadCategoryModel(getActivity(), "", "category", "", null, null);
    return categoryModel;
  }

  /**
   * All three load methods follow this pattern: a null failure callback becomes a no-op, and the
   * model is fetched on BackgroundExecutor.
   */
  void loadCategoryModel(final Context context_, final String field, final String model, final String key, final Runnable doneCallback, final OnFailedRunnable failedCallback) {

    OnFailedRunnable failed = failedCallback;
    if (null == failed) {
      failed = new OnFailedRunnable() {
        public void run(){}
      };
    }

    final OnFailedRunnable onFailed = failed;

    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      @SuppressWarnings("all")
      public void execute() {
        try {
          // The model field is assigned on the background thread, before modelInit_ runs on it.
          categoryModel = HomeIndexCategoryModel_.getModel_(context_, field, model, key, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
          categoryModel.modelInit_(field, model, key);
          // doneCallback runs on the background thread. A Throwable from getModel_, from
          // modelInit_ or from doneCallback itself goes to onFailed.
          if(doneCallback != null)
            doneCallback.run();
        } catch (Throwable throwable) {
          if(onFailed != null)
            onFailed.onFailed(throwable);
          else
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  public CartNumsModel_ getCartNumsModel() {
    if(null == cartNumsModel)
      loadCartNumsModel(getActivity(), "uid=" + uid + "&ticket=" + ticket, "cartnums", "", null, null);
    return cartNumsModel;
  }

  void loadCartNumsModel(final Context context_, final String field, final String model, final String key, final Runnable doneCallback, final OnFailedRunnable failedCallback) {

    OnFailedRunnable failed = failedCallback;
    if (null == failed) {
      failed = new OnFailedRunnable() {
        public void run(){}
      };
    }

    final OnFailedRunnable onFailed = failed;

    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      @SuppressWarnings("all")
      public void execute() {
        try {
          cartNumsModel = CartNumsModel_.getModel_(context_, field, model, key, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
          cartNumsModel.modelInit_(field, model, key);
          if(doneCallback != null)
            doneCallback.run();
        } catch (Throwable throwable) {
          if(onFailed != null)
            onFailed.onFailed(throwable);
          else
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  public HomeMsgPushModel_ getHomeMsgPushModel() {
    if(null == msgPushModel)
      loadHomeMsgPushModel(getActivity(), "", "home_msg_push", "", null, null);
    return msgPushModel;
  }

  void loadHomeMsgPushModel(final Context context_, final String field, final String model, final String key, final Runnable doneCallback, final OnFailedRunnable failedCallback) {

    OnFailedRunnable failed = failedCallback;
    if (null == failed) {
      failed = new OnFailedRunnable() {
        public void run(){}
      };
    }

    final OnFailedRunnable onFailed = failed;

    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      @SuppressWarnings("all")
      public void execute() {
        try {
          msgPushModel = HomeMsgPushModel_.getModel_(context_, field, model, key, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
          msgPushModel.modelInit_(field, model, key);
          if(doneCallback != null)
            doneCallback.run();
        } catch (Throwable throwable) {
          if(onFailed != null)
            onFailed.onFailed(throwable);
          else
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }
  
  @Override
  public void onLazyInitView(@Nullable final Bundle savedInstanceState) {
    Runnable r = new Runnable() {
      @Override
      public void run() {
        MainIndexFragment_.super.onLazyInitView(savedInstanceState);
      }
    };
    
    // Defers the superclass lazy init by 500 ms on the UI thread. savedInstanceState is final so
    // the runnable can read it later.
    UiThreadExecutor.runTask("", r, 500l);
  }

  

  

  public void showAlertDialog() {
    new Runnable() {
    
    String positiveButton;
    String message;
  
    @Override
    public void run() {
    message = "";
positiveButton = "";
      // Builds the dialog from the message and button fields set just above. Every other build
      // argument is null.
      AlertDialogActionHolder_ alertDialog_ = AlertDialogActionHolder_.getInstance_(getActivity());
      alertDialog_.init();
alertDialog_.message(message);
alertDialog_.positiveButton(positiveButton);
alertDialog_.build(null, null, null, null, null, null, null);
alertDialog_.execute();
    }}.run();
  }

  @Override
  public void showComingSoon() {
    
    // The view bound to loginPrompt (tvEtoC) lands here when tapped.
    showAlertDialog();
  }

  public void loadMsgPush() {
    LoadModelActionHolder_ componentRtcModeHelper;
    componentRtcModeHelper = LoadModelActionHolder_.getInstance_(getActivity());
    componentRtcModeHelper.init(msgPushModel);
    componentRtcModeHelper.build(new Runnable() {
    
      @Override
      public void run() {
        // Code 1 shows the bubble and any other code hides it. A failed load also hides it, and
        // both calls skip work when the view is gone.
        if (msgPushModel.getCode() == 1) {
          
          showBubble();
        } else {
          
          hideBubble();
        }
      }}, new OnFailedRunnable() {
    
      @Override
      public void run() {
        
        hideBubble();
      }});
    // The action's getDone and getFailed results are passed as this load's callbacks, so the
    // branches above depend on the background load finishing or throwing.
    loadHomeMsgPushModel(getActivity(), "", "home_msg_push", "", componentRtcModeHelper.getDone(), componentRtcModeHelper.getFailed());
    // execute runs right after the load is queued, not after it finishes.
    componentRtcModeHelper.execute();
  }

  @Override
  public void loadMessagePush() {
    // Each of these overrides only forwards to its matching method in this class.
    loadMsgPush();
  }

  private void onInitialized() {
  }

  public void loadCategories2() {
    new Runnable() {
    
    Dialog dialog;
  
    @Override
    public void run() {
      dialog = null;
// TextUtils.isEmpty treats both null and a zero-length string as empty, and only then is a
// progress dialog shown. When cached JSON exists, the reload runs with no dialog.
if(TextUtils.isEmpty(cachedCategoryJson))
  {
    ProgressDialogActionHolder_ progressDialog_ = ProgressDialogActionHolder_.getInstance_(getActivity());
    progressDialog_.init();
    progressDialog_.message(loadingMessage);
    progressDialog_.build(null, null, null);
    dialog = progressDialog_.dialog();
    progressDialog_.execute();
  }
LoadModelActionHolder_ componentRtcModeHelper;
componentRtcModeHelper = LoadModelActionHolder_.getInstance_(getActivity());
componentRtcModeHelper.init(categoryModel);
componentRtcModeHelper.build(new Runnable() {
      @Override
      public void run() {
        // Both callbacks dismiss the dialog only when one was shown.
        if(dialog != null)
        dialog.dismiss();
            // renderCategories posts to the UI thread, so this callback may run off it.
            renderCategories();
          }}, new OnFailedRunnable() {
      @Override
      public void run() {
        if(dialog != null)
          dialog.dismiss();
        // 0 is View.VISIBLE: a failed load shows the error view.
        loadingView.setVisibility(0); 
          }});
loadCategoryModel(getActivity(), "", "category", "", componentRtcModeHelper.getDone(), componentRtcModeHelper.getFailed());
componentRtcModeHelper.execute();
    }}.run();
  }

  @Override
  public void loadCategories() {
    loadCategories2();
  }

  public void loadCartNums2() {
    LoadModelActionHolder_ componentRtcModeHelper;
    componentRtcModeHelper = LoadModelActionHolder_.getInstance_(getActivity());
    componentRtcModeHelper.init(cartNumsModel);
    componentRtcModeHelper.build(new Runnable() {
    
      @Override
      public void run() {
        // Code 1 renders the counts and any other code hides the badge, and both post to the UI
        // thread. The failure callback given to build is null.
        if (cartNumsModel.getCode() == 1) {
          
          renderCartNums();
        } else {
          
          hideCartBadge();
        }
      }}, null);
    // Built the same way as in getCartNumsModel, from the current uid and ticket.
    loadCartNumsModel(getActivity(), "uid=" + uid + "&ticket=" + ticket, "cartnums", "", componentRtcModeHelper.getDone(), componentRtcModeHelper.getFailed());
    componentRtcModeHelper.execute();
  }

  @Override
  public void loadCartNums() {
    loadCartNums2();
  }

  public void populateCategories() {
    new Runnable() {
    
    String json;
    Gson gson;
    Iterator<HomeIndexPlatformBean_> iterator;
  
    @Override
    public void run() {
      // 8 is View.GONE: the error view is hidden before the result is checked.
      loadingView.setVisibility(8);
if(categoryModel.getCode() == 1) {
  categories = categoryModel.getList();
  iterator = categories.iterator();
  while(iterator.hasNext()) {
    HomeIndexPlatformBean_ item = iterator.next();
    // Removes only names equal to the empty string; null names stay. For example, names Food,
    // empty and Toys leave Food and Toys.
    if("".equals(item.getCategory_name())) {
      iterator.remove();
    }
  }
  gson = new Gson();
  json = gson.toJson(categories);
  // The filtered list is saved to prefs and pushed to the navigator and pager adapter only when
  // its JSON differs from cachedCategoryJson. An unchanged list therefore causes no refresh.
  if(!json.equals(cachedCategoryJson)) {
    cacheStore.homeData().put(json);
navigator.notifyDataSetChanged();
pagerAdapter.setPlatforms(categories);
  }
}  else {
  // Any code other than 1 shows the model's message as a toast.
  ToastActionHolder_ toast_ = ToastActionHolder_.getInstance_(getActivity());
  toast_.init(categoryModel.getMsg());
  toast_.build(null);
  toast_.execute();
}
    }}.run();
  }

}
