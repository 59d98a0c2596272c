/*
 * Row view that shows a logistics entry's status and time, turning an embedded HTML link in the
 * status into its plain link text.
 */
package com.sellero.shop.fragment.order.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.item.OrderWLDataBean;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_order_detail_wait_receive_status_layout)
public class OrderDetailWaitReceiveStatusView extends AutoRelativeLayout
        implements ItemBinder<OrderWLDataBean> {

    @ViewById
    TextView statusText;

    @ViewById
    TextView timeText;

    public OrderDetailWaitReceiveStatusView(Context context) {
        super(context);
        setPadding(0, 10, 0, 10);
    }

    @Override
    @UiThread
    public void bind(OrderWLDataBean itemData) {
        statusText.setText("物流状态   " + formatStatus(itemData.getContext()));
        timeText.setText(itemData.getTime());
    }

    /**
     * Replaces an embedded "&lt;a ...&gt;link&lt;/a&gt;" with its link text.
     */
    String formatStatus(String status) {
        String[] strings = status.split("<a");
        // Example: "Signed, see <a href='x'>abc.com</a> for details" has "Signed, see " before the
        // tag, the group captures "abc.com", and the result is "Signed, see abc.com )". Anything
        // after the closing tag is dropped, and with no match the status is returned as it came
        // in.
        Pattern pattern = Pattern.compile(">([\\w/\\.]*)</a>");
        Matcher matcher = pattern.matcher(status);
        if (matcher.find()) {
            status = strings[0] + matcher.group(1) + " )";
        }
        return status;
    }
}
