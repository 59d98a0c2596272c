/*
 * Shows an order's payment page and sends the payment through one of two paths. It reads the order
 * serial and amount from fragment arguments, fetches account balances over HTTP, and shows the
 * channels the server lists as radio buttons. When the user taps pay, a balance or gold-points
 * choice goes through a password dialog and a form POST. Any other choice sends a charge request
 * picked by payMode. Replies from the network thread reach the UI through messageHandler.
 * Third-party outcomes come back through onActivityResult and onFragmentResult. The shared fields
 * paymentType, payMode, payMethodState and selectedPayType carry the user's choice from the radio
 * listeners to the pay click.
 */
package com.sellero.shop.fragment.pay;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.xiaoneng.uiapi.Ntalker;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.CouponDialog_;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.fragment.chatui.PasswordDialog;
import com.sellero.shop.fragment.codepay.CodePayResultFragment;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.fragment.main.MainTabFragment_;
import com.sellero.shop.fragment.main.MainTabFragment;
import com.sellero.shop.fragment.order.OrderMainFragment;
import com.sellero.shop.fragment.order.OrderMainFragment_;
import com.sellero.shop.fragment.pay.view.PayResultHeaderView_;
import com.sellero.shop.util2.DialogUtils;
import com.sellero.shop.util2.HttpClient;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.rpc.CouponModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.PayCodeModel_;
import com.sellero.shop.rpc.PayOrderByCodeModel_;
import com.sellero.shop.rpc.PayOrderModel_;
import com.sellero.shop.rpc.bean.CouponBean;
import com.sellero.shop.rpc.bean.PayCodeBean;
import com.sellero.shop.view.expansionpanel.ExpansionLayout;
import com.commit451.adapterlayout.AdapterLinearLayout;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.zhy.autolayout.AutoLinearLayout;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

@Router("pay_order")
@EFragment(R.layout.fragment_order_pay_layout)
public class PayOrderFragment2 extends BaseFragment {
	//正常支付
	public final static String TYPE_PAY_NORMAL = "type_pay_normal";
	//翼要买支付
	public final static String TYPE_PAY_YYMG = "type_pay_yymg";
	//扫码付支付
	public final static String TYPE_PAY_CODE = "type_pay_code";
	public final static String TYPE_BWZF = "type_bwzf";

	/**
	 * Event tag handled by getFinishData: posting an event with this tag makes the page run
	 * handleBackPressed.
	 */
	public final static String TAG_FINISH = "tag_finish";

	/**
	 * Injected from the string resource of the same name and used as the text of every progress
	 * dialog on this page.
	 */
	@StringRes
	String progressMessage;

	@StringRes
	String toastErrorMessage;

	/**
	 * Server model whose request is chosen by orderBy. payByYymg replaces it with a new instance
	 * before each PutModel, so each attempt starts from empty fields.
	 */
	@Model(async = true, orderBy = "yymgOrderPay")
	@ServerModel
	PayOrderModel_ yymgPayOrderModel;

	@Model(async = true, orderBy = "payOrderByCode")
	@ServerModel
	PayOrderByCodeModel_ payOrderByCodeModel;

	@Model(async = true, orderBy = "orderPay")
	@ServerModel
	PayOrderModel_ normalPayOrderModel;


	/**
	 * Lazy, so it is fetched only when claimCoupons calls $LoadModel after a successful charge.
	 */
	@Model(lazy = true, async = true, orderBy = "getCouponFirst", query = "order_sn={order_sn}")
	@ServerModel
	CouponModel_ couponModel;

	/**
	 * Replaced by a new instance in claimCoupon for each coupon the user confirms.
	 */
	@Model(lazy = true, async = true, orderBy = "getCoupon")
	@ServerModel
	NoDataModel_ couponResultModel;

	/**
	 * Loaded once by loadPayOptions. Its list of codes decides which channel radios become
	 * visible.
	 */
	@Model(lazy = true, async = true, orderBy = "payCode")
	@ServerModel
	PayCodeModel_ payCodeModel2;

