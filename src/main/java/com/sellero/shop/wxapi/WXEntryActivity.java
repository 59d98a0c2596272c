/*
 * Handles WeChat callbacks: share results go to the superclass, while a successful login
 * authorization starts a two-step HTTP chain that trades the returned code for a token, then
 * fetches user info, posts it as a sticky EventBus event and closes the activity. The busy flag
 * lets only the first non-share response through, and failures or cancellation show a toast and
 * finish.
 */
package com.sellero.shop.wxapi;

import android.widget.Toast;

import com.sellero.shop.R;
import com.sellero.shop.rpc.WechatTokenModel;
import com.sellero.shop.wxapi.po.WechatLoginPo;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.androidannotations.api.UiThreadExecutor;
import org.simple.eventbus.EventBus;

public class WXEntryActivity extends WXCallbackActivity {

	private static final String AUTH_TYPE_TOKEN = "wechat_auth_type_token";
	private static final String AUTH_TYPE_INFO = "wechat_auth_type_info";
	private static final String AUTH_TYPE_LOGIN = "wechat_auth_type_login";
	private WechatLoginPo loginPo;
	private WechatTokenModel tokenModel;
	private String tokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&grant_type=authorization_code&code=";
	private String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo?";
	private boolean busy = false;

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendMessageToWX.Resp) {
			// 好友分享返回 由友盟接管处理
			super.onResp(resp);
		} else {
			// busy is set before handling and is not cleared in this class, so later non-share
			// responses on the same instance are ignored.
			if (!busy) {
				busy = true;
				switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
						String code = ((SendAuth.Resp) resp).code;
						requestWechatData(tokenUrl + code, AUTH_TYPE_TOKEN);
					}

					break;
				// Denial and cancellation show a toast only for auth requests, then fall through
				// to default so the activity finishes.
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
						Toast.makeText(this, "用户已取消或操作失败", Toast.LENGTH_SHORT).show();
					}
				default:
					finish();
					break;
				}

			}
		}
	}

	/**
	 * The call is enqueued, so both callbacks run off the UI thread; the failure path posts back
	 * to it for the toast.
	 */
	private void requestWechatData(String url, final String authType) {
		new OkHttpClient().newCall(new Request.Builder()
				.url(url)
				.get()
				.build())
				.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Toasts must be shown on the UI thread
				UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						Toast.makeText(WXEntryActivity.this, R.string.toast_error_message, Toast.LENGTH_SHORT).show();
						finish();
					}
				}, 0L);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String content = response.body().string();
				Gson gson = new Gson();

				switch (authType) {
				case AUTH_TYPE_TOKEN:
					tokenModel = gson.fromJson(content, WechatTokenModel.class);
					// The token model's string form is appended to the user-info URL as its query,
					// and the second request reuses this method with the info type.
					requestWechatData(userInfoUrl + tokenModel.toString(), AUTH_TYPE_INFO);
					break;
				case AUTH_TYPE_INFO:
					loginPo = gson.fromJson(content, WechatLoginPo.class);
					EventBus.getDefault().postSticky(loginPo);
					finish();
					break;
				case AUTH_TYPE_LOGIN:
					break;
				}
			}
		});
	}


}
