/*
 * Renders one entry of the message list: its time, a type label chosen from the bean's numeric
 * type, and its message text. For some types it also shows an action label. bind() first hides the
 * title and action views, and then the switch may reveal the action view. This reset means a
 * reused row never keeps the action from a previous message. The view fields are filled by
 * MessageAllItemView_.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.MessageListBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_message_list_layout)
public class MessageAllItemView extends AutoLinearLayout implements ItemBinder<MessageListBean> {

    public MessageAllItemView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // Vertical orientation stacks the children of this LinearLayout from top to bottom.
        setOrientation(LinearLayout.VERTICAL);
    }

    @ViewById
    TextView timeView;

    @ViewById
    TextView typeView;

    @ViewById
    TextView titleView;

    @ViewById
    TextView actionView;

    @ViewById
    TextView contentView;

    @Override
    public void bind(MessageListBean bean) {
        String time = bean.getAddtime();
        String content = bean.getMsg();
        String type;

        // Both views are reset on every bind(). The title stays hidden in all cases, and the
        // action view is shown again only by the cases below that also set its text.
        titleView.setVisibility(View.GONE);
        actionView.setVisibility(View.GONE);
        timeView.setText(time);

        // The type code picks the label. Codes 1 and 17 share a label, and codes 23, 24 and 25
        // share one too. Code 23 shows no action, while 24 and 25 differ only in their action
        // text.
        switch (bean.getType()) {
            case 1 :
                type = "下单成功";
                break;
            case 2 :
                type = "退货提醒";
                break;
            case 3 :
                type = "好友下单";
                break;
            case 4 :
                type = "好友退单";
                break;
            case 5 :
                type = "秒杀通知";
                break;
            case 6 :
                type = "充值通知";
                break;
            case 7 :
                type = "好友加入";
                break;
            case 8 :
                type = "夺宝通知";
                break;
            case 9 :
                type = "系统消息";
                break;
            case 17 :
                type = "下单成功";
                break;
            case 18 :
                type = "好友注册提醒";
                break;
            case 20 :
                type = "鉴定师收益提醒";
                break;
            case 21 :
                type = "获取积分提醒";
                break;
            case 22 :
                type = "开播通知";
                // Codes 22, 24, 25, 26, 27, 28 and 38 are the only ones that make the action view
                // visible.
                actionView.setVisibility(View.VISIBLE);
                actionView.setText("进入直播");
                break;
            case 23 :
                type = "直播申请通知";
                break;
            case 24 :
                type = "直播申请通知";
                actionView.setVisibility(View.VISIBLE);
                actionView.setText("重新提交资料");
                break;
            case 25 :
                type = "直播申请通知";
                actionView.setVisibility(View.VISIBLE);
                actionView.setText("开始直播");
                break;
            case 26 :
                // Codes 26, 27 and 28 have different labels but set the same action text.
                type = "满减券";
                actionView.setVisibility(View.VISIBLE);
                actionView.setText("查看优惠券");
                break;
            case 27 :
                type = "现金券";
                actionView.setVisibility(View.VISIBLE);
                actionView.setText("查看优惠券");
                break;
            case 28 :
                type = "白积分券";
                actionView.setVisibility(View.VISIBLE);
                actionView.setText("查看优惠券");
                break;
            case 29 :
                type = "裂变红包领取成功";
                break;
            case 30 :
                type = "裂变红包任务已完成";
                break;
            case 31 :
                type = "待付款通知";
                break;
            case 32 :
                type = "年货抽奖任务已完成";
                break;
            case 38 :
                type = "邀请好友赚积分活动";
                actionView.setVisibility(View.VISIBLE);
                actionView.setText("前往查看");
                break;
            // Any unlisted code, such as 10 or 19, gets the same label as code 9.
            default :
                type = "系统消息";
                break;
        }
        // The text views are set after the switch, because every branch, including default,
        // assigns type first.
        contentView.setText(content);
        typeView.setText(type);
    }
}
