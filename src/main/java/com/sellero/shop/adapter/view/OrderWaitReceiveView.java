/*
 * Binds one awaiting-receipt order (an OrderNoneBean) to a row view. bind fills the text, image
 * and visibility of each field, then attaches click handlers for customer chat, logistics
 * tracking, receipt confirmation and opening the order detail page. Receipt confirmation works
 * through shared state: the dialog's positive button stores the order number in orderSn, and
 * confirmReceipt then loads receiptModel, whose query template reads that field. A result code of
 * 1 shows successMessage and posts the wait-receive and comment refresh events; any other code
 * shows the server's message.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.SupportActivity;
import android.support.v7.app.AlertDialog;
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
import com.sellero.shop.activity.orders.EmsStateActivity;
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
 * 功能：待收货view
 */

@EViewGroup(R.layout.view_item_order_wait_receive_layout)
public class OrderWaitReceiveView extends AutoLinearLayout implements ItemBinder<OrderNoneBean> {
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
    @ViewById(R.id.btn_wl)
    Button logisticsButton;
    @ViewById(R.id.btn_sure)
    Button confirmButton;
    @ViewById(R.id.ll_function)
    View functionLayout;
    String successMessage = "确认收货成功！";

    /**
     * Background colour and vertical stacking are set here in code, before any child views are
     * added.
     */
    public OrderWaitReceiveView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
    }

    /**
     * Runs once the view fields have been found; it is empty, so every field gets its content only
     * from bind.
     */
    @AfterViews
    void afterViews() {

    }

    @Override
    public void bind(final OrderNoneBean bean) {
        // goods_status is compared with equals further down, so it must be non-null or bind
        // throws; order_type may be null or empty and is then handled as a normal logistics order.
        String goods_status = bean.getGoods_status();//订单状态
        String order_type = bean.getOrder_type();//订单类型1无需物流
        orderSnText.setText("订单编号：" + bean.getOrder_sn());
        // Order type "1" shows only the no-logistics text and hides the remote-area surcharge. The
        // freight amount and the surcharge amount are handled only for other types.
        if (!TextUtils.isEmpty(order_type) && order_type.equals("1")) {
            freightText.setText("无需物流");
            remoteFreightText.setVisibility(GONE);
        } else {
            freightText.setText("物流费：¥" + bean.getFreight());
            // A pywlPrice of 5.0 prints as "偏远地区加5.0元"; zero or a negative value hides the line,
            // so a row that is bound again shows no surcharge left from an earlier order.
            double pywlPrice = bean.getPywlPrice();
            if (pywlPrice > 0) {
                remoteFreightText.setVisibility(VISIBLE);
                remoteFreightText.setText("偏远地区加" + pywlPrice + "元");
            } else {
                remoteFreightText.setVisibility(GONE);
            }
        }
        // Only status "1" (shipped) shows the function buttons; "3" and any other value hide them,
        // so the logistics and confirm buttons can be reached only for shipped orders.
        if (goods_status.equals("1")) {//卖家已发货
            stateText.setText("卖家已发货");
            functionLayout.setVisibility(VISIBLE);
        } else if (goods_status.equals("3")) {//卖家配货中
            stateText.setText("卖家配货中");
            functionLayout.setVisibility(GONE);
        } else {
            stateText.setText("订单异常");
            functionLayout.setVisibility(GONE);
        }
        // An empty image URL skips loading and shows the placeholder directly.
        if (!TextUtils.isEmpty(bean.getImg())) {
            Picasso.with(getContext()).load(bean.getImg())
                    .placeholder(R.mipmap.bg_img_default)
                    .fit().into(goodsImage);
        } else {
            // cancelRequest stops any load still pending from an earlier bind of this view, which
            // could otherwise replace the placeholder with the previous order's image.
            Picasso.with(getContext()).cancelRequest(goodsImage);
            goodsImage.setImageResource(R.mipmap.bg_img_default);
        }
        titleText.setText(bean.getGoods_name());
        descText.setText(bean.getSpec_des());
        priceText.setText("¥" + bean.getPrice());
        numsText.setText("x" + bean.getQuantity());
        // The coupon line appears only for a positive amount, e.g. 3.5 shows "优惠金额 ¥3.5", and is
        // hidden otherwise so a rebound row does not keep an old discount.
        if (bean.getYhqPrice() > 0) {
            couponText.setVisibility(VISIBLE);
            couponText.setText("优惠金额 ¥" + bean.getYhqPrice());
        } else {
            couponText.setVisibility(GONE);
        }
        totalPriceText.setText("¥" + bean.getMoney());
        // The same quantity fills both the per-item "x" count and the total count.
        totalNumsText.setText("共" + bean.getQuantity() + "件商品");
        //联系客服
        contactButtonText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat parameters carry the current user's avatar URL, so
                // AppGlobals.currentUser must be set before this button is clicked.
                ChatParamsBody chatParamsBody = new ChatParamsBody();
                chatParamsBody.headurl = AppGlobals.currentUser.getHeadimgurl();
                chatParamsBody.itemparams.clicktoshow_type = 1;
                chatParamsBody.clickurltoshow_type = 1;
                // getContext() is cast to SupportActivity for the permission request, so this view
                // must be created with such an activity as its context, or the click throws
                // ClassCastException.
                Ntalker.getExtendInstance().ntalkerSystem().requestPermissions((SupportActivity) getContext(), ChatPermissions.permissions);
                int chatResult = Ntalker.getBaseInstance().startChat(getContext(), "YOUR_NTALKER_SETTING_ID", "示例商店客服", chatParamsBody);
                // startChat returns 0 on success; the circular avatar, attachment options and link
                // listener are configured only in that case, and any other code is only logged.
                if (chatResult == 0) {
                    Ntalker.getExtendInstance().settings().setHeadIconCircle(getContext(), true);
                    // The defaults are removed before the three additions, so the panel offers the
                    // picture, camera and video options added below instead of the defaults.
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
                                Uri uri = Uri.parse("mailto:" + s);
                                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                                intent.putExtra(Intent.EXTRA_SUBJECT, "示例商店");
                                intent.putExtra(Intent.EXTRA_TEXT, "投诉建议");
                                // The mail intent carries a preset subject and body and is wrapped
                                // in a chooser, so the user picks the mail app.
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
        //查看物流
        logisticsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The courier number, courier name and order number are passed to EmsStateActivity
                // under the keys deliver_no, deliver_name and order_sn.
                String shipping = bean.getDeliver_no();
                String shippingName = bean.getDeliver_name();
                Intent intent = new Intent();
                intent.putExtra("deliver_no", shipping);
                intent.putExtra("deliver_name", shippingName);
                intent.putExtra("order_sn", bean.getOrder_sn());
                intent.setClass(getContext(), EmsStateActivity.class );
                getContext().startActivity(intent);
            }
        });
        //确认收货
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stands in front of the server call; the negative button's handler is
                // empty, so cancelling only closes the dialog.
                new AlertDialog.Builder(getContext())
                        .setMessage("您确定收到商品了吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // orderSn must be assigned before confirmReceipt runs, because
                                // receiptModel's query template reads {orderSn} when the model
                                // loads.
                                orderSn = bean.getOrder_sn();
                                confirmReceipt();
                            }
                        }).show();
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
     * Server model for the receipt request. It is async and lazy, so nothing loads until
     * confirmReceipt asks for it, and its query is built from the user id, the ticket and orderSn,
     * with orderBy set to orderReceipt.
     */
    @ServerModel
    @Model(async = true, lazy = true, query = "uid={com.sellero.shop.service.PersonInfoHelper.getId()}&ticket={com.sellero.shop.service.PersonInfoHelper.getTicket()}&order_sn={orderSn}"
            , orderBy = "orderReceipt")
    NoDataModel_ receiptModel;

    /**
     * Order number of the row being confirmed, written by the dialog handler and read by the model
     * query.
     */
    String orderSn;

    /**
     * 确认收货
     */
    @SuppressWarnings("all")
    void confirmReceipt() {
        // The subclass overrides this method with an asynchronous load whose completion callback
        // performs the code check below, so these steps run after the server answers.
        Action.$LoadModel(receiptModel);
        if (Action.LoadModel.Failed) {
            //加载失败时不做处理
        }
        // Code 1 means the receipt was accepted; any other code shows the server's message
        // instead.
        if (receiptModel.getCode() == 1) {
            Action.$Toast(successMessage);
            // The wait-receive refresh is a plain post, while the comment refresh is sticky, so a
            // subscriber that registers later still receives it.
            EventBus.getDefault().post("tag_wait_receive_refresh", new Object[]{new NULL()});
            EventBus.getDefault().postSticky("tag_comment_refresh", new Object[]{new NULL()});
        } else {
            Action.$Toast(receiptModel.getMsg());
        }
    }
}
