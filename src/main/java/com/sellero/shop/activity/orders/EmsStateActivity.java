/*
 * Shows shipment tracking for an order. bindViews builds the request parameters from intent extras
 * and the user session, then POSTs them to the express endpoint when a network is available. The
 * reply arrives on expressHandler as a JSON string; it fills the carrier header (logo, name,
 * tracking number, phone) and attaches an adapter that lists the tracking entries held in
 * trackList, with the first row highlighted in green. In each entry's text, link markup is reduced
 * to the link text by stripAnchor.
 */
package com.sellero.shop.activity.orders;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.sellero.shop.R;
import com.sellero.shop.activity.base.OgowBaseActivity;
import com.sellero.shop.config.AppState;
import com.sellero.shop.session.NetworkRequester;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.util.BackButtonBinder;
import com.sellero.shop.util.NetworkUtils;
import com.squareup.picasso.Picasso;
import com.ogow.libs.util.StringUtils;
import com.ogow.libs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmsStateActivity extends OgowBaseActivity {

    @Bind(R.id.wuliu_head_info)     LinearLayout wuliu_head_info;
    @Bind(R.id.list_wl_img)         ImageView list_wl_img;
    @Bind(R.id.ems_state_back)      Button back; // 返回
    @Bind(R.id.list_wl_wlname)      TextView list_wl_wlname; //物流名字
    @Bind(R.id.list_wl_wlorder)     TextView list_wl_wlorder;//物流订单号
    @Bind(R.id.list_wl_wltel)       TextView list_wl_wltel;//物流电话
    @Bind(R.id.ems_state_listview)  ListView Myreferee_list;
    //物流查询接口的参数
    List<NameValuePair> params;
    /**
     * Kept as fields, but used only to fill params in initParams.
     */
    NameValuePair deliverNoParam,deliverNameParam,orderSnParam,uidParam,ticketParam;
    Bundle extras;
    /**
     * Built once from AppState.apiBaseUrl when the activity is created, so a later change to the
     * base URL does not reach this instance.
     */
    private String  expressUrl = AppState.apiBaseUrl + "wlExpress";

    private String noInfoMessage = "未查到物流信息";
    /**
     * Set by expressHandler before the adapter is attached; the adapter reads it directly on every
     * call.
     */
    JSONArray trackList;
    /**
     * Keeps the text before the first "<a" and appends the first captured link text plus " )".
     * Example: "Signed (see <a href=x>abc/1.0</a>)" splits into "Signed (see " and matches
     * ">abc/1.0</a>", giving "Signed (see abc/1.0 )". Without a match the input is returned
     * unchanged.
     */
    private static String stripAnchor(String result){
        String[] strs = result.split("<a");
        Pattern pattern = Pattern.compile(">([\\w/\\.]*)</a>");
        Matcher matcher = pattern.matcher(result);
        if(matcher.find()){
            result = strs[0]+matcher.group(1)+" )";
        }
        return result;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_ems_state;
    }

    /**
     * Parameters must be built before requestExpressInfo sends them.
     */
    @Override protected void bindViews() {
        super.bindViews();
        initParams();
        requestExpressInfo();
    }

    /**
     * Requires the intent to carry an extras bundle; individual missing extras default to empty
     * strings.
     */
    public void initParams(){
        extras = getIntent().getExtras();
        params = new ArrayList<>();
        deliverNoParam = new BasicNameValuePair("deliver_no", extras.getString("deliver_no",""));
        deliverNameParam = new BasicNameValuePair("deliver_name",extras.getString("deliver_name",""));
        orderSnParam = new BasicNameValuePair("order_sn",extras.getString("order_sn",""));
        uidParam = new BasicNameValuePair("uid", UserSession.getUid());
        ticketParam = new BasicNameValuePair("ticket", UserSession.getTicket());
        params.add(deliverNoParam);
        params.add(deliverNameParam);
        params.add(orderSnParam);
        params.add(uidParam);
        params.add(ticketParam);
        // Logs only the first three parameters, which keeps uid and ticket out of the log.
        Log.i("listDATA", params.subList(0, 3).toString());
    }


    /**
     * Stays empty until a reply carrying a code has been parsed; the toast check in expressHandler
     * depends on this.
     */
    String resultCode = "";//请求后返回的状态码

    /**
     * 查询物流信息并展示
     */
    public void requestExpressInfo(){
        // The back button is wired here, so it works even when the request is skipped for lack of
        // a network.
        new BackButtonBinder(back,this);
        if(NetworkUtils.isNetworkAvailable(getApplicationContext())){
            // The response arrives on expressHandler as a String in msg.obj.
            new NetworkRequester().postForArg1(this, expressUrl, params, expressHandler, true, 1);
        }else {
            ToastUtils.showLong("请打开网络连接");
        }
    }

    /**
     * Created on the main thread, so it handles messages there. A reply of exactly "1" skips
     * parsing. Otherwise the body must hold code and data, where data is JSON text containing data
     * (the entry array as text), ico, exname, nu and phone. A missing key throws JSONException,
     * which is logged, and any views already set keep their new values.
     */
    final Handler expressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            Log.i("wuliuInfo", result);
            if(!result.equals("1")){
                try {
                    JSONObject dataJSON = new JSONObject(result);
                    resultCode = dataJSON.getString("code");
                    // data is nested JSON text, so it is parsed from a string rather than read as
                    // an object; the entry array is handled the same way.
                    JSONObject data = new JSONObject(dataJSON.getString("data"));
                    trackList = new JSONArray(data.getString("data"));
                    String wlimgurl = data.getString("ico");
                    // The logo is loaded only when a URL is present.
                    if(!TextUtils.isEmpty(wlimgurl)) Picasso.with(EmsStateActivity.this).load(wlimgurl).into(list_wl_img);
                    // Hides the header when the carrier name equals one specific value.
                    if(data.getString("exname").equals("京东")){
                        wuliu_head_info.setVisibility(View.GONE);
                    }
                    list_wl_wlname.setText("物流公司:"+data.getString("exname")); //物流信息
                    list_wl_wlorder.setText("物流单号:"+data.getString("nu")); //物流信息
                    list_wl_wltel.setText("官方电话:"+data.getString("phone")); //物流信息
                    Myreferee_list.setAdapter(new EmsStateAdapter());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{noInfoMessage = "未查到物流信息";}
            // The toast appears only after a parsed code other than "1"; on the "1" reply
            // resultCode keeps whatever value it had before.
            if(!StringUtils.isEmpty(resultCode) && !resultCode.equals("1")) ToastUtils.showShort(noInfoMessage);
        }
    };

    /**
     * Reads trackList on every call, so trackList must be set before the adapter is attached,
     * which expressHandler does.
     */
    class EmsStateAdapter extends BaseAdapter {

        @Override public int getCount() {
            return trackList.length();
        }

        /**
         * Parses the entry again on each call and returns null if it is not a JSON object.
         */
        @Override public Object getItem(int position) {
            JSONObject item = null;
            try {
                item = new JSONObject(trackList.getString(position));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return item;
        }

        @Override public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the holder tag. Colours are set on every call because a
         * recycled row may still carry the first row's green.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(EmsStateActivity.this, R.layout.listitem_ems,null);
                holder = new ItemViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.ems_text);
                holder.time = (TextView) convertView.findViewById(R.id.ems_text_time);
                convertView.setMinimumHeight(100);
                convertView.setTag(holder);
            }else{
                holder = (ItemViewHolder) convertView.getTag();
            }
            if(position == 0){
                holder.text.setTextColor(getResources().getColor(R.color.order_detail_green));
                holder.time.setTextColor(getResources().getColor(R.color.order_detail_green));
            }else{
                holder.text.setTextColor(getResources().getColor(R.color.grey2));
                holder.time.setTextColor(getResources().getColor(R.color.grey2));
            }
            try {
                JSONObject data = new JSONObject(trackList.getString(position));
                if(data != null){
                    // Adds a label and strips link markup from the entry text before showing it.
                    holder.text.setText("物流状态   "+stripAnchor(data.getString("context")));
                    holder.time.setText(data.getString("time"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }

        class ItemViewHolder {
            TextView text;
            TextView time;
        }
    }

}
