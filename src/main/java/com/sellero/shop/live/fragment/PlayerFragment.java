/*
 * Runs a viewer's screen for one live room. It reads the room from the arguments, refuses entry
 * when this room is recorded as blocked, joins the chat room and registers itself as the chat
 * client's listener. It then starts once-a-second timers, but only after onJoinSuccess supplies
 * the join data. Chat callbacks either add lines to the shared LiveMessageCache list or queue
 * entry messages, and the clock tick then plays these one at a time as join animations. Clicks,
 * EventBus events (only between onStart and onStop) and tagged HTTP requests sent through
 * onEvent2, whose replies return to onSuccess2 or onFailure, drive the rest. onDestroy leaves the
 * room, clears the shared caches, cancels the subscriptions and recycles the gift bitmaps.
 */
package com.sellero.shop.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.activity.widget.ForbidTimeHelper;
import com.sellero.shop.adapter.BroadcastAdapter;
import com.sellero.shop.adapter.holder.OnItemActionListener;
import com.sellero.shop.api.HttpManager;
import com.sellero.shop.api.ResponseBeans;
import com.sellero.shop.bean.AnimBean;
import com.sellero.shop.bean.LiveGoodBean;
import com.sellero.shop.fragment.base.BaseFragment;
import com.sellero.shop.live.AnimationCache;
import com.sellero.shop.live.LiveAnimatorManager;
import com.sellero.shop.live.LiveConfig;
import com.sellero.shop.live.LiveEffectAnimators;
import com.sellero.shop.live.LiveMessageAdapter;
import com.sellero.shop.live.LiveMessageCache;
import com.sellero.shop.live.LiveMessageManager;
import com.sellero.shop.live.RankIconHelper;
import com.sellero.shop.live.activity.LiveReportActivity;
import com.sellero.shop.live.chat.LiveChatManager;
import com.sellero.shop.live.chat.LiveMessageSender;
import com.sellero.shop.live.chat.LiveRxHelper;
import com.sellero.shop.live.dialog.LiveDialogManager;
import com.sellero.shop.live.entity.GiftEntity;
import com.sellero.shop.live.entity.LiveMessageEntity;
import com.sellero.shop.live.entity.LiveRoomEntity;
import com.sellero.shop.live.contract.LiveMessageListener;
import com.sellero.shop.request.RequestHelper;
import com.sellero.shop.request.core.EntityCallback;
import com.sellero.shop.request.entity.FollowBean;
import com.sellero.shop.request.entity.GiftBean;
import com.sellero.shop.request.entity.LiveGoodsListBean;
import com.sellero.shop.request.entity.LiveJoinBean;
import com.sellero.shop.request.entity.base.RbBean;
import com.sellero.shop.request.entity.base.RbEntity;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.util.Logger;
import com.sellero.shop.util.ShareHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ogow.libs.event.EventMessage;
import com.ogow.libs.util.AppContext;
import com.ogow.libs.util.CollectionUtils;
import com.ogow.libs.util.DateUtils;
import com.ogow.libs.util.ImageLoader;
import com.ogow.libs.util.StringUtils;
import com.ogow.libs.util.ToastUtils;

import rx.Subscription;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the chat client's message listener and the callback for its own HTTP requests.
 * It also serves as the IM user info provider, through getUserInfo, which reads cached profile
 * JSON.
 */
public  class PlayerFragment  extends BaseFragment implements LiveMessageListener, EntityCallback, RongIM.UserInfoProvider {

    private static final String TAG = "PlayerFragment";

    /**
     * Cap on the shared message cache. Event 26 removes one oldest entry per batch once the cache
     * has grown past this size.
     */
    private static final int MAX_CHAT_MESSAGES = 1000;
    /**
     * Cap on avatarUrls. Both places that add to the list drop the oldest entry once the size
     * passes 100: the front in onJoinSuccess and the back in showNextEnterMessage.
     */
    private static final int MAX_AVATAR_COUNT = 100;
    @Bind(R.id.rl_live_parent)
    RelativeLayout rlLiveParent;

    @Bind(R.id.rl_room_float)
    RelativeLayout rlRoomFloat;

    @Bind(R.id.broadcast_Custom_head)
    SimpleDraweeView broadcastCustomHead;
    @Bind(R.id.broadcast_Custom_name)
    TextView broadcastCustomName;
    @Bind(R.id.broadcast_Custom_time)
    TextView broadcastCustomTime;
    @Bind(R.id.lin_end_cus)
    ImageView linEndCus;//关闭直播

    @Bind(R.id.broadcast_Custom_recyle)
    RecyclerView broadcastCustomRecyle;
    @Bind(R.id.ll_top)
    LinearLayout llTop;//顶部
    @Bind(R.id.broadcast_Custom_person_txt)
    TextView broadcastCustomPersonTxt;//观看人数

    @Bind(R.id.broadcast_Custom_button_send)
    TextView broadcastCustomButtonSend;//发送消息的按钮
    @Bind(R.id.broadcast_Custom_button_goods)
    TextView broadcastCustomButtonGoods;//购物车
    @Bind(R.id.broadcast_Custom_edit)
    EditText broadcastCustomEdit;//输入框



    @Bind(R.id.play_report_btn)
    TextView play_report_btn;//在线举报
    @Bind(R.id.recycler_live_messages)
    RecyclerView recyclerLiveMessages;


    /**
     * Kept so that auto-scroll checks can compare the last visible position with the adapter's
     * item count.
     */
    private LinearLayoutManager messageLayoutManager;
    // 直播间信息实体类
    private LiveRoomEntity liveRoomInfo = new LiveRoomEntity();
    /**
     * Created only in handleArguments when liveId is non-empty. The send, danmaku and bundle paths
     * call it without a null check, so they depend on that setup having run.
     */
    private LiveChatManager liveClient;
    //当前直播时间
    private long liveSeconds = 0;


    /**
     * URLs shown in the horizontal avatar strip. Both writers skip duplicates.
     */
    private LinkedList<String> avatarUrls = new LinkedList<String>();
    private LinkedList<LiveMessageEntity> historyMessages = new LinkedList<LiveMessageEntity>();
    /**
     * Filled by onChat and onGift. The clock tick drains it one message at a time, and only while
     * neither join animator is active.
     */
    private LinkedList<LiveMessageEntity> enterMessageQueue = new LinkedList<LiveMessageEntity>();
    private BroadcastAdapter avatarAdapter;
    private LiveMessageAdapter liveMessageAdapter;
    /**
     * Gift bitmaps keyed by gift id, filled by tag GET_BITMAP responses and recycled in onDestroy.
     */
    private HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
    /**
     * Set by the text watcher: true whenever the edit box holds any text. The send button only
     * sends when this is true.
     */
    private boolean hasInputText = false;
    /**
     * Becomes true once atMentionBuffer holds more than "@". When it is true, the send button also
     * sends a styled message aimed at replyTargetId.
     */
    private boolean isAtMention = false;
    private StringBuffer atMentionBuffer = new StringBuffer("@");
    /**
     * Id of the user picked in the reply action of showReplyDialog or showMessageDialog. Sent
     * along with the styled text.
     */
    private String replyTargetId;
    /**
     * Null until onJoinSuccess runs. The head and share clicks, and the anchor check in onLike,
     * all test it before use.
     */
    private LiveJoinBean joinInfo;
    /**
     * Set by the LIVE_GIFTLIST response. onShare looks up gift id, image, count, type and name
     * here.
     */
    private ArrayList<GiftEntity> giftList;
    private LiveMessageEntity pendingMessage, lastPendingMessage;
    private AnimBean animBean;


