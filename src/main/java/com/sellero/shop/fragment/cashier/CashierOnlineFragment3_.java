/*
 * Runs the online-cashier screen on top of CashierOnlineFragment3: it supplies the view, binds
 * fields and click handlers, and fetches two server models in the background. onCreate registers
 * this fragment on its own notifier, and onViewCreated fires that notifier, so onViewChanged binds
 * the views, wires the contact, type and submit clicks, and builds the menu. The welcome load
 * fills in the default collect type. Submitting builds a query from uid, collectType, mobile,
 * money and remark, then sends the user to a URL or a detail screen, or shows a toast. The
 * viewCreated flag limits the welcome load to the time a view exists.
 */
package com.sellero.shop.fragment.cashier;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.rpc.CashierCenterAuthModel_;
import com.sellero.shop.rpc.CashierCenterWelcomeModel_;
import com.sellero.shop.rpc.bean.CashierCenterWelcomeBean;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds views, resources, click handlers and server-model loading for CashierOnlineFragment3. The
 * builder always returns this class.
 */
public final class CashierOnlineFragment3_ extends CashierOnlineFragment3 implements HasViews, OnViewChangedListener {

    /**
     * Owned by this fragment. onCreate makes it current while injectResources registers the
     * listener, and onViewCreated notifies it, so onViewChanged runs once for each created view.
     */
    private final OnViewChangedNotifier hooks = new OnViewChangedNotifier();
    /**
     * False only between onCreateView and onDestroyView; onLoadWelcome skips loading while it is
     * true.
     */
    private volatile boolean viewCreated = true;
    /**
     * Set in onCreateView and cleared in onDestroyView. findViewById, and through it every binding
     * in onViewChanged, depends on it.
     */
    private View rootView;
    /**
     * These three keep the views that received click listeners. onDestroyView does not reset them;
     * the next onViewChanged reassigns them.
     */
    private ImageView contactsView;
    private TextView typeView;
    private TextView submitView;

