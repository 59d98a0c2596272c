/*
 * Fills the payment result screen from payBean and result, and sends the finish action to the main
 * tab screen. The widget and argument fields must already be assigned before updateView runs. The
 * subclass does this in readArguments and onViewChanged, then calls updateView. Failure styling is
 * applied only when result is "fail"; otherwise the layout's default icon and status text stay.
 */
package com.sellero.shop.fragment.codepay;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.R;
import com.sellero.shop.fragment.main.MainTabFragment_;
import com.sellero.shop.fragment.main.MainTabFragment;
import com.sellero.shop.rpc.bean.PayByCodeBean;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

@com.github.mzule.activityrouter.annotation.Router(value = "code_pay_success")
@EFragment(value = R.layout.fragment_code_pay_result_layout)
public class CodePayResultFragmentBase
        extends BaseFragment {

    @ViewById ImageView resultIcon, headImage;
    @ViewById TextView  moneyText, nameText, payTypeText, finishButton, statusText;

    @FragmentArg PayByCodeBean payBean;
    @FragmentArg String        result;

    @AfterViews
    void updateView() {
        // Comparing from the literal tolerates a null result, which is handled like any non-"fail"
        // value and keeps the success look.
        if ("fail".equals(result)) {
            Picasso.with(getContext()).load(R.mipmap.icon_code_pay_failed).into(resultIcon);
            statusText.setText("支付失败");
            statusText.setTextColor(Color.parseColor("#e84148"));
        }
        // For a money value of "12.50" the text is "¥ 12.50": span 0–1 sizes only the sign at
        // 32dip, and span 1–end sizes the space and digits at 64dip. payBean must be non-null
        // here.
        SpannableStringBuilder builder = new SpannableStringBuilder("¥ " + payBean.getMoney());
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(32, true);
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(64, true);
        builder.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(sizeSpan2, 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneyText.setText(builder);
        // The head image is requested only for a non-empty URL; the placeholder shows while it
        // loads, and otherwise the layout's image is kept.
        if (!TextUtils.isEmpty(payBean.getHeaderimg())) {
            Picasso.with(getContext()).load(payBean.getHeaderimg()).placeholder(R.mipmap.bg_img_default).into(headImage);
        }
        nameText.setText(payBean.getName());
        payTypeText.setText(payBean.getPay_type());
        // The background is built in code rather than from a resource: a solid fill, corner radius
        // 8, and a width-2 stroke whose pressed-state colour matches the normal one.
        finishButton.setBackgroundDrawable(
                DrawableBuilder.create().solidColor(Color.parseColor("#5cbd46")).cornerRadius(8).strokeColor(Color.parseColor("#dddddd")).pressedStrokeColor(
                        Color.parseColor("#dddddd")).strokeWidth(2).build());
    }

    @Click
    void openHomeFragment() {
        // The main tab screen opens on the tab whose name comes from TabType.INDEX, with request
        // code 2.
        startForResult(MainTabFragment_.builder().positionTag(MainTabFragment.TabType.INDEX.getName()).build(), 2);
    }
}
