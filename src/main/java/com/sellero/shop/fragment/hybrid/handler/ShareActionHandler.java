/*
 * Bridge handler for sharing a web page. When no user is signed in, it asks the host through
 * mBridgeInterface to open the login page and stops. Otherwise it decodes the payload into a
 * HybridAddShareModel and builds a share card from its web url, title, description and thumbnail.
 * It then opens the share panel limited to the WEIXIN and WEIXIN_CIRCLE targets. The panel's
 * listener reports each outcome back through handlerCallBack as a small JSON object.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.fragment.hybrid.model.HybridAddShareModel;
import com.sellero.shop.fragment.hybrid.model.HybridOpenForResultModel;
import com.google.gson.Gson;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享商品
 * 传一些参数回来
 * url image title desc 分享到微信还是微信朋友圈
 */
@EBean
public class ShareActionHandler extends BaseWVJBHandler {

    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback callback) {
        super.handle(data, callback);
        Gson gson = new Gson();
        //判断登录
        if (AppGlobals.currentUser == null) {
            // The request, carrying 96 and the login route, is serialized with Gson and sent under
            // the open-fragment tag; no share result is reported in this case.
            HybridOpenForResultModel hybridOpenForResultModel = new HybridOpenForResultModel(96, "bwsc://user_login");
            mBridgeInterface.callbackHandler("hybrid_tag_open_fragment", gson.toJson(hybridOpenForResultModel));
            return;
        }
        // The whole payload is percent-decoded as one string before parsing, so escaped characters
        // in any field arrive decoded.
        HybridAddShareModel hybridAddShareModel = gson.fromJson(Uri.decode(data.toString()), HybridAddShareModel.class);
        // Without a thumbnail nothing is shared and no callback is sent.
        if (TextUtils.isEmpty(hybridAddShareModel.getThumImageUrl())) {
            return;
        }
        UMImage image = new UMImage(context, hybridAddShareModel.getThumImageUrl());

        UMWeb web = new UMWeb(hybridAddShareModel.getWebUrl(), hybridAddShareModel.getTitle(), hybridAddShareModel.getDesc(), image);
        // context must be an Activity here, otherwise the cast throws.
        ShareAction shareAction = new ShareAction((Activity) context);

        shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        shareAction.withMedia(web);
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                JSONObject data = new JSONObject();
                try {
                    // Reply shape: code is 1 on success and 0 on error or cancel; data is the
                    // platform's display word; plat is 0 for WEIXIN_CIRCLE, 1 for WEIXIN and -1
                    // for any other target.
                    data.put("code", 1);
                    data.put("data", share_media.toSnsPlatform().mShowWord);
                    data.put("plat", TextUtils.equals(share_media.toString(), "WEIXIN_CIRCLE") ? 0 : (TextUtils.equals(share_media.toString(), "WEIXIN") ? 1 : -1));
                    handlerCallBack(data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                JSONObject data = new JSONObject();
                try {
                    data.put("code", 0);
                    data.put("data", share_media.toSnsPlatform().mShowWord);
                    data.put("plat", TextUtils.equals(share_media.toString(), "WEIXIN_CIRCLE") ? 0 : (TextUtils.equals(share_media.toString(), "WEIXIN") ? 1 : -1));
                    handlerCallBack(data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                JSONObject data = new JSONObject();
                try {
                    data.put("code", 0);
                    data.put("data", share_media.toSnsPlatform().mShowWord);
                    data.put("plat", TextUtils.equals(share_media.toString(), "WEIXIN_CIRCLE") ? 0 : (TextUtils.equals(share_media.toString(), "WEIXIN") ? 1 : -1));
                    handlerCallBack(data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        shareAction.open();
    }
}
