/*
 * Routes a received push model, then closes the calling Activity if the context is one. A push of
 * type push becomes a JSON argument for one of the hybrid handlers, which is chosen by the content
 * type string. A message is posted on the EventBus instead. handlePushContent checks the type name
 * against PushContentType and reads the parsed PushDataBean. It builds the JSON text with quote
 * and literal so titles and ids are escaped, sets the handler's context, then calls handle without
 * a callback.
 */
package com.sellero.shop.push;

import android.app.Activity;
import android.content.Context;

import com.sellero.shop.fragment.hybrid.handler.BaseWVJBHandler;
import com.sellero.shop.fragment.hybrid.handler.OpenActivityHandler_;
import com.sellero.shop.fragment.hybrid.handler.OpenGoodsShowHandler_;
import com.sellero.shop.fragment.hybrid.handler.OpenLiveHandler_;
import com.sellero.shop.fragment.hybrid.handler.OpenProductDetailHandler_;
import com.sellero.shop.fragment.hybrid.handler.OpenUrlHandler_;
import com.sellero.shop.push.model.PushDataBean;
import com.sellero.shop.push.model.PushModel;

import org.androidannotations.annotations.EBean;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * App-wide singleton; PushDispatcher_.getInstance supplies the instance and holds only the
 * application context.
 */
@EBean(scope = EBean.Scope.Singleton)
public class PushDispatcher {

    public void dispatch(Context context, PushModel pushModel) {

        // Switching on a null enum throws NullPointerException, so pushType must be set before
        // dispatch.
        switch (pushModel.getPushType()) {
            case push:
                handlePushContent(context, pushModel);
                break;
            case message:
                EventBus.getDefault().post("tag_show_message", new Object[]{pushModel});
                break;
        }

        // Runs after either branch, even when handlePushContent returned early, so a calling
        // Activity is closed once the push has been routed.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @SuppressWarnings("ConstantConditions")
    void handlePushContent(Context context, PushModel pushModel) {
        PushDataBean pushDataBean;
        BaseWVJBHandler action;
        String content;
        // Rejects a type string that is not exactly a PushContentType name, including null, so
        // valueOf below cannot throw IllegalArgumentException; nothing is opened in that case.
        if(!PushModel.PushContentType.contains(pushModel.getType())){
            return;
        }

        try {
            pushDataBean = pushModel.getDataBean();
            switch (PushModel.PushContentType.valueOf(pushModel.getType())) {
                case all:
                    action = OpenGoodsShowHandler_.getInstance_(context);
                    // quote turns a null title into the text "null" rather than JSON null, so the
                    // title key is always a JSON string.
                    content = "{\"title\":" + quote(pushDataBean.getTitle()) + ",\"rows\":2,\"headerType\":\"type_header_with_sort\",\"type\"=\"all\"}";
                    break;
                case subject:
                    action = OpenGoodsShowHandler_.getInstance_(context);
                    // rows is the string "2" here but the number 2 in the all and tag cases;
                    // literal makes a numeric sid a bare number, e.g. data "15" gives "sid":15
                    // while "a1" gives "sid":"a1".
                    content = "{\"title\":" + quote(pushDataBean.getTitle()) + ",\"rows\":\"2\""
                            + ",\"sid\":" + literal(pushDataBean.getData()) + ",\"headerType\":\"type_header_normal_subject\"}";//专题
                    break;
                case tag:
                    action = OpenGoodsShowHandler_.getInstance_(context);
                    // A tag id of exactly "6" selects the banner header; every other id, including
                    // null, uses the sort-tag header.
                    if ("6".equals(pushDataBean.getData())) {
                        content = "{\"title\":" + quote(pushDataBean.getTitle()) + ",\"rows\":2,\"tid\":" + literal(pushDataBean.getData()) +
                                ",\"headerType\":\"type_header_with_banner\",\"type\"=\"tag\"}";
                    } else {
                        content = "{\"title\":" + quote(pushDataBean.getTitle())
                                + ",\"rows\":2,\"tid\":" + literal(pushDataBean.getData()) +
                                ",\"headerType\":\"type_header_with_sort_tag\",\"type\"=\"tag\"}";
                    }
                    break;
                case goods:
                    action = OpenProductDetailHandler_.getInstance_(context);
                    content = "{\"goods_id\":" + quote(pushDataBean.getData()) + "}";
                    break;
                case url:
                    action = OpenUrlHandler_.getInstance_(context);
                    content = "{\"title\":" + quote(pushDataBean.getTitle()) + ","
                            + "\"jumpData\":" + quote(pushDataBean.getData()) + "}";
                    break;
                case live:
                    action = OpenLiveHandler_.getInstance_(context);
                    content = "{\"live_id\":" + quote(pushDataBean.getData()) + "}";
                    break;
                case jdstj:
                    action = OpenActivityHandler_.getInstance_(context);
                    content = "{\"url\":\"bwsc://assyer_list?type=jdstj&title=鉴定师推荐\"}";
                    break;
                case sbjf:
                    action = OpenGoodsShowHandler_.getInstance_(context);
                    content = "{\"title\":\"双倍积分\",\"type\":\"sbjf\"}";
                    break;
                case mrxp:
                    action = OpenGoodsShowHandler_.getInstance_(context);
                    content = "{\"title\":\"每日新品\",\"type\":\"mrxp\",\"headerType\":\"type_header_with_mrxp\",\"rows\":\"2\"}";
                    break;
                case xsqg:
                    action = OpenUrlHandler_.getInstance_(context);
                    // The data string is appended to the query as it is, e.g. data "3" ends the
                    // URL with classify_id=3, and only the finished URL is JSON-escaped by quote.
                    content = "{\"title\":\"限时抢购\",\"jumpData\":" + quote("http://prewap.shop.example/appactivitynew/xsqg?classify_id=" + pushDataBean.getData()) + "}";
                    break;
                case yymg:
                    action = OpenUrlHandler_.getInstance_(context);
                    content = "{\"title\":\"一元优选\",\"jumpData\":\"http://prewap.shop.example/appactivitynew/yymg\"}";
                    break;
                // Reached by ylmgkf and message, which pass the contains check but have no case;
                // the Activity is finished and no handler runs.
                default:
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                    return;
            }
            action.setContext(context);
            // If content is not valid JSON, the JSONException is caught below, only its stack
            // trace is printed, and the handler is not invoked.
            action.handle(new JSONObject(content), null);//不需要callback
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * String.valueOf maps null to "null", so a missing value becomes a JSON string;
     * JSONObject.quote adds the surrounding quotes and escapes quotes and backslashes.
     */
    private static String quote(Object value) {
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * Emits a bare JSON number when the whole value parses as a long, a quoted string otherwise,
     * and JSON null for null; e.g. "007" becomes 7 and "12a" becomes "12a".
     */
    private static String literal(String value) {
        if (value == null) {
            return "null";
        }
        try {
            return String.valueOf(Long.parseLong(value));
        } catch (NumberFormatException e) {
            return JSONObject.quote(value);
        }
    }
}
