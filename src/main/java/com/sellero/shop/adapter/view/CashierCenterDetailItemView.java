/*
 * Shows one cashier detail record as five text lines: the detail type, phone number, time, money
 * and points, each copied from the bean in bind without formatting.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.CashierCenterDetailItemBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_cashier_center_detail_layout)
public class CashierCenterDetailItemView extends  AutoRelativeLayout implements ItemBinder<CashierCenterDetailItemBean> {
    /**
     * All five are filled by id look-up after inflation. bind relies on that having happened.
     */
    @ViewById
    TextView typeText, telText,timeText,moneyText,pointsText;

    public CashierCenterDetailItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(CashierCenterDetailItemBean item) {
        typeText.setText(item.getOrderDetailType());
        telText.setText(item.getMobile());
        timeText.setText(item.getTime());
        moneyText.setText(item.getMoney());
        pointsText.setText(item.getPoints());
    }
}
