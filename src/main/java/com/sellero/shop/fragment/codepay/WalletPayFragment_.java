/*
 * Extends WalletPayFragment to connect its lifecycle, views, arguments and requests. onCreate
 * reads the arguments and string resources while this fragment is registered as a view listener.
 * onCreateView inflates the layout, and onViewCreated binds the views, attaches the pay click and
 * calls setupViews. loadSellerInfo and createOrder become chains wrapped in a progress dialog: a
 * load or put action runs through BackgroundExecutor, and its done and failed callbacks dismiss
 * the dialog and then update the views, open the order screen or show a toast. The viewDestroyed
 * flag gates showSellerInfo, and WalletPayFragmentBuilder creates instances that carry the
 * collectionid and from arguments.
 */
package com.sellero.shop.fragment.codepay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.rpc.CreateOrderByCodeModel_;
import com.sellero.shop.rpc.SellerInfoModel_;
import com.sellero.shop.rpc.bean.SellerInfoDataBean;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.squareup.picasso.Picasso;
import com.github.mzule.activityrouter.annotation.Router;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router("wallet_pay")
public final class WalletPayFragment_
        extends WalletPayFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Argument key shared by the builder and readArguments; the two must match or collectionId
     * stays unset.
     */
    public static final String ARG_COLLECTION_ID = "collectionid";

    public static final String ARG_FROM = "from";
    /**
     * Collects this fragment as a listener during onCreate and calls onViewChanged once the view
     * has been created.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private View rootView;
    /**
     * Keeps the button that received the pay click listener.
     */
    private TextView sureButtonRef;
    /**
     * Starts true, turns false once onCreateView returns a view, and turns true again in
     * onDestroyView. It is volatile because showSellerInfo can be reached from callbacks running
     * on the BackgroundExecutor thread.
     */
    private volatile boolean viewDestroyed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs viewNotifier as the current notifier so the registerOnViewChangedListener call
        // in initState attaches this fragment to it; the previous notifier is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Must come before super.onCreate, because that call reaches loadSellerInfo, which needs
        // collectionId and progress_message to be set already.
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView instead of throwing, so lookups
        // then simply find nothing.
        return ((rootView == null) ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating fragment_wallet_pay when the superclass supplies no view;
        // attachToRoot false leaves attaching to the fragment manager.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_wallet_pay, container, false);
        }
        viewDestroyed = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing every bound view and setting viewDestroyed keeps later callbacks from updating
        // a detached layout through showSellerInfo.
        super.onDestroyView();
        this.rootView = null;
        this.toolbar = null;
        this.avatarView = null;
        this.nameView = null;
        this.sureButton = null;
        this.moneyInput = null;
        this.remarkInput = null;
        viewDestroyed = true;
    }

    private void initState(Bundle savedInstanceState) {
        // Calls getActivity(), so this depends on the fragment being attached when onCreate runs.
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readArguments();
        this.progress_message = resources_.getString(R.string.progress_message);
        this.toast_error_message = resources_.getString(R.string.toast_error_message);
        // Both models start null: loadSellerInfoModel assigns sellerInfoModel, and each submission
        // replaces createOrderModel.
        this.sellerInfoModel = null;
        this.createOrderModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated and leads to onViewChanged on this fragment, which binds
        // the views.
        viewNotifier.notifyViewChanged((HasViews) this);
    }

    public static WalletPayFragmentBuilder builder() {
        return new WalletPayFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds each field to its layout id; an id that is missing from the layout leaves its
        // field null.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        avatarView = ((ImageView) hasViews.findViewById(R.id.iv_pay_head));
        nameView = ((TextView) hasViews.findViewById(R.id.tv_pay_name));
        sureButton = ((TextView) hasViews.findViewById(R.id.tv_pay_sure));
        moneyInput = ((EditText) hasViews.findViewById(R.id.et_pay_money));
        remarkInput = ((EditText) hasViews.findViewById(R.id.et_pay_remark));
        {
            // The click listener is attached only when the layout contains tv_pay_sure.
            if (sureButton != null) {
                sureButtonRef = sureButton;
                sureButtonRef.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        WalletPayFragment_.this.onPayClick();
                    }

                });
            }
        }
        // Runs after binding because setupViews uses toolbar, moneyInput and sureButton.
        setupViews();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // A key is copied only when present, so a missing argument keeps the field's existing
            // value.
            if (args.containsKey(ARG_COLLECTION_ID)) {
                collectionId = args.getString(ARG_COLLECTION_ID);
            }
            if (args.containsKey(ARG_FROM)) {
                from = args.getString(ARG_FROM);
            }
        }
    }

    @Override
    void showSellerInfo() {
        // A result that arrives after onDestroyView is dropped instead of touching views that are
        // now null.
        if (!viewDestroyed) {
            updateSellerViews();
        }
    }

    public SellerInfoModel_ getSellerInfoModel() {
        // Starts an asynchronous load when no model exists yet; it returns whatever the field
        // holds now, which can still be null because the load runs through BackgroundExecutor.
        if (sellerInfoModel == null) {
            loadSellerInfoModel(
                    getActivity(),
                    (((("collectionid=" + collectionId) + "&uid=") + uid) + "&ticket=") + ticket,
                    "sellerInfo",
                    "",
                    null,
                    null);
        }
        return sellerInfoModel;
    }

    void loadSellerInfoModel(final Context context, final String query, final String orderBy, final String groupBy, final java.lang.Runnable done, OnFailedRunnable onFailed) {
        // Defaults to logging the error so callers may pass null.
        final OnFailedRunnable failed = ((onFailed != null) ? onFailed : new OnFailedRunnable() {
            public void run() {
                Log.w("WalletPayFragment_", "Seller info load failed", e);
            }
        });

        // The fetch and modelInit_ run as a BackgroundExecutor task, so done and failed are called
        // off the caller's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
            @Override
            public void execute() {
                try {
                    // The field is replaced before modelInit_ and done run, so the done callback
                    // reads the newly fetched model.
                    WalletPayFragment_.this.sellerInfoModel = SellerInfoModel_.getModel_(context, query, orderBy, groupBy, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    WalletPayFragment_.this.sellerInfoModel.modelInit_(query, orderBy, groupBy);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable throwable) {
                    // Exceptions thrown by the fetch, modelInit_ or done itself all reach the
                    // failed callback, which for the dialog chain shows the error toast.
                    if (failed != null) {
                        failed.onFailed(throwable);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    }
                }

            }

        });
    }

    private void onInitComplete() {
    }

    public void loadSellerInfoWithDialog() {
        // An anonymous Runnable that runs at once and keeps the dialog in a field, so the
        // callbacks built inside it can dismiss it.
        new Runnable() {
            android.app.Dialog dialog;

            @Override
            public void run() {

                ProgressDialogActionHolder_ progressDialogAction = ProgressDialogActionHolder_.getInstance_(WalletPayFragment_.this.getActivity());

                progressDialogAction.init();
                progressDialogAction.message(WalletPayFragment_.this.progress_message);
                progressDialogAction.build(new java.lang.Runnable() {
                    @Override
                    public void run() {

                        LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(WalletPayFragment_.this.getActivity());

                        // The action receives the field as it is now. loadSellerInfoModel then
                        // replaces the field and calls this action's done callback, which reads
                        // the new value through showSellerInfo.
                        loadModelAction.init(WalletPayFragment_.this.sellerInfoModel);
                        loadModelAction.build(new Runnable() {
                            @Override
                            public void run() {

                                // On success the dialog is dismissed and the views update through
                                // showSellerInfo, which still checks viewDestroyed.
                                if (dialog != null) dialog.dismiss();

                                showSellerInfo();
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {

                                // On failure the dialog is dismissed and the generic error message
                                // is shown.
                                if (dialog != null) dialog.dismiss();

                                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(WalletPayFragment_.this.getActivity());

                                toastAction.init(WalletPayFragment_.this.toast_error_message);
                                toastAction.build(null);
                                toastAction.execute();
                            }
                        });
                        // Passing getDone and getFailed ties the background load's outcome to the
                        // callbacks built just above.
                        WalletPayFragment_.this.loadSellerInfoModel(
                                WalletPayFragment_.this.getActivity(),
                                (((("collectionid=" + WalletPayFragment_.this.collectionId) + "&uid=") + WalletPayFragment_.this.uid) + "&ticket=") + WalletPayFragment_.this.ticket,
                                "sellerInfo",
                                "",
                                loadModelAction.getDone(),
                                loadModelAction.getFailed());

                        loadModelAction.execute();
                    }


                }, null, null);

                // The dialog is stored before execute, so it is already set when any callback
                // runs.
                this.dialog = progressDialogAction.dialog();

                progressDialogAction.execute();
            }
        }.run();
    }

    @Override
    public void loadSellerInfo() {
        // Replaces the superclass body so the seller-info load runs as the dialog and callback
        // chain.
        loadSellerInfoWithDialog();
    }

    public CreateOrderByCodeModel_ getCreateOrderModel() {
        if (createOrderModel == null) {
            // Uses no query string, because the order values come from setters in
            // createOrderWithDialog.
            loadCreateOrderModel(getActivity(), "", "collectionBycode", "", null, null);
        }
        return createOrderModel;
    }

    void loadCreateOrderModel(final Context context, final String query, final String orderBy, final String groupBy, final java.lang.Runnable done, OnFailedRunnable onFailed) {
        // When no failed callback is given, failures are ignored.
        final OnFailedRunnable failed = ((onFailed != null) ? onFailed : new OnFailedRunnable() {
            public void run() {
            }
        });

        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
            @Override
            public void execute() {
                try {
                    WalletPayFragment_.this.createOrderModel = CreateOrderByCodeModel_.getModel_(context, query, orderBy, groupBy, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    WalletPayFragment_.this.createOrderModel.modelInit_(query, orderBy, groupBy);
                    if (done != null) {
                        done.run();
                    }
                } catch (Throwable throwable) {
                    if (failed != null) {
                        failed.onFailed(throwable);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                    }
                }

            }

        });
    }

    public void createOrderWithDialog() {

        new Runnable() {

            android.app.Dialog dialog;

            @Override
            public void run() {

                ProgressDialogActionHolder_ progressDialogActionHolder_ = ProgressDialogActionHolder_.getInstance_(WalletPayFragment_.this.getActivity());

                progressDialogActionHolder_.init();
                progressDialogActionHolder_.message(WalletPayFragment_.this.progress_message);
                progressDialogActionHolder_.build(new java.lang.Runnable() {
                    @Override
                    public void run() {


                        // A fresh model is built for every submission from the current inputs; the
                        // amount is sent as typed text, such as 12.50.
                        WalletPayFragment_.this.createOrderModel = new CreateOrderByCodeModel_();

                        WalletPayFragment_.this.createOrderModel.setUid(WalletPayFragment_.this.uid);
                        WalletPayFragment_.this.createOrderModel.setTicket(WalletPayFragment_.this.ticket);
                        WalletPayFragment_.this.createOrderModel.setCollectionid(WalletPayFragment_.this.collectionId);
                        WalletPayFragment_.this.createOrderModel.setMoney(WalletPayFragment_.this.moneyInput.getText().toString());
                        WalletPayFragment_.this.createOrderModel.setRemark(WalletPayFragment_.this.remarkInput.getText().toString());
                        WalletPayFragment_.this.createOrderModel.setFrom(WalletPayFragment_.this.from);

                        PutModelActionHolder_ putModelAction = PutModelActionHolder_.getInstance_(WalletPayFragment_.this.getActivity());

                        putModelAction.init(WalletPayFragment_.this.createOrderModel);
                        putModelAction.build(new Runnable() {
                            @Override
                            public void run() {

                                // The success path does nothing without a dialog: neither the
                                // order screen nor the message appears.
                                if (dialog != null) {
                                    dialog.dismiss();

                                    // Code 1 opens PayOrderFragment_ with the order number, id and
                                    // amount from the response data and the type type_pay_code;
                                    // any other code shows the server's message.
                                    if (createOrderModel.getCode() == 1) {
                                        start(com.sellero.shop.fragment.pay.PayOrderFragment_.newBuilder()
                                                .withOrderSn(WalletPayFragment_.this.createOrderModel.getData().getOrder_sn())
                                                .withOrderId(WalletPayFragment_.this.createOrderModel.getData().getData())
                                                .withPayAmount(WalletPayFragment_.this.createOrderModel.getData().getOrder_money())
                                                .withType("type_pay_code")
                                                .build());
                                    } else {
                                        ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(WalletPayFragment_.this.getActivity());

                                        toastAction.init(createOrderModel.getMsg());
                                        toastAction.build(null);
                                        toastAction.execute();
                                    }
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {

                                // On failure the dialog is dismissed and the generic error message
                                // is shown.
                                if (dialog != null) dialog.dismiss();

                                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(WalletPayFragment_.this.getActivity());

                                toastAction.init(WalletPayFragment_.this.toast_error_message);
                                toastAction.build(null);
                                toastAction.execute();
                            }
                        });
                        // Sends the model through putCreateOrder and routes the outcome to the put
                        // action's callbacks.
                        WalletPayFragment_.this.putCreateOrder(
                                "",
                                "collectionBycode",
                                "",
                                putModelAction.getDone(),
                                putModelAction.getFailed());

                        putModelAction.execute();
                    }
                }, null, null);

                // The dialog is stored before execute, so the put callbacks can dismiss it.
                this.dialog = progressDialogActionHolder_.dialog();

                progressDialogActionHolder_.execute();
            }
        }.run();
    }

    @Override
    public void createOrder() {
        // Replaces the superclass body so the order submission runs as the dialog and callback
        // chain.
        createOrderWithDialog();
    }

    void putCreateOrder(final String query, final String orderBy, final String groupBy, final java.lang.Runnable done, OnFailedRunnable onFailed) {
        final OnFailedRunnable failed = ((onFailed != null) ? onFailed : new OnFailedRunnable() {
            public void run() {
            }
        });
        new Runnable() {
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0l, "") {
                    @Override
                    public void execute() {
                        try {

                            // A null result from putModel_ counts as failure and is reported as a
                            // RuntimeException; any non-null result counts as success and runs
                            // done.
                            if (WalletPayFragment_.this.createOrderModel.putModel_(query, orderBy, groupBy) == null) {
                                if (failed != null) {
                                    failed.onFailed(new RuntimeException("Put operation over field \"payByCodeModel\" failed"));
                                }
                            } else {
                                if (done != null) {
                                    done.run();
                                }
                            }
                        } catch (Throwable throwable) {
                            // Exceptions from putModel_ or from done itself are passed to the
                            // failed callback.
                            if (failed != null) {
                                failed.onFailed(throwable);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                            }
                        }

                    }

                });
            }
        }.run();
    }

    /**
     * Does the same work as the superclass showSellerInfo. On code 1 it stores the payee name and
     * head URL, loads the avatar with Picasso and sets the two-colored label; any other code shows
     * the server message.
     */
    public void updateSellerViews() {
        new Runnable() {
            SellerInfoDataBean dataBean;
            SpannableStringBuilder spannableStringBuilder;

            public void run() {
                if (WalletPayFragment_.this.sellerInfoModel.getCode() == 1) {
                    dataBean = WalletPayFragment_.this.sellerInfoModel.getData();

                    WalletPayFragment_.this.payeeName = dataBean.getName();
                    WalletPayFragment_.this.headUrl = dataBean.getHead();
                    if (!TextUtils.isEmpty(WalletPayFragment_.this.headUrl)) {
                        Picasso.with(WalletPayFragment_.this.getContext()).load(WalletPayFragment_.this.headUrl).placeholder(R.mipmap.bg_img_default).into(WalletPayFragment_.this.avatarView);
                    } else {
                        Picasso.with(WalletPayFragment_.this.getContext()).load(R.mipmap.bg_img_default).into(WalletPayFragment_.this.avatarView);
                    }


                    spannableStringBuilder = new SpannableStringBuilder("付款给" + WalletPayFragment_.this.payeeName);
                    // The fixed prefix is three characters, so the first span is 0..3 and the
                    // second covers the payee name from 3 to the end; a four-character name gives
                    // 3..7.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#fe9f07")), 3, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    WalletPayFragment_.this.nameView.setText(spannableStringBuilder);
                } else {
                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(WalletPayFragment_.this.getActivity());

                    toastAction.init(WalletPayFragment_.this.sellerInfoModel.getMsg());
                    toastAction.build(null);
                    toastAction.execute();
                }
            }
        }.run();
    }

    /**
     * Builds WalletPayFragment_ instances whose argument bundle holds the collectionid and from
     * values that readArguments reads back.
     */
    public static class WalletPayFragmentBuilder
            extends FragmentBuilder<WalletPayFragmentBuilder, WalletPayFragment> {

        @Override
        public WalletPayFragment build() {
            // Creates the subclass, so the lifecycle wiring above applies, and attaches the
            // collected arguments.
            WalletPayFragment_ fragment_ = new WalletPayFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public WalletPayFragmentBuilder withCollectionId(String shopId) {
            // Stored under collectionid, which readArguments copies into collectionId.
            args.putString(ARG_COLLECTION_ID, shopId);
            return this;
        }

        public WalletPayFragmentBuilder withFrom(String from) {
            // Stored under from, which readArguments copies into the from field.
            args.putString(ARG_FROM, from);
            return this;
        }

    }

}
