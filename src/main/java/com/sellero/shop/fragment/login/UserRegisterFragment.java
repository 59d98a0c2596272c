/*
 * Drives a phone-number form that either registers a user or binds a phone number or account,
 * depending on launchType. The views are first set up for that mode. After that, each text change
 * re-runs the regex validators, and the submit button is enabled only when the phone, code and
 * password fields all pass. Typing a full phone number loads registerModel, and the server's
 * result code decides currentType and which inputs stay usable. In bind-tel mode that load is
 * skipped. The send-code button loads bindModel, and submitting hands the field values back to the
 * caller in a Bundle.
 */
package com.sellero.shop.fragment.login;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.sellero.base.BaseFragment;
import com.sellero.shop.R;
import com.sellero.shop.countdown.VerifyCodeTimer;
import com.sellero.shop.rpc.NoDataModel_;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

@com.github.mzule.activityrouter.annotation.Router(value = "user_register")
@EFragment(value = R.layout.fragment_user_register_layout)
public class UserRegisterFragment extends BaseFragment {

	/**
	 * These are the three launchType values; setupViews treats any other string like
	 * TYPE_REGISTER.
	 */
	public static final String TYPE_REGISTER = "type_register_register";
	public static final String TYPE_BIND_TEL = "type_register_bind_tel";
	public static final String TYPE_BIND_ACCOUNT = "type_register_bind_account";

	@org.androidannotations.annotations.res.StringRes
	String dialogMessage;

	@org.androidannotations.annotations.res.StringRes
	String successMessage;

	@org.androidannotations.annotations.res.StringRes
	String extraTitle;

	/**
	 * Falls back to TYPE_REGISTER when the caller passes no argument; it is only read, while
	 * currentType is the value that changes and gets returned.
	 */
	@FragmentArg
	String launchType = TYPE_REGISTER;

	@ViewById
	Toolbar toolbar;
	@ViewById
	MaterialEditText phoneInput;
	@ViewById
	MaterialEditText codeInput;
	@ViewById
	MaterialEditText passwordInput;
	@ViewById
	Button sendCodeButton;
	@ViewById
	Button submitButton;
	@ViewById
	View passwordRow;

	/**
	 * Both models query with the current phone text and are lazy, so each loads only through
	 * Action.$LoadModel, in checkMobileRegistered and sendSmsCode respectively.
	 */
	@Model(query = "{phoneInput.getText().toString()}", orderBy = "checkMobile", async = true, lazy = true)
	@ServerModel
	NoDataModel_ registerModel;

	@Model(query = "{phoneInput.getText().toString()}", orderBy = "verifySmsCode", async = true, lazy = true)
	@ServerModel
	NoDataModel_ bindModel;
	
	/**
	 * Set in onPhoneChanged and checkMobileRegistered from the server result, then sent back as
	 * "type" on submit.
	 */
	String currentType=TYPE_REGISTER;

	VerifyCodeTimer smsTimer;

	String phoneRegisteredError = "该手机号码已注册，请返回登录！";
	String wechatBoundError = "该手机号已经绑定过其他微信";

