/*
 * Phone-and-code login form that checks input only on click and shows a toast for the first
 * failing check. Valid values go to the parent fragment through HostCallback. Requesting a code
 * sends just the phone number to the parent; the countdown on the send-code view runs only when
 * start() is called. A tinted agreement line opens the terms page through HybridJumper.
 */
package com.sellero.shop.fragment.login;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;
import com.sellero.shop.countdown.VerifyCodeTimer;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.util2.HybridJumper;

import java.util.regex.Pattern;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

/**
 * A simple {@link Fragment} subclass.
 */
@com.github.mzule.activityrouter.annotation.Router(value = "user_login_with_code")
@EFragment(value = R.layout.fragment_user_phone_login_layout)
public class PhoneLoginFragment extends BaseFragment implements CountdownStarter {

    @ViewById
    Toolbar toolbar;

    @ViewById
    EditText phoneInput;

    @ViewById
    EditText codeInput;

    @ViewById
    TextView sendCodeView;

    @ViewById TextView agreementView;

    VerifyCodeTimer countDownTimer;

    @AfterViews
    void setupViews() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParentFragment() instanceof HostCallback) {
                    ((HostCallback) getParentFragment()).setTitleRes(0);
                }
            }
        });
        toolbar.setTitle("登录");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.parseColor("#ce2b4a"));
        // Created here with the send-code view, so start() requires setupViews to have run first.
        countDownTimer = new VerifyCodeTimer(60 * 1000, 1000, sendCodeView);
        // Only stroke and corners are set, with no fill colour.
        sendCodeView.setBackgroundDrawable(DrawableBuilder.create()
                .strokeColor(Color.parseColor("#e10046"))
                .strokeWidth(1)
                .cornerRadius(50)
                .build());

        // characters 9..17 are the agreement title inside the brackets
        SpannableString ss = new SpannableString("*登录则代表同意《示例商城服务协议》");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ce2b4a"));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the range from
        // taking the colour.
        ss.setSpan(span, 9, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementView.setText(ss);
    }


    @Click
    void requestCode() {
        // Two checks run in order. Empty input gets one message, and any other non-matching text,
        // such as 12345 or 11 digits not starting with 1, gets a different one. Only a passing
        // number reaches the parent through setTitle.
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            Toast.makeText(getContext(), "请输入手机号!", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (!Pattern.matches("^1[0-9]{10}$", phoneInput.getText().toString())) {
                Toast.makeText(getContext(), "请输入正确的手机号!", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (getParentFragment() instanceof HostCallback) {
            ((HostCallback) getParentFragment()).setTitle(phoneInput.getText().toString());
        }
    }

    @Click
    void login() {
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            Toast.makeText(getContext(), "请输入手机号!", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (!Pattern.matches("^1[0-9]{10}$", phoneInput.getText().toString())) {
                Toast.makeText(getContext(), "请输入正确的手机号!", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Code checks come only after the phone passes. The code must be exactly four characters
        // of any kind, so 12345 or 12 fails while abcd passes.
        if (TextUtils.isEmpty(codeInput.getText().toString())) {
            Toast.makeText(getContext(), "请输入验证码!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (codeInput.getText().toString().length() != 4) {
            Toast.makeText(getContext(), "请输入正确的验证码!", Toast.LENGTH_SHORT).show();
            return;
        }
        // All checks have passed here; phone and code go to the parent's onRegister, and nothing
        // happens if the parent lacks HostCallback.
        if (getParentFragment() instanceof HostCallback) {
            ((HostCallback) getParentFragment()).onRegister(phoneInput.getText().toString(), codeInput.getText().toString());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unlike the bind-phone form, hiding does not clear the inputs, so typed values remain
        // when the form is shown again.
        if (!hidden) {
            if (getParentFragment() instanceof HostCallback) {
                ((HostCallback) getParentFragment()).setMenuVisible(false);
            }
        }
    }


    @Override
    public void start() {
        countDownTimer.start();
    }

    @Click
    void showAgreement() {
        // Opens the agreement page with its title and a fixed page address through HybridJumper,
        // passing this fragment as the caller.
        HybridJumper.openUrl(this, new OpenUrlModel("示例商城服务协议", "http://prewap.shop.example/appweb/clause2.html"));
    }
}
