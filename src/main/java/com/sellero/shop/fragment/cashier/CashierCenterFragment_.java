/*
 * Cashier sale center fragment, registered with the router as cashier_sale_center, that inflates
 * its layout, binds views and click handlers, and runs the authorization flows. The is-auth, auth
 * and auth-out models are each fetched on a background thread by a load method that fills the
 * field and then runs a done or a failed callback. The run methods wrap these loads in LoadModel,
 * Toast and ProgressDialog action holders. Loading the auth state switches the screen between
 * authorized and unauthorized views, opening the auth page opens a URL in a hybrid page, and
 * cancelling calls the auth-out model and then reloads the state.
 */
package com.sellero.shop.fragment.cashier;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.rpc.CashierCenterAuthModel_;
import com.sellero.shop.rpc.CashierCenterAuthOutModel_;
import com.sellero.shop.rpc.CashierCenterIsAuthModel_;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

@com.github.mzule.activityrouter.annotation.Router(value = "cashier_sale_center")
public final class CashierCenterFragment_ extends CashierCenterFragment
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Root view from onCreateView. findViewById, and so every binding in onViewChanged, reads from
     * it, and onDestroyView clears it.
     */
    private View contentView;
    private TextView mxView;
    private TextView authView;
    private TextView authOutView;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * True before onCreateView and again after onDestroyView. The show*Views overrides check it so
     * that a load finishing after the view is gone does not touch released views. It is volatile
     * because the loads run on a background thread.
     */
    private volatile boolean viewDestroyed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around initFields so that the listener registered there
        // attaches to this fragment's own notifier. The previous notifier is restored only after
        // super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view exists and after onDestroyView, so lookups in onViewChanged then
        // yield null fields.
        return contentView == null ? null : contentView.findViewById(id);
    }

    /**
     * Uses the view the superclass returns if there is one, otherwise inflates the sale center
     * layout. attachToRoot is false because the fragment manager adds the view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_cashier_saler_center_layout, container, false);
        }
        // From this point the show*Views overrides are allowed to update the screen.
        viewDestroyed = false;
        return contentView;
    }

    /**
     * Clears every view reference, including the inherited fields bound in onViewChanged, and sets
     * viewDestroyed so that late load callbacks skip view updates.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        mxView = null;
        authView = null;
        authOutView = null;
        toolbar = null;
        tvCashierSaleAuth = null;
        tvCashierSaleAuthOut = null;
        tvCashierCenterPoints = null;
        tvCashierSaleUnauth = null;
        tvCashierSaleAuthed = null;
        viewDestroyed = true;
    }

    private void initFields(Bundle savedInstanceState) {
        // Needs an attached activity, which holds during onCreate. The strings are read once here
        // and kept for the toasts and the progress dialog.
        Resources resources = getActivity().getResources();
        // Registers with the notifier that onCreate installed, which is viewNotifier, so
        // onViewCreated can later trigger onViewChanged.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        toastCashierCenterAuthFalse = resources.getString(R.string.toast_cashier_center_auth_false);
        progressMessage = resources.getString(R.string.progress_message);
        toastErrorMessage = resources.getString(R.string.toast_error_message);
        // Models start null, and the get* methods treat null as not yet loaded and start a load.
        isAuthModel = null;
        authModel = null;
        authOutModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged with this fragment as the view source, so every lookup goes through
        // the overridden findViewById and contentView.
        viewNotifier.notifyViewChanged(this);
    }

    /**
     * Entry point for FragmentBuilder_, whose create returns a new instance carrying the builder's
     * arguments.
     */
    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    /**
     * Any lookup may return null when the id is not in the layout, and click listeners are
     * attached only to views that were found.
     */
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        tvCashierSaleAuth = (TextView) hasViews.findViewById(R.id.tv_cashier_sale_auth);
        tvCashierSaleAuthOut = (TextView) hasViews.findViewById(R.id.tv_cashier_sale_auth_out);
        tvCashierCenterPoints = (TextView) hasViews.findViewById(R.id.tv_cashier_center_points);
        tvCashierSaleUnauth = (TextView) hasViews.findViewById(R.id.tv_cashier_sale_unauth);
        tvCashierSaleAuthed = (TextView) hasViews.findViewById(R.id.tv_cashier_sale_authed);
        TextView view = (TextView) hasViews.findViewById(R.id.tv_cashier_sale_mx);
        if (view != null) {
            mxView = view;
            mxView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CashierCenterFragment_.this.openCashierDetail();
                }
            });
        }
        // A click on the auth view goes to onCancelAuthClick, and a click on the auth-out view
        // goes to showCancelDialog.
        if (tvCashierSaleAuth != null) {
            authView = tvCashierSaleAuth;
            authView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CashierCenterFragment_.this.onCancelAuthClick();
                }
            });
        }
        if (tvCashierSaleAuthOut != null) {
            authOutView = tvCashierSaleAuthOut;
            authOutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CashierCenterFragment_.this.showCancelDialog();
                }
            });
        }
        // initMenu runs last, so every field and listener is already in place.
        initMenu();
    }

    /**
     * Skipped once the view is destroyed, so a late success or failure callback from
     * runLoadAuthState does nothing.
     */
    @Override
    void showUnauthorizedViews() {
        if (!viewDestroyed) {
            super.showUnauthorizedViews();
        }
    }

    @Override
    void showAuthorizedViews() {
        if (!viewDestroyed) {
            super.showAuthorizedViews();
        }
    }

    /**
     * Returns the field exactly as it stands. The load it starts fills the field later on a
     * background thread, so the first call can return null and only a later call sees the model.
     * For a uid of 42 the query is uid=42, with isauth as the orderBy value and empty fields.
     */
    public CashierCenterIsAuthModel_ getIsAuthModel() {
        if (isAuthModel == null) {
            loadIsAuthModel(getActivity(), "uid=" + uid, "isauth", "", null, null);
        }
        return isAuthModel;
    }

    /**
     * Same steps in all three load methods: fetch the model on a background thread, store it in
     * its field, initialize it with the same query, orderBy and fields, then run done.
     */
    void loadIsAuthModel(final Context context, final String query, final String orderBy, final String fields,
                         final Runnable done, OnFailedRunnable onFailed) {
        // A null onFailed is replaced by a handler whose run body is empty, so callers that pass
        // no failure handling still get one.
        final OnFailedRunnable failed = onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The field is assigned before done runs, so done can read the loaded model
                    // through the field.
                    CashierCenterFragment_.this.isAuthModel = CashierCenterIsAuthModel_.getModel_(context, query,
                            orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    CashierCenterFragment_.this.isAuthModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    // Any Throwable from fetching, from initializing or from the done callback
                    // itself ends up here.
                    if (failed != null) {
                        failed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    /**
     * Same lazy pattern as getIsAuthModel, with cashier_auth as the orderBy value.
     */
    public CashierCenterAuthModel_ getAuthModel() {
        if (authModel == null) {
            loadAuthModel(getActivity(), "uid=" + uid, "cashier_auth", "", null, null);
        }
        return authModel;
    }

    /**
     * Same background fetch, store, init and done sequence as loadIsAuthModel, filling authModel.
     */
    void loadAuthModel(final Context context, final String query, final String orderBy, final String fields,
                       final Runnable done, OnFailedRunnable onFailed) {
        final OnFailedRunnable failed = onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CashierCenterFragment_.this.authModel = CashierCenterAuthModel_.getModel_(context, query,
                            orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    CashierCenterFragment_.this.authModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (failed != null) {
                        failed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    /**
     * Same lazy pattern, with cashier_auth_out as the orderBy value.
     */
    public CashierCenterAuthOutModel_ getAuthOutModel() {
        if (authOutModel == null) {
            loadAuthOutModel(getActivity(), "uid=" + uid, "cashier_auth_out", "", null, null);
        }
        return authOutModel;
    }

    /**
     * Same background fetch, store, init and done sequence, filling authOutModel.
     */
    void loadAuthOutModel(final Context context, final String query, final String orderBy, final String fields,
                          final Runnable done, OnFailedRunnable onFailed) {
        final OnFailedRunnable failed = onFailed != null ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CashierCenterFragment_.this.authOutModel = CashierCenterAuthOutModel_.getModel_(context, query,
                            orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    CashierCenterFragment_.this.authOutModel.modelInit_(query, orderBy, fields);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable e) {
                    if (failed != null) {
                        failed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    /**
     * The load holder is built first, and its getDone and getFailed are then handed to
     * loadIsAuthModel, so whatever they return runs after the background load has assigned
     * isAuthModel.
     */
    public void runLoadAuthState() {
        LoadModelActionHolder_ instance_ = LoadModelActionHolder_.getInstance_(getActivity());
        // Passes the field as it stands now, which is null on a first load because the model is
        // only fetched below.
        instance_.init(isAuthModel);
        instance_.build(new Runnable() {
            @Override
            public void run() {
                // A code of 1 counts as authorized. Any other code, for example 0, shows the
                // unauthorized views and the server's getMsg() text as a toast.
                if (CashierCenterFragment_.this.isAuthModel.getCode() == 1) {
                    CashierCenterFragment_.this.showAuthorizedViews();
                } else {
                    CashierCenterFragment_.this.showUnauthorizedViews();
                    ToastActionHolder_ instance_ = ToastActionHolder_.getInstance_(CashierCenterFragment_.this.getActivity());
                    instance_.init(CashierCenterFragment_.this.isAuthModel.getMsg());
                    instance_.build(null);
                    instance_.execute();
                }
            }
        }, new OnFailedRunnable() {
            // A failed load shows the unauthorized views without a toast.
            @Override
            public void run() {
                CashierCenterFragment_.this.showUnauthorizedViews();
            }
        });
        loadIsAuthModel(getActivity(), "uid=" + uid, "isauth", "", instance_.getDone(), instance_.getFailed());
        instance_.execute();
    }

    /**
     * Also the refresh that runCancelAuth triggers after a successful auth-out.
     */
    @Override
    public void loadAuthState() {
        runLoadAuthState();
    }

    /**
     * The anonymous Runnable holds url and openUrlModel as fields that the success callback can
     * assign, and it runs at once on the calling thread.
     */
    public void runOpenAuthPage() {
        new Runnable() {
            String url;
            OpenUrlModel openUrlModel;

            @Override
            public void run() {
                LoadModelActionHolder_ instance_ = LoadModelActionHolder_.getInstance_(CashierCenterFragment_.this.getActivity());
                instance_.init(CashierCenterFragment_.this.authModel);
                instance_.build(new Runnable() {
                    @Override
                    public void run() {
                        // On code 1 the URL comes from the auth model's data and is wrapped with a
                        // fixed title and hybrid type, then opened with this fragment's context.
                        if (CashierCenterFragment_.this.authModel.getCode() == 1) {
                            url = CashierCenterFragment_.this.authModel.getData().getShouquanUrl();
                            openUrlModel = new OpenUrlModel("示例支付", url, "hybrid_type_normal_back_url");
                            HybridJumper.openUrl(CashierCenterFragment_.this.getContext(), openUrlModel);
                        } else {
                            // Other codes and failed loads show the same auth-false toast, not the
                            // server message.
                            ToastActionHolder_ instance_ = ToastActionHolder_.getInstance_(CashierCenterFragment_.this.getActivity());
                            instance_.init(CashierCenterFragment_.this.toastCashierCenterAuthFalse);
                            instance_.build(null);
                            instance_.execute();
                        }
                    }
                }, new OnFailedRunnable() {
                    @Override
                    public void run() {
                        ToastActionHolder_ instance_ = ToastActionHolder_.getInstance_(CashierCenterFragment_.this.getActivity());
                        instance_.init(CashierCenterFragment_.this.toastCashierCenterAuthFalse);
                        instance_.build(null);
                        instance_.execute();
                    }
                });
                CashierCenterFragment_.this.loadAuthModel(CashierCenterFragment_.this.getActivity(),
                        "uid=" + CashierCenterFragment_.this.uid, "cashier_auth", "", instance_.getDone(),
                        instance_.getFailed());
                instance_.execute();
            }
        }.run();
    }

    @Override
    public void openAuthPage() {
        runOpenAuthPage();
    }

    private void noOp() {
    }

    /**
     * Shows a progress dialog whose build callback starts the auth-out load, so the request begins
     * only when the progress action runs that callback.
     */
    public void runCancelAuth() {
        new Runnable() {
            // Set from the progress holder after build and before execute, so it already refers to
            // the dialog when either load callback dismisses it.
            Dialog progressDialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ instance_ = ProgressDialogActionHolder_.getInstance_(CashierCenterFragment_.this.getActivity());
                instance_.init();
                instance_.message(CashierCenterFragment_.this.progressMessage);
                instance_.build(new Runnable() {
                    @Override
                    public void run() {
                        LoadModelActionHolder_ instance_1 = LoadModelActionHolder_.getInstance_(CashierCenterFragment_.this.getActivity());
                        instance_1.init(CashierCenterFragment_.this.authOutModel);
                        instance_1.build(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is dismissed first on both the success and the
                                // failure path, before any toast appears.
                                progressDialog.dismiss();
                                // On code 1 the success toast's callback calls loadAuthState, so
                                // the views are redrawn from a fresh is-auth load. Any other code
                                // shows the server message instead.
                                if (CashierCenterFragment_.this.authOutModel.getCode() == 1) {
                                    ToastActionHolder_ instance_2 = ToastActionHolder_.getInstance_(CashierCenterFragment_.this.getActivity());
                                    instance_2.init(CashierCenterFragment_.this.authOutSuccessMessage);
                                    instance_2.build(new Runnable() {
                                        @Override
                                        public void run() {
                                            CashierCenterFragment_.this.loadAuthState();
                                        }
                                    });
                                    instance_2.execute();
                                } else {
                                    ToastActionHolder_ instance_2 = ToastActionHolder_.getInstance_(CashierCenterFragment_.this.getActivity());
                                    instance_2.init(CashierCenterFragment_.this.authOutModel.getMsg());
                                    instance_2.build(null);
                                    instance_2.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            // A failed auth-out load shows the generic error message, and the auth
                            // state is not reloaded.
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                ToastActionHolder_ instance_ = ToastActionHolder_.getInstance_(CashierCenterFragment_.this.getActivity());
                                instance_.init(CashierCenterFragment_.this.toastErrorMessage);
                                instance_.build(null);
                                instance_.execute();
                            }
                        });
                        CashierCenterFragment_.this.loadAuthOutModel(CashierCenterFragment_.this.getActivity(),
                                "uid=" + CashierCenterFragment_.this.uid, "cashier_auth_out", "",
                                instance_1.getDone(), instance_1.getFailed());
                        instance_1.execute();
                    }
                }, null, null);
                progressDialog = instance_.dialog();
                instance_.execute();
            }
        }.run();
    }

    @Override
    public void cancelAuthorization() {
        runCancelAuth();
    }

    /**
     * build and create both return a new CashierCenterFragment_ that carries the builder's args
     * Bundle.
     */
    public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder {
        @Override
        public Object build() {
            return create();
        }

        public CashierCenterFragment create() {
            CashierCenterFragment_ fragment = new CashierCenterFragment_();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
