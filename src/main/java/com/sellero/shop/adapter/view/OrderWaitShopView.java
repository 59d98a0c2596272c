/*
 * Binds one awaiting-shipment order (an OrderNoneBean) to a row view. bind sets the order number,
 * freight, status, image, price, coupon and totals, then wires the customer chat button, a
 * remind-seller button and a row click that opens the order detail. The remind action works
 * through shared state: the button stores the order number in orderSn, and remindSeller loads
 * remindModel, whose query template reads that field. A result code of 1 shows successMessage and
 * posts the wait-shop refresh event; any other code shows failMessage.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.EPlusFunctionType;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.OnMsgUrlClickListener;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.bean.OrderNoneBean;
import com.sellero.shop.xnkf.XnkfConfig.ChatPermissions;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

/**
 * 功能：待发货view
 */

@EViewGroup(R.layout.view_item_order_wait_shop_layout)
public class OrderWaitShopView extends AutoLinearLayout implements ItemBinder<OrderNoneBean> {
    @ViewById(R.id.tvState)
    TextView stateText;
    @ViewById(R.id.title)
    TextView titleText;
    @ViewById(R.id.desc)
    TextView descText;
    @ViewById(R.id.price)
    TextView priceText;
    @ViewById(R.id.nums)
    TextView numsText;
    @ViewById(R.id.wlPrice)
    TextView freightText;
    @ViewById(R.id.wlFarPrice)
    TextView remoteFreightText;
    @ViewById(R.id.yhqPrice)
    TextView couponText;
    @ViewById(R.id.contact)
    TextView contactButtonText;
    @ViewById(R.id.totalPrice)
    TextView totalPriceText;
    @ViewById(R.id.totalNums)
    TextView totalNumsText;
    @ViewById(R.id.dingdan)
    TextView orderSnText;
    @ViewById(R.id.img_icon)
    ImageView goodsImage;
    @ViewById(R.id.warning)
    Button remindButton;
    /**
     * Toast texts for the remind result; on failure this row shows the fixed failMessage instead
     * of a message from the server.
     */
    String successMessage = "提醒商家成功！";
    String failMessage = "提醒商家失败！";

