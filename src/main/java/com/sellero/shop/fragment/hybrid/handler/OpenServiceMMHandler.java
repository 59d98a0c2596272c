/*
 * Opens the customer-service chat for a product page, or sends the user to log in first. handle
 * reads the product fields from the message and URL-decodes each one through decodeParam. It packs
 * them into a ChatParamsBody, records the browse path, requests chat permissions and starts the
 * chat in YlmgKfActivity. Only when startChat returns 0 does it install the goods-click, error and
 * link-click listeners and reset the chat's extension area.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.SupportActivity;
import android.util.Log;
import android.widget.Toast;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.EPlusFunctionType;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.OnMsgUrlClickListener;
import cn.xiaoneng.uiapi.XNClickGoodsListener;
import cn.xiaoneng.uiapi.XNErrorListener;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.xnkf.YlmgKfActivity;
import com.sellero.shop.xnkf.XnkfConfig.ChatPermissions;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import java.io.IOException;
import java.net.URLDecoder;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

@EBean
public class OpenServiceMMHandler extends BaseWVJBHandler {

	@Override
	public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback function) {
		super.handle(data, function);
		// With no logged-in user, only the login route opens and no product field is read. The
		// else branch needs currentUser to be non-null for the head image URL.
		if (AppGlobals.currentUser==null){
			OpenActivityModel   openUrlModel=new OpenActivityModel("bwsc://user_login");
			HybridJumper.openActivity(context, openUrlModel);
		}else {
			try {
				// optString yields "" for a missing key, so every field below is at worst an empty
				// string and never null.
				final String id = decodeParam(data.optString("id"));//商品id
				final String name = decodeParam(data.optString("name"));//商品名称
				String imageurl = decodeParam(data.optString("imageurl"));//商品封面
				String siteprice = decodeParam(data.optString("siteprice"));//站点价
				String marketprice = decodeParam(data.optString("marketprice"));//市场价
				String category = decodeParam(data.optString("category"));//目录
				String brand = decodeParam(data.optString("brand"));//品牌
				String detailurl = decodeParam(data.optString("url"));//详情链接（这个必填，建议正确拼写域名地址）
				String currency = decodeParam(data.optString("currency"));//币种
				Log.i("text", "tester"+id );
				ChatParamsBody chatParamsBody = new ChatParamsBody();
				chatParamsBody.itemparams.appgoodsinfo_type = 1;//是否显示立即购买在app端谷歌商品，1 显示, 0 不显示， 默认为 1；
				chatParamsBody.itemparams.clientgoodsinfo_type = 1;//是否显示立即购买在webim端谷歌商品，1 显示, 0 不显示， 默认为 1；
				chatParamsBody.itemparams.goods_id = id;
				chatParamsBody.itemparams.goods_name = name;
				// The currency text goes directly before the site price, e.g. currency "¥" and
				// siteprice "99.00" give "¥99.00".
				chatParamsBody.itemparams.goods_price = currency+siteprice; //原价
				chatParamsBody.itemparams.goods_image = imageurl;
				chatParamsBody.itemparams.goods_url = detailurl;
				chatParamsBody.startPageTitle = name;
				chatParamsBody.startPageUrl = detailurl;//画像超链接访问页面
				chatParamsBody.headurl = AppGlobals.currentUser.getHeadimgurl();
				chatParamsBody.itemparams.clicktoshow_type = 1;
				chatParamsBody.clickurltoshow_type = 1;
				Ntalker.getBaseInstance().startAction_goodsDetail(name, detailurl, "", "");//浏览路径
				// The cast requires context to be a SupportActivity; any other Context throws
				// ClassCastException here, before the chat starts.
				Ntalker.getExtendInstance().ntalkerSystem().requestPermissions((SupportActivity) context, ChatPermissions.permissions);
				// The returned code decides whether the listeners below are installed; a non-zero
				// code is only logged.
				int chatType = Ntalker.getBaseInstance().startChat(context, "YOUR_NTALKER_SETTING_ID", "示例商店客服", chatParamsBody, YlmgKfActivity.class);
				if (chatType== 0) {//0 表示聊窗启动成功
					//设置头像是否需要是圆形 true,false
					Ntalker.getExtendInstance().settings().setHeadIconCircle(context, true);
					Ntalker.getExtendInstance().message().onClickShowGoods(new XNClickGoodsListener() {
						@Override
						public void onClickShowGoods(int position, int position1, String goodsId, String name, String price, String imageurl, String detailurl, String brand) {
							//打开当前聊天对应的商品详情
							Bundle bundle = new Bundle();
							// The tapped item's own arguments are ignored: the product route
							// always opens the id captured from this message.
							bundle.putString("goods_id", ""+id);
							UrlRouter.route(context, "product_info", bundle);
						}
					});
					Ntalker.getBaseInstance().setOnErrorListener(new XNErrorListener() {
						@Override
						public void onErrorCode(int errorCode) {
							Toast.makeText(context, "页面错误（" + errorCode + "）！", Toast.LENGTH_SHORT).show();
						}
					});
					//点击消息区域中的链接或者号码
					Ntalker.getExtendInstance().message().setOnMsgUrlClickListener(new OnMsgUrlClickListener() {
						@Override
						public void onClickUrlorEmailorNumber(int type, String url) {
							if (1 == type) {//type:1-url
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_VIEW);
								if(url.contains("http://") || url.contains("https://")) {
									intent.setData(Uri.parse(url));
								}else {
									url = "http://"+url;
									intent.setData(Uri.parse(url));
								}
								context.startActivity(intent);
							} else if(3 == type){//3-号码
								// Opens the dialer pre-filled with the number without placing a
								// call; NEW_TASK allows starting it from a non-activity context.
								Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+url));
								dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(dialIntent);
							}else {//其他-邮箱
								// Every type other than 1 and 3 is treated as an email address and
								// handed to a chooser with a fixed subject and body.
								Uri emailuri = Uri.parse("mailto:"+url);//mailto表示邮件类型
								Intent intent = new Intent(Intent.ACTION_SENDTO,emailuri);
								intent.putExtra(Intent.EXTRA_SUBJECT,"示例商店");
								intent.putExtra(Intent.EXTRA_TEXT,"投诉建议");
								context.startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
							}
						}
					});
					//设置扩展区域
					//移除全部扩展功能
					Ntalker.getExtendInstance().extensionArea().removeAll();
					//添加默认扩展功能-发送图片
					Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_PICTRUE);
					//添加默认扩展功能-相机
					Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_CAMERA);
					//添加默认扩展功能-系统小视频
					Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_VIDEO);
					Log.e("startChat", "打开聊窗成功");
				} else {
					Log.e("startChat", "打开聊窗失败，错误码:"+chatType);
				}
			} catch (IOException e) {
			}
		}

	}

	/**
	 * Percent-decodes a message value as UTF-8 and turns + into a space, e.g. "red+shoe%2C1"
	 * becomes "red shoe,1". A malformed escape such as a trailing "50%" makes URLDecoder throw
	 * IllegalArgumentException, and the raw text is returned instead. The declared IOException
	 * only covers UnsupportedEncodingException, which UTF-8 does not raise.
	 */
	private static String decodeParam(String value) throws IOException {
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (IllegalArgumentException e) {
			return value;
		}
	}


}