	/**
	 * Built in initPayPage. The toolbar listener and onBackPressedSupport call methods on it, so
	 * both rely on initPayPage having reached that point.
	 */
	AlertDialog exitConfirmDialog;

	/**
	 * Channel code sent as payment_type. It is set by the first channel loadPayOptions finds and
	 * by the visible-radio check handlers. The values "kqPay", "yeepay" and "redSc" change how a
	 * successful charge is opened.
	 */
	String paymentType;
	//余额支付
	String balanceCash;
	//金积分
	String lurpakPoints;

	/**
	 * Silver-points amount from the account reply. It is only shown, never sent.
	 */
	String backMoney;

	/**
	 * "1" for platform balance, "2" for gold points. It is sent as pay_type to the ErpPay request
	 * and is only read while payMethodState is 0.
	 */
	String selectedPayType;

	private ProgressDialog progressDialog;

	/**
	 * Shown once the password is entered, and dismissed by the what 1 handler case or by the
	 * failure callback.
	 */
	private Dialog loadingDialog;

	// 输入参数
	@FragmentArg
	String orderSn;
	/**
	 * Amount as decimal text. It is shown as-is and parsed into orderAmountValue.
	 */
	@FragmentArg
	String orderAmount;
	/**
	 * One of the TYPE_PAY_* constants. An empty value becomes TYPE_PAY_NORMAL in initPayPage, and
	 * checking the first two channel radios resets it to normal.
	 */
	@FragmentArg
	String payMode;
	/**
	 * Sent only by payByCode.
	 */
	@FragmentArg
	String orderId;

	@ViewById
	Toolbar toolbar;
	@ViewById
	TextView totalMoneyView;
	@ViewById
	TextView orderNumberView;
	@ViewById
	TextView payMoneyView;

	@ViewById
	AutoLinearLayout thirdPayLayout;
	@ViewById
	RadioButton aliPayRadio;
	@ViewById
	RadioButton weChatPayRadio;
	@ViewById
	RadioButton kqPayRadio;
	@ViewById
	RadioButton pointPayRadio;
	@ViewById
	RadioButton balanceRadio;
	@ViewById
	RadioButton pointsRadio;
	@ViewById
	TextView preferentialView;
	@ViewById
	TextView yjsView;
	@ViewById
	TextView silverIntegralView;

	@ViewById
	AdapterLinearLayout preferentialListLayout;

	@ViewById
	ExpansionLayout expansionContent;

	/**
	 * 0 routes the pay click to the balance/points password flow, 1 to a charge request. Only the
	 * two balance radios set 0.
	 */
	int payMethodState = 1;

	/**
	 * While true, back presses no longer open the exit dialog. It becomes true only after a
	 * successful charge result.
	 */
	boolean isPaying = false;

	/**
	 * Set only when a kqPay charge opens an external browser. registerEventBus then sends the user
	 * to the user tab.
	 */
	boolean awaitingThirdPartyResult = false;

	/**
	 * Parsed copy of orderAmount, passed to PayResultHeaderView_.saveOrderInfo on each failure
	 * path.
	 */
	double orderAmountValue = .0d;


