/*
 * Shows one payment method with its icon, name and description, a recommend label for some
 * methods, and selected or unselected styling taken from the bean. A tap marks the bean selected
 * and reports the method's name, image, payway and row position to the listener with MODE_FIRST.
 * The holder does not restyle itself on a tap.
 */
package com.sellero.shop.adapter.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.bean.RechargeGiftBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ogow.libs.util.ImageLoader;

/***
 * 支付选择
 *
 */
public class PaymentItemHolder extends BaseItemHolder implements View.OnClickListener {

    private SimpleDraweeView payImageView;
    private TextView titleText, tipText;
    private ImageView selectIcon;
    private RelativeLayout submitLayout;
    //推荐
    private TextView recommendText;

    private String payName, payImageUrl, payWay;
    private OnItemActionListener listener;
    private RechargeGiftBean.PaymentsBean payment;

    public PaymentItemHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        payImageView = (SimpleDraweeView) itemView.findViewById(R.id.pay_select_img);
        titleText = (TextView) itemView.findViewById(R.id.pay_select_title);
        tipText = (TextView) itemView.findViewById(R.id.pay_select_tip);
        selectIcon = (ImageView) itemView.findViewById(R.id.selectimg_ogow);
        recommendText = (TextView) itemView.findViewById(R.id.tui_jian);
        submitLayout = (RelativeLayout) itemView.findViewById(R.id.ogow_layout);

        itemView.setOnClickListener(this);
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void bind(ListItem item) {
        if (item == null) {
            return;
        }
        payment = (RechargeGiftBean.PaymentsBean) item.getData();
        if (payment == null) {
            return;
        }

        payName = payment.getPayname();
        payImageUrl = payment.getPayimg();

        titleText.setText(payName);
        tipText.setText(payment.getPaydes());
        payWay = payment.getPayway();
        ImageLoader.getInstance().display(payImageView, payImageUrl);


        // The recommend label shows only for the "ping_wx" and "account" payways.
        if (payWay.equals("ping_wx") || payWay.equals("account")) {
            recommendText.setVisibility(View.VISIBLE);
        } else {
            recommendText.setVisibility(View.GONE);
        }

        // Styling follows the bean's selected flag, so the view changes only on the next bind.
        selectByEvent();


    }

    /**
     * Picks the grey icon and background for an unselected payment and the highlighted pair for a
     * selected one.
     */
    private void selectByEvent() {
        if(!payment.isSelected()){
            selectIcon.setImageResource(R.drawable.select_order_grey);
            submitLayout.setBackgroundResource(R.drawable.submit_order_grey);
        }else{
            selectIcon.setImageResource(R.drawable.selectorder);
            submitLayout.setBackgroundResource(R.drawable.submit_order_img);
        }


    }


    @Override
    public void onClick(View v) {
        // Marks this payment selected on the bean; the fields sent below come from the last bind,
        // and position is whatever setPosition last stored.
        payment.setSelected(true);
        Bundle args = new Bundle();
        args.putString("payname", payName);
        args.putString("payimg", payImageUrl);
        args.putString("payments", payWay);
        args.putInt("position", position);
        // A listener must be set through setListener before the first tap.
        listener.onItemAction(args, OnItemActionListener.MODE_FIRST);

    }
}
