/*
 * Runs the viewer side of a live stream: after the views are injected, initLive styles the
 * controls, seeds the message list with up to two announcement lines, starts the chat manager,
 * joins the chat room named "chatroom" plus the live id, starts a repeating tick and begins
 * playing the stream URL. Chat events arrive through the LiveMessageListener callbacks, which
 * drive join and gift banners, append chat lines, show end-of-stream dialogs or reload the goods
 * list. Server models loaded through DecleX actions feed the latest-viewer avatars and the goods
 * panel, whose first item is kept in goodsItem. onDestroyView stops playback; onDestroy reports
 * leaving, quits the chat room, stops the chat manager and cancels the tick.
 */
package com.sellero.shop.fragment.live;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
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
import com.sellero.shop.R;
import com.sellero.shop.adapter.LiveMessageAdapter;
import com.sellero.shop.api.HttpManager;
import com.sellero.shop.api.ResponseBeans;
import com.sellero.shop.image.transform.CircleTransform;
import com.sellero.shop.live.LiveAnimatorManager;
import com.sellero.shop.live.LiveEffectAnimators;
import com.sellero.shop.live.RankIconHelper;
import com.sellero.shop.live.contract.LiveMessageListener;
import com.sellero.shop.live.activity.LiveReportActivity;
import com.sellero.shop.live.chat.LiveChatManager;
import com.sellero.shop.live.chat.LiveMessageSender;
import com.sellero.shop.live.chat.LiveRxHelper;
import com.sellero.shop.live.entity.LiveMessageEntity;
import com.sellero.shop.rpc.HomeGoodsModel_;
import com.sellero.shop.rpc.LiveJoinModel_;
import com.sellero.shop.rpc.NoDataModel_;
import com.sellero.shop.rpc.bean.LiveJoinBean;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.sellero.shop.rpc.bean.item.LiveJoinUserBean;
import com.sellero.shop.session.UserSession;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ogow.libs.util.StringUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 观众端，观看界面
 */
