/*
 * Opens the customer-service chat window from the cart with no login gate. The user's head image
 * is set only when a user is signed in; otherwise ChatParamsBody keeps its default. After
 * requesting the chat permissions, it starts the chat in YlmgKfActivity. Only on a zero start code
 * does it apply the round icon, the error toast, the link handler and the three plus-panel
 * entries; any other code is logged.
 */
package com.sellero.shop.fragment.hybrid.handler;

import android.content.Intent;
import android.net.Uri;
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
import com.sellero.shop.xnkf.YlmgKfActivity;
import com.sellero.shop.xnkf.XnkfConfig.ChatPermissions;
import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import org.json.JSONObject;

public class ShoppingCartChatService extends BaseWVJBHandler {


    @SuppressWarnings("deprecation")
    @Override
    public void handle(JSONObject data, WVJBWebViewClient.WVJBResponseCallback callback) {
        super.handle(data,callback);

        // The payload is only logged; no field of it is used.
        Log.i("data",data.toString());
        ChatParamsBody chatParamsBody = new ChatParamsBody();
        if (AppGlobals.currentUser != null) {
            chatParamsBody.headurl = AppGlobals.currentUser.getHeadimgurl();
        }
        chatParamsBody.itemparams.clicktoshow_type=1;
        chatParamsBody.clickurltoshow_type=1;
        // Requires context to be a SupportActivity; any other context fails the cast.
        Ntalker.getExtendInstance().ntalkerSystem().requestPermissions((SupportActivity) context, ChatPermissions.permissions);

        // A nonzero result is an error code and skips all of the setup below.
        int startcode = Ntalker.getBaseInstance().startChat(context, "YOUR_NTALKER_SETTING_ID", "示例商店客服", chatParamsBody, YlmgKfActivity.class);
        if(startcode == 0){
            Ntalker.getExtendInstance().settings().setHeadIconCircle(context, true);
            Ntalker.getExtendInstance().message().onClickShowGoods(new XNClickGoodsListener() {

                @Override
                public void onClickShowGoods(int xnsource, int businessid, String sku, String title, String cattitle, String price,
                                             String pictureUrl, String des) {
                }

            });

            Ntalker.getBaseInstance().setOnErrorListener(new XNErrorListener() {
                @Override
                public void onErrorCode(final int errorcode) {
                    Toast.makeText(context, "页面错误（" + errorcode + "）！", Toast.LENGTH_SHORT).show();
                }
            });

            Ntalker.getExtendInstance().message().setOnMsgUrlClickListener(new OnMsgUrlClickListener() {


                @Override
                public void onClickUrlorEmailorNumber(int type, String msg) {
                    // Type 1 opens a link, type 3 dials a number, and every other type opens a
                    // mail chooser addressed to msg.
                    if (type == 1)
                    {
                        //点击url后的动作
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = null ;
                        if (msg.contains("http://") || msg.contains("https://")) {
                            content_url = Uri.parse(msg);
                        } else {
                            content_url = Uri.parse("http://" + msg);
                        }
                        intent.setData(content_url);
                        context.startActivity(intent);
                    }
                    else if (type == 3)
                    {
                        //点击电话号码的动作
                        Intent intent;
                        intent = new Intent(
                                Intent.ACTION_DIAL, Uri.parse("tel:"+msg));
                        // Needed to start an activity from a context that is not itself an
                        // activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    else
                    {
                        //点击邮件的动作
                        Uri uri = Uri.parse("mailto:"+msg);
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "示例商店");
                        intent.putExtra(Intent.EXTRA_TEXT, "投诉建议");
                        context.startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
                    }
                }
            });
            // Clearing first leaves the plus panel with only picture, camera and video.
            Ntalker.getExtendInstance().extensionArea().removeAll();
            Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_PICTRUE);
            Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_CAMERA);
            Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_VIDEO);

            Log.e("startChat", "打开聊窗成功");

        }else {
            Log.e("startChat", "打开聊窗失败，错误码:"+startcode);
        }
    }

}