	/**
	 * A Handler built with no Looper argument is bound to the thread that constructs the fragment.
	 * OkHttp callbacks send messages here so views are only touched on that thread.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 0 carries the account-balance JSON; what 1 carries the ErpPay reply.
			switch (msg.what) {
				case 0:
					try {
						String result = msg.obj.toString();
						JSONObject json = new JSONObject(result);
						// The values are kept as strings because the pay click compares them to
						// exact text. A missing key throws a JSONException, which is caught and
						// leaves the labels unchanged.
						balanceCash = json.getString("cash");
						lurpakPoints = json.getString("lurpak");
						backMoney = json.getString("backmoney");
						Log.e("kkkkkkkkkkkkk", balanceCash + "====" + lurpakPoints);
						balanceRadio.setText("平台余额支付（当前余额"+ balanceCash + ")");
						pointsRadio.setText("金积分支付（当前余额" + lurpakPoints + ")");
						yjsView.setText(backMoney + "银积分");
						silverIntegralView.setText(backMoney + "银积分");
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// code "0" shows the server msg and the failure screen; code "1" shows the success
				// screen. Any other code only dismisses the loading dialog and runs
				// handleBackPressed.
				case 1:
					try {
						DialogUtils.dismissDialog(loadingDialog);
						String result = msg.obj.toString();
						JSONObject json = new JSONObject(result);
						String code = json.getString("code");
						Log.e("kkkkkkkkkkkkk", code + "====");
						handleBackPressed();
						if (code.equals("0")) {
							String msgStr = json.getString("msg");
							Toast.makeText(getActivity(), msgStr, Toast.LENGTH_LONG).show();
							PayResultHeaderView_.saveOrderInfo(orderSn, orderAmountValue);
							start(PayResultFragment_.builder()
									.title("支付失败")
									.result("result")
									.orderNo(orderSn)
									.create());
						} else if (code.equals("1")) {
							startWithPop(PayResultFragment_.builder().title("支付成功").result("success").orderNo(orderSn)
									.create());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
		}
	};

	@AfterViews
	void initPayPage() {
		// @AfterViews runs after view injection, so every @ViewById field is set by now.
		try {
			//查询账户余额
			HttpClient.get("https://preapi.shop.example/pay/Account?" + "uid=" + AppGlobals.currentUser.getUid()
					+ "&order_sn=" + orderSn, new Callback() {

				@Override
				public void onFailure(Call call, IOException e) {
					Log.e("kkkkkkk=====", e.toString());
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// Runs on OkHttp's worker thread, so the raw body is handed to messageHandler
					// instead of being parsed into views here.
					String result = response.body().string();
					Message msg = new Message();
					msg.what = 0;
					msg.obj = result;
					messageHandler.sendMessage(msg);
				}
			});

			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// payMode is read at click time, after the empty-value default below has run.
					// In code-pay mode the arrow goes to the index tab with request code 2 instead
					// of asking for confirmation.
					if (payMode.equals(TYPE_PAY_CODE)) {
						startForResult(MainTabFragment_.builder()
								.positionTag(MainTabFragment.TabType.INDEX.getName())
								.build(), 2);
					} else {
						exitConfirmDialog.show();
					}
				}
			});

			toolbar.setTitle("支付订单");
			toolbar.setBackgroundColor(Color.WHITE);
			if (TextUtils.isEmpty(payMode)) {
				payMode = TYPE_PAY_NORMAL;
			}
			//订单金额
			totalMoneyView.setText("￥" + orderAmount);
			// A non-numeric orderAmount throws here. The surrounding catch then skips the rest of
			// this method, including the exit dialog and the pay-button listener.
			orderAmountValue = Double.parseDouble(orderAmount);
			//订单单号
			orderNumberView.setText(orderSn);

			exitConfirmDialog = new AlertDialog.Builder(getContext())
					.setTitle("确认要离开收银台？")
					.setMessage("您的订单在23小时59分钟内未支付将被取消,请尽快完成支付。")
					.setPositiveButton("确认离开", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// If the user came from the order list, it opens the order list at
							// index 1 for result code 2; otherwise it replaces this page with that
							// list.
							if (getPreFragment() instanceof OrderMainFragment) {
								startForResult(OrderMainFragment_.newBuilder()
										.withIndex(1)
										.build(), 2);
							} else {
								startWithPop(OrderMainFragment_.newBuilder()
										.withIndex(1)
										.build());
							}
						}
					})
					.setNegativeButton("继续支付", null)
					.create();

			// Runs before the balance listeners are attached, so the default channel chosen there
			// never switches payMethodState to 0.
			loadPayOptions();

			//余额支付
			balanceRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
					if (isChecked) {
						payMethodState = 0;
						selectedPayType = "1";
					}
				}
			});

			//金积分支付
			pointsRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
					if (isChecked) {
						payMethodState = 0;
						selectedPayType = "2";
					}
				}
			});

			payMoneyView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The zero check is an exact string match: "0.00" for cash and "0.0000" for
					// points. For example, a cash value of "0" or "0.0" does not match and goes on
					// to the password dialog.
					if (payMethodState == 0) {
						if ("0.00".equals(balanceCash) && selectedPayType.equals("1")) {
							Toast.makeText(getActivity(), "平台余额不足，请选择其他支付方式", Toast.LENGTH_LONG).show();
						} else if ("0.0000".equals(lurpakPoints) && selectedPayType.equals("2")) {
							Toast.makeText(getActivity(), "金积分余额不足，请选择其他支付方式", Toast.LENGTH_LONG).show();
						} else {
							showSafePayDialog(selectedPayType, orderAmount);
						}
					} else {
						// payMode picks the request; any other value, such as TYPE_BWZF, makes the
						// tap do nothing.
						if (payMode.equals(TYPE_PAY_NORMAL)) {
							payNormal();
						} else if (payMode.equals(TYPE_PAY_YYMG)) {
							payByYymg();
						} else if (payMode.equals(TYPE_PAY_CODE)) {
							payByCode();
						}
					}
				}
			});
		} catch (Exception e) {

		}
	}

	//余额支付流程
	public void showSafePayDialog(final String payType, String cash) {
		// payType "1" or "2" picks the dialog title, and cash is shown as the amount. Once the
		// password is complete, it is posted as the form field safe_psw to ErpPay with the uid,
		// order serial and pay type, and the reply goes to messageHandler as what 1.
		try {
			final PasswordDialog passwordDialog = new PasswordDialog(getActivity());
			// The close button is looked up before show so a click listener can be attached to it.
			ImageView dialogClose = (ImageView)passwordDialog.findViewById(R.id.dialog_close);
			if (payType.equals("1")) {
				passwordDialog.setMessage("平台余额支付");
			} else if (payType.equals("2")) {
				passwordDialog.setMessage("金积分支付");
			}
			passwordDialog.setAmount(cash);
			passwordDialog.setListener(new PasswordDialog.OnPasswordCompleteListener() {
				@Override
				public void onComplete(String password) {
					passwordDialog.dismiss();
					loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "加载中...");
					String url = "https://preapi.shop.example/Pay/ErpPay?" + "uid=" + AppGlobals.currentUser.getUid()
							+ "&order_sn=" + orderSn + "&pay_type=" + payType;
					// 日志中不输出支付密码
					Log.e("kkkkkkkkkkkkk", url);
					HttpClient.post(url, new FormBody.Builder().add("safe_psw", password).build(), new Callback() {
						@Override
						public void onFailure(Call call, IOException e) {
							Log.e("kkkkkkk=====", e.toString());
							// 回调在网络线程，界面操作交给主线程
							messageHandler.post(new Runnable() {
								@Override
								public void run() {
									DialogUtils.dismissDialog(loadingDialog);
									handleBackPressed();
									PayResultHeaderView_.saveOrderInfo(orderSn, orderAmountValue);
									start(PayResultFragment_.builder()
											.title("支付失败")
											.result("result")
											.orderNo(orderSn)
											.create());
								}
							});
						}

						@Override
						public void onResponse(Call call, Response response) throws IOException {
							String result = response.body().string();
							Log.e("kkkkkkkkkkkkk", result);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = result;
							messageHandler.sendMessage(msg);

						}
					});
					// The radios are reset right after the request is queued. Checking the
					// third-party radio calls onWxChecked, which sets paymentType to "ping_wx"
					// only if that radio is visible.
					pointsRadio.setChecked(false);
					balanceRadio.setChecked(false);
					aliPayRadio.setChecked(false);
					weChatPayRadio.setChecked(true);
				}
			});

			// Closing the password dialog is treated as a failed payment: the page shows the
			// failure screen and resets the radios the same way as a completed entry.
			dialogClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					passwordDialog.dismiss();
					handleBackPressed();
					PayResultHeaderView_.saveOrderInfo(orderSn, orderAmountValue);
					start(PayResultFragment_.builder()
							.title("支付失败")
							.result("result")
							.orderNo(orderSn)
							.create());
					pointsRadio.setChecked(false);
					balanceRadio.setChecked(false);
					aliPayRadio.setChecked(false);
					weChatPayRadio.setChecked(true);
				}
			});
			passwordDialog.clearPassword();

			passwordDialog.show();
			// Reset as soon as the dialog opens, so the next pay tap takes the charge path unless
			// a balance radio changes to checked again.
			payMethodState = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void registerEventBus() {
		super.registerEventBus();
		if (awaitingThirdPartyResult) {
			startForResult(MainTabFragment_.builder()
					.positionTag(MainTabFragment.TabType.USER.getName())
					.build(), 2);
		}
	}

	@CheckedChange
	void onAlipayChecked(boolean isChecked) {
		// 使用支付宝
		if (isChecked && aliPayRadio.getVisibility() == View.VISIBLE) {
			paymentType = "alipay";
			payMode = TYPE_PAY_NORMAL;
			payMethodState = 1;
		}
	}

	@CheckedChange
	void onWxChecked(boolean isChecked) {
		// 使用微信支付
		if (isChecked && weChatPayRadio.getVisibility() == View.VISIBLE) {
			paymentType = "ping_wx";
			payMode = TYPE_PAY_NORMAL;
			payMethodState = 1;
		}
	}

	@CheckedChange
	void onKqChecked(boolean isChecked) {
		// Unlike the first two channel handlers, this one and onRedScChecked leave payMode and
		// payMethodState unchanged.
		if (isChecked && kqPayRadio.getVisibility() == View.VISIBLE) {
			paymentType = "kqPay";
		}
	}

	@CheckedChange
	void onRedScChecked(boolean isChecked) {
		if (isChecked && pointPayRadio.getVisibility() == View.VISIBLE) {
			paymentType = "redSc";
		}
	}

	/**
	 * Swaps the third-party group for the two balance radios. It does not check either radio, so
	 * payMethodState stays as it was until one is checked.
	 */
	@Click
	void showPayOptions() {
		thirdPayLayout.setVisibility(View.GONE);
		balanceRadio.setVisibility(View.VISIBLE);
		pointsRadio.setVisibility(View.VISIBLE);
	}

