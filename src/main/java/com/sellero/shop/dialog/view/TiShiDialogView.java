/*
 * Dialog content that shows which phone number is bound, asks whether to change it and reports the
 * choice to a DialogPresenter. bind must run after the views are injected, and the presenter is
 * read only when a button is clicked. Confirm forwards a null payload to the presenter. Cancel
 * starts loading the user's points model, opens the jump page carried by the GoodLuckModel in the
 * hybrid view, and closes the dialog.
 */
package com.sellero.shop.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.rpc.GoodLuckModel;
import com.sellero.shop.rpc.UserPointsModel_;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EViewGroup(R.layout.view_modify_dialog)
public class TiShiDialogView extends AutoLinearLayout implements DialogView<GoodLuckModel> {
    @ViewById
    TextView phoneText;
    @ViewById
    Button ensureButton;
    @ViewById
    Button cancelButton;
    DialogPresenter listener;
    String uid;
    @StringRes
    String progressMessage;
    @StringRes
    String errorMessage;
    /**
     * Loaded lazily and asynchronously from the server with a query built from uid, so bind must
     * set uid before any load starts.
     */
    @ServerModel
    @Model(lazy = true, query = "uid={uid}", orderBy = "giveNewUserPoints", async = true)
    UserPointsModel_ userModel;

    public TiShiDialogView(Context context) {
        super(context);
    }

    @Override
    public void bind(final GoodLuckModel luckModel) {
        // Captured here because the userModel query template refers to {uid}.
        uid = AppGlobals.currentUser.getUid();
        phoneText.setText("您已绑定" + luckModel.getTelephone() + "，是否修改绑定?");
        ensureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.confirm(null);
                }
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    loadModel();
                    // The points load is started first, then the page opens with the title and URL
                    // taken from the bound model.
                    OpenUrlModel model = new OpenUrlModel(luckModel.getJumpTitle(), luckModel.getJumpUrl());
                    HybridJumper.openUrl(getContext(), model);
                }
                listener.close();
            }
        });
    }

    @Override
    public void setOnDialogEventListener(DialogPresenter listener) {
        this.listener = listener;
    }

    // Shows a progress dialog while the user points model loads, then reports failures as toasts.
    void loadModel() {
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$LoadModel(userModel);
        if (Action.LoadModel.Failed) {
            dialog.dismiss();
            Action.$Toast(errorMessage);
        }
        dialog.dismiss();
        // A response code other than 1 counts as a refusal, and the model's own message is shown
        // to the user.
        if (userModel.getCode() != 1) {
            Action.$Toast(userModel.getMsg());
        }
    }
}
