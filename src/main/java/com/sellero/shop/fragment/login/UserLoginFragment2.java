/*
 * Runs phone-and-code login, WeChat authorisation and the register or bind flows that follow, for
 * the login host. Clicks validate the input and hand it to the HostCallback parent. A
 * WechatLoginPo event starts WeChat login, and the results of routed pages come back through
 * onFragmentResult, which refills the fields, stores loginCode and picks a sign-up or bind call.
 * The sign-up and bind methods share one pattern: show a progress dialog, put a model, dismiss the
 * dialog, and on code 1 replace the stored user, save authuser, set AppGlobals.currentUser and
 * connect the IM session. Their successful paths end with result 153 and a back press.
 */
package com.sellero.shop.fragment.login;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.sellero.base.BaseFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.ImManager;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.rpc.NewsModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.SignUpModel_;
import com.sellero.shop.rpc.bean.NewsDataBean_;
import com.sellero.shop.rpc.bean.UserLoginBean_;
import com.sellero.shop.countdown.VerifyCodeTimer;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.wxapi.po.WechatLoginPo;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.router.Routers;
import com.ogow.libs.util.PreferenceUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Phone and four-character code login page hosted in the login host (a HostCallback). It also handles WeChat
 * authorisation and the results of routed register and bind pages.
 */
@EFragment(R.layout.fragment_user_login_layout)
public class UserLoginFragment2 extends BaseFragment implements CountdownStarter {

	/**
	 * Request codes matched in onFragmentResult to tell which routed page answered.
	 */
	protected static final int REQUEST_LOGIN = 1;
	protected static final int REQUEST_SET_PASSWORD = 2;
	protected static final int REQUEST_BIND_ACCOUNT = 3;
	/**
	 * A routed page that returns 16 makes onFragmentResult start WeChat authorisation again.
	 */
	public static final int RESULT_WX_LOGIN = 16;

	@ViewById
	Toolbar toolbar;
	@ViewById(R.id.et_phone)
	EditText telEditText;
	/**
	 * Bound to et_code, so this field holds the verification code. The sign-up and bind models
	 * still send it through setPassword.
	 */
	@ViewById(R.id.et_code)
	EditText passwordEditText;
	@ViewById(R.id.bt_code)
	Button codeButton;
	@ViewById(R.id.btn_login)
	Button loginButton2;
	@ViewById(R.id.tv_loginpw)
	TextView passwordLoginLink;
	@ViewById(R.id.tvService)
	TextView serviceText;
	@Bean
	ImManager userSession;
	@StringRes
	String progressMessage;
	@StringRes
	String wxNotInstalledMessage;
	@StringRes
	String errorMessage;
	/**
	 * The {...} parts of each query are expressions over this fragment's fields, such as telEditText,
	 * loginCode and wechatLoginData.
	 */
	@Model(async = true, lazy = true, orderBy = "checkMobile", query = "{telEditText.getText().toString()}")
	@ServerModel
	NoDataModel_ checkMobileModel;

	@Model(lazy = true, async = true, orderBy = "news", query = "uid={com.sellero.shop.GlobalConfig.user.getUid()}&ticket={com.sellero.shop.GlobalConfig.user.getTicket()}")
	@ServerModel
	NewsModel_ newsModel;

	@Model(async = true, lazy = true, orderBy = "signUp", query = "{loginCode}")
	@ServerModel
	SignUpModel_ signUpModel;
	/**
	 * This query and the two below need loginCode and wechatLoginData, serialised by Gson.
	 * onFragmentResult stores loginCode before it calls the matching method.
	 */
	@Model(async = true, lazy = true, orderBy = "signUpWithAuth", query = "code={loginCode}&auth_data={new com.google.gson.Gson().toJson(wechatLoginData)}")
	@ServerModel
	SignUpModel_ signUpWithAuthModel;
	@Model(lazy = true, async = true, orderBy = "bindAccount", query = "code={loginCode}&auth_data={new com.google.gson.Gson().toJson(wechatLoginData)}")
	@ServerModel
	SignUpModel_ bindAccountModel;