	@Subscriber(tag = TAG_FINISH)
	void getFinishData() {
		handleBackPressed();
	}

	/**
	 * Always returns true, so this page handles every back press. Code-pay mode goes to the index
	 * tab; otherwise the exit dialog toggles, unless a successful payment has set isPaying.
	 */
	@Override
	public boolean onBackPressedSupport() {
		if (payMode.equals(TYPE_PAY_CODE)) {
			startForResult(MainTabFragment_.builder()
					.positionTag(MainTabFragment.TabType.INDEX.getName())
					.build(), 2);
		} else if (!isPaying) {
			if (exitConfirmDialog.isShowing()) {
				exitConfirmDialog.dismiss();
			} else {
				exitConfirmDialog.show();
			}
		}
		return true;
	}


	/**
	 * Creates a fresh request each call with the order id, serial and channel. On code 1 it opens
	 * the charge: kqPay in the system browser, yeepay and redSc in a hybrid page, and anything
	 * else through Pingpp. On any other code it toasts the server message.
	 */
	void payByCode() {
		payOrderByCodeModel = new PayOrderByCodeModel_();
		payOrderByCodeModel.setOrder_id(orderId);
		payOrderByCodeModel.setOrder_sn(orderSn);
		payOrderByCodeModel.setPayment_type(paymentType);
		Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
		Action.$PutModel(payOrderByCodeModel);
		if (Action.PutModel.Failed) {
			dialog.dismiss();
			Action.$Toast(toastErrorMessage);
		}
		dialog.dismiss();
		if (payOrderByCodeModel.getCode() == 1) {
			if (paymentType.equals("kqPay")) {
				String bankVcUrl = payOrderByCodeModel.getCharge().getThirdUrl();
				if (!TextUtils.isEmpty(bankVcUrl)) {
					awaitingThirdPartyResult = true;
					Intent intent = new Intent();
					// ACTION_VIEW with an http(s) Uri hands the bank page to a browser app outside
					// this fragment.
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(bankVcUrl);
					intent.setData(content_url);
					startActivity(intent);
				}
			} else if (paymentType.equals("yeepay")) {
				String thirdUrl = payOrderByCodeModel.getCharge().getThirdUrl();
				if (!TextUtils.isEmpty(thirdUrl)) {
					HybridJumper.openUrl(this, new OpenUrlModel("订单支付", thirdUrl));
				}
			} else if (paymentType.equals("redSc")) {
				String thirdUrl = payOrderByCodeModel.getCharge().getThirdUrl();
				if (!TextUtils.isEmpty(thirdUrl)) {
					// Request code 64 is the one onFragmentResult waits for.
					HybridJumper.openUrl(this, new OpenUrlModel("订单支付", thirdUrl), 64);
				}
			} else {
				// The charge object is serialized to JSON for Pingpp.createPayment. Its outcome
				// arrives in onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
				Pingpp.createPayment(this, new Gson().toJson(payOrderByCodeModel.getCharge()));
			}
		} else {
			Action.$Toast(payOrderByCodeModel.getMsg());
		}
	}

