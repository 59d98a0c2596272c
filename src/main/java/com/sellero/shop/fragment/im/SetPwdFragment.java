/*
 * Drives the set-password screen on top of SetPwdActivity. It inflates the set_pwd layout and
 * binds the toolbar, both password fields, both hint texts and the confirm button through a
 * view-changed notifier. It also reads the mobile code from the fragment arguments. The confirm
 * button calls onSubmitClick, and setPassword hands off to savePassword. savePassword shows a
 * progress dialog, builds a SetPwdModel_ from the current user, the payment code and the stored
 * mobile code, and puts it to the server on a background executor. A server code of 1 calls
 * onSetPwdSuccess; a failure shows an error toast and closes the dialog.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.dialog.SetPwdDialog_;
import com.sellero.shop.rpc.SetPwdModel_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@com.github.mzule.activityrouter.annotation.Router(value = "set_pwd")
public final class SetPwdFragment extends SetPwdActivity implements HasViews, OnViewChangedListener {

    /**
     * This argument key has to match the query parameter name used when the "set_pwd" route is
     * opened.
     */
    public static final String MOBILE_CODE_KEY = "mobile_code";

    /**
     * The root View of this fragment's layout
     */
    private View rootView;

    /**
     * Notifies the registered listeners once the views of this fragment are available
     */
    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();

    private Button setPwdButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that the listener registration inside init lands on
        // viewNotifier_. The previous notifier is restored after super.onCreate so no other
        // notifier is left replaced.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier_);

        // init runs before super.onCreate, so the arguments, strings and dialog are ready before
        // the base class's onCreate code runs.
        init(savedInstanceState);

        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int viewId) {
        // Returns null before onCreateView and after onDestroyView, so any lookup made in
        // onViewChanged then yields null.
        return (this.rootView == null) ? null : this.rootView.findViewById(viewId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view from the base class is used when there is one; set_pwd is inflated only when
        // the base returns null.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);

        if ((this.rootView == null)) {
            this.rootView = inflater.inflate(R.layout.set_pwd, container, false);
        }

        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view references are cleared so destroyed views are not held. onViewChanged binds
        // them again when the view is next created.
        this.rootView = null;
        this.toolbar = null;
        this.pwdEdit = null;
        this.confirmPwdEdit = null;
        this.pwdMismatchText = null;
        this.setPasswordButton = null;
        this.emptyPwdText = null;
    }

    private void init(Bundle savedInstanceState) {
        // This needs an attached activity, because it runs from onCreate and calls getActivity.
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.readMobileCode();
        this.progressMessage = resources_.getString(R.string.progress_message);
        this.toastErrorMessage = resources_.getString(R.string.toast_error_message);
        this.tipDialog = SetPwdDialog_.create(this.getActivity());
        // The model starts out null; getSetPwdModel loads it on demand, and savePassword replaces
        // it on each submit.
        this.setPwdModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are notified only after super.onViewCreated, once rootView is set, so their
        // findViewById calls find the views.
        this.viewNotifier_.notifyViewChanged(this);
    }

    public static SetPwdFragmentBuilder builder() {
        return new SetPwdFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.toolbar = ((Toolbar) finder.findViewById(R.id.toolbar));
        this.pwdEdit = ((EditText) finder.findViewById(R.id.set_pwd));
        this.confirmPwdEdit = ((EditText) finder.findViewById(R.id.sure_pwd));
        this.pwdMismatchText = ((TextView) finder.findViewById(R.id.is_same));
        this.setPasswordButton = ((Button) finder.findViewById(R.id.set_pwd_sure));
        this.emptyPwdText = ((TextView) finder.findViewById(R.id.is_null));
        // The listener is attached only if the layout contains the button id; otherwise the submit
        // path stays unwired.
        if (setPasswordButton != null) {
            setPwdButton = setPasswordButton;
            setPwdButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SetPwdFragment.this.onSubmitClick();
                }

            });
        }
        // initToolbar is called after the toolbar field has been bound above.
        initToolbar();
    }

    private void readMobileCode() {
        final Bundle args_ = this.getArguments();

        // If there are no arguments or the key is absent, mobileCode keeps its current value.
        if ((args_ != null)) {
            if (args_.containsKey(MOBILE_CODE_KEY)) {
                this.mobileCode = args_.getString(MOBILE_CODE_KEY);
            }
        }

    }

    /**
     * Returns setPwdModel, loading a new instance first when none is available yet.
     */
    public SetPwdModel_ getSetPwdModel() {
        if (this.setPwdModel == null) {
            // Loads with query "set_pwd", an empty binding name and orderBy, and no done or failed
            // callbacks.
            this.loadModel(this.getActivity(), "", "set_pwd", "", null, null);
        }
        return this.setPwdModel;
    }

    /**
     * Load a new instance of setPwdModel based on the arguments.
     */
    void loadModel(final Context context, final String bindingName, final String query, final String orderBy, final Runnable done, final OnFailedRunnable failed) {

        // A null failed callback is swapped for an empty handler, so load errors are dropped
        // without notice.
        final OnFailedRunnable onFailedRunnable = failed == null ? new OnFailedRunnable() {
            @Override
            public void run() {

            }
        } : failed;

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // The class list describes the annotations on the field, which getModel_
                    // receives along with the query.
                    SetPwdFragment.this.setPwdModel = SetPwdModel_.getModel_(context, bindingName, query, orderBy, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    SetPwdFragment.this.setPwdModel.modelInit_(bindingName, query, orderBy);
                    if ((done != null)) {
                        done.run();
                    }
                } catch (Throwable e) {

                    if (onFailedRunnable != null) {
                        onFailedRunnable.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }

                }

            }

        });
    }

    private void noop() {
    }

    public void savePassword(final String paymentCode) {
        // The anonymous Runnable runs at once on the calling thread. Its dialog field is shared by
        // all the nested callbacks below.
        new Runnable() {

            Dialog dialog;

            String savedPaymentCode = paymentCode;

            @Override
            public void run() {

                ProgressDialogActionHolder_ showProgressHolder = ProgressDialogActionHolder_.getInstance_(getActivity());
                showProgressHolder.init();
                showProgressHolder.message(progressMessage);
                // This callback runs when the progress action proceeds. dialog is assigned before
                // execute is called, so the callbacks see a built dialog.
                showProgressHolder.build(new Runnable() {

                    @Override
                    public void run() {

                        dialog.setCanceledOnTouchOutside(false);

                        // A fresh model is built for each submit, with the user's uid, ticket and
                        // phone taken from AppGlobals.
                        setPwdModel = new SetPwdModel_();
                        setPwdModel.setUid(com.sellero.shop.AppGlobals.currentUser.getUid());
                        setPwdModel.setTicket(com.sellero.shop.AppGlobals.currentUser.getTicket());
                        setPwdModel.setPaymentCode(savedPaymentCode);
                        setPwdModel.setMobile(com.sellero.shop.AppGlobals.currentUser.getTel());
                        // mobileCode comes from the fragment arguments, so it stays null if the
                        // builder or route did not supply it.
                        setPwdModel.setMobileCode(mobileCode);

                        PutModelActionHolder_ putModelHolder = PutModelActionHolder_.getInstance_(getActivity());
                        putModelHolder.init(setPwdModel);
                        putModelHolder.build(new Runnable() {

                            @Override
                            public void run() {

                                // The dialog closes on any successful put; a code other than 1
                                // gives no further feedback.
                                dialog.dismiss();

                                if (setPwdModel.getCode() == 1) {
                                    SetPwdFragment.this.onSetPwdSuccess();
                                }

                            }

                        }, new OnFailedRunnable() {

                            @Override
                            public void run() {

                                // On a failed put, the error toast is shown and the dialog is
                                // dismissed after the toast action.
                                ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(getActivity());
                                toastHolder.init(toastErrorMessage);
                                toastHolder.build(new Runnable() {

                                    @Override
                                    public void run() {

                                        dialog.dismiss();
                                    }

                                });
                                toastHolder.execute();
                            }

                        });
                        // The background put receives the holder's done and failed callbacks,
                        // which are the two runnables built just above.
                        SetPwdFragment.this.putModelAsync("", "set_pwd", "", putModelHolder.getDone(), putModelHolder.getFailed());
                        putModelHolder.execute();
                    }

                }, null, null);
                dialog = showProgressHolder.dialog();
                showProgressHolder.execute();

            }

        }.run();
    }

    @Override
    public void setPassword(String paymentCode) {
        savePassword(paymentCode);
    }

    /**
     * Put changes to the remote server for 'setPwdModel'
     */
    void putModelAsync(final String params, final String sort, final String order, final Runnable done, final OnFailedRunnable failed) {

        // A null failed callback is replaced with an empty handler, the same as in loadModel.
        final OnFailedRunnable onFailedRunnable = failed == null ? new OnFailedRunnable() {
            @Override
            public void run() {

            }
        } : failed;

        new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

                    @Override
                    public void execute() {
                        try {

                            // A null result from putModel_ is treated as a failure and reported as
                            // a RuntimeException that names the field.
                            if (SetPwdFragment.this.setPwdModel.putModel_(params, sort, order) == null) {
                                if (onFailedRunnable != null) {
                                    onFailedRunnable.onFailed(new java.lang.RuntimeException("Put operation over field \"setPwdModel\" failed"));
                                }
                                return;
                            }

                            if ((done != null)) {
                                done.run();
                            }

                        } catch (Throwable e) {

                            if (onFailedRunnable != null) {
                                onFailedRunnable.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }

                        }

                    }

                });

            }
        }.run();
    }

    public static class SetPwdFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder {


        /**
         * Returns the fragment typed as SetPwdActivity, with the arguments collected by the
         * builder.
         */
        public SetPwdActivity build() {
            SetPwdFragment fragment_ = new SetPwdFragment();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the code under MOBILE_CODE_KEY and returns the builder, so calls can be chained
         * before build.
         */
        public SetPwdFragmentBuilder withMobileCode(String mobileCode) {
            args.putString(MOBILE_CODE_KEY, mobileCode);
            return this;
        }

    }

}
