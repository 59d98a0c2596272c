/*
 * Shows one red-packet gift in a recharge list and lets the user pick it and set how many to buy.
 * bind restores the state kept on the gift bean: unselected rows reset to quantity 1 with plus and
 * minus disabled, and selected rows show the stored count, red styling and the total. Taps on
 * minus, plus or the row update the quantity and the total. submitGift then writes the choice back
 * to the bean and posts it on the EventBus with code 6, but only once a row tap has set the shared
 * flag.
 */
package com.sellero.shop.adapter.holder;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.bean.RechargeGiftBean;
import com.ogow.libs.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 红包数量选择
 */

public class GiftCountHolder extends BaseItemHolder implements View.OnClickListener{
    private RechargeGiftBean.ListBean gift;
    private ImageView decreaseIcon,increaseIcon;
    private TextView redPacketText,numberText,rechargeText, moneyYText;
    private LinearLayout chargeLayout;

    /**
     * Count shown in numberText; onClick keeps it at 1 or more, and it resets to 1 when an
     * unselected gift is bound.
     */
    private int quantity = 1;
    private int totalMoney;
    /**
     * Static, so it is shared by every GiftCountHolder: after any row tap sets it to "true", plus
     * and minus taps on all holders also post events.
     */
    private static String giftSubmitted = "false";
    private String giftMoney;
    /**
     * One Bundle per holder, reused for every post, so each event carries the same object with its
     * keys overwritten.
     */
    private Bundle args = new Bundle();

    public GiftCountHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        redPacketText = (TextView) itemView.findViewById(R.id.red_packet);
        numberText = (TextView) itemView.findViewById(R.id.number_text);
        rechargeText = (TextView) itemView.findViewById(R.id.recharge_text);


        decreaseIcon = (ImageView) itemView.findViewById(R.id.image_decrease);
        increaseIcon = (ImageView) itemView.findViewById(R.id.image_increase);
        chargeLayout = (LinearLayout) itemView.findViewById(R.id.lin_charge);

        moneyYText = (TextView) itemView.findViewById(R.id.text_money_Y);



    }

    @Override
    public void bind(ListItem item) {
        if (item == null){
            return;
        }
        gift = (RechargeGiftBean.ListBean) item.getData();
        if (gift != null) {
            giftMoney = gift.getGift_money();


            redPacketText.setText(gift.getGift_name());
            rechargeText.setText(giftMoney);
        }

        if (!gift.isSelected()) {
            quantity = 1;
            numberText.setText("1");
            increaseIcon.setClickable(false);
            decreaseIcon.setClickable(false);
            chargeLayout.setBackgroundResource(R.drawable.rank_style_person_white);

            //金额文字颜色
            moneyYText.setTextColor(rootView.getResources().getColor(R.color.red));
            rechargeText.setTextColor(rootView.getResources().getColor(R.color.red));
        }else {
            quantity = gift.getNumber();
            numberText.setText(String.valueOf(quantity));

            //改变红色背景
            chargeLayout.setBackgroundResource(R.drawable.rank_style_person_red);

            //金额文字颜色
            moneyYText.setTextColor(rootView.getResources().getColor(R.color.white));
            rechargeText.setTextColor(rootView.getResources().getColor(R.color.white));
            // The total is the count times the per-gift amount, both parsed as integers: a stored
            // count of 3 with gift money "10" shows 30.
            rechargeText.setText(""+Integer.parseInt(numberText.getText().toString())*Integer.parseInt(giftMoney));
            // Plus and minus respond only while the gift is selected.
            increaseIcon.setClickable(true);
            decreaseIcon.setClickable(true);
            increaseIcon.setOnClickListener(this);
            decreaseIcon.setOnClickListener(this);
        }

            // The row itself is always clickable; tapping it is what selects the gift.
            chargeLayout.setOnClickListener(this);

    }



    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_decrease:
                // Decreasing below 2 falls to the else branch, which clamps the count to 1: from 1
                // the step gives 0, which is reset to 1, so the total stays equal to one gift's
                // money.
                quantity -= 1;
                if (quantity > 1) {
                    totalMoney = Integer.parseInt(giftMoney) * quantity;
                    numberText.setText(String.valueOf(quantity));
                    rechargeText.setText(String.valueOf(totalMoney));
                }else{
                    quantity = 1;
                    totalMoney = Integer.parseInt(giftMoney) * quantity;
                    numberText.setText(String.valueOf(quantity));
                    rechargeText.setText(String.valueOf(totalMoney));
                }
                args.putInt("quantity", quantity);
                submitGift();
                break;
            case R.id.image_increase:
                // From any count of 1 or more this gives at least 2, so the first branch runs; the
                // else branch only covers a count that was not positive.
                quantity += 1;

                if (quantity > 1) {
                    totalMoney = Integer.parseInt(giftMoney) * quantity;
                    numberText.setText(String.valueOf(quantity));
                    rechargeText.setText(String.valueOf(totalMoney));
                }else{
                    quantity = 1;
                    totalMoney = Integer.parseInt(giftMoney) * quantity;
                    numberText.setText(String.valueOf(quantity));
                    rechargeText.setText(String.valueOf(totalMoney));
                }
                args.putInt("quantity", quantity);
                submitGift();
                break;
            case R.id.lin_charge:
                // Marks that a gift has been chosen, which enables submitGift for every holder
                // because the flag is static.
                giftSubmitted = "true";
                args.putInt("quantity", quantity);
                submitGift();
                break;
        }

    }

    /**
     * 通过事件发送选中的红包信息
     */
    private void submitGift() {
        if(giftSubmitted.equals("true")){
            if (quantity == 1) {
                // A row tap does not compute totalMoney, so at quantity 1 it is set here; other
                // quantities keep the total computed by the last plus or minus tap.
                totalMoney = Integer.parseInt(giftMoney) * quantity;
            }

            // Written back to the bean so the next bind restores the selected styling and count.
            gift.setSelected(true);
            gift.setNumber(quantity);
            args.putInt("position",position);//position判断显示哪一条已选中
            args.putString("gift_id",gift.getId());
            args.putInt("totalMoney",totalMoney);
            EventBus.getDefault().post(new EventMessage(6,args));


        }
    }


}
