/*
 * Builds a login screen whose toolbar, styled here, gets a back arrow and a left menu item for
 * switching to phone login, and shows a partly colored agreement notice. Clicks are not handled
 * locally: they are passed as calls to the parent fragment when it implements HostCallback, or
 * open the agreement page by URL.
 */
package com.sellero.shop.fragment.login;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sellero.base.BaseMenuFragment;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.util2.HybridJumper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_user_wechat_login_layout)
public class WechatLoginFragment extends BaseMenuFragment {

    @ViewById
    TextView agreementText;

    @Override
    public void initMenu() {
        super.initMenu();
        toolbar.setTitle("登录");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.parseColor("#ce2b4a"));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });

        addLeftMenu(0, "手机号登录", Color.WHITE);
        SpannableString s = new SpannableString("*登录则代表同意《示例平台服务协议》");
        // Offsets 9 to 17 skip the leading asterisk, the eight notice characters and the opening
        // bracket, so only the eight-character agreement title turns red, and the end-exclusive
        // bound leaves the closing bracket uncolored.
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#ce2b4a")),9,17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 改变部分字符串的颜色
        agreementText.setText(s);
    }

    @Override
    public void onLeftMenuClick() {
        // If the parent does not implement HostCallback, this click and the two below do nothing.
        if (getParentFragment() instanceof HostCallback) {
            ((HostCallback) getParentFragment()).setTitleRes(1);
        }
    }

    @Click
    void onLoginClick() {
        if (getParentFragment() instanceof HostCallback) {
            ((HostCallback) getParentFragment()).onBackPressed2();
        }
    }

    @Click
    void onPhoneLoginClick() {
        if (getParentFragment() instanceof HostCallback) {
            ((HostCallback) getParentFragment()).setTitleRes(4);
        }
    }

    @Click
    void openAgreement() {
        // The model pairs the page title with its URL for HybridJumper.
        OpenUrlModel model = new OpenUrlModel("示例平台服务协议", "http://prewap.shop.example/themes/default/views/appweb/clause2.html");
        HybridJumper.openUrl(getContext(), model);
    }
}
