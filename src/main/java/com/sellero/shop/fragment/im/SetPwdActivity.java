/*
 * A fragment routed as "set_pwd" that asks for a payment password twice, checks both entries, and
 * sends the password to the server. The click handler validates the input and hides the keyboard,
 * then calls setPassword. setPassword shows a progress dialog and fills a fresh model with the
 * current user's uid, ticket and phone number plus the SMS code argument, then puts it. A reply
 * code of 1 leads to onSetPwdSuccess, which shows a toast and pops back to
 * SendRedPackageFragment_.
 */
package com.sellero.shop.fragment.im;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.SetPwdDialog;
import com.sellero.shop.rpc.SetPwdModel_;
import com.sellero.shop.util2.ToastUtils;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@Router("set_pwd")
@EFragment(R.layout.set_pwd)
public class SetPwdActivity extends BaseFragment {

	/**
	 * Read from the fragment arguments and passed unchanged to the model as its mobile code.
	 */
	@FragmentArg
	String mobileCode;// 短信验证码
	@ViewById
	Toolbar toolbar;
	@ViewById
	EditText pwdEdit;
	@ViewById
	EditText confirmPwdEdit;
	@ViewById
	TextView pwdMismatchText;
	@ViewById
	Button setPasswordButton;
	@ViewById
	TextView emptyPwdText;
	@Bean(SetPwdDialog.class)
	DialogPresenter tipDialog;
	/**
	 * Declared lazy and async, but setPassword replaces it with a new instance on every submit, so
	 * nothing carries over from an earlier attempt.
	 */
	@Model(
		async = true,
		lazy = true,
		orderBy = "set_pwd")
	@ServerModel
	SetPwdModel_ setPwdModel;
	@StringRes
	String progressMessage;
	@StringRes
	String toastErrorMessage;

	/**
	 * Runs once the views are injected, so toolbar is non-null here; the navigation arrow goes
	 * through handleBackPressed like a back press.
	 */
	@AfterViews
	void initToolbar() {
		toolbar.setTitle("设置支付密码");
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleBackPressed();
			}
		});
	}

	@Click(R.id.set_password)
	void onSubmitClick() {
		String pwd = pwdEdit.getText().toString();
		String confirmPwd = confirmPwdEdit.getText().toString();

		// The empty check comes first and hides the mismatch hint, so at most one hint shows: ""
		// and "123" shows the empty hint, while "123" and "124" shows the mismatch hint.
		if ("".equals(pwd) || "".equals(confirmPwd)) {
			emptyPwdText.setVisibility(View.VISIBLE);
			pwdMismatchText.setVisibility(View.GONE);
		} else {
			emptyPwdText.setVisibility(View.GONE);
			if (!pwd.equals(confirmPwd)) {
				pwdMismatchText.setVisibility(View.VISIBLE);
			} else {
				pwdMismatchText.setVisibility(View.GONE);
				// The keyboard is closed before the request starts, using the confirm field's
				// window token.
				InputMethodManager manager = (InputMethodManager) getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(confirmPwdEdit.getWindowToken(), 0);
				// Both entries are equal at this point, so sending the confirm value is the same
				// as sending the first.
				setPassword(confirmPwd);
			}
		}
	}

	/**
	 * Goes back to SendRedPackageFragment_ with false. The tip dialog's dismiss path passes true.
	 */
	void onSetPwdSuccess() {
		ToastUtils.show(getContext(), "支付密码设置成功", Toast.LENGTH_SHORT);
		popTo(SendRedPackageFragment_.class, false);
	}

	/**
	 * Binds an empty value and a listener whose confirm callback does nothing; only dismissal
	 * acts, by popping back with true.
	 */
	void showTipDialog() {
		tipDialog.bind("");
		tipDialog.setListener(new DialogListenerAdapter() {

			@Override
			public void onConfirm(Object data) {

			}

			@Override
			public void onDismiss2() {
				super.onDismiss2();
				popTo(SendRedPackageFragment_.class, true);
			}
		});
	}

	void setPassword(String paymentCode) {
		// Touches outside the progress dialog do not close it while the request runs.
		Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
		dialog.setCanceledOnTouchOutside(false);
		setPwdModel = new SetPwdModel_();
		setPwdModel.setUid(AppGlobals.currentUser.getUid());
		setPwdModel.setTicket(AppGlobals.currentUser.getTicket());
		setPwdModel.setPaymentCode(paymentCode);
		setPwdModel.setMobile(AppGlobals.currentUser.getTel());
		setPwdModel.setMobileCode(mobileCode);
		// Sends the filled model; Action.PutModel.Failed is checked right after to pick the
		// failure branch.
		Action.$PutModel(setPwdModel);
		if (Action.PutModel.Failed) {
			Action.$Toast(toastErrorMessage);
			dialog.dismiss();
		}
		dialog.dismiss();
		// Only reply code 1 counts as success; any other code just closes the dialog with no
		// message.
		if (setPwdModel.getCode() == 1) {
			onSetPwdSuccess();
		}
	}
}