	@AfterViews
	void setupViews() {

		// The default label shares the register branch, so an unknown launchType gets the register
		// title, hint and a visible password row.
		switch (launchType) {
		case TYPE_REGISTER:
		default:

			toolbar.setTitle("注册");
			submitButton.setText("注册");
			passwordInput.setHint("请设置登录密码");
			passwordRow.setVisibility(View.VISIBLE);
			break;
		case TYPE_BIND_ACCOUNT:
			toolbar.setTitle("绑定账号");
			submitButton.setText("绑定");
			passwordInput.setHint("请输入登录密码");
			passwordRow.setVisibility(View.GONE);
			break;
		case TYPE_BIND_TEL:
			toolbar.setTitle("绑定手机号码");
			submitButton.setText("绑定");
			passwordInput.setHint("请设置登录密码");
			passwordRow.setVisibility(View.GONE);
			break;
		}
		
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleBackPressed();
			}
		});

		// A phone number must be 11 digits starting with 1 (e.g. "13800000000" passes,
		// "23800000000" fails), the password must be 6 to 16 characters of any kind, and the code
		// exactly 4 characters.
		phoneInput.addValidator(new com.rengwuxian.materialedittext.validation.RegexpValidator("请输入正确的手机号码", "^1[0-9]{10}$"));
		passwordInput.addValidator(new com.rengwuxian.materialedittext.validation.RegexpValidator("请输入长度为6~16位的密码", "^.{6,16}$"));
		codeInput.addValidator(new com.rengwuxian.materialedittext.validation.RegexpValidator("请输入验证码", "^.{4,4}$"));

		// Built with a 60000 ms span and a 1000 ms step, bound to sendCodeButton; it is started
		// only after a successful code send.
		smsTimer = new VerifyCodeTimer(60 * 1000L, 1000L, sendCodeButton);

	}

	@AfterTextChange
	void onPhoneChanged(Editable s) {
		// The length test keeps partial numbers from triggering validation and the server check;
		// with 10 digits both buttons are simply disabled.
		if (s.length() == 11 && phoneInput.validate()) {

			// Bind-tel mode enables sending a code without asking the server about the number.
			if (TextUtils.equals(launchType, TYPE_BIND_TEL)) {
				currentType =TYPE_BIND_TEL;
				phoneInput.setHelperText("");
				sendCodeButton.setEnabled(true);
			} else {
				checkMobileRegistered();
			}

			// The other two fields may already be filled, so they are rechecked here before submit
			// is allowed.
			if (codeInput.validate() && passwordInput.validate()) {
				submitButton.setEnabled(true);
			} else {
				submitButton.setEnabled(false);
			}

		} else {
			sendCodeButton.setEnabled(false);
			submitButton.setEnabled(false);
		}

	}

	@AfterTextChange
	void onCodeChanged(Editable editable) {
		// Every field handler tests all three validators, so submit depends on the whole form,
		// whichever field changed.
		if (editable.length() == 4 && codeInput.validate() && passwordInput.validate() && phoneInput.validate()) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}

	@AfterTextChange
	void onPasswordChanged(Editable editable) {
		if (editable.length() >= 6 && passwordInput.validate() && phoneInput.validate() && codeInput.validate()) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}

	@CheckedChange
	void onPasswordVisibilityChanged(boolean isChecked) {
		// The cursor is moved to the end before the input type switches between visible and hidden
		// password text.
		passwordInput.setSelection(passwordInput.getText().length());
		if (isChecked) {
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		}

	}

	@Click
	void onSendCodeClicked() {

		sendSmsCode();

	}

	@Click
	void onSubmitClicked() {

		Bundle returnedData = new Bundle();
		returnedData.putString("tel", phoneInput.getText().toString());
		returnedData.putString("code", codeInput.getText().toString());
		returnedData.putString("password", passwordInput.getText().toString());
		returnedData.putString("type", currentType);

		// Result code 153 carries the keys tel, code, password and type; type is currentType,
		// which may differ from launchType. finishWithResult leaves the page itself.
		finishWithResult(153, returnedData);

	}

	@Click
	void onLoginLinkClicked() {

		// Result code 16 carries no data; finishActivity then leaves the page one second later.
		finishWithResult(16, (Bundle) null);
		finishActivity();

	}

	@Click
	void onBackClicked() {

		handleBackPressed();
	}

	/**
	 * Runs on the UI thread after a 1000 ms delay and calls the superclass back handling.
	 */
	@UiThread(delay = 1000)
	public void finishActivity() {

		super.handleBackPressed();
	}

	void checkMobileRegistered() {

		// The progress dialog cannot be dismissed by touching outside it, so the user waits for
		// the load to finish.
		final Dialog dialog = Action.$ProgressDialog().message(dialogMessage).dialog();
		dialog.setCanceledOnTouchOutside(false);

		Action.$LoadModel(registerModel);

		if (Action.LoadModel.Failed) {
			dialog.dismiss();
			Action.$Toast(R.string.toast_error_message);
		}
		dialog.dismiss();

		// Code 1 means the number can register. Codes 2 and 3 block input in register mode and
		// switch other modes to TYPE_BIND_ACCOUNT. Any other code shows the server message as an
		// error.
		int type = registerModel.getCode();

		if (type == 1) {

			phoneInput.setHelperText("");
			sendCodeButton.setEnabled(true);
			setInputsEnabled(true);
			currentType = TYPE_REGISTER;

		} else if (type == 2) {

			if (launchType.equals(TYPE_REGISTER)) {

				sendCodeButton.setEnabled(false);
				phoneInput.setError(phoneRegisteredError);
				setInputsEnabled(false);

			} else {

				// Only code 2 shows this helper text; code 3 clears both helper and error text
				// instead.
				phoneInput.setHelperText(wechatBoundError);
				currentType = TYPE_BIND_ACCOUNT;
				sendCodeButton.setEnabled(true);
				setInputsEnabled(true);
				
				if (codeInput.validate() && passwordInput.validate()) {
					submitButton.setEnabled(true);
				} else {
					submitButton.setEnabled(false);
				}

			}

		} else if (type == 3) {

			if (launchType.equals(TYPE_REGISTER)) {
				phoneInput.setError(phoneRegisteredError);
				sendCodeButton.setEnabled(false);
				setInputsEnabled(false);
			} else {
				currentType =TYPE_BIND_ACCOUNT;
				phoneInput.setHelperText("");
				phoneInput.setError("");
				sendCodeButton.setEnabled(true);
				setInputsEnabled(true);
				
				if (codeInput.validate() && passwordInput.validate()) {
					submitButton.setEnabled(true);
				} else {
					submitButton.setEnabled(false);
				}

			}

		} else {
			// Unknown codes lock the code and password fields but leave the phone field editable
			// so the number can be corrected.
			setInputsEnabled(false);
			phoneInput.setError(registerModel.getMsg());
			sendCodeButton.setEnabled(false);
		}

	}

	void sendSmsCode() {

		final Dialog dialog = Action.$ProgressDialog().message(dialogMessage).dialog();
		dialog.setCanceledOnTouchOutside(false);

		Action.$LoadModel(bindModel);

		if (Action.LoadModel.Failed) {
			dialog.dismiss();
			Action.$Toast(R.string.toast_error_message);
		}
		dialog.dismiss();

		// The countdown starts only on code 1; any other code just shows the server message as a
		// toast.
		if (bindModel.getCode() == 1) {
			smsTimer.start();
			Action.$Toast(successMessage);
		} else {
			Action.$Toast(bindModel.getMsg());
		}

	}

	/**
	 * The phone field is never disabled here; disabling also clears the code field's error so no
	 * stale message stays visible.
	 */
	void setInputsEnabled(boolean isEnabled) {
		codeInput.setEnabled(isEnabled);
		passwordInput.setEnabled(isEnabled);
		if (!isEnabled)
			codeInput.setError("");
	}

}
