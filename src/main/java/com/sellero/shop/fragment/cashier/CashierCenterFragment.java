/*
 * Merchant cashier-authorization screen. It reloads the authorization state from the server on
 * every resume and switches four TextViews between an authorized and an unauthorized layout. Three
 * server models share the uid captured in initMenu, whose queries name {uid}. isAuthModel drives
 * the displayed state. authModel supplies a URL that is opened in a hybrid web page to authorize.
 * authOutModel revokes authorization after a confirmation dialog and then triggers a state reload.
 */
package com.sellero.shop.fragment.cashier;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.sellero.base.BaseMenuFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.rpc.CashierCenterAuthModel_;
import com.sellero.shop.rpc.CashierCenterAuthOutModel_;
import com.sellero.shop.rpc.CashierCenterIsAuthModel_;
import com.sellero.shop.rpc.bean.CashierCenterIndexBean;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;

import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.res.StringRes;

/**
 * Registered under the router name cashier_sale_center so it can be opened by that name; the
 * layout is bound through EFragment.
 */
@Router(value = "cashier_sale_center")
@EFragment(value = R.layout.fragment_cashier_saler_center_layout)
public class CashierCenterFragment extends BaseMenuFragment {

    /**
     * Bound by field name; tvCashierCenterPoints shows the points value, and the other four are
     * shown or hidden in pairs by the two show*Views methods.
     */
    @ViewById
    TextView tvCashierSaleAuth, tvCashierSaleAuthOut, tvCashierCenterPoints, tvCashierSaleUnauth, tvCashierSaleAuthed;

    /**
     * Loaded explicitly by loadAuthState; its code, msg and CashierCenterIndexBean data decide
     * which layout is shown.
     */
    @ServerModel
    @Model(lazy = true, async = true, query = "uid={uid}", orderBy = "isauth")
    CashierCenterIsAuthModel_ isAuthModel;

    /**
     * Read only by openAuthPage, where code 1 means its data carries the authorization URL.
     */
    @ServerModel
    @Model(lazy = true, async = true, query = "uid={uid}", orderBy = "cashier_auth")
    CashierCenterAuthModel_ authModel;

    /**
     * Read only by cancelAuthorization, where code 1 counts as a successful revocation.
     */
    @ServerModel
    @Model(lazy = true, async = true, query = "uid={uid}", orderBy = "cashier_auth_out")
    CashierCenterAuthOutModel_ authOutModel;

    /**
     * Injected from string resources matching these field names.
     */
    @StringRes
    String toastCashierCenterAuthFalse, progressMessage, toastErrorMessage;
    /**
     * uid stays null when no user is logged in at menu setup.
     */
    String uid, authOutSuccessMessage = "示例支付收银授权注销成功";

