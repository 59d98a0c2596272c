/*
 * Extends UserRegisterFragment with view binding, argument reading and the two server requests of
 * the register screen. onCreate installs this fragment's notifier while init reads the string
 * resources and the "type" argument. onCreateView supplies the layout, and onViewCreated fires
 * onViewChanged, which binds the views, attaches click, check and text listeners and then calls
 * setupViews. checkMobile and verifySms each show a progress dialog, run a background request that
 * stores registerModel or bindModel, and then update the inputs or show a toast according to the
 * returned code.
 */
package com.sellero.shop.fragment.login;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.NoDataModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router(value = "user_register")
public final class UserRegisterFragment_ extends UserRegisterFragment implements HasViews,
        OnViewChangedListener {

  /**
   * Names the same key that withType writes and readArguments reads, both of which spell it out as
   * a literal.
   */
  public static final String TYPE_KEY = "type";

  private ImageView wechatView;

  private TextView backView;

  private CheckBox eyeCheckBox;

  private View rootView;

  private Button validateButton;

  private Button submitButton2;

  /**
   * Collects the listener registered in init. onViewCreated notifies it, so onViewChanged runs
   * once the view exists.
   */
  private final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping the notifier makes registerOnViewChangedListener in init register with
    // bindingHelper. Restoring the previous one afterwards leaves any enclosing notifier as it
    // was.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(bindingHelper);
    // init runs before super.onCreate, so the strings, launchType and cleared models are already
    // set when the parent's onCreate runs.
    init(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * Lets the fragment act as the HasViews finder for onViewChanged. It returns null before
   * onCreateView and after onDestroyView.
   */
  @Override
  public View findViewById(int id) {
    return (rootView == null ? null : rootView.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view from the parent takes precedence; the layout is inflated only when the parent returns
    // null. attachToRoot is false because the fragment manager attaches the view to the container
    // itself.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_user_register_layout, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    // Every view reference is cleared so the fragment, which can outlive its view, does not hold
    // the old hierarchy. onViewChanged rebinds them the next time the view is created.
    super.onDestroyView();
    rootView = null;
    toolbar = null;
    phoneInput = null;
    codeInput = null;
    passwordInput = null;
    sendCodeButton = null;
    submitButton = null;
    passwordRow = null;
    wechatView = null;
    backView = null;
    eyeCheckBox = null;
    validateButton = null;
    submitButton2 = null;
  }

  /**
   * getActivity() must be non-null here, which holds during onCreate. Resetting both models to
   * null means the first getCheckMobileModel or getVerifySmsModel call after creation starts a
   * request.
   */
  private void init(Bundle savedInstanceState) {
    Resources resources_ = getActivity().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
      this.readArguments();
    this.dialogMessage = resources_.getString(R.string.progress_message);
    this.successMessage = resources_.getString(R.string.toast_sms_success);
    this.extraTitle = resources_.getString(R.string.toast_error_message);

  this.registerModel = null;
  this.bindModel = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // onViewChanged is notified only after super.onViewCreated, and its lookups go through
    // rootView, which onCreateView has already set.
    super.onViewCreated(view, savedInstanceState);
      this.bindingHelper.notifyViewChanged((HasViews) this);
  }

  /**
   * UserRegisterFragmentActionHolder.init creates its builder through this method.
   */
  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  public static class FragmentBuilder_ extends
          FragmentBuilder<FragmentBuilder_, UserRegisterFragment> {

    @Override
    public UserRegisterFragment build() {
      // Always creates a UserRegisterFragment_, even though the declared result is
      // UserRegisterFragment.
      UserRegisterFragment_ fragment_ = new UserRegisterFragment_();
      // The fragment gets the builder's arguments before it is added, so readArguments finds
      // "type" during onCreate if withType was called.
      fragment_.setArguments(args);
      return fragment_;
    }

    /**
     * A null type still creates the key, and readArguments then sets launchType to null.
     */
    public FragmentBuilder_ withType(String type) {
      args.putString("type", type);
      return this;
    }
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // The inherited fields take whatever the finder returns, so an id missing from the layout
    // leaves one null. A view of another type under the same id throws ClassCastException at the
    // cast.
    this.toolbar = ((Toolbar) finder.findViewById(R.id.toolbar));
    this.phoneInput = ((MaterialEditText) finder.findViewById(R.id.et_phone));
    this.codeInput = ((MaterialEditText) finder.findViewById(R.id.et_msg));
    this.passwordInput = ((MaterialEditText) finder.findViewById(R.id.et_password));
    this.sendCodeButton = ((Button) finder.findViewById(R.id.btnValite));
    this.submitButton = ((Button) finder.findViewById(R.id.btn_submit));
    this.passwordRow = finder.findViewById(R.id.authView);
    ImageView wechatImage = ((ImageView) finder.findViewById(R.id.img_wechat));
    TextView backText = ((TextView) finder.findViewById(R.id.tv_back));
    CheckBox eyeBox = ((CheckBox) finder.findViewById(R.id.img_eye));
    // Listeners are attached only to views that were found. validateButton refers to the same
    // button as sendCodeButton, so its clicks reach onSendCodeClicked.
    if (sendCodeButton != null) {
      validateButton = sendCodeButton;
      validateButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            UserRegisterFragment_.this.onSendCodeClicked();
        }
      });
    }
    if (submitButton != null) {
      submitButton2 = submitButton;
      submitButton2.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            UserRegisterFragment_.this.onSubmitClicked();
        }
      });
    }
    if (wechatImage != null) {
      wechatView = wechatImage;
      wechatView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            UserRegisterFragment_.this.onLoginLinkClicked();
        }
      });
    }
    if (backText != null) {
      backView = backText;
      backView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            UserRegisterFragment_.this.onBackClicked();
        }
      });
    }
    // Forwards each check change, so onPasswordVisibilityChanged receives true while the box is
    // checked.
    if (eyeBox != null) {
      eyeCheckBox = eyeBox;
      eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            UserRegisterFragment_.this.onPasswordVisibilityChanged(isChecked);
          }
      });
    }
    {
      // Looks the phone field up again, as a TextView, to attach the watcher; it is the same view
      // as phoneInput. Only afterTextChanged forwards, passing the text after the edit.
      TextView view = (TextView) finder.findViewById(R.id.et_phone);
      if (view != null) {
        view.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
              UserRegisterFragment_.this.onPhoneChanged(s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });
      }
    }
    {
      TextView view = (TextView) finder.findViewById(R.id.et_msg);
      if (view != null) {
        view.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
              UserRegisterFragment_.this.onCodeChanged(s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });
      }
    }
    {
      TextView view = (TextView) finder.findViewById(R.id.et_password);
      if (view != null) {
        view.addTextChangedListener(new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            UserRegisterFragment_.this.onPasswordChanged(s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });
      }
    }
    // setupViews runs last, when every field is bound and every listener is attached.
    setupViews();

  }

  /**
   * With no arguments bundle or no "type" key, launchType keeps the value it had.
   */
  private void readArguments() {
    Bundle args = getArguments();
    if (args != null) {
      if (args.containsKey("type")) {
        this.launchType = args.getString("type");
      }
    }
  }

  /**
   * With no cached model, this starts a background request and returns at once, so the first call
   * returns null. Later calls return the model once the task has stored it. It reads phoneInput,
   * so the view must be bound.
   */
  public NoDataModel_ getCheckMobileModel() {
    if (registerModel == null) {
      requestCheckMobile(getActivity(), ""+phoneInput.getText().toString(), "checkMobile", "", null, null);
    }
    return registerModel;
  }
  
  void requestCheckMobile(final Context context, final String mobile_, final String action_, final String ret_, final Runnable done, final OnFailedRunnable failed) {
    // A missing failure handler is replaced by one whose run does nothing, so without a
    // caller-supplied handler, request errors produce no visible effect.
    final OnFailedRunnable failed2 = (failed != null? failed : new OnFailedRunnable() {
      @Override
      public void run() {
      }
    });
    // The work runs on a BackgroundExecutor thread, and done and failed2 are called on that thread
    // too.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
          try {
            // registerModel is assigned before modelInit_ runs, so if modelInit_ throws, the new
            // model stays in the field while the failure handler runs instead of done.
            UserRegisterFragment_.this.registerModel = NoDataModel_.getModel_(context, mobile_, action_, ret_, Arrays.asList(new Class[] {Annotation.class,ServerModel.class,Model.class}));
            UserRegisterFragment_.this.registerModel.modelInit_(mobile_,action_,ret_);
            if (done != null) done.run();
          } catch(Throwable throwable) {
            if (failed2 != null) {
              failed2.onFailed(throwable);
            } else {
              Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            }
          }
      }
    });
  }
  
  public NoDataModel_ getVerifySmsModel() {
    if (bindModel == null) {
      requestVerifySms(getActivity(), ""+phoneInput.getText().toString(), "verifySmsCode", "", null, null);
    }
    return bindModel;
  }

  void requestVerifySms(final Context context, final String mobile_, final String action_, final String ret_, final Runnable done, final OnFailedRunnable failed) {
    final OnFailedRunnable failed2 = (failed != null? failed : new OnFailedRunnable() {
      @Override
      public void run() {
      }
    });
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
          try {
            // verifySmsCode is a put of mobile, time and sign, as the login page sends it.
            NoDataModel_ model = new NoDataModel_();
            // Whole seconds since the epoch: 1700000000500 ms becomes 1700000000. The same value
            // is sent as time and signed with the mobile, so the two always match.
            int time = (int) (System.currentTimeMillis() / 1000);
            model.setMobile(mobile_);
            model.setTime(time);
            model.setSign(com.sellero.shop.util2.Md5Utils.md5Sign(mobile_, time));
            model.putModel_(mobile_, action_, ret_);
            // bindModel changes only after putModel_ returns, so a failed request leaves the
            // previous value in place.
            UserRegisterFragment_.this.bindModel = model;
            if (done != null) done.run();
          } catch(Throwable throwable) {
            if (failed2 != null) {
              failed2.onFailed(throwable);
            } else {
              Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            }
          }
      }
    });
  }
  
  // Runs the inherited finish on the UI thread after a one-second delay
  @Override
