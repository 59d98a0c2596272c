/*
 * Shows one unpaid parent order as a card. bind fills the header texts from an OrderReadyToPayBean
 * and passes its sub-orders to the shop-name adapter. onClick handles the pay, delete and
 * title-row taps. deleteOrder runs the server delete behind a progress dialog, then shows a toast.
 * The sub-order section starts collapsed on every bind, and tapping the title row toggles it.
 * Every click branch reads orderBean, so bind must have run with an OrderReadyToPayBean before any
 * button or the title row is tapped.
 */
package com.sellero.shop.adapter.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.adapter.OrderReadyToPayShopNameAdapter;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.bean.NoPayOrderBean;
import com.sellero.shop.rpc.bean.OrderReadyToPayBean;
import com.commit451.adapterlayout.AdapterLinearLayout;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

@EViewGroup(R.layout.view_item_order_ready_pay_new_item_layout)
public class OrderReadyToPayShowView extends AutoRelativeLayout implements View.OnClickListener, ItemBinder<NoPayOrderBean> {

    @ViewById
    TextView orderNoText, totalMoneyText, receiverText, addressText, orderTimeText, payMethodText, totalCountText;
    @ViewById
    AdapterLinearLayout shopNameLayout;
    @ViewById
    Button payButton, moonButton;
    @ViewById
    ImageView arrowImage;
    @ViewById
    View titleRow, showLayout;
    @StringRes
    String progressMessage, errorMessage;
    /**
     * orderSn is filled only when delete is tapped, and it feeds the delete model's query.
     * deleteSuccessMessage is the toast shown when the server returns code 1.
     */
    String orderSn, deleteSuccessMessage = "订单删除成功";

    @Bean
    OrderReadyToPayShopNameAdapter subOrderAdapter;
    OrderReadyToPayBean orderBean;

    public OrderReadyToPayShowView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    @AfterViews
    void initAdapter(){
        // The adapter can only be attached after view injection, because shopNameLayout is null
        // before then.
        shopNameLayout.setAdapter(subOrderAdapter);
    }

    @Override
    public void bind(NoPayOrderBean itemBean) {
        // An item of any other NoPayOrderBean type is ignored, so the texts and orderBean keep
        // whatever they held before.
        if (itemBean instanceof OrderReadyToPayBean){
            orderBean = (OrderReadyToPayBean) itemBean;
            orderNoText.setText("订单号：" + orderBean.getParent_order_sn());
            receiverText.setText("收货人：" + orderBean.getShip_name());
            addressText.setText("收货地址：" + orderBean.getShip_address());
            orderTimeText.setText("下单时间：" + orderBean.getOrderAddTime());
            payMethodText.setText("支付方式：" + orderBean.getPayMethod());
            totalCountText.setText("共计" + orderBean.getParent_total_count() + "件商品    合计：");
            totalMoneyText.setText("¥" + orderBean.getParent_total_money());

            // Resetting to collapsed here keeps a reused card from carrying over the expanded
            // state of the previous order.
            arrowImage.setImageResource(R.drawable.icon_expander_close_holo_light);
            showLayout.setVisibility(View.GONE);
            payButton.setOnClickListener(this);
            moonButton.setOnClickListener(this);
            titleRow.setOnClickListener(this);
            // The adapter turns each sub-order into a row inside shopNameLayout.
            subOrderAdapter.setData(orderBean.getSub_orders());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mepay: // 支付

                // The hybrid route carries the parent order number, the total money as pay_amount
                // and a fixed normal pay type. For example, order "A1" with total 9.9 gives
                // order_sn=A1 and pay_amount=9.9.
                OpenActivityModel payActivity = new OpenActivityModel("bwsc://pay_order?order_sn=" + orderBean.getParent_order_sn() + "&pay_amount=" + orderBean.getParent_total_money() + "&type=type_pay_normal");
                HybridJumper.openActivity(getContext(), payActivity);

                break;
            case R.id.btn_Moon: // 删除
                // Set before deleteOrder because the delete model's query is built from orderSn.
                orderSn = orderBean.getParent_order_sn();
                deleteOrder();
                break;
            case R.id.rl_title: // 折叠
                if (showLayout.getVisibility() == VISIBLE){
                    arrowImage.setImageResource(R.drawable.icon_expander_close_holo_light);
                    showLayout.setVisibility(GONE);
                }else {
                    arrowImage.setImageResource(R.drawable.icon_expander_open_holo_light);
                    showLayout.setVisibility(VISIBLE);
                }
                break;
        }
    }

    /**
     * The model is lazy and async, so nothing loads at injection time; the {orderSn} placeholder
     * is filled when the load actually runs.
     */
    @Model(query = "order_sn={orderSn}", orderBy = "orderDelete", async = true, lazy = true)
    @ServerModel
    NoDataModel_ orderDeleteModel;

    void deleteOrder(){
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();

        Action.$LoadModel(orderDeleteModel);

        // If the load fails, the progress dialog is cancelled and the generic error toast is
        // shown.
        if (Action.LoadModel.Failed){
            dialog.cancel();
            Action.$Toast(errorMessage);
        }

        dialog.cancel();

        // Code 1 counts as success: a success toast, then a "tag_delete_refresh" event so
        // listeners can reload their lists. Any other code shows the server's own message.
        if (orderDeleteModel.getCode() == 1){
            Action.$Toast(deleteSuccessMessage);
            EventBus.getDefault().post("tag_delete_refresh", new Object[]{new NULL()});
        }else {
            Action.$Toast(orderDeleteModel.getMsg());
        }
    }
}
