/*
 * Header of the payment result screen: a white layout that shows a success or failure message and
 * image and wires its two buttons to match the outcome. A caller stores the order number and paid
 * amount through saveOrderInfo, then calls bind with the outcome. Those values live in static
 * fields shared by every instance, and only the failure branch reads them, to build its retry
 * link. The view fields are filled by the underscore subclass after inflation, so bind must run
 * only after that. Each button handler casts the context to SupportActivity, so the view must sit
 * inside one.
 */
package com.sellero.shop.fragment.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.main.MainTabFragment_;
import com.sellero.shop.fragment.main.MainTabFragment;
import com.sellero.shop.util2.HybridJumper;
import com.zhy.autolayout.AutoRelativeLayout;

import me.yokeyword.fragmentation.SupportActivity;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 支付结果头部
 */
@EViewGroup(R.layout.view_header_pay_result_layout)
public class PayResultHeaderView extends AutoRelativeLayout implements ItemBinder<Boolean> {

    @ViewById
    ImageView stateImage;

    @ViewById
    TextView payStateText;

    @ViewById
    Button orderButton;

    @ViewById
    Button lookButton;

    /**
     * Static, so the last saveOrderInfo call applies to every header instance; both stay null
     * until it is first called.
     */
    static String orderSn;
    static Double payAmount;

    public PayResultHeaderView(Context context) {
        super(context);
        this.setBackgroundColor(Color.WHITE);
    }

    /**
     * 保存订单信息
     */
    public static void saveOrderInfo(String order_sn, Double pay_amount) {
        Log.e("order_sn", order_sn);
        // Kept statically because bind receives only a Boolean, so the retry button has no other
        // way to reach the order data.
        orderSn = order_sn;
        payAmount = pay_amount;
    }

    @Override
    public void bind(Boolean isSuccess) {

        // isSuccess is unboxed here, so a null argument throws NullPointerException.
        if (isSuccess) {//支付成功
            payStateText.setText("支付成功了o(≧v≦)o~~");
            // Picasso loads the local success drawable into stateImage; the failure branch does
            // the same with its own drawable.
            com.squareup.picasso.Picasso.with(getContext())
                    .load(R.drawable.successful_payment)
                    .into(stateImage);

            orderButton.setText("查看订单");
            orderButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SupportActivity) getContext()).pop();
                    // Pops this result screen first, then opens the order link through
                    // HybridJumper with the same context.
                    OpenActivityModel orderModel = new OpenActivityModel("bwsc://order_main?index=2", 2);
                    HybridJumper.openActivity(getContext(), orderModel);
                }
            });

            // The success "browse around" button and the failure "back to home" button both start
            // the main tab fragment on its index tab with the same call.
            lookButton.setText("随便逛逛");
            lookButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	((SupportActivity) getContext()).start(MainTabFragment_.builder().positionTag(MainTabFragment.TabType.INDEX.getName()).build(),2);
                }
            });

        } else {//支付失败

            payStateText.setText("支付失败了╮(╯︾╰)╭");
            com.squareup.picasso.Picasso.with(getContext())
                    .load(R.drawable.failure_to_pay)
                    .into(stateImage);
            orderButton.setText("返回首页");
            orderButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	((SupportActivity) getContext()).start(MainTabFragment_.builder().positionTag(MainTabFragment.TabType.INDEX.getName()).build(),2);
                }
            });

            lookButton.setText("重新付款");
            lookButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SupportActivity) getContext()).pop();
                    // Concatenates the saved values, e.g. orderSn "A1" and payAmount 12.5 give
                    // order_sn=A1&pay_amount=12.5&type=type_pay_normal; a Double always prints a
                    // decimal point, so 12 becomes 12.0.
                    OpenActivityModel payModel = new OpenActivityModel(
                            "bwsc://pay_order?order_sn=" + orderSn + "&pay_amount=" + payAmount + "&type=" + "type_pay_normal");
                    HybridJumper.openActivity(getContext(), payModel);
                }
            });
        }
    }
}
