/*
 * Runs the online cashier screen: it inflates its layout, binds fifteen views and eight click
 * handlers once onViewCreated fires, and loads five server models on a background executor. Each
 * action (requestAuth, cancelAuth, checkAuthStatus, loadWelcome2, submitCollect2) gives a
 * load-model holder its success and failure callbacks before starting the fetch, and cancelAuth
 * and submitCollect2 wrap this in a progress dialog. viewsReady_ is true whenever no content view
 * exists, and view-touching steps check it. The lifecycle order matters: onCreate registers the
 * listener, onCreateView creates the view, onViewCreated triggers binding, and onDestroyView
 * clears references.
 */
package com.sellero.shop.fragment.cashier;

import android.app.Dialog;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.dialog.CashierCenterPhoneDialog_;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.rpc.CashierCenterAuthModel_;
import com.sellero.shop.rpc.CashierCenterAuthOutModel_;
import com.sellero.shop.rpc.CashierCenterIsAuthModel_;
import com.sellero.shop.rpc.CashierCenterWelcomeModel_;
import com.sellero.shop.rpc.bean.CashierCenterWelcomeBean;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Registers this class under the route name cashier_online for the router library's annotation
 * processing, alongside creation through newBuilder.
 */
@com.github.mzule.activityrouter.annotation.Router(value = "cashier_online")
public final class CashierOnlineFragment_ extends CashierOnlineFragment implements HasViews, OnViewChangedListener {

  /**
   * Root view from onCreateView; findViewById searches only inside it, and it is null before
   * onCreateView and again after onDestroyView.
   */
  private android.view.View contentView_;

  /**
   * contactsIcon through submitText alias views bound in onViewChanged and are the objects that
   * carry the click listeners.
   */
  private ImageView contactsIcon;

  private ImageView unauthIcon;

  private ImageView authIcon;

  private ImageView pointsIcon;

  private ImageView detailIcon;

  private TextView payTypeText;

  private ImageView payTypeIcon;

  private TextView submitText;

  /**
   * Notifier owned by this fragment: onCreate installs it as the current one so init registers
   * this fragment on it, and onViewCreated fires it.
   */
  private final OnViewChangedNotifier onViewsReady = new OnViewChangedNotifier();

  // True while no content view exists; the view-dependent overrides only run when it is false.
  private volatile boolean viewsReady_ = true;

  @Override
  public void onCreate(android.os.Bundle savedInstanceState) {
    // replaceNotifier hands back the notifier that was current, and it is restored after
    // super.onCreate, so registrations made during init and the base onCreate go to onViewsReady
    // and not to any other instance's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewsReady);
    // init runs before super.onCreate, so the message strings, hotlineBar and the nulled models
    // are already in place when the base onCreate executes.
    init(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Returning null here means onViewChanged, if reached without a view, leaves every bound field
    // null and attaches no listeners.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  @Override
  public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
    // A non-null view from the base class wins; only a null result leads to inflating the layout,
    // with attachToRoot false so the container supplies layout parameters while the fragment
    // manager does the attaching.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(com.sellero.shop.R.layout.fragment_cashier_online_new_layout, container, false);
    }
    // Flipping the flag only after the content view exists makes the guarded overrides start
    // running their base bodies from this point on.
    viewsReady_ = false;
    return contentView_;
  }

