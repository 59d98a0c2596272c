/*
 * Runs the anchor's side of a live broadcast. Once the views are bound and the IM connection check
 * passes, it starts the chat manager, a periodic live-info refresh, the camera push stream and the
 * join request. The join result fills the header and seeds the message list before the fragment
 * joins the chat room "chatroom" + liveId. Chat callbacks then drive the entrance animations, the
 * message list, the exit dialogs and the goods panel. onDestroy tears these down in a fixed order:
 * leave request, streamer, streaming manager, chat room, chat manager, timer.
 */
package com.sellero.shop.fragment.live;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.adapter.LiveMessageAdapter;
import com.sellero.shop.api.HttpManager;
import com.sellero.shop.api.ResponseBeans;
import com.sellero.shop.image.transform.CircleTransform;
import com.sellero.shop.live.ImConnectionManager;
import com.sellero.shop.live.LiveAnimatorManager;
import com.sellero.shop.live.LiveEffectAnimators;
import com.sellero.shop.live.LiveStreamer;
import com.sellero.shop.live.RankIconHelper;
import com.sellero.shop.live.chat.LiveChatManager;
import com.sellero.shop.live.chat.LiveMessageSender;
import com.sellero.shop.live.chat.LiveRxHelper;
import com.sellero.shop.live.entity.LiveMessageEntity;
import com.sellero.shop.live.contract.LiveMessageListener;
import com.sellero.shop.rpc.HomeGoodsModel_;
import com.sellero.shop.rpc.LiveJoinModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.bean.LiveCreateBean;
import com.sellero.shop.rpc.bean.LiveJoinBean;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.sellero.shop.rpc.bean.item.LiveJoinUserBean;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.squareup.picasso.Picasso;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ogow.libs.util.StringUtils;
import com.pili.pldroid.player.PLMediaPlayer;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.json.JSONException;
import org.json.JSONObject;

import static com.ixrilix.declex.Action.*;

/**
 * 主播推流直播页面
 */
