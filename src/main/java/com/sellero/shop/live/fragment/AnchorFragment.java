/*
 * Runs the anchor's screen in a live room. It reads the room from its arguments, joins the RongIM
 * chat room, starts LiveChatManager with itself as the LiveMessageListener, and requests the gift
 * list, whose images are then downloaded into bitmapCache. Chat callbacks fill
 * pendingChatMessages, pendingGiftMessages, animQueue and the shared LiveMessageCache list. Three
 * Rx tick subscriptions, started in setJoinInfo, drain those queues into join banners, gift rows
 * and effect animations, update the elapsed-time label and request fresh online counts. EventBus
 * events, received between onStart and onStop, carry animation requests, message batches, online
 * counts and connection status. handleArguments needs the bound views, and setJoinInfo needs the
 * subscribers and adapters that handleArguments creates.
 */
package com.sellero.shop.live.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellero.shop.R;
import com.sellero.shop.adapter.BroadcastAdapter;
import com.sellero.shop.adapter.holder.OnItemActionListener;
import com.sellero.shop.bean.AnimBean;
import com.sellero.shop.bean.LiveGoodBean;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.util.ShareHelper;
import com.sellero.shop.util.Logger;
import com.sellero.shop.live.contract.LiveMessageListener;
import com.sellero.shop.live.contract.LiveViewController;
import com.sellero.shop.live.LiveAnimatorManager;
import com.sellero.shop.live.LiveEffectAnimators;
import com.sellero.shop.live.AnimationCache;
import com.sellero.shop.live.LiveConfig;
import com.sellero.shop.live.LiveStreamer;
import com.sellero.shop.live.chat.LiveChatManager;
import com.sellero.shop.live.chat.LiveMessageSender;
import com.sellero.shop.live.chat.LiveRxHelper;
import com.sellero.shop.live.dialog.LiveDialogManager;
import com.sellero.shop.activity.widget.ForbidTimeHelper;
import com.sellero.shop.activity.widget.MasterSoundPopup;
import com.sellero.shop.fragment.base.BaseFragment;
import com.sellero.shop.live.entity.GiftEntity;
import com.sellero.shop.live.entity.LiveMessageEntity;
import com.sellero.shop.live.entity.LiveRoomEntity;
import com.sellero.shop.live.LiveMessageCache;
import com.sellero.shop.live.LiveMessageAdapter;
import com.sellero.shop.live.LiveMessageManager;
import com.sellero.shop.live.RankIconHelper;
import com.sellero.shop.request.RequestHelper;
import com.sellero.shop.request.core.EntityCallback;
import com.sellero.shop.request.entity.GiftBean;
import com.sellero.shop.request.entity.LiveGoodsListBean;
import com.sellero.shop.request.entity.LiveJoinBean;
import com.sellero.shop.request.entity.base.RbBean;
import com.sellero.shop.request.entity.base.RbEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ogow.libs.event.EventMessage;
import com.ogow.libs.util.AppContext;
import com.ogow.libs.util.CollectionUtils;
import com.ogow.libs.util.ImageLoader;
import com.ogow.libs.util.StringUtils;
import com.ogow.libs.util.DateUtils;
import com.ogow.libs.util.ToastUtils;

import rx.Subscription;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LiveMessageListener receives parsed room messages from LiveChatManager. EntityCallback pairs
 * onEvent2, which sends requests, with onSuccess2 and onFailure, which receive the results. The
 * RongIM.UserInfoProvider part returns no user info for any id.
 */
public class AnchorFragment extends BaseFragment implements LiveMessageListener, EntityCallback, RongIM.UserInfoProvider {

    /**
     * LiveMessageCache's list is held near this size. Code 26 removes at most one entry from the
     * front per event, so a batch that goes several entries over the cap is trimmed only over
     * later events.
     */
    private static final int MAX_MESSAGE_COUNT = 1000;      //消息最大条数
    /**
     * userAvatars is held at this size in two ways. setJoinInfo appends at the back and drops from
     * the front, while dispatchPendingMessage inserts at the front and drops from the back, so
     * each keeps the entries it added most recently.
     */
    private static final int LATEST_USER_LIMIT = 100;       //最新用户显示的头像个数

    @Bind(R.id.broadcast_Custom_head)
    SimpleDraweeView broadcastCustomHead;
    @Bind(R.id.broadcast_Custom_name)
    TextView broadcastCustomName;
    @Bind(R.id.broadcast_Custom_time)
    TextView broadcastCustomTime;
    @Bind(R.id.lin_end_cus)
    ImageView linEndCus;
    @Bind(R.id.broadcast_Custom_recyle)
    RecyclerView broadcastCustomRecyle;
    @Bind(R.id.ll_top)
    RelativeLayout llTop;
    @Bind(R.id.broadcast_Custom_person_txt)
    TextView broadcastCustomPersonTxt;
    @Bind(R.id.live_anchor_camera_btn)
    ImageView liveAnchorCameraBtn;
    @Bind(R.id.live_anchor_build_btn)
    ImageView liveAnchorBuildBtn;
    @Bind(R.id.live_anchor_button_voice)
    ImageView liveAnchorButtonVoice;
    @Bind(R.id.live_anchor_button_goods)
    ImageView liveAnchorButtonGoods;
    @Bind(R.id.recycler_live_messages)
    RecyclerView recyclerLiveMessages;
    /**
     * The test buttons and the gift-id input are bound, but no code in this class reads them or
     * sets a listener on them.
     */
    @Bind(R.id.test_common_join)
    Button testCommonJoin;
    @Bind(R.id.test_general_join)
    Button testGeneralJoin;
    @Bind(R.id.et_test_giftid)
    EditText etTestGiftid;
    @Bind(R.id.test_gifts)
    Button testGifts;
    @Bind(R.id.test_recommond)
    Button testRecommond;
    @Bind(R.id.test_loop_msg)
    Button testLoopMsg;
    @Bind(R.id.rl_room_float)
    RelativeLayout rlRoomFloat;
    @Bind(R.id.rl_live_parent)
    RelativeLayout rlLiveParent;
    @Bind(R.id.live_anchor_data_test_txt)
    TextView liveAnchorDataTestTxt;
    @Bind(R.id.broadcast_Custom_edit)
    EditText broadcastCustomEdit;
    @Bind(R.id.broadcast_Custom_button_send)
    TextView broadcastCustomButtonSend;
    @Bind(R.id.iv_broad_share)
    ImageView broadShare;

    /**
     * The empty default lets the liveId and targetId checks run when no "roominfo" argument
     * arrives. handleArguments replaces it only when that key is present.
     */
    private LiveRoomEntity roomEntity = new LiveRoomEntity();      //直播房间实体

    /**
     * Set in setJoinInfo from LiveRxHelper. releaseResources unsubscribes each one that is still
     * active.
     */
    private Subscription tickSubscription;             //计时订阅者
    private Subscription idleSubscription;             //空闲订阅者
    private Subscription messageTickSubscription;      //消息计时订阅者

    private LiveMessageManager liveMessageManager;      //消息管理
    private LinearLayoutManager messageLayoutManager;   //消息布局管理
    private BroadcastAdapter broadcastAdapter;          //用户头像适配器
    private LiveMessageAdapter messageAdapter;          //消息适配器