    /**
     * Overridden so the HasViews lookups in onViewChanged search this fragment's own root view.
     */
    @Override
    public View findViewById(int id) {
        // Returns null before the view exists and after it is destroyed.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in so that the listener registered in injectResources goes to
        // hooks. The previous one is restored so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(hooks);
        // Runs before super.onCreate, so the strings and the null models are in place before the
        // base class's onCreate.
        injectResources(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class gets the first chance to supply a view.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the layout when the base class returns no view.
        this.rootView = (this.rootView == null ? inflater.inflate(R.layout.fragment_cashier_online_layout, container, false) : this.rootView);
        // Cleared only after rootView is assigned, so onLoadWelcome cannot start a load before
        // there is a view to write into.
        viewCreated = false;
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // View references are cleared with the view. Anything touching typeText afterwards sees
        // null.
        super.onDestroyView();
        // From here on findViewById returns null.
        rootView = null;

        this.toolbar = null;
        this.phoneEdit = null;
        this.moneyEdit = null;
        this.remarkEdit = null;
        this.contactsButton = null;
        this.typeText = null;
        this.submitButton = null;

        // Set last, after every view field is cleared, which stops onLoadWelcome from starting new
        // loads.
        viewCreated = true;
    }

    private void injectResources(Bundle bundle_) {
        // Needs an attached activity; this runs from onCreate.
        Resources resources_ = getActivity().getResources();

        // Registers on whichever notifier is current, and onCreate has made that hooks.
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // Read once per creation. toastErrorMessage serves both load-failure toasts, and
        // progressMessage is the submit dialog's text.
        this.toastErrorMessage = resources_.getString(R.string.toast_error_message);
        this.progressMessage = resources_.getString(R.string.progress_message);

        // Models start as null so each creation loads fresh instances through the load methods.
        authModel = null;
        welcomeModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base hook runs before the notification, so its view setup comes first.
        super.onViewCreated(view, savedInstanceState);
        // Dispatches to onViewChanged after the base hook, which binds the views and builds the
        // menu.
        hooks.notifyViewChanged(this);
    }

    /**
     * The builder's build always creates this subclass, so the wiring above applies.
     */
    public static FragmentBuilder_ newBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through findViewById above. An id missing from the layout leaves its
        // field null and skips its listener below.
        this.toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        this.phoneEdit = (EditText) hasViews.findViewById(R.id.et_cashier_online_tel);
        this.moneyEdit = (EditText) hasViews.findViewById(R.id.et_cashier_online_money);
        this.remarkEdit = (EditText) hasViews.findViewById(R.id.et_cashier_online_des);
        this.contactsButton = (ImageView) hasViews.findViewById(R.id.iv_cashier_online_contacts);
        this.typeText = (TextView) hasViews.findViewById(R.id.tv_cashier_online_type);
        this.submitButton = (TextView) hasViews.findViewById(R.id.tv_cashier_online_submit);

        // The listeners call the handlers through the outer instance, so any overrides in this
        // class take effect.
        if (contactsButton != null) {
            contactsView = contactsButton;
            contactsView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CashierOnlineFragment3_.this.onPickContactClick();
                }

            });
        }
        if (typeText != null) {
            typeView = typeText;
            typeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CashierOnlineFragment3_.this.onTypeClick();
                }

            });
        }
        if (submitButton != null) {
            submitView = submitButton;
            submitView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CashierOnlineFragment3_.this.onSubmitClick();
                }

            });
        }
        // Called after every field, the toolbar included, has been assigned.
        initMenu();
    }

    @Override
    void onLoadWelcome() {
        // The success callback of loadCollectMoneyTypes writes into typeText, so the load starts
        // only while a view exists.
        if (!viewCreated) {
            loadCollectMoneyTypes();
        }
    }

    /**
     * The load runs in the background, so this may still return null on the call that starts it.
     */
    public CashierCenterAuthModel_ getAuthModel() {
        // Starts the load with no callbacks, so a failure goes to the empty default and is not
        // reported.
        if (authModel == null)
            loadAuthModel(getActivity(), "uid=" + uid + "&collectType=" + collectType + "&mobile=" + mobile + "&money=" + money + "&remark=" + Uri.encode(remark), "cashier_center_collect_money", "", null, null);
        return authModel;
    }

    /**
     * Builds and initialises the model on an executor thread, then calls runnable_ on that same
     * thread. With no failure callback, errors go to the empty default.
     */
    void loadAuthModel(final Context context_, final String query_, final String orderBy_, final String extras_, final Runnable runnable_, OnFailedRunnable onFailedRunnable) {
        // When no failure callback is given, errors from loading, from modelInit_ or from
        // runnable_ all go to this empty callback and are dropped.
        final OnFailedRunnable onFailed = onFailedRunnable != null ? onFailedRunnable :
                new OnFailedRunnable() {

                    @Override
                    public void run() {

                    }
                };
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // The query string already holds the field values from call time; later edits
                    // to mobile or money do not affect this load.
                    authModel = CashierCenterAuthModel_.getModel_(context_, query_, orderBy_, extras_, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    // modelInit_ runs after the field is assigned, and runnable_ runs only after
                    // both steps succeed, so the done callback can read authModel.
                    authModel.modelInit_(query_, orderBy_, extras_);
                    if (runnable_ != null)
                        runnable_.run();
                } catch (Throwable throwable_) {
                    if (onFailed != null)
                        onFailed.onFailed(throwable_);
                    else
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable_);
                }
            }

        };
        // Queued on the BackgroundExecutor, so this method returns before authModel is set.
        BackgroundExecutor.execute(task_);
    }

    /**
     * Same lazy pattern, with an empty query and cashier_welcome as the order key. The first call
     * returns null while the load runs.
     */
    public CashierCenterWelcomeModel_ getWelcomeModel() {
        if (welcomeModel == null)
            loadWelcomeModel(getActivity(), "", "cashier_welcome", "", null, null);
        return welcomeModel;
    }

    void loadWelcomeModel(final Context context_, final String query_, final String orderBy_, final String extras_, final Runnable runnable_, OnFailedRunnable onFailedRunnable) {
        final OnFailedRunnable onFailed = onFailedRunnable != null ? onFailedRunnable :
                new OnFailedRunnable() {

                    @Override
                    public void run() {

                    }
                };
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // Each call assigns a new model to welcomeModel, so a repeated load replaces
                    // the earlier instance.
                    welcomeModel = CashierCenterWelcomeModel_.getModel_(context_, query_, orderBy_, extras_, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    welcomeModel.modelInit_(query_, orderBy_, extras_);
                    if (runnable_ != null)
                        runnable_.run();
                } catch (Throwable throwable_) {
                    if (onFailed != null)
                        onFailed.onFailed(throwable_);
                    else
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable_);
                }
            }

        };
        BackgroundExecutor.execute(task_);
    }

    /**
     * Callbacks are built on the holder before getDone and getFailed are read and passed to
     * loadWelcomeModel; execute comes last.
     */
    public void loadCollectMoneyTypes() {
        // The anonymous Runnable runs at once on the calling thread. Its welcomeBean field gives
        // the nested success callback somewhere to store the bean.
        new Runnable() {
            CashierCenterWelcomeBean welcomeBean;

            @Override
            public void run() {
                // welcomeModel may still be null here. The callbacks read the field itself, which
                // loadWelcomeModel assigns before it calls done.
                LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(getActivity());
                loadModelAction.init(welcomeModel);
                loadModelAction.build(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Same selection rule as CashierOnlineFragment3.onLoadWelcome: the
                                // first non-null type is preselected.
                                if (welcomeModel.getCode() == 1) {
                                    welcomeBean = welcomeModel.getData();
                                    if (welcomeBean != null) {
                                        collectMoneyTypes = welcomeBean.getCollectMoneyType();
                                        if (collectMoneyTypes != null && !collectMoneyTypes.isEmpty() && collectMoneyTypes.get(0) != null) {
                                            if (typeText != null) {
                                                typeText.setText(collectMoneyTypes.get(0).getValue());
                                            }
                                            collectType = collectMoneyTypes.get(0).getId();
                                        }
                                    }
                                }
                            }
                        },
                        new OnFailedRunnable() {
                            @Override
                            public void run() {
                                // Only a load failure shows the generic error toast; a non-1 code
                                // shows nothing.
                                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                                toastAction.init(toastErrorMessage);
                                toastAction.build(null);
                                toastAction.execute();
                            }
                        });
                // Passes the holder's done and failed callbacks, which exist only after build, so
                // this line must follow build.
                loadWelcomeModel(getActivity(), "", "cashier_welcome", "", loadModelAction.getDone(), loadModelAction.getFailed());
                // Runs after the background load has been queued; the callbacks fire when the load
                // completes or fails.
                loadModelAction.execute();
            }
        }
                .run();
    }

    private void clearRequestState() {
    }

    /**
     * Chain: show progress, load the auth model, dismiss, then route by result. Both success and
     * failure dismiss the dialog before navigating or toasting.
     */
    public void submitCollectRequest() {
        // The fields of this Runnable let the nested callbacks share the dialog and the routing
        // results.
        new Runnable() {
            Dialog progressDialog;
            String shareUrl;
            OpenUrlModel openUrlModel;
            OpenActivityModel openActivityModel;

            @Override
            public void run() {
                // The auth load is started from this progress action's build runnable, so the
                // request goes out only as part of the progress step.
                ProgressDialogActionHolder_ progressAction = ProgressDialogActionHolder_.getInstance_(getActivity());
                progressAction.init();
                progressAction.message(progressMessage);
                progressAction.build(
                        new Runnable() {
                            @Override
                            public void run() {
                                LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(getActivity());
                                // authModel may be null at this point. The callbacks below read
                                // the field, which loadAuthModel assigns before done runs.
                                loadModelAction.init(authModel);
                                loadModelAction.build(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // The null check covers the case where the holder
                                                // returned no dialog.
                                                if (progressDialog != null) {
                                                    progressDialog.dismiss();
                                                }

                                                // Code 1 with a non-empty URL opens that URL in the
                                                // hybrid page. Code 1 with null data or an empty URL
                                                // opens the charge detail screen. Any other code
                                                // shows the server's message. Unlike
                                                // CashierOnlineFragment_.submitCollect2, no input is
                                                // cleared here.
                                                if (authModel.getCode() == 1) {
                                                    if (authModel.getData() != null) {
                                                        shareUrl = authModel.getData().getShouquanUrl();
                                                        if (!TextUtils.isEmpty(shareUrl)) {
                                                            openUrlModel = new OpenUrlModel("示例支付", shareUrl, "hybrid_type_normal_back_url");
                                                            HybridJumper.openUrl(getContext(), openUrlModel);
                                                        } else {
                                                            openActivityModel = new OpenActivityModel("bwsc://cashier_charge_detail?tag=succcess");
                                                            HybridJumper.openActivity(getContext(), openActivityModel);
                                                        }
                                                    } else {
                                                        openActivityModel = new OpenActivityModel("bwsc://cashier_charge_detail?tag=succcess");
                                                        HybridJumper.openActivity(getContext(), openActivityModel);
                                                    }
                                                } else {

                                                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                                                    toastAction.init(authModel.getMsg());
                                                    toastAction.build(null);
                                                    toastAction.execute();
                                                }
                                            }
                                        },
                                        new OnFailedRunnable() {
                                            @Override
                                            public void run() {
                                                if (progressDialog != null) {
                                                    progressDialog.dismiss();
                                                }
                                                // A load failure shows the generic message and
                                                // leaves the inputs as they are.
                                                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                                                toastAction.init(toastErrorMessage);
                                                toastAction.build(null);
                                                toastAction.execute();
                                            }
                                        });
                                // Fields must already be set by onSubmitClick. Example: uid 7,
                                // collectType 2, mobile 13800000000, money 10 and an empty remark
                                // give uid=7&collectType=2&mobile=13800000000&money=10&remark=
                                loadAuthModel(getActivity(),
                                        "uid=" + uid + "&collectType=" + collectType + "&mobile=" + mobile + "&money=" + money + "&remark=" + Uri.encode(remark),
                                        "cashier_center_collect_money",
                                        "",
                                        loadModelAction.getDone(),
                                        loadModelAction.getFailed());
                                // Started only after loadAuthModel has been queued with this
                                // holder's callbacks.
                                loadModelAction.execute();
                            }
                        },
                        null,
                        null);
                // Read after build and before execute, so both callbacks can dismiss it.
                progressDialog = progressAction.dialog();
                // Executing the progress action leads to the build runnable above, which starts
                // the auth load.
                progressAction.execute();
            }
        }
                .run();
    }

    @Override
    public void submitCollect() {
        // Routes the base class's submit action into the progress and auth chain above.
        submitCollectRequest();
    }

    /**
     * Typed to CashierOnlineFragment3, but build always returns this subclass.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CashierOnlineFragment3> {
        @Override
        public CashierOnlineFragment3 build() {
            // Always creates the injected subclass so its wiring applies; args collected by
            // FragmentBuilder become the fragment arguments.
            CashierOnlineFragment3_ fragment_ = new CashierOnlineFragment3_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