@org.androidannotations.annotations.EFragment(value = R.layout.fragment_live_living_layout)
public class LiveLivingFragment extends BaseFragment implements LiveMessageListener,
        PLMediaPlayer.OnCompletionListener, PLMediaPlayer.OnErrorListener, RongIM.UserInfoProvider {

    /**
     * Loaded on every tick by loadLiveInfo; its query is built from the current user's uid and the
     * liveid argument, so liveid must be set before the first load.
     */
    @Model(orderBy = "liveInfo", query = "uid={com.sellero.shop.GlobalConfig.user.getUid()}&live_id={liveid}", async = true, lazy = true)
    @ServerModel
    LiveJoinModel_ liveJoinModel;

    /**
     * Loaded by refreshGoodsList to fill the goods panel; the query uses the same uid and live id,
     * plus a fixed user_role of 1.
     */
    @Model(orderBy = "liveGoodslist", query = "uid={com.sellero.shop.GlobalConfig.user.getUid()}&live_id={liveid}&user_role=1", async = true, lazy = true)
    @ServerModel
    HomeGoodsModel_ homeGoodsModel;


    /**
     * Live room id, used in the model queries and in the chat room name "chatroom" + liveid for
     * join, quit and every message sent.
     */
    @org.androidannotations.annotations.FragmentArg
    String liveid;


    @org.androidannotations.annotations.ViewById
    PLVideoView videoView;


    @org.androidannotations.annotations.ViewById
    ImageView avatarImage;        // 头像
    @org.androidannotations.annotations.ViewById
    ImageView shareImage;
    @org.androidannotations.annotations.ViewById
    ImageView closeImage;
    @org.androidannotations.annotations.ViewById
    ImageView latestAvatar1;       // 用户1头像
    @org.androidannotations.annotations.ViewById
    ImageView latestAvatar2;       // 用户2头像
    @org.androidannotations.annotations.ViewById
    ImageView latestAvatar3;       // 用户3头像
    @org.androidannotations.annotations.ViewById
    ImageView giftImage;
    @org.androidannotations.annotations.ViewById
    ImageView loveImage;
    @org.androidannotations.annotations.ViewById
    ImageView goodsImage;
    @org.androidannotations.annotations.ViewById
    TextView masterNameText;        // 主播名称
    @org.androidannotations.annotations.ViewById
    TextView roomTitleText;
    @org.androidannotations.annotations.ViewById
    TextView latestUserCountText;
    @org.androidannotations.annotations.ViewById
    TextView likeCountText;
    @org.androidannotations.annotations.ViewById
    TextView goodsNameText;
    @org.androidannotations.annotations.ViewById
    TextView goodsPriceText;
    @org.androidannotations.annotations.ViewById
    TextView goodsOriginalPriceText;

    @org.androidannotations.annotations.ViewById
    Button sendButton;
    @org.androidannotations.annotations.ViewById
    BGABadgeImageView goodsBadgeImage;

    /**
     * 消息 列表
     */
    @org.androidannotations.annotations.ViewById
    RecyclerView messageList;

    /**
     * 消息 输入框
     */
    @org.androidannotations.annotations.ViewById
    EditText inputEdit;
    /**
     * Supplied by the caller and dereferenced without a null check in initLive for the host
     * avatar, name, announcements and stream URL, so it must be present.
     */
    @org.androidannotations.annotations.FragmentArg
    LiveJoinBean liveInfo;

    @org.androidannotations.annotations.Bean
    LiveMessageAdapter messageAdapter;


    @org.androidannotations.annotations.ViewById
    View goodsPanelView;


    /**
     * Loaded once from onDestroy through notifyLiveOut to report that this viewer has left the
     * room.
     */
    @Model(orderBy = "liveOut", query = "live_id={liveid}", async = true, lazy = true)
    @ServerModel
    NoDataModel_ liveOutModel;


    /**
     * Animation helpers; messagePanel plays the join and gift banners over the fragment's root
     * view.
     */
    LiveAnimatorManager messagePanel = new LiveAnimatorManager();
    LiveEffectAnimators bottomPanel = new LiveEffectAnimators();

    /**
     * 进入直播间后，开始初始化一系列控件,事件,逻辑
     */
    @org.androidannotations.annotations.AfterViews
    void initLive() {

        // Gives the send button separate normal, pressed and disabled colours, so its look follows
        // its enabled state with no extra code.
        sendButton.setBackgroundDrawable(
                DrawableBuilder.create()
                        .cornerRadius(10)
                        .normalColor(Color.parseColor("#de70aa"))
                        .pressedColor(Color.parseColor("#FFA8FF"))
                        .disabledColor(Color.parseColor("#ECECEC"))
                        .build());
        likeCountText.setBackgroundDrawable(
                DrawableBuilder.create()
                        .cornerRadius(2)
                        .normalColor(Color.TRANSPARENT)
                        .pressedColor(Color.parseColor("#ECECEC"))
                        .strokeWidth(2)
                        .strokeColor(Color.WHITE)
                        .build());
        inputEdit.setBackgroundDrawable(DrawableBuilder.create()
                .cornerRadius(5)
                .normalColor(Color.parseColor("#55000000"))
                .build());
        // Skips the image load when the host has no avatar URL, leaving the layout's default image
        // in place.
        if (!TextUtils.isEmpty(liveInfo.getMaster_avatar())) {
            com.squareup.picasso.Picasso.with(getContext())
                    .load(liveInfo.getMaster_avatar())
                    .transform(new CircleTransform())
                    .into(avatarImage);
        }
        masterNameText.setText(liveInfo.getMaster_name());


        // Each non-empty announcement becomes its own row. The text is prefixed with the five
        // characters "直播消息：", so the span from 0 to 5 colours exactly that prefix; e.g.
        // "直播消息：Welcome " has the orange prefix and plain "Welcome ".
        LiveMessageEntity commonMessage1 = new LiveMessageEntity();
        if (!TextUtils.isEmpty(liveInfo.getCommon_msg())) {
            commonMessage1.style.append("直播消息：" + liveInfo.getCommon_msg() + " ");
            commonMessage1.style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA801")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            messageAdapter.addItem(commonMessage1);
        }

        if (!TextUtils.isEmpty(liveInfo.getCommon_msg2())) {
            LiveMessageEntity commonMessage2 = new LiveMessageEntity();
            commonMessage2.style.append("直播消息：" + liveInfo.getCommon_msg2() + " ");
            commonMessage2.style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA801")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            messageAdapter.addItem(commonMessage2);
        }


        // The list must get its layout manager before onLike casts it to LinearLayoutManager to
        // decide on auto-scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(messageAdapter);


        // The chat manager is a shared instance. It is started and given this fragment as listener
        // before the room is joined, so messages arriving right after the join reach the callbacks
        // below.
        chatManager = LiveChatManager.getInstance();
        chatManager.start(this);
        chatManager.setListener(this);
        // On a successful join a text message for this room is pushed; on failure the error is
        // shown as a toast and the fragment leaves, since there is no chat without the room.
        RongIM.getInstance().joinChatRoom("chatroom" + liveid, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

                chatManager.pushTextMessage(LiveMessageSender.getInstance().createText("chatroom" + liveid));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Toast.makeText(getContext(), errorCode.getMessage(), Toast.LENGTH_SHORT).show();
                handleBackPressed();
            }
        });

        // The subscription is kept so onDestroy can cancel it. Each tick ignores its value and
        // reloads the live info, which refreshes the latest-viewer avatars.
        countdownSubscription = LiveRxHelper.scheduleTick(6, 1, new rx.functions.Action1() {
            @Override
            public void call(Object tick) {
                onTick((Long) tick);
            }

            public void onTick(Long tick) {
                loadLiveInfo();
            }
        });


        // Options must be applied before the path is set and playback starts. The timeout is given
        // in milliseconds: 10 * 1000 is ten seconds.
        AVOptions avOptions = new AVOptions();
        avOptions.setInteger("timeout", 10 * 1000);
        avOptions.setInteger("mediacodec", 2);
        videoView.setAVOptions(avOptions);

        // This fragment receives completion and error events; onError shows the retry dialog and
        // leaves.
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setVideoPath(liveInfo.getPush_url());
        videoView.start();

    }


    /**
     * Handles the input box's editor action: on Done or Enter it hides the keyboard, sends the
     * typed text as a tagged chat message to this room and clears the box; any other action
     * returns false so the default handling still runs.
     */
    @org.androidannotations.annotations.EditorAction
    boolean onEditorAction2(int actionId) {
        // IME_ACTION_UNSPECIFIED is also IME_NULL, which is what the Enter key reports.
        if (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Hiding uses the view's window token, so it needs the fragment's view to still exist.
            if (imm.isActive())
                imm.hideSoftInputFromWindow(getView().getApplicationWindowToken(),
                        InputMethodManager.RESULT_UNCHANGED_SHOWN);
            // The text is sent as typed; an empty box still produces a message.
            String msg = inputEdit.getText().toString();

            chatManager.pushTextMessage(LiveMessageSender.getInstance().createTextWithTag("chatroom" + liveid, msg));
            inputEdit.setText("");
            return true;
        }
        return false;
    }

    /**
     * Holds the repeating tick started in initLive; checked for null and for being unsubscribed
     * before it is cancelled in onDestroy.
     */
    rx.Subscription countdownSubscription;

    /**
     * Click handler that asks the viewer to confirm leaving; "取消" just closes the dialog and "确定"
     * leaves through handleBackPressed.
     */
    @org.androidannotations.annotations.Click
    void confirmExit() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());

        builder.setMessage("确定要退出观看吗？");
        builder.setNegativeButton("取消", null);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LiveMessageSender.getInstance().createNoticeText("chatroom" + liveid);
                handleBackPressed();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Opens the report screen with a bundle under the extra key "b" carrying the title, a local
     * asset page, the reporting user's uid and this live id.
     */
    @org.androidannotations.annotations.Click
    void openReport() {
        Bundle bundle = new Bundle();
        bundle.putString("detail", "举报房间");
        bundle.putString("url", "file:///android_asset/complain.html");
        bundle.putString("report_uid", UserSession.getUid());
        bundle.putString("live_id", liveid);
        Intent intent = new Intent(getContext(), LiveReportActivity.class);
        intent.putExtra("b", bundle);
        startActivity(intent);
    }


    /**
     * Click handler that shows the goods panel only when a goods item has been loaded by
     * refreshGoodsList; otherwise the panel is removed from layout with GONE.
     */
    @org.androidannotations.annotations.Click
    void refreshGoods() {
        if (goodsItem != null) {
            goodsPanelView.setVisibility(View.VISIBLE);
            bindGoodsItem();
        } else {
            goodsPanelView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {

    }

    /**
     * Returns false without a dialog when the fragment is no longer attached, because building the
     * dialog needs a context; otherwise shows an error dialog whose confirm button leaves, and
     * returns true.
     */
    @Override
    public boolean onError(PLMediaPlayer plMediaPlayer, int i) {

        if (this.getContext() == null)
            return false;
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.getContext());

        builder.setMessage("获取视频异常，请稍后重试");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LiveMessageSender.getInstance().createNoticeText("chatroom" + liveid);
                handleBackPressed();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        return true;
    }


    LiveChatManager chatManager;

    /**
     * Shows a "user entered the room" banner. Names longer than six characters are cut to five
     * plus "..": "abcdefgh" becomes "abcde..", while a six-letter name stays whole.
     */
    @Override
    public void onChat(LiveMessageEntity entity) {

        StringBuffer buffer = new StringBuffer(entity.name.length() > 6 ? entity.name.substring(0, 5) + ".." : entity.name).append("，")
                .append(entity.content).append("进入直播间!");
        // The join animator is started only when idle, so a burst of joins updates the text of the
        // banner already on screen instead of restarting it.
        if (!messagePanel.getJoinAnimator().isActive()) {
            messagePanel.play(messagePanel.getJoinAnimator(), getView());
        }

        messagePanel.getJoinAnimator().notifyChanged(buffer.toString());
        messagePanel.getJoinAnimator().updateAll(new Object[0]);
    }

    /**
     * The message content is a JSON object with "rank" and "content". Both are copied into the
     * entity and shown in the general banner with the same name shortening as onChat. If the JSON
     * is malformed or a key is missing, the exception is printed and no banner is shown.
     */
    @Override
    public void onGift(LiveMessageEntity entity) {
        try {
            JSONObject jsonObject = new JSONObject(entity.content);
            entity.level = jsonObject.getString("rank");
            entity.content = jsonObject.getString("content");

            if (!messagePanel.getGeneralJoinAnimator().isActive()) {
                messagePanel.play(messagePanel.getGeneralJoinAnimator(), getView());
            }

            messagePanel.getGeneralJoinAnimator().notifyChanged(entity.level,
                    entity.name.length() > 6 ? entity.name.substring(0, 5) + ".." : entity.name, entity.content);
            messagePanel.getGeneralJoinAnimator().updateAll(new Object[0]);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a chat line "name：content ". The level is taken from the extra field and mapped to a
     * rank icon. The span from 0 to name length + 1 colours the name and the colon; for "Amy" that
     * is characters 0 to 4.
     */
    @Override
    public void onLike(LiveMessageEntity entity) {
        entity.level = StringUtils.getInstance().splitAndGet(entity.extra, 1, "level");
        entity.level_backcolor = RankIconHelper.getRankIcon(entity.level);
        entity.style.append(entity.name + "：" + entity.content + " ");
        entity.style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA801")), 0, entity.name.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        messageAdapter.addItem(entity);
        // After the add, the new row is at count - 1. If the last visible row is count - 2, the
        // viewer was at the bottom, so the list scrolls to the new row; a viewer scrolled up in
        // history is not moved.
        if (((LinearLayoutManager) messageList.getLayoutManager()).findLastVisibleItemPosition() == messageAdapter.getItemCount() - 2)
            messageList.smoothScrollToPosition(messageAdapter.getItemCount() - 1);

    }

    /**
     * Shows a dialog saying the host has ended the stream, with a choice to stay or to leave
     * through handleBackPressed.
     */
    @Override
    public void onEnter(LiveMessageEntity entity) {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.getContext());

        builder.setMessage("主播已结束直播，是否退出？");
        builder.setNegativeButton("取消", null);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleBackPressed();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows a dialog saying the host has stepped away, with the same stay-or-leave choice as
     * onEnter.
     */
    @Override
    public void onFollow(LiveMessageEntity entity) {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.getContext());

        builder.setMessage("主播暂时离开直播间，是否离开？");
        builder.setNegativeButton("取消", null);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleBackPressed();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onShare(LiveMessageEntity entity) {

    }

    /**
     * Reloads the goods list, so this message updates the goods panel and badge.
     */
    @Override
    public void onBan(LiveMessageEntity entity) {
        refreshGoodsList();
    }

    @Override
    public void onClear() {

    }

    @Override
    public void onNotice(LiveMessageEntity entity) {

    }

    @Override
    public void onReward(LiveMessageEntity entity) {

    }

    @Override
    public void onOrder(LiveMessageEntity entity) {

    }

    /**
     * Builds chat user info from a cached JSON string keyed by the user id. Returns null when
     * nothing is cached or parsing fails, since any exception is swallowed; a missing avatar gives
     * a null portrait URI.
     */
    @Override
    public io.rong.imlib.model.UserInfo getUserInfo(String s) {

        String userInfo = HttpManager.getInstance().readCachedString(s);

        try {
            if (userInfo != null) {
                ResponseBeans.UserInfo2 userInfo2 = new Gson().fromJson(userInfo, new TypeToken<ResponseBeans.UserInfo2>() {
                }.getType());
                return new io.rong.imlib.model.UserInfo(s, userInfo2.nickname, userInfo2.avatar == null ? null : Uri.parse(userInfo2.avatar));
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Stops playback while the view still exists; the null check covers a view that was never
     * bound.
     */
    @Override
    public void onDestroyView() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroyView();
    }

    /**
     * Reports leaving before the superclass teardown, then quits the chat room with empty
     * callbacks, stops the chat manager and cancels the tick so no further loadLiveInfo calls
     * occur.
     */
    @Override
    public void onDestroy() {
        notifyLiveOut();
        super.onDestroy();

        RongIM.getInstance().quitChatRoom("chatroom" + liveid, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });


        if (chatManager != null) {
            chatManager.stop();
        }

        if (messagePanel != null) {
            messagePanel.attachView(getView());
        }
        if (bottomPanel != null) {
            bottomPanel.attachView(getView());
        }

        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
    }


    /**
     * Fills up to three avatar slots from the latest-user list. It returns early when the views
     * are gone, which can happen when a tick's load finishes after the view was destroyed, or when
     * the list is null or empty, leaving the old avatars shown. A slot with an empty image URL
     * keeps its previous state.
     */
    void showLatestUsers(LiveJoinBean liveJoinBean) {

        if (latestAvatar1 == null)
            return;
        List<LiveJoinUserBean> latestList = liveJoinBean.getLatest_user();
        if (latestList == null || latestList.isEmpty())
            return;

        String avatar;

        if (latestList.size() >= 1) {
            avatar = latestList.get(0).getImg_s();
            if (!TextUtils.isEmpty(avatar)) {
                latestAvatar1.setVisibility(View.VISIBLE);
                com.squareup.picasso.Picasso.with(getContext())
                        .load(avatar)
                        .transform(new CircleTransform())
                        .into(latestAvatar1);
            }
        } else {
            latestAvatar1.setVisibility(View.INVISIBLE);
        }

        if (latestList.size() >= 2) {
            avatar = latestList.get(1).getImg_s();
            if (!TextUtils.isEmpty(avatar)) {
                latestAvatar2.setVisibility(View.VISIBLE);
                com.squareup.picasso.Picasso.with(getContext())
                        .load(avatar)
                        .transform(new CircleTransform())
                        .into(latestAvatar2);
            }
        } else {
            latestAvatar2.setVisibility(View.INVISIBLE);
        }

        if (latestList.size() >= 3) {
            avatar = latestList.get(2).getImg_s();
            if (!TextUtils.isEmpty(avatar)) {
                latestAvatar3.setVisibility(View.VISIBLE);
                com.squareup.picasso.Picasso.with(getContext())
                        .load(avatar)
                        .transform(new CircleTransform())
                        .into(latestAvatar3);
            }
        } else {
            latestAvatar3.setVisibility(View.INVISIBLE);
        }

        // The count is the full list size, not the avatars shown: five users give "5人" with three
        // avatars.
        latestUserCountText.setText(latestList.size() + "人");
    }

    /**
     * Loads the goods model; a failed load hides the panel. On a response code of 1 the rest runs
     * via $UIThread: an empty list hides the badge and panel and returns, otherwise the first item
     * is stored and bound, the badge shows the item count (4 items give "4") and the panel is
     * shown.
     */
    void refreshGoodsList() {
        Action.$LoadModel(homeGoodsModel);
        if (Action.LoadModel.Failed) {
            goodsPanelView.setVisibility(View.INVISIBLE);
        }
        if (homeGoodsModel.getCode() == 1) {
            Action.$UIThread();
            List<HomeGoodsItemsBean> goodsItemsBeanList = homeGoodsModel.getList();
            if (goodsItemsBeanList == null || goodsItemsBeanList.isEmpty()) {
                goodsBadgeImage.hiddenBadge();
                goodsPanelView.setVisibility(View.INVISIBLE);
                return;
            }
            //获取第一个商品记录，不用考虑多个
            goodsItem = goodsItemsBeanList.get(0);
            goodsBadgeImage.showTextBadge("" + goodsItemsBeanList.size());
            bindGoodsItem();
            goodsPanelView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Null until refreshGoodsList finds a non-empty list; bindGoodsItem and refreshGoods depend on
     * it, and only refreshGoods checks it.
     */
    HomeGoodsItemsBean goodsItem;

    void notifyLiveOut() {
        Action.$LoadModel(liveOutModel);
    }

    /**
     * Loads the live info model on each tick. A failed load does nothing; a response code of 1
     * passes the data to showLatestUsers.
     */
    void loadLiveInfo() {

        Action.$LoadModel(liveJoinModel);
        if (Action.LoadModel.Failed) {

        }
        if (liveJoinModel.getCode() == 1) {
            LiveJoinBean liveJoinBean = liveJoinModel.getData();
            showLatestUsers(liveJoinBean);
        }

    }

    /**
     * Requires goodsItem to be non-null. Both prices get a "¥" prefix, and the original price is
     * struck through by OR-ing the flag into the paint's existing flags, so its other paint flags
     * are kept.
     */
    void bindGoodsItem() {
        String url = goodsItem.getDefault_image();
        if (!TextUtils.isEmpty(url)) {
            com.squareup.picasso.Picasso.with(getContext())
                    .load(url)
                    .into(goodsImage);
        }
        goodsNameText.setText(goodsItem.getGoods_name());
        goodsPriceText.setText("¥" + goodsItem.getPrice());
        goodsOriginalPriceText.setText("¥" + goodsItem.getScPrice());
        goodsOriginalPriceText.getPaint().setFlags(goodsOriginalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }


}
