/*
 * List row for an order that is being refunded or has been closed. bind copies one OrderNoneBean
 * into the texts and product image, chooses the freight, remote-area, coupon and status lines from
 * its fields, and wires two taps. Tapping the contact text starts an Ntalker customer-service chat
 * with the current user's avatar, and sets how links, phone numbers and emails inside chat
 * messages are opened. Tapping the row itself opens the order-detail route for the order number.
 * The freight, remote-area and coupon lines are shown in one branch and hidden in the other.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.SupportActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.EPlusFunctionType;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.OnMsgUrlClickListener;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.rpc.bean.OrderNoneBean;
import com.sellero.shop.xnkf.XnkfConfig;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_order_refund_layout)
public class OrderRefundView extends AutoLinearLayout implements ItemBinder<OrderNoneBean> {

    @ViewById
    TextView stateText, titleText, descText, priceText, numsText, freightText,
            remoteFreightText,couponText, contactText, totalPriceText, totalNumsText, orderNoText;
    @ViewById
    ImageView iconImage;

    public OrderRefundView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // Vertical orientation is set in code because the row is built from the constructor.
        setOrientation(LinearLayout.VERTICAL);

    }
    @AfterViews
    void onViewsReady(){

    }

    @Override
    public void bind(final OrderNoneBean itemBean) {

        // pay_status selects the status text below; order_type selects the freight branch.
        String pay_status = itemBean.getPay_status(); //列表状态
        String order_type = itemBean.getOrder_type();

        orderNoText.setText("订单编号：" + itemBean.getOrder_sn());

        // 物流
        if (!TextUtils.isEmpty(order_type) && order_type.equals("1")){

            freightText.setText("无需物流");
            remoteFreightText.setVisibility(View.GONE);
        }else {
            freightText.setText("物流费：¥" + itemBean.getFreight());
            // 偏远地区加
            double mPywlPrice = itemBean.getPywlPrice();
            // The remote-area surcharge is shown only when it is positive; 5.0 shows "偏远地区加5.0元".
            // Zero or a negative value hides the line.
            if (mPywlPrice > 0) {
                remoteFreightText.setVisibility(View.VISIBLE);
                remoteFreightText.setText("偏远地区加"+mPywlPrice+"元");
            }else {
                remoteFreightText.setVisibility(View.GONE);
            }
        }

        // 交易关闭 退款中
        if (pay_status.equals("4")){
            stateText.setText("交易关闭");
        }else if (pay_status.equals("3")){
            stateText.setText("退款中");
        }else if (pay_status.equals("2")){
            stateText.setText("退款中");
        }

        // With no image URL, any pending Picasso load into this ImageView is cancelled before the
        // default is set, so an earlier, slower request cannot overwrite it.
        if (!TextUtils.isEmpty(itemBean.getImg()))
            Picasso.with(getContext()).load(itemBean.getImg()).placeholder(R.mipmap.bg_img_default).fit().into(iconImage);
        else {
            Picasso.with(getContext()).cancelRequest(iconImage);
            iconImage.setImageResource(R.mipmap.bg_img_default);
        }
        titleText.setText(itemBean.getGoods_name());
        descText.setText(itemBean.getSpec_des());
        priceText.setText("¥" + itemBean.getPrice());
        numsText.setText("x" + itemBean.getQuantity());

        // 优惠券
        if (itemBean.getYhqPrice() > 0){
            couponText.setVisibility(VISIBLE);
            couponText.setText("优惠金额 ¥" + itemBean.getYhqPrice());
        }else {
            couponText.setVisibility(GONE);
        }

        totalPriceText.setText("¥" + itemBean.getMoney());
        // The total count repeats this single item's quantity.
        totalNumsText.setText("共" + itemBean.getQuantity() + "件商品");

        contactText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatParamsBody chatParamsBody = new ChatParamsBody();

                // The avatar comes from the global current user, which must already be set when
                // the contact text is tapped.
                chatParamsBody.headurl = AppGlobals.currentUser.getHeadimgurl();
                chatParamsBody.itemparams.clicktoshow_type = 1;
                chatParamsBody.clickurltoshow_type = 1;
                // The context is cast to SupportActivity, so this view must be hosted in one. Chat
                // permissions are requested before the chat starts.
                Ntalker.getExtendInstance().ntalkerSystem().requestPermissions((SupportActivity) getContext(), XnkfConfig.ChatPermissions.permissions);
                int startChat = Ntalker.getBaseInstance().startChat(getContext(), "YOUR_NTALKER_SETTING_ID", "示例商店客服", chatParamsBody);

                // Settings, the extension area and the URL listener are applied only when
                // startChat returns 0. Any other result is logged as an error code.
                if (startChat == 0) {
                    Ntalker.getExtendInstance().settings().setHeadIconCircle(getContext(), true);
                    /**
                     * 扩展栏设置
                     */
                    Ntalker.getExtendInstance().extensionArea().removeAll();
                    // The extension area is cleared just before, so repeated taps add the picture,
                    // camera and video entries only once each.
                    Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_PICTRUE);
                    Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_CAMERA);
                    Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_VIDEO);

                    //链接点击时回调，这里自行处理URL点击，不使用SDK内置浏览器打开
                    Ntalker.getExtendInstance().message().setOnMsgUrlClickListener(new OnMsgUrlClickListener() {
                        public void onClickUrlorEmailorNumber(int type, String urlAction) {
                            // Type 1 opens a link with a VIEW intent, type 3 dials the number, and
                            // any other type composes an email.
                            if (type == 1) {
                                //自行处理
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url;
                                if (urlAction.contains("http://") || urlAction.contains("https://")) {
                                    content_url = Uri.parse(urlAction);
                                } else {
                                    content_url = Uri.parse("http://" + urlAction);
                                }
                                intent.setData(content_url);
                                getContext().startActivity(intent);
                            } else if (type == 3) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + urlAction));
                                // Only the dial intent sets the new-task flag.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                            } else {
                                Uri uri = Uri.parse("mailto:" + urlAction);
                                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                                it.putExtra(Intent.EXTRA_SUBJECT, "示例商店");
                                it.putExtra(Intent.EXTRA_TEXT, "投诉建议");
                                // A chooser lets the user pick a mail app; the subject and body
                                // are fixed texts.
                                getContext().startActivity(Intent.createChooser(it, "请选择邮件类应用"));
                            }
                        }
                    });

                    Log.e("startChat", "打开聊窗成功");
                } else {
                    Log.e("startChat", "打开聊窗失败，错误码:" + startChat);
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row opens the order-detail route keyed by the order number.
                OpenActivityModel pay_order = new OpenActivityModel("bwsc://order_detail?orderSn=" + itemBean.getOrder_sn());
                HybridJumper.openActivity(getContext(), pay_order);
            }
        });
    }

}
