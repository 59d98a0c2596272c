/*
 * Prepares a live broadcast: the screen shows the user's avatar and nickname, loads a header tip
 * from the server, and on the start button sends the typed title to create a stream. The create
 * response is then either handed to a share dialog when the switch is on, or sent straight away as
 * a liveCreate chatroom message. After sharing, the message goes out on the share-success
 * broadcast or on event code 5, both of which reuse the stored response. Requests leave through
 * onEvent2 and come back to onSuccess2 or onFailure, matched by tag, and the share receiver
 * registered during setup is unregistered in onDestroy.
 */
package com.sellero.shop.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.sellero.shop.R;
import com.sellero.shop.activity.base.OgowBaseActivity;
import com.sellero.shop.activity.chat.room.RongLauncher;
import com.sellero.shop.image.transform.CircleTransform;
import com.sellero.shop.live.dialog.LiveDialogManager;
import com.sellero.shop.request.core.EntityCallback;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.util.ShareHelper;
import com.sellero.shop.request.RequestHelper;
import com.sellero.shop.request.entity.CreateStreamBean;
import com.sellero.shop.request.entity.base.RbBean;
import com.sellero.shop.request.entity.base.RbEntity;
import com.sellero.shop.view.CheckSwitchButton;
import com.squareup.picasso.Picasso;
import com.ogow.libs.util.AppContext;
import com.ogow.libs.util.StringUtils;
import com.ogow.libs.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastPrepareActivity extends OgowBaseActivity implements View.OnClickListener, EntityCallback {
    @Bind(R.id.broadcast_Prepare_head_img)
    ImageView broadcast_Prepare_head_img;
    @Bind(R.id.broadstart_name_text)
    TextView broadstart_name_text;
    @Bind(R.id.close_img)
    ImageView close_img;
    @Bind(R.id.broadcast_Prepare_body_txt)
    EditText broadcast_Prepare_body_txt;
    @Bind(R.id.broadcast_Prepare_head_tip)
    TextView broadcast_Prepare_head_tip;
    @Bind(R.id.broadcast_Prepare_switch)
    CheckSwitchButton broadcast_Prepare_switch;
    @Bind(R.id.broadcast_Prepare_btn)
    Button broadcast_Prepare_btn;
    /**
     * Kept from the create-stream response so the share-success broadcast or event code 5 can send
     * the live-create message later. Both stay null until tag LIVE_CREATE succeeds.
     */
    private String streamExtra;
    private CreateStreamBean.DataBean streamData;
    private LiveDialogManager exitDialog;
    /**
     * Stays null until registerShareReceiver runs, which is why onDestroy checks it before
     * unregistering.
     */
    private BroadcastReceiver shareReceiver = null;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_broadcast_prepare;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // initSwitch runs before initView, so the switch is already off when the views get their
        // listeners.
        initSwitch();
        initView();
    }

    private void initSwitch() {
        // Starting unchecked means that, by default, a created stream goes straight to the
        // chatroom message with no share step.
        broadcast_Prepare_switch.setChecked(false);
    }

    private void initView() {
        // Tag LIVE_START_TXT loads the header tip. The receiver is registered here so a share
        // result that arrives after the create response is still caught.
        onEvent2(RbEntity.TAG.LIVE_START_TXT,new Object[0]);
        registerShareReceiver();
        broadcast_Prepare_btn.setOnClickListener(this);
        close_img.setOnClickListener(this);
        // Picasso loads the avatar asynchronously and CircleTransform crops it to a circle before
        // it is placed in the header image.
        Picasso.with(this).load(UserSession.getImgS()).transform(new CircleTransform()).into(broadcast_Prepare_head_img);
        broadstart_name_text.setText(UserSession.getNickname());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close_img:
                // The dialog is built on the first close tap and reused on later taps.
                if(exitDialog==null){
                    exitDialog=new LiveDialogManager(activity);
                }
                // LiveAnchorActivity shows the same prompt from its back key through its own
                // LiveDialogManager.
                exitDialog.showLogoutDialog("是否结束直播?");
                break;
            case R.id.broadcast_Prepare_btn:
                // Tag LIVE_CREATE sends the typed title to create the stream. The result comes back
                // in onSuccess2 or onFailure.
                onEvent2(RbEntity.TAG.LIVE_CREATE,new Object[0]);
                break;

        }
    }

    // 创建成功后分享或直接发送开播消息
    private void handleStreamReady(String extra, CreateStreamBean.DataBean data) {
        // With the switch on, the share uses the stream's url, uses share_title as both the title
        // and the text, and uses the app logo as the image resource. The chat message then waits
        // for the share to succeed.
        if (broadcast_Prepare_switch.isChecked()) {
            ShareHelper.getInstance().share(this, UserSession.getImgS(), data.url, data.share_title, data.share_title, R.drawable.i_logo);
        } else {
            sendLiveCreateMessage(extra, data);
        }
    }

    private void sendLiveCreateMessage(String extra, CreateStreamBean.DataBean data) {

        try {
            // The chatroom id is "chatroom" followed by live_id, so live_id "88" gives
            // "chatroom88". The typed title is the message content, and the raw create response
            // travels with it as extra, next to the liveCreate marker.
            RongLauncher.getInstance().startConversationWithContent(AppContext.getContext(), Conversation.ConversationType.CHATROOM, "chatroom" + data.live_id, broadcast_Prepare_body_txt.getText().toString(),
                    "liveCreate", extra, data.live_id);
            // finish runs only after the conversation call returns without throwing, so a failure
            // leaves this screen open and the user can try again.
            finish();
        } catch (ExceptionInInitializerError e){
            e.printStackTrace();
            ToastUtils.showMessage("进入直播间失败");
        }catch (IllegalArgumentException e){
            e.printStackTrace();
            ToastUtils.showMessage("进入直播间失败");
        }
    }

    private void registerShareReceiver() {
        shareReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The action must match the sender's action string character for character, and it
                // is the same string the filter below registers.
                if (action.equals("moon.share.sucess")) {
                    sendLiveCreateMessage(streamExtra, streamData);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("moon.share.sucess");
        registerReceiver(shareReceiver, filter);
    }

    @Override
    public void onEvent(com.ogow.libs.event.EventMessage msg) {
        super.onEvent(msg);
        switch (msg.getCode()){
            // Code 5 takes the same path as a share success and reuses the stored create response.
            // Code 23 closes the screen, and any other code gets only the base handling.
            case 5:
                sendLiveCreateMessage(streamExtra, streamData);
                break;
            case 23:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareReceiver != null) {
            unregisterReceiver(shareReceiver);
        }
    }

    @Override
    public void onEvent2(int tag, @Nullable Object... args) {
        // LIVE_START_TXT puts nothing into the map, so that request carries no parameters.
        // LIVE_CREATE sends only the title.
        Map<String, String> map = new HashMap<>();
        Class modelClass = null;
        String url = "";
        switch (tag){
            case RbEntity.TAG.LIVE_START_TXT:
                url = RbEntity.url.LIVESTARTTXT;
                modelClass = RbBean.class;
                break;
            case RbEntity.TAG.LIVE_CREATE:
                url = RbEntity.url.CREATESTREAM;
                map.put("title",broadcast_Prepare_body_txt.getText().toString());
                modelClass = CreateStreamBean.class;
                break;
        }
        // An unknown tag leaves url empty and modelClass null, so no request is sent.
        if(!StringUtils.isEmpty(url)&&modelClass!=null){
            // The tag is passed along with the request so that the response comes back carrying it
            // as rb.rbTag, which is what onSuccess2 and onFailure switch on.
            RequestHelper.getWithTag(this, tag, url,map,this,modelClass,true);
        }
    }

    @Override
    public void onSuccess2(RbEntity rb) {
        switch (rb.rbTag){
            case RbEntity.TAG.LIVE_START_TXT:
                try {
                    // rb.extra holds the raw response body. optString("data") returns a nested
                    // object's text as well as a plain string, so the second parse works for
                    // either form. A missing data field gives an empty string, the parse throws
                    // JSONException, and the tip keeps its layout text.
                    JSONObject jsonObject = new JSONObject(rb.extra);
                    JSONObject jsonobject = new JSONObject(jsonObject.optString("data"));
                    // An empty txt also leaves the layout's text in place.
                    if(!TextUtils.isEmpty(jsonobject.optString("txt"))){
                        broadcast_Prepare_head_tip.setText(jsonobject.optString("txt"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case RbEntity.TAG.LIVE_CREATE:
                // Both values are stored before handleStreamReady runs, so the later share-success
                // and event-5 paths can send the message with them.
                streamExtra = rb.extra;
                // The cast depends on onEvent2 having requested LIVE_CREATE with CreateStreamBean
                // as its model class.
                streamData = ((CreateStreamBean)rb.data).data;
                handleStreamReady(streamExtra, streamData);
                break;
        }
    }

    @Override
    public void onFailure(RbEntity rb) {
        // msg is null when the response has no body, and the toast then falls back to the default
        // text. Only tag LIVE_CREATE shows anything.
        String msg = rb!=null&&rb.data!=null?((RbBean)rb.data).getMsg():null;
        // Failures of LIVE_START_TXT fall through silently and keep the default tip.
        switch (rb.rbTag){
            case RbEntity.TAG.LIVE_CREATE:
                ToastUtils.showMessage(StringUtils.isEmpty(msg)?"创建失败":msg);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the Umeng share API, which needs them to complete
        // share flows that returned from another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