	/**
	 * Same flow as payByCode, without the order id, reading the charge from getData.
	 */
	void payByYymg() {
		yymgPayOrderModel = new PayOrderModel_();
		yymgPayOrderModel.setOrder_sn(orderSn);
		yymgPayOrderModel.setPayment_type(paymentType);
		Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
		Action.$PutModel(yymgPayOrderModel);
		if (Action.PutModel.Failed) {
			dialog.dismiss();
			Action.$Toast(toastErrorMessage);
		}
		dialog.dismiss();
		if (yymgPayOrderModel.getCode() == 1) {
			if (paymentType.equals("kqPay")) {
				String bankVcUrl = yymgPayOrderModel.getData().getThirdUrl();
				if (!TextUtils.isEmpty(bankVcUrl)) {
					awaitingThirdPartyResult = true;
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(bankVcUrl);
					intent.setData(content_url);
					startActivity(intent);
				}
			} else if (paymentType.equals("yeepay")) {
				String thirdUrl = yymgPayOrderModel.getData().getThirdUrl();
				if (!TextUtils.isEmpty(thirdUrl)) {
					HybridJumper.openUrl(this, new OpenUrlModel("订单支付", thirdUrl));
				}
			} else if (paymentType.equals("redSc")) {
				String thirdUrl = yymgPayOrderModel.getData().getThirdUrl();
				if (!TextUtils.isEmpty(thirdUrl)) {
					HybridJumper.openUrl(this, new OpenUrlModel("订单支付", thirdUrl), 64);
				}
			} else {
				Pingpp.createPayment(this, new Gson().toJson(yymgPayOrderModel.getData()));
			}
		} else {
			Action.$Toast(yymgPayOrderModel.getMsg());
		}
	}

