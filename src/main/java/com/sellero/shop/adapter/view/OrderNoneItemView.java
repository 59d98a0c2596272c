/*
 * Renders one order in an order list and turns its status into the actions a buyer can take. bind
 * reads an OrderNoneBean, fills text and images, and maps pay_status and goods_status codes to a
 * status label and to which of the primary, secondary and pay buttons show. The click listeners
 * branch on the same captured codes, so labels and handlers stay in step only if both are changed
 * together. Remind, confirm-receipt and delete load lazy server models whose query reads the
 * orderSn field set by bind; the other actions open pages through HybridJumper.
 */
package com.sellero.shop.adapter.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.SupportActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.util2.DialogUtils;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.util2.ToastUtils;
import com.sellero.shop.xnkf.XnkfConfig;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.bean.NoPayOrderBean;
import com.sellero.shop.rpc.bean.OrderNoneBean;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.EViewGroup;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.NULL;

import static com.ixrilix.declex.Action.*;
import com.squareup.picasso.Picasso;

@EViewGroup(R.layout.view_item_order_none_layout)
public class OrderNoneItemView extends AutoLinearLayout implements ItemBinder<NoPayOrderBean> {
	/**
	 * Filled from the string resource named after the field and used as the progress dialog text
	 * for all three server actions.
	 */
	@StringRes
	String progressMessage;
	/**
	 * Toast text used when a server action's load fails.
	 */
	@StringRes
	String loadFailedMessage;
	@ViewById
	ImageView shopLogoImage;
	@ViewById
	TextView storeNameText;
	@ViewById
	TextView statusText;
	@ViewById
	ImageView goodsImage;
	@ViewById
	TextView goodsNameText;
	@ViewById
	TextView priceText;
	@ViewById
	TextView quantityText;
	@ViewById
	TextView discountText;
	@ViewById
	TextView moneyText;
	@ViewById
	TextView totalCountText;
	@ViewById
	Button primaryActionButton;
	@ViewById
	Button secondaryActionButton;
	@ViewById
	Button payButton;
	@ViewById
	TextView chatButton;
	/**
	 * Literal toast texts, held in fields instead of string resources.
	 */
	String deleteSuccessMessage = "订单删除成功";
	String remindedSellerMessage = "已提醒卖家";
	String noLogisticsMessage = "暂无物流信息";
	String remindSuccessMessage = "提醒商家成功！";

	/**
	 * Row index set through setPosition and forwarded as the pos parameter of the write-comment
	 * link; stays -1 if setPosition is never called.
	 */
	int position  = -1;

	/**
	 * One lazy server model per action. The {orderSn} placeholder refers to the orderSn field, so
	 * bind must run before remindSeller, confirmReceipt or deleteOrder. Only this receipt query
	 * adds the user's uid and ticket from PersonInfoHelper.
	 */
	@Model(async = true, lazy = true, orderBy = "orderReceipt", query = "uid={com.sellero.shop.service.PersonInfoHelper.getId()}&ticket={com.sellero.shop.service.PersonInfoHelper.getTicket()}&order_sn={orderSn}")
	@ServerModel
	NoDataModel_ receiptModel;

	@Model(async = true, lazy = true, orderBy = "orderDelete", query = "order_sn={orderSn}")
	@ServerModel
	NoDataModel_ deleteModel;
	@Model(async = true, lazy = true, orderBy = "orderRemind", query = "order_sn={orderSn}")
	@ServerModel
	NoDataModel_ remindModel;

	@ViewById
	TextView specText;
	@ViewById
	TextView refundText;

	@ViewById
	TextView freightText;
	@ViewById
	TextView remoteFeeText;
	@ViewById
	TextView orderSnText;

	/**
	 * Order number of the order bound most recently; each bind overwrites it, so a reused row acts
	 * on its latest order.
	 */
	String orderSn;
	public OrderNoneItemView(Context context) {
		super(context);
		this.setBackgroundColor(Color.WHITE);
		setOrientation(LinearLayout.VERTICAL);
	}

