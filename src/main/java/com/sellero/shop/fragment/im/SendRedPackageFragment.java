/*
 * Lets the user enter a points amount and a wish, then sends a one-recipient red packet as a
 * private chat message. Each text change in the amount field normalises the input and sets both
 * the send button's enabled state and the total shown. Sending takes two server steps.
 * verifyAndSend fetches the password status and balance into pointsParam and redRemark. The pay
 * dialog's confirm callback then passes the entered code to sendRedPacket, which reads those
 * fields. After a successful send through RongIM, the packet's local status is stored and the
 * screen closes.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.bean.PayCheckBean;
import com.sellero.shop.bean.PointsParamBean;
import com.sellero.shop.db.bean.LocalCacheRedPacketStatus_;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.InputDialog;
import com.sellero.shop.dialog.InputTryDialog;
import com.sellero.shop.dialog.ToSetPwdDialog;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.im.redpackage.RongRedPacketMessage;
import com.sellero.shop.rpc.CheckPwdModelAndSendPckModel_;
import com.sellero.shop.rpc.IsSetPwdModel_;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * 发红包
 */
@org.androidannotations.annotations.EFragment(value = R.layout.fragment_send_red_package)
@com.github.mzule.activityrouter.annotation.Router(value = "red_package")
public class SendRedPackageFragment extends BaseFragment
{

	@org.androidannotations.annotations.Click(value = R.id.back)
	void onBackClicked()
	{
		handleBackPressed();
	}

	@org.androidannotations.annotations.AfterViews
	void applyButtonStyle()
	{
		// The disabled colour matters because onAmountChanged disables this button for incomplete
		// amounts such as "0" or "12.".
		sendButton.setBackgroundDrawable(DrawableBuilder.create().normalColor(Color.parseColor("#d95940")).pressedColor(Color.parseColor("#88fe5c5c")).disabledColor(Color.parseColor("#e5a599")).cornerRadius(10).build());
	}

