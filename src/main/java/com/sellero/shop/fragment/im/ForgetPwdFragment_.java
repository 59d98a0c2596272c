/*
 * Adds view binding, argument loading and the password-change request to ForgetPwdFragment.
 * onCreate reads the "mobile_code" argument and creates the verify dialog. Once the view exists,
 * onViewChanged binds the toolbar, both password fields, the two hint texts and the confirm
 * button, wires the button to onSubmitClick and calls initToolbar. submitPaymentCode goes to
 * modifyPassword, which shows a progress dialog, fills a new ModifyModel_ with the current user's
 * data, the mobile code and both entered codes, and sends it through putModel on a background
 * thread. Code 1 in the reply calls onModifySuccess, and anything else shows a toast.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.dialog.ModifyPwdDialog_;
import com.sellero.shop.rpc.ModifyModel_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.annotation.Annotation;
import java.util.Arrays;

@com.github.mzule.activityrouter.annotation.Router(value = "forget_pwd")
public final class ForgetPwdFragment_ extends ForgetPwdFragment implements HasViews, OnViewChangedListener {
    /**
     * Argument key; loadArguments and FragmentBuilder_.mobileCode use the same literal
     * "mobile_code", so all three must stay equal.
     */
    public static final String MOBILE_CODE_ARG = "mobile_code";

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    /**
     * Same button as nextStepButton once bound; onDestroyView clears both.
     */
    private Button sureButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so the registration done in initFields attaches
        // to viewChangedNotifier. The previous notifier is restored once super.onCreate returns,
        // so other components keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        initFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups from onViewChanged then
        // yield null views.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may build its own view; the forget_pwd layout is inflated only when it
        // returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.forget_pwd, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view references lets the old view tree be released; onViewChanged binds
        // them again for the next view.
        rootView = null;
        toolbar = null;
        paymentCodeEdit = null;
        rePaymentCodeEdit = null;
        mismatchHint = null;
        nextStepButton = null;
        emptyHint = null;
        sureButton = null;
    }

    private void initFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Arguments are read before super.onCreate, so mobileCode is already set when the parent's
        // onCreate runs.
        loadArguments();
        verifyDialog = ModifyPwdDialog_.create(getActivity());
        // Starts empty; getModifyModel loads it lazily, and modifyPassword replaces it with a new
        // instance on each submit.
        modifyModel = null;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the parent has handled the new view, so bindings happen once
        // per created view.
        viewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

        @Override
    public void onViewChanged(HasViews hasViews) {
            toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
            paymentCodeEdit = (EditText) hasViews.findViewById(R.id.forget_pwd);
            rePaymentCodeEdit = (EditText) hasViews.findViewById(R.id.sure_new_pwd);
            mismatchHint = (TextView) hasViews.findViewById(R.id.not_same);
            nextStepButton = (Button) hasViews.findViewById(R.id.modify_sure);
            emptyHint = (TextView) hasViews.findViewById(R.id.not_null);
        // The click handler is wired only if the layout has the modify_sure button; initToolbar
        // runs either way.
        if (nextStepButton != null) {
            sureButton = nextStepButton;
            sureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onSubmitClick();
                }

            });
        }
        initToolbar();
    }
    public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {

        @Override
        public Object build() {
            return create();
        }

        public ForgetPwdFragment create() {
            ForgetPwdFragment_ fragment_ = new ForgetPwdFragment_();
            // args is the builder's bundle, so a value set through mobileCode arrives as the
            // fragment's arguments and is read by loadArguments.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ mobileCode(String mobileCode) {
            args.putString("mobile_code", mobileCode);
            return this;
        }
    }

    private void loadArguments() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Without the key, mobileCode keeps whatever value it had.
            if (args_.containsKey("mobile_code")) {
                mobileCode = args_.getString("mobile_code");
            }
        }
    }

    public ModifyModel_ getModifyModel() {
        // The load runs on a background thread, so the first call returns null; later calls return
        // the model once that task has stored it.
        if (modifyModel == null) {
            initModel(getActivity(), "", "modify_pwd", "", null, null);
        }
        return modifyModel;
    }

    void initModel(final Context context, final String tag, final String modelType, final String extra, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        // A missing handler becomes a no-op, so load errors are dropped unless the caller passes
        // onFailed.
        final OnFailedRunnable onFailedDefined_ = (onFailed != null ? onFailed : new OnFailedRunnable() {

            @Override
            public void run() {
                // do nothing
            }

        });
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // getModel_ and then modelInit_ receive the same tag, type and extra;
                    // onSuccess runs only if both finish without throwing.
                    modifyModel = ModifyModel_.getModel_(context, tag, modelType, extra, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    modifyModel.modelInit_(tag, modelType, extra);

                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } catch (Throwable e) {
                    if (onFailedDefined_ != null) {
                        onFailedDefined_.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        });
    }
    private void doNothing(){}
    public void modifyPassword(final String secondPaymentCode, final String secondRePaymentCode) {
        // The anonymous Runnable is run at once on the calling thread; one and sec hold the two
        // entered codes for the nested callbacks.
        new Runnable() {

            String one = secondPaymentCode;
            String sec = secondRePaymentCode;

            Dialog dialog;

            @Override
            public void run() {

                // Each submit works on a new ModifyModel_, replacing any model loaded by
                // getModifyModel.
                modifyModel = new ModifyModel_();
            {
                ProgressDialogActionHolder_ progressDialogAction = ProgressDialogActionHolder_.getInstance_(getActivity());
                progressDialogAction.init();
                progressDialogAction.message(progressMessage);
                // This callback fills the model and starts the request. It reads dialog, which is
                // assigned from the progress action before execute is called.
                progressDialogAction.build(new Runnable() {

                    @Override
                    public void run() {
                        dialog.setCanceledOnTouchOutside(false);
                        // Mobile, uid and ticket come from AppGlobals.currentUser, so a user must
                        // be set; the mobile code is the one passed in the fragment arguments.
                        modifyModel.setMobile(AppGlobals.currentUser.getTel());
                        Log.i("---mobile_code", "yanzhengma");
                        modifyModel.setMobileCode(mobileCode);
                        modifyModel.setUid(AppGlobals.currentUser.getUid());
                        modifyModel.setTicket(AppGlobals.currentUser.getTicket());
                        modifyModel.setPaymentCode(one);
                        modifyModel.setRePaymentCode(sec);
                        {
                            PutModelActionHolder_ putModelAction = PutModelActionHolder_.getInstance_(getActivity());
                            putModelAction.init(modifyModel);
                            putModelAction.build(new Runnable() {

                                @Override
                                public void run() {
                                    // The progress dialog closes on any server reply; code 1 calls
                                    // onModifySuccess, and any other code shows the server's
                                    // message as a toast.
                                    dialog.dismiss();
                                    if (modifyModel.getCode() == 1) {
                                        onModifySuccess();
                                    } else {
                                        ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                                        toastAction.init(modifyModel.getMsg());
                                        toastAction.build(null);
                                        toastAction.execute();
                                    }
                                }

                            }, new OnFailedRunnable() {

                                @Override
                                public void run() {
                                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                                    toastAction.init(failedToast);
                                    // On a failed request the progress dialog is dismissed from
                                    // the toast action's callback, once failedToast has been
                                    // shown.
                                    toastAction.build(new Runnable() {

                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                        }

                                    });
                                    toastAction.execute();
                                }

                            });
                            // Registers the action's done and failed runnables with the background
                            // put before the action executes, so the outcome reaches the two
                            // callbacks above.
                            putModel("", "modify_pwd", "", putModelAction.getDone(), putModelAction.getFailed());
                            putModelAction.execute();
                        }
                    }

                }, /* onSuccess */ null, /* onFailed */ null);

                dialog = progressDialogAction.dialog();
    {
        progressDialogAction.execute();

    }

            }
            }

        }.run();
            }

    @Override
    public void submitPaymentCode(String secondPaymentCode, String secondRePaymentCode) {
        modifyPassword(secondPaymentCode, secondRePaymentCode);
    }
    /**
     * Runs modifyModel.putModel_ in a BackgroundExecutor task. A null result counts as failure and
     * is reported with a RuntimeException, a non-null result runs onSuccess, and a thrown error
     * goes to the failure handler, which defaults to a no-op.
     */
    void putModel(final String tag, final String modelType, final String extra, final Runnable onSuccess, final OnFailedRunnable onFailed) {
        final OnFailedRunnable onFailedDefined_ = (onFailed != null ? onFailed : new OnFailedRunnable() {

            @Override
            public void run() {
                // do nothing
            }

        });
        new Runnable() {

            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

                    @Override
                    public void execute() {
                        try {
                            // modifyModel is read when the task runs, so a later submit that
                            // replaces the field changes which model is sent.
                            if (modifyModel.putModel_(tag, modelType, extra) == null) {
                                if (onFailedDefined_ != null) {
                                    onFailedDefined_.onFailed(new RuntimeException("Put operation over field \"modifyModel\" failed"));
                                }
                            } else {
                                if (onSuccess != null) {
                                    onSuccess.run();
                                }
                            }
                        } catch (Throwable e) {
                            if (onFailedDefined_ != null) {
                                onFailedDefined_.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
    }

            }.run();
    }
    }