    private LiveDialogManager dialogManager;                    //弹层管理
    private MasterSoundPopup soundPopup;                        //主播声音弹窗
    /**
     * Seeded in setJoinInfo from server and creation times, then raised by one on every tick after
     * the label is drawn.
     */
    private long elapsedSeconds = 0;                            //经过时间，单位秒
    private LiveJoinBean joinBean;                              //加入信息
    private LinkedList<String> userAvatars = new LinkedList<>();                    //最新用户的头像
    /**
     * Created in handleArguments and handed to LiveRxHelper again on every tick by
     * resubscribeEntityList, so it must exist before the tick timer starts.
     */
    private rx.subjects.PublishSubject<LinkedList<LiveMessageEntity>> entityListSubject;              //滚动队列内容
    private Subscription entityListSubscription;                   //滚动队列订阅者

    /**
     * Filled by onChat and onGift. dispatchPendingMessage takes one entry per tick, but only on
     * ticks when neither join animator is active.
     */
    private LinkedList<LiveMessageEntity> pendingChatMessages = new LinkedList<>();  //待显示的聊天消息队列
    /**
     * Filled by onShare. dispatchGiftAnimation moves at most one entry per message tick into
     * whichever gift slot is free.
     */
    private LinkedList<LiveMessageEntity> pendingGiftMessages = new LinkedList<>();  //待显示的礼物消息队列
    /**
     * A FIFO of effect requests from EventBus code 20. The head stays queued while it plays and is
     * removed by playEffect when its step count reaches the limit.
     */
    private LinkedList<AnimBean> animQueue = new LinkedList<>();    //动画资源的队列
    private LiveChatManager chatManager;                        //聊天管理
    /**
     * firstGiftSlot feeds the gift row animator and secondGiftSlot the gift animator. Each slot is
     * sent to its animator again on every message tick while that animator is active.
     */
    private LiveMessageEntity firstGiftSlot, secondGiftSlot;    //两个动画槽
    /**
     * Stays null until LIVE_GIFTLIST succeeds. Until then dispatchGiftAnimation returns at once,
     * and onShare finds no gift details.
     */
    private ArrayList<GiftEntity> giftList;                     //礼物列表
    private AnimBean currentAnim;                               //当前动画
    /**
     * Keyed by gift id and filled by the GET_BITMAP download. Bitmaps are recycled and the map
     * cleared in onDestroy.
     */
    private HashMap<String, Bitmap> bitmapCache = new HashMap<>();  //礼物图片缓存
    /**
     * Both are created with the fragment and never reassigned here, so the null checks in
     * releaseResources always pass.
     */
    private LiveAnimatorManager animatorManager = new LiveAnimatorManager();
    private LiveEffectAnimators effectAnimators = new LiveEffectAnimators();

    /**
     * Built once by the init*Subscriber methods and passed to LiveRxHelper in setJoinInfo. They
     * stay null when handleArguments found no liveId.
     */
    private rx.functions.Action1<Long> tickSubscriber;                       //计时订阅者
    private rx.functions.Action1<Long> idleSubscriber;                       //空闲订阅者
    private rx.functions.Action1<Long> messageSubscriber;                    //消息提示订阅者

    /**
     * Counts ticks while a join animator is active. At 1 it calls show() on both join animators
     * and resets to 0, so show runs on every second tick of that state.
     */
    private int idleTicks = 0;                  //闲置计
    /**
     * Step counters for playEffect, one per effect animator. spinCount belongs to the slide
     * animator, bounceCount to the bounce animator and fadeCount to the fade animator.
     */
    private int spinCount = 0;
    private int bounceCount = 0;
    private int fadeCount = 0;
    /**
     * Counts ticks while the toast dialog is showing and is reset only when it reaches 3. A count
     * left by a toast that closed earlier carries over to the next toast.
     */
    private int dialogTicks = 0;                //窗口计时
    private int refreshTicks = 0;

    /**
     * Kept up to date by watchEditText. Both send paths neither send nor clear the input while it
     * is false.
     */
    private boolean hasText = false;            //是否有输入

