/*
 * Shows one order's details and lets the buyer act on it. When the fragment registers on the event
 * bus, it loads the order through orderDetailModel, keyed by the orderSn argument. bindOrderData
 * then copies the result into the views on the UI thread and picks the status text, step bar,
 * icons and buttons from pay_status and goods_status. That bind also caches the bean and a few
 * values (goods id, phone, event id, both statuses) in fields that the click handlers read later,
 * so those handlers assume a successful load. Reminding, deleting, cancelling and confirming
 * receipt each send their own request model, while refund, payment, review, logistics and chat
 * handlers open other screens.
 */
package com.sellero.shop.fragment.order;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.EPlusFunctionType;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.OnMsgUrlClickListener;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.activity.orders.EmsStateActivity;
import com.sellero.shop.api.CommonUtils;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.OrderDetailModel_;
import com.sellero.shop.rpc.bean.OrderDetailBean;
import com.sellero.shop.util2.DialogUtils;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.xnkf.XnkfConfig;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;
import org.simple.eventbus.Subscriber;

/**
 * 订单详情
 */
@Router("order_detail")
@EFragment(R.layout.fragment_order_detail_layout)
public class OrderDetailFragment extends BaseFragment implements RowView {

    /**
     * Used both as values of statusTag and as keys in onText: TEXT selects the time item and WL
     * selects the logistics presenter.
     */
    public static final String TAG_STATUS_TEXT = "type_order_detail_status_text";
    public static final String TAG_STATUS_WL = "type_order_detail_status_wl";
    /**
     * Event-bus tag that getClose subscribes to, so another screen can close this page by posting
     * it.
     */
    public static final String TAG_CLOSE = "type_order_detail_close";

    @ViewById Toolbar toolbar;

    @ViewById AutoLinearLayout llAddressContainer;

    @ViewById AutoLinearLayout llTimeline, llLogistics, llRefundInfo;

    @ViewById AutoRelativeLayout rlRoot;

    @ViewById TextView tvStepCompleted, tvTag, tvStepReceived, tvStepShipped, tvStepCreated, tvStepPaid, tvReceiverName,
            tvReceiverPhone, tvReceiverAddress, tvStatus, tvSpec, tvGoodsName, tvPrice, tvQuantity, tvRefundStatus, tvFreight,
            tvDeliverInfo, tvScoreReward, tvStoreName, tvOrderSn, tvAddTime, tvPayTime, tvTotalMoney, tvMoney, tvPayMethod, tvConfirmTimeLabel,
            tvPayTimeRow, tvPayTypeRow, tvCouponMoney, tvIntegralCost, tvPayHint,tvConfirmTime,tvRemoteFee, tvUnused;

    @ViewById ImageView ivGoodsImage, ivUnused, ivCopyOrderSn, ivStatusStep, ivStatusIcon, ivStoreLogo;

    @ViewById Button btnCancelOrder, btnRemindShip, btnPayNow, btnAppendReview, btnDeleteOrder, btnApplyRefund;

    /**
     * Injected from the fragment arguments under the key "orderSn"; every request below
     * substitutes it into its query.
     */
    @FragmentArg String orderSn;

    /**
     * Created only in onText and replaced on each call; bindOrderData sets its item right after
     * onText, so it is only used after that call.
     */
    ItemView statusFragment;

    /**
     * The {orderSn} placeholder in the query is filled from the field of that name when the model
     * loads; lazy means nothing is fetched until loadOrderDetail asks for it.
     */
    @Model(async = true, lazy = true, orderBy = "orderDetail", query = "order_sn={orderSn}") @ServerModel OrderDetailModel_ orderDetailModel;

    @Model(async = true, lazy = true, orderBy = "orderRemind", query = "order_sn={orderSn}") @ServerModel NoDataModel_ remindModel;

    @Model(async = true, lazy = true, orderBy = "orderDelete", query = "order_sn={orderSn}") @ServerModel NoDataModel_ deleteModel;

    /**
     * Unlike the other requests, this one also sends the user's id and ticket, taken from static
     * helper calls at load time, along with the order number.
     */
    @Model(async = true, lazy = true, orderBy = "orderReceipt", query = "uid={com.sellero.shop.service.PersonInfoHelper.getId()}&ticket={com.sellero.shop.service.PersonInfoHelper.getTicket()}&order_sn={orderSn}") @ServerModel NoDataModel_ receiptModel;

    /**
     * Filled from the string resources named progressMessage and errorMessage, and shared by all
     * four request flows for the progress dialog and the failure toast.
     */
    @StringRes String progressMessage;
    @StringRes String errorMessage;

    /**
     * These fields are copied from the bean on every bind and read later by the click handlers.
     * payStatus and goodsStatus keep the codes that drive applyRefund and onActionClick.
     */
    String goodsId;
    String phone;
    String statusTag;
    String eventId;
    int payStatus;
    int goodsStatus;

    /**
     * Null until the first bind; the copy icon, comment, payment, logistics and refund handlers
     * dereference it and so depend on a completed load.
     */
    OrderDetailBean orderDetail;