    /**
     * clockAction and testDataAction are scheduled per second in onJoinSuccess, noopAction through
     * scheduleMillisTick, and pollAction on timer by schedulePoll.
     */
    private rx.functions.Action1<Long> clockAction, noopAction, testDataAction, pollAction;
    /**
     * Subscribed afresh by startMessageTimer on every clock tick.
     */
    private rx.subjects.PublishSubject<LinkedList<LiveMessageEntity>> messageAction;
    /**
     * onDestroy unsubscribes the clock, noop, test data and message subscriptions when they are
     * still active.
     */
    private Subscription clockSubscription, noopSubscription, testDataSubscription, messageSubscription, pollSubscription;
    /**
     * Singleton that takes other users' chat lines. It is cleared on entry and again in onDestroy.
     */
    private LiveMessageManager chatManager;

    /**
     * Created lazily by every show*Dialog helper. The clock tick dismisses its confirm dialog on
     * the third tick that finds it showing.
     */
    private LiveDialogManager liveDialog;
    private LiveMessageEntity userMessage;
    // 直播间动画管理器
    private LiveAnimatorManager animManager = new LiveAnimatorManager();
    /**
     * Used only for the LIVE_LING failure notice and the attachView call in onDestroy.
     */
    private LiveEffectAnimators giftAnimator = new LiveEffectAnimators();
    private int unusedCount = 0;
    private boolean isBusy = false;
    /**
     * Tick counter for the clock. While a join animator is active it alternates 0 and 1, and the
     * animators are shown again on every second tick.
     */
    private int waitCount = 0;
    /**
     * The pollAction delay source. Each schedulePoll call subscribes to it anew.
     */
    private rx.Observable<Long> timer = LiveRxHelper.timerFor(10);
    private int shownCount = 0;
    private int replyCount = 0;
    private int heartCount = 0;
    /**
     * Counts clock ticks during which the confirm dialog is showing. It resets only when it
     * reaches 3.
     */
    private int dialogDismissCount = 0;
    /**
     * Gates the room info refresh. testDataAction and the LIVE_REFRESH_PEOPLE response move it.
     */
    private int testDataCount = 0;
    /**
     * Opaque ARGB colours. The same span instances are applied to the name prefix, the anchor
     * prefix and the gift text of many messages.
     */
    private ForegroundColorSpan nameColorSpan = new ForegroundColorSpan(0xFFFFCC1C);
    private ForegroundColorSpan anchorColorSpan = new ForegroundColorSpan(0xFFE73328);
    private ForegroundColorSpan giftColorSpan = new ForegroundColorSpan(0xFFFF3E3E);
    /**
     * Updated only by the LIVE_FOLLOW response: state 0 sets it true, and any other state sets it
     * false.
     */
    private boolean isFollowing = false;
    private int retryCount = 0;
    private int unusedRetryCount = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_player;
    }

    /**
     * Sets up two lists: a horizontal avatar strip and a vertical chat list. Both recycler fields
     * must be bound by the time super.bindViews returns.
     */
    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        broadcastCustomRecyle.setLayoutManager(layoutManager);
        messageLayoutManager = new LinearLayoutManager(activity);
        messageLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerLiveMessages.setLayoutManager(messageLayoutManager);
    }

    /**
     * Uses broadcastCustomEdit and recyclerLiveMessages, so the bound views must already exist
     * when this runs.
     */
    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // Without a roominfo parcel the default entity stays in place, and the setup below runs
        // only if its liveId is non-empty.
        if (arguments != null) {
            if (arguments.containsKey("roominfo")) {
                liveRoomInfo = arguments.getParcelable("roominfo");
            }
        }

        if (!StringUtils.isEmpty(liveRoomInfo.liveId)) {
            // onOrder records this live id through recordOutTime. While isOutTimeBlocked reports
            // that record, the exit dialog opens with isNormal false, and the room is never
            // joined.
            final boolean isBlocking = ForbidTimeHelper.getInstance(AppContext.getInstance()).isOutTimeBlocked(liveRoomInfo.liveId);
            if (isBlocking) {
                showExitDialog(false);
                return;
            }
            //先清理掉所有的消息
            LiveMessageCache.getInstance().clearMessages();
            // The join result is only logged. Setup continues whether the join succeeds or fails.
            RongIM.getInstance().joinChatRoom(liveRoomInfo.targetId, -1, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    Logger.logDebug("OGOWLIVE", "join chatroom success");
                }

                @Override
                public void onError(RongIMClient.ErrorCode code) {
                    Logger.logDebug("OGOWLIVE", "join chatroom failed: "+code.getValue());
                }
            });
            // start(this) comes before setListener(this). Both calls must finish before the first
            // message is pushed below.
            liveClient = LiveChatManager.getInstance();
            liveClient.start(this);
            liveClient.setListener(this);
            chatManager = LiveMessageManager.getInstance();
            // The manager is a singleton, so a queue left from an earlier room is dropped here.
            chatManager.clear();
            liveClient.pushTextMessage(LiveMessageSender.getInstance().createText(liveRoomInfo.targetId));
            // Created before initClockAction because every clock tick subscribes this subject
            // through startMessageTimer.
            messageAction = LiveRxHelper.createEntityListSubject();
            // These three calls only build the tick callbacks. onJoinSuccess schedules them.
            initClockAction();
            initNoopAction();
            initTestDataAction();
            // The avatar adapter is attached to its list later, in onJoinSuccess. The message
            // adapter is attached now.
            avatarAdapter = new BroadcastAdapter(appContext);
            liveMessageAdapter = new LiveMessageAdapter(appContext);
            recyclerLiveMessages.setAdapter(liveMessageAdapter);
            watchEditText(broadcastCustomEdit);//监听登录用户输入点击事件
            host.onResult(5, null);
            // Tag LIVE_GIFTLIST loads the gift list. onShare needs it to resolve gift names, images
            // and types.
            onEvent2(RbEntity.TAG.LIVE_GIFTLIST);
            // Must follow the adapter creation above, because the listener is set on
            // liveMessageAdapter.
            initMessageClickListener();

        }
    }


    /**
     * 编辑框获得焦点
     */
    @OnFocusChange(R.id.broadcast_Custom_edit)
    void onEditFocusChange(boolean isChat) {
        // Runs only on gaining focus. A logged-out user gets a toast and the login route, and the
        // box is made unfocusable. Clicking the edit box in onClick makes it focusable again.
        if (isChat) {
            if (AppGlobals.currentUser == null) {
                Toast.makeText(activity, "请先登录后，再和主播聊天吧！", Toast.LENGTH_SHORT).show();
                Routers.open(activity, "bwsc://container?url=bwsc://user_login");
                broadcastCustomEdit.setFocusable(false);
            }
        }
    }

    /**
     * 点击某条聊天消息 才有弹框
     */
    private void initMessageClickListener() {
        // The action argument is used as an index into the shared cache list. This works because
        // the adapter is given that same list.
        liveMessageAdapter.setItemClickListener(new OnItemActionListener() {
            @Override
            public void onItemAction(Object obj, int action) {
                if (CollectionUtils.isEmpty(LiveMessageCache.getInstance().getMessages())) {
                    return;
                }
                LiveMessageEntity message = LiveMessageCache.getInstance().getMessages().get(action);
                // The rank icon is recomputed from level before the dialog shows it.
                message.level_backcolor = RankIconHelper.getRankIcon(message.level);
                if (!TextUtils.isEmpty(message.id)) {
                    // Ids "-1" (the system lines built by sendTextMessage) and the viewer's own id
                    // open no dialog.
                    if (!StringUtils.isEmpty(message.id) && (message.id.equals("-1") || message.id.equals(UserSession.getUid()))) {
                        return;
                    }
                    showMessageDialog(message);
                }
            }
            @Override
            public void onCheckedChanged(boolean isChecked) {

            }
        });
    }

    /**
     * Registration is tied to start and stop, so onEvent runs only between onStart and onStop.
     */
    @Override
    public void onStart() {
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (liveMessageAdapter != null && messageLayoutManager != null) {
                // Scrolls to the bottom when three or more items sit past the last visible one.
                // Example: 20 items with position 16 visible gives 4, so the list scrolls to 19.
                if (liveMessageAdapter.getItemCount() - messageLayoutManager.findLastVisibleItemPosition() >= 3) {
                    recyclerLiveMessages.smoothScrollToPosition(liveMessageAdapter.getItemCount() - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onStart. Without it, a stopped fragment would keep
        // getting events.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * 关闭直播间并重置各种状态
     */
    @Override
    public void onDestroy() {
        // Also runs when setup was skipped. In that case chatManager and liveClient are null and
        // are guarded, but the chat room is still quit with the entity's targetId.
        super.onDestroy();

        if (chatManager != null) {
            chatManager.clear();
        }
        //离开聊天室
        RongIM.getInstance().quitChatRoom(liveRoomInfo.targetId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Logger.logDebug("OGOWLIVE", "quit chatroom success");
            }

            @Override
            public void onError(RongIMClient.ErrorCode code) {
                Logger.logDebug("OGOWLIVE", "quit chatroom failed: "+code.getValue());
            }
        });

        // The cache is a singleton, so clearing it keeps these lines out of the next room.
        LiveMessageCache.getInstance().clearMessages();

        if (clockSubscription != null && !clockSubscription.isUnsubscribed()) {
            clockSubscription.unsubscribe();
        }
        if (noopSubscription != null && !noopSubscription.isUnsubscribed()) {
            noopSubscription.unsubscribe();
        }
        if (testDataSubscription != null && !testDataSubscription.isUnsubscribed()) {
            testDataSubscription.unsubscribe();
        }
        if (messageSubscription != null && !messageSubscription.isUnsubscribed()) {
            messageSubscription.unsubscribe();
        }
        if (liveClient != null) {
            liveClient.stop();
        }

        if (animManager != null) {
            animManager.attachView(rootView);
        }
        if (giftAnimator != null) {
            giftAnimator.attachView(rootView);
        }

        // Recycled bitmaps can no longer be drawn, so the map is cleared as well and keeps none of
        // them.
        if (bitmapCache != null && bitmapCache.size() > 0) {
            for (Bitmap bitmap : bitmapCache.values()) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            bitmapCache.clear();
        }
    }

    /**
     * One handler for all seven views. The switch picks the action by view id.
     */
    @OnClick({R.id.broadcast_Custom_edit, R.id.broadcast_Custom_button_send, R.id.broadcast_Custom_button_goods, R.id.broadcast_Custom_head,
            R.id.play_report_btn, R.id.lin_end_cus, R.id.broadcast_Custom_share_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.broadcast_Custom_head://点击主播头像
                // joinInfo is only set in onJoinSuccess, so a tap before join data has arrived
                // does nothing.
                if (joinInfo == null || joinInfo.data == null) {
                    return;
                }
                ContainerActivity_.intent(this).url("bwsc://live_detail?aid=" + joinInfo.data.anchor_id).start();//根据主播id将其跳转到相应的页面
                break;
            case R.id.broadcast_Custom_button_send:
                // onReward records this state through recordForbiddenTime. While the user is
                // forbidden, send opens dialog type 4 and leaves the typed text in place.
                final boolean isBlocking = ForbidTimeHelper.getInstance(AppContext.getInstance()).isForbidden(liveRoomInfo.liveId);
                if (isBlocking) {//判断当前的账号是否被禁言
                    showLoginDialog();
                } else {
                    // With an empty box nothing is sent, and the box only takes focus again.
                    if (hasInputText) {
                        // A logged-out user sees a toast, yet the text is still cleared below.
                        if (TextUtils.isEmpty(UserSession.getUid())) {
                            ToastUtils.showLong("请您先登录哦");
                        } else if (!TextUtils.isEmpty(liveRoomInfo.targetId)) {
                            String text = broadcastCustomEdit.getText().toString();
                            liveClient.pushTextMessage(LiveMessageSender.getInstance().createTextWithTag(liveRoomInfo.targetId, text));

                            // A reply sends two messages: the tagged text above and a styled copy
                            // that carries replyTargetId.
                            if (isAtMention) {
                                liveClient.pushTextMessage(LiveMessageSender.getInstance().createStyledText(liveRoomInfo.targetId, text, replyTargetId, null));
                            }
                        }
                        // Clearing the text fires the watcher, which resets the mention state and
                        // hides the send button.
                        broadcastCustomEdit.setText("");
                        ((InputMethodManager) AppContext.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(broadcastCustomEdit.getWindowToken(), 0);
                    }
                    broadcastCustomEdit.requestFocus();
                    broadcastCustomEdit.findFocus();
                }
                break;
            case R.id.broadcast_Custom_edit://点击输入框
                // Restores the focusability that onEditFocusChange removes for logged-out users.
                broadcastCustomEdit.setFocusable(true);
                broadcastCustomEdit.setFocusableInTouchMode(true);
                broadcastCustomEdit.requestFocus();
                broadcastCustomEdit.findFocus();
                break;
            case R.id.broadcast_Custom_button_goods://  打开购物车

                // Asks the host with code 1 only when the room has a target id.
                if (liveRoomInfo != null && !TextUtils.isEmpty(liveRoomInfo.targetId)) {
                    host.onResult(1, null);
                }
                break;
            case R.id.play_report_btn://在线举报
                if (AppGlobals.currentUser == null) {
                    Toast.makeText(activity, "请先登录后，再进行举报房间！", Toast.LENGTH_SHORT).show();
                    Routers.open(activity, "bwsc://container?url=bwsc://user_login");
                } else {
                    // The report screen gets the page, the reporter's uid and the live id inside a
                    // bundle under the extra "b".
                    Bundle l_bundle = new Bundle();
                    l_bundle.putString("detail", "举报房间");
                    l_bundle.putString("url", "file:///android_asset/complain.html");
                    l_bundle.putString("report_uid", UserSession.getUid());
                    l_bundle.putString("live_id", liveRoomInfo.liveId);
                    Intent l_intent = new Intent(appContext, LiveReportActivity.class);
                    l_intent.putExtra("b", l_bundle);
                    startActivity(l_intent);
                }

                break;
            case R.id.lin_end_cus: //关闭直播
                showAlertDialog(getResources().getString(R.string.out_broadcast));//退出直播 弹框
                break;
            case R.id.broadcast_Custom_share_btn:
                // Does nothing until the join data has arrived.
                if (joinInfo != null && joinInfo.data != null) {
                    ShareHelper.getInstance().share(activity, joinInfo.data.master_avatar, joinInfo.data.share_url, joinInfo.data.share_title,
                            joinInfo.data.share_des, R.drawable.i_logo);
                }
                break;
        }
    }


    /**
     * Stores the join data and fills the header. It is also the point where the clock, noop and
     * test-data timers start, so the timer-driven updates begin only once this has run.
     */
    public void onJoinSuccess(LiveJoinBean bean) {
        joinInfo = bean;
        if (bean != null && bean.data != null) {
            ImageLoader.getInstance().display(broadcastCustomHead, bean.data.master_avatar);//主播头像
            String nickName = bean.data.master_name;//主播昵称
            // Names longer than six characters keep five of them plus "..". For example,
            // "abcdefgh" becomes "abcde..".
            if (nickName.length() > 6) {
                nickName = nickName.substring(0, 5) + "..";
            }
            broadcastCustomName.setText(nickName);
            broadcastCustomPersonTxt.setText(bean.data.online_total+"人");

            long serve = DateUtils.toServerTimestamp(bean.data.serve_time);//转时间戳
            long create = DateUtils.toTimestamp(bean.data.create_time);
            // Subtracts both the create time and the toServerTimestamp value from now, then
            // divides by 1000. Example: 10,000,000 − 9,000,000 − 400,000 = 600,000 ms, which is
            // 600 s and shows as 00:10:00.
            liveSeconds = (DateUtils.currentTimeMillis() - create - serve) / 1000;//直播时间
            // A span over 24 hours, or a negative span, starts the clock at zero.
            if (liveSeconds > 24 * 60 * 60) {
                liveSeconds = 0;
            }
            liveSeconds = liveSeconds < 0 ? 0 : liveSeconds;
            clockSubscription = LiveRxHelper.scheduleSecondTick(clockAction);
            noopSubscription = LiveRxHelper.scheduleMillisTick(noopAction);
            testDataSubscription = LiveRxHelper.scheduleSecondTick(testDataAction);
            // Both lines go out through sendTextMessage with sender id "-1".
            sendTextMessage(bean.data.common_msg);
            sendTextMessage(bean.data.common_msg2);
            // Adds each new avatar at the end. Once past 100 entries, the oldest is removed from
            // the front.
            for (int i = 0; i < bean.data.latest_user.size(); i++) {
                if (!avatarUrls.contains(bean.data.latest_user.get(i).img_s)) {
                    avatarUrls.add(bean.data.latest_user.get(i).img_s);
                }
                if (avatarUrls.size() > MAX_AVATAR_COUNT) {
                    avatarUrls.removeFirst();
                }
            }
            avatarAdapter.setImageUrls(avatarUrls);
            broadcastCustomRecyle.setAdapter(avatarAdapter);
            // onBan(null) only issues the goods list request (LIVE_GOODLIST), whose response may
            // show a recommended good.
            onBan(null);
        }


    }


    @Subscribe
    public void onEvent(EventMessage event) {
        // The int codes select what the event carries: a Message for 13, a connection status for
        // 14, args for 17 and 20, a Bundle for 18, and a message list for 26.
        switch (event.getCode()) {
            case 13:
                final Message message = (Message) event.getData();
                if (message != null) {
                    if(activity != null && !activity.isFinishing()) {
                        // The profile is read from the HTTP cache through getUserInfo. A null
                        // result shows no dialog.
                        final UserInfo userInfo = getUserInfo(message.getSenderUserId());
                        if (userInfo != null) {
                            // EventBus delivers on the posting thread by default, so the dialog is
                            // posted to the UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (userInfo != null && !StringUtils.isEmpty(userInfo.getUserId())) {
                                        // One entity is reused across events. Only its name and id
                                        // are overwritten.
                                        if (userMessage == null) {
                                            userMessage = new LiveMessageEntity(null, null, userInfo.getName(), null, userInfo.getUserId());
                                        } else {
                                            userMessage.name = userInfo.getName();
                                            userMessage.id = userInfo.getUserId();
                                        }
                                        showUserDialog(userMessage);
                                    }
                                }
                            });
                        }
                    }
                }
                break;
            case 14:
                RongIMClient.ConnectionStatusListener.ConnectionStatus status = (RongIMClient.ConnectionStatusListener.ConnectionStatus) event.getData();
                // Only a login from another client raises the dialog. Every other status is
                // ignored.
                if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                    if(activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showAlertDialog("您的账号异地登录了，是否重新登录？");
                            }
                        });
                    }
                }
                break;

            case 16:
                // Reloads the gift list. The bitmaps are fetched again only if the cache is empty.
                onEvent2(RbEntity.TAG.LIVE_GIFTLIST);
                break;
            case 17://发递消息

                if (event.getArgs() != null && event.getArgs().length > 0) {
                    onEvent2(RbEntity.TAG.LIVE_REDUCEJIFEN, (String) event.getArgs()[0], (Integer) event.getArgs()[1]);
                }
                break;


            case 18://发弹幕 按钮点击
                // Same path as sendBundleMessage: the Bundle becomes the extras of the room
                // message.
                if (!TextUtils.isEmpty(liveRoomInfo.targetId))
                    liveClient.pushTextMessage(LiveMessageSender.getInstance().createTextWithExtras(liveRoomInfo.targetId, (Bundle) event.getData()));
                else {
                    ToastUtils.showShort("房间号错误");
                }

                break;
            case 20:
                if (event.getArgs() != null && event.getArgs().length > 0) {
                    Object[] objects = event.getArgs();
                    Integer index = (Integer) objects[0];
                    String tips = (String) objects[1];
                }
                break;

            case 26:
                if (event.getData() != null) {
                    // The list is cast unchecked, and its items are assumed to be already in the
                    // shared cache. The adapter gets that list again, and only the last batch-size
                    // items are redrawn.
                    LinkedList<LiveMessageEntity> addedMessages = (LinkedList<LiveMessageEntity>) event.getData();
                    if (addedMessages != null && addedMessages.size() > 0) {
                        liveMessageAdapter.setMessages(LiveMessageCache.getInstance().getMessages());
                        // Example: a cache of 50 after a batch of 3 redraws positions 47 to 49.
                        liveMessageAdapter.notifyItemRangeChanged(liveMessageAdapter.getItemCount() - addedMessages.size(),
                                addedMessages.size(), addedMessages.size());
                        // Only one oldest line goes per event, so a single large batch can leave
                        // the cache above 1000 for a while.
                        if (LiveMessageCache.getInstance().getMessages().size() > MAX_CHAT_MESSAGES) {
                            LiveMessageCache.getInstance().getMessages().removeFirst();
                            liveMessageAdapter.notifyItemRemoved(0);
                        }
                        int position = messageLayoutManager.findLastVisibleItemPosition();

                        // Scrolls only if the viewer was at the old last item. Example: 50 items
                        // with a batch of 3 and position 46 visible gives 3 + 46 = 49, so it
                        // scrolls.
                        if (addedMessages.size() + position == liveMessageAdapter.getItemCount() - 1) {
                            //倒数第二个完全显示 自动滚动
                            recyclerLiveMessages.smoothScrollToPosition(liveMessageAdapter.getItemCount() - 1);
                        }
                    }
                }
                break;

        }
    }

    //定时任务 更新时间  等等
    private void initClockAction() {
        // Built once. After onJoinSuccess it runs every second and drives the clock, the message
        // subscription, the entry animations and the dialog timeout.
        if (clockAction == null) {
            //定时任务执行接口
            clockAction = new rx.functions.Action1<Long>() {
                @Override
                public void call(Long tick) {
                    onTick(tick);
                }

                public void onTick(Long t) {
                    try {
                        //更新直播间时间
                        updateLiveTime();
                        //刷新消息轮询定时器
                        startMessageTimer();
                        // While either join animator is active, every second tick shows both again
                        // and the queue waits. Only an idle tick dequeues the next entry.
                        if (animManager.getJoinAnimator().isActive() || animManager.getGeneralJoinAnimator().isActive()) {
                            if (waitCount == 1) {
                                animManager.getJoinAnimator().show();
                                animManager.getGeneralJoinAnimator().show();
                                waitCount = 0;
                            } else {
                                waitCount++;
                            }
                        } else {
                            showNextEnterMessage();
                        }
                        if (liveDialog != null) {
                            if (liveDialog.getConfirmDialog() != null && liveDialog.getConfirmDialog().isShowing()) {
                                dialogDismissCount++;
                                // The confirm dialog closes on the third tick that finds it
                                // showing. The count carries over if it closed earlier.
                                if (dialogDismissCount == 3) {
                                    liveDialog.getConfirmDialog().dismiss();
                                    dialogDismissCount = 0;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
    }

    private void initNoopAction() {
        if (noopAction == null) {
            noopAction = new rx.functions.Action1<Long>() {
                @Override
                public void call(Long tick) {
                    onTick(tick);
                }

                public void onTick(Long t) {
                }
            };
        }
    }

    private void initTestDataAction() {
        // Built once and scheduled per second in onJoinSuccess. Its main job is pacing the room
        // info refresh.
        if (testDataAction == null) {
            testDataAction = new rx.functions.Action1<Long>() {
                @Override
                public void call(Long tick) {
                    onTick(tick);
                }

                public void onTick(Long t) {
                    try {
                        // Ticks 1 to 6 raise the count to 6. The seventh tick sends tag
                        // LIVE_REFRESH_PEOPLE (room info) and moves the count to 7, after which
                        // nothing more is sent until a successful response resets it to 0. So the
                        // online count refreshes about every seven ticks while responses succeed.
                        if (testDataCount < 6) {
                            testDataCount++;
                        } else if (testDataCount == 6) {
                            testDataCount++;
                            onEvent2(RbEntity.TAG.LIVE_REFRESH_PEOPLE);
                        }
                        // In debug mode a test text is built with the tick number.
                        if (LiveConfig.debug) {
                            LiveMessageSender.getInstance().createTextWithTag(liveRoomInfo.targetId,
                                    "发送一条测试数据———" + t);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
    }

    @Override
    public void onChat(LiveMessageEntity message) {
        // The message goes to the entry queue, not to the chat list.
        if (message != null && enterMessageQueue != null) {
            enterMessageQueue.add(message);
        }
    }

    @Override
    public void onGift(LiveMessageEntity message) {
        if (message != null) {
            JSONObject jsonObject = null;
            try {
                // The content is JSON. Its rank and content fields replace the raw text, and a
                // parse failure drops the message. A non-empty rank later sends it to the general
                // join animator.
                jsonObject = new JSONObject(message.content);
                message.level = jsonObject.optString("rank");
                message.content = jsonObject.optString("content");
                if (enterMessageQueue != null) {
                    enterMessageQueue.add(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLike(LiveMessageEntity message) {
        // The level comes from the message's extra through splitAndGet, and its rank icon is set
        // right after.
        message.level = StringUtils.getInstance().splitAndGet(message.extra, 1, "level");

        message.level_backcolor = RankIconHelper.getRankIcon(message.level);

        // The anchor's lines get the three-character prefix, coloured from 0 to 3. Other senders
        // get their name and "：" coloured. For example, "Amy" is coloured over positions 0 to 4.
        if (joinInfo != null && joinInfo.data != null && TextUtils.equals(message.id, joinInfo.data.anchor_id)) {
            message.style.append("主播：" + message.content + " ");
            message.style.setSpan(anchorColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            message.style.append(message.name + "：" + message.content + " ");
            message.style.setSpan(nameColorSpan, 0, message.name.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        //本人的信息直接显示，不需经过队列
        if (message.id.equals(UserSession.getUid())) {
            LiveMessageCache.getInstance().getMessages().add(message);
            liveMessageAdapter.setMessages(LiveMessageCache.getInstance().getMessages());
            liveMessageAdapter.notifyItemChanged(liveMessageAdapter.getItemCount() - 1, 1);
            // Auto-scrolls only when the previous last item was the last one visible.
            if (messageLayoutManager.findLastVisibleItemPosition() == liveMessageAdapter.getItemCount() - 2) {
                recyclerLiveMessages.smoothScrollToPosition(liveMessageAdapter.getItemCount() - 1);
            }
        } else {
            chatManager.addMessage(message);
        }
    }

    @Override
    public void onEnter(LiveMessageEntity message) {
        // Shows the end-of-live alert and reports code 0 to the host.
        showAlertDialog("主播已结束直播，是否退出？");
        host.onResult(0, null);
    }

    @Override
    public void onFollow(LiveMessageEntity message) {
        // Shows a leave prompt only. No state changes.
        showAlertDialog("主播暂时离开直播间，是否离开？");
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onShare(LiveMessageEntity message) {
        if (message != null) {
            JSONObject jsonObject = null;
            try {
                // The content is JSON holding level, content, gift id and count. A parse failure
                // drops the whole message.
                jsonObject = new JSONObject(message.content);
                message.level = jsonObject.optString("level");
                message.content = jsonObject.optString("content");
                message.gift_id = jsonObject.optString("gift");
                message.time = jsonObject.optInt("time");
                message.level_backcolor = RankIconHelper.getRankIcon(message.level);
                // If the gift list has not loaded yet, the gift url, name, total and type stay
                // unset.
                if (giftList != null && giftList.size() > 0) {
                    for (GiftEntity g : giftList) {
                        if (g.getId().equals(message.gift_id)) {
                            message.gift_url = g.getGift_img();
                            message.total = g.getSend_times();
                            message.animType = g.getGift_type();
                            message.gift_name = g.getGift_name();
                            break;
                        }
                    }
                }
                // The text is built only when the style is empty, so a message processed twice is
                // not doubled. Example: "Amy", 3, "Rose" gives "Amy：赠送主播3个Rose ", with positions 0
                // to 4 coloured as the name.
                if (message.style.length() == 0) {
                    message.style.append(message.name + "：赠送主播" + message.time + "个" + message.gift_name + " ");
                    message.style.setSpan(nameColorSpan, 0, message.name.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    // The rest of the line is coloured as a gift only when an image url was found.
                    if (!StringUtils.isEmpty(message.gift_url)) {
                        message.style.setSpan(giftColorSpan, message.name.length() + 1, message.style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }

                if (LiveMessageCache.getInstance().getMessages() != null) {
                    //本人的信息直接显示，不需经过队列
                    if (message.id.equals(UserSession.getUid())) {
                        LiveMessageCache.getInstance().getMessages().add(message);
                        liveMessageAdapter.setMessages(LiveMessageCache.getInstance().getMessages());
                        liveMessageAdapter.notifyItemChanged(liveMessageAdapter.getItemCount() - 1, 1);
                        if (messageLayoutManager.findLastVisibleItemPosition() == liveMessageAdapter.getItemCount() - 2) {
                            recyclerLiveMessages.smoothScrollToPosition(liveMessageAdapter.getItemCount() - 1);
                        }
                    } else {
                        chatManager.addMessage(message);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBan(LiveMessageEntity message) {
        // Every call, whatever its message, asks for the goods list. The reply can play the
        // recommend animation.
        onEvent2(RbEntity.TAG.LIVE_GOODLIST);
    }


    @Override
    public void onNotice(LiveMessageEntity message) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(message.content);
            // Only a notice whose JSON uid is the viewer's own opens the reply dialog. Others are
            // ignored.
            if (jsonObject.optString("uid").equals(UserSession.getUid())) {
                message.level = jsonObject.optString("level");
                message.level_backcolor = RankIconHelper.getRankIcon(message.level);
                message.content = jsonObject.optString("content");
                showReplyDialog(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReward(LiveMessageEntity message) {
        // The content is compared with the viewer's uid. On a match, the forbidden time that the
        // send button checks is recorded.
        if (message.content.equals(UserSession.getUid())) {
            showLoginDialog();
            ForbidTimeHelper.getInstance(AppContext.getInstance()).recordForbiddenTime(liveRoomInfo.liveId);
        }
    }

    @Override
    public void onOrder(LiveMessageEntity message) {
        // On a match with the viewer's uid, the exit dialog opens with isNormal true and an out
        // time is recorded. handleArguments checks that record on the next entry.
        if (message.content.equals(UserSession.getUid())) {
            showExitDialog(true);
            ForbidTimeHelper.getInstance(AppContext.getInstance()).recordOutTime(liveRoomInfo.liveId);
        }
    }


    //更新界面上的直播时间
    private void updateLiveTime() {
        // Formats as hh:mm:ss and then adds one second. Example: 3725 gives 01:02:05, and the next
        // call shows 01:02:06. The value resets after 86400.
        if (liveSeconds > 24 * 60 * 60) { // 超过24小时则归零
            liveSeconds = 0;
        }
        long hh = liveSeconds / 3600;
        long mm = (liveSeconds % 3600) / 60;
        long ss = (liveSeconds % 60);
        broadcastCustomTime.setText(new StringBuilder().append(hh > 9 ? hh : "0" + hh).append(":").append(mm > 9 ? mm : "0" + mm).append(":").append(ss > 9 ? ss : "0" + ss).toString());
        liveSeconds++;
    }


    private void watchEditText(EditText edit) {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box resets the mention buffer and flags, and hides the send button.
                if (TextUtils.isEmpty(s)) {
                    atMentionBuffer = new StringBuffer("@");
                    isAtMention = false;
                    hasInputText = false;
                    broadcastCustomButtonSend.setVisibility(View.INVISIBLE);
                } else {
                    hasInputText = true;
                    broadcastCustomButtonSend.setVisibility(View.VISIBLE);
                    // The buffer holds more than "@" only after a reply was chosen, and that turns
                    // on mention mode.
                    if (atMentionBuffer.length() > 1) {
                        isAtMention = true;
                    }
                    if (isAtMention) {
                        // Deleting into the mention clears the whole box. Example: a buffer of
                        // "@Amy " (5) with the text backspaced to "@Amy" (4) clears it.
                        if (s.length() < atMentionBuffer.length()) {
                            broadcastCustomEdit.setText("");
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Each call cancels the previous subscription, so only one is active at a time.
     */
    public void startMessageTimer() {
        if (messageSubscription != null && !messageSubscription.isUnsubscribed()) {
            messageSubscription.unsubscribe();
        }
        messageSubscription = LiveRxHelper.subscribeEntities(messageAction);
    }

    /**
     * Shows at most one queued message per call. An empty level uses the join animator's text, and
     * a non-empty level uses the general animator. Names longer than six characters are cut to
     * five plus "..".
     */
    public void showNextEnterMessage() {
        if (enterMessageQueue != null && enterMessageQueue.size() > 0) {
            LiveMessageEntity message = enterMessageQueue.removeFirst();//移除第一个元素
            if (message != null) {
                if (StringUtils.isEmpty(message.level)) {
                    StringBuffer buffer = new StringBuffer(message.name.length() > 6 ? message.name.substring(0, 5) + ".." : message.name).append("，").append(message.content)
                            .append("进入直播间!");
                    // The animator is added to rootView only if it is not already visible, and
                    // then only its text is refreshed.
                    if (!animManager.getJoinAnimator().isVisible()) {
                        animManager.play(animManager.getJoinAnimator(), rootView);//显示在哪一个view中
                    }
                    animManager.getJoinAnimator().notifyChanged(buffer.toString());
                    animManager.getJoinAnimator().updateAll();//执行动画
                } else {
                    if (!animManager.getGeneralJoinAnimator().isVisible()) {
                        animManager.play(animManager.getGeneralJoinAnimator(), rootView);
                    }
                    animManager.getGeneralJoinAnimator().notifyChanged(message.level,
                            message.name.length() > 6 ? message.name.substring(0, 5) + ".." : message.name, message.content);
                    animManager.getGeneralJoinAnimator().updateAll();
                }
                // A new entrant's avatar goes to the front. Past 100 entries, the oldest at the
                // back is dropped.
                if (!avatarUrls.contains(message.img)) {
                    avatarUrls.add(0, message.img);
                    if (avatarUrls.size() > MAX_AVATAR_COUNT) {
                        avatarUrls.removeLast();
                    }
                    avatarAdapter.setImageUrls(avatarUrls);
                    avatarAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Type 0 slides the panel in if it is hidden, and type 1 slides it out if it is shown. The
     * method returns true only when the visibility changed, so any other type returns false.
     */
    public boolean toggleFloatRoom(int type) {
        boolean isShow = false;
        if (type == 0) {
            if (!rlRoomFloat.isShown()) {
                rlRoomFloat.setVisibility(View.VISIBLE);
                rlRoomFloat.startAnimation((AnimationSet) AnimationCache.getInstance().getListLeftInAnim());
                isShow = true;
            }
        } else if (type == 1) {
            if (rlRoomFloat.isShown()) {
                rlRoomFloat.setVisibility(View.INVISIBLE);
                rlRoomFloat.startAnimation((AnimationSet) AnimationCache.getInstance().getListRightOutAnim());
                isShow = true;
            }
        }
        return isShow;
    }

    public boolean refreshGiftPanel() {
        if (!TextUtils.isEmpty(liveRoomInfo.targetId)) {
            LiveMessageSender.getInstance().createLikeText(liveRoomInfo.targetId);
        }
        // The extra animator is set up and the poll action built only while the animator is not
        // visible.
        if (!animManager.getExtraAnimator().isVisible()) {
            animManager.getExtraAnimator().wrapView(rootView);
            animManager.getExtraAnimator().setMode(-1);
            initPollAction();
        }
        animManager.getExtraAnimator().updateAll();
        animManager.getExtraAnimator().hide();
        // Each call restarts the wait, so pollAction shows the animator again once timer fires
        // after the last call.
        schedulePoll();

        return true;
    }

    /**
     * Cancels any pending poll first, so only one pollAction is waiting.
     */
    private void schedulePoll() {
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
        }
        pollSubscription = LiveRxHelper.subscribeTimer(timer, pollAction);
    }

    /**
     * Built once. On each timer tick it refreshes and shows the extra animator.
     */
    private void initPollAction() {
        if (pollAction == null) {
            pollAction = new rx.functions.Action1<Long>() {
                @Override
                public void call(Long tick) {
                    onTick(tick);
                }

                public void onTick(Long t) {
                    animManager.getExtraAnimator().notifyChanged();
                    animManager.getExtraAnimator().show();
                }
            };
        }
    }

    /**
     * Uses the logout dialog with the given text. It also serves as the generic alert for ended or
     * paused lives.
     */
    private void showAlertDialog(String content) {
        if (liveDialog == null) {
            liveDialog = new LiveDialogManager(activity);
        }
        liveDialog.showLogoutDialog(content);
    }

    private void showUserDialog(final LiveMessageEntity message) {
        if (liveDialog == null) {
            liveDialog = new LiveDialogManager(activity);
        }
        // Dialog type 2, with one chat action. The name is URL-encoded into the chat route's
        // title.
        liveDialog.showAtDialog(2, message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                liveDialog.getAtDialog().dismiss();
                if (RongIM.getInstance() != null) {
                    //跳转到聊天界面
                    ContainerActivity_.intent(getContext()).url("bwsc://im_chat?targetId=" + message.id + "&title=" + Uri.encode(message.name)).start();
                }
            }
        }, null, null);
    }

    private void showReplyDialog(final LiveMessageEntity message) {
        if (liveDialog == null) {
            liveDialog = new LiveDialogManager(activity);
        }
        // Dialog type 3. Choosing reply puts "@name " in the box with the cursor at the end, and
        // setText makes the watcher switch mention mode on.
        liveDialog.showAtDialog(3, message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                liveDialog.getAtDialog().dismiss();
                ((InputMethodManager) AppContext.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(broadcastCustomEdit, InputMethodManager.SHOW_FORCED);
                replyTargetId = message.id;
                atMentionBuffer = new StringBuffer("@");
                atMentionBuffer.append(message.name).append(" ");
                broadcastCustomEdit.setText(atMentionBuffer);
                broadcastCustomEdit.setSelection(atMentionBuffer.length());
            }
        }, null, null);
    }

    private void showMessageDialog(final LiveMessageEntity message) {
        if (liveDialog == null) {
            liveDialog = new LiveDialogManager(activity);
        }
        // Dialog type 0, with a chat action (refused for one's own id) and a reply action that
        // works like the one in showReplyDialog.
        liveDialog.showAtDialog(0, message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                liveDialog.getAtDialog().dismiss();
                if (!UserSession.getUid().equals(message.id)) {
                    if (RongIM.getInstance() != null) {
                        ContainerActivity_.intent(getContext()).url("bwsc://im_chat?targetId=" + message.id + "&title=@" + Uri.encode(message.name)).start();
                    }

                } else {
                    ToastUtils.showShort("亲，您是不能和自己聊天的");
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                liveDialog.getAtDialog().dismiss();
                ((InputMethodManager) AppContext.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(broadcastCustomEdit, InputMethodManager.SHOW_FORCED);
                replyTargetId = message.id;
                atMentionBuffer = new StringBuffer("@");
                atMentionBuffer.append(message.name).append(" ");
                broadcastCustomEdit.setText(atMentionBuffer);
                broadcastCustomEdit.setSelection(atMentionBuffer.length());
            }
        }, null);
    }

    private void showLoginDialog() {
        if (liveDialog == null) {
            liveDialog = new LiveDialogManager(activity);
        }
        // Dialog type 4, with no actions attached.
        liveDialog.showAtDialog(4, null, null, null, null);
    }

    private void showExitDialog(final boolean isNormal) {
        if (liveDialog == null) {
            liveDialog = new LiveDialogManager(activity);
        }
        // Dialog type 5. Confirming finishes the activity. With isNormal true it also sends the
        // quit request (LIVE_QUIT); false is used when the user was never let in.
        liveDialog.showAtDialog(5, null, null, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                liveDialog.getAtDialog().dismiss();
                // The activity is finished before the quit request is sent. The request still uses
                // this fragment as its callback.
                getActivity().finish();


                if (isNormal) {
                    onEvent2(RbEntity.TAG.LIVE_QUIT);
                }
            }
        });
    }


    /**
     * Sends the Bundle as message extras, or shows a room-number toast when targetId is empty.
     */
    public void sendBundleMessage(Bundle data) {
        if (!TextUtils.isEmpty(liveRoomInfo.targetId))
            liveClient.pushTextMessage(LiveMessageSender.getInstance().createTextWithExtras(liveRoomInfo.targetId, data));
        else {
            ToastUtils.showShort("房间号错误");
        }
    }

    public void sendTextMessage(String content) {
        // The sender id "-1" marks these as system lines, which the message click listener
        // ignores.
        TextMessage textMessage = new TextMessage(content);
        textMessage.setExtra("content");
        textMessage.setUserInfo(new UserInfo("-1", "直播消息", Uri.parse(UserSession.getImgS())));
        liveClient.pushTextMessage(textMessage);
    }

    //显示聊天头像
    @Override
    public UserInfo getUserInfo(String userId) {
        // Looks the profile up in the HTTP string cache. A missing entry or a parse error returns
        // null, and a null avatar gives a null Uri.
        String userInfoStr = HttpManager.getInstance().readCachedString(userId);

        try {
            if (userInfoStr != null) {
                Gson gson = new Gson();
                ResponseBeans.UserInfo2 userInfo = gson.fromJson(userInfoStr, new TypeToken<ResponseBeans.UserInfo2>() {
                }.getType());//聊天 头像名字
                return new UserInfo(userId, userInfo.nickname, userInfo.avatar == null ? null : Uri.parse(userInfo.avatar));
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    //==================================================================================================================


    @Override
    public void onEvent2(int rbTag, @Nullable Object... objects) {
        // Builds a request from the tag. LIVE_QUIT is sent only with a non-empty liveId.
        String uri = "";
        Class clazz = null;
        Map<String, String> params = new HashMap<String, String>();
        // Maps a tag to an endpoint and response class. Tags left without both are not sent.
        // GET_BITMAP takes its own path and returns early.
        switch (rbTag) {
            case RbEntity.TAG.LIVE_QUIT://退出房间
                if (!StringUtils.isEmpty(liveRoomInfo.liveId)) {//直播id
                    params.put("live_id", liveRoomInfo.liveId);
                    uri = RbEntity.url.LIVEQUIT;
                    clazz = RbBean.class;
                }
                break;
            case RbEntity.TAG.LIVE_GIFTLIST:
                uri = RbEntity.url.GIFTLIST;//礼物列表
                clazz = GiftBean.class;
                break;
            case RbEntity.TAG.LIVE_REFRESH_PEOPLE://直播间详情接口
                params.put("live_id", liveRoomInfo.liveId);//直播id
                uri = RbEntity.url.LIVEINFO;
                clazz = RbBean.class;
                break;
            case RbEntity.TAG.LIVE_GOODLIST:
                params.put("live_id", liveRoomInfo.liveId);
                // Sent as the role parameter with a fixed value of 1.
                params.put("user_role", String.valueOf(1));
                uri = RbEntity.url.GOODSLIST;//产品清单
                clazz = LiveGoodsListBean.class;
                break;


            case RbEntity.TAG.GET_BITMAP:
                RbEntity rbEntity = new RbEntity();//加载礼物图片
                rbEntity.rbTag = rbTag;
                // objects[0] is the image url and objects[1] is the gift id. The id travels in
                // sParam so that onSuccess2 can key the bitmap.
                rbEntity.sParam = (String) objects[1];
                RequestHelper.getWithEntity(this, rbEntity, (String) objects[0], this);
                return;


            default:
                break;
        }
        if (!StringUtils.isEmpty(uri) && clazz != null) {
            RequestHelper.getWithTag(this, rbTag, uri, params, this, clazz, true);
        }
    }

    /**
     * Dispatches on the response tag. Each branch casts data to the class that onEvent2 chose for
     * that tag.
     */
    @Override
    public void onSuccess2(RbEntity bean) {//反回数据的 结构体

        switch (bean.rbTag) {
            case RbEntity.TAG.LIVE_GIFTLIST:
                if (bean != null && bean.data != null) {
                    GiftBean giftBean = (GiftBean) bean.data;
                    // The gift response also updates the viewer's point balances in the session.
                    UserSession.setJifen(giftBean.user_jifen);
                    UserSession.setUserLgq(giftBean.user_lgq);
                    this.giftList = giftBean.list;//礼物的 list 集合

                    if ((!CollectionUtils.isEmpty(giftList)) && (bitmapCache != null)) {//判断list是否有数据
                        // Images are fetched only while the bitmap cache is empty. Once any bitmap
                        // has arrived, a later gift list reload does not fetch them again.
                        if (bitmapCache.size() == 0 && !CollectionUtils.isEmpty(giftList)) {
                            int giftCount = giftList.size();
                            if (giftCount > 0) {
                                for (GiftEntity entity : giftList) {//礼物列表
                                    onEvent2(RbEntity.TAG.GET_BITMAP, entity.getGift_img(), entity.getId());
                                }
                            }
                        }
                    }

                }

                break;
            case RbEntity.TAG.GET_BITMAP:
                if (bean != null && bean.data != null) {
                    String giftId = bean.sParam;
                    Bitmap bitmap = (Bitmap) bean.data;
                    if (bitmap != null) {
                        bitmapCache.put(giftId, bitmap);
                    }
                }
                break;
            case RbEntity.TAG.LIVE_GOODLIST:
                if (bean != null && bean.data != null) {
                    LiveGoodsListBean liveGoodsListBean = (LiveGoodsListBean) bean.data;
                    if (!CollectionUtils.isEmpty(liveGoodsListBean.list)) {
                        for (LiveGoodBean liveGoodBean : liveGoodsListBean.list) {
                            // Only the first recommended good is animated.
                            if (liveGoodBean.isRecommend()) {
                                animManager.play(animManager.getRecommendAnimator(), rootView);
                                animManager.getRecommendAnimator().notifyChanged(liveGoodBean);
                                break;
                            }
                        }
                    }
                }
                break;
            case RbEntity.TAG.LIVE_REFRESH_PEOPLE:

                // This reply is read from the raw JSON in extra. Code 1 updates the count and
                // resets testDataCount, so the next refresh comes after about seven ticks.
                if (!StringUtils.isEmpty(bean.extra)) {

                    try {
                        JSONObject jsonObject = new JSONObject(bean.extra);
                        if (jsonObject.getInt("code") == 1) {
                            jsonObject = new JSONObject(jsonObject.optString("data"));
                            broadcastCustomPersonTxt.setText(jsonObject.optString("online_total")+"人");
                            testDataCount = 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case RbEntity.TAG.LIVE_FOLLOW:
                if (bean != null && bean.data != null) {
                    FollowBean followUserBean = (FollowBean) bean.data;
                    // State 0 means now following. Any other value means the follow was removed.
                    int state = Integer.valueOf(followUserBean.data.getState());
                    if (state == 0) {
                        isFollowing = true;
                        ToastUtils.showShort("关注成功，主播开播时会第一时间通知您~");
                    } else {
                        isFollowing = false;
                        ToastUtils.showShort("取消成功，您不会收到该主播的开播消息~");
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Takes the server message from an RbBean body when there is one. Otherwise each tag falls
     * back to its own default text.
     */
    @Override
    public void onFailure(RbEntity bean) {
        String errorMsg = null;//msg
        if (bean != null && bean.data != null) {
            errorMsg = ((RbBean) bean.data).getMsg();
        }
        switch (bean.rbTag) {
            case RbEntity.TAG.LIVE_GOODLIST:
                Logger.logVerbose(TAG, StringUtils.isEmpty(errorMsg) ? "获取直播推荐失败" : errorMsg);
                break;

            case RbEntity.TAG.LIVE_REDUCEJIFEN:
                ToastUtils.showShort(StringUtils.isEmpty(errorMsg) ? "花费失败" : errorMsg);
                break;

            case RbEntity.TAG.LIVE_LING:
                // A failed LIVE_LING tells the spin animator "failed" instead of showing a toast.
                giftAnimator.getSpinAnimator().notifyChanged("failed");
                break;
            case RbEntity.TAG.LIVE_FOLLOW:
                ToastUtils.showShort(StringUtils.isEmpty(errorMsg) ? "关注失败" : errorMsg);
                break;

            default:
                break;
        }
    }

}
