/*
 * Base fragment for logging in with a phone number and a texted code. initViews styles the toolbar
 * and buttons, colours part of the description, adds a menu text that switches to password login,
 * and creates the countdown timer. The phone and code change handlers enable the buttons only
 * while their inputs are valid. Clicks and visibility changes are forwarded to the parent fragment
 * when it implements HostCallback, and do nothing otherwise. start() runs the countdown, so it
 * needs initViews to have run first.
 */
package com.sellero.shop.fragment.login;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;
import com.sellero.shop.countdown.VerifyCodeTimer;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.util2.HybridJumper;

import java.util.regex.Pattern;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(value = R.layout.fragment_user_login_with_code_layout)
public class UserLoginWithCodeFragmentBase extends BaseFragment implements CountdownStarter{

    @ViewById
    Toolbar toolbar;

    @ViewById
    EditText phoneInput;

    @ViewById
    EditText codeInput;

    @ViewById
    Button sendCodeButton;

    @ViewById
    Button loginButton;

    @ViewById
    TextView descriptionView;

    /**
     * Stays null until initViews creates it.
     */
    VerifyCodeTimer countDownTimer;

    @AfterViews
    void initViews() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow goes through handleBackPressed rather than closing the
                // fragment directly.
                handleBackPressed();
            }
        });

        toolbar.setTitle("登录");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.parseColor("#e40046"));
        // The menu_left item is shown with a TextView as its action view, so the item is a
        // tappable text label rather than an icon.
        toolbar.inflateMenu(R.menu.menu_hybird_item);
        MenuItem menuItemLeft = toolbar.getMenu().findItem(R.id.menu_left);
        if (menuItemLeft != null) {
            menuItemLeft.setVisible(true);
            TextView tvMenu = new TextView(getContext());
            // setPadding takes pixels, so the spacing varies with screen density.
            tvMenu.setPadding(20, 10, 20, 10);
            tvMenu.setText("密码登录");
            tvMenu.setTextColor(Color.WHITE);
            tvMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // instanceof is false for a null parent, so tapping does nothing when there is
                    // no HostCallback parent.
                    if (getParentFragment() instanceof HostCallback) {
                        ((HostCallback) getParentFragment()).setTitleRes(1);
                    }
                }
            });

            menuItemLeft.setActionView(tvMenu);
        }

        // Builds a state-based background, so the grey disabled colour appears whenever the
        // validation handlers call setEnabled(false).
        sendCodeButton.setBackgroundDrawable(DrawableBuilder.create()
                .normalColor(Color.parseColor("#e00046"))
                .pressedColor(Color.parseColor("#5d5d5d"))
                .disabledColor(Color.parseColor("#D2D2D2"))
                .cornerRadius(10)
                .build());
        loginButton.setBackgroundDrawable(DrawableBuilder.create()
                .normalColor(Color.parseColor("#e00046"))
                .pressedColor(Color.parseColor("#5d5d5d"))
                .disabledColor(Color.parseColor("#D2D2D2"))
                .cornerRadius(10)
                .build());

        SpannableString ss = new SpannableString(descriptionView.getText());
        // Colours the eight characters before the last one, indices length-9 to length-2. For a
        // 20-character text, indices 11 to 18 are coloured and 19 is not. The text must have at
        // least 9 characters.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#e00046")), ss.length() - 9, ss.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        descriptionView.setText(ss);

        // Runs for 60 seconds with one-second ticks and is given sendCodeButton.
        countDownTimer = new VerifyCodeTimer(60 * 1000L, 1000L, sendCodeButton);
    }

    @AfterTextChange
    void onPhoneChanged(Editable text) {
        // Requires a 1 followed by ten digits: "12345678901" passes and "22345678901" fails. The
        // cheaper length test runs first.
        if (text.length() == 11 && Pattern.matches("^1[0-9]{10}$", text)) {
            sendCodeButton.setEnabled(true);
            // The login button also needs a code of exactly four characters, of any kind.
            loginButton.setEnabled(Pattern.matches("^.{4,4}$", codeInput.getText().toString()));
        } else {
            sendCodeButton.setEnabled(false);
            loginButton.setEnabled(false);
        }
    }

    @AfterTextChange
    void onCodeChanged(Editable text) {
        if (text.length() == 4) {
            // The phone is rechecked with the same pattern, so the login button ends in the same
            // state whichever field changed last.
            loginButton.setEnabled(Pattern.matches("^1[0-9]{10}$", phoneInput.getText().toString()));
        } else {
            loginButton.setEnabled(false);
        }
    }

    @Click
    void onSendCodeClick() {
        // Hands the typed phone number to the parent through setTitle.
        if (getParentFragment() instanceof HostCallback) {
            ((HostCallback) getParentFragment()).setTitle(phoneInput.getText().toString());
        }
    }

    @Click
    void onLoginClick() {
        // Passes phone and code to the parent's onRegister.
        if (getParentFragment() instanceof HostCallback) {
            ((HostCallback) getParentFragment()).onRegister(phoneInput.getText().toString(), codeInput.getText().toString());
        }
    }

    @Click
    void onAgreementClick() {
        // Opens the local clause.html page through HybridJumper with the given title and type.
        OpenUrlModel model = new OpenUrlModel("用户协议及版权说明", "clause.html", "hybrid_type_normal_local_back");
        HybridJumper.openUrl(getContext(), model);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible, it asks the parent to hide the menu.
        if (!hidden) {
            if (getParentFragment() instanceof HostCallback) {
                ((HostCallback) getParentFragment()).setMenuVisible(false);
            }
        }
    }

    @Override
    public void start() {
        // Throws if called before initViews has created the timer.
        countDownTimer.start();
    }
}