	@Model(lazy = true, async = true, orderBy = "bindMobile", query = "code={loginCode}&auth_data={new com.google.gson.Gson().toJson(wechatLoginData)}")
	@ServerModel
	SignUpModel_ bindMobileModel;

	/**
	 * The login and oauthLogin queries carry only the serialised WeChat data.
	 */
	@Model(async = true, lazy = true, orderBy = "login", query = "{new com.google.gson.Gson().toJson(wechatLoginData)}")
	@ServerModel
	SignUpModel_ loginModel;

	@Model(async = true, lazy = true, orderBy = "oauthLogin", query = "{new com.google.gson.Gson().toJson(wechatLoginData)}")
	@ServerModel
	SignUpModel_ oauthLoginModel;

	/**
	 * Created in bindListener. It shows the countdown on codeButton once start is called.
	 */
	VerifyCodeTimer countdownTimer;

	/**
	 * Set by getData and cleared on cancel results. In the register case, null selects signUpByTel
	 * and non-null selects signUpWithWx.
	 */
	WechatLoginPo wechatLoginData;

	@AfterViews
	void bindListener() {
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With any other parent the navigation click does nothing. With a host, the back
				// handling runs before the title is reset to 0.
				if (getParentFragment() instanceof HostCallback) {
					handleBackPressed();
					((HostCallback) getParentFragment()).setTitleRes(0);
				}
			}
		});
		// Counts down 60000 ms in 1000 ms ticks, which is 60 one-second steps shown on
		// codeButton.
		countdownTimer = new VerifyCodeTimer(60000L, 1000L, this.codeButton);
	}

	@AfterTextChange
	void onPhoneTextChanged(Editable text) {
	}

	@AfterTextChange
	void onPasswordTextChanged(Editable text) {
		// The button is enabled at 4 characters or more, and onLoginClick then checks the exact
		// length.
		if (text.length() >= 4) {
			loginButton2.setEnabled(true);
		} else {
			loginButton2.setEnabled(false);
		}
	}

	@Click
	void onCodeButtonClick() {
		// The phone number goes to the host unchecked, and the countdown is not started here.
		String phone = telEditText.getText().toString();
		// A parent that is not a HostCallback throws ClassCastException here. A null parent casts
		// fine and then fails on setTitle.
		HostCallback host = (HostCallback) getParentFragment();
		host.setTitle(phone);
	}

	@Click
	void onPasswordLoginClick() {
		((HostCallback) getParentFragment()).setTitleRes(1);
	}

	@Click
	void onLoginClick() {
		String tel = telEditText.getText().toString();
		String password = passwordEditText.getText().toString();
		if (TextUtils.isEmpty(tel)) {
			Toast.makeText(getContext(), "请输入手机号!", Toast.LENGTH_SHORT).show();
			return;
		}
		// 验证手机号
		boolean isValidMobile = Pattern.matches("^1[0-9]{10}$", tel);
		// The pattern needs exactly 11 digits with a leading 1: 13812345678 passes, and the
		// 10-digit 1381234567 fails. Each failed check shows its toast and returns before the next
		// one.
		if (!isValidMobile) {
			Toast.makeText(getContext(), "请输入正确的手机号!", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(getContext(), "请输入验证码!", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only exactly 4 characters passes, so 3 or 5 gets the invalid-code toast. Login is
		// skipped if the parent is not a HostCallback.
		if (password.length() == 4) {
			if (getParentFragment() instanceof HostCallback) {
				((HostCallback) getParentFragment()).onRegister(tel, password);
			}
		} else {
			Toast.makeText(getContext(), "请输入正确的验证码!", Toast.LENGTH_SHORT).show();
		}
	}

	@Click
	void onWxAuthClick() {
		// registerApp comes before the installed check and sendReq. When WeChat is missing, a
		// toast is shown and no request is sent.
		IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		if (api.isWXAppInstalled()) {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "namei_wx_login_ylmg";
			req.state = "namei_wx_login_ylmg";
			api.sendReq(req);
		} else {
			Action.$Toast(wxNotInstalledMessage);
		}
	}

	@Subscriber
	void getData(WechatLoginPo po) {
		// Removing the sticky event keeps the same login data from reaching a later subscriber.
		// The data is stored before signUpByWx reads it.
		EventBus.getDefault().removeStickyEvent(WechatLoginPo.class);
		wechatLoginData = po;
		signUpByWx();
	}

	/**
	 * autoFilled goes false whenever the fields are filled from a result bundle. loginCode holds the
	 * bundle's verification code that the sign-up and bind queries read.
	 */
	boolean autoFilled = true;
	String loginCode;

	@Override
	public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
		// In every 153 branch the bundle is read, so it must be non-null there.
		if (requestCode == REQUEST_LOGIN) {
			// A success from this request fills both fields, takes loginCode from "code" and binds
			// the mobile.
			if (resultCode == 153) {
				String tel = bundle.getString("tel");
				String password = bundle.getString("password");
				autoFilled = false;
				telEditText.setText(tel);
				passwordEditText.setText(password);
				loginCode = bundle.getString("code");
				bindMobile();
			} else {
				// Any other result drops the WeChat data and shows the cancelled toast.
				wechatLoginData = null;
				Action.$Toast(userCancelledMessage);
			}
		} else if (requestCode == REQUEST_SET_PASSWORD) {
			// A success here refills the fields and runs onLoginClick again, which checks them and
			// hands them to the host. loginCode is not set in this branch.
			if (resultCode == 153) {
				String tel = bundle.getString("tel");
				String password = bundle.getString("password");
				autoFilled = false;
				telEditText.setText(tel);
				passwordEditText.setText(password);
				onLoginClick();
			} else if (resultCode == RESULT_WX_LOGIN) {
				// The routed page asked to retry WeChat, so authorisation restarts.
				onWxAuthClick();
			} else {
				wechatLoginData = null;
			}
		} else if (requestCode == REQUEST_BIND_ACCOUNT) {
			if (resultCode == 153) {
				String tel = bundle.getString("tel");
				String password = bundle.getString("password");
				// type picks the follow-up call below. A null type makes the String switch throw
				// NullPointerException, and an unknown type only leaves the fields filled.
				String type = bundle.getString("type");
				autoFilled = false;
				telEditText.setText(tel);
				passwordEditText.setText(password);

				loginCode = bundle.getString("code");
				switch (type) {
				case "type_register_register":
					// With no WeChat data the phone and code register a plain account. Otherwise
					// the account is registered with the WeChat authorisation attached.
					if (wechatLoginData == null) {
						signUpByTel();
					} else signUpWithWx();
					break;
				case "type_register_bind_tel":
					bindMobile();
					break;
				case "type_register_bind_account":
					bindWxAccount();
					break;
				}
			} else if (resultCode == RESULT_WX_LOGIN) {
				onWxAuthClick();
			} else {
				wechatLoginData = null;
			}
		}

	}

	/**
	 * Checks the entered phone number against the server and shows the outcome as an error on the
	 * phone field.
	 */
	void checkMobileRegistered() {
		final Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();
		dialog.setCanceledOnTouchOutside(false);

		Action.$LoadModel(checkMobileModel);

		if (Action.LoadModel.Failed) {

			dialog.dismiss();

			Action.$Toast(R.string.toast_error_message);
		}

		dialog.dismiss();

		// Codes 1, 2 and 3 all show the not-registered error. Any other code shows the server
		// message.
		if (checkMobileModel.getCode() == 1) {
			telEditText.setError(mobileNotRegisteredMessage);
		} else if (checkMobileModel.getCode() == 2 || checkMobileModel.getCode() == 3) {
			telEditText.setError(mobileNotRegisteredMessage);
		} else {
			telEditText.setError(checkMobileModel.getMsg());
		}

	}

	/**
	 * Logs in with the stored WeChat data. Code 1 completes the login, 2 and 3 route to register
	 * pages under REQUEST_BIND_ACCOUNT, and any other code toasts the server message.
	 */
	void signUpByWx() {

		final Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();

		// A new model replaces any earlier one, and only the auth type is set on it.
		oauthLoginModel = new SignUpModel_();
		oauthLoginModel.setAuthType("wx");
		Action.$PutModel(oauthLoginModel);

		if (Action.PutModel.Failed) {
			Action.$Toast(errorMessage);

			dialog.dismiss();
		}

		dialog.dismiss();

		if (oauthLoginModel.getCode() == 1) {

			// Clears every stored UserLoginBean_ row before saving the returned user.
			new Delete().from(UserLoginBean_.class).execute();
			oauthLoginModel.getData().getUser().save();

			// authuser is saved in preferences under the "authuser" key.
			PreferenceUtil.put(getContext(), "authuser", oauthLoginModel.getData().getAuthuser());

			AppGlobals.currentUser = oauthLoginModel.getData().getUser();

			userSession.connectRongIm();
			onLoginSuccess();
		} else if (oauthLoginModel.getCode() == 2) {// 未绑定手机号

			Action.$Toast(wxNotBoundMessage);
			// When the routed page returns type_register_bind_tel, onFragmentResult calls
			// bindMobile.
			Routers.openForResult(this, "bwsc://user_register?type=type_register_bind_tel", REQUEST_BIND_ACCOUNT);
		} else if (oauthLoginModel.getCode() == 3) {// 未绑定账户

			Action.$Toast(wxNotBoundMessage);
			// When the routed page returns type_register_bind_account, onFragmentResult calls
			// bindWxAccount.
			Routers.openForResult(this, "bwsc://user_register?type=type_register_bind_account", REQUEST_BIND_ACCOUNT);
		} else Action.$Toast(oauthLoginModel.getMsg());

	}

	/**
	 * Registers with the phone and code from the fields. onFragmentResult calls it only when no
	 * WeChat data is held.
	 */
	void signUpByTel() {
		final Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();

		signUpModel = new SignUpModel_();
		signUpModel.setTel(this.telEditText.getText().toString());
		signUpModel.setPassword(passwordEditText.getText().toString());
		Action.$PutModel(signUpModel);

		if (Action.PutModel.Failed) {
			Action.$Toast(errorMessage);

			dialog.dismiss();
		}

		dialog.dismiss();

		if (signUpModel.getCode() == 1) {

			new Delete().from(UserLoginBean_.class).execute();
			signUpModel.getData().getUser().save();

			AppGlobals.currentUser = signUpModel.getData().getUser();

			PreferenceUtil.put(getContext(), "authuser", signUpModel.getData().getAuthuser());

			userSession.connectRongIm();
			onLoginSuccess();
		} else Action.$Toast(signUpModel.getMsg());

	}

	/**
	 * Like signUpByTel but sets the auth type "wx", and its query also carries loginCode and the
	 * WeChat data.
	 */
	void signUpWithWx() {

		final Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();

		signUpWithAuthModel = new SignUpModel_();
		signUpWithAuthModel.setTel(this.telEditText.getText().toString());
		signUpWithAuthModel.setPassword(this.passwordEditText.getText().toString());
		signUpWithAuthModel.setAuthType("wx");

		Action.$PutModel(signUpWithAuthModel);

		if (Action.PutModel.Failed) {
			Action.$Toast(errorMessage);

			dialog.dismiss();
		}

		dialog.dismiss();

		if (signUpWithAuthModel.getCode() == 1) {

			new Delete().from(UserLoginBean_.class).execute();

			signUpWithAuthModel.getData().getUser().save();

			AppGlobals.currentUser = signUpWithAuthModel.getData().getUser();

			PreferenceUtil.put(getContext(), "authuser", signUpWithAuthModel.getData().getAuthuser());

			userSession.connectRongIm();
			onLoginSuccess();
		} else Action.$Toast(signUpWithAuthModel.getMsg());

	}

	/**
	 * Runs after a sign-up or login and loads the news data for the current user before closing
	 * the page.
	 */
	void onLoginSuccess() {

		final Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();

		Action.$LoadModel(newsModel);

		if (Action.LoadModel.Failed) {
			dialog.dismiss();

			Action.$Toast(errorMessage);
		}

		dialog.dismiss();

		// Every stored NewsDataBean_ row is deleted before the fresh news data is saved.
		new Delete().from(NewsDataBean_.class).execute();

		newsModel.getData().save();
		// Result 153 is set before handleBackPressed leaves the page.
		finishWithResult(153);
		handleBackPressed();
	}

	/**
	 * Binds the WeChat data to the account given by the phone and code.
	 */
	void bindWxAccount() {
		final Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();

		bindAccountModel = new SignUpModel_();
		bindAccountModel.setTel(this.telEditText.getText().toString());
		bindAccountModel.setPassword(this.passwordEditText.getText().toString());
		bindAccountModel.setAuthType("wx");
		Action.$PutModel(bindAccountModel);

		if (Action.PutModel.Failed) {
			dialog.dismiss();

			Action.$Toast(errorMessage);
		}

		dialog.dismiss();

		if (bindAccountModel.getCode() == 1) {

			new Delete().from(UserLoginBean_.class).execute();
			bindAccountModel.getData().getUser().save();

			PreferenceUtil.put(getContext(), "authuser", bindAccountModel.getData().getAuthuser());

			AppGlobals.currentUser = bindAccountModel.getData().getUser();

			userSession.connectRongIm();
			// Unlike the sign-up paths, a successful bind skips the news load and closes straight
			// away.
			finishWithResult(153);
			handleBackPressed();
		} else Action.$Toast(bindAccountModel.getMsg());

	}

	/**
	 * Same steps as bindWxAccount, using bindMobileModel and its bindMobile query.
	 */
	void bindMobile() {

		final Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();

		bindMobileModel = new SignUpModel_();
		bindMobileModel.setTel(this.telEditText.getText().toString());
		bindMobileModel.setPassword(this.passwordEditText.getText().toString());
		bindMobileModel.setAuthType("wx");

		Action.$PutModel(bindMobileModel);

		if (Action.PutModel.Failed) {
			dialog.dismiss();

			Action.$Toast(errorMessage);
		}

		dialog.dismiss();

		if (bindMobileModel.getCode() == 1) {

			new Delete().from(UserLoginBean_.class).execute();
			bindMobileModel.getData().getUser().save();

			PreferenceUtil.put(getContext(), "authuser", bindMobileModel.getData().getAuthuser());

			AppGlobals.currentUser = bindMobileModel.getData().getUser();

			userSession.connectRongIm();
			finishWithResult(153);
			handleBackPressed();
		} else Action.$Toast(bindMobileModel.getMsg());

	}

	/**
	 * Puts the phone and code through loginModel, whose query carries the serialised WeChat data.
	 * On code 1 it continues through onLoginSuccess.
	 */
	void registerByTel() {
		final Dialog dialog = Action.$ProgressDialog().message(progressMessage).dialog();

		loginModel = new SignUpModel_();
		loginModel.setTel(this.telEditText.getText().toString());
		loginModel.setPassword(this.passwordEditText.getText().toString());
		Action.$PutModel(loginModel);

		if (Action.PutModel.Failed) {
			Action.$Toast(errorMessage);

			dialog.dismiss();
		}

		dialog.dismiss();

		if (loginModel.getCode() == 1) {

			new Delete().from(UserLoginBean_.class).execute();
			loginModel.getData().getUser().save();

			AppGlobals.currentUser = loginModel.getData().getUser();

			PreferenceUtil.put(getContext(), "authuser", loginModel.getData().getAuthuser());

			userSession.connectRongIm();
			onLoginSuccess();
		} else Action.$Toast(loginModel.getMsg());

	}

	/**
	 * Text used for the phone-field error and for the cancel and not-bound toasts.
	 */
	String mobileNotRegisteredMessage = "此手机号还未注册！";
	String userCancelledMessage = "用户取消登录！";
	String wxNotBoundMessage = "微信账号还未绑定手机号！";

	@Override
	public void start() {
		// countdownTimer exists only after bindListener has run. Calling start before the views are
		// bound throws NullPointerException.
		countdownTimer.start();
	}

	/**
	 * Opens the service terms page through HybridJumper with a fixed title and address.
	 */
	@Click
	void onServiceClick() {
		HybridJumper.openUrl(this,
				new OpenUrlModel("用户服务协议", "http://prewap.shop.example/themes/taozhenpin/views/appweb/clause2.html"));
	}
}
