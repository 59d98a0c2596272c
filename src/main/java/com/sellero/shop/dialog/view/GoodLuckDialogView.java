/*
 * Dialog body that shows a points-reward message and, when its action text is tapped, takes a
 * logged-in user through a chain of server steps. With no user, the tap opens the login screen.
 * Otherwise this dialog closes and the TiShiDialog presenter shows the reward, with the phone
 * number masked when the user has one. Confirming there loads ylhOutModel. Code 1 opens the
 * BindYlhPhoneDialog presenter, and confirming that dialog loads ylhTelModel; code 1 then opens
 * the reward's jump URL and loads userPointsModel. Cancelling the phone step opens the URL alone,
 * and each server step toasts the server message on any code other than 1.
 */
package com.sellero.shop.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.dialog.BindYlhPhoneDialog;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.DialogView;
import com.sellero.shop.dialog.TiShiDialog;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.rpc.GoodLuckModel;
import com.sellero.shop.rpc.HomeUserModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.UserPointsModel_;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EViewGroup(R.layout.view_lucky_dialog)
public class GoodLuckDialogView extends AutoLinearLayout implements DialogView<GoodLuckModel> {
    @ViewById
    TextView messageText,
            actionText;
    @StringRes
    String progressMessage, errorMessage;
    String token, userId, telephone;
    /**
     * Set by bind and read by the tap handler and by openJumpUrl, so bind must run before the
     * action text is tapped.
     */
    GoodLuckModel luckModel;

    DialogPresenter eventListener;
    @Model(async = true, lazy = true, orderBy = "ylhOut", query = "{uid}")
    @ServerModel
    NoDataModel_ ylhOutModel;
    @Model(async = true, lazy = true, orderBy = "ylhTel", query = "tel={ylhTel}")
    @ServerModel
    NoDataModel_ ylhTelModel;
    @Model(async = true, lazy = true, orderBy = "myself", query = "uid={uid}&ticket={ticket}")
    @ServerModel
    HomeUserModel_ homeUserModel;
    @Model(async = true, lazy = true, orderBy = "giveNewUserPoints", query = "uid={uid}")
    @ServerModel
    UserPointsModel_ userPointsModel;
    @Bean(TiShiDialog.class)
    DialogPresenter<GoodLuckModel, String> luckHandler;
    @Bean(BindYlhPhoneDialog.class)
    DialogPresenter<String, String> tokenHandler;


    public GoodLuckDialogView(Context context) {
        super(context);
    }

    @AfterViews
    void bindClickListener() {
        actionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                 if (AppGlobals.currentUser == null) {
                    //用户没有登录, 打开用户登录页面
                    OpenActivityModel activityModel = new OpenActivityModel("bwsc://user_login");
                    HybridJumper.openActivity(getContext(), activityModel);

                } else {
                    // userId is stored here, before any server step runs.
                    userId = AppGlobals.currentUser.getUid();
                    if (TextUtils.isEmpty(AppGlobals.currentUser.getTel())){
                        luckHandler.bind(luckModel);
                    }else {
                        // Masks characters 3 to 6 of the phone number; for example, 12345678901
                        // becomes 123****8901. With an empty number the model goes to luckHandler
                        // without setTelephone.
                        StringBuilder builder =new StringBuilder(AppGlobals.currentUser.getTel());
                        builder.replace(3,7,"****");
                        luckModel.setTelephone(builder.toString());
                        luckHandler.bind(luckModel);
                    }
                    // The listener is set after bind, and only onConfirm is overridden here.
                    luckHandler.setListener(new DialogListenerAdapter<String>() {
                        @Override
                        public void onConfirm(String data) {
                            loadYlhOut();
                        }
                    });
                    // close is called with no null check, so a presenter must be set before a
                    // logged-in user taps.
                    eventListener.close();
                }
            }
        });
    }

    void loadYlhOut() {
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$LoadModel(ylhOutModel);
        if (Action.LoadModel.Failed) {
            dialog.dismiss();
            Action.$Toast(errorMessage);
        }
        dialog.dismiss();
        // The progress dialog is dismissed on both the Failed branch and this path. Only code 1
        // moves on to the phone step.
        if (ylhOutModel.getCode() == 1) {
            fetchToken();
        } else {
            Action.$Toast(ylhOutModel.getMsg());
        }
    }

    @UiThread
    void fetchToken() {
        // Binds the phone dialog with an empty string. Its confirm stores the returned value in
        // token and loads ylhTelModel, and its cancel goes straight to the jump URL.
        tokenHandler.bind("");
        tokenHandler.setListener(new DialogListenerAdapter<String>() {
            @Override
            public void onConfirm(String data) {
                token = data;
                loadYlhTel();
            }

            @Override
            public void onCancel() {
                openJumpUrl();
            }
        });
    }

    void loadYlhTel() {
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$LoadModel(ylhTelModel);
        if (Action.LoadModel.Failed) {
            dialog.dismiss();
            Action.$Toast(errorMessage);
        }
        dialog.dismiss();
        // On success the jump URL opens first, then loadUserPoints is posted to the UI thread to
        // request the points.
        if (ylhTelModel.getCode() == 1) {
            openJumpUrl();
            loadUserPoints();
        } else {
            Action.$Toast(ylhTelModel.getMsg());
        }
    }

    @UiThread
    void openJumpUrl() {
        OpenUrlModel urlModel = new OpenUrlModel(luckModel.getJumpTitle(), luckModel.getJumpUrl());
        HybridJumper.openUrl(getContext(), urlModel);
    }


    @Override
    public void setOnDialogEventListener(DialogPresenter listener) {
        this.eventListener = listener;
    }

    @Override
    public void bind(GoodLuckModel data) {
        luckModel = data;
        // The highlights start after the fixed prefix and are measured from the parameter lengths.
        // The prefix, including its five spaces, is 20 characters long. With param1 "50" and param2
        // "100", the text is 33 characters, and the two highlights cover 20–22 ("50") and 27–30
        // ("100").
        SpannableString string = new SpannableString("     您在云帆免费赠送积分活动中获得" + data.getParam1() + "积分奖励,"
                + data.getParam2() + "积分!");
        // The suffix after param2 is 3 characters long, so this subtraction gives the index where
        // param2 begins.
        int param2Start = string.length() - 3 - String.valueOf(data.getParam2()).length();
        // The first highlight ends 5 characters before param2, which leaves out the 5-character
        // text between the two numbers.
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#ea0000")), 20, param2Start - 5, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second highlight stops 3 characters from the end, which leaves out the 3-character
        // suffix.
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#ea0000")), param2Start, string.length() - 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageText.setText(string);
    }

    @UiThread
    void loadUserPoints() {
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$LoadModel(userPointsModel);
        if (Action.LoadModel.Failed) {
            dialog.dismiss();
            Action.$Toast(errorMessage);
        }
        dialog.dismiss();
        // Code 1 ends the flow with no message; any other code toasts the server message.
        if (userPointsModel.getCode() != 1) {
            Action.$Toast(userPointsModel.getMsg());
        }
    }
}
