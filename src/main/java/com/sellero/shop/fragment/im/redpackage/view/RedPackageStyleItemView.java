/*
 * Shows a red-package chat item with a message text, a tips text and an image view, and opens the
 * package when clicked. openRedPackage uses Action chains: a progress dialog, a server put of
 * selectRedPckInfoModel, then result handling on the UI thread. RedPackageStyleItemView_ overrides
 * openRedPackage with a callback-based version of the same steps. Both versions share the
 * selectRedPckInfoModel field and the redPckDialog presenter. On a success code, a user who is not
 * the sender sees the package dialog and reaches the point_pck page on confirm, while the sender
 * goes straight to that page.
 */
package com.sellero.shop.fragment.im.redpackage.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.OpenRedPackageDialog;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.SelectRedPckInfoModel_;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoLinearLayout;

import io.rong.imkit.model.UIMessage;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EViewGroup(R.layout.red_package_style)
public class RedPackageStyleItemView extends AutoLinearLayout {

    @ViewById(R.id.textView1)
    TextView message;
    @ViewById(R.id.textView2)
    TextView tips;
    @ViewById(R.id.rc_img)
    View view;
    /**
     * Dialog presenter for an opened package; RedPackageStyleItemView_ fills it with an
     * OpenRedPackageDialog_ built from this view's context.
     */
    @Bean(OpenRedPackageDialog.class)
    DialogPresenter redPckDialog;

    @StringRes
    String progressMessage;
    /**
     * Lazily loaded, asynchronous server model; openRedPackage also replaces it with a new
     * instance on each click, so the code check reads that click's put result.
     */
    @Model(async = true, lazy = true, orderBy = "pkg_info")
    @ServerModel
    SelectRedPckInfoModel_ selectRedPckInfoModel;

    public RedPackageStyleItemView(Context context) {
        super(context);
    }

    public TextView getMessage() {
        return message;
    }

    public View getView() {
        return view;
    }

    public TextView getTips() {
        return tips;
    }

    public void setTips(TextView tips) {
        this.tips = tips;
    }

    /**
     * Public click entry; it goes through openRedPackage so that on RedPackageStyleItemView_ the
     * overriding callback flow runs instead of this body.
     */
    public void onRedPackageClick(String redId, UIMessage message) {
        openRedPackage(redId, message);
    }

    void openRedPackage(String redId, UIMessage message) {
        // 创建一个进度对话框

        selectRedPckInfoModel = new SelectRedPckInfoModel_();
        // Progress dialog shown while the put runs; touching outside must not close it, so it
        // stays until the request ends.
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        dialog.setCanceledOnTouchOutside(false);
        // The package id travels on the model itself; the put sends whatever redId is set here.
        selectRedPckInfoModel.setRedId(redId);
        // 接着进行网络请求
        Action.$PutModel(selectRedPckInfoModel);

        if (Action.PutModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            dialog.dismiss();
        }
        // 关闭进度
        dialog.dismiss();
        // The steps below touch dialogs and start activities, so they are switched onto the UI
        // thread after the put.
        Action.$UIThread();
        // Code 1 counts as success; any other code shows the server's own message as a toast.
        if (selectRedPckInfoModel.getCode() == 1) {

            // Uids differ, so the viewer received this package: bind the returned data to the
            // dialog and open the page only on confirm.
            if (!message.getSenderUserId().equals(AppGlobals.currentUser.getUid())) {
                // 对应的红包
                redPckDialog.bind(selectRedPckInfoModel.getData());
                redPckDialog.setListener(new DialogListenerAdapter() {
                    @Override
                    public void onConfirm(Object data) {
                        OpenActivityModel model = new OpenActivityModel("bwsc://point_pck?red_id=" + redId + "&sendUserId=" + message.getSenderUserId());
                        HybridJumper.openActivity(getContext(), model);
                        redPckDialog.close();
                    }
                });
            } else {
                // The viewer sent this package, so the page opens at once without the dialog.
                OpenActivityModel model = new OpenActivityModel("bwsc://point_pck?red_id=" + redId + "&sendUserId=" + message.getSenderUserId());
                HybridJumper.openActivity(getContext(), model);
                redPckDialog.close();
            }

        } else {
            Action.$Toast(selectRedPckInfoModel.getMsg());
        }

    }
}