  /**
   * Drops every bound view reference so the destroyed hierarchy is not held, then sets viewsReady_
   * back to true so callbacks arriving later skip view work.
   */
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    toolbar = null;
    phoneEdit = null;
    moneyEdit = null;
    remarkEdit = null;
    helpImage = null;
    authorizeImage = null;
    revokeImage = null;
    logoImage = null;
    arrowImage = null;
    qrImage = null;
    collectMoneyTypeText = null;
    hintText = null;
    authStatusText = null;
    pointsText = null;
    hotlineText = null;
    viewsReady_ = true;
  }

  private void init(android.os.Bundle savedInstanceState) {
    // getActivity must be non-null here; that holds because this runs from onCreate, while the
    // fragment is attached.
    android.content.res.Resources resources_ = this.getActivity().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    authFailMessage = resources_.getString(com.sellero.shop.R.string.toast_cashier_center_auth_false);
    progressMessage = resources_.getString(com.sellero.shop.R.string.progress_message);
    loadFailMessage = resources_.getString(com.sellero.shop.R.string.toast_error_message);
    hotlineBar = CashierCenterPhoneDialog_.create(getActivity());
    // All five models start null, so each lazy getter issues its fetch on its first call.
    collectMoneyModel = null;
    welcomeModel = null;
    isAuthModel = null;
    authUrlModel = null;
    authOutModel = null;
  }

  @Override
  public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged on each listener registered on this notifier, this fragment included,
    // after the base class has seen the view.
    onViewsReady.notifyViewChanged((HasViews) this);
  }

  public static FragmentBuilder_ newBuilder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup goes through this.findViewById, so a missing id or an absent content view leaves
    // the field null.
    this.toolbar = (android.support.v7.widget.Toolbar) hasViews.findViewById(com.sellero.shop.R.id.toolbar);
    this.phoneEdit = (android.widget.EditText) hasViews.findViewById(com.sellero.shop.R.id.et_cashier_online_tel);
    this.moneyEdit = (android.widget.EditText) hasViews.findViewById(com.sellero.shop.R.id.et_cashier_online_money);
    this.remarkEdit = (android.widget.EditText) hasViews.findViewById(com.sellero.shop.R.id.et_cashier_online_des);
    this.helpImage = (android.widget.ImageView) hasViews.findViewById(com.sellero.shop.R.id.iv_cashier_online_contacts);
    this.authorizeImage = (android.widget.ImageView) hasViews.findViewById(com.sellero.shop.R.id.iv_cashier_unauth);
    this.revokeImage = (android.widget.ImageView) hasViews.findViewById(com.sellero.shop.R.id.iv_cashier_auth);
    this.logoImage = (android.widget.ImageView) hasViews.findViewById(com.sellero.shop.R.id.iv_cashier_points);
    this.arrowImage = (android.widget.ImageView) hasViews.findViewById(com.sellero.shop.R.id.iv_cashier_detail);
    this.qrImage = (android.widget.ImageView) hasViews.findViewById(com.sellero.shop.R.id.iv_cashier_center_pay_type);
    this.collectMoneyTypeText = (android.widget.TextView) hasViews.findViewById(com.sellero.shop.R.id.tv_cashier_online_type);
    this.hintText = (android.widget.TextView) hasViews.findViewById(com.sellero.shop.R.id.tv_cashier_online_submit);
    this.authStatusText = (android.widget.TextView) hasViews.findViewById(com.sellero.shop.R.id.tv_cashier_online_auth);
    this.pointsText = (android.widget.TextView) hasViews.findViewById(com.sellero.shop.R.id.tv_cashier_online_points);
    this.hotlineText = (android.widget.TextView) hasViews.findViewById(com.sellero.shop.R.id.tv_cashier_online_service_tel);
    // A listener is attached only when its view was found; each one just forwards the click to the
    // matching handler of the base class.
    if (this.helpImage!= null) {
      this.contactsIcon = this.helpImage;
      this.contactsIcon.setOnClickListener(new android.view.View.OnClickListener() {

        @Override
        public void onClick(android.view.View view) {
          CashierOnlineFragment_.this.onPickContactClick();
        }

      }
      );
    }
    if (this.authorizeImage!= null) {
      this.unauthIcon = this.authorizeImage;
      this.unauthIcon.setOnClickListener(new android.view.View.OnClickListener() {

        @Override
        public void onClick(android.view.View view) {
          CashierOnlineFragment_.this.onAuthorizeClick();
        }

      }
      );
    }
    if (this.revokeImage!= null) {
      this.authIcon = this.revokeImage;
      this.authIcon.setOnClickListener(new android.view.View.OnClickListener() {

        @Override
        public void onClick(android.view.View view) {
          CashierOnlineFragment_.this.onRevokeClick();
        }

      }
      );
    }
    if (this.logoImage!= null) {
      this.pointsIcon = this.logoImage;
      this.pointsIcon.setOnClickListener(new android.view.View.OnClickListener() {

        @Override
        public void onClick(android.view.View view) {
          CashierOnlineFragment_.this.onChargeClick();
        }

      }
      );
    }
    if (this.arrowImage!= null) {
      this.detailIcon = this.arrowImage;
      this.detailIcon.setOnClickListener(new android.view.View.OnClickListener() {

        @Override
        public void onClick(android.view.View view) {
          CashierOnlineFragment_.this.onDetailClick();
        }

      }
      );
    }
    if (this.collectMoneyTypeText!= null) {
      this.payTypeText = this.collectMoneyTypeText;
      this.payTypeText.setOnClickListener(new android.view.View.OnClickListener() {

        @Override
        public void onClick(android.view.View view) {
          CashierOnlineFragment_.this.onCollectTypeClick();
        }

      }
      );
    }
    if (this.qrImage!= null) {
      this.payTypeIcon = this.qrImage;
      this.payTypeIcon.setOnClickListener(new android.view.View.OnClickListener() {

        @Override
        public void onClick(android.view.View view) {
          CashierOnlineFragment_.this.onCollectTypeSelectClick();
        }

      }
      );
    }
    if (this.hintText!= null) {
      this.submitText = this.hintText;
      this.submitText.setOnClickListener(new android.view.View.OnClickListener() {

        @Override
        public void onClick(android.view.View view) {
          CashierOnlineFragment_.this.onSubmitClick();
        }

      }
      );
    }
    // initMenu runs last, once toolbar and every other view has been looked up.
    initMenu();
  }

  /**
   * callHotline, showUnauthorized and showAuthorized run their base bodies only while a content
   * view exists; otherwise the call is dropped, so a status check that finishes after
   * onDestroyView changes nothing.
   */
  @Override
  void callHotline() {
    if (!viewsReady_) {
      super.callHotline();
    }
  }

  @Override
  void showUnauthorized() {
    if (!viewsReady_) {
      super.showUnauthorized();
    }
  }

  @Override
  void showAuthorized() {
    if (!viewsReady_) {
      super.showAuthorized();
    }
  }

  /**
   * Redirects to loadWelcome2, which fetches the welcome model on every call instead of reusing a
   * loaded one; the whole load is skipped when no view exists.
   */
  @Override
  void loadWelcome() {
    if (!viewsReady_) {
      loadWelcome2();
    }
  }

  public CashierCenterAuthModel_ getCollectModel() {
    // The fetch is asynchronous, so the first call returns null and a later call returns the
    // loaded model. The query is plain concatenation with the remark encoded; uid=7,
    // collectType=2, money=10 gives "uid=7&collectType=2&mobile=<phone>&money=10&remark=<remark>".
    if (collectMoneyModel == null) {
      fetchCollectModel(getActivity(), "uid="+uid+"&collectType="+collectType+"&mobile="+mobile+"&money="+money+"&remark="+Uri.encode(remark), "cashier_center_collect_money", "" , null, null);
    }
    return collectMoneyModel;
  }

  /**
   * Runs on the background executor with an empty id and serial and zero delay. The field is
   * assigned before modelInit_, so if modelInit_ throws the model is already non-null and the
   * getter will not fetch again. Any Throwable, including one thrown by done, goes to failed; a
   * null failed is replaced by an empty handler, so such an error is dropped.
   */
  void fetchCollectModel(final android.content.Context context, final java.lang.String query, final java.lang.String key, final java.lang.String prefix, final java.lang.Runnable done, final OnFailedRunnable failed) {
    final OnFailedRunnable onFailedRunnable_ = failed!= null ? failed : new OnFailedRunnable(){
        @Override
        public void run() {
        }
    };

    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      public void execute() {
        try {
          collectMoneyModel = CashierCenterAuthModel_.getModel_(context, query, key, prefix, java.util.Arrays.asList(java.lang.annotation.Annotation.class, Model.class, ServerModel.class));
          collectMoneyModel.modelInit_(query, key, prefix);
          if (done!= null) {
            done.run();
          }
        } catch (Throwable e) {
          if (onFailedRunnable_ != null) {
            onFailedRunnable_.onFailed(e);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
          }
        }
      }
    }
    );
  }


  /**
   * Same lazy pattern as getCollectModel, with an empty query under key cashier_welcome; the first
   * call returns null while the fetch is in flight.
   */
  public CashierCenterWelcomeModel_ getWelcomeModel() {
    if (welcomeModel == null) {
      fetchWelcomeModel(getActivity(), "", "cashier_welcome", "" , null, null);
    }
    return welcomeModel;
  }

  /**
   * Same background load as fetchCollectModel, storing its result in welcomeModel.
   */
  void fetchWelcomeModel(final android.content.Context context, final java.lang.String query, final java.lang.String key, final java.lang.String prefix, final java.lang.Runnable done, final OnFailedRunnable failed) {
    final OnFailedRunnable onFailedRunnable_ = failed!= null ? failed : new OnFailedRunnable(){
        @Override
        public void run() {
        }
    };

    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      public void execute() {
        try {
          welcomeModel = CashierCenterWelcomeModel_.getModel_(context, query, key, prefix, java.util.Arrays.asList(java.lang.annotation.Annotation.class, Model.class, ServerModel.class));
          welcomeModel.modelInit_(query, key, prefix);
          if (done!= null) {
            done.run();
          }
        } catch (Throwable e) {
          if (onFailedRunnable_ != null) {
            onFailedRunnable_.onFailed(e);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
          }
        }
      }
    }
    );
  }


  /**
   * Lazy getter whose query carries only the uid, for example uid=7 gives "uid=7", passed under
   * key isauth.
   */
  public CashierCenterIsAuthModel_ getIsAuthModel() {
    if (isAuthModel == null) {
      fetchIsAuthModel(getActivity(), "uid="+uid, "isauth", "" , null, null);
    }
    return isAuthModel;
  }

  /**
   * Same background load as fetchCollectModel, storing its result in isAuthModel.
   */
  void fetchIsAuthModel(final android.content.Context context, final java.lang.String query, final java.lang.String key, final java.lang.String prefix, final java.lang.Runnable done, final OnFailedRunnable failed) {
    final OnFailedRunnable onFailedRunnable_ = failed!= null ? failed : new OnFailedRunnable(){
        @Override
        public void run() {
        }
    };

    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      public void execute() {
        try {
          isAuthModel = CashierCenterIsAuthModel_.getModel_(context, query, key, prefix, java.util.Arrays.asList(java.lang.annotation.Annotation.class, Model.class, ServerModel.class));
          isAuthModel.modelInit_(query, key, prefix);
          if (done!= null) {
            done.run();
          }
        } catch (Throwable e) {
          if (onFailedRunnable_ != null) {
            onFailedRunnable_.onFailed(e);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
          }
        }
      }
    }
    );
  }


  /**
   * Lazy getter with the same uid-only query as getIsAuthModel but under key cashier_auth.
   */
  public CashierCenterAuthModel_ getAuthModel() {
    if (authUrlModel == null) {
      fetchAuthModel(getActivity(), "uid="+uid, "cashier_auth", "" , null, null);
    }
    return authUrlModel;
  }

  /**
   * Same background load as fetchCollectModel, storing its result in authUrlModel.
   */
  void fetchAuthModel(final android.content.Context context, final java.lang.String query, final java.lang.String key, final java.lang.String prefix, final java.lang.Runnable done, final OnFailedRunnable failed) {
    final OnFailedRunnable onFailedRunnable_ = failed!= null ? failed : new OnFailedRunnable(){
        @Override
        public void run() {
        }
    };

    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      public void execute() {
        try {
          authUrlModel = CashierCenterAuthModel_.getModel_(context, query, key, prefix, java.util.Arrays.asList(java.lang.annotation.Annotation.class, Model.class, ServerModel.class));
          authUrlModel.modelInit_(query, key, prefix);
          if (done!= null) {
            done.run();
          }
        } catch (Throwable e) {
          if (onFailedRunnable_ != null) {
            onFailedRunnable_.onFailed(e);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
          }
        }
      }
    }
    );
  }


  /**
   * Lazy getter with a uid-only query under key cashier_auth_out.
   */
  public CashierCenterAuthOutModel_ getAuthOutModel() {
    if (authOutModel == null) {
      fetchAuthOutModel(getActivity(), "uid="+uid, "cashier_auth_out", "" , null, null);
    }
    return authOutModel;
  }

  /**
   * Same background load as fetchCollectModel, storing its result in authOutModel.
   */
  void fetchAuthOutModel(final android.content.Context context, final java.lang.String query, final java.lang.String key, final java.lang.String prefix, final java.lang.Runnable done, final OnFailedRunnable failed) {
    final OnFailedRunnable onFailedRunnable_ = failed!= null ? failed : new OnFailedRunnable(){
        @Override
        public void run() {
        }
    };

    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      public void execute() {
        try {
          authOutModel = CashierCenterAuthOutModel_.getModel_(context, query, key, prefix, java.util.Arrays.asList(java.lang.annotation.Annotation.class, Model.class, ServerModel.class));
          authOutModel.modelInit_(query, key, prefix);
          if (done!= null) {
            done.run();
          }
        } catch (Throwable e) {
          if (onFailedRunnable_ != null) {
            onFailedRunnable_.onFailed(e);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
          }
        }
      }
    }
    );
  }


  /**
   * Always fetches the auth URL model again, even when authUrlModel is already loaded, and
   * overwrites it. The holder is initialised with the current field, possibly null, and given its
   * callbacks through build before fetchAuthModel receives holder.getDone() and
   * holder.getFailed(); execute comes last.
   */
  public void requestAuth() {
    new Runnable() {

      // Per-call state of this Runnable, filled in by the success callback.
      OpenUrlModel urlModel;

      String shouquanUrl;

      @Override
      public void run() {
        LoadModelActionHolder_ holder = LoadModelActionHolder_.getInstance_(CashierOnlineFragment_.this.getActivity());
        holder.init(CashierOnlineFragment_.this.authUrlModel);
        holder.build(new Runnable() {
          @Override
          public void run() {
            // Code 1 counts as success: the returned URL opens in a hybrid page using the back
            // behaviour hybrid_type_normal_back_url. Any other code shows authFailMessage as a
            // toast.
            if (authUrlModel.getCode()==1) {
              shouquanUrl = authUrlModel.getData().getShouquanUrl();
              urlModel = new OpenUrlModel("示例收银台", shouquanUrl, "hybrid_type_normal_back_url");
              HybridJumper.openUrl(getContext(), urlModel);
            } else {
              ToastActionHolder_ holder = ToastActionHolder_.getInstance_(CashierOnlineFragment_.this.getActivity());
              holder.init(authFailMessage);
              holder.build(null);
              holder.execute();
            }
          }
        }, new OnFailedRunnable() {
          // A failed load shows the same authFailMessage toast as a non-success code.
          @Override
          public void run() {
            ToastActionHolder_ holder = ToastActionHolder_.getInstance_(CashierOnlineFragment_.this.getActivity());
            holder.init(authFailMessage);
            holder.build(null);
            holder.execute();
          }
        }
        );
        fetchAuthModel(getActivity(), "uid="+uid, "cashier_auth", "" , holder.getDone(), holder.getFailed());
        holder.execute();
      }
    }
    .run();
  }

  /**
   * openAuthPage, revokeAuth, refreshAuthStatus and submitCollect are base-class entry points that
   * only delegate to the matching method here.
   */
  @Override
  public void openAuthPage() {
    this.requestAuth();
  }

  private void unusedHook() {
  }

  /**
   * Shows a progress dialog and runs the revocation load from the dialog holder's callback; the
   * dialog field is shared by both outcome callbacks, and each of them dismisses it first.
   */
  public void cancelAuth() {
    new Runnable() {

      Dialog progressDialog;

      @Override
      public void run() {
        ProgressDialogActionHolder_ holder = ProgressDialogActionHolder_.getInstance_(CashierOnlineFragment_.this.getActivity());
        holder.init();
        holder.message(CashierOnlineFragment_.this.progressMessage);
        holder.build(new Runnable() {
          @Override
          public void run() {
            LoadModelActionHolder_ holder = LoadModelActionHolder_.getInstance_(CashierOnlineFragment_.this.getActivity());
            holder.init(CashierOnlineFragment_.this.authOutModel);
            holder.build(new Runnable() {
              @Override
              public void run() {
                progressDialog.dismiss();
                // On code 1 a toast with successMessage is shown, and that toast's callback calls
                // refreshAuthStatus to re-check the status; any other code toasts the message from
                // the server.
                if (authOutModel.getCode()==1) {
                  ToastActionHolder_ holder = ToastActionHolder_.getInstance_(CashierOnlineFragment_.this.getActivity());
                  holder.init(successMessage);
                  holder.build(new Runnable() {
                    @Override
                    public void run() {
                      CashierOnlineFragment_.this.refreshAuthStatus();
                    }
                  }
                  );
                  holder.execute();
                } else {
                  ToastActionHolder_ holder = ToastActionHolder_.getInstance_(CashierOnlineFragment_.this.getActivity());
                  holder.init(authOutModel.getMsg());
                  holder.build(null);
                  holder.execute();
                }
              }
            }, new OnFailedRunnable() {
              @Override
              public void run() {
                // On a failed load the generic loadFailMessage is shown instead of a server
                // message.
                progressDialog.dismiss();
                ToastActionHolder_ holder = ToastActionHolder_.getInstance_(CashierOnlineFragment_.this.getActivity());
                holder.init(loadFailMessage);
                holder.build(null);
                holder.execute();
              }
            }
            );
            fetchAuthOutModel(getActivity(), "uid="+uid, "cashier_auth_out", "" , holder.getDone(), holder.getFailed());
            holder.execute();
          }
        }, null, null);
        // The dialog is read from the holder before execute, so the callbacks that read
        // progressDialog find it set.
        progressDialog =holder.dialog();
        ProgressDialogActionHolder_ holder2 = holder;
        holder2.execute();
      }
    }
    .run();
  }

  @Override
  public void revokeAuth() {
    this.cancelAuth();
  }

  /**
   * Each call fetches isAuthModel again. Code 1 calls showAuthorized; any other code calls
   * showUnauthorized and toasts the server message; a failed load calls showUnauthorized with no
   * toast. Both show methods are the guarded overrides, so they do nothing once the view is
   * destroyed.
   */
  public void checkAuthStatus() {
    LoadModelActionHolder_ holder = LoadModelActionHolder_.getInstance_(CashierOnlineFragment_.this.getActivity());
    holder.init(CashierOnlineFragment_.this.isAuthModel);
    holder.build(new Runnable() {
      @Override
      public void run() {
        if (isAuthModel.getCode()==1) {
          showAuthorized();
        } else {
          showUnauthorized();
          ToastActionHolder_ holder = ToastActionHolder_.getInstance_(CashierOnlineFragment_.this.getActivity());
          holder.init(isAuthModel.getMsg());
          holder.build(null);
          holder.execute();
        }
      }
    }, new OnFailedRunnable() {
      @Override
      public void run() {
        showUnauthorized();
      }
    }
    );
    fetchIsAuthModel(getActivity(), "uid="+uid, "isauth", "" , holder.getDone(), holder.getFailed());
    holder.execute();
  }

  @Override
  public void refreshAuthStatus() {
    this.checkAuthStatus();
  }

  /**
   * Only code 1 with non-null data changes state: multiple and collectMoneyTypes are copied, and a
   * non-null first entry becomes the default, its value shown in the label and its id stored in
   * collectType. An empty list or null first entry leaves collectType unchanged. A non-1 code does
   * nothing; a failed load toasts loadFailMessage.
   */
  public void loadWelcome2() {
    new Runnable() {

      CashierCenterWelcomeBean welcomeBean;

      @Override
      public void run() {
        LoadModelActionHolder_ holder = LoadModelActionHolder_.getInstance_(CashierOnlineFragment_.this.getActivity());
        holder.init(CashierOnlineFragment_.this.welcomeModel);
        holder.build(new Runnable() {
          @Override
          public void run() {
            if (welcomeModel.getCode()==1) {
              welcomeBean = welcomeModel.getData();
              if (welcomeBean!= null) {
                multiple = welcomeBean.getMultiple();
                collectMoneyTypes = welcomeBean.getCollectMoneyType();
                if (collectMoneyTypes != null && !collectMoneyTypes.isEmpty() && collectMoneyTypes.get(0)!= null) {
                  // The label is written only while a view exists, but collectType below is set
                  // either way, so a later submit still uses it.
                  if (!viewsReady_) {
                    collectMoneyTypeText.setText(collectMoneyTypes.get(0).getValue());
                  }
                  collectType = collectMoneyTypes.get(0).getId();
                }
              }
            }
          }
        }, new OnFailedRunnable() {
          @Override
          public void run() {
            ToastActionHolder_ holder = ToastActionHolder_.getInstance_(CashierOnlineFragment_.this.getActivity());
            holder.init(loadFailMessage);
            holder.build(null);
            holder.execute();
          }
        }
        );
        fetchWelcomeModel(getActivity(), "", "cashier_welcome", "" , holder.getDone(), holder.getFailed());
        holder.execute();
      }
    }
    .run();
  }

  /**
   * Shows a progress dialog, then rebuilds the query from the current uid, collectType, mobile,
   * money and encoded remark and loads the collect model with it, so every submit reflects the
   * latest field values.
   */
  public void submitCollect2() {
    new Runnable() {

      // Per-call state shared between the two callbacks: the result URL, the page models and the
      // dialog.
      String url;

      OpenUrlModel openUrlModel;

      OpenActivityModel openActivityModel;

      Dialog progressDialog;

      @Override
      public void run() {
        ProgressDialogActionHolder_ holder = ProgressDialogActionHolder_.getInstance_(CashierOnlineFragment_.this.getActivity());
        holder.init();
        holder.message(CashierOnlineFragment_.this.progressMessage);
        holder.build(new Runnable() {
          @Override
          public void run() {
            LoadModelActionHolder_ holder = LoadModelActionHolder_.getInstance_(CashierOnlineFragment_.this.getActivity());
            holder.init(CashierOnlineFragment_.this.collectMoneyModel);
            holder.build(new Runnable() {
              @Override
              public void run() {
                // The dialog is null-checked before dismissing in both outcomes.
                if (progressDialog != null) {
                  progressDialog.dismiss();
                }
                // On code 1, a non-empty URL in the data opens a hybrid page; an empty URL or null
                // data is taken as finished: the charge detail route with tag=success opens and
                // the phone, money and remark inputs are cleared if the view still exists. Any
                // other code toasts the server message.
                if (collectMoneyModel.getCode()==1) {
                  if (collectMoneyModel.getData()!= null) {
                    url = collectMoneyModel.getData().getShouquanUrl();
                    if (!TextUtils.isEmpty(url)) {
                      openUrlModel = new OpenUrlModel("示例收银台", url, "hybrid_type_normal_back_url");
                      HybridJumper.openUrl(getContext(), openUrlModel);
                    } else {
                      openActivityModel = new OpenActivityModel("bwsc://cashier_charge_detail?tag=success");
                      HybridJumper.openActivity(getContext(), openActivityModel);
                      if (!viewsReady_) {
                        phoneEdit.setText("");
                        moneyEdit.setText("");
                        remarkEdit.setText("");
                      }
                    }
                  } else {
                    openActivityModel = new OpenActivityModel("bwsc://cashier_charge_detail?tag=success");
                    HybridJumper.openActivity(getContext(), openActivityModel);
                    if (!viewsReady_) {
                      phoneEdit.setText("");
                      moneyEdit.setText("");
                      remarkEdit.setText("");
                    }
                  }
                } else {
                  ToastActionHolder_ holder = ToastActionHolder_.getInstance_(CashierOnlineFragment_.this.getActivity());
                  holder.init(collectMoneyModel.getMsg());
                  holder.build(null);
                  holder.execute();
                }
              }
            }, new OnFailedRunnable() {
              @Override
              public void run() {
                // A failed load dismisses the dialog and toasts loadFailMessage.
                if (progressDialog != null) {
                  progressDialog.dismiss();
                }
                ToastActionHolder_ holder = ToastActionHolder_.getInstance_(CashierOnlineFragment_.this.getActivity());
                holder.init(loadFailMessage);
                holder.build(null);
                holder.execute();
              }
            }
            );
            fetchCollectModel(getActivity(), "uid="+uid+"&collectType="+collectType+"&mobile="+mobile+"&money="+money+"&remark="+Uri.encode(remark), "cashier_center_collect_money", "" , holder.getDone(), holder.getFailed());
            holder.execute();
          }
        }, null, null);
        progressDialog =holder.dialog();
        ProgressDialogActionHolder_ holder2 = holder;
        holder2.execute();
      }
    }
    .run();
  }

  @Override
  public void submitCollect() {
    this.submitCollect2();
  }

  /**
   * build and createFragment both return a new CashierOnlineFragment_ whose arguments are the
   * builder's accumulated args; each call makes a fresh instance.
   */
  public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {

    @Override
    public Object build() {
      return createFragment();
    }

    public CashierOnlineFragment createFragment() {
      CashierOnlineFragment_ fragment_ = new CashierOnlineFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
