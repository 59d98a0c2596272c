/*
 * Screen for push-notification preferences with a user switch and a system switch. Each time it
 * resumes, it posts a query to the push option info endpoint on a background thread. The raw
 * response comes back to a main-thread Handler, which parses it with Gson into the result and
 * state fields. Both switches start from the values stored in UserSession. Toggling either switch
 * writes both values back and sends a tag set to tagHandler, which only logs it. requestPushOption
 * also accepts "true" and "false" actions, which post a state to the push option endpoint and
 * record success with UserSession.setPushShark.
 */
package com.sellero.shop.activity.setup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.CompoundButton;

import com.sellero.shop.R;
import com.sellero.shop.activity.base.OgowBaseActivity;
import com.sellero.shop.session.ApiRequests;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.bean.NewMessageInfo;
import com.sellero.shop.bean.SharkMsgBean;
import com.sellero.shop.config.AppState;
import com.sellero.shop.util.BackButtonBinder;
import com.sellero.shop.util.NetworkUtils;
import com.sellero.shop.view.CheckSwitchButton;
import com.google.gson.Gson;
import com.ogow.libs.util.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NewMessageSetupActivity extends OgowBaseActivity {

    private static final int MSG_SET_TAG = 1002;
    private static final String LOG_TAG = "JPushM";
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the activity. MSG_SET_TAG messages are only logged and their tag-set payload is not
     * read; any other what value is logged as unhandled.
     */
    private final Handler tagHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_TAG:
                    Log.d(LOG_TAG, "在handler中设置tag");
                    break;
                default:
                    Log.i(LOG_TAG, "Unhandled msg - " + msg.what);
            }
        }
    };
    private int counter = 0;

    private String message;
    /**
     * Filled only by a successful "0" info response. If the response code is not 1 they keep their
     * earlier values, which start at 0.
     */
    private int resultCode, userMsgState, sysMsgState;
    /**
     * Both URLs are built once, when the activity instance is initialised, from
     * AppState.apiBaseUrl. A later change to the base URL does not reach this instance.
     */
    private String pushOptionInfoUrl = AppState.apiBaseUrl + "pushOptionInfo";
    private String pushOptionUrl = AppState.apiBaseUrl + "pushOption";
    private NewMessageInfo messageInfo;
    private Button backButton;
    private CheckSwitchButton userSwitch;
    private CheckSwitchButton systemSwitch;
    /**
     * These are fields, not locals. Every requestPushOption call overwrites uidPair, ticketPair
     * and typePair, but statePair only for the "true" and "false" actions.
     */
    NameValuePair uidPair;
    NameValuePair ticketPair;
    NameValuePair typePair;
    NameValuePair statePair;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_message_setup;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        backButton = (Button) findViewById(R.id.MesSet_back);
        userSwitch = (CheckSwitchButton) findViewById(R.id.MesSet_user);
        systemSwitch = (CheckSwitchButton) findViewById(R.id.MesSet_system);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the server settings on every return to the screen, not only on creation; "0"
        // selects the read-only info request.
        requestPushOption("0");
    }

    /**
     * Action "0" sends uid and ticket to the info endpoint. "true" and "false" also add type and a
     * state of "1" or "-1" and go to the option endpoint. Any other action builds the pairs but
     * sends nothing. Without a network, only a toast is shown.
     */
    private void requestPushOption(final String action) {
        final ArrayList<NameValuePair> params = new ArrayList<>();

        /** 判断网络连接 */
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            // A login status of exactly "1" sends the real uid, the ticket and type "4". Otherwise
            // all three values are sent as empty strings, and the request still goes out.
            if (UserSession.getLoginStatus().equals("1")) {
                uidPair = new BasicNameValuePair("uid", UserSession.getUid());
                ticketPair = new BasicNameValuePair("ticket", UserSession.getTicket());
                typePair = new BasicNameValuePair("type", "4");
            } else {
                uidPair = new BasicNameValuePair("uid", "");
                ticketPair = new BasicNameValuePair("ticket", "");
                typePair = new BasicNameValuePair("type", "");
            }
            params.add(uidPair);
            params.add(ticketPair);

            // Example: requestPushOption("false") while logged in posts uid, ticket, type=4 and
            // state=-1 to pushOptionUrl.
            if (action.equals("0")) {
                sendRequest(pushOptionInfoUrl, params, action);
            } else if (action.equals("true")) {
                statePair = new BasicNameValuePair("state", "1");
                params.add(typePair);
                params.add(statePair);
                sendRequest(pushOptionUrl, params, action);
            } else if (action.equals("false")) {
                statePair = new BasicNameValuePair("state", "-1");
                params.add(typePair);
                params.add(statePair);
                sendRequest(pushOptionUrl, params, action);
            }
        } else {
            ToastUtils.showToast("请打开网络连接");
        }
    }

    /**
     * 发送Http请求
     */
    private void sendRequest(final String url, final ArrayList<NameValuePair> params, final String action) {

        // A new Handler is made per request on the calling thread, which is the main thread when
        // called from onResume. The worker thread only delivers the raw string to it.
        final Handler responseHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String responseData = (String) msg.obj;
                // responseData must be non-null because equals is called on it outside the try
                // block. A response of exactly "1" shows the broadcast_net_no_suggest string;
                // anything else is parsed as JSON.
                if (responseData.equals("1")) {
                    ToastUtils.showToastRes(R.string.broadcast_net_no_suggest);
                } else {
                    try {
                        // On code 1, usermsg and sysmsg are copied from the data bean; on any
                        // other code the server msg is toasted. Parse failures, including a null
                        // data bean, are caught below and only printed.
                        if (action.equals("0")) {
                            Gson gson = new Gson();
                            messageInfo = gson.fromJson(responseData, NewMessageInfo.class);
                            resultCode = messageInfo.getCode();
                            NewMessageInfo.DataBean data = messageInfo.data;
                            if (resultCode == 1) {
                                userMsgState = data.getUsermsg();
                                sysMsgState = data.getSysmsg();
                            } else {
                                message = messageInfo.msg;
                                ToastUtils.showToast(message);
                            }
                        } else if (action.equals("true") || action.equals("false")) {
                            Gson gson = new Gson();
                            // This local shadows the messageInfo field, so the field keeps the
                            // last "0" result. On code 1 the action string itself is stored with
                            // setPushShark.
                            SharkMsgBean messageInfo = gson.fromJson(responseData, SharkMsgBean.class);
                            message = messageInfo.msg;
                            if (messageInfo.code == 1 && messageInfo != null) {
                                if (action.equals("true")) {
                                    UserSession.setPushShark("true");
                                } else if (action.equals("false")) {
                                    UserSession.setPushShark("false");
                                }
                            } else {
                                ToastUtils.showToast(message);
                            }
                        } else {
                            ToastUtils.showToast(message);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };
        // The post runs on a new thread for each call. Its result string becomes msg.obj with what
        // 0 and is handled by responseHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiRequests request = new ApiRequests();
                String response = request.postWithCommonParams(url, params, NewMessageSetupActivity.this);

                Message msg = new Message();
                msg.obj = response;
                responseHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onExtrasReceived(Bundle extras) {
        super.onExtrasReceived(extras);
        // Relies on bindViews having already filled backButton and both switch fields.
        new BackButtonBinder(backButton, this);

        // A switch starts checked unless the stored value is exactly "false"; any other value
        // counts as on.
        userSwitch.setChecked(UserSession.getPushUser().equals("false") ? false : true);
        systemSwitch.setChecked(UserSession.getPushSystem().equals("false") ? false : true);

        // Listeners are attached after setChecked, so setting the initial state does not trigger
        // the write-back or the tag update.
        bindSwitchListener(userSwitch);
        bindSwitchListener(systemSwitch);
    }

    private void updateMessageTags() {
        // Holds one tag per switch, in insertion order user then system. For example, user on and
        // system off gives [usermsg, nosysmsg].
        Set<String> tagSet = new LinkedHashSet<String>();
        tagSet.add(userSwitch.isChecked() ? "usermsg" : "nousermsg");
        tagSet.add(systemSwitch.isChecked() ? "sysmsg" : "nosysmsg");

        Message msg = tagHandler.obtainMessage(MSG_SET_TAG, tagSet);
        tagHandler.sendMessage(msg);
    }

    /**
     * Both switches get the same logic. It ignores which button fired and writes both current
     * states, so UserSession matches both switches after any toggle.
     */
    private void bindSwitchListener(CheckSwitchButton switchButton) {

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean checked) {
                UserSession.setPushUser(userSwitch.isChecked() ? "true" : "false");
                UserSession.setPushSystem(systemSwitch.isChecked() ? "true" : "false");
                updateMessageTags();
            }
        });
    }
}
