/*
 * Asks the user for an 11-digit phone number in an alert dialog and checks it on the server
 * through ylhTelModel. handle first runs the base handler, then shows the dialog. A valid entry is
 * stored in ylhTel, and updateYlhTelFromServer then loads the model, whose query reads ylhTel.
 * When the reply's code is 1 the bridge interface gets the hybrid_tag_reload tag; otherwise the
 * server message is toasted. The two string fields hold resource text for the progress dialog and
 * the failure toast.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.sellero.shop.rpc.NoDataModel_;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.res.StringRes;
import org.json.JSONObject;

@EBean
public class OpenYlhOauthHandler extends BaseWVJBHandler {

    @StringRes
    String progress_message;
    @StringRes
    String toast_error_message;
    /**
     * Set only after the dialog input passes the length check; the model query tel={ylhTel} takes
     * its value from here.
     */
    String ylhTel;

    /**
     * Lazy and async, so the model is fetched only when updateYlhTelFromServer loads it, after
     * ylhTel has been set.
     */
    @ServerModel
    @Model(lazy = true, async = true, query = "tel={ylhTel}", orderBy = "ylhTel")
    NoDataModel_ ylhTelModel;

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback callback) {
        super.handle(data,callback);

        // 输入云粉手机号码
        final EditText et = new EditText(context);
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(context)
                .setTitle("输入云粉手机号码")
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String tel = et.getText().toString();
                        // Empty input and any length other than 11 get a toast and no request; for
                        // example "1380" (4 digits) is refused.
                        if (TextUtils.isEmpty(tel) || tel.length() != 11) {
                            Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                        } else {
                            // 输入正确的手机号码，
                            ylhTel = tel;
                            updateYlhTelFromServer();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    void updateYlhTelFromServer() {

        Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        Action.$LoadModel(ylhTelModel);
        if (Action.LoadModel.Failed) {
            dialog.dismiss();
            Action.$Toast(toast_error_message);
        }
        dialog.dismiss();

        // A code of 1 takes the reload branch; any other code shows the server's msg text.
        if (ylhTelModel.getCode() == 1) {
            // 重新加载页面
            mBridgeInterface.setRightText("hybrid_tag_reload");
        } else {
            Action.$Toast(ylhTelModel.getMsg());
        }
    }
}