@EFragment(R.layout.fragment_live_anchor_layout)
public class LiveAnchorFragment extends BaseFragment implements LiveMessageListener,
        PLMediaPlayer.OnCompletionListener, PLMediaPlayer.OnErrorListener, RongIM.UserInfoProvider {

    //注入数据模型。用于定时请求直播信息
    @ServerModel
    @Model(orderBy = "liveInfo", query = "uid={com.sellero.shop.GlobalConfig.user.getUid()}&live_id={liveid}", async = true, lazy = true)
    LiveJoinModel_ infoModel;

    //注入数据模型。用于请求加入直播接口
    @ServerModel
    @Model(orderBy = "liveJoin", query = "uid={com.sellero.shop.GlobalConfig.user.getUid()}&live_id={liveid}", async = true, lazy = true)
    LiveJoinModel_ joinModel;

    /**
     * Loaded only by leaveLive, which runs at the start of onDestroy to report that the anchor
     * left.
     */
    @ServerModel
    @Model(orderBy = "liveOut", query = "live_id={liveid}", async = true, lazy = true)
    NoDataModel_ outModel;

    //注入数据模型。用于请求直播商品列表
    @ServerModel
    @Model(orderBy = "liveGoodslist", query = "uid={com.sellero.shop.GlobalConfig.user.getUid()}&live_id={liveid}&user_role=1", async = true, lazy = true)
    HomeGoodsModel_ goodsModel;

    //////////////// 注入数据，UI，视频，图片模块依赖///////////////////
    @FragmentArg
    LiveCreateBean createBean;

    @ViewById
    AspectFrameLayout aspectLayout;
    @ViewById
    GLSurfaceView surfaceView;
    @ViewById
    ImageView masterAvatar;
    @ViewById
    ImageView coverImage;
    @ViewById
    ImageView flowerIcon;
    @ViewById
    ImageView userAvatar1;
    @ViewById
    ImageView userAvatar2;
    @ViewById
    ImageView userAvatar3;
    @ViewById
    ImageView followIcon;
    @ViewById
    ImageView shareIcon;
    @ViewById
    ImageView goodsImage;

    @ViewById
    TextView masterNameText;
    @ViewById
    TextView roomTitleText;

    @ViewById
    TextView onlineCountText;
    @ViewById
    TextView likeCountText;
    @ViewById
    TextView goodsNameText;
    @ViewById
    TextView priceText;
    @ViewById
    TextView originalPriceText;
    @ViewById
    Button actionButton;
    @ViewById
    BGABadgeImageView cartBadgeView;
    @ViewById
    RecyclerView messageList;
    @ViewById
    EditText inputEdit;
    @ViewById
    View goodsPanel;

    @Bean
    LiveMessageAdapter messageAdapter;

    //动画控制模块
    LiveAnimatorManager chatPanels = new LiveAnimatorManager();
    /**
     * Both animator holders are created with the fragment, so the null checks in onDestroy always
     * pass.
     */
    LiveEffectAnimators panelHolder = new LiveEffectAnimators();
    /**
     * Stays null when the IM connection check in initViews fails, which is why onDestroy guards
     * it.
     */
    LiveChatManager liveConnection;

    /**
     * Null when the connection check fails; otherwise it drives refreshLiveInfo until onDestroy
     * unsubscribes it.
     */
    rx.Subscription timerSubscription;
    /**
     * Copied once from createBean in initViews; it also forms the chat room id, e.g. "chatroom" +
     * "88" gives "chatroom88".
     */
    String liveId;
    LiveJoinBean joinBean;


    /**
     * Created only on the connected path of initViews, so onResume, onPause and onDestroy must
     * check it for null.
     */
    MediaStreamingManager streamingManager;

    @StringRes
    String progressMessage;

    @AfterViews
    void initViews() {

        // Gives the chat input a translucent black rounded background with a corner radius of 5.
        inputEdit.setBackgroundDrawable(DrawableBuilder.create().cornerRadius(5).solidColor(Color.parseColor("#55000000")).build());

        // liveId must be set before anything below, because the chat room id and the goods list
        // arguments are built from it.
        liveId = createBean.getLive_id();

        // If the IM connection is down, only a dialog is shown and nothing else starts, so the
        // chat manager, the timer and the streaming manager all stay null.
        if (!ImConnectionManager.getInstance().checkConnection()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("直播创建连接失败，请稍后再试");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handleBackPressed();
                }
            });
            builder.create().show();
        } else {
            //1.初始化聊天模块
            liveConnection = LiveChatManager.getInstance();
            // The chat manager is started before this fragment is set as its listener.
            liveConnection.start(this);
            liveConnection.setListener(this);

            /*
             * 定时刷新直播信息
             */
            timerSubscription = LiveRxHelper.scheduleTick(6, 1, new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    // Each tick reloads infoModel and refreshes the audience avatars and the
                    // online count.
                    refreshLiveInfo();
                }
            });
            // The show mode is set before the streaming manager is built on aspectLayout and
            // surfaceView with software codecs; createBean is then handed to LiveStreamer as JSON,
            // and joinLive runs last.
            aspectLayout.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
            //2.初始化推流模块
            streamingManager = new MediaStreamingManager(getContext(), aspectLayout, surfaceView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);

            //3.开始推流
            LiveStreamer.getInstance().start2(getContext(), streamingManager, new com.google.gson.Gson().toJson(createBean));

            //4.请求服务器初始化聊天数据
            joinLive();
        }
    }

    @EditorAction
    boolean onInputAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only while the input method is active.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getView().getApplicationWindowToken(), 0);
            }

            String text = inputEdit.getText().toString();

            // Whatever text is in the field is sent as a message tagged with this room's chat room
            // id.
            liveConnection.pushTextMessage(LiveMessageSender.getInstance().createTextWithTag("chatroom" + liveId, text));

            inputEdit.setText("");

            return true;
        }

        return false;
    }

    @Click
    void exitLive() {
        //挂断直播间
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("确定要退出直播吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                start(LiveEndFragment_.newBuilder().liveId(createBean.getLive_id()).build());
            }
        });
        builder.create().show();
    }

    @Click
    void openGoodsList() {

        //打开商品列表
        start(LiveGoodsListFragment_
                .builder().userRole(2).liveId(liveId).uid(AppGlobals.currentUser.getUid()).build());
    }

    @Override
    public void onResume() {
        // super runs first, then the camera stream resumes if it was created.
        super.onResume();
        if (streamingManager != null) {
            streamingManager.resume();
        }
    }

    @Override
    public void onPause() {
        // super runs first, then the stream pauses if it was created.
        super.onPause();
        if (streamingManager != null) {
            streamingManager.pause();
        }
    }

    @Override
    public void onDestroy() {
        // The leave request goes out before super.onDestroy and before any streaming or chat
        // resource is released.
        leaveLive();

        super.onDestroy();
        // The streamer is stopped first; then the manager is paused, stopped and destroyed, in
        // that order.
        LiveStreamer.getInstance().stop();

        if (streamingManager != null) {
            streamingManager.pause();
            streamingManager.stopStreaming();
            streamingManager.destroy();
        }

        LiveMessageSender.getInstance().createNoticeText("chatroom" + liveId);

        // Leaves the chat room that bindJoinData joined; both outcomes are ignored.
        RongIM.getInstance().quitChatRoom("chatroom" + liveId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        if (liveConnection != null) {
            liveConnection.stop();
        }

        /*
         * 回收所有动画View
         */
        if (chatPanels != null) {
            chatPanels.attachView(getView());
        }
        if (panelHolder != null) {
            panelHolder.attachView(getView());
        }

        /*
         * 取消定时请求
         */
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
    }

    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {

    }

    @Override
    public boolean onError(PLMediaPlayer plMediaPlayer, int i) {

        /*
         * 播放器报错时弹出窗口提示
         */
        if (getContext() == null) {
            return false;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("获取视频异常，请稍后重试");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleBackPressed();
            }
        });
        builder.create().show();

        return true;
    }

    //请求服务器，加入直播
    void joinLive() {
        // The progress dialog uses the injected progressMessage string and is dismissed whichever
        // way the load ends.
        Dialog dialog = $ProgressDialog().message(progressMessage).dialog();

        // Loads joinModel for the current uid and live id.
        $LoadModel(joinModel);

        // On a failed load, a dialog is shown whose confirm leaves the page.
        if (LoadModel.Failed) {
            //失败提示
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("加入直播失败，请稍后再试");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handleBackPressed();
                }
            });
            builder.create().show();
            dialog.dismiss();
        }
        dialog.dismiss();

        // Code 1 means success: the data is kept in joinBean and bound to the UI. Any other code
        // toasts the server message and leaves at once.
        if (joinModel.getCode() == 1) {
            joinBean = joinModel.getData();//获取到数据模型
            bindJoinData(joinBean);//开始渲染

        } else {
            $Toast(joinModel.getMsg());
            handleBackPressed();
        }

    }

    //渲染直播信息并加入聊天室
    @UiThread
    void bindJoinData(LiveJoinBean bean) {

        // The anchor's avatar is loaded as a circle only when a URL is present; the name is always
        // set.
        if (!TextUtils.isEmpty(bean.getMaster_avatar())) {
            Picasso.with(getContext())
                    .load(bean.getMaster_avatar())
                    .transform(new CircleTransform())
                    .into(masterAvatar);
        }
        masterNameText.setText(bean.getMaster_name());

        // One entity per notice. For each notice the first 5 characters, the "直播消息：" prefix, are
        // coloured #FFA801; e.g. message "欢迎" becomes "直播消息：欢迎 " with only the prefix tinted.
        LiveMessageEntity item = new LiveMessageEntity();

        if (!TextUtils.isEmpty(bean.getCommon_msg())) {
            item.style.append("直播消息：" + bean.getCommon_msg() + " ");
            item.style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA801")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            messageAdapter.addItem(item);
        }
        if (!TextUtils.isEmpty(bean.getCommon_msg2())) {
            // A fresh entity keeps the second notice from being appended to the first one's text.
            item = new LiveMessageEntity();
            item.style.append("直播消息：" + bean.getCommon_msg2() + " ");
            item.style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA801")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            messageAdapter.addItem(item);
        }

        // The layout manager and adapter are attached only here, after the notices are added;
        // onLike later casts this manager back.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(messageAdapter);

        // On success a welcome text is pushed to the room; on error the error message is toasted
        // and the page is left.
        RongIM.getInstance().joinChatRoom("chatroom" + liveId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                liveConnection.pushTextMessage(LiveMessageSender.getInstance().createText("chatroom" + liveId));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Toast.makeText(getContext(), errorCode.getMessage(), Toast.LENGTH_SHORT).show();

                handleBackPressed();
            }
        });

    }

    void leaveLive() {

        /*
         * 推送退出直播间接口
         */
        $LoadModel(outModel);
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        String params = HttpManager.getInstance().readCachedString(userId);
        try {
            if (params != null) {
                Gson gson = new Gson();
                ResponseBeans.UserInfo2 userInfo = gson.fromJson(params, new TypeToken<ResponseBeans.UserInfo2>() {
                }.getType());

                // The requested id, the nickname and the avatar go to the UserInfo constructor. A
                // null avatar gives a null Uri instead of a parse.
                return new UserInfo(userId, userInfo.nickname, userInfo.avatar == null ? null : Uri.parse(userInfo.avatar));
            }
        } catch (Exception ex) {

        }
        return null;
    }


    /**
     * 刷新右上角最新观众头像和在线人数
     */
    void showLatestUsers(LiveJoinBean bean) {
        // Returns early when the avatar views are not bound, e.g. a timer tick after the views are
        // gone.
        if (userAvatar1 == null) {
            return;
        }

        List<LiveJoinUserBean> users = bean.getLatest_user();

        // An empty or missing list returns early and leaves the avatars and the online count
        // unchanged.
        if (users == null || users.isEmpty()) {
            return;
        }

        // Avatars fill in order. With 2 users, avatars 1 and 2 load and avatar 3 becomes
        // invisible. An empty URL leaves that slot's visibility as it was.
        if (users.size() >= 1) {
            String url = users.get(0).getImg_s();

            if (!TextUtils.isEmpty(url)) {
                userAvatar1.setVisibility(View.VISIBLE);
                Picasso.with(getContext())
                        .load(url)
                        .transform(new CircleTransform())
                        .into(userAvatar1);
            }

            if (users.size() >= 2) {
                url = users.get(1).getImg_s();
                if (!TextUtils.isEmpty(url)) {
                    userAvatar2.setVisibility(View.VISIBLE);
                    Picasso.with(getContext())
                            .load(url)
                            .transform(new CircleTransform())
                            .into(userAvatar2);
                }
                if (users.size() >= 3) {
                    url = users.get(2).getImg_s();
                    if (!TextUtils.isEmpty(url)) {
                        userAvatar3.setVisibility(View.VISIBLE);
                        Picasso.with(getContext())
                                .load(url)
                                .transform(new CircleTransform())
                                .into(userAvatar3);
                    }
                } else {
                    userAvatar3.setVisibility(View.INVISIBLE);
                }
            } else {
                userAvatar2.setVisibility(View.INVISIBLE);
            }
        } else {
            userAvatar1.setVisibility(View.INVISIBLE);
        }

        // The total gets the suffix "人", e.g. 12 shows as "12人"; this is only reached when at
        // least one user is listed.
        onlineCountText.setText(bean.getOnline_total() + "人");
    }

    void loadGoods() {
        // A failed load hides the goods panel; the code check below still decides what is shown.
        $LoadModel(goodsModel);
        if (LoadModel.Failed) {
            goodsPanel.setVisibility(View.INVISIBLE);
        }

        // On code 1 the work moves to the UI thread before touching views.
        if (goodsModel.getCode() == 1) {
            $UIThread();
            List<HomeGoodsItemsBean> list = goodsModel.getList();

            if (list != null && !list.isEmpty()) {
                // The badge shows the item count, e.g. 3 items show "3"; only the first item fills
                // the panel.
                cartBadgeView.showTextBadge("" + list.size());

                HomeGoodsItemsBean bean = list.get(0);

                String url = bean.getDefault_image();
                if (!TextUtils.isEmpty(url)) {
                    Picasso.with(getContext())
                            .load(url)
                            .into(goodsImage);
                }

                goodsNameText.setText(bean.getGoods_name());
                // Prices are shown with a "¥" prefix, e.g. 99 becomes "¥99".
                priceText.setText("¥" + bean.getPrice());
                originalPriceText.setText("¥" + bean.getScPrice());
                // OR-ing the flag adds the strike-through and keeps the paint's other flags.
                originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                goodsPanel.setVisibility(View.VISIBLE);

            } else {
                // An empty list hides both the badge and the panel.
                cartBadgeView.hiddenBadge();
                goodsPanel.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 请求直播信息接口
     */
    void refreshLiveInfo() {
        // Called from the timer tick; only code 1 updates the audience display.
        $LoadModel(infoModel);
        if (LoadModel.Failed) {
        }
        if (infoModel.getCode() == 1) {
            showLatestUsers(infoModel.getData());
        }
    }

    @Override
    public void onChat(LiveMessageEntity item) {

        // Names longer than 6 characters are cut to 5 plus "..", e.g. "abcdefgh" becomes
        // "abcde.."; a 6-character name is kept whole.
        StringBuffer buffer = new StringBuffer(item.name.length() > 6 ? item.name.substring(0, 5) + ".." : item.name)
                .append("，")
                .append(item.content)
                .append("进入直播间!");

        // The animator is played only when not yet visible, so an ongoing one just gets its text
        // updated.
        if (!chatPanels.getJoinAnimator().isVisible()) {
            chatPanels.play(chatPanels.getJoinAnimator(), getView());
        }
        chatPanels.getJoinAnimator().notifyChanged(buffer.toString());
        chatPanels.getJoinAnimator().updateAll();

        // Showing is deferred by startJoinAnimators' one-second delay.
        startJoinAnimators();
    }

    @Override
    public void onGift(LiveMessageEntity item) {

        try {
            // The content must be JSON with "rank" and "content" keys; both overwrite the item.
            // Malformed JSON prints a stack trace and shows no animation.
            JSONObject json = new JSONObject(item.content);
            item.level = json.getString("rank");
            item.content = json.getString("content");

            if (!chatPanels.getGeneralJoinAnimator().isVisible()) {
                chatPanels.play(chatPanels.getGeneralJoinAnimator(), getView());
            }
            chatPanels.getGeneralJoinAnimator().notifyChanged(item.level, item.name.length() > 6 ? item.name.substring(0, 5) + ".." : item.name, item.content);
            chatPanels.getGeneralJoinAnimator().updateAll();

            startJoinAnimators();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLike(LiveMessageEntity item) {

        //设置等级
        item.level = StringUtils.getInstance().splitAndGet(item.extra, 1, "level");
        item.level_backcolor = RankIconHelper.getRankIcon(item.level);

        item.style.append(item.name + "：" + item.content + " ");
        // Only the name and the colon are tinted: the span ends at name length + 1, e.g. "Amy：hi "
        // colours "Amy：".
        item.style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA801")), 0, item.name.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        messageAdapter.addItem(item);

        //滚动到最新位置
        LinearLayoutManager layoutManager = (LinearLayoutManager) messageList.getLayoutManager();
        // Scrolls only when the row before the new one was the last visible one, i.e. the list was
        // at the bottom. E.g. with 10 rows after the add, a last visible position of 8 scrolls to
        // 9.
        if (layoutManager.findLastVisibleItemPosition() == messageAdapter.getItemCount() - 2) {
            messageList.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onEnter(LiveMessageEntity item) {

        // Offers to leave after the anchor-ended message; cancel keeps the page open.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("主播已结束直播，是否退出？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleBackPressed();
            }
        });
        builder.create().show();

    }

    @Override
    public void onFollow(LiveMessageEntity item) {

        // Offers to leave while the anchor is away; cancel keeps the page.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("主播暂时离开直播间，是否离开？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleBackPressed();
            }
        });
        builder.create().show();

    }

    @Override
    public void onShare(LiveMessageEntity item) {

    }

    @Override
    public void onBan(LiveMessageEntity item) {

        // Reloads the goods panel and badge.
        loadGoods();
    }

    /*
     * 延迟1秒处理进场动画
     */
    @UiThread(delay = 1000L)
    void startJoinAnimators() {

        // Runs one second after the call on the UI thread and shows both animators, whichever one
        // was updated.
        chatPanels.getJoinAnimator().show();

        chatPanels.getGeneralJoinAnimator().show();
    }

    @Override
    public void onOrder(LiveMessageEntity item) {

    }

    @Override
    public void onNotice(LiveMessageEntity item) {

    }

    @Override
    public void onClear() {

    }

    @Override
    public void onReward(LiveMessageEntity item) {
    }
}
