/*
 * Lets the user enter a phone number and a verification code, and hands both to the enclosing
 * parent fragment to bind the phone. Text-change handlers keep the validate and login buttons
 * enabled only while the inputs pass their checks. Back, code request, bind and menu hiding all go
 * through the parent, and only when it implements HostCallback. The code countdown is created in
 * setupViews and runs only through start().
 */
package com.sellero.shop.fragment.login;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;
import com.sellero.shop.countdown.VerifyCodeTimer;

import java.util.regex.Pattern;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

/**
 * A simple {@link Fragment} subclass.
 */
@com.github.mzule.activityrouter.annotation.Router(value = "user_login_bind_phone")
@EFragment(value = R.layout.fragment_user_login_with_code_layout)
public class BindPhoneFragment extends BaseFragment implements CountdownStarter {

    @ViewById
    Toolbar toolbar;

    @ViewById
    EditText phoneInput;

    @ViewById
    EditText codeInput;

    @ViewById
    Button validateButton;

    @ViewById
    Button loginButton;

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
        toolbar.setTitle("绑定手机号");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.parseColor("#e02e24"));

        // When disabled, the button loses its red outline, because stroke colour 0 is fully
        // transparent, and gets a grey fill.
        validateButton.setBackgroundDrawable(
                DrawableBuilder.create()
                        .solidColor(Color.WHITE)
                        .strokeColor(Color.parseColor("#e02e24"))
                        .strokeWidth(1)
                        .disabledStrokeColor(0)
                        .disabledColor(Color.parseColor("#DADADA"))
                        .pressedColor(Color.parseColor("#DADADA"))
                        .cornerRadius(20)
                        .build()
        );
        validateButton.setTextColor(DrawableBuilder.colors()
                .normalColor(Color.parseColor("#e02e24"))
                .disabledColor(Color.parseColor("#eeeeee"))
                .build());
        // Built here with 60 * 1000 = 60000, 1000 and the validate button but not started, so
        // start() requires setupViews to have run first.
        countDownTimer = new VerifyCodeTimer(60 * 1000, 1000, validateButton);
    }


    @AfterTextChange
    void onPhoneChanged(Editable s) {
        // The regex alone already forces 11 characters: a leading 1 plus exactly 10 digits. For
        // example, 13800000000 with code 12a4 enables both buttons, because the code only needs
        // four characters of any kind, while 23800000000 disables both.
        if (s.length() == 11 && Pattern.matches("^1[0-9]{10}$", s)) {
            validateButton.setEnabled(true);
            boolean valid = Pattern.matches("^.{4,4}$", codeInput.getText().toString());
            loginButton.setEnabled(valid);
        } else {
            validateButton.setEnabled(false);
            loginButton.setEnabled(false);
        }
    }

    @AfterTextChange
    void onCodeChanged(Editable s) {
        // Rechecks the phone field with the same regex, so login is enabled only when both fields
        // are valid, whichever one changed last.
        if (s.length() == 4) {
            boolean valid = Pattern.matches("^1[0-9]{10}$", phoneInput.getText().toString());
            loginButton.setEnabled(valid);
        } else {
            loginButton.setEnabled(false);
        }
    }


    /**
     * Only reports the phone number to the parent through setTitle; the countdown starts
     * elsewhere, through start().
     */
    @Click
    void requestCode() {
        if (getParentFragment() instanceof HostCallback) {
            ((HostCallback) getParentFragment()).setTitle(phoneInput.getText().toString());
        }
    }

    @Click
    void bindPhone() {
        if (getParentFragment() instanceof HostCallback) {
            ((HostCallback) getParentFragment()).openPage(phoneInput.getText().toString(), codeInput.getText().toString());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (getParentFragment() instanceof HostCallback) {
                ((HostCallback) getParentFragment()).setMenuVisible(false);
            }
        } else {
            // The null check covers visibility changes before views are injected. Hiding wipes
            // both inputs, so the form starts empty when shown again.
            if (phoneInput != null) {
                phoneInput.setText("");
                codeInput.setText("");
            }
        }
    }

    @Override
    public void start() {
        countDownTimer.start();
    }
}
