/*
 * Drives a phone verification screen. It binds the layout's toolbar, phone and code fields,
 * countdown text and next button, and wires the countdown text and the next button to the parent's
 * onSendCodeClick and onNextClick handlers. The parent's requestSmsCode and submitNewPassword
 * hooks are routed to two request flows. Each flow builds a fresh server model from the current
 * user's data, shows a non-cancelable progress dialog, and hands the model to a background put;
 * the put's done and failed callbacks dismiss the dialog and either toast a message or move on.
 * View and model fields are shared with the parent fragment and are reset in onDestroyView and
 * init_.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.content.Context;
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
import com.sellero.shop.rpc.PhoneTestNumModel_;
import com.sellero.shop.rpc.UpdateNumModel_;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.util2.Md5Utils;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

// Binds the views, click handlers, server models and actions of the find-password screen.
@Router("find_pwd")
public final class FindPwdFragment extends FindPasswordFragment implements HasViews, OnViewChangedListener {
    /**
     * Root view returned by onCreateView; findViewById searches only below it, and it is null
     * before view creation and after onDestroyView.
     */
    private View contentView;
    private TextView testNumClickView;
    private Button nextStepClickView;
    /**
     * Notifier owned by this fragment: onCreate swaps it in while init_ registers the listener,
     * and onViewCreated fires it so that onViewChanged runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        // Making this fragment's notifier the current one means the static
        // registerOnViewChangedListener call in init_ attaches to it; the previous notifier is
        // restored afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // init_ runs before super.onCreate, so the listener is registered and the model fields are
        // reset before the parent's setup.
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups made before onCreateView or after onDestroyView return null instead of touching
        // a view that does not exist.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // A layout supplied by the parent takes precedence, and find_pwd is inflated only when the
        // parent returns null; attachToRoot is false because the framework attaches the returned
        // view itself.
        contentView = super.onCreateView(inflater, group, bundle);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.find_pwd, group, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing every view reference lets the destroyed views be collected while the fragment
        // instance lives on.
        contentView = null;
        toolbar = null;
        countDownView = null;
        phoneEdit = null;
        codeEdit = null;
        nextButton = null;
        testNumClickView = null;
        nextStepClickView = null;
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Null model fields make getTestNumModel and getUpdateNumModel start a background load on
        // first access.
        phoneTestModel = null;
        updateNumModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Triggers onViewChanged on this fragment, since init_ registered it with this notifier.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static FindPwdFragment.FragmentBuilder_ builder() {
        return new FindPwdFragment.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout lacks that id, and the casts assume the layout's
        // view types.
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        countDownView = (TextView) hasViews.findViewById(R.id.test_num_text);
        phoneEdit = (EditText) hasViews.findViewById(R.id.input_tel);
        codeEdit = (EditText) hasViews.findViewById(R.id.set_pwd);
        nextButton = (Button) hasViews.findViewById(R.id.next_step);
        // Click listeners are attached only when the view exists, so a layout without these ids
        // leaves the handlers unwired.
        if (countDownView != null) {
            testNumClickView = countDownView;
            testNumClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FindPwdFragment.this.onSendCodeClick();
                }
            });
        }
        if (nextButton != null) {
            nextStepClickView = nextButton;
            nextStepClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FindPwdFragment.this.onNextClick();
                }
            });
        }
        // setupViews runs last so that it sees every bound field and listener.
        setupViews();
    }

    public PhoneTestNumModel_ getTestNumModel() {
        // The load runs on a background thread, so the first call returns null; later calls return
        // the model once loading has finished.
        if (phoneTestModel == null) {
            loadTestNumModel(getActivity(), "", "test_num", "", null, null);
        }
        return phoneTestModel;
    }

    // Loads the test number model in the background.
    void loadTestNumModel(final Context context, final String query, final String orderBy, final String fields,
                          final Runnable done, OnFailedRunnable failed) {
        // A missing failure callback is replaced by a no-op, so errors are swallowed rather than
        // passed on.
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // getModel_ receives the query, order and fields plus the classes Annotation,
                    // ServerModel and Model; modelInit_ then initialises the model with the same
                    // values before done runs on this background thread.
                    FindPwdFragment.this.phoneTestModel = PhoneTestNumModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    FindPwdFragment.this.phoneTestModel.modelInit_(query, orderBy, fields);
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

    public UpdateNumModel_ getUpdateNumModel() {
        if (updateNumModel == null) {
            // The query embeds the current code field. For code "4821" it is "code=4821", and a
            // null code yields "code=null" through string concatenation.
            loadUpdateNumModel(getActivity(), "code=" + code, "update_num", "", null, null);
        }
        return updateNumModel;
    }

    // Loads the update number model in the background.
    void loadUpdateNumModel(final Context context, final String query, final String orderBy, final String fields,
                            final Runnable done, OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FindPwdFragment.this.updateNumModel = UpdateNumModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    FindPwdFragment.this.updateNumModel.modelInit_(query, orderBy, fields);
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

    private void emptyHook() {}

    // Shows a progress dialog, then requests an SMS code for the payment update.
    public void sendPaymentUpdateAction() {
        // The anonymous Runnable runs at once on the calling thread; it holds dialog and time as
        // fields that the nested callbacks can read and write.
        new Runnable() {
            Dialog dialog;
            int time;

            @Override
            public void run() {
                // A new model for each request discards any earlier server reply, so getCode and
                // getMsg reflect only this call.
                FindPwdFragment.this.phoneTestModel = new PhoneTestNumModel_();
                ProgressDialogActionHolder_ progressDialog = ProgressDialogActionHolder_.getInstance_(FindPwdFragment.this.getActivity());
                progressDialog.init();
                progressDialog.message(FindPwdFragment.this.progressMessage);
                // This callback reads dialog, which is assigned only after build returns; it
                // therefore depends on dialog being set before execute.
                progressDialog.build(new Runnable() {
                    @Override
                    public void run() {
                        // Touching outside cannot dismiss the dialog, so only the done or failed
                        // paths below close it.
                        dialog.setCanceledOnTouchOutside(false);
                        // Seconds rather than milliseconds: 5,250 ms becomes 5 by integer
                        // division, then is narrowed to int for both the model and the signature.
                        time = (int) (System.currentTimeMillis() / 1000L);
                        FindPwdFragment.this.phoneTestModel.setFuncType("update_payment");
                        FindPwdFragment.this.phoneTestModel.setMobile(AppGlobals.currentUser.getTel());
                        FindPwdFragment.this.phoneTestModel.setTime(time);
                        // The signature is computed from the same mobile and time values set on
                        // the model just above, so these values must be set together.
                        FindPwdFragment.this.phoneTestModel.setSign(Md5Utils.md5Sign(AppGlobals.currentUser.getTel(), time));
                        PutModelActionHolder_ putModel = PutModelActionHolder_.getInstance_(FindPwdFragment.this.getActivity());
                        putModel.init(FindPwdFragment.this.phoneTestModel);
                        putModel.build(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // A server code of 1 means success: start() is called and a
                                // success toast is shown. Any other code shows the server's own
                                // message instead.
                                if (FindPwdFragment.this.phoneTestModel.getCode() == 1) {
                                    FindPwdFragment.this.start();
                                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(FindPwdFragment.this.getActivity());
                                    toast.init(R.string.toast_sms_success);
                                    toast.build(null);
                                    toast.execute();
                                } else {
                                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(FindPwdFragment.this.getActivity());
                                    toast.init(FindPwdFragment.this.phoneTestModel.getMsg());
                                    toast.build(null);
                                    toast.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                ToastActionHolder_ failedToast = ToastActionHolder_.getInstance_(FindPwdFragment.this.getActivity());
                                failedToast.init(FindPwdFragment.this.errorMessage);
                                // On failure the dialog is dismissed from the toast's callback
                                // rather than directly.
                                failedToast.build(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                });
                                failedToast.execute();
                            }
                        });
                        // The holder's done and failed runnables go to putTestNumModel, which
                        // performs the put in the background and calls one of them;
                        // putModel.execute follows.
                        FindPwdFragment.this.putTestNumModel("", "test_num", "", putModel.getDone(), putModel.getFailed());
                        putModel.execute();
                    }
                }, null, null);
                dialog = progressDialog.dialog();
                progressDialog.execute();
            }
        }.run();
    }

    @Override
    public void requestSmsCode() {
        // Routes the parent's hook to the SMS-code request flow.
        sendPaymentUpdateAction();
    }

    // Sends the test number model to the server in the background.
    void putTestNumModel(final String query, final String orderBy, final String fields, final Runnable done,
                         OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            // A null result from putModel_ counts as failure and is reported as a
                            // RuntimeException naming the field; otherwise done runs on the
                            // background thread. phoneTestModel must already be set, as
                            // sendPaymentUpdateAction does.
                            if (FindPwdFragment.this.phoneTestModel.putModel_(query, orderBy, fields) == null) {
                                if (onFailed != null) {
                                    onFailed.onFailed(new RuntimeException("Put operation over field \"testNumModel\" failed"));
                                }
                            } else if (done != null) {
                                done.run();
                            }
                        } catch (Throwable e) {
                            if (onFailed != null) {
                                onFailed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler()
                                        .uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        }.run();
    }

    // Shows a progress dialog, verifies the SMS code and opens the password reset page on success.
    public void submitCodeAction(final String code) {
        new Runnable() {
            Dialog dialog;
            OpenActivityModel openModel;
            // Captures the argument so the page parameter and the query built later use the value
            // passed in, even if the code field changes.
            String smsCode = code;

            @Override
            public void run() {
                FindPwdFragment.this.updateNumModel = new UpdateNumModel_();
                ProgressDialogActionHolder_ progressDialog = ProgressDialogActionHolder_.getInstance_(FindPwdFragment.this.getActivity());
                progressDialog.init();
                progressDialog.message(FindPwdFragment.this.progressMessage);
                progressDialog.build(new Runnable() {
                    @Override
                    public void run() {
                        dialog.setCanceledOnTouchOutside(false);
                        // Mobile, uid and ticket come from AppGlobals.currentUser, which must be
                        // set before this runs.
                        FindPwdFragment.this.updateNumModel.setMobile(AppGlobals.currentUser.getTel());
                        FindPwdFragment.this.updateNumModel.setUid(AppGlobals.currentUser.getUid());
                        FindPwdFragment.this.updateNumModel.setTicket(AppGlobals.currentUser.getTicket());
                        // Stored on the fragment so that getUpdateNumModel builds its query from
                        // the submitted code.
                        FindPwdFragment.this.code = smsCode;
                        PutModelActionHolder_ putModel = PutModelActionHolder_.getInstance_(FindPwdFragment.this.getActivity());
                        putModel.init(FindPwdFragment.this.updateNumModel);
                        putModel.build(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // On success the hybrid forget_pwd page opens with the SMS code as
                                // its mobile_code parameter, so code 4821 gives mobile_code=4821;
                                // otherwise the server message is shown in a toast.
                                if (FindPwdFragment.this.updateNumModel.getCode() == 1) {
                                    openModel = new OpenActivityModel("bwsc://forget_pwd?mobile_code=" + smsCode);
                                    HybridJumper.openActivity(FindPwdFragment.this.getContext(), openModel);
                                } else {
                                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(FindPwdFragment.this.getActivity());
                                    toast.init(FindPwdFragment.this.updateNumModel.getMsg());
                                    toast.build(null);
                                    toast.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                ToastActionHolder_ failedToast = ToastActionHolder_.getInstance_(FindPwdFragment.this.getActivity());
                                failedToast.init(FindPwdFragment.this.errorMessage);
                                failedToast.build(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }
                                });
                                failedToast.execute();
                            }
                        });
                        // Uses the same query format as getUpdateNumModel: "code=" followed by the
                        // submitted code.
                        FindPwdFragment.this.putUpdateNumModel("code=" + smsCode, "update_num", "", putModel.getDone(), putModel.getFailed());
                        putModel.execute();
                    }
                }, null, null);
                dialog = progressDialog.dialog();
                progressDialog.execute();
            }
        }.run();
    }

    @Override
    public void submitNewPassword(String code) {
        // The code passed in goes through submitCodeAction's verification request; no password is
        // sent from here.
        submitCodeAction(code);
    }

    // Sends the update number model to the server in the background.
    void putUpdateNumModel(final String query, final String orderBy, final String fields, final Runnable done,
                           OnFailedRunnable failed) {
        final OnFailedRunnable onFailed = failed != null ? failed : new OnFailedRunnable() {
            @Override
            public void run() {}
        };
        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            // Same contract as putTestNumModel, but for updateNumModel, which
                            // submitCodeAction creates first.
                            if (FindPwdFragment.this.updateNumModel.putModel_(query, orderBy, fields) == null) {
                                if (onFailed != null) {
                                    onFailed.onFailed(new RuntimeException("Put operation over field \"updateNumModel\" failed"));
                                }
                            } else if (done != null) {
                                done.run();
                            }
                        } catch (Throwable e) {
                            if (onFailed != null) {
                                onFailed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler()
                                        .uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        }.run();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FindPasswordFragment> {
        @Override
        public FindPasswordFragment build() {
            // Builds this subclass so that its wiring is used, and attaches the builder's
            // accumulated arguments.
            FindPwdFragment fragment = new FindPwdFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