    String msgDeleteSuccess = "订单删除成功";
    String msgAlreadyReminded = "已提醒卖家";
    String msgNoLogistics = "暂无物流信息";
    String msgRemindSuccess = "提醒商家成功！";

    /**
     * Runs once after view injection, so it only sets static look and listeners; all
     * order-dependent content is set later in bindOrderData.
     */
    @AfterViews void setupViews() {
        toolbar.setTitle("订单详情");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                handleBackPressed();
            }
        });
        // Each button gets a drawn background: a 2 px outline (black for cancel and delete, orange
        // #ff6d42 for the others), a white fill, radius 10 and a light grey pressed state. The
        // refund label uses a 1 px black outline with square corners.
        btnCancelOrder.setBackgroundDrawable(DrawableBuilder.create().strokeColor(Color.BLACK).strokeWidth(2).solidColor(Color.WHITE).cornerRadius(10).pressedColor(Color.parseColor("#eeeeee")).build());

        btnPayNow.setBackgroundDrawable(DrawableBuilder.create().strokeColor(Color.parseColor("#ff6d42")).strokeWidth(2).solidColor(Color.WHITE).cornerRadius(10).pressedColor(Color.parseColor("#eeeeee")).build());
        btnAppendReview.setBackgroundDrawable(DrawableBuilder.create().strokeColor(Color.parseColor("#ff6d42")).strokeWidth(2).solidColor(Color.WHITE).cornerRadius(10).pressedColor(Color.parseColor("#eeeeee")).build());
        btnRemindShip.setBackgroundDrawable(DrawableBuilder.create().strokeColor(Color.parseColor("#ff6d42")).strokeWidth(2).solidColor(Color.WHITE).cornerRadius(10).pressedColor(Color.parseColor("#eeeeee")).build());
        btnDeleteOrder.setBackgroundDrawable(DrawableBuilder.create().strokeColor(Color.BLACK).strokeWidth(2).solidColor(Color.WHITE).cornerRadius(10).pressedColor(Color.parseColor("#eeeeee")).build());
        tvRefundStatus.setBackgroundDrawable(DrawableBuilder.create().strokeColor(Color.BLACK).strokeWidth(1).solidColor(Color.WHITE).pressedColor(Color.parseColor("#eeeeee")).build());

        ivCopyOrderSn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Uses the older text clipboard API, whose setText stores plain text; the order
                // number comes from the bound bean, so a tap before the first bind has no value to
                // copy.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(orderDetail.getOrder_sn());
                Toast.makeText(getActivity(), "订单号复制成功", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Skipped when the view is already destroyed, and posted to the main thread because it is
     * called from loadOrderDetail after a network load. It can run several times (a receipt
     * confirmation reloads the page), which is why it starts by resetting state.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED) @UiThread void bindOrderData() {
        try {
            int order_type;
            String comment_id;
            String reply_comment_id;
            String from;
            String remind;

            // Resets the status tag and hides every optional button and row, so a rebind does not
            // keep controls from the previous status; the switch below turns back on only what the
            // current status needs.
            statusTag = TAG_STATUS_TEXT;
            tvRefundStatus.setVisibility(View.GONE);
            btnDeleteOrder.setVisibility(View.GONE);
            llLogistics.setVisibility(View.GONE);
            btnCancelOrder.setVisibility(View.GONE);
            btnRemindShip.setVisibility(View.GONE);
            btnPayNow.setVisibility(View.GONE);
            btnAppendReview.setVisibility(View.GONE);

            orderDetail = orderDetailModel.getData();
            tvStoreName.setText(orderDetail.getStore_name());
            if (!TextUtils.isEmpty(orderDetail.getShop_logo())) {
                com.squareup.picasso.Picasso.with(getContext()).load(orderDetail.getShop_logo()).fit().into(ivStoreLogo);
            }
            // contains is a substring test, so any tags string with a 3 anywhere, for example
            // "1,13", shows the tag.
            if (!TextUtils.isEmpty(orderDetail.getStags()) && orderDetail.getStags().contains("3")) {
                tvTag.setVisibility(View.VISIBLE);
            } else {
                tvTag.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(orderDetail.getConfirm_time())) {
                tvConfirmTime.setText(orderDetail.getConfirm_time());

            }

            eventId = orderDetail.getEvent_id();

            // Builds the logistics key in the form number&carrier&order, e.g. "123", "EMS" and
            // "A1" give "123&EMS&A1"; the same format is rebuilt near the end for the status row.
            String deliverInfo = orderDetail.getDeliver_no() + "&" + orderDetail.getDeliver_name() + "&" + orderSn;
            goodsId = orderDetail.getG_id();
            phone = orderDetail.getTelphone();
            order_type = orderDetail.getOrder_type();
            payStatus = orderDetail.getPay_status();
            goodsStatus = orderDetail.getGoods_status();

            comment_id = orderDetail.getComment_id();
            reply_comment_id = orderDetail.getReply_comment_id();
            from = orderDetail.getFrom();
            remind = orderDetail.getRemind();

            // pay_status picks the main state: 0 awaiting payment, 1 paid (refined by goods_status
            // below), 2 refund requested, 3 refunding, 4 refunded, 5 completed; any other value is
            // shown as an unknown order.
            switch (payStatus) {
                case 0: // 等待付款
                    tvPayHint.setVisibility(View.VISIBLE);
                    // The auto-cancel time string from the server is inserted as is into the
                    // payment deadline hint.
                    tvPayHint.setText("请于" + orderDetail.getAuto_cancel() + "之前支付，超时订单自动取消");
                    tvStatus.setText("待付款");
                    tvPayTimeRow.setVisibility(View.GONE);
                    updateStatusSteps(0);
                    break;
                case 1: // 准备发货
                    tvScoreReward.setVisibility(View.VISIBLE);
                    tvScoreReward.setText("本次消费赠送" + orderDetail.getScore_multi_back() + "银积分");
                    btnApplyRefund.setVisibility(View.GONE);
                    tvStatus.setText("待发货");
                    ivStatusIcon.setImageResource(R.drawable.reminding_the_shipments);
                    ivStatusStep.setVisibility(View.GONE);
                    ivStatusIcon.setVisibility(View.VISIBLE);
                    updateStatusSteps(1);
                    tvRefundStatus.setVisibility(View.VISIBLE);
                    // goods_status refines a paid order: 1 shipped, 2 received, 3 being prepared,
                    // and 0 or any other value not yet shipped. Shipped and received switch
                    // statusTag to WL, which later turns on the logistics row.
                    switch (goodsStatus) {
                        case 1: // 卖家已发货
                            statusTag = TAG_STATUS_WL;
                            tvStatus.setText("已发货");
                            updateStatusSteps(2);
                            llLogistics.setVisibility(View.VISIBLE);
                            ivStatusIcon.setImageResource(R.drawable.confirmation_of_receipt);
                            ivStatusStep.setVisibility(View.GONE);
                            ivStatusIcon.setVisibility(View.VISIBLE);
                            break;
                        case 2: // 买家已收货
                            statusTag = TAG_STATUS_WL;
                            // A comment_id of "0" keeps the order at the received step (step 3)
                            // with the review icon. Any other comment_id moves it to step 4 as a
                            // finished trade, and reply_comment_id "0" then offers a follow-up
                            // review.
                            if (TextUtils.equals(comment_id, "0")) {
                                tvStatus.setText("买家已收货");
                                updateStatusSteps(3);
                                ivStatusIcon.setImageResource(R.drawable.evaluate);
                                ivStatusStep.setVisibility(View.GONE);
                                ivStatusIcon.setVisibility(View.VISIBLE);
                            } else {
                                tvStatus.setText("交易成功");
                                updateStatusSteps(4);
                                if (TextUtils.equals(reply_comment_id, "0")) {
                                    btnAppendReview.setText("追加评价");
                                    ivStatusIcon.setImageResource(R.drawable.review);
                                    ivStatusStep.setVisibility(View.GONE);
                                    ivStatusIcon.setVisibility(View.VISIBLE);
                                } else {
                                    btnAppendReview.setVisibility(View.GONE);
                                    ivStatusIcon.setVisibility(View.GONE);
                                }
                            }
                            break;
                        case 3: // 卖家配货中
                            tvStatus.setText("卖家配货中");
                            updateStatusSteps(1);
                            ivStatusIcon.setVisibility(View.GONE);
                            break;

                        case 0:
                        default: // 卖家未发货
                            // An order paid by pickup voucher ("takecode") hides the refund label.
                            // The remind button appears only while remind is "0".
                            if (TextUtils.equals(from, "takecode")) {
                                tvRefundStatus.setVisibility(View.GONE);
                            } else {
                                tvRefundStatus.setVisibility(View.VISIBLE);
                            }
                            if (TextUtils.equals(remind, "0")) {
                                ivStatusIcon.setVisibility(View.GONE);
                                btnRemindShip.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                    break;
                // Cases 2, 3 and 4 differ only in their texts; all jump the step bar to step 4,
                // hide the refund info and confirm time, and show the refund label only when an
                // event id exists.
                case 2:// 申请退款
                    updateStatusSteps(4);
                    btnApplyRefund.setVisibility(View.GONE);
                    tvStatus.setText("退款中");
                    tvRefundStatus.setText("退款中");
                    llRefundInfo.setVisibility(View.GONE);
                    tvConfirmTimeLabel.setVisibility(View.GONE);
                    tvConfirmTime.setVisibility(View.GONE);
                    tvRefundStatus.setVisibility(TextUtils.isEmpty(eventId) ? View.GONE : View.VISIBLE);
                    break;
                case 3:// 退款中
                    updateStatusSteps(4);
                    btnApplyRefund.setVisibility(View.GONE);
                    tvStatus.setText("退款中");
                    tvRefundStatus.setText("退款中");
                    llRefundInfo.setVisibility(View.GONE);
                    tvConfirmTimeLabel.setVisibility(View.GONE);
                    tvConfirmTime.setVisibility(View.GONE);
                    tvRefundStatus.setVisibility(TextUtils.isEmpty(eventId) ? View.GONE : View.VISIBLE);
                    break;
                case 4:// 退款成功
                    updateStatusSteps(4);
                    btnApplyRefund.setVisibility(View.GONE);
                    tvStatus.setText("交易关闭");
                    tvRefundStatus.setText("退款成功");
                    llRefundInfo.setVisibility(View.GONE);
                    tvConfirmTimeLabel.setVisibility(View.GONE);
                    tvConfirmTime.setVisibility(View.GONE);
                    tvRefundStatus.setVisibility(TextUtils.isEmpty(eventId) ? View.GONE : View.VISIBLE);
                    break;
                case 5:// 已完成
                    updateStatusSteps(4);
                    btnApplyRefund.setVisibility(View.GONE);
                    tvStatus.setText("已完成");
                    tvScoreReward.setVisibility(View.VISIBLE);
                    tvScoreReward.setText("本次消费赠送" + orderDetail.getScore_multi_back() + "银积分");
                    tvRefundStatus.setText("已完成");
                    btnCancelOrder.setVisibility(View.GONE);
                    break;
                default:
                    btnApplyRefund.setVisibility(View.GONE);
                    tvStatus.setText("未知订单");
                    break;
            }
            tvOrderSn.setText(orderDetail.getOrder_sn());
            tvAddTime.setText(orderDetail.getAddtime());
            tvPayTime.setText(orderDetail.getPaytime());
            tvReceiverName.setText(orderDetail.getShipname());
            tvReceiverPhone.setText(orderDetail.getTel());
            // Parts are joined with no separator, so the address reads province, city, area and
            // street as one run of text.
            tvReceiverAddress.setText(orderDetail.getProvince() + orderDetail.getCity() + orderDetail.getArea() + orderDetail.getAddress());
            String img = orderDetail.getImg();
            if (!TextUtils.isEmpty(img)) {
                com.squareup.picasso.Picasso.with(getContext()).load(img).fit().into(ivGoodsImage);
            }
            tvGoodsName.setText(orderDetail.getGoods_name());
            // trim is called on the value directly, so a null spec description throws here. The
            // catch at the end then stops the rest of the binding.
            if (!TextUtils.isEmpty(orderDetail.getSpec_des().trim())) {
                tvSpec.setVisibility(View.VISIBLE);
                tvSpec.setText("购买款式:" + orderDetail.getSpec_des());
            } else {
                tvSpec.setVisibility(View.GONE);
            }
            tvPrice.setText("¥ " + CommonUtils.FORMAT_PRICE.format(orderDetail.getPrice()));
            tvQuantity.setText("X " + orderDetail.getQuantity());

            tvIntegralCost.setText("¥ " + CommonUtils.FORMAT_PRICE.format(orderDetail.getIntegral_cost()));
            tvCouponMoney.setText("¥ " + CommonUtils.FORMAT_PRICE.format(orderDetail.getCoupon_money()));
            // order_type 1 marks an order that needs no shipping: the freight shows a fixed text
            // and the carrier line is left unset.
            if (order_type == 1) {
                tvFreight.setText("无需物流");
            } else {
                tvFreight.setText("¥ " + orderDetail.getFreight());
                String deliver_no = orderDetail.getDeliver_no();
                String deliver_name = orderDetail.getDeliver_name();
                tvDeliverInfo.setText(deliver_name + " " + deliver_no);
            }
            Log.e("====","¥ " + orderDetail.getWlprice());
            // Only an exact 0 hides the remote-area surcharge; any other amount is shown formatted
            // with the surcharge text.
            if(orderDetail.getPywlPrice() == 0.00){
                tvRemoteFee.setVisibility(View.GONE);
            }else{
                tvRemoteFee.setVisibility(View.VISIBLE);
                tvRemoteFee.setText("偏远地区加" + CommonUtils.FORMAT_PRICE.format(orderDetail.getPywlPrice()) + "元");
            }


            // Two steps map the payment source to a label: the first switch turns the source
            // string into a code, and the second turns the code into text. ping_wx and jsapi both
            // show WeChat Pay. "0gow" keeps the initial code 0 and shows the coupon-balance text.
            // An unknown source gets -1 and is shown raw. An empty source leaves the label
            // unchanged.
            if (!TextUtils.isEmpty(from)) {
                int payMethod = 0;
                switch (from) { // 支付方式
                    case "alipay": // 支付宝支付
                        payMethod = 1;
                        break;
                    case "ping_wx": // 微信支付
                        payMethod = 2;
                        break;
                    case "jsapi": // 微信支付
                        payMethod = 3;
                        break;
                    case "takecode": // 提货券支付
                        payMethod = 4;
                        break;
                    case "erpcoin": // 金积分支付
                        payMethod = 5;
                        break;
                    case "erpmoney": // 余额支付
                        payMethod = 6;
                        break;
                    case "0gow":
                        break; // 券余额支付
                    default:
                        payMethod = -1;
                        break;
                }
                switch (payMethod) {
                    case 0:
                        tvPayMethod.setText("示例券余额支付");
                        break;
                    case 1:
                        tvPayMethod.setText("支付宝支付");
                        break;
                    case 2:
                    case 3:
                        tvPayMethod.setText("微信支付");
                        break;
                    case 4:
                        tvPayMethod.setText("提货券");
                        break;
                    case 5:
                        tvPayMethod.setText("金积分");
                        break;
                    case 6:
                        tvPayMethod.setText("余额");
                        break;
                    default:
                        tvPayMethod.setText(from);
                        break;
                }
            }
            tvMoney.setText("¥ " + orderDetail.getMoney());
            tvTotalMoney.setText("¥ " + orderDetail.getTotal_money());
            // Runs after the status switch, so a hiddenRefund of 1 overrides any earlier decision
            // to show the refund label.
            if (orderDetail.getHiddenRefund() == 1){
                tvRefundStatus.setVisibility(View.GONE);
            }
            // A shipped or received order shows its latest tracking event as the status row.
            if (TAG_STATUS_WL.equals(statusTag)) {
                // onText replaces statusFragment with a logistics presenter; only then is the
                // number&carrier&order key handed to it through setItem.
                onText(statusTag);
                statusFragment.setItem(orderDetail.getDeliver_no() + "&" + orderDetail.getDeliver_name() + "&" + orderSn);
            }
        } catch (Exception e) {
            // Any exception ends the bind here and is only logged, leaving whatever views were
            // already updated.
            Log.e("OrderDetailFragment", e.toString(), e);
        }
    }

    /**
     * Bound by name to the view with id callSeller. It does nothing without a stored phone;
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     */
    @Click void callSeller() {
        if (!TextUtils.isEmpty(phone)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("是否拨打电话" + phone + "?");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            });
            builder.create().show();
        }
    }

    /**
     * Closes this page when any poster sends the TAG_CLOSE event.
     */
    @Subscriber(tag = TAG_CLOSE) void getClose() {
        handleBackPressed();
    }

    /**
     * Loading is tied to event-bus registration: super registers first, then the order request
     * starts, so each registration triggers a fresh load and bind.
     */
    @Override public void registerEventBus() {
        super.registerEventBus();
        loadOrderDetail();
    }

    /**
     * Starts a customer-service chat with the user's avatar and the click modes set. Permissions
     * are requested before startChat. Only a return code of 0 goes on to configure the chat, and
     * any other code is only logged.
     */
    @Click void openCustomerChat() {
        ChatParamsBody chatParamsBody = new ChatParamsBody();

        //设置聊天窗口顶部头像
        chatParamsBody.headurl = AppGlobals.currentUser.getHeadimgurl(); // 顾客头像

        //设置点击图片放大显示
        chatParamsBody.itemparams.clicktoshow_type = 1;

        //设置点击URL跳转类型
        chatParamsBody.clickurltoshow_type = 1;

        Ntalker.getExtendInstance().ntalkerSystem().requestPermissions(getActivity(), XnkfConfig.ChatPermissions.permissions);
        int responseCode = Ntalker.getBaseInstance().startChat(getContext(), "YOUR_NTALKER_SETTING_ID", "示例商城客服", chatParamsBody);
        if (responseCode == 0) {
            Ntalker.getExtendInstance().settings().setHeadIconCircle(getContext(), true);
            // Clears the extension panel before adding picture, camera and video, so the panel
            // holds exactly these three even if chat was opened before.
            Ntalker.getExtendInstance().extensionArea().removeAll();
            Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_PICTRUE);
            Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_CAMERA);
            Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_VIDEO);

            Ntalker.getExtendInstance().message().setOnMsgUrlClickListener(new OnMsgUrlClickListener() {
                @Override
                public void onClickUrlorEmailorNumber(int type, String text) {
                    if (type == 1) {
                        Intent in = new Intent();
                        in.setAction("android.intent.action.VIEW");
                        Uri content_url = (text.contains("http://") || text.contains("https://")) ? Uri.parse(text) : Uri.parse("http://" + text);
                        in.setData(content_url);
                        getContext().startActivity(in);
                    } else if (type == 3) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + text));
                        // 启动系统拨号器
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    } else {
                        Uri uri = Uri.parse("mailto:" + text);
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "示例商城");
                        intent.putExtra(Intent.EXTRA_TEXT, "投诉建议");
                        getContext().startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
                    }
                }
            });
            Log.e("startChat", "打开聊窗成功");
        } else {
            Log.e("startChat", "打开聊窗失败，错误码:" + responseCode);
        }
    }

    /**
     * Routes to the product page with the cached goods id; nothing happens before a bind has
     * stored one.
     */
    @Click void openProductDetail() {
        if (!TextUtils.isEmpty(goodsId)) {
            Bundle bundle = new Bundle();
            bundle.putString("goods_id", goodsId);
            UrlRouter.route(getContext(), "product_info", bundle);
        }
    }

    @Click void deleteOrderClick() {
        deleteOrder();
    }

    @Click public void remindSeller() {
        remindShipment();

    }

    /**
     * The confirmation dialog only sends the receipt request when the user taps the positive
     * button; cancelling just dismisses it.
     */
    @Click void showConfirmReceiptDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("确定已收到商品？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                confirmReceiptRequest();
            }
        });
        builder.create().show();
    }

    /**
     * Builds the review deep link from the bound bean. Image URL and goods name are URL-encoded
     * because they may hold reserved characters; the ids and order number are appended unencoded.
     * activityType=1 is passed through unchanged.
     */
    @Click void openWriteComment() {
        OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://write_comment?title=发表评价" + "&img_url=" + Uri.encode(orderDetail.getImg()) + "&name=" + Uri.encode(orderDetail
                .getGoods_name()) + "&order_sn=" + orderSn + "&replycomment_id=" + orderDetail.getReply_comment_id() + "&comment_id=" + orderDetail.getComment_id
                () + "&g_id=" + orderDetail.getG_id() + "&activityType=1");
        HybridJumper.openActivity(this, openActivityModel);
    }

    @Click void openLogisticsClick() {
        openLogisticsPage();
    }

    /**
     * Shared by both logistics click targets. A carrier number that is empty or the literal string
     * "null" counts as no logistics and only shows a toast; otherwise the tracking screen gets the
     * number and carrier name.
     */
    void openLogisticsPage() {
        String deliver_no = orderDetail.getDeliver_no();
        String deliver_name = orderDetail.getDeliver_name();
        if (!TextUtils.equals(deliver_no, "null") && !TextUtils.isEmpty(deliver_no)) {
            Intent i = new Intent(getContext(), EmsStateActivity.class);
            i.putExtra("deliver_no", deliver_no);
            i.putExtra("deliver_name", deliver_name);
            startActivity(i);
        } else {
            Action.$Toast(msgNoLogistics);
        }
    }

    @Click void onLogisticsClick() {
        openLogisticsPage();
    }

    /**
     * Chooses where a refund request goes from the cached statuses: a native refund route for
     * unshipped paid orders, or a hybrid page for the rest. The hybrid page is tagged with type
     * hybrid_type_sqtk and receives the goods id as an extra.
     */
    @Click void applyRefund() {
        String title = null;
        String url = null;
        switch (payStatus) {
            case 1: // 准备发货
                // default sits first but still matches only goods statuses other than 1 and 2 (not
                // shipped or being prepared); it returns directly, so the hybrid page below is
                // never opened for these.
                switch (goodsStatus) {
                    default:
                        // With goods_resource 4, an unshipped and paid order warns that the whole
                        // parent order will be cancelled and needs confirmation before the refund
                        // route; otherwise the route opens at once.
                        if (orderDetail.getGoods_resource() == 4 && orderDetail.getGoods_status() == 0 && orderDetail.getPay_status() == 1) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("严选不支持单个商品取消订单,如果此父订单中有多个商品,将会被同时取消.是否继续?");
                            //    设置一个PositiveButton
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    builder.create().dismiss();
                                    startRefundPage();
                                }
                            });
                            //    设置一个NegativeButton
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    builder.create().dismiss();
                                }
                            });
                            //    显示出该对话框
                            builder.create().show();
                            //    弹出对话框后，点击确定继续，否则不继续。
                        } else {
                            startRefundPage();
                        }
                        return;
                    case 1: // 已发货
                    case 2: // 已收货
                        title = "申请退款";
                        // An event id that is present and not the literal "null" means a refund
                        // already exists, so its info page opens by event_id; otherwise the
                        // new-refund page opens by order number.
                        url = !TextUtils.isEmpty(eventId) && !TextUtils.equals("null", eventId) ? ("http://shop.example/src/refund_info.html?event_id=" + eventId + "&devicetype=Android") : ("http://shop.example/src/refund-new.html?order_sn=" + orderSn + "&devicetype=Android");
                        break;
                }
                break;
            case 2: // 申请退款
                title = "申请退款";
                url = !TextUtils.isEmpty(eventId) && !TextUtils.equals("null", eventId) ? ("http://shop.example/src/refund_info.html?event_id=" + eventId + "&devicetype=Android") : ("http://shop.example/src/refund-new.html?order_sn=" + orderSn + "&devicetype=Android");
                break;
            case 3: // 退款中
                title = "退款";
                // In the refunding state the info page is always opened by event id, with no check
                // that one exists.
                url = "http://shop.example/src/refund_info.html?event_id=" + eventId + "&devicetype=Android";
                break;
            case 4: // 退款成功
                title = "申请退款";
                // A refunded order opens the info page only with a usable event id; without one
                // the tap does nothing.
                if (!TextUtils.isEmpty(eventId) && !TextUtils.equals("null", eventId)) {
                    url = "http://shop.example/src/refund_info.html?event_id=" + eventId + "&devicetype=Android";
                } else {
                    return;
                }
                break;
            default:
                return;
        }
        OpenUrlModel openUrlModel = new OpenUrlModel(title, url, "hybrid_type_sqtk");
        openUrlModel.addExtras("goods_id", goodsId);
        HybridJumper.openUrl(this, openUrlModel);
    }

    /**
     * Opens the native refund route, passing the order number under the key morder_sn.
     */
    private void startRefundPage() {
        Bundle bundle = new Bundle();
        bundle.putString("morder_sn", orderSn);
        UrlRouter.route(getContext(), "original_appalu_refund", bundle);
    }

    /**
     * Implements RowView: picks the status row implementation from the tag and hands it the
     * fragment arguments and this fragment. Any tag other than the two status tags closes the page
     * instead.
     */
    @Override public void onText(String data) {
        switch (data) {
            case TAG_STATUS_TEXT:
                statusFragment = OrderTimeItemView_.create(getContext());
                break;
            case TAG_STATUS_WL:
                statusFragment = OrderLogisticsPresenter_.create(getContext());
                break;
            default:
                handleBackPressed();
                return;
        }
        statusFragment.onBundle(getArguments());
        statusFragment.onSuccess(this);
    }

    /**
     * Places a supplied row view at the top of the address container. A first child that is not
     * the address block is an earlier row and is removed first, so rebinding replaces the row
     * instead of stacking. For example, [oldRow, address] becomes [newRow, address].
     */
    @Override public void bindView(View contentView) {
        if (llAddressContainer.getChildAt(0).getId() != R.id.arlAddress) {
            llAddressContainer.removeViewAt(0);
        }
        llAddressContainer.addView(contentView, 0);
    }

    /**
     * Shows a progress dialog, loads the order model, then closes the dialog. Only response code 1
     * leads to binding; any other code shows the server's message.
     */
    void loadOrderDetail() {
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$LoadModel(orderDetailModel);
        if (Action.LoadModel.Failed) {
            dialog.cancel();
            Action.$Toast(errorMessage);
        }
        dialog.cancel();
        if (orderDetailModel.getCode() == 1) {
            bindOrderData();
        } else {
            Action.$Toast(orderDetailModel.getMsg());
        }
    }

    /**
     * Also used by the cancel dialog, so cancelling an order sends this same request. On success
     * it posts a sticky refresh event tagged tag_refund_refresh, so the list can refresh even if
     * it subscribes later, then closes this page.
     */
    void deleteOrder() {
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$LoadModel(deleteModel);
        if (Action.LoadModel.Failed) {
            dialog.cancel();
            Action.$Toast(errorMessage);
        }
        dialog.cancel();
        if (deleteModel.getCode() == 1) {
            Action.$Toast(msgDeleteSuccess);
            EventBus.getDefault().postSticky("tag_refund_refresh", new Object[]{new NULL()});
            handleBackPressed();
        } else {
            Action.$Toast(deleteModel.getMsg());
        }
    }

    /**
     * Shared by the remind button and the action button. Success hides the remind button at once,
     * without reloading the order.
     */
    void remindShipment() {
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$LoadModel(remindModel);
        if (Action.LoadModel.Failed) {
            dialog.cancel();
            Action.$Toast(errorMessage);
        }
        dialog.cancel();

        Log.e("orderRemindModel", remindModel.getCode() + "");

        if (remindModel.getCode() == 1) {
            Action.$Toast(msgRemindSuccess);
            btnRemindShip.setVisibility(View.GONE);
        } else {
            Action.$Toast(remindModel.getMsg());
        }
    }

    /**
     * On success the whole order is reloaded, and bindOrderData rebuilds status, steps and buttons
     * for the new state.
     */
    void confirmReceiptRequest() {
        Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
        Action.$LoadModel(receiptModel);
        if (Action.LoadModel.Failed) {
            dialog.cancel();
            Action.$Toast(errorMessage);
        }
        dialog.cancel();
        if (receiptModel.getCode() == 1) {
            loadOrderDetail();
        } else {
            Action.$Toast(receiptModel.getMsg());
        }
    }

    @Click void payOrder() {
        // Payment is launched with the bound order number and amount as a normal payment.
        OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://pay_order?order_sn=" + orderDetail.getOrder_sn() + "&pay_amount=" + orderDetail.getMoney() + "&type=type_pay_normal");
        HybridJumper.openActivity(getContext(), openActivityModel);
    }

    /**
     * A single action button whose effect follows the cached statuses. It pays when unpaid. For a
     * paid order it confirms receipt once shipped, opens the review when either comment id is "0"
     * after receipt, and reminds the seller when not shipped. Refund, completed and other states
     * do nothing.
     */
    @Click void onActionClick() {
        String comment_id = orderDetail.getComment_id();
        String reply_comment_id = orderDetail.getReply_comment_id();
        String from = orderDetail.getFrom();
        String remind = orderDetail.getRemind();
        switch (payStatus) {
            case 0: // 等待付款
                OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://pay_order?order_sn=" + orderDetail.getOrder_sn() + "&pay_amount=" + orderDetail
                        .getMoney() + "&type=type_pay_normal");
                HybridJumper.openActivity(getContext(), openActivityModel);
                break;
            case 1: // 准备发货
                switch (goodsStatus) {
                    case 1: // 卖家已发货
                        DialogUtils.showConfirmDialog(getContext(), "确定已收到商品？", new DialogUtils.ConfirmListener() {
                            @Override public void onConfirm(DialogInterface dialog, int which) {
                                confirmReceiptRequest();
                            }
                        });
                        break;
                    case 2: // 买家已收货
                        if (TextUtils.equals(comment_id, "0") || TextUtils.equals(reply_comment_id, "0")) {
                            openWriteComment();
                        }
                        break;
                    case 3: // 卖家配货中
                        break;
                    case 0:
                    default: // 卖家未发货
                        // The remind flag comes from the bean, which a successful remind does not
                        // reload, so until the next load a second tap sends the request again.
                        if (TextUtils.equals(remind, "0")) {
                            remindShipment();
                        } else {
                            Toast.makeText(getActivity(), "已经提醒过了", Toast.LENGTH_LONG).show();
                        }
                        break;
                }
                break;
            case 2:// 申请退款
                break;
            case 3:// 退款中
                break;
            case 4:// 退款成功
                break;
        }
    }

    /**
     * The positive button calls deleteOrder, so a confirmed cancel shows the delete success toast,
     * posts the refresh event and closes the page.
     */
    @Click void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("确定取消订单？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                deleteOrder();
            }
        });
        builder.create().show();
    }

    /**
     * Each state marks all earlier steps done and its own step underway. For example, status 2
     * marks created and paid as done and shipped as underway. States 3 and 4 also show the
     * confirm-time rows, which 1 and 2 hide.
     */
    private void updateStatusSteps(int status) { // 更新进度栏：0 下单，1 付款，2 发货，3 收货，4 完成
        switch (status) {
            case 0:
                setStepIcon(tvStepCreated, R.drawable.underway);
                ivStatusStep.setImageResource(R.drawable.cancellation_of_order);
                ivStatusIcon.setImageResource(R.drawable.pay);
                ivStatusIcon.setVisibility(View.VISIBLE);
                ivStatusStep.setVisibility(View.VISIBLE);
                break;
            case 1:
                setStepIcon(tvStepCreated, R.drawable.done);
                setStepIcon(tvStepPaid, R.drawable.underway);
                ivCopyOrderSn.setVisibility(View.VISIBLE);
                tvPayTime.setVisibility(View.VISIBLE);
                tvPayTimeRow.setVisibility(View.VISIBLE);
                tvAddTime.setVisibility(View.VISIBLE);
                tvPayTypeRow.setVisibility(View.VISIBLE);
                tvPayMethod.setVisibility(View.VISIBLE);

                tvConfirmTimeLabel.setVisibility(View.GONE);
                tvConfirmTime.setVisibility(View.GONE);
                break;
            case 2:
                setStepIcon(tvStepCreated, R.drawable.done);
                setStepIcon(tvStepPaid, R.drawable.done);
                setStepIcon(tvStepShipped, R.drawable.underway);
                tvPayTimeRow.setVisibility(View.VISIBLE);
                tvPayTime.setVisibility(View.VISIBLE);
                tvAddTime.setVisibility(View.VISIBLE);
                ivCopyOrderSn.setVisibility(View.VISIBLE);
                tvPayTypeRow.setVisibility(View.VISIBLE);
                tvPayMethod.setVisibility(View.VISIBLE);
                tvConfirmTimeLabel.setVisibility(View.GONE);
                tvConfirmTime.setVisibility(View.GONE);
                break;
            case 3:
                setStepIcon(tvStepCreated, R.drawable.done);
                setStepIcon(tvStepPaid, R.drawable.done);
                setStepIcon(tvStepShipped, R.drawable.done);
                setStepIcon(tvStepReceived, R.drawable.underway);
                tvPayTimeRow.setVisibility(View.VISIBLE);
                ivCopyOrderSn.setVisibility(View.VISIBLE);
                tvAddTime.setVisibility(View.VISIBLE);
                tvPayTypeRow.setVisibility(View.VISIBLE);
                tvPayMethod.setVisibility(View.VISIBLE);
                tvConfirmTimeLabel.setVisibility(View.VISIBLE);
                tvConfirmTime.setVisibility(View.VISIBLE);
                tvPayTime.setVisibility(View.VISIBLE);

                break;
            case 4:
                setStepIcon(tvStepCreated, R.drawable.done);
                setStepIcon(tvStepPaid, R.drawable.done);
                setStepIcon(tvStepShipped, R.drawable.done);
                setStepIcon(tvStepReceived, R.drawable.done);
                setStepIcon(tvStepCompleted, R.drawable.underway);
                tvPayTimeRow.setVisibility(View.VISIBLE);
                ivCopyOrderSn.setVisibility(View.VISIBLE);
                tvAddTime.setVisibility(View.VISIBLE);
                tvPayTypeRow.setVisibility(View.VISIBLE);
                tvPayMethod.setVisibility(View.VISIBLE);
                tvConfirmTimeLabel.setVisibility(View.VISIBLE);
                tvConfirmTime.setVisibility(View.VISIBLE);
                tvPayTime.setVisibility(View.VISIBLE);
                // Reads the payStatus field, which bindOrderData sets before calling here; a
                // refunded order hides the timeline with INVISIBLE, which keeps its space in the
                // layout.
                if (payStatus == 4) {
                    llTimeline.setVisibility(View.INVISIBLE);
                } else {
                    llTimeline.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
     * from its minimum size before the icon is placed above the text.
     */
    private void setStepIcon(TextView textView, int imgResId) {
        Drawable drawableUnderway = getResources().getDrawable(imgResId);
        drawableUnderway.setBounds(0, 0, drawableUnderway.getMinimumWidth(), drawableUnderway.getMinimumHeight());
        textView.setCompoundDrawables(null, drawableUnderway, null, null);
    }
}