public void finishActivity() {
    // Calls through UserRegisterFragment_.super so the parent's finishActivity runs rather than
    // this override, which would only schedule itself again.
    UiThreadExecutor.runTask("", new Runnable() {
      public void run() {
        UserRegisterFragment_.super.finishActivity();
      }
    }, 1000);
  }

  private void doNothing() {
  }

  public void checkMobile() {
    // The anonymous Runnable runs synchronously on the calling thread and gives the nested
    // callbacks a shared dialog field.
    new Runnable() {

      Dialog dialog;

      public void run() {
          ProgressDialogActionHolder_ progressDialogActionHolder = ProgressDialogActionHolder_.getInstance_(UserRegisterFragment_.this.getActivity());
          progressDialogActionHolder.init();
          progressDialogActionHolder.message(UserRegisterFragment_.this.dialogMessage);
          progressDialogActionHolder.build(new Runnable() {
            public void run() {
              // dialog was read from the holder after build and before execute, so it is set by
              // the time the dialog action runs this callback.
              dialog.setCanceledOnTouchOutside(false);
              LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_
                      .getInstance_(UserRegisterFragment_.this.getActivity());
              // This passes registerModel as it is at this moment, which is null on the first
              // check, before requestCheckMobile below replaces the field.
              loadModelActionHolder.init(UserRegisterFragment_.this.registerModel);
              loadModelActionHolder.build(new Runnable() {
                public void run() {
                  dialog.dismiss();
                  // Code 1 unlocks the code button and inputs for registration. Codes 2 and 3 lock
                  // everything for a register launch and otherwise switch to binding. Any other
                  // code shows getMsg() as the phone error and locks the inputs.
                  if (UserRegisterFragment_.this.registerModel.getCode() ==1) {
                //未绑定
                    UserRegisterFragment_.this.phoneInput.setHelperText("");
                    UserRegisterFragment_.this.sendCodeButton.setEnabled(true);
                    UserRegisterFragment_.this.setInputsEnabled(true);
                    currentType="type_register_register";
                  } else if (UserRegisterFragment_.this.registerModel.getCode() ==2){
                    // launchType comes from the "type" argument. A launch type other than
                    // "type_register_register" takes the binding branch, shows wechatBoundError as
                    // helper text and keeps the inputs usable.
                    if (UserRegisterFragment_.this.launchType.equals("type_register_register")) {
                      UserRegisterFragment_.this.sendCodeButton.setEnabled(false);
                      UserRegisterFragment_.this.phoneInput.setError(phoneRegisteredError);
                      UserRegisterFragment_.this.setInputsEnabled(false);
                    } else {
                      UserRegisterFragment_.this.phoneInput.setHelperText(wechatBoundError);
                      currentType="type_register_bind_account";
                      UserRegisterFragment_.this.sendCodeButton.setEnabled(true);
                      UserRegisterFragment_.this.setInputsEnabled(true);
                      // Submit is enabled only when both codeInput and passwordInput return true
                      // from validate().
                      if(codeInput.validate() && passwordInput.validate()){
                          submitButton.setEnabled(true);
                      }else {
                          submitButton.setEnabled(false);
                      }
                    }
                  }else if(UserRegisterFragment_.this.registerModel.getCode() ==3){
                      //已绑定 不可注册；但是可以绑定
                      if (UserRegisterFragment_.this.launchType.equals("type_register_register")) {
                          UserRegisterFragment_.this.phoneInput.setError(phoneRegisteredError);
                          UserRegisterFragment_.this.sendCodeButton.setEnabled(false);
                          UserRegisterFragment_.this.setInputsEnabled(false);
                      } else {
                          // Unlike code 2, this clears both the helper text and the error instead
                          // of showing wechatBoundError. Submit is enabled only if both the code
                          // and password fields validate.
                          currentType="type_register_bind_account";
                          UserRegisterFragment_.this.phoneInput.setHelperText("");
                          UserRegisterFragment_.this.phoneInput.setError("");
                          UserRegisterFragment_.this.sendCodeButton.setEnabled(true);
                          UserRegisterFragment_.this.setInputsEnabled(true);
                          if(codeInput.validate() && passwordInput.validate()){
                              submitButton.setEnabled(true);
                          }else {
                              submitButton.setEnabled(false);
                          }
                      }
                  } else {
                    UserRegisterFragment_.this.setInputsEnabled(false);
                    UserRegisterFragment_.this.phoneInput.setError(UserRegisterFragment_.this.registerModel.getMsg());
                    UserRegisterFragment_.this.sendCodeButton.setEnabled(false);
                  }
                }
              }, new OnFailedRunnable() {
                public void run() {
                  // On failure the dialog closes and the generic error toast appears. The inputs
                  // keep their previous enabled state.
                  dialog.dismiss();
                  ToastActionHolder_ toastActionHolder = ToastActionHolder_
                          .getInstance_(UserRegisterFragment_.this.getActivity());
                  toastActionHolder.init(R.string.toast_error_message);
                  toastActionHolder.build(null);
                  toastActionHolder.execute();
                }
              });
              // The request starts before loadModelActionHolder.execute and reports to that
              // holder's done and failed, so the success branch above reads the registerModel the
              // background task stored.
              UserRegisterFragment_.this.requestCheckMobile(UserRegisterFragment_.this.getActivity(), ""+UserRegisterFragment_.this.phoneInput.getText().toString(), "checkMobile", "", loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
              loadModelActionHolder.execute();
            }
          }, null, null);
          dialog = progressDialogActionHolder.dialog();
          progressDialogActionHolder.execute();
      }
    }.run();
  }

  @Override
public void checkMobileRegistered() {
    // Parent hook routed to checkMobile.
    checkMobile();
  }

  public void verifySms() {
    // Follows the same dialog-and-load pattern as checkMobile, applied to bindModel.
    new Runnable() {

      Dialog dialog;

      public void run() {
          ProgressDialogActionHolder_ progressDialogActionHolder = ProgressDialogActionHolder_.getInstance_(UserRegisterFragment_.this.getActivity());
          progressDialogActionHolder.init();
          progressDialogActionHolder.message(UserRegisterFragment_.this.dialogMessage);
          progressDialogActionHolder.build(new Runnable() {
            public void run() {
              dialog.setCanceledOnTouchOutside(false);
              LoadModelActionHolder_ loadModelActionHolder = LoadModelActionHolder_
                      .getInstance_(UserRegisterFragment_.this.getActivity());
              // On the first send this passes a null bindModel, because requestVerifySms below
              // stores the model only after its put succeeds.
              loadModelActionHolder.init(UserRegisterFragment_.this.bindModel);
              loadModelActionHolder.build(new Runnable() {
                public void run() {
                  dialog.dismiss();
                  // Code 1 starts smsTimer and toasts successMessage. Any other code toasts the
                  // server's message instead.
                  if (UserRegisterFragment_.this.bindModel.getCode() == 1) {
                    UserRegisterFragment_.this.smsTimer.start();
                    ToastActionHolder_ toastActionHolder = ToastActionHolder_
                            .getInstance_(UserRegisterFragment_.this.getActivity());
                    toastActionHolder.init(UserRegisterFragment_.this.successMessage);
                    toastActionHolder.build(null);
                    toastActionHolder.execute();
                  } else {
                    ToastActionHolder_ toastActionHolder = ToastActionHolder_
                            .getInstance_(UserRegisterFragment_.this.getActivity());
                    toastActionHolder.init(UserRegisterFragment_.this.bindModel.getMsg());
                    toastActionHolder.build(null);
                    toastActionHolder.execute();
                  }
                }
              }, new OnFailedRunnable() {
                public void run() {
                  dialog.dismiss();
                  ToastActionHolder_ toastActionHolder = ToastActionHolder_
                          .getInstance_(UserRegisterFragment_.this.getActivity());
                  toastActionHolder.init(R.string.toast_error_message);
                  toastActionHolder.build(null);
                  toastActionHolder.execute();
                }
              });
              // The request is started with the load holder's done and failed before execute, so
              // the callbacks above fire when the background put ends.
              UserRegisterFragment_.this.requestVerifySms(UserRegisterFragment_.this.getActivity(), ""+UserRegisterFragment_.this.phoneInput.getText().toString(), "verifySmsCode", "", loadModelActionHolder.getDone(), loadModelActionHolder.getFailed());
              loadModelActionHolder.execute();
            }
          }, null, null);
          dialog = progressDialogActionHolder.dialog();
          progressDialogActionHolder.execute();
      }
    }.run();
  }

  @Override
public void sendSmsCode() {
    // Parent hook routed to verifySms, which sends the verifySmsCode action with the mobile, time
    // and sign.
    verifySms();
  }

}