	@org.androidannotations.annotations.Click(value = R.id.send)
	void onSendClicked()
	{
		String money = amountInput.getText().toString();
		// Only an empty field is rejected here. Other incomplete inputs are blocked earlier, when
		// onAmountChanged disables the send button.
		if(!"".equals(money))
		{
			verifyAndSend(money);
		}
		else
		{
			Action.$Toast("红积分数不能为零哦");
		}
	}

	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState)
	{
		super.onLazyInitView(savedInstanceState);
		amountInput.requestFocus();
	}

	@org.androidannotations.annotations.AfterTextChange
	void onAmountChanged(Editable editable)
	{
		if(TextUtils.isEmpty(editable.toString()))
		{
			sendButton.setEnabled(false);
			totalText.setText("0");
		}
		else
		{
			if(editable.toString().contains("."))
			{
				// Counts the digits after the dot. For "12.345" the length is 6 and the dot index
				// is 2, so 6-1-2 = 3, which exceeds 2.
				if((editable.length() - 1 - editable.toString().indexOf(".")) > 2)
				{
					// Keeps the dot plus two digits, so "12.345" becomes substring(0, 5) =
					// "12.34".
					String truncated = editable.toString().subSequence(0, editable.toString().indexOf(".") + 2 + 1).toString();
					// setText fires this callback again with the shortened text. The selection
					// then puts the cursor at the end.
					amountInput.setText(truncated);
					amountInput.setSelection(truncated.length());
				}
			}
			// substring(0) is the whole trimmed text, so this matches only a lone ".". It becomes
			// "0." with the cursor after both characters.
			if(editable.toString().trim().substring(0).equals("."))
			{
				String prefixed = "0" + editable;
				amountInput.setText(prefixed);
				amountInput.setSelection(2);
				sendButton.setEnabled(false);
				totalText.setText(amountInput.getText());
			}
			else
			{
				// The leading zero is dropped, so "05" becomes "5". "0.5"
				// is kept.
				if(editable.toString().startsWith("0") && editable.toString().trim().length() > 1)
				{
					// The length check above guarantees a second character exists. A dot there
					// means a decimal like "0.5", which is left alone.
					String secondChar = editable.toString().substring(1, 2);
					if(!secondChar.equals("."))
					{
						amountInput.setText(editable.toString().substring(1));
						// The cursor goes to index 1, which is right for a one-digit result such
						// as "5" from "05".
						amountInput.setSelection(1);
					}
				}
				// A trailing dot means the amount is incomplete. The total drops the dot, so "12."
				// shows "12".
				if(editable.toString().endsWith("."))
				{
					sendButton.setEnabled(false);
					String money = amountInput.getText().toString();
					money = money.replace(".", "");
					totalText.setText(money);
					return;
				}
				else
				{
					// A lone "0" keeps the button disabled.
					if(editable.toString().length() == 1 && TextUtils.equals(editable, "0"))
					{
						sendButton.setEnabled(false);
					}
					else
					{
						totalText.setText(amountInput.getText());
						sendButton.setEnabled(true);
					}
				}
			}
		}
	}

	@org.androidannotations.annotations.ViewById
	TextView pointsText;
	@org.androidannotations.annotations.ViewById
	EditText amountInput;
	@org.androidannotations.annotations.ViewById
	EditText wishInput;
	@org.androidannotations.annotations.ViewById
	TextView totalText;
	@org.androidannotations.annotations.ViewById
	Button sendButton;

	/**
	 * Built in verifyAndSend from the server balance and the typed amount. sendRedPacket reads the
	 * amount back from here, so verifyAndSend must run first.
	 */
	PointsParamBean pointsParam;

	@org.androidannotations.annotations.Bean(value = InputDialog.class)
	DialogPresenter payDialog;

	@org.androidannotations.annotations.Bean(value = InputTryDialog.class)
	DialogPresenter findPwdDialog;

	@org.androidannotations.annotations.Bean(value = ToSetPwdDialog.class)
	DialogPresenter setPwdDialog;

	/**
	 * Holds the server's set flag; only "1" counts as a password being set.
	 */
	String isPwdSet;
	/**
	 * Defaults to "0.00" when the server returns no balance.
	 */
	String redPoints;

	/**
	 * Both models are lazy, and each send step replaces them with a fresh instance before filling
	 * its request fields.
	 */
	@Model(async = true,lazy = true,orderBy = "is_set_pwd")
	@ServerModel
	IsSetPwdModel_ isSetPwdModel;

	@Model(async = true, lazy = true, orderBy = "send_redpck")
	@ServerModel
	CheckPwdModelAndSendPckModel_ sendPckModel;

	@org.androidannotations.annotations.res.StringRes
	String progressMessage;
	@org.androidannotations.annotations.res.StringRes
	String errorMessage;

	@org.androidannotations.annotations.FragmentArg
	String objectId;

	/**
	 * Fixed in verifyAndSend before the pay dialog is bound. It is then used both as the server
	 * remark and as the chat message text.
	 */
	String redRemark;

	void verifyAndSend(String money) {

		isSetPwdModel = new IsSetPwdModel_();

		final Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
		dialog.setCanceledOnTouchOutside(false);

		// Every request carries the current user's uid and ticket from AppGlobals.
		isSetPwdModel.setUid(AppGlobals.currentUser.getUid());
		isSetPwdModel.setTicket(AppGlobals.currentUser.getTicket());

		// 联网请求是否设置支付密码
		Action.$PutModel(isSetPwdModel);
		if(Action.PutModel.Failed) {
			Action.$Toast(errorMessage);
			dialog.dismiss();
		}
		dialog.dismiss();

		// A code of 1 is success. Any other code shows the server message and opens no dialog.
		if(isSetPwdModel.getCode() == 1){

			isPwdSet = isSetPwdModel.getData().getIs_set();

			if(isSetPwdModel.getData().getRedpoint() == null){
				redPoints = "0.00";
			}else{
				redPoints = isSetPwdModel.getData().getRedpoint();
			}

			Log.i("red_points", redPoints);

			pointsParam = new PointsParamBean();
			pointsParam.setTotal_white_points(redPoints);
			pointsParam.setSend_white_points(money);

			// Any value other than "1" opens the set-password dialog, whose confirm opens a hybrid
			// page.
			if(!isPwdSet.equals("1")) {
				// 弹出对话框
				setPwdDialog.bind("");
				setPwdDialog.setListener(new DialogListenerAdapter() {

					@Override
					public void onConfirm(Object param) {
						OpenActivityModel model = new OpenActivityModel("bwsc://before_set_pwd");
						HybridJumper.openActivity(getContext(), model);
					}
				});

			}else{
				// An empty wish is replaced by a default greeting.
				if("".equals(wishInput.getText().toString()))
				{
					redRemark = "新春快乐，恭喜发财";

				}else
				{
					redRemark = wishInput.getText().toString();

				}

				// The pay dialog gets pointsParam. Its confirm callback passes the entered code to
				// sendRedPacket, which links the two steps.
				payDialog.bind(pointsParam);
				payDialog.setListener(new DialogListenerAdapter<String>() {
					@Override
					public void onConfirm(String code)
					{
						sendRedPacket(code);
					}
				});
			}
		}else{
			Action.$Toast(isSetPwdModel.getMsg());
		}
	}

	/**
	 * Increased on each send response whose code is not 1.
	 */
	int failCount;

	void sendRedPacket(String ss) {

		sendPckModel = new CheckPwdModelAndSendPckModel_();

		final Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
		dialog.setCanceledOnTouchOutside(false);

		sendPckModel.setUid(AppGlobals.currentUser.getUid());
		sendPckModel.setTicket(AppGlobals.currentUser.getTicket());
		sendPckModel.setPaymentCode(ss);
		// The amount comes from pointsParam, not from the field, so it matches what was checked in
		// verifyAndSend.
		sendPckModel.setPoints(pointsParam.getSend_white_points());
		sendPckModel.setObjectId(objectId);

		// 个人，1
		sendPckModel.setNum("1");
		sendPckModel.setRedRemark(redRemark);

		// 联网请求校验密码，发红包
		Action.$PutModel(sendPckModel);
		if(Action.PutModel.Failed) {
			Action.$Toast(errorMessage);
			dialog.dismiss();
		}
		dialog.dismiss();

		if(sendPckModel.getCode() == 1){

			final PayCheckBean payCheck = sendPckModel.getData();

			// The chat message is sent only when the server returned data and a RongIM instance
			// exists.
			if(payCheck != null && RongIM.getInstance() != null){

				RongRedPacketMessage message = RongRedPacketMessage.obtain(redRemark, payCheck.getRed_id(), payCheck.getType(), "1");

				// The packet goes to a private conversation whose target id is objectId, the same
				// id sent to the server.
				RongIM.getInstance().sendMessage(Message.obtain(objectId, Conversation.ConversationType.PRIVATE,message), "您有一条红包消息", "111", new IRongCallback.ISendMessageCallback() {
					@Override
					public void onAttached(io.rong.imlib.model.Message message) {

					}

					@Override
					public void onSuccess(io.rong.imlib.model.Message message) {
						String red_id = payCheck.getRed_id();

						// Looks up any existing row for this red id, escaping the id into the
						// where clause. A new row is created only when none exists, so a repeat
						// send updates the same row.
						LocalCacheRedPacketStatus_ status = (LocalCacheRedPacketStatus_) new com.activeandroid.query.Select().from(LocalCacheRedPacketStatus_.class).where("redId=" + DatabaseUtils.sqlEscapeString(String.valueOf(red_id))).executeSingle();

						if (status == null) {
							status = LocalCacheRedPacketStatus_.getInstance_(getContext());
							status.setRedId(red_id);
						}

						status.setRedStatus("red_pecket_type_normal");
						status.save();
						// The screen closes only after the chat message succeeds. On error, a
						// toast appears and the user stays here.
						handleBackPressed();
					}

					@Override
					public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
						Action.$Toast(errorMessage);
					}
				});
			}
		}else{

			// 弹出对话框
			findPwdDialog.bind("");
			// For any non-success send response, the find-password dialog is bound, and its
			// confirm opens a hybrid page.
			findPwdDialog.setListener(new DialogListenerAdapter<Object>() {

				@Override
				public void onConfirm(Object param) {
					OpenActivityModel model = new OpenActivityModel("bwsc://find_pwd");
					HybridJumper.openActivity(getContext(), model);
				}
			});

			failCount++;
		}

		// The server message is shown on every failed send, so a refusal other than a wrong
		// password is explained.
		if(sendPckModel.getCode() != 1){
			Action.$Toast(sendPckModel.getMsg());
		}
	}
}