	/**
	 * Same flow as payByYymg, used in the default TYPE_PAY_NORMAL mode.
	 */
	void payNormal() {
		normalPayOrderModel = new PayOrderModel_();
		normalPayOrderModel.setOrder_sn(orderSn);
		normalPayOrderModel.setPayment_type(paymentType);
		Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
		Action.$PutModel(normalPayOrderModel);
		if (Action.PutModel.Failed) {
			dialog.dismiss();
			Action.$Toast(toastErrorMessage);
		}
		dialog.dismiss();
		if (normalPayOrderModel.getCode() == 1) {
			if (paymentType.equals("kqPay")) {
				String bankVcUrl = normalPayOrderModel.getData().getThirdUrl();
				if (!TextUtils.isEmpty(bankVcUrl)) {
					awaitingThirdPartyResult = true;
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(bankVcUrl);
					intent.setData(content_url);
					startActivity(intent);
				}
			} else if (paymentType.equals("yeepay")) {
				String thirdUrl = normalPayOrderModel.getData().getThirdUrl();
				if (!TextUtils.isEmpty(thirdUrl)) {
					HybridJumper.openUrl(this, new OpenUrlModel("订单支付", thirdUrl));
				}
			} else if (paymentType.equals("redSc")) {
				String thirdUrl = normalPayOrderModel.getData().getThirdUrl();
				if (!TextUtils.isEmpty(thirdUrl)) {
					HybridJumper.openUrl(this, new OpenUrlModel("订单支付", thirdUrl), 64);
				}
			} else {
				Pingpp.createPayment(this, new Gson().toJson(normalPayOrderModel.getData()));
			}
		} else {
			Action.$Toast(normalPayOrderModel.getMsg());
		}
	}

