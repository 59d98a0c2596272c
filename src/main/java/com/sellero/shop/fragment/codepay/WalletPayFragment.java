/*
 * Shows a payment screen for a payee identified by a collection id. On creation it loads the
 * payee's name and avatar from the server, and the pay button posts the typed amount and remark to
 * create an order and then opens the order payment screen. The model fields and Action calls
 * describe both requests. WalletPayFragment_ extends this type: it fills those fields, binds the
 * views and overrides loadSellerInfo, createOrder and showSellerInfo with callback-based versions.
 * The signed-in user's uid and ticket are stored in fields by setupViews and registerEventBus, and
 * both requests read those fields when they start.
 */
package com.sellero.shop.fragment.codepay;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.pay.PayOrderFragment_;
import com.sellero.shop.rpc.CreateOrderByCodeModel_;
import com.sellero.shop.rpc.SellerInfoModel_;
import com.sellero.shop.rpc.bean.SellerInfoDataBean;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.squareup.picasso.Picasso;
import com.github.mzule.activityrouter.annotation.Router;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@Router("wallet_pay")
@EFragment(R.layout.fragment_wallet_pay)
public class WalletPayFragment extends BaseFragment {


    @ViewById
    Toolbar toolbar;
    @ViewById
    ImageView avatarView;
    @ViewById
    TextView nameView;
    @ViewById
    TextView sureButton;
    @ViewById
    EditText moneyInput;
    @ViewById
    EditText remarkInput;

    /**
     * The query template names collectionid, uid and ticket. The subclass fills it by joining
     * collectionId, uid and ticket as they are at the moment the load starts, so a field that is
     * still null appears as the text null.
     */
    @Model(orderBy = "sellerInfo", query = "collectionid={collectionid}&uid={uid}&ticket={ticket}", lazy = true, async = true)
    @ServerModel
    SellerInfoModel_ sellerInfoModel;
    /**
     * Has no query; the order travels in values set through setters, and createOrder replaces this
     * instance with a new one for every submission.
     */
    @Model(orderBy = "collectionBycode", lazy = true, async = true)
    @ServerModel
    CreateOrderByCodeModel_ createOrderModel;

    /**
     * Read from the argument key collectionid; it identifies the payee in both the seller-info
     * query and the created order.
     */
    @FragmentArg
    String collectionId;
    /**
     * Read from the argument key from and passed unchanged into the order request.
     */
    @FragmentArg
    String from;

    String headUrl;
    String payeeName;
    /**
     * Set from AppGlobals.currentUser in setupViews and registerEventBus; it stays null if no user
     * is signed in at those points.
     */
    String uid;
    String ticket;

    /**
     * Resolved in the subclass before super.onCreate runs, so it is available when loadSellerInfo
     * opens its progress dialog.
     */
    @StringRes
    String progress_message;

