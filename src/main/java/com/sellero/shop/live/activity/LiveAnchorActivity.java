/*
 * Runs the anchor side of a live room. It reads liveid, targetId and content from the launching
 * URI, starts pushing the camera stream using settings parsed from content, asks the server to
 * join the room and shows AnchorFragment in the root layout. onResult codes 0 to 4 either end the
 * live or switch between the anchor, recommended-goods and goods-search fragments by hiding and
 * showing them. Swipes and taps reach AnchorFragment only while it is visible, and the back key
 * closes a goods view before it offers to end the live. onDestroy stops the streamer, tears down
 * the streaming manager and calls the IM manager's kicked-offline handling.
 */
package com.sellero.shop.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import butterknife.Bind;

import com.sellero.shop.R;
import com.sellero.shop.activity.base.OgowBaseFragmentActivity;
import com.sellero.shop.callback.ResultCallback;
import com.sellero.shop.live.LiveConfig;
import com.sellero.shop.live.LiveStreamer;
import com.sellero.shop.live.dialog.LiveDialogManager;
import com.sellero.shop.live.entity.LiveRoomEntity;
import com.sellero.shop.live.fragment.AnchorFragment;
import com.sellero.shop.live.fragment.LiveRecommondFragment;
import com.sellero.shop.live.fragment.SearchLiveGoodsFragment;
import com.sellero.shop.live.ImConnectionManager;
import com.sellero.shop.request.RequestHelper;
import com.sellero.shop.request.core.EntityCallback;
import com.sellero.shop.request.entity.CreateStreamBean;
import com.sellero.shop.request.entity.LiveJoinBean;
import com.sellero.shop.request.entity.base.RbBean;
import com.sellero.shop.request.entity.base.RbEntity;
import com.sellero.shop.session.UserSession;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ogow.libs.event.EventMessage;
import com.ogow.libs.util.ActivityStack;
import com.ogow.libs.util.AppContext;
import com.ogow.libs.util.StringUtils;
import com.ogow.libs.util.ToastUtils;
import com.ogow.libs.views.CameraPreviewFrameView;
import com.ogow.libs.views.LiveRoomLayout;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiveAnchorActivity extends OgowBaseFragmentActivity implements ResultCallback, EntityCallback, LiveRoomLayout.OnFlingListener {
    /*-------------------------------------view-------------------------------------------*/
    @Bind(R.id.rl_parent_container)
    LiveRoomLayout rlParentContainer;
    @Bind(R.id.live_anchor_player)
    CameraPreviewFrameView liveAnchorPlayer;
    @Bind(R.id.live_anchor_afl)
    AspectFrameLayout liveAnchorAfl;
    /*-----------------------------------variable----------------------------------------*/
    //直播流对象管理器
    private MediaStreamingManager streamingManager;
    //直播推流对象，用以启动直播
    private CreateStreamBean streamBean;
    //房间信息实体类
    private LiveRoomEntity roomInfo;
    //进房间信息实体类
    private LiveJoinBean joinBean = null;
    //主播直播界面
    private AnchorFragment anchorFragment;
    //商品推荐界面
    private LiveRecommondFragment recommendFragment;
    //搜索商品界面
    private SearchLiveGoodsFragment searchGoodsFragment;
    //fragment事务
    private FragmentTransaction fragmentTransaction;
    //推荐商品初始化参数
    private Bundle recommendArgs;
    //搜索商品初始化参数
    private Bundle searchArgs;
    //退出直播对话框
    private LiveDialogManager exitDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_anchor;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // roomInfo is created even when the intent carries no URI, so later code can read it
        // without a null check, although its fields may still be null.
        roomInfo = new LiveRoomEntity();
        //初始化房间信息
        if (null != getIntent() && null != getIntent().getData()) {
            roomInfo.liveId = getIntent().getData().getQueryParameter("liveid");
            roomInfo.targetId = getIntent().getData().getQueryParameter("targetId");
            roomInfo.content = getIntent().getData().getQueryParameter("content");
        }

        // Returning here, or at the connection check below, leaves streamingManager and
        // anchorFragment null. onDestroy, onSwipe and onSingleTap all check for null before using
        // them.
        if (TextUtils.isEmpty(roomInfo.liveId) || TextUtils.isEmpty(roomInfo.targetId)) {
            ToastUtils.showTip("房间号错误");
            return;
        }
        if (!ImConnectionManager.getInstance().checkConnection()) {
            return;
        }
        liveAnchorAfl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
        // Video and audio both use software codecs. The manager renders the camera into
        // liveAnchorPlayer inside liveAnchorAfl, which the line above sets to fill the frame.
        streamingManager = new MediaStreamingManager(this, liveAnchorAfl, liveAnchorPlayer, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
        //开启推流
        startStreamFromContent();
        //请求进房间接口
        onEvent2(RbEntity.TAG.LIVE_JOIN, new Object[0]);

        //创建主播界面
        anchorFragment = new AnchorFragment();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        // Room info travels to the fragment as a Parcelable under "roominfo", so LiveRoomEntity
        // must stay Parcelable.
        args.putParcelable("roominfo", roomInfo);
        anchorFragment.setArguments(args);
        //主播界面作为默认fragment
        fragmentTransaction.replace(R.id.rl_parent_container, anchorFragment);
        // commitAllowingStateLoss lets the commit go through even after the state has been saved,
        // at the cost of the fragment not being restored from that saved state.
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // The activity becomes the layout's fling listener, so gestures on the layout arrive at
        // onSwipe and onSingleTap.
        rlParentContainer.setOnFlingLinstener(this);
        rlParentContainer.attachTouchListener(liveAnchorPlayer);
    }

    /**
     * 生命周期处理
     */
    @Override
    protected void onResume() {
        super.onResume();
        LiveConfig.isAnchorActive = true;
        MobclickAgent.onResume(this);
        // The screen stays on only while the activity is in the foreground, because onPause clears
        // the same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onEvent(EventMessage msg) {
        super.onEvent(msg);
    }

    // 根据传递的推流参数开始推流
    private void startStreamFromContent() {
        // With empty or invalid content, streamBean stays null and no stream is started, but the
        // join request and the anchor fragment still go ahead.
        if (roomInfo!=null&&!StringUtils.isEmpty(roomInfo.content)) {
            Gson gson = new Gson();
            try {
                streamBean = gson.fromJson(roomInfo.content, CreateStreamBean.class);
                LiveStreamer.getInstance().start3(this, streamingManager, streamBean.data);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The streamer is stopped first, and then the manager is paused, stops streaming and is
        // destroyed, in that order. The manager steps are skipped when bindViews returned early.
        LiveStreamer.getInstance().stop();
        if (null != streamingManager) {
            streamingManager.pause();
            streamingManager.stopStreaming();
            streamingManager.destroy();
        }
        // This runs on every destroy, including when the room never opened.
        ImConnectionManager.getInstance().handleKickedOffline();
    }

    @Override
    public void onResult(int resultCode, Object args) {
        switch (resultCode) {
            case 0:
                //结束直播
                Intent intent = new Intent(AppContext.getContext(), BroadcastEndActivity.class);
                Bundle bundle = new Bundle();
                // streamBean is null here whenever content was empty or failed to parse, so the
                // end screen can receive a null bean.
                bundle.putSerializable("creatStreamBean", streamBean);
                intent.putExtras(bundle);
                startActivity(intent);
                // finishAll closes every activity held by ActivityStack once the end screen has
                // been started.
                ActivityStack.getInstance().finishAll();
                break;

            case 1:
                //显示商品推荐界面
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // The fragment and its arguments are both created only on the first call. This
                // means setArguments always runs before the add is committed, and later calls just
                // show the existing fragment again.
                if (null == recommendFragment) {
                    recommendFragment = new LiveRecommondFragment();
                    ft.add(R.id.rl_parent_container, recommendFragment, "recommend");
                }
                if (null == recommendArgs) {
                    recommendArgs = new Bundle();
                    recommendArgs.putInt("user_role", 2);
                    recommendArgs.putString("uid", UserSession.getUid());
                    recommendArgs.putString("liveid", roomInfo.liveId);
                    recommendArgs.putString("target_id", roomInfo.targetId);
                    recommendFragment.setArguments(recommendArgs);
                }
                // Showing recommendations hides the anchor fragment instead of removing it, so the
                // anchor UI keeps its state underneath.
                ft.hide(anchorFragment);
                ft.show(recommendFragment);
                ft.commitAllowingStateLoss();
                break;
            case 2:
                //显示直播界面
                if (null != recommendFragment) {
                    FragmentTransaction ftshow = getSupportFragmentManager().beginTransaction();
                    ftshow.hide(recommendFragment);
                    ftshow.show(anchorFragment);
                    ftshow.commitAllowingStateLoss();
                }
                break;
            case 3:
                //显示搜索界面
                FragmentTransaction ftsearch = getSupportFragmentManager().beginTransaction();
                // args carries the chosen goods list. On the first call it goes into the new
                // fragment's arguments as "choose_ids", and on later calls it is pushed in with
                // setChosenGoods, because the arguments are set only once.
                if (null == searchGoodsFragment) {
                    searchGoodsFragment = new SearchLiveGoodsFragment();
                    ftsearch.add(R.id.rl_parent_container, searchGoodsFragment, "searchgoods");
                }
                if (null == searchArgs) {
                    searchArgs = new Bundle();
                    searchArgs.putString("uid", UserSession.getUid());
                    searchArgs.putString("liveid", roomInfo.liveId);
                    // This is an unchecked cast, so args must be an ArrayList of Parcelable items.
                    searchArgs.putParcelableArrayList("choose_ids", (ArrayList<? extends Parcelable>) args);
                    searchGoodsFragment.setArguments(searchArgs);
                } else {
                    searchGoodsFragment.setChosenGoods((ArrayList) args);
                }
                ftsearch.hide(recommendFragment);
                ftsearch.show(searchGoodsFragment);
                ftsearch.commitAllowingStateLoss();
                break;
            case 4:
                //隐藏搜索界面
                if (null != searchGoodsFragment) {
                    FragmentTransaction fthide = getSupportFragmentManager().beginTransaction();
                    fthide.hide(searchGoodsFragment);
                    fthide.show(recommendFragment);
                    fthide.commitAllowingStateLoss();
                }
                break;
        }
    }

    /**
     * 滑动事件交给可见的主播界面处理
     */
    @Override
    public boolean onSwipe(int location) {
        boolean handled = false;
        if (null != anchorFragment && anchorFragment.isVisible()) {
            // The returned flag tells the layout whether the swipe was consumed. It stays false
            // while a goods view hides the anchor fragment.
            handled = anchorFragment.setFloatVisible(location);
        }
        return handled;
    }

    /**
     * 单击事件交给可见的主播界面处理
     */
    @Override
    public boolean onSingleTap() {
        boolean handled = false;
        if (null != anchorFragment && anchorFragment.isVisible()) {
            handled = anchorFragment.exitRoom();
        }
        return handled;
    }

    /**
     * 监听按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the back key bypasses super.onKeyDown, and for it handled stays false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //回退键先关闭推荐或搜索界面，否则弹出退出直播对话框
            if (null != recommendFragment && !recommendFragment.isHidden()) {
                onResult(2, null);
            } else if (null != searchGoodsFragment && !searchGoodsFragment.isHidden()) {
                onResult(4, null);
            } else {
                if(exitDialog==null){
                    exitDialog=new LiveDialogManager(activity);
                }
                exitDialog.showLogoutDialog("是否结束直播?");
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onEvent2(int rbTag, @Nullable Object... args) {
        // Without a uid the join request is never sent, so AnchorFragment never receives join
        // info.
        if (TextUtils.isEmpty(UserSession.getUid())) {
            // 登录状态
            ToastUtils.showTip("亲,请您先登录哦");
            return;
        }

        // Every tag sends the LIVEJOIN request with live_id and parses the reply as LiveJoinBean;
        // the tag is only echoed back in the response.
        Map<String, String> maps = new HashMap<>();
        maps.put("live_id", roomInfo.liveId);
        RequestHelper.getWithTag(this, rbTag, RbEntity.url.LIVEJOIN, maps, this, LiveJoinBean.class, true);
    }

    /**
     * 请求成功回调
     */
    @Override
    public void onSuccess2(RbEntity rb) {
        switch (rb.rbTag) {
            case RbEntity.TAG.LIVE_JOIN:
                //进入房间成功后把房间信息交给主播界面
                if (rb != null && rb.data != null) {
                    // joinBean is also kept on the activity, and it is passed on only if the
                    // anchor fragment exists.
                    joinBean = (LiveJoinBean) rb.data;
                    if (anchorFragment != null) {
                        anchorFragment.setJoinInfo(joinBean);
                    }
                }
                break;
        }
    }

    /**
     * 请求失败回调
     */
    @Override
    public void onFailure(RbEntity rb) {
        // A server message that contains "不存在" is replaced by fixed text, and an empty message
        // falls back to a default. Nothing is shown when rb or its data is null, and the toast
        // appears for any tag.
        String msg = null;
        if (rb != null && rb.data != null) {
            msg = ((RbBean) rb.data).getMsg();
            if (!StringUtils.isEmpty(msg) && msg.contains("不存在")) {
                msg = "当前没有在直播";
            }else{
                msg = StringUtils.isEmpty(msg) ? "进入直播间失败，请稍后再试" : msg;
            }
            ToastUtils.showTip(msg);
        }
    }
}
