/*
 * Lets the signed-in user confirm their own phone number by SMS code, then opens a hybrid page to
 * reset the password. setupViews fills the phone field from AppGlobals.currentUser and locks it.
 * The send-code tap checks the number and calls requestSmsCode, which posts a signed request
 * through phoneTestModel and starts the countdown when the server accepts it. The next tap checks
 * the code and calls submitNewPassword, which posts updateNumModel with the user's mobile, uid and
 * ticket and, on success, opens the forget_pwd route carrying the code.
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
import com.sellero.shop.fragment.login.CountdownStarter;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.PhoneTestNumModel_;
import com.sellero.shop.rpc.UpdateNumModel_;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.util2.Md5Utils;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.regex.Pattern;

@EFragment(R.layout.find_pwd)
@Router("find_pwd")
public class FindPasswordFragment extends BaseFragment implements CountdownStarter {
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView countDownView;
    @ViewById
    EditText phoneEdit;
    @ViewById
    EditText codeEdit;

    /**
     * Created in setupViews with countDownView, so start() relies on the views already being set
     * up.
     */
    VerifyCodeTimer countDownTimer;
    @ViewById
    Button nextButton;

    // Entered verification code, referenced as {code} by the update_num query
    String code;
    String progressMessage;
    String errorMessage;
    @ServerModel
    @Model(async = true, lazy = true, orderBy = "test_num")
    PhoneTestNumModel_ phoneTestModel;
    @ServerModel
    @Model(async = true, lazy = true, orderBy = "update_num", query = "code={code}")
    UpdateNumModel_ updateNumModel;

    @AfterViews
    void setupViews() {
        toolbar.setTitle("忘记密码");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed();
            }
        });
        // The timer is given a total of 60 000 ms and a step of 1 000 ms, which is 60 steps.
        countDownTimer = new VerifyCodeTimer(60 * 1000L, 1000L, countDownView);
        phoneEdit.setText(AppGlobals.currentUser.getTel());
        // Turning off both focus flags makes the field read-only; the requests read the number
        // from AppGlobals.currentUser, not from this field.
        phoneEdit.setFocusable(false);
        phoneEdit.setFocusableInTouchMode(false);
    }

    @Click(R.id.count_down_text)
    void onSendCodeClick() {
        if(TextUtils.isEmpty(phoneEdit.getText().toString())) {
            Toast.makeText(getContext(), "请输入手机号!", Toast.LENGTH_SHORT).show();
        }
        else if(Pattern.matches("^1[0-9]{10}$", phoneEdit.getText().toString())) {
            requestSmsCode();
        }else {
            Toast.makeText(getContext(), "请输入正确的手机号!", Toast.LENGTH_SHORT).show();
        }
    }

    @Click(R.id.next_button)
    void onNextClick() {

        if(TextUtils.isEmpty(phoneEdit.getText().toString())) {
            Toast.makeText(getContext(), "请输入手机号!", Toast.LENGTH_SHORT).show();
        }else if (!Pattern.matches("^1[0-9]{10}$", phoneEdit.getText().toString())){
            Toast.makeText(getContext(), "请输入正确的手机号!", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(codeEdit.getText().toString())){
            Toast.makeText(getContext(), "请输入验证码!", Toast.LENGTH_SHORT).show();
        }else if(codeEdit.getText().toString().length()==4){
            submitNewPassword(codeEdit.getText().toString());
        }else{
            Toast.makeText(getContext(), "请输入正确的验证码!", Toast.LENGTH_SHORT).show();
        }
    }

    void requestSmsCode() {
        phoneTestModel = new PhoneTestNumModel_();
        // Unix time in seconds, truncated to int; the same value is sent as time and used in the
        // signature, so the two must match.
        int numTime = (int) (System.currentTimeMillis() / 1000L);
        final Dialog progress = Action.$ProgressDialog().message(progressMessage).dialog();
        progress.setCanceledOnTouchOutside(false);
        phoneTestModel.setFuncType("update_payment");
        phoneTestModel.setMobile(AppGlobals.currentUser.getTel());
        phoneTestModel.setTime(numTime);
        // The signature is built by Md5Utils from the same mobile number and timestamp sent above.
        phoneTestModel.setSign(Md5Utils.md5Sign(AppGlobals.currentUser.getTel(), numTime));
        Action.$PutModel(phoneTestModel);
        if(Action.PutModel.Failed) {
            Action.$Toast(errorMessage);
            progress.dismiss();
        }
        progress.dismiss();
        // A code of 1 means the SMS was sent, and only then does the countdown start; any other
        // code shows the server message instead.
        if(phoneTestModel.getCode() == 1) {
            start();
            Action.$Toast(R.string.toast_sms_success);
        } else {
            Action.$Toast(phoneTestModel.getMsg());
        }
    }

    void submitNewPassword(String code){
        updateNumModel = new UpdateNumModel_();
        final Dialog progress = Action.$ProgressDialog().message(progressMessage).dialog();
        progress.setCanceledOnTouchOutside(false);

        updateNumModel.setMobile(AppGlobals.currentUser.getTel());
        updateNumModel.setUid(AppGlobals.currentUser.getUid());
        updateNumModel.setTicket(AppGlobals.currentUser.getTicket());

       // Set before $PutModel so that the {code} placeholder in the update_num query resolves to
       // this code.
       this.code = code;

        Action.$PutModel(updateNumModel);
        if(Action.PutModel.Failed) {
            Action.$Toast(errorMessage);
            progress.dismiss();
        }
        progress.dismiss();
        if(updateNumModel.getCode() == 1) {
            // Passes the entered code as the mobile_code parameter of the route that HybridJumper
            // opens.
            OpenActivityModel model = new OpenActivityModel("bwsc://forget_pwd?mobile_code="+code);
            HybridJumper.openActivity(getContext(), model);
        } else {
            Action.$Toast(updateNumModel.getMsg());
        }
    }

    @Override
    public void start() {
        // Required by CountdownStarter; in this class it is called only after a successful SMS
        // request.
        countDownTimer.start();
    }
}