    @StringRes
    String toast_error_message;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts the seller-info request before any view exists; the result reaches the views only
        // through showSellerInfo, which is skipped while the view is destroyed.
        loadSellerInfo();
    }

    @AfterViews
    void setupViews() {

        toolbar.setTitle("付款");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });

        // Without a signed-in user, uid and ticket keep their previous values.
        if (AppGlobals.currentUser != null) {
            uid = AppGlobals.currentUser.getUid();
            ticket = AppGlobals.currentUser.getTicket();
        }

        SpannableString s = new SpannableString("请输入付款金额");
        // The hint text gets a fixed 16dp size (true selects dip units), independent of the
        // input's own text size.
        AbsoluteSizeSpan spanTextSize = new AbsoluteSizeSpan(16, true);
        int color = Color.parseColor("#bebdbd");
        moneyInput.setHintTextColor(color);
        s.setSpan(spanTextSize, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneyInput.setHint(new SpannedString(s));

        // The pressed and disabled states share one color, so the button looks the same in either
        // state.
        Drawable bg = DrawableBuilder
                .create()
                .solidColor(Color.parseColor("#fe9f07"))
                .cornerRadius(8)
                .pressedColor(Color.parseColor("#999999"))
                .disabledColor(Color.parseColor("#999999"))
                .build();

        sureButton.setBackgroundDrawable(bg);
    }


    void loadSellerInfo() {

        Dialog dialog = null;
        dialog = Action.$ProgressDialog()
                .message(progress_message)
                .dialog();
        Action.$LoadModel(sellerInfoModel);
        // In the subclass these steps become the done and failed callbacks of a load action:
        // failure dismisses the dialog and shows the error toast, and success dismisses it and
        // calls showSellerInfo.
        if (Action.LoadModel.Failed) {
            if (dialog != null) dialog.dismiss();
            Action.$Toast(toast_error_message);
        }
        if (dialog != null) dialog.dismiss();
        showSellerInfo();
    }

    @Click
    void onPayClick() {
        // An order needs a signed-in user and a non-empty amount. Only emptiness is checked here,
        // so any other text is sent exactly as typed.
        if (AppGlobals.currentUser != null) {
            if (!TextUtils.isEmpty(moneyInput.getText().toString())) {
                createOrder();
            } else {
                Toast.makeText(getContext(), "请先输入付款金额!", Toast.LENGTH_SHORT).show();
            }
        } else {

            // With no user, the login route is opened through HybridJumper instead of creating an
            // order.
            OpenActivityModel model = new OpenActivityModel("bwsc://user_login");
            HybridJumper.openActivity(getContext(), model);

        }
    }

    /**
     * Sends the amount, remark and `from` with the current credentials. A code of 1 opens
     * PayOrderFragment_; any other code shows the server message.
     */
    void createOrder() {

        Dialog dialog = null;
        dialog = Action.$ProgressDialog()
                .message(progress_message)
                .dialog();
        createOrderModel = new CreateOrderByCodeModel_();
        createOrderModel.setUid(uid);
        createOrderModel.setTicket(ticket);
        createOrderModel.setCollectionid(collectionId);
        createOrderModel.setMoney(moneyInput.getText().toString());
        createOrderModel.setRemark(remarkInput.getText().toString());
        createOrderModel.setFrom(from);

        Action.$PutModel(createOrderModel);
        if (Action.PutModel.Failed) {
            if (dialog != null) dialog.dismiss();
            Action.$Toast(toast_error_message);
        }

        // The success handling runs only when a dialog was obtained; with a null dialog, neither
        // the order screen nor the server message appears.
        if (dialog != null) {
            dialog.dismiss();

            if (createOrderModel.getCode() == 1) {
                // getData().getData() supplies the order id, next to order_sn and order_money from
                // the same response data.
                start(PayOrderFragment_.newBuilder()
                        .withOrderSn(createOrderModel.getData().getOrder_sn())
                        .withOrderId(createOrderModel.getData().getData())
                        .withPayAmount(createOrderModel.getData().getOrder_money())
                        .withType("type_pay_code")
                        .build());
            } else {
                Action.$Toast(createOrderModel.getMsg());

            }
        }

    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        // Refreshes uid and ticket from the current user each time this is called, so requests
        // started afterwards use those values.
        if (AppGlobals.currentUser != null) {
            uid = AppGlobals.currentUser.getUid();
            ticket = AppGlobals.currentUser.getTicket();
        }
    }

    /**
     * Skipped while the view is destroyed; the subclass enforces this with its viewDestroyed flag.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void showSellerInfo() {

        // Only code 1 updates the views; any other code shows the server's message and leaves the
        // avatar and name unchanged.
        if (sellerInfoModel.getCode() == 1) {
            SellerInfoDataBean dataBean = sellerInfoModel.getData();
            payeeName = dataBean.getName();
            headUrl = dataBean.getHead();
            // An empty head URL loads the default image directly; otherwise the default image is
            // the placeholder while the URL loads.
            if (!TextUtils.isEmpty(headUrl)) {
                Picasso.with(getContext()).load(headUrl).placeholder(R.mipmap.bg_img_default).into(avatarView);
            } else {
                Picasso.with(getContext()).load(R.mipmap.bg_img_default).into(avatarView);
            }


            SpannableStringBuilder spannable = new SpannableStringBuilder("付款给" + payeeName);
            // The fixed prefix is three characters, so span 0..3 colors it and 3..length colors
            // the payee name; for a four-character name the second span covers 3..7.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#fe9f07")), 3, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameView.setText(spannable);
        } else {
            Action.$Toast(sellerInfoModel.getMsg());

        }
    }

}