    /**
     * Styles the toolbar with a white title on red and a back arrow, adds the help menu icon, and
     * captures the uid that the model queries reference.
     */
    @Override
    public void initMenu() {
        super.initMenu();
        toolbar.setTitle("商户中心");
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setBackgroundColor(Color.parseColor("#e02e24"));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });

        // Tapping this help icon lands in onLeftMenuClick.
        addLeftMenu(R.mipmap.icon_cashier_help_44, "", 0);

        // Without a logged-in user, uid is left null.
        if (AppGlobals.currentUser != null) {
            uid = AppGlobals.currentUser.getUid();
        }
    }

    @Override
    public void onLeftMenuClick() {
        // Opens the help page in the hybrid web container using the normal back-URL mode.
        OpenUrlModel openUrlModel = new OpenUrlModel("帮助",
                "http://help.example/views/help/index.html",
                "hybrid_type_normal_back_url");
        HybridJumper.openUrl(getContext(), openUrlModel);
    }

    /**
     * Reloading on every resume refreshes the layout after the user returns from the authorization
     * web page.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadAuthState();
    }

    /**
     * Code 1 hands off to showAuthorizedViews, which still checks the status flag; any other code
     * shows the unauthorized layout and toasts the server message.
     */
    void loadAuthState() {
        Action.$LoadModel(isAuthModel);
        if (Action.LoadModel.Failed) {
            showUnauthorizedViews();
        }
        // Example: code 1 with status 1 shows the authorized pair, code 1 with status 0 shows the
        // unauthorized pair without a toast, and code 0 shows the unauthorized pair plus a toast.
        if (isAuthModel.getCode() == 1) {
            showAuthorizedViews();
        } else {
            showUnauthorizedViews();
            Action.$Toast(isAuthModel.getMsg());
        }
    }

    /**
     * Calls are dropped once the fragment's view is destroyed, so a late server result doesn't
     * touch stale views.
     */
    @IgnoreWhen(value = IgnoreWhen.State.VIEW_DESTROYED)
    void showUnauthorizedViews() {
        // The unauthorized layout shows the unauthorized label and the authorize button.
        tvCashierSaleUnauth.setVisibility(View.VISIBLE);
        tvCashierSaleAuth.setVisibility(View.VISIBLE);
        tvCashierSaleAuthed.setVisibility(View.GONE);
        tvCashierSaleAuthOut.setVisibility(View.GONE);
    }

    @IgnoreWhen(value = IgnoreWhen.State.VIEW_DESTROYED)
    void showAuthorizedViews() {
        // Points are shown in both branches; only the status flag chooses the layout.
        CashierCenterIndexBean indexBean = isAuthModel.getData();
        tvCashierCenterPoints.setText(indexBean.getPoints());
        // Status 1 means authorized; any other value produces the same layout as
        // showUnauthorizedViews.
        if (indexBean.getShouquanStatus().getStatus() == 1) {
            tvCashierSaleUnauth.setVisibility(View.GONE);
            tvCashierSaleAuth.setVisibility(View.GONE);
            tvCashierSaleAuthed.setVisibility(View.VISIBLE);
            tvCashierSaleAuthOut.setVisibility(View.VISIBLE);
        } else {
            tvCashierSaleUnauth.setVisibility(View.VISIBLE);
            tvCashierSaleAuth.setVisibility(View.VISIBLE);
            tvCashierSaleAuthed.setVisibility(View.GONE);
            tvCashierSaleAuthOut.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a native screen by its scheme URI through HybridJumper.
     */
    @Click
    void openCashierDetail() {
        OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://cashier_detail");
        HybridJumper.openActivity(getContext(), openActivityModel);
    }

    /**
     * Starts the authorization flow in openAuthPage.
     */
    @Click
    void onCancelAuthClick() {
        openAuthPage();
    }

    /**
     * Only the positive button revokes; the negative button has no listener and simply closes the
     * dialog.
     */
    @Click
    void showCancelDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("注销")
                .setMessage("是否注销示例支付收银授权")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelAuthorization();
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    void openAuthPage() {
        Action.$LoadModel(authModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(toastCashierCenterAuthFalse);
        }

        // Code 1 carries the authorization URL to open. Any other code shows toastCashierCenterAuthFalse.
        if (authModel.getCode() == 1) {
            String authUrl = authModel.getData().getShouquanUrl();
            OpenUrlModel openUrlModel = new OpenUrlModel("示例支付",
                    authUrl,
                    "hybrid_type_normal_back_url");
            HybridJumper.openUrl(getContext(), openUrlModel);
        } else {
            Action.$Toast(toastCashierCenterAuthFalse);
        }
    }

    /**
     * A progress dialog covers the server call and is dismissed before the result code is
     * inspected.
     */
    void cancelAuthorization() {
        Dialog progress = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$LoadModel(authOutModel);
        if (Action.LoadModel.Failed) {
            progress.dismiss();
            Action.$Toast(toastErrorMessage);
        }
        progress.dismiss();
        // On success the message is toasted and the state is reloaded, so the layout switches back
        // to match the server; otherwise the server's message is toasted.
        if (authOutModel.getCode() == 1) {
            Action.$Toast(authOutSuccessMessage);
            loadAuthState();
        } else {
            Action.$Toast(authOutModel.getMsg());
        }
    }
}