    /**
     * Background colour and vertical stacking are set in code, before any child views are added.
     */
    public OrderWaitShopView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
    }

    @AfterViews
    void afterViews() {

    }

    @Override
    public void bind(final OrderNoneBean bean) {
        // state must be non-null, and remindStatus too whenever state is not "1", because both are
        // compared with equals; order_type may be null or empty.
        String state = bean.getStatus();//订单状态
        String remindStatus = bean.getRemind();
        String order_type = bean.getOrder_type();//订单类型1无需物流
        orderSnText.setText("订单编号：" + bean.getOrder_sn());
        // Order type "1" shows only the no-logistics text and hides the surcharge line.
        if (!TextUtils.isEmpty(order_type) && order_type.equals("1")) {
            freightText.setText("无需物流");
            remoteFreightText.setVisibility(GONE);
        } else {
            freightText.setText("物流费：¥" + bean.getFreight());
            // The surcharge line appears only for a positive pywlPrice, e.g. 8.0 shows
            // "偏远地区加8.0元"; otherwise it is hidden, so a rebound row loses any earlier surcharge.
            double pywlPrice = bean.getPywlPrice();
            if (pywlPrice > 0) {
                remoteFreightText.setVisibility(VISIBLE);
                remoteFreightText.setText("偏远地区加" + pywlPrice + "元");
            } else {
                remoteFreightText.setVisibility(GONE);
            }
        }
        // Any status other than "1" counts as awaiting shipment; "1" shows the abnormal-order
        // text.
        if (!state.equals("1")) {//状态不等1为待发货
            stateText.setText("待发货");
            if (remindStatus.equals("1")) {
                remindButton.setVisibility(GONE);
            } else {
                remindButton.setVisibility(GONE);
            }
        } else {
            stateText.setText("订单异常");
            remindButton.setVisibility(GONE);
        }
        // An empty image URL skips the Picasso load and shows the placeholder directly.
        if (!TextUtils.isEmpty(bean.getImg())) {
            Picasso.with(getContext()).load(bean.getImg())
                    .placeholder(R.mipmap.bg_img_default)
                    .fit().into(goodsImage);
        } else {
            // Cancelling first stops a load still pending from an earlier bind of this view from
            // overwriting the placeholder.
            Picasso.with(getContext()).cancelRequest(goodsImage);
            goodsImage.setImageResource(R.mipmap.bg_img_default);
        }
        titleText.setText(bean.getGoods_name());
        descText.setText(bean.getSpec_des());
        priceText.setText("¥" + bean.getPrice());
        numsText.setText("x" + bean.getQuantity());
        // The coupon line is shown only for a positive amount, e.g. 2.0 as "优惠金额 ¥2.0", and is
        // hidden otherwise.
        if (bean.getYhqPrice() > 0) {
            couponText.setVisibility(VISIBLE);
            couponText.setText("优惠金额 ¥" + bean.getYhqPrice());
        } else {
            couponText.setVisibility(GONE);
        }
        totalPriceText.setText("¥" + bean.getMoney());
        // The same quantity fills both the item count and the total count.
        totalNumsText.setText("共" + bean.getQuantity() + "件商品");
        //联系客服：小能客服系统
        contactButtonText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatParamsBody chatParamsBody = new ChatParamsBody();
                // The current user's avatar URL goes into the chat parameters, so
                // AppGlobals.currentUser must be set before a click.
                chatParamsBody.headurl = AppGlobals.currentUser.getHeadimgurl();
                chatParamsBody.itemparams.clicktoshow_type = 1;
                chatParamsBody.clickurltoshow_type = 1;
                // The permission request casts the context to SupportActivity; hosting this row in
                // any other kind of context makes the click throw ClassCastException.
                Ntalker.getExtendInstance().ntalkerSystem().requestPermissions((SupportActivity) getContext(), ChatPermissions.permissions);
                int chatResult = Ntalker.getBaseInstance().startChat(getContext(), "YOUR_NTALKER_SETTING_ID", "示例商店客服", chatParamsBody);
                // Only a return of 0 from startChat applies the avatar, attachment and link
                // settings; any other code is just logged.
                if (chatResult == 0) {
                    Ntalker.getExtendInstance().settings().setHeadIconCircle(getContext(), true);
                    Ntalker.getExtendInstance().extensionArea().removeAll();//移除所有默认的功能选项
                    Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_PICTRUE);//添加图片、拍照、视频
                    Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_CAMERA);
                    Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_VIDEO);
                    Ntalker.getExtendInstance().message().setOnMsgUrlClickListener(new OnMsgUrlClickListener() {
                        @Override
                        public void onClickUrlorEmailorNumber(int i, String s) {
                            //点击消息中的url、email、电话号码时调用：1是URL，3是电话，其余按Email处理
                            if (i == 1) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_uri = null;
                                if (s.contains("http://") || s.contains("https://")) {
                                    content_uri = Uri.parse(s);
                                } else {
                                    content_uri = Uri.parse("http://" + s);
                                }
                                intent.setData(content_uri);
                                getContext().startActivity(intent);
                            } else if (i == 3) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + s));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                            } else {
                                // Any type other than 1 or 3 is treated as an email address and
                                // opened through a mail-app chooser.
                                Uri uri = Uri.parse("mailto:" + s);
                                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                                intent.putExtra(Intent.EXTRA_SUBJECT, "示例商店");
                                intent.putExtra(Intent.EXTRA_TEXT, "投诉建议");
                                getContext().startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
                            }
                        }
                    });
                    Log.e("startChat", "打开聊窗成功");
                } else {
                    Log.e("startChat", "打开聊窗失败，错误码:" + chatResult);
                }
            }
        });
        //提醒商家
        remindButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // orderSn is set before remindSeller runs because remindModel's query template
                // reads {orderSn} at load time.
                orderSn = bean.getOrder_sn();
                remindSeller();
            }
        });
        //点击跳转
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenActivityModel model = new OpenActivityModel("bwsc://order_detail?orderSn=" + bean.getOrder_sn());
                HybridJumper.openActivity(getContext(), model);
            }
        });
    }

    /**
     * Async, lazy server model that loads only when remindSeller asks for it, with a query built
     * from the user id, the ticket and orderSn, and orderBy set to remind.
     */
    @ServerModel
    @Model(query = "uid={com.sellero.shop.service.PersonInfoHelper.getId()}&ticket={com.sellero.shop.service.PersonInfoHelper.getTicket()}&order_sn={orderSn}"
            , orderBy = "remind"
            , async = true
            , lazy = true)
    NoDataModel_ remindModel;

    int position;
    String orderSn;

    /**
     * 提醒商户发货
     */
    @SuppressWarnings("all")
    void remindSeller() {
        // The code check below reads remindModel, so it depends on this load action having filled
        // the model.
        Action.$LoadModel(remindModel);//加载model
        if (Action.LoadModel.Failed) {
            //加载失败时不做处理
        }
        Log.e("=====", remindModel.getCode() + "");
        // Code 1 means the reminder was accepted and posts tag_wait_shop_refresh; every other code
        // shows failMessage.
        if (remindModel.getCode() == 1) {
            Action.$Toast(successMessage);
            EventBus.getDefault().post("tag_wait_shop_refresh", new Object[]{new NULL()});
        } else {
            Action.$Toast(failMessage);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
