/*
 * Fragment for logging in with a phone number and a password. The router annotation registers it
 * under "user_login_with_password". The login button is enabled only while the phone is a 1
 * followed by ten digits and the password is 6 to 16 characters long. Each handler rechecks the
 * other field, so the result does not depend on which field changed last. Actions are forwarded to
 * a HostCallback parent. Hiding the fragment clears both inputs.
 */
package com.sellero.shop.fragment.login;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;

import java.util.regex.Pattern;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(value = R.layout.fragment_user_login_with_password_layout)
@com.github.mzule.activityrouter.annotation.Router(value = "user_login_with_password")
public class UserLoginWithPasswordFragmentBase extends BaseFragment{

    @ViewById
    Toolbar toolbar;

    @ViewById
    EditText phoneInput;

    @ViewById
    EditText passwordInput;

    @ViewById
    Button loginButton;

    @ViewById
    TextView forgotView;

    @AfterViews
    void initViews() {
        // The navigation arrow sends setTitleRes(0) to the parent, the same call as
        // onRegisterClick.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParentFragment() instanceof HostCallback) {
                    ((HostCallback) getParentFragment()).setTitleRes(0);
                }
            }
        });

        // Disabled, pressed and normal colours match the code login buttons.
        loginButton.setBackgroundDrawable(DrawableBuilder.create()
                .normalColor(Color.parseColor("#e00046"))
                .pressedColor(Color.parseColor("#5d5d5d"))
                .disabledColor(Color.parseColor("#D2D2D2"))
                .cornerRadius(10)
                .build());
    }

    @AfterTextChange
    void onPhoneChanged(Editable text) {
        if (text.length() == 11 && Pattern.matches("^1[0-9]{10}$", text)) {
            // Any 6 to 16 characters are accepted: "abc12" fails and "abc123" passes.
            loginButton.setEnabled(Pattern.matches("^.{6,16}$", passwordInput.getText().toString()));
        } else {
            loginButton.setEnabled(false);
        }
    }

    @AfterTextChange
    void onPasswordChanged(Editable text) {
        // A password of 17 characters fails the pattern and disables login even when the phone is
        // valid.
        if (Pattern.matches("^.{6,16}$", text)) {
            loginButton.setEnabled(Pattern.matches("^1[0-9]{10}$", phoneInput.getText().toString()));
        } else {
            loginButton.setEnabled(false);
        }
    }

    @Click
    void onLoginClick() {
        // On login, the phone and password go to the parent's showAgreement, not to a login call.
        if (getParentFragment() instanceof HostCallback) {
            ((HostCallback) getParentFragment()).showAgreement(phoneInput.getText().toString(), passwordInput.getText().toString());
        }
    }

    @Click
    void onForgotClick() {
        // Forgot-password is forwarded as onBackPressed2 on the parent.
        if (getParentFragment() instanceof HostCallback) {
            ((HostCallback) getParentFragment()).onBackPressed2();
        }
    }

    @Click
    void onRegisterClick() {
        if (getParentFragment() instanceof HostCallback) {
            ((HostCallback) getParentFragment()).setTitleRes(0);
        }
    }

    @CheckedChange
    void togglePasswordVisibility(boolean isChecked) {
        if (isChecked) {
            // Switching the input type changes how the text is displayed but not its content.
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Moves the cursor to the end so typing continues after the existing text once the type
        // changes.
        passwordInput.setSelection(passwordInput.getText().length());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (getParentFragment() instanceof HostCallback) {
                ((HostCallback) getParentFragment()).setMenuVisible(false);
            }
        } else {
            // phoneInput is null before views are bound, so clearing is skipped then. Once bound,
            // both fields are emptied so the credentials do not remain when the fragment is
            // hidden.
            if (phoneInput != null) {
                phoneInput.setText("");
                passwordInput.setText("");
            }
        }
    }
}
