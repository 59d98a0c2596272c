/*
 * Collects an SMS verification code for the signed-in user's phone before a payment password is
 * set. The phone field is filled from the current user and locked. The next button checks the
 * number and requests an SMS code, and a 60-second countdown starts when the server accepts. The
 * submit button checks a 4-character code, sends it for checking, and on success opens the
 * "set_pwd" route with the code attached. Both requests show a progress dialog that taps outside
 * cannot close, and both treat a server code of 1 as success.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.countdown.VerifyCodeTimer;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.login.CountdownStarter;
import com.sellero.shop.rpc.CheckNumModel_;
import com.sellero.shop.rpc.PhoneTestNumModel_;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.util2.Md5Utils;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.regex.Pattern;

@com.github.mzule.activityrouter.annotation.Router(value = "before_set_pwd")
@EFragment(R.layout.find_pwd)
public class BeforeSetPwdFragment extends BaseFragment implements CountdownStarter {

    @Model(async = true, lazy = true, orderBy = "test_num")
    @ServerModel
    PhoneTestNumModel_ phoneTestModel;

    /**
     * The query placeholder refers to the mobileCode field, which verifyCode assigns before
     * putting this model.
     */
    @Model(async = true, lazy = true, orderBy = "check_num", query = "code={mobileCode}")
    @ServerModel
    CheckNumModel_ checkNumModel;
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView countdownView;
    @ViewById
    EditText phoneEdit;
    @ViewById
    EditText codeEdit;
    String progressMessage;
    String errorMessage;
    VerifyCodeTimer countDownTimer;
    String mobileCode;

    @ViewById
    Button nextButton;

    @AfterViews
    void initViews() {
        toolbar.setTitle("设置支付密码");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        // Runs for 60 000 ms in total and ticks every 1000 ms, updating countdownView as it goes.
        countDownTimer = new VerifyCodeTimer(60 * 1000L, 1000L, countdownView);
        phoneEdit.setText(AppGlobals.currentUser.getTel());
        // Clearing both focus flags keeps the prefilled number from being edited, so the checks
        // below always see the stored phone.
        phoneEdit.setFocusable(false);
        phoneEdit.setFocusableInTouchMode(false);
    }

    @Click(R.id.next)
    void onNextClick() {
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            Toast.makeText(getContext(), "请输入手机号!", Toast.LENGTH_SHORT).show();
        } else if (!Pattern.matches("^1[0-9]{10}$", phoneEdit.getText().toString())) {
            Toast.makeText(getContext(), "请输入正确的手机号!", Toast.LENGTH_SHORT).show();
        } else {
            requestSmsCode();
        }
    }

    @Click(R.id.submit)
    void onSubmitClick() {
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            Toast.makeText(getContext(), "请输入手机号!", Toast.LENGTH_SHORT).show();
        } else if (!Pattern.matches("^1[0-9]{10}$", phoneEdit.getText().toString())) {
            Toast.makeText(getContext(), "请输入正确的手机号!", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(codeEdit.getText().toString())) {
            Toast.makeText(getContext(), "请输入验证码!", Toast.LENGTH_SHORT).show();
        } else if (codeEdit.getText().toString().length() != 4 ) {
            Toast.makeText(getContext(), "请输入正确的验证码!", Toast.LENGTH_SHORT).show();
        } else {
            verifyCode(codeEdit.getText().toString());
        }
    }

    void requestSmsCode() {

        // A new model is created for each request, so no response fields carry over from an
        // earlier call.
        phoneTestModel=new PhoneTestNumModel_();

       Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
       dialog.setCanceledOnTouchOutside(false);

        // the request is signed with the phone number and the current time in seconds
        int time= (int) (System.currentTimeMillis()/1000L);
        phoneTestModel.setFuncType("set_payment");
        phoneTestModel.setMobile(AppGlobals.currentUser.getTel());
        phoneTestModel.setTime(time);
        // The signature is built from the same time value that setTime sends, so both fields in
        // the request match.
        phoneTestModel.setSign(Md5Utils.md5Sign(AppGlobals.currentUser.getTel(),time));

        Action.$PutModel( phoneTestModel);
        if (Action.PutModel.Failed) {
            Action.$Toast(errorMessage);
            dialog.dismiss();
        }
        dialog.dismiss();

        // A code of 1 starts the countdown through CountdownStarter.start; any other code shows
        // the server's message instead.
        if (phoneTestModel.getCode() == 1) {
            this.start();
            Action.$Toast(R.string.toast_sms_success);
        } else {
            Action.$Toast(phoneTestModel.getMsg());
        }
    }


    void verifyCode(String code) {

        checkNumModel=new CheckNumModel_();

        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        dialog.setCanceledOnTouchOutside(false);
        checkNumModel.setMobile(AppGlobals.currentUser.getTel());
        checkNumModel.setUid(AppGlobals.currentUser.getUid());
        checkNumModel.setTicket(AppGlobals.currentUser.getTicket());

        // The code is kept in a field because the model's query placeholder and the route opened
        // below both read it from there.
        mobileCode = code;

        Action.$PutModel(checkNumModel);
        if (Action.PutModel.Failed) {
            Action.$Toast(errorMessage);
            dialog.dismiss();
        }
        dialog.dismiss();

        if (checkNumModel.getCode() == 1) {
            // The query parameter name matches MOBILE_CODE_KEY in SetPwdFragment, which reads the
            // code back from its arguments.
            OpenActivityModel openActivityModel=new OpenActivityModel("bwsc://set_pwd?mobile_code="+mobileCode);
            HybridJumper.openActivity(getContext(),openActivityModel);
        } else {
            Action.$Toast(checkNumModel.getMsg());
        }

    }

    @Override
    public void start() {
        countDownTimer.start();
    }
}
