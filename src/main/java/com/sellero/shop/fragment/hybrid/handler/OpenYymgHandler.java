package com.sellero.shop.fragment.hybrid.handler;

import android.app.Dialog;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.rpc.OrderCreateYymgModel_;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class OpenYymgHandler extends BaseWVJBHandler {
    /**
     * Plain field rather than a resource string; it is toasted when the put fails.
     */
    String toast_error_create_order = "网络连接失败";
    /**
     * Replaced by a new instance on each valid handle call, so every order uses a fresh model with
     * only the four setters applied.
     */
    @ServerModel
    @Model(orderBy = "create", async = true)
    OrderCreateYymgModel_ orderCreateYymgModel;

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback callback) {
        super.handle(data,callback);
        if (AppGlobals.currentUser != null) {

            try {
                // getInt and getString throw JSONException when a key is missing; the catch then
                // prints the trace and no order is sent.
                int quantity = data.getInt("quantity");
                String goodsId = data.getString("goods_id");
                String ylhid = data.getString("ylhid");
                orderCreateYymgModel = new OrderCreateYymgModel_();
                orderCreateYymgModel.setGoodsId(goodsId);
                orderCreateYymgModel.setYlhid(ylhid);
                orderCreateYymgModel.setQuantity(quantity);
                orderCreateYymgModel.setUid(UserSession.getUid());

                putCreateOrderToServer();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // No logged-in user means no order model is built; the login page opens instead.
            OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://user_login");
            HybridJumper.openActivity(context, openActivityModel);
        }

    }

    void putCreateOrderToServer() {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.show();
        Action.$PutModel(orderCreateYymgModel);
        if (Action.PutModel.Failed) {
            Action.$Toast(toast_error_create_order);

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (orderCreateYymgModel.getCode() == 1) {
            OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://pay_order?" +
                    "order_sn=" + orderCreateYymgModel.getData().getOrder_sn()
                    + "&pay_amount=" + orderCreateYymgModel.getData().getPay_amount()
                    + "&type=type_pay_yymg");
            HybridJumper.openActivity(context, openActivityModel);
        } else {
            Action.$Toast(orderCreateYymgModel.getMsg());
        }
    }

}