	/**
	 * Runs after a successful charge. With code 1 and a non-empty coupon list, it creates one
	 * coupon dialog per coupon; otherwise it goes straight to the success screen.
	 */
	void claimCoupons() {
		Action.$LoadModel(couponModel);
		if (Action.LoadModel.Failed) {
			startWithPop(PayResultFragment_.builder()
					.title("支付成功")
					.result("success")
					.orderNo(orderSn)
					.create());
		}
		if (couponModel.getCode() == 1) {
			List<CouponBean> data = couponModel.getData();
			if (data == null || data.isEmpty()) {
				startWithPop(PayResultFragment_.builder()
						.title("支付成功")
						.result("success")
						.orderNo(orderSn)
						.create());
			} else {
				AppGlobals.isSoundEnabled = true;
				for (final CouponBean coupon : data) {
					DialogPresenter dialogPresenter = CouponDialog_.create(getContext());
					dialogPresenter.bind(coupon);
					// Confirming claims that coupon by id; dismissing leaves for the success
					// screen.
					dialogPresenter.setListener(new DialogListenerAdapter<Object>() {

						@Override
						public void onConfirm(Object view) {
							claimCoupon(coupon.getId() + "");
						}

						@Override
						public void onDismiss2() {
							startWithPop(PayResultFragment_.builder()
									.title("支付成功")
									.result("success")
									.orderNo(orderSn)
									.create());
						}
					});
				}
			}
		} else {
			startWithPop(PayResultFragment_.builder()
					.title("支付成功")
					.result("success")
					.orderNo(orderSn)
					.create());
		}
	}

	/**
	 * Sends the user's uid, ticket and coupon id. On code 1 the server message is replaced by a
	 * fixed success text before the toast; other codes toast the server's own msg.
	 */
	void claimCoupon(String cpnId) {
		couponResultModel = new NoDataModel_();
		couponResultModel.setUid(AppGlobals.currentUser.getUid());
		couponResultModel.setTicket(AppGlobals.currentUser.getTicket());
		couponResultModel.setCpnId(cpnId);
		Action.$PutModel(couponResultModel);
		if (Action.PutModel.Failed) {
			Action.$Toast(R.string.toast_error_message);
		}
		if (couponResultModel.getCode() == 1) {
			couponResultModel.setMsg("领取成功");
		}
		Action.$Toast(couponResultModel.getMsg());
	}

