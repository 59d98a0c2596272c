/*
 * Wraps BeforeSetPwdFragment with view binding and two server calls made before a password is set.
 * onCreate clears both models and registers for view callbacks; onViewChanged binds the toolbar,
 * the phone and code fields, the countdown text and the next button, and wires their clicks.
 * requestSmsCode sends a signed request carrying the current user's phone and a timestamp in
 * seconds; on code 1 it calls start and toasts success. verifyCode sends the entered code with the
 * user's phone, uid and ticket, and on code 1 opens the set_pwd route carrying that code. Failures
 * and other codes end in a toast.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.CheckNumModel_;
import com.sellero.shop.rpc.PhoneTestNumModel_;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.util2.Md5Utils;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;

/**
 * Registered with the activity router under the key before_set_pwd.
 */
@com.github.mzule.activityrouter.annotation.Router(value = "before_set_pwd")
public final class BeforeSetPwdFragment_ extends BeforeSetPwdFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private View rootView;

    /**
     * Alias of countdownView that holds the click listener; it is set only when the view exists.
     */
    private TextView testNumView;

    private Button nextStepButton;

    /**
     * This fragment's own notifier, made current during onCreate so the registration in
     * resetModels attaches here.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap surrounds resetModels and is undone after super.onCreate, so only registrations
        // made during this step land on this fragment.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        resetModels(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int resId) {
        // No root exists before onCreateView or after onDestroyView, so lookups return null then.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(resId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // The find_pwd layout is inflated only when the superclass supplies no view.
            rootView = inflater.inflate(R.layout.find_pwd, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference so the destroyed hierarchy is not kept alive. onViewChanged
        // assigns them again for the next view.
        rootView = null;
        toolbar = null;
        countdownView = null;
        phoneEdit = null;
        codeEdit = null;
        nextButton = null;
    }

    private void resetModels(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        // Both models start empty. The getters load them lazily, and the request methods replace
        // them with fresh instances.
        phoneTestModel = null;
        checkNumModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {


        public BeforeSetPwdFragment build() {
            BeforeSetPwdFragment_ fragment_ = new BeforeSetPwdFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        toolbar = (Toolbar) finder.findViewById(R.id.toolbar);
        countdownView = (TextView) finder.findViewById(R.id.test_num_text);
        phoneEdit = (EditText) finder.findViewById(R.id.input_tel);
        codeEdit = (EditText) finder.findViewById(R.id.set_pwd);
        nextButton = (Button) finder.findViewById(R.id.next_step);
        // The countdown text is clickable and calls onNextClick, while the next button calls
        // onSubmitClick. Each listener is wired only when its view is in the layout.
        if (countdownView != null) {
            testNumView = countdownView;
            testNumView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    BeforeSetPwdFragment_.this.onNextClick();
                }
            });
        }
        if (nextButton != null) {
            nextStepButton = nextButton;
            nextStepButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    BeforeSetPwdFragment_.this.onSubmitClick();
                }
            });
        }
        // Runs last, so every field above is already bound, or null if missing.
        initViews();
    }

    public PhoneTestNumModel_ getTestNumModel() {
        // Only queues a background load with an empty query, so this call can still return null.
        if (phoneTestModel == null) {
            loadTestNumModel(getActivity(), "", "test_num", "", null, null);
        }
        return phoneTestModel;
    }

    void loadTestNumModel(final android.content.Context context, final java.lang.String key, final java.lang.String value, final java.lang.String tag, final java.lang.Runnable done, final com.ixrilix.declex.api.action.runnable.OnFailedRunnable failed) {
        // A missing failure callback is replaced by a no-op, so errors are dropped when the caller
        // passes none.
        final com.ixrilix.declex.api.action.runnable.OnFailedRunnable failedRunnable = failed != null ? failed : new com.ixrilix.declex.api.action.runnable.OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // The model is fetched, stored and initialized on the background thread before
                    // done runs. A throwable skips done and goes to the failure callback.
                    BeforeSetPwdFragment_.this.phoneTestModel = com.sellero.shop.rpc.PhoneTestNumModel_.getModel_(context, key, value, tag, java.util.Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    BeforeSetPwdFragment_.this.phoneTestModel.modelInit_(key, value, tag);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable throwable) {
                    if (failedRunnable != null) {
                        failedRunnable.onFailed(throwable);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    }
                }
            }

            ;
        }
        );
    }

    public com.sellero.shop.rpc.CheckNumModel_ getCheckNumModel() {
        if (checkNumModel == null) {
            // The query holds the last code stored in mobileCode, so code 123456 gives
            // code=123456. The model may still be null on return while the load is queued.
            loadCheckNumModel(getActivity(), "code=" + mobileCode, "check_num", "", null, null);
        }
        return checkNumModel;
    }

    void loadCheckNumModel(final android.content.Context context, final java.lang.String key, final java.lang.String value, final java.lang.String tag, final java.lang.Runnable done, final com.ixrilix.declex.api.action.runnable.OnFailedRunnable failed) {
        final com.ixrilix.declex.api.action.runnable.OnFailedRunnable failedRunnable = failed != null ? failed : new com.ixrilix.declex.api.action.runnable.OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // Same sequence as loadTestNumModel: fetch, store, initialize, then done. On
                    // any throwable the failure callback runs instead.
                    BeforeSetPwdFragment_.this.checkNumModel = com.sellero.shop.rpc.CheckNumModel_.getModel_(context, key, value, tag, java.util.Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    BeforeSetPwdFragment_.this.checkNumModel.modelInit_(key, value, tag);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable throwable) {
                    if (failedRunnable != null) {
                        failedRunnable.onFailed(throwable);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    }
                }
            }

            ;
        }
        );
    }

    private void doNothing() {
    }

    public void sendTestNumRequest() {
        new Runnable() {

            Dialog dialog;

            int time;

            @Override
            public void run() {
                // A fresh model replaces any earlier one, so each request starts from empty
                // fields.
                phoneTestModel = new PhoneTestNumModel_();
                ProgressDialogActionHolder_ holder_ = ProgressDialogActionHolder_.getInstance_(getActivity());
                holder_.init();
                holder_.message(progressMessage);
                holder_.build(new Runnable() {

                    @Override
                    public void run() {
                        // dialog is assigned after build but before execute, so this callback
                        // needs the holder to run it only after execute. Turning off
                        // cancel-on-touch-outside keeps the dialog up while the request is sent.
                        dialog.setCanceledOnTouchOutside(false);
                        // Milliseconds divided by 1000 and truncated give seconds, so 5,000,999 ms
                        // becomes 5000. The same value goes into the model and into the signature.
                        time = (int) (System.currentTimeMillis() / 1000L);
                        phoneTestModel.setFuncType("set_payment");
                        phoneTestModel.setMobile(AppGlobals.currentUser.getTel());
                        phoneTestModel.setTime(time);
                        // The sign is computed from the same phone and time placed in the model
                        // above, so changing one without the other makes them disagree.
                        phoneTestModel.setSign(Md5Utils.md5Sign(AppGlobals.currentUser.getTel(), time));
                        PutModelActionHolder_ holder_ = PutModelActionHolder_.getInstance_(getActivity());
                        holder_.init(phoneTestModel);
                        holder_.build(new Runnable() {

                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Code 1 starts the countdown through start and shows the SMS
                                // success toast; any other code shows the server's message.
                                if (phoneTestModel.getCode() == 1) {
                                    start();
                                    ToastActionHolder_ toastHolder_ = ToastActionHolder_.getInstance_(getActivity());
                                    toastHolder_.init(R.string.toast_sms_success);
                                    toastHolder_.build(null);
                                    toastHolder_.execute();
                                } else {
                                    ToastActionHolder_ toastHolder_ = ToastActionHolder_.getInstance_(getActivity());
                                    toastHolder_.init(phoneTestModel.getMsg());
                                    toastHolder_.build(null);
                                    toastHolder_.execute();
                                }
                            }
                        }, new OnFailedRunnable() {

                            @Override
                            public void run() {
                                ToastActionHolder_ toastHolder_ = ToastActionHolder_.getInstance_(getActivity());
                                toastHolder_.init(errorMessage);
                                // The dialog is dismissed from the toast's callback, after the
                                // error text is shown.
                                toastHolder_.build(new Runnable() {

                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                });
                                toastHolder_.execute();
                            }
                        });
                        // The holder's done and failed callbacks go into the put so they fire when
                        // the background send ends; the holder is executed afterwards.
                        putTestNumModel("", "test_num", "", holder_.getDone(), holder_.getFailed());
                        holder_.execute();
                    }
                }, null, null);
                // Read by the nested callbacks above, so it must be set before holder_.execute
                // starts them.
                dialog = holder_.dialog();
                holder_.execute();
            }
        }.run();
    }

    @Override
    public void requestSmsCode() {
        sendTestNumRequest();
    }

    void putTestNumModel(final java.lang.String key, final java.lang.String value, final java.lang.String tag, final java.lang.Runnable done, final com.ixrilix.declex.api.action.runnable.OnFailedRunnable failed) {
        final com.ixrilix.declex.api.action.runnable.OnFailedRunnable failedRunnable = failed != null ? failed : new com.ixrilix.declex.api.action.runnable.OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        // Runs immediately on the caller's thread; only the background task performs the send.
        new Runnable() {

            @Override
            public void run() {
                org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
                    @Override
                    public void execute() {
                        try {
                            // Sends the current phoneTestModel. A null result is turned into a
                            // RuntimeException for the failure callback, and done is skipped.
                            PhoneTestNumModel_ model_ = (PhoneTestNumModel_) phoneTestModel.putModel_(key, value, tag);
                            if (model_ == null) {
                                if (failedRunnable != null) {
                                    failedRunnable.onFailed(new RuntimeException("Put operation over field \"testNumModel\" failed"));
                                }
                                return;
                            }
                            if (done != null) {
                                done.run();
                            }
                        } catch (Throwable throwable) {
                            if (failedRunnable != null) {
                                failedRunnable.onFailed(throwable);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                            }
                        }
                    }

                    ;
                }
                );
            }

            ;
        }
                .run();
    }

    public void requestCheckNum(final String code) {
        new Runnable() {

            OpenActivityModel openModel;

            // Captures the argument so the dialog callback can copy it into mobileCode when it
            // runs.
            String savedCode = code;

            Dialog dialog;

            @Override
            public void run() {
                // A fresh model for each verification, so no fields carry over from an earlier
                // attempt.
                checkNumModel = new CheckNumModel_();
                ProgressDialogActionHolder_ openDialogHolder_ = ProgressDialogActionHolder_.getInstance_(getActivity());
                openDialogHolder_.init();
                openDialogHolder_.message(progressMessage);
                openDialogHolder_.build(new Runnable() {

                    @Override
                    public void run() {
                        // As in sendTestNumRequest, this relies on dialog being assigned before
                        // the holder executes.
                        dialog.setCanceledOnTouchOutside(false);
                        // Phone, uid and ticket are read from the current user when this callback
                        // runs, not when requestCheckNum was called.
                        checkNumModel.setMobile(AppGlobals.currentUser.getTel());
                        checkNumModel.setUid(AppGlobals.currentUser.getUid());
                        checkNumModel.setTicket(AppGlobals.currentUser.getTicket());
                        // mobileCode is stored before the put so that the success branch can build
                        // the route from it.
                        mobileCode = savedCode;
                        PutModelActionHolder_ holder_ = PutModelActionHolder_.getInstance_(getActivity());
                        holder_.init(checkNumModel);
                        holder_.build(new Runnable() {

                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Code 1 opens the set_pwd route with the verified code as
                                // mobile_code; other codes toast the server's message. The dialog
                                // is dismissed first in both cases.
                                if (checkNumModel.getCode() == 1) {
                                    //跳转
                                    openModel = new OpenActivityModel("bwsc://set_pwd?mobile_code=" + mobileCode);
                                    HybridJumper.openActivity(getContext(), openModel);

                                } else {
                                    ToastActionHolder_ toastHolder_ = ToastActionHolder_.getInstance_(getActivity());
                                    toastHolder_.init(checkNumModel.getMsg());
                                    toastHolder_.build(null);
                                    toastHolder_.execute();
                                }
                            }
                        }, new OnFailedRunnable() {

                            @Override
                            public void run() {
                                ToastActionHolder_ toastHolder_ = ToastActionHolder_.getInstance_(getActivity());
                                toastHolder_.init(errorMessage);
                                // Dismisses the dialog from the toast's callback, once the error
                                // text is shown.
                                toastHolder_.build(new Runnable() {

                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                });
                                toastHolder_.execute();
                            }
                        });
                        // The query is code= followed by the captured code, so 4321 gives
                        // code=4321.
                        putCheckNumModel("code=" + savedCode, "check_num", "", holder_.getDone(), holder_.getFailed());
                        holder_.execute();
                    }
                }, null, null);
                dialog = openDialogHolder_.dialog();
                openDialogHolder_.execute();
            }
        }.run();
    }

    @Override
    public void verifyCode(String code) {
        requestCheckNum(code);
    }

    void putCheckNumModel(final java.lang.String key, final java.lang.String value, final java.lang.String tag, final java.lang.Runnable done, final com.ixrilix.declex.api.action.runnable.OnFailedRunnable failed) {
        final com.ixrilix.declex.api.action.runnable.OnFailedRunnable failedRunnable = failed != null ? failed : new com.ixrilix.declex.api.action.runnable.OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        new Runnable() {

            @Override
            public void run() {
                org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
                    @Override
                    public void execute() {
                        try {
                            // Sends the current checkNumModel. A null result becomes a
                            // RuntimeException for the failure callback, and done is not run.
                            CheckNumModel_ model_ = (CheckNumModel_) checkNumModel.putModel_(key, value, tag);
                            if (model_ == null) {
                                if (failedRunnable != null) {
                                    failedRunnable.onFailed(new RuntimeException("Put operation over field \"checkNumModel\" failed"));
                                }
                                return;
                            }
                            if (done != null) {
                                done.run();
                            }
                        } catch (Throwable throwable) {
                            if (failedRunnable != null) {
                                failedRunnable.onFailed(throwable);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                            }
                        }
                    }

                    ;
                }
                );
            }

            ;
        }
                .run();
    }
}