	@Override
	public void bind(final NoPayOrderBean model) {
		// Only OrderNoneBean is handled; any other NoPayOrderBean leaves the views and listeners
		// from the previous bind in place.
		if (model instanceof OrderNoneBean) {
			final OrderNoneBean orderBean = (OrderNoneBean) model;
			final String payStatus = orderBean.getPay_status();
			final String goodsStatus = orderBean.getGoods_status();
			final String commentId = orderBean.getComment_id();

			final String replyCommentId = orderBean.getReply_comment_id();
			orderSn = orderBean.getOrder_sn();
			final String order_type = orderBean.getOrder_type();
			storeNameText.setText(orderBean.getStore_name());

			Log.e("orderNoneBean====", payStatus + "=====" + goodsStatus);
			orderSnText.setText("订单编号：" + orderBean.getOrder_sn());

			// Trimming makes a spec made only of spaces count as empty, which clears the text.
			String specDesc = orderBean.getSpec_des().trim();
            if(!TextUtils.isEmpty(specDesc)){
                specText.setText("购买规格：" + specDesc);
            }else{
                specText.setText("");
            }

			String stags = orderBean.getStags();
			refundText.setVisibility(View.GONE);
			// The refund policy text depends on whether stags contains "3"; for example, "1,3"
			// picks the 7-day return text.
			if(!TextUtils.isEmpty(stags) && stags.contains("3")){
				refundText.setText("7天退换");
			} else {
				refundText.setText("不可退换");
			}



			// order_type "1" marks an order that needs no shipping, so no freight or remote fee is
			// shown. The status block below resets the primary button in most branches; for
			// example, order_type "1" with pay status "5" ends with that button hidden.
			if(!TextUtils.isEmpty(order_type)&& order_type.equals("1")){
				freightText.setText("无需物流");
				remoteFeeText.setVisibility(GONE);
				primaryActionButton.setVisibility(View.VISIBLE);
			} else {
				freightText.setText("（含运费" + orderBean.getFreight() + "元）");

				// 偏远地区运费
				double pywlPrice = orderBean.getPywlPrice();
				// The remote-area surcharge line appears only for a strictly positive fee: 8.0
				// shows it, 0.0 hides it.
				if(pywlPrice > 0.0){
					remoteFeeText.setVisibility(VISIBLE);
					remoteFeeText.setText("偏远地区加" + pywlPrice + "元");
				}else{
					remoteFeeText.setVisibility(GONE);
				}
				primaryActionButton.setVisibility(View.GONE);
			}

			// Codes are compared as strings. A pay status outside "0" to "5" matches no branch, so
			// the label and buttons keep what earlier lines or a previous bind set.
			if (payStatus.equals("0")) {
				statusText.setText("待付款");
				secondaryActionButton.setVisibility(View.GONE);
				primaryActionButton.setText("取消订单");
				primaryActionButton.setVisibility(View.VISIBLE);
				payButton.setVisibility(View.VISIBLE);


			} else if (payStatus.equals("1")) {
				// For paid orders, goods_status decides: "1" is shipped (tracking plus confirm
				// receipt), "2" is received, "3" is being packed with no actions, and anything
				// else is awaiting shipment with only a remind button.
				if (goodsStatus.equals("1")) {
					payButton.setVisibility(View.GONE);
					primaryActionButton.setVisibility(View.GONE);
					statusText.setText("卖家已发货");
					secondaryActionButton.setText("确认收货");

					primaryActionButton.setText("查看物流");
					primaryActionButton.setVisibility(View.VISIBLE);
					secondaryActionButton.setVisibility(View.VISIBLE);

				} else if (goodsStatus.equals("2")) {
					// An empty comment_id means no review yet, so the primary button offers the
					// first review. Once a review exists, an empty reply_comment_id still allows
					// one follow-up review.
					if(commentId.equals("")){
						payButton.setVisibility(View.GONE);
						secondaryActionButton.setVisibility(View.GONE);
						statusText.setText("已收货");
						primaryActionButton.setText("评价晒单");
						primaryActionButton.setVisibility(View.VISIBLE);
					} else {
						statusText.setText("交易成功");
						payButton.setVisibility(View.GONE);
						secondaryActionButton.setVisibility(View.GONE);
						if(TextUtils.isEmpty(replyCommentId)){
							primaryActionButton.setText("追评");
							primaryActionButton.setVisibility(View.VISIBLE);
						}else {
							// No further review is possible, so primaryActionButton is hidden.
							primaryActionButton.setVisibility(View.GONE);
							secondaryActionButton.setVisibility(View.GONE);
						}
					}
				} else if(goodsStatus.equals("3")){
					payButton.setVisibility(View.GONE);
					primaryActionButton.setVisibility(View.GONE);
					statusText.setText("卖家配货中");
					secondaryActionButton.setVisibility(View.GONE);
				} else {
					statusText.setText("待发货");
					secondaryActionButton.setText("提醒发货");
					payButton.setVisibility(View.GONE);
					primaryActionButton.setVisibility(View.GONE);
					secondaryActionButton.setVisibility(View.VISIBLE);
				}
			} else if (payStatus.equals("2")) {
				statusText.setText("退款中");
				primaryActionButton.setVisibility(View.GONE);
				payButton.setVisibility(View.GONE);
				secondaryActionButton.setVisibility(View.VISIBLE);
				secondaryActionButton.setText("查看详情");

			} else if (payStatus.equals("3")) {
				// Codes "2" and "3" render the same way: a refund label and a details button
				// handled by openRefundPage.
				statusText.setText("退款中");
				primaryActionButton.setVisibility(View.GONE);
				payButton.setVisibility(View.GONE);
				secondaryActionButton.setVisibility(View.VISIBLE);
				secondaryActionButton.setText("查看详情");
			} else if (payStatus.equals("4")) {
				statusText.setText("已退款");
				payButton.setVisibility(View.GONE);
				primaryActionButton.setVisibility(View.GONE);
				secondaryActionButton.setVisibility(View.VISIBLE);
				secondaryActionButton.setText("查看详情");
			} else if (payStatus.equals("5")) {
				statusText.setText("已完成");
				secondaryActionButton.setVisibility(View.GONE);
				primaryActionButton.setVisibility(View.GONE);
				payButton.setVisibility(View.GONE);
			}

			// An empty logo URL skips the request and shows the placeholder directly.
			if (!TextUtils.isEmpty(orderBean.getShop_logo())) {
				Picasso.with(getContext())
						.load(orderBean.getShop_logo())
						.placeholder(R.mipmap.bg_img_default)
						.fit()
						.into(shopLogoImage);
			} else {
				// Cancelling any pending request for this reused ImageView stops an earlier load
				// from replacing the placeholder later.
				Picasso.with(getContext()).cancelRequest(shopLogoImage);
				shopLogoImage.setImageResource(R.mipmap.bg_img_default);
			}

			if (!TextUtils.isEmpty(orderBean.getImg())) {
				Picasso.with(getContext())
						.load(orderBean.getImg())
						.placeholder(R.mipmap.bg_img_default)
						.fit()
						.into(goodsImage);
			} else {
				Picasso.with(getContext()).cancelRequest(goodsImage);
				goodsImage.setImageResource(R.mipmap.bg_img_default);
			}

			goodsNameText.setText(orderBean.getGoods_name());
			priceText.setText("¥ " + orderBean.getPrice());
			quantityText.setText("x " + orderBean.getQuantity());
			// The discount line shows only for a positive coupon amount.
			if(orderBean.getYhqPrice() > 0.0){
				discountText.setVisibility(VISIBLE);
				discountText.setText("优惠金额 ¥" + orderBean.getYhqPrice());
			}else{
				discountText.setVisibility(GONE);
			}

			moneyText.setText("¥ " + orderBean.getMoney());
			totalCountText.setText("共" + orderBean.getQuantity() + "件商品");

			chatButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The visitor avatar comes from AppGlobals.currentUser. The context is cast to
					// SupportActivity for the permission request, so the row must sit in such an
					// activity.
					ChatParamsBody itemparam = new ChatParamsBody();
					itemparam.headurl = AppGlobals.currentUser.getHeadimgurl(); // 访客头像的URL地址
					itemparam.itemparams.clicktoshow_type = 1;
					itemparam.clickurltoshow_type = 1;

					Ntalker.getExtendInstance().ntalkerSystem()
							.requestPermissions((SupportActivity) getContext(),
									XnkfConfig.ChatPermissions.permissions);

					int ret = Ntalker.getBaseInstance().startChat(getContext(),
							"your_setting_id",
							"示例商店客服",
							itemparam);

					// A return of 0 counts as success. Only then are the chat SDK's extension
					// entries reset to the built-in picture, camera and video entries and the
					// link-click handler installed.
					if (ret == 0) {
						Ntalker.getExtendInstance().settings()
								.setHeadIconCircle(getContext(), true);
						Ntalker.getExtendInstance().extensionArea()
								.removeAll();
						// 添加sdk自带的拍照、相册和视频入口
						Ntalker.getExtendInstance().extensionArea()
								.addPlusFunction(
										EPlusFunctionType.DEFAULT_PICTRUE);

						Ntalker.getExtendInstance().extensionArea()
								.addPlusFunction(
										EPlusFunctionType.DEFAULT_CAMERA);

						Ntalker.getExtendInstance().extensionArea()
								.addPlusFunction(
										EPlusFunctionType.DEFAULT_VIDEO);

						// 处理聊天消息中的链接、电话和邮箱点击
						OnMsgUrlClickListener listener = new OnMsgUrlClickListener() {
							@Override
							public void onClickUrlorEmailorNumber(int type, String info) {
								Intent intent = null;
								switch (type) {
									case 1: {
										intent = new Intent();
										intent.setAction("android.intent.action.VIEW");
										Uri content_url = (info.contains("http://") || info.contains("https://")) ? Uri.parse(info) : Uri.parse("http://" + info);
										intent.setData(content_url);
										getContext().startActivity(intent);
										break;
									}

									case 3: {
										intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info));
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										getContext().startActivity(intent);
										break;
									}

									default: {
										Uri emailUri = Uri.parse("mailto:" + info);
										intent = new Intent(Intent.ACTION_SENDTO, emailUri);
										intent.putExtra(Intent.EXTRA_SUBJECT, "示例商店");
										intent.putExtra(Intent.EXTRA_TEXT, "投诉建议");
										getContext().startActivity(Intent.createChooser(intent, "请选择邮件类应用"));

										break;
									}
								}
							}
						};

						Ntalker.getExtendInstance().message()
								.setOnMsgUrlClickListener(listener);

						Log.e("startChat", "打开聊窗成功");

					} else {
						Log.e("startChat", "打开聊窗失败，错误码:" + ret);
					}
				}
			});

			// Secondary button actions follow the labels bind chose: for paid orders, confirm
			// receipt after a dialog when shipped, review when received, and remind when awaiting
			// shipment; refund details for pay codes "2" to "4". Goods status "3" and pay status
			// "5" do nothing, matching their hidden button.
			secondaryActionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 待付款时按钮是删除订单
					if (payStatus.equals("0")) {
						deleteOrder();
					} else if (payStatus.equals("1")) {

						if(goodsStatus.equals("3")){
						} else {
							if (goodsStatus.equals("1")) {
								// Receipt is confirmed only after the user accepts the dialog.
								DialogUtils.showConfirmDialog(getContext(), "确定已收到商品？", new DialogUtils.ConfirmListener() {
									@Override
									public void onConfirm(DialogInterface dialog, int which) {
										confirmReceipt(secondaryActionButton);
									}
								});
							} else if(goodsStatus.equals("2")){
								// 已收货
								if(commentId.equals("")){
									openWriteCommentPage(orderBean);
								} else {
									// 追评跳转到评价页面
									if(TextUtils.isEmpty(replyCommentId)){
										openWriteCommentPage(orderBean);
									}
								}
							} else {
								remindSeller(secondaryActionButton);
							}
						}
					} else if (payStatus.equals("2")){
						openRefundPage(orderBean);
					} else if (payStatus.equals("3")){
						openRefundPage(orderBean);
					} else if (payStatus.equals("4")){
						openRefundPage(orderBean);

					}else if (payStatus.equals("5")){
					}
				}
			});

			// For paid orders, the primary button opens tracking when shipped and the review page
			// when received; for unpaid orders it deletes the order, matching the label set in
			// bind.
			primaryActionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (payStatus.equals("1")) {
						if(goodsStatus.equals("3")){
						} else {
							if (goodsStatus.equals("1")) {
								String deliver_no = orderBean.getDeliver_no();
								String deliver_name = orderBean.getDeliver_name();
								// A tracking number that is empty or the literal text "null"
								// counts as missing, so a toast is shown instead of opening
								// EmsStateActivity.
								if(TextUtils.equals(deliver_no,"null")||TextUtils.isEmpty(deliver_no)){
									ToastUtils.showShort(getContext(),noLogisticsMessage);
								}else {
									Intent intent = new Intent(getContext(), EmsStateActivity.class);
									intent.putExtra("deliver_no",deliver_no);
									intent.putExtra("deliver_name", deliver_name);

									getContext().startActivity(intent);
								}
							} else if(goodsStatus.equals("2")) {
								// 已收货
								if(commentId.equals("")){
									openWriteCommentPage(orderBean);
								} else {
									// 追评跳转到评价页面
									if(TextUtils.isEmpty(replyCommentId)){
										openWriteCommentPage(orderBean);
									}
								}
							}
						}
					} else if (payStatus.equals("3")) {
					} else if (payStatus.equals("0")) {
						deleteOrder();
					} else if (payStatus.equals("5")) {
					} else if (payStatus.equals("2")) {
					} else if (payStatus.equals("4")) {
					}
				}
			});


			// A tap on the row itself opens the order detail page for this order number.
			this.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					OpenActivityModel params = new OpenActivityModel(
							"bwsc://order_detail?orderSn=" + orderBean.getOrder_sn());
					HybridJumper.openActivity(getContext(), params);
				}
			});

			payButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The pay link carries the order number and the displayed money total as the
					// amount.
					OpenActivityModel params = new OpenActivityModel(
							"bwsc://pay_order?order_sn=" + orderBean.getOrder_sn()
									+ "&pay_amount=" + orderBean.getMoney()
									+ "&type=type_pay_normal");
					HybridJumper.openActivity(getContext(), params);
				}
			});
		}
	}

	private void openRefundPage(OrderNoneBean orderBean) {
		// The refund page is keyed by event_id, not by order number.
		String url = "http://shop.example/src/refund_info.html?event_id=" + orderBean.getEvent_id() + "&devicetype=Android";
		OpenUrlModel params = new OpenUrlModel("申请退款", url, "hybrid_type_sqtk");
		HybridJumper.openUrl(getContext(),params );
	}

	private void openWriteCommentPage(OrderNoneBean orderBean){
		// The image URL and goods name are percent-encoded because they can contain characters
		// that would split the query; the other values are appended as they are.
		OpenActivityModel params = new OpenActivityModel("bwsc://write_comment?title=发表评价&img_url="
				+ Uri.encode(orderBean.getImg()) +
				"&name=" + Uri.encode(orderBean.getGoods_name()) +
				"&order_sn=" + orderBean.getOrder_sn() +
				"&replycomment_id=" + orderBean.getReply_comment_id() +
				"&comment_id=" + orderBean.getComment_id() +
				"&g_id=" + orderBean.getG_id() +
				"&pos=" + position +
				"&activityType=1"
		);
		HybridJumper.openActivity(getContext(), params);
		Log.e("====",orderBean.getComment_id());
	}

	/**
	 * All three server actions follow one pattern: show a progress dialog, load the model, cancel
	 * the dialog, then treat code 1 as success and otherwise toast the server's msg.
	 */
	void remindSeller(Button button) {
		Dialog dialog = $ProgressDialog()
				.message(progressMessage)
				.dialog();

		$LoadModel(remindModel);
		// If the load fails, the dialog is cancelled and the load-failed text is toasted.
		if (LoadModel.Failed) {
			dialog.cancel();
			$Toast(loadFailedMessage);
		}
		dialog.cancel();

		Log.e("orderRemindModel", remindModel.getCode() + "");
		if (remindModel.getCode() == 1) {
			$Toast(remindSuccessMessage);
		}else {
			$Toast(remindModel.getMsg());
		}
	}





	void confirmReceipt(Button button) {
		Dialog dialog = $ProgressDialog()
				.message(progressMessage)
				.dialog();

		$LoadModel(receiptModel);
		if (LoadModel.Failed) {
			dialog.cancel();
			$Toast(loadFailedMessage);
		}
		dialog.cancel();

		if (receiptModel.getCode() == 1) {
			// On success, receipt posts the "tag_delete_refresh" event for its subscribers and
			// shows no toast.
			EventBus.getDefault().post("tag_delete_refresh", new Object[]{new NULL()});
		}else {
			$Toast(receiptModel.getMsg());
		}
	}

	void deleteOrder() {
		Dialog dialog = $ProgressDialog()
				.message(progressMessage)
				.dialog();

		$LoadModel(deleteModel);
		if (LoadModel.Failed) {
			dialog.cancel();
			$Toast(loadFailedMessage);
		}
		dialog.cancel();
		// On success, delete shows a toast and posts the same refresh event as confirmReceipt.
		if (deleteModel.getCode() == 1) {
			$Toast(deleteSuccessMessage);
			EventBus.getDefault().post("tag_delete_refresh", new Object[]{new NULL()});

		} else {
			$Toast(deleteModel.getMsg());
		}

	}

	/**
	 * Sets the value sent as pos when the write-comment page is opened; if this is never called,
	 * pos is -1.
	 */
	public void setPosition(int position) {
		this.position = position;
	}
}