	/**
	 * Reveals one radio per listed channel. A null progress dialog, or a code other than 1,
	 * returns before any channel is revealed.
	 */
	void loadPayOptions() {
		Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
		Action.$LoadModel(payCodeModel2);
		if (Action.LoadModel.Failed) {
			if (dialog != null) {
				dialog.dismiss();
			}
		}

		if (dialog != null) {
			dialog.dismiss();
		} else {
			return;
		}

		if (payCodeModel2.getCode() != 1) {
			return;
		}

		List<PayCodeBean> data = payCodeModel2.getData();
		if (data == null || data.isEmpty()) {
			// An empty list disables the pay button and replaces its text.
			payMoneyView.setEnabled(false);
			payMoneyView.setText("暂无支付方式");
		} else {
			for (PayCodeBean code : data) {
				switch (code.getCode()) {
					case "pingAlipay":
						aliPayRadio.setVisibility(View.VISIBLE);
						// Only the first listed channel becomes the default, because later cases
						// see paymentType already set. For example, data [pingWx, kqPay] checks
						// the second radio and leaves paymentType as "ping_wx".
						if (TextUtils.isEmpty(paymentType)) {
							aliPayRadio.setChecked(true);
							paymentType = "alipay";
						}
						break;
					case "pingWx":
						weChatPayRadio.setVisibility(View.VISIBLE);
						if (TextUtils.isEmpty(paymentType)) {
							weChatPayRadio.setChecked(true);
							paymentType = "ping_wx";
						}
						break;
					case "kqPay":
						kqPayRadio.setVisibility(View.VISIBLE);
						if (TextUtils.isEmpty(paymentType)) {
							kqPayRadio.setChecked(true);
							paymentType = "kqPay";
						}
						break;
					case "redSc":
						pointPayRadio.setVisibility(View.VISIBLE);
						// Only this channel takes its label from the server-supplied name.
						pointPayRadio.setText(code.getName());
						if (TextUtils.isEmpty(paymentType)) {
							pointPayRadio.setChecked(true);
							paymentType = "redSc";
						}
						break;
					default:
						break;
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// A "success" pay_result with RESULT_OK goes on to coupon claiming. Any other
			// combination shows the failure screen carrying the raw result string.
			if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
				isPaying = false;
				String result = data.getExtras().getString("pay_result");
				if (resultCode == Activity.RESULT_OK) {
					String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
					String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息

					if (!TextUtils.isEmpty(result) && result.equals("success")) {
						isPaying = true;
						claimCoupons();
					} else {
						handleBackPressed();
						PayResultHeaderView_.saveOrderInfo(orderSn, orderAmountValue);
						start(PayResultFragment_.builder()
								.title("支付失败")
								.result(result)
								.orderNo(orderSn)
								.create());
					}
				} else {
					handleBackPressed();
					PayResultHeaderView_.saveOrderInfo(orderSn, orderAmountValue);
					start(PayResultFragment_.builder()
							.title("支付失败")
							.result(result)
							.orderNo(orderSn)
							.create());
				}
			} else if (requestCode == 2) {
				// Request code 2 is the code this page passes to startForResult. The result screen
				// is built from payOrderByCodeModel's data.
				String result = data.getExtras().getString("pay_result");
				handleBackPressed();
				if (resultCode == Activity.RESULT_OK) {
					if (!TextUtils.isEmpty(result) && result.equals("success")) {

						// Reports the successful payment, with order serial and amount, to the
						// chat SDK before showing the result.
						Ntalker.getBaseInstance().startAction_paySuccess("支付成功页面",
								"bwsc://pay_order", "", "",
								orderSn, orderAmount);

						startWithPop(CodePayResultFragment.builder()
								.bean(payOrderByCodeModel.getData())
								.result(result)
								.build());
					} else {
						start(CodePayResultFragment.builder()
								.bean(payOrderByCodeModel.getData())
								.result("fail")
								.build());
					}
				} else {
					start(CodePayResultFragment.builder()
							.bean(payOrderByCodeModel.getData())
							.result("fail")
							.build());
				}
			}
		}

	}


	@Override
	public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		super.onFragmentResult(requestCode, resultCode, data);
		// Only the pair 64 and 153 is handled. The returned bundle becomes the arguments of
		// PayResultFragment_ unchanged, and a "success" status also removes this page.
		if (requestCode == 64 && resultCode == 153) {
			isPaying = false;
			String status = data.getString("result");
			if (TextUtils.equals(status, "success")) {
				isPaying = true;
				startWithPop(((PayResultFragment_.FragmentBuilder_) PayResultFragment_.builder().arg(data)).create());
			} else {
				start(((PayResultFragment_.FragmentBuilder_) PayResultFragment_.builder().arg(data)).create());
			}
		}
	}
}