    //样式
    private ForegroundColorSpan nameSpan = new ForegroundColorSpan(0xFFFFCC1C);
    /**
     * anchorSpan colours the anchor prefix in onLike, giftSpan colours the gift part of onShare
     * text, and nameSpan colours the sender's name in both.
     */
    private ForegroundColorSpan anchorSpan = new ForegroundColorSpan(0xFFE73328);
    private ForegroundColorSpan giftSpan = new ForegroundColorSpan(0xFFFF3E3E);


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_anchor;
    }

    /**
     * Sets up the layouts of both recycler views and the keyboard send action. The adapters are
     * attached later, messageAdapter in handleArguments and broadcastAdapter in setJoinInfo.
     */
    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // Horizontal layout for the avatar strip that broadcastAdapter fills.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        broadcastCustomRecyle.setLayoutManager(layoutManager);
        /**********************************************聊天消息的管理**********************************************/
        messageLayoutManager = new LinearLayoutManager(activity);
        messageLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerLiveMessages.setLayoutManager(messageLayoutManager);
        /*-----------------------------------------------------------------*/
        liveAnchorDataTestTxt.setVisibility(View.GONE);
        LiveStreamer.getInstance().setStatusView(liveAnchorDataTestTxt);

        //事件监听事件
        broadcastCustomEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean isDown = false;
                // Only IME_ACTION_SEND is consumed. Returning false for any other action lets the
                // editor do its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (hasText) {
                        if (!TextUtils.isEmpty(UserSession.getUid())) {
                            // With no targetId the text is not sent, but the input is still
                            // cleared and the keyboard hidden below.
                            if (!TextUtils.isEmpty(roomEntity.targetId)) {
                                String broadcastCustomEditContent = broadcastCustomEdit.getText().toString();
                                chatManager.pushTextMessage(LiveMessageSender
                                        .getInstance().createTextWithTag(roomEntity.targetId, broadcastCustomEditContent));
                            }
                        } else {
                            ToastUtils.showToast("请您先登录哦");
                        }
                        // This also runs after the login toast, so text typed by a logged-out user
                        // is discarded.
                        broadcastCustomEdit.setText("");
                        InputMethodManager manager = ((InputMethodManager) AppContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                        manager.hideSoftInputFromWindow(broadcastCustomEdit.getWindowToken(), 0);
                    }
                    // Focus is requested again even when hasText is false, so the input stays
                    // ready for typing.
                    broadcastCustomEdit.requestFocus();
                    broadcastCustomEdit.findFocus();
                    isDown = true;
                }
                return isDown;
            }
        });


    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // When the key is absent, roomEntity keeps its empty default, and the liveId check below
        // then skips all setup.
        if (arguments != null && arguments.containsKey("roominfo")) {
            roomEntity = arguments.getParcelable("roominfo");
        }
        // All room setup depends on a non-empty liveId. Without one, no chat room is joined, and
        // chatManager, liveMessageManager, entityListSubject, the subscribers and both adapters
        // stay null.
        if (!StringUtils.isEmpty(roomEntity.liveId)) {
            // The shared message list is cleared first so that messages kept from an earlier room
            // are not shown here.
            LiveMessageCache.getInstance().clearMessages();

            // Both outcomes are only logged, so the setup below goes on whether or not the join
            // succeeds.
            RongIM.getInstance().joinChatRoom(roomEntity.targetId, -1, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    Logger.logDebug("OGOWLIVE", "join chatroom success");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Logger.logDebug("OGOWLIVE", "join chatroom failed: " + errorCode.getValue());
                }
            });

            chatManager = LiveChatManager.getInstance();
            // Registers this fragment as the listener, so the on* callbacks further down start
            // arriving from now on.
            chatManager.start(this);

            liveMessageManager = LiveMessageManager.getInstance();
            liveMessageManager.clear();
            // Must exist before setJoinInfo starts the tick timer, because every tick passes this
            // subject to LiveRxHelper.
            entityListSubject = LiveRxHelper.createEntityListSubject();

            //初始化计时监听
            initTickSubscriber();
            //初始化闲置监听
            initIdleSubscriber();
            //初始化消息监听
            initMessageSubscriber();

            //展示用户头像
            broadcastAdapter = new BroadcastAdapter(appContext);

            //展示聊天信息列表
            messageAdapter = new LiveMessageAdapter(appContext);
            // Only messageAdapter is attached here. broadcastAdapter is created here but attached
            // in setJoinInfo, after the avatars are known.
            recyclerLiveMessages.setAdapter(messageAdapter);
            //请求礼物列表数据
            onEvent2(RbEntity.TAG.LIVE_GIFTLIST);

            //添加聊天信息的点击事件
            initMessageClickListener();

            //监听输入框内容的改变
            watchEditText(broadcastCustomEdit);
        }
    }

    /**
     * Tapping a message opens the manage dialog for its sender. Because the outer check requires a
     * non-empty id, the inner test comes down to skipping the id "-1" and the current user's own
     * uid.
     */
    private void initMessageClickListener() {
        messageAdapter.setItemClickListener(new OnItemActionListener() {
            @Override
            public void onCheckedChanged(boolean b) {

            }

            @Override
            public void onItemAction(Object entity, int position) {
                if (!CollectionUtils.isEmpty(LiveMessageCache.getInstance().getMessages())) {
                    // position is used as an index into LiveMessageCache's list. This matches the
                    // rows because every setMessages call in this class passes that same list.
                    LiveMessageEntity event = LiveMessageCache.getInstance().getMessages().get(position);
                    // Refreshes the rank icon from the level before the event goes to the dialog.
                    event.level_backcolor = RankIconHelper.getRankIcon(event.level);
                    if (!TextUtils.isEmpty(event.id)) {
                        if (StringUtils.isEmpty(event.id)
                                || !event.id.equals("-1") && !event.id.equals(UserSession.getUid())) {
                            showManageDialog(event);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        // Registered before super.onStart and unregistered in onStop, so onEvent runs only while
        // the fragment is started.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        //重设广播列表的位置
        int lastVisiblePositionAfter = messageLayoutManager.findLastVisibleItemPosition();
        // Scrolls to the end when more than two items lie below the last visible one. For example,
        // with 50 items and position 45 last visible, 50 - 45 = 5 > 2, so it scrolls to 49.
        if (messageAdapter.getItemCount() - lastVisiblePositionAfter > 2) {
            recyclerLiveMessages.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onStop() {

        // From here on EventBus events are missed until onStart registers again.
        EventBus.getDefault().unregister(this);
        //应用处于后台时
        if (isAppInBackground(activity)) {
            LiveMessageSender.getInstance().createGiftText(roomEntity.targetId);
        }
        super.onStop();
    }

    /**
     * Clears the shared message state, ends the four Rx subscriptions and stops chatManager. Each
     * step is null-checked, so it also runs when handleArguments skipped setup.
     */
    public void releaseResources() {
        if (liveMessageManager != null) {
            liveMessageManager.clear();
        }
        LiveMessageCache.getInstance().clearMessages();
        // isUnsubscribed is checked first, so a repeated call leaves subscriptions that have
        // already ended alone.
        if (tickSubscription != null && !tickSubscription.isUnsubscribed()) {
            tickSubscription.unsubscribe();
        }
        if (idleSubscription != null && !idleSubscription.isUnsubscribed()) {
            idleSubscription.unsubscribe();
        }
        if (messageTickSubscription != null && !messageTickSubscription.isUnsubscribed()) {
            messageTickSubscription.unsubscribe();
        }
        if (entityListSubscription != null && !entityListSubscription.isUnsubscribed()) {
            entityListSubscription.unsubscribe();
        }
        if (chatManager != null) {
            chatManager.stop();
        }
        //释放动画
        if (animatorManager != null) {
            animatorManager.attachView(rootView);
        }
        if (effectAnimators != null) {
            effectAnimators.attachView(rootView);
        }
    }

    @Override
    public void onDestroy() {
        // Resources are released first, then the RongIM chat room for targetId is left. The result
        // of leaving is only logged.
        super.onDestroy();
        releaseResources();

        //退出融云room
        RongIM.getInstance().quitChatRoom(roomEntity.targetId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Logger.logDebug("OGOWLIVE", "quit chatroom success");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.logDebug("OGOWLIVE", "quit chatroom failed: " + errorCode.getValue());
            }
        });
        // Null and already-recycled bitmaps are skipped. Clearing the map afterwards means
        // playEffect can no longer fetch a recycled bitmap.
        if (bitmapCache != null && bitmapCache.size() > 0) {
            for (Bitmap bitmap : bitmapCache.values()) {
                if (bitmap != null) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
            bitmapCache.clear();
        }
    }

    /**
     * These ids are the same eight views that get listeners in the view binder, so every click
     * here has passed through its debouncing listener.
     */
    @OnClick({
            R.id.live_anchor_camera_btn,
            R.id.live_anchor_build_btn,
            R.id.live_anchor_button_voice,
            R.id.live_anchor_button_goods,
            R.id.broadcast_Custom_edit,
            R.id.broadcast_Custom_button_send,
            R.id.lin_end_cus,
            R.id.iv_broad_share
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_anchor_camera_btn:
                // Switches between camera ids 0 and 1. A requested id of 1 switches to 0, and any
                // other id, including 0, switches to 1.
                if (LiveStreamer.getInstance().getCameraSetting().getReqCameraId() == 1) {
                    LiveStreamer.getInstance().switchCamera(0);
                } else
                    LiveStreamer.getInstance().switchCamera(1);
                break;
            case R.id.live_anchor_build_btn:

                break;
            case R.id.live_anchor_button_voice:
                // An open popup is dismissed before a new one is made, so this fragment holds at
                // most one sound popup.
                if (soundPopup != null)
                    soundPopup.dismiss();
                soundPopup = new MasterSoundPopup(activity);
                soundPopup.show();
                break;
            case R.id.live_anchor_button_goods:
                //开启商品选择
                if (roomEntity != null) {
                    if (!TextUtils.isEmpty(roomEntity.targetId)) {
                        //开启商品列表
                        host.onResult(1, null);
                    }
                }
                break;

            // Makes the input focusable on demand, so tapping it brings up editing.
            case R.id.broadcast_Custom_edit:
                //表示可以获取焦点
                broadcastCustomEdit.setFocusable(true);
                //设置布尔值可以开启触摸模式下获取焦点
                broadcastCustomEdit.setFocusableInTouchMode(true);
                //获取焦点
                broadcastCustomEdit.requestFocus();
                broadcastCustomEdit.findFocus();
                break;
            case R.id.broadcast_Custom_button_send:
                // Unlike the keyboard send key, this path checks ForbidTimeHelper for the room's
                // liveId first. While sending is forbidden it does nothing at all, not even
                // refocusing.
                if (!ForbidTimeHelper.getInstance(AppContext.getContext()).isForbidden(roomEntity.liveId)) {
                    if (hasText) {
                        if (!TextUtils.isEmpty(UserSession.getUid())) {
                            if (!TextUtils.isEmpty(roomEntity.targetId)) {
                                String broadcastCustomEditContent = broadcastCustomEdit.getText().toString();


                                chatManager.pushTextMessage(LiveMessageSender
                                        .getInstance().createTextWithTag(roomEntity.targetId, broadcastCustomEditContent));

                            }
                        } else {
                            ToastUtils.showToast("请您先登录哦");
                        }
                        broadcastCustomEdit.setText("");
                        InputMethodManager manager = ((InputMethodManager) AppContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                        manager.hideSoftInputFromWindow(broadcastCustomEdit.getWindowToken(), 0);
                    }
                    broadcastCustomEdit.requestFocus();
                    broadcastCustomEdit.findFocus();
                }
                break;
            case R.id.lin_end_cus:
                // showConfirmPrompt creates dialogManager on first use and then reuses it.
                showConfirmPrompt("是否结束直播?");
                break;
            case R.id.iv_broad_share:
                // Sharing needs joinBean data, so the button does nothing until setJoinInfo has
                // received it.
                if (joinBean != null && joinBean.data != null) {
                    ShareHelper.getInstance().share(activity, joinBean.data.master_avatar, joinBean.data.share_url,
                            joinBean.data.share_title, joinBean.data.share_des, R.drawable.i_logo);
                }
                break;
        }
    }


    /********************************************事件管理********************************************/
    /**
     * 事件管理
     */
    @Subscribe
    public void onEvent(EventMessage event) {
        // Each code expects its own payload type, and the payload is cast without a type check.
        // Codes not listed here are ignored.
        switch (event.getCode()) {
            case 20:
                // Code 20 expects an Integer action in params[0] and a String bitmap id in
                // params[1]. The length check only guarantees that params[0] exists.
                if (event.getParams() != null && event.getParams().length > 0) {
                    Object[] params = event.getParams();
                    Integer action = (Integer) (params[0]);
                    String bitmap_id = (String) (params[1]);
                    queueAnimation(action, bitmap_id);
                }
                break;
            // Code 14 carries a RongIM connection status. Only KICKED_OFFLINE_BY_OTHER_CLIENT is
            // handled.
            case 14:
                if (event.getData() != null) {
                    RongIMClient.ConnectionStatusListener.ConnectionStatus status = (RongIMClient.ConnectionStatusListener.ConnectionStatus) (event.getData());
                    //被其他设备挤下线
                    if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                        // A plain @Subscribe delivers on the poster's thread, so the prompt is
                        // posted to the UI thread. It is skipped once the activity is finishing.
                        if (activity != null && !activity.isFinishing()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showConfirmPrompt("您的账号异地登录了，是否重新登录？");
                                }
                            });
                        }
                    }
                }

                break;
            // Code 23 sends createNoticeText to the room and then reports result 0 to the host.
            case 23:
                LiveMessageSender.getInstance().createNoticeText(roomEntity.targetId);
                host.onResult(0, null);
                break;
            case 26:
                //刷新消息列表
                if (event.getData() != null) {
                    // Code 26 carries a batch of messages, but only its size is used. It locates
                    // the new items at the end of the cached list that the adapter is pointed at.
                    LinkedList<LiveMessageEntity> entities = (LinkedList<LiveMessageEntity>) event.getData();
                    if (entities != null && entities.size() > 0) {
                        messageAdapter.setMessages(LiveMessageCache.getInstance().getMessages());
                        // Refreshes the last entities.size() rows, with that size passed as the
                        // payload. For example, with 20 items and a batch of 3, rows 17 to 19 are
                        // refreshed.
                        messageAdapter.notifyItemRangeChanged(messageAdapter.getItemCount() - entities.size(), entities.size(), entities.size());
                        if (LiveMessageCache.getInstance().getMessages().size() > MAX_MESSAGE_COUNT) {
                            LiveMessageCache.getInstance().getMessages().removeFirst();
                            messageAdapter.notifyItemRemoved(0);
                        }
                        int lastVisiblePositionAfter = messageLayoutManager.findLastVisibleItemPosition();
                        // Scrolls only if the list was at the bottom before the batch arrived, so
                        // a user reading older messages is not pulled down. For example, with 20
                        // items and a batch of 3, last visible 16 gives 3 + 16 = 19 = 20 - 1, and
                        // it scrolls.
                        if (entities.size() + lastVisiblePositionAfter == messageAdapter.getItemCount() - 1) {
                            recyclerLiveMessages.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
                        }
                    }
                }
                break;
            case 25:
                //处理当前在线数
                if (event.getData() != null) {
                    // Code 25 carries the online count as a ready-made String. Unlike the
                    // LIVE_REFRESH_PEOPLE response, no suffix is added to it.
                    String onLineTotal = (String) event.getData();
                    if (!StringUtils.isEmpty(onLineTotal)) {
                        broadcastCustomPersonTxt.setText(onLineTotal);
                        refreshTicks = 0;
                    }

                }
                break;
            default:
                break;
        }
    }


    /**
     * 设置加入直播时获取的数据
     */
    public void setJoinInfo(LiveJoinBean joinBean) {
        // Needs handleArguments to have built the subscribers and adapters first. Each call starts
        // three new subscriptions, overwrites the stored handles and adds the common messages
        // again.
        this.joinBean = joinBean;
        if (this.joinBean != null) {
            if (joinBean.data != null) {
                //加载大V头像
                ImageLoader.getInstance().load(broadcastCustomHead, this.joinBean.data.master_avatar);
                //设置大V的名字
                String name = joinBean.data.master_name;
                //若字符串长度大于6，则截取昵称
                if (name.length() > 6) {
                    name = name.substring(0, 5) + "..";
                }
                broadcastCustomName.setText(name);
                //设置在线人数
                broadcastCustomPersonTxt.setText(joinBean.data.online_total + "人");
                //计算已经进行的时间
                elapsedSeconds = DateUtils.getElapsedMillis(this.joinBean.data.serve_time);
                // Elapsed seconds = (now - create_time - the value derived from serve_time) /
                // 1000. For example, now 10,000,000 ms, create_time 6,000,000 and 400,000 from
                // serve_time give 3,600 s, which the first tick shows as 01:00:00.
                long createTime = DateUtils.parseToMillis(this.joinBean.data.create_time);
                //将毫秒转换为秒
                elapsedSeconds = (DateUtils.getCurrentTimeMillis() - createTime - elapsedSeconds) / 1000;
                //若大于60*60*24，则视为0
                elapsedSeconds = elapsedSeconds > (24 * 60 * 60) ? 0 : elapsedSeconds;
                //若小于0，则视为0
                elapsedSeconds = elapsedSeconds >= 0 ? elapsedSeconds : 0;
                // The timers start only here, so the clock, the message queues and online-count
                // refreshes stay idle until join info arrives.
                tickSubscription = LiveRxHelper.scheduleSecondTick(tickSubscriber);
                idleSubscription = LiveRxHelper.scheduleMillisTick(idleSubscriber);
                messageTickSubscription = LiveRxHelper.scheduleSecondTick(messageSubscriber);
                //显示最新用户的头像
                for (int index = 0; index < joinBean.data.latest_user.size(); index++) {
                    if (!userAvatars.contains(joinBean.data.latest_user.get(index).img_s)) {
                        userAvatars.add(joinBean.data.latest_user.get(index).img_s);
                    }
                    if (userAvatars.size() > LATEST_USER_LIMIT) {
                        userAvatars.removeFirst();
                    }
                }
                // Each non-empty common message becomes a plain system entry in the shared list.
                // Only its label prefix is coloured, using the prefix's length as the span end.
                LiveMessageEntity chatMessage = new LiveMessageEntity();
                if (!TextUtils.isEmpty(joinBean.data.common_msg)) {
                    chatMessage.style.append("直播消息：" + joinBean.data.common_msg + " ");
                    chatMessage.style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA801")),
                            0, "直播消息：".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    LiveMessageCache.getInstance().getMessages().add(chatMessage);
                    messageAdapter.setMessages(LiveMessageCache.getInstance().getMessages());
                    // Refreshes the new last row with payload 1. It autoscrolls only if the
                    // previous last item was visible; for example, with 12 items the last visible
                    // position must be 10.
                    messageAdapter.notifyItemChanged(messageAdapter.getItemCount() - 1, 1);
                    int lastVisiblePositionAfter = messageLayoutManager.findLastVisibleItemPosition();
                    if (lastVisiblePositionAfter == messageAdapter.getItemCount() - 2) {
                        recyclerLiveMessages.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
                    }
                }
                if (!TextUtils.isEmpty(joinBean.data.common_msg2)) {
                    chatMessage = new LiveMessageEntity();
                    chatMessage.style.append("直播消息：" + joinBean.data.common_msg2 + " ");
                    chatMessage.style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA801")),
                            0, "直播消息：".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    LiveMessageCache.getInstance().getMessages().add(chatMessage);

                    messageAdapter.setMessages(LiveMessageCache.getInstance().getMessages());
                    messageAdapter.notifyItemChanged(messageAdapter.getItemCount() - 1, 1);
                    int lastVisiblePositionAfter = messageLayoutManager.findLastVisibleItemPosition();
                    if (lastVisiblePositionAfter == messageAdapter.getItemCount() - 2) {
                        recyclerLiveMessages.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
                    }
                }

                // The adapter is attached only after userAvatars has been filled, so the avatar
                // strip stays empty until join info arrives.
                broadcastAdapter.setImageUrls(userAvatars);
                broadcastCustomRecyle.setAdapter(broadcastAdapter);
            }
        }
    }


    /**
     * 初始化计时监听
     */
    private void initTickSubscriber() {
        // The null check lets a repeated handleArguments call reuse the existing subscriber
        // instead of building a new one.
        if (tickSubscriber == null) {
            tickSubscriber = new rx.functions.Action1<Long>() {
                @Override
                public void call(Long tick) {
                    onTick(tick);
                }

                public void onTick(Long tick) {
                    try {
                        // Each tick updates the clock, renews the entity subscription, and then
                        // either dispatches one pending message or counts toward the next show of
                        // the join banners. Exceptions are caught and printed, so none reaches the
                        // Rx stream.
                        updateElapsedTime();                //更新经过的时间
                        resubscribeEntityList();            //重新订阅滚动事件
                        //若当前无动画
                        if (!animatorManager.getJoinAnimator().isActive() && !animatorManager.getGeneralJoinAnimator().isActive()) {
                            //调度待显示的消息
                            dispatchPendingMessage();
                        } else {
                            //若等待结束
                            if (idleTicks == 1) {
                                animatorManager.getJoinAnimator().show();
                                animatorManager.getGeneralJoinAnimator().show();
                                idleTicks = 0;
                            } else {
                                ++idleTicks;
                            }
                        }

                        //提示窗口显示满3次后关闭
                        if (dialogManager != null) {
                            // Closes the toast dialog once it has been seen showing on three
                            // ticks.
                            if (dialogManager.getToastDialog() != null) {
                                if (dialogManager.getToastDialog().isShowing()) {
                                    dialogTicks++;
                                    if (dialogTicks == 3) {
                                        dialogManager.getToastDialog().dismiss();
                                        dialogTicks = 0;
                                    }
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

    /**
     * 初始化空闲监听
     */
    private void initIdleSubscriber() {
        if (idleSubscriber == null) {
            idleSubscriber = new rx.functions.Action1<Long>() {
                @Override
                public void call(Long tick) {
                    onIdleTick(tick);
                }

                public void onIdleTick(Long tick) {
                    try {
                        AnchorFragment.this.onIdleTick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
    }


    /**
     * 初始化消息监听
     */
    private void initMessageSubscriber() {
        if (messageSubscriber == null) {
            messageSubscriber = new rx.functions.Action1<Long>() {
                @Override
                public void call(Long tick) {
                    onMessageTick(tick);
                }

                public void onMessageTick(Long tick) {
                    try {
                        // Each message tick starts at most one gift animation, picks the head
                        // effect if none is current and advances the current effect by one step,
                        // in that order.
                        dispatchGiftAnimation();            //调度礼物动画
                        pickNextAnim();                     //拾取动画
                        playCurrentAnim();                  //播放当前动画
                        // refreshTicks counts from 0 to 6 without requesting. On the seventh tick
                        // after a reset it requests live info once and parks at 7. No further
                        // refresh is requested until a successful LIVE_REFRESH_PEOPLE response or
                        // event 25 sets it back to 0.
                        if (refreshTicks < 6) {
                            refreshTicks++;                     //计时器循环控制数据刷新
                        } else if (refreshTicks == 6) {
                            refreshTicks++;
                            onEvent2(RbEntity.TAG.LIVE_REFRESH_PEOPLE);       //直播数据刷新
                        }
                        // When this LiveConfig flag is set, every message tick also sends the room
                        // a test text that contains the tick value.
                        if (LiveConfig.g_sMasterTestMessageEnable) {
                            LiveMessageSender.getInstance().createTextWithTag(roomEntity.targetId, "发送一条测试数据———" + tick);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
    }


    //计算直播经过的时间
    private void updateElapsedTime()
    {
        // Values above 86,400 restart at 0, and each part is padded to two digits. For example,
        // 3,725 s gives 1 h, 2 min and 5 s, shown as 01:02:05. The value is shown before it is
        // raised by one.
        elapsedSeconds = elapsedSeconds > 24 * 60 * 60 ? 0 : elapsedSeconds;
        long hours = elapsedSeconds / 3600;
        long minutes = elapsedSeconds % 3600 / 60;
        long seconds = elapsedSeconds % 60;
        broadcastCustomTime.setText(
                (hours > 9 ?
                        hours + "" :
                        "0" + hours) + ":" +
                        (minutes > 9 ?
                                minutes + "" :
                                "0" + minutes) + ":" +
                        (seconds > 9 ?
                                seconds + "" :
                                "0" + seconds));
        ++elapsedSeconds;
    }

    private void onIdleTick()
    {

    }

    /**
     * 重新订阅滚动事件
     */
    public void resubscribeEntityList()
    {
        // The previous subscription is ended before a new one is made, so the field never leaves
        // an older subscription to entityListSubject running.
        if (entityListSubscription != null)
            if (!entityListSubscription.isUnsubscribed())
                entityListSubscription.unsubscribe();
        entityListSubscription = LiveRxHelper.subscribeEntities(entityListSubject);
    }

    /**
     * 调度待显示的消息，分发即将显示的动画，分发消息出去
     */
    public void dispatchPendingMessage()
    {
        if (pendingChatMessages != null)
        {
            if (pendingChatMessages.size() > 0)
            {
                // Takes at most one entry per call. Entries without a level become a plain
                // sentence on the join animator; entries with a level, as set by onGift, go to the
                // general join animator.
                LiveMessageEntity event = pendingChatMessages.removeFirst();
                if (event != null)
                {
                    if (StringUtils.isEmpty(event.level)) {
                        String name = event.name;
                        if (name.length() > 6)
                            name = name.substring(0, 5) + "..";

                        StringBuffer builder = new StringBuffer(name);
                        builder.append("，");
                        builder.append(event.content);
                        builder.append("进入直播间!");

                        // play runs only when the banner is hidden. A banner that is already
                        // visible just gets its text replaced.
                        if (!animatorManager.getJoinAnimator().isVisible())
                            animatorManager.play(animatorManager.getJoinAnimator(), rootView);
                        animatorManager.getJoinAnimator().notifyChanged(builder.toString());
                        animatorManager.getJoinAnimator().updateAll();
                    } else {
                        if (!animatorManager.getGeneralJoinAnimator().isVisible())
                        {
                            animatorManager.play(animatorManager.getGeneralJoinAnimator(), rootView);
                        }
                        animatorManager.getGeneralJoinAnimator().notifyChanged(
                                event.level,
                                event.name.length() > 6 ? event.name.substring(0, 5) + ".." : event.name,
                                event.content);
                        animatorManager.getGeneralJoinAnimator().updateAll();
                    }

                    //更新用户列表
                    if (!userAvatars.contains(event.img))
                    {
                        userAvatars.add(0, event.img);
                        if (userAvatars.size() > LATEST_USER_LIMIT)
                            userAvatars.removeLast();
                        broadcastAdapter.setImageUrls(userAvatars);
                        broadcastAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 分发礼物动画
     */
    public void dispatchGiftAnimation()
    {
        // Nothing is dispatched until the gift list has loaded, so gift events from onShare wait
        // in the queue until then.
        if (CollectionUtils.isEmpty(giftList))
            return;
        // While an animator is active, its slot is passed to it again on every tick.
        if (animatorManager.getGiftRowAnimator().isActive())
            animatorManager.getGiftRowAnimator().notifyChanged(firstGiftSlot);

        if (animatorManager.getGiftAnimator().isActive())
            animatorManager.getGiftAnimator().notifyChanged(secondGiftSlot);

        if (pendingGiftMessages != null)
        {
            if (pendingGiftMessages.size() > 0)
            {
                // The head is only peeked at. It moves to the row animator if that one is free,
                // otherwise to the second animator, and if both are busy it stays queued for a
                // later tick.
                LiveMessageEntity msg = pendingGiftMessages.get(0);
                if (!animatorManager.getGiftRowAnimator().isActive())
                {
                    firstGiftSlot = msg;
                    pendingGiftMessages.removeFirst();
                    animatorManager.play(animatorManager.getGiftRowAnimator(), rootView);
                    animatorManager.getGiftRowAnimator().notifyChanged(firstGiftSlot);
                    animatorManager.getGiftRowAnimator().updateAll();
                }
                else if (!animatorManager.getGiftAnimator().isActive())
                {
                    secondGiftSlot = msg;
                    pendingGiftMessages.removeFirst();
                    animatorManager.play(animatorManager.getGiftAnimator(), rootView);
                    animatorManager.getGiftAnimator().notifyChanged(secondGiftSlot);
                    animatorManager.getGiftAnimator().updateAll();
                }
            }
        }
    }

    /**
     * 将动画加入队列
     */
    private void queueAnimation(int action, String bitmap)
    {
        // Nothing is deduplicated, so every code 20 event adds one entry.
        AnimBean anim = new AnimBean();
        anim.setAction(action);
        anim.setBitmap_id(bitmap);
        //放入动画队列
        animQueue.add(anim);
    }

    /**
     * 拾取动画
     */
    private void pickNextAnim()
    {
        // Peeks at the head without removing it. playEffect removes the head when it finishes,
        // which keeps currentAnim and the queue head the same object.
        if (currentAnim == null)
        {
            if (animQueue.size() > 0)
                currentAnim = animQueue.getFirst();
        }
    }

    /**
     * 播放当前动画
     */
    private void playCurrentAnim()
    {
        if (currentAnim != null)
        {
            // Action 1 plays the slide effect for 2 steps, but not while the bounce effect is
            // active. Action 2 plays the fade effect for 6 steps with no condition. Action 3 plays
            // the bounce effect for 6 steps, but not while the slide effect is active. For any
            // other action nothing plays and currentAnim stays set.
            int action = currentAnim.getAction();
            if (action == 1)
            {
                if (!effectAnimators.getBounceAnimator().isActive())
                    spinCount = playEffect(effectAnimators.getSlideAnimator(), spinCount, 2, currentAnim.getBitmap_id());
            }
            else if (action == 2)
            {
                fadeCount = playEffect(effectAnimators.getFadeAnimator(), fadeCount, 6, currentAnim.getBitmap_id());
            }
            else if (action == 3)
            {
                if (!effectAnimators.getSlideAnimator().isActive())
                    bounceCount = playEffect(effectAnimators.getBounceAnimator(), bounceCount, 6, currentAnim.getBitmap_id());
            }
        }
    }

    /**
     * 播放动画效果，计数到上限时结束当前动画
     *
     * @return 新的计数
     */
    private int playEffect(LiveViewController controller, int anim, int limit, String bitmapId)
    {
        // The counter moves up one step per tick and finishes on the tick where it equals the
        // limit. With limit 2 the ticks go 0 to 1, then 1 to 2, then end, so an effect spans limit
        // + 1 ticks.
        if (anim == limit)
        {
            controller.notifyChanged();
            animQueue.removeFirst();
            currentAnim = null;
            anim = 0;
        }
        else if (anim < limit)
        {
            if (!controller.isVisible())
                controller.wrapView(rootView);
            // The bitmap is pushed only on the first step, and only when the cache holds
            // something. An id that is not in the cache passes null.
            if ((anim == 0) && (bitmapCache != null && bitmapCache.size() > 0))
                controller.updateAll(bitmapCache.get(bitmapId));
            ++anim;
        }
        return anim;
    }

    /**
     * 显示确认提示框
     */
    private void showConfirmPrompt(String text)
    {
        // dialogManager is created on first use by any of these dialog helpers and then shared,
        // including with the tick code that closes its toast.
        if (dialogManager == null) {
            dialogManager = new LiveDialogManager(activity);
        }
        dialogManager.showLogoutDialog(text);
    }

    /**
     * 显示用户管理窗
     */
    private void showManageDialog(final LiveMessageEntity event)
    {
        if (dialogManager == null) {
            dialogManager = new LiveDialogManager(activity);
        }
        // The first click handler leads to the mute confirmation and the second to the kick
        // confirmation. Each first dismisses the current dialog.
        dialogManager.showAtDialog(1, event, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogManager.getAtDialog().dismiss();
                muteUser(event);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogManager.getAtDialog().dismiss();

                kickUser(event);

            }
        }, null);
    }

    /**
     * 禁言用户
     */
    private void muteUser(final LiveMessageEntity event)
    {
        if (dialogManager == null) {
            dialogManager = new LiveDialogManager(activity);
        }
        // On confirmation it shows the success toast, which the tick timer closes after three
        // ticks, and sends createNoticeTextWithTag with the user's id.
        dialogManager.showAtDialog(6, event, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogManager.getAtDialog().dismiss();
                dialogManager.showToastDialog("禁言成功！");
                //对这个用户开启禁言
                LiveMessageSender.getInstance().createNoticeTextWithTag(roomEntity.targetId, event.id);
            }
        }, null);

    }

    /**
     * 踢人
     * 在userAvatars中移除这个人员的头像
     */
    private void kickUser(final LiveMessageEntity event)
    {
        if (dialogManager == null) {
            dialogManager = new LiveDialogManager(activity);
        }
        // On confirmation it sends createGiftTextWithTag with the user's id, removes their avatar
        // from userAvatars and notifies broadcastAdapter.
        dialogManager.showAtDialog(7, event, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogManager.getAtDialog().dismiss();
                dialogManager.showToastDialog("踢出成功！");
                LiveMessageSender.getInstance().createGiftTextWithTag(roomEntity.targetId, event.id);
                if (userAvatars.contains(event.img)) {
                    userAvatars.remove(event.img);
                    broadcastAdapter.notifyDataSetChanged();
                }
            }
        }, null);


    }

    /********************************************融云操作********************************************/

    @Override
    public void onChat(LiveMessageEntity event) {
        // Queued rather than shown at once. The tick timer later turns it into a join banner.
        if (event != null) {
            if (pendingChatMessages != null) {
                pendingChatMessages.add(event);
            }

        }
    }

    @Override
    public void onGift(LiveMessageEntity event) {
        if (event != null) {
            try {
                // content must be JSON. Its "rank" becomes level, so dispatchPendingMessage sends
                // this entry to the general join animator. Malformed JSON drops the event after
                // the stack trace is printed.
                JSONObject json = new JSONObject(event.content);
                event.level = json.optString("rank");
                event.content = json.optString("content");
                if (pendingChatMessages != null) {
                    pendingChatMessages.add(event);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFollow(LiveMessageEntity event) {

    }

    @Override
    public void onEnter(LiveMessageEntity event) {

    }

    @Override
    public void onClear() {
        onIdleTick();
    }

    @Override
    public void onLike(LiveMessageEntity event) {
        // level is taken from extra through splitAndGet, and the rank icon is derived from it.
        event.level = StringUtils.getInstance().splitAndGet(event.extra, 1, "level");
        event.level_backcolor = RankIconHelper.getRankIcon(event.level);
        // Until setJoinInfo has supplied data, no message is treated as the anchor's. Messages
        // from the anchor get the "主播：" prefix in anchorSpan.
        if (joinBean != null && joinBean.data != null && TextUtils.equals(event.id, joinBean.data.anchor_id)) {
            event.style.append("主播：" + event.content + " ");
            event.style.setSpan(anchorSpan, 0, "主播：".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            event.style.append(event.name + "：" + event.content + " ");
            event.style.setSpan(nameSpan, 0, event.name.length() + "：".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // The current user's own messages are added to the shared list and shown at once; everyone
        // else's go through liveMessageManager. event.id must not be null here.
        if (event.id.equals(UserSession.getUid())) {
            LiveMessageCache.getInstance().getMessages().add(event);
            messageAdapter.setMessages(LiveMessageCache.getInstance().getMessages());
            messageAdapter.notifyItemChanged(messageAdapter.getItemCount() - 1, 1);
            int lastVisiblePositionAfter = messageLayoutManager.findLastVisibleItemPosition();
            if (lastVisiblePositionAfter == messageAdapter.getItemCount() - 2)
                recyclerLiveMessages.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        } else {
            liveMessageManager.addMessage(event);
        }
    }

    @Override
    public void onShare(LiveMessageEntity event) {
        if (event != null) {
            try {
                // content must be JSON with level, content, gift id and count. Gift image, totals,
                // type and name are copied from the first giftList entry whose id matches.
                JSONObject json = new JSONObject(event.content);
                event.level = json.optString("level");
                event.content = json.optString("content");
                event.gift_id = json.optString("gift");
                event.time = json.optInt("time");                       //礼物的数量
                event.level_backcolor = RankIconHelper.getRankIcon(event.level);

                if (giftList != null && giftList.size() > 0) {
                    for (GiftEntity gift : giftList) {
                        if (gift.getId().equals(event.gift_id)) {
                            event.gift_url = gift.getGift_img();        //礼物的URl
                            event.total = gift.getSend_times();
                            event.animType = gift.getGift_type();
                            event.gift_name = gift.getGift_name();
                            break;
                        }
                    }
                }
                // Text is built only when style is empty. For example, name "abc", count 3 and
                // gift "Rose" give "abc：赠送主播3个Rose ", with "abc：" in nameSpan and the rest in
                // giftSpan when gift_url is set.
                if (event.style.length() == 0) {
                    event.style.append(event.name + "：" + "赠送主播" + event.time + "个" + event.gift_name + " ");
                    event.style.setSpan(nameSpan, 0, event.name.length() + "：".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    if (!StringUtils.isEmpty(event.gift_url)) {
                        event.style.setSpan(giftSpan, event.name.length() + "：".length(), event.style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }

                if (LiveMessageCache.getInstance().getMessages() != null) {
                    if (event.id.equals(UserSession.getUid())) {
                        LiveMessageCache.getInstance().getMessages().add(event);
                        messageAdapter.setMessages(LiveMessageCache.getInstance().getMessages());
                        messageAdapter.notifyItemChanged(messageAdapter.getItemCount() - 1, 1);
                        int lastVisiblePositionAfter = messageLayoutManager.findLastVisibleItemPosition();
                        if (lastVisiblePositionAfter == messageAdapter.getItemCount() - 2)
                            recyclerLiveMessages.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
                    } else {
                        liveMessageManager.addMessage(event);
                    }
                }
                // Every parsed gift event is also queued for the gift animators, including the
                // current user's own.
                if (pendingGiftMessages != null)
                    pendingGiftMessages.add(event);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onBan(LiveMessageEntity event) {
        //请求商品列表
        onEvent2(RbEntity.TAG.LIVE_GOODLIST);
    }

    @Override
    public void onNotice(LiveMessageEntity event) {

    }

    @Override
    public void onReward(LiveMessageEntity event) {

    }

    @Override
    public void onOrder(LiveMessageEntity event) {

    }

    @Override
    public UserInfo getUserInfo(String userId) {
        // Returns null for every id, so RongIM gets no user info from this provider.
        return null;
    }

    /**
     * 设置浮动窗是否可见，0显示，1隐藏
     *
     * @return 是否执行了切换
     */
    public boolean setFloatVisible(int visible)
    {
        boolean result = false;

        // Only 0 (View.VISIBLE) and 1 are handled, and any other value, including View.INVISIBLE
        // (4), returns false. Because isShown also checks ancestors, the show branch can run on a
        // view that is already VISIBLE but has a hidden parent.
        if (visible == View.VISIBLE)
        {
            if (!rlRoomFloat.isShown())
            {
                rlRoomFloat.setVisibility(View.VISIBLE);
                // The cast requires AnimationCache to return an AnimationSet.
                rlRoomFloat.startAnimation((AnimationSet) AnimationCache.getInstance().getListLeftInAnim());
                result = true;
            }
        }
        else if (visible == 1)
        {
            if (rlRoomFloat.isShown())
            {
                rlRoomFloat.setVisibility(View.INVISIBLE);
                rlRoomFloat.startAnimation((AnimationSet) AnimationCache.getInstance().getListRightOutAnim());
                result = true;
            }
        }
        return result;
    }

    public boolean exitRoom()
    {
        // Sends createLikeText to the room only when targetId is set. The method always returns
        // true.
        if (!TextUtils.isEmpty(roomEntity.targetId)) {
            LiveMessageSender.getInstance().createLikeText(roomEntity.targetId);

            onIdleTick();
        }
        return true;
    }

    // 判断应用是否处于后台
    public boolean isAppInBackground(Context context) {
        // Looks for this package's process among the running processes. Any importance other than
        // IMPORTANCE_FOREGROUND counts as background, and the result is false when no process
        // matches.
        boolean result = false;
        // 获取Activity管理者
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // 根据进程的信息获取当前运行的进程信息
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am
                .getRunningAppProcesses();
        //importance 该进程的重要程度 分为几个级别，数值越低就越重要。RunningAppProcessInfo.IMPORTANCE_FOREGROUND = 100
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningAppProcesses) {
            // 获取这个应用所在的包名
            if (appProcessInfo.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(), "此appimportace ="
                        + appProcessInfo.importance
                        + ",context.getClass().getName()="
                        + context.getClass().getName());
                if (appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台"
                            + appProcessInfo.processName);
                    result = true;
                } else {
                    Log.i(context.getPackageName(), "处于前台"
                            + appProcessInfo.processName);
                    result = false;
                }
                return result;
            }
        }
        return result;
    }


    /*****************************************
     * **************数据请求*******************
     * ***************************************
     */

    @Override
    public void onEvent2(int eventCode, @Nullable Object... params) {
        // Each code fills in a url, a parameter map and a response class. GET_BITMAP instead sends
        // its own request, with params[0] as the image URL and params[1] as the key that comes
        // back in sParam.
        String url = "";
        Map<String, String> map = new HashMap<>();
        Class cls = null;
        switch (eventCode) {
            case RbEntity.TAG.LIVE_REFRESH_PEOPLE: //获取直播数据
                map.put("live_id", roomEntity.liveId);
                url = RbEntity.url.LIVEINFO;
                cls = RbBean.class;
                break;

            case RbEntity.TAG.GET_BITMAP: //下载礼物图
                RbEntity event = new RbEntity();
                event.rbTag = eventCode;
                event.sParam = (String) params[1];
                RequestHelper.getWithEntity(this, event, (String) params[0], this);
                break;
            case RbEntity.TAG.LIVE_GIFTLIST: // 获取礼物列表
                url = RbEntity.url.GIFTLIST;
                cls = GiftBean.class;
                break;
            case RbEntity.TAG.LIVE_GOODLIST: //获取商品列表
                map.put("live_id", roomEntity.liveId);
                map.put("user_role", String.valueOf(1));
                url = RbEntity.url.GOODSLIST;

                cls = LiveGoodsListBean.class;
                break;
        }
        // Codes that set no url and class send nothing here. GET_BITMAP sends its own request
        // above, and unknown codes do nothing.
        if (!StringUtils.isEmpty(url) && cls != null) {
            RequestHelper.getWithTag(this, eventCode, url, map, this, cls, true);
        }
    }

    @Override
    public void onSuccess2(RbEntity event) {
        // Dispatches on rbTag, which carries the code that onEvent2 was called with.
        int eventCode = event.rbTag;
        switch (eventCode) {
            case RbEntity.TAG.LIVE_REFRESH_PEOPLE:
                if (!StringUtils.isEmpty(event.extra)) {
                    try {
                        // extra must be a JSON body. On code 1 its "data" field is parsed again
                        // from its string form to read online_total.
                        JSONObject json = new JSONObject(event.extra);
                        int code = json.getInt("code");
                        if (code == 1) {
                            json = new JSONObject(json.optString("data"));

                            String onLineTotal = json.optString("online_total");
                            broadcastCustomPersonTxt.setText(onLineTotal + "人");
                            refreshTicks = 0;       //刷新计时置零
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case RbEntity.TAG.GET_BITMAP:
                if (event != null) {
                    if (event.data != null) {
                        String id = event.sParam;
                        // Stores the bitmap under the gift id that onEvent2 put in sParam. A later
                        // download for the same id replaces the earlier bitmap.
                        Bitmap data = (Bitmap) event.data;
                        if (data != null)
                            bitmapCache.put(id, data);
                    }
                }
                break;
            case RbEntity.TAG.LIVE_GIFTLIST:
                if (event != null) {
                    if (event.data != null) {
                        GiftBean bean = (GiftBean) event.data;
                        // Replaces giftList and requests one GET_BITMAP per gift, passing the
                        // image URL first and the id second.
                        giftList = bean.list;
                        if (!CollectionUtils.isEmpty(giftList) && giftList.size() > 0) {
                            for (GiftEntity gift : giftList) {
                                onEvent2(RbEntity.TAG.GET_BITMAP, gift.getGift_img(), gift.getId());
                            }
                        }
                    }
                }
                break;
            case RbEntity.TAG.LIVE_GOODLIST:
                if (event != null) {
                    if (event.data != null) {
                        LiveGoodsListBean bean = (LiveGoodsListBean) event.data;
                        if (!CollectionUtils.isEmpty(bean.list)) {
                            for (LiveGoodBean good : bean.list) {
                                // Only the first recommended good is shown, because the loop stops
                                // after it.
                                if (good.isRecommend()) {//推荐商品
                                    animatorManager.play(animatorManager.getRecommendAnimator(), rootView);
                                    animatorManager.getRecommendAnimator().notifyChanged(good);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(RbEntity event) {

    }


    /**
     * 监听输入框内容改变，记录是否有输入
     */
    private void watchEditText(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // hasText follows whether the whole text is empty, so input made only of spaces
                // counts as text.
                if (TextUtils.isEmpty(s)) {
                    hasText = false;
                } else {
                    hasText = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

}
