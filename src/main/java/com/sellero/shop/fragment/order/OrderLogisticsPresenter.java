/*
 * Shows one order's latest logistics entry in a clickable status row and opens a tracking screen
 * when the row is tapped. onSuccess creates the row view and hands it to the RowView. setItem then
 * parses the delivery string into the deliverNo, deliverName and order_sn fields, wires the click
 * and calls loadLogistics. loadLogistics loads orderModel, whose query is filled from those same
 * fields, and binds either the first returned entry or an error entry to the row.
 */
package com.sellero.shop.fragment.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.activity.orders.EmsStateActivity;
import com.sellero.shop.fragment.order.view.OrderDetailWaitReceiveStatusView_;
import com.sellero.shop.rpc.OrderWLModel_;
import com.sellero.shop.rpc.bean.item.OrderWLDataBean;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;

import java.util.List;

/**
 * Binds one order's delivery info to a status row and loads its latest logistics entry into it.
 * onSuccess must run before setItem, which casts statusView to View.
 */
@EBean
public class OrderLogisticsPresenter implements ItemView<String> {
    @RootContext
    Context context;

    /**
     * Holds the row created in onSuccess; it is both the binder that receives loaded entries and
     * the View that setItem shows, hides and makes clickable.
     */
    ItemBinder<OrderWLDataBean> statusView;

    String order_sn;
    String deliverNo;
    /**
     * Starts as an empty string so the query's deliver_name placeholder has a value even when only
     * a delivery number is given.
     */
    String deliverName = "";

    /**
     * The query placeholders are read from the fields of the same names, so setItem must set those
     * fields before loadLogistics runs.
     */
    @ServerModel
    @Model(
            query = "order_sn={order_sn}&deliver_no={deliverNo}&deliver_name={deliverName}",
            lazy = true,
            async = true,
            orderBy = "orderWL")
    OrderWLModel_ orderModel;

    @StringRes
    String progressMessage;
    @StringRes
    String errorMessage;

    @Override
    public void onSuccess(RowView rowView) {
        statusView = OrderDetailWaitReceiveStatusView_.create(context);
        rowView.bindView((View) statusView);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onBundle(Bundle savedInstanceState) {

    }

    /**
     * Expects "deliverNo", or "deliverNo&amp;deliverName[&amp;orderSn]".
     */
    @Override
    public void setItem(String deliveryInfo) {
        if (TextUtils.isEmpty(deliveryInfo)) {
            ((View) statusView).setVisibility(View.GONE);
        } else {
            // Example: "SF123&Carrier&A88" gives deliverNo SF123, deliverName Carrier and order_sn
            // A88, while a plain "SF123" yields one element and takes the else branch.
            final String[] deliveryInfoArr = deliveryInfo.split("&");
            if (deliveryInfoArr.length > 1) {
                this.deliverNo = deliveryInfoArr[0];
                this.deliverName = deliveryInfoArr[1];
                if (deliveryInfoArr.length > 2) {
                    this.order_sn = deliveryInfoArr[2];
                }
            } else {
                // deliverName and order_sn go back to their initial values, so nothing from an
                // earlier bind is kept.
                this.deliverNo = deliveryInfo;
                this.deliverName = "";
                this.order_sn = null;
            }

            ((View) statusView).setVisibility(View.VISIBLE);
            ((View) statusView).setOnClickListener(new View.OnClickListener() {

                // Reads the fields when tapped, so the tracking screen gets the values from the
                // most recent setItem.
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EmsStateActivity.class);
                    intent.putExtra("deliver_no", deliverNo);
                    intent.putExtra("deliver_name", deliverName);
                    intent.putExtra("order_sn", order_sn);
                    context.startActivity(intent);
                }
            });
            loadLogistics();
        }
    }

    void loadLogistics() {

        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();

        Action.$LoadModel(orderModel);
        if (Action.LoadModel.Failed) {
            dialog.cancel();
            Action.$Toast(errorMessage);
        }

        dialog.cancel();
        // A code of 1 counts as success, and only the first entry of the list is shown; an empty
        // or null list leaves the row as it was.
        if (orderModel.getCode() == 1) {
            List<OrderWLDataBean> dataList = orderModel.getData().getData();
            if (dataList != null && !dataList.isEmpty()) {
                OrderWLDataBean bean = dataList.get(0);
                statusView.bind(bean);
            }
        } else {
            // On any other code the server message is put in the entry's context, so the row shows
            // it where the status text would be.
            OrderWLDataBean wlDataErrorBean = new OrderWLDataBean();
            wlDataErrorBean.setContext(orderModel.getMsg());
            statusView.bind(wlDataErrorBean);
            Action.$Toast(orderModel.getMsg());
        }
    }
}
