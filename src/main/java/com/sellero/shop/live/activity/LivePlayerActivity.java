/*
 * Plays a live broadcast or a replay for the room id taken from the launching link. One shared
 * player view is hosted under the room, replay and recommendation fragments. bindViews reads the
 * id and sends the join request; the join reply stores joinBean, picks the live or replay fragment
 * and starts playback through the LivePlayerManager singleton, which the lifecycle and error
 * callbacks drive. Fragments report back through onResult status codes, and swipes go to whichever
 * room fragment is visible. Playback errors of the network kind, before playback starts, begin a
 * timed retry loop that reloads the stream URL until the player is playing.
 */
package com.sellero.shop.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.sellero.shop.R;
import com.sellero.shop.activity.base.OgowBaseFragmentActivity;
import com.sellero.shop.callback.ResultCallback;
import com.sellero.shop.live.ImConnectionManager;
import com.sellero.shop.live.LiveConfig;
import com.sellero.shop.live.LivePlayerManager;
import com.sellero.shop.live.chat.LiveMessageSender;
import com.sellero.shop.live.chat.LiveRxHelper;
import com.sellero.shop.live.dialog.LiveDialogManager;
import com.sellero.shop.live.entity.LiveRoomEntity;
import com.sellero.shop.live.fragment.LiveRecommondFragment;
import com.sellero.shop.live.fragment.PlaybackFragment;
import com.sellero.shop.live.fragment.PlayerFragment;
import com.sellero.shop.request.RequestHelper;
import com.sellero.shop.request.core.EntityCallback;
import com.sellero.shop.request.entity.LiveJoinBean;
import com.sellero.shop.request.entity.base.RbBean;
import com.sellero.shop.request.entity.base.RbEntity;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.util.Logger;
import com.ogow.libs.event.EventMessage;
import com.ogow.libs.util.CacheManager;
import com.ogow.libs.util.StringUtils;
import com.ogow.libs.util.ToastUtils;
import com.ogow.libs.views.LiveRoomLayout;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscription;

import java.util.HashMap;
import java.util.Map;

public class LivePlayerActivity extends OgowBaseFragmentActivity implements ResultCallback, EntityCallback, LiveRoomLayout.OnFlingListener, PLMediaPlayer.OnCompletionListener, PLMediaPlayer.OnErrorListener,
		PLMediaPlayer.OnInfoListener {
	private static final String TAG = "LivePlayerActivity";

	/**
	 * Set only by showRoomFragment after a successful join; it gates the quit request sent on
	 * event code 23.
	 */
	private boolean joinedRoom = false;// 是否进入聊天房间

	/**
	 * Set by onResult status 0. While it stays false, onError may reload the stream or start the
	 * retry loop.
	 */
	private boolean playStarted = false;//视频是否播放

	private PlayerFragment playerFragment;// 直播
	private PlaybackFragment playbackFragment;// 视频回放
	private LiveRecommondFragment recommendFragment;// 热门推荐直播列表

	private PLVideoView player;// 播放器

	@Bind(R.id.rl_parent_container)
	LiveRoomLayout rlParentContainer;// 添加fragment
	@Bind(R.id.broadcast_Custom_LoadingView_start)
	RelativeLayout mLoadingView;//　加载

	@Bind(R.id.ll_player_container)
	LinearLayout llPlayerContainer;// 播放容器
	@Bind(R.id.live_player_bg)
	ImageView live_player_bg;// 背景图片
	private LiveRoomEntity roomEntity;// 直播房间号

	/**
	 * Reply of the join request, stored in onSuccess2. data.push_url is the stream address, and
	 * data.is_huifang == 1 selects the replay fragment and decode mode 0; any other value selects
	 * the live fragment and mode 1.
	 */
	private LiveJoinBean joinBean;// 进入直播间数据

	/**
	 * Built once, the first time the recommendation list is shown, and handed to that fragment as
	 * its arguments.
	 */
	private Bundle recommendArgs;// 热门直播传递数据

	private LiveDialogManager tipDialog;// dialog

	/**
	 * retrySubscription is the pending retry timer. It is replaced on each new error and cancelled
	 * in onDestroy.
	 */
	private Bundle extras;

	/**
	 * 重试延时
	 */
	private Subscription retrySubscription;
	/**
	 * Created lazily by initRetryAction and reused, so every retry schedules the same action
	 * object.
	 */
	private Action1<Long> retryAction;
	/**
	 * Two timer sources built with LiveRxHelper.timerFor, using 20 for the first retry and 80 for
	 * each one after it.
	 */
	private Observable<Long> shortDelay = LiveRxHelper.timerFor(20);
	private Observable<Long> longDelay = LiveRxHelper.timerFor(80);



	@Override
	protected int getLayoutId() {
		return R.layout.activity_live_player;
	}

	@Override
	protected void bindViews() {
		super.bindViews();

		// A fresh entity is made before the intent check, so roomEntity is never null later even
		// when the link carries no id.
		roomEntity = new LiveRoomEntity();
		if (getIntent() != null && getIntent().getData() != null) {
			roomEntity.liveId = getIntent().getData().getQueryParameter("liveid");// 房间号
		}
		//初始化播放器
		player = LivePlayerManager.getInstance().getPlayerView();
		// The player view is attached to the container now so the layout holds it before any
		// stream is set; playback itself waits for the join reply.
		LivePlayerManager.getInstance().setBufferingView(mLoadingView);
		LivePlayerManager.getInstance().attachToContainer(llPlayerContainer);
		if (!TextUtils.isEmpty(roomEntity.liveId)) {
			// The chat room id is the room id with a fixed prefix, e.g. liveid "42" gives target
			// "chatroom42".
			roomEntity.targetId = "chatroom" + roomEntity.liveId;
			// The join reply (tag LIVE_JOIN in onSuccess2) stores joinBean and shows the room
			// fragment. Without a room id, no request is sent.
			onEvent2(RbEntity.TAG.LIVE_JOIN);//进入聊天房间
		} else
			ToastUtils.show("房间号错误");
	}

	@Override
	protected void onInitData() {
		super.onInitData();
		// The flings of the parent layout arrive in onSwipe and onSingleTap below.
		rlParentContainer.setOnFlingLinstener(this);// 滑动监听
		player.setOnErrorListener(this);
		player.setOnInfoListener(this);
		player.setOnCompletionListener(this);

		// Player control callback: leaves the recommendation list, shows whichever room fragment
		// exists (live first, else replay) and reattaches the player view. The attach is posted to
		// the UI thread.
		LivePlayerManager.getInstance().bindControl(new Action1<Integer>() {
			@Override
			public void call(Integer status) {

				if (recommendFragment != null) {
					FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
					ft.hide(recommendFragment);
					ft.show(playerFragment == null ? playbackFragment : playerFragment);
					ft.commitAllowingStateLoss();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LivePlayerManager.getInstance().attachToContainer(llPlayerContainer);
					}
				});

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The shared flag tells other live code that the screen is active again; the window stays
		// lit while this activity is in front.
		LiveConfig.paused = false;
		com.umeng.analytics.MobclickAgent.onResume(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The player is restored only when the recommendation list was never opened or is the
		// visible one. startPlayer dereferences joinBean.data, so it needs the join reply to have
		// arrived.
		if (recommendFragment == null || recommendFragment.isVisible()) {
			if (LivePlayerManager.getInstance().getPlayer() == null) {
				startPlayer();
			} else {
				LivePlayerManager.getInstance().attachToContainer(llPlayerContainer);
			}
			LivePlayerManager.getInstance().reset();
		}

		// A visible replay fragment resumes its own playback; in every other case the live URL is
		// set again and played, which resetPushUrl skips when no join data exists.
		if (playbackFragment != null && playbackFragment.isVisible()) {
			playbackFragment.togglePlayback();
			playbackFragment.show();
		} else {// 刷新播放地址
			resetPushUrl();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Playback is paused, not stopped, so onResume can reattach or restart it.
		LivePlayerManager.getInstance().pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is stopped and destroyed before the retry timer is cancelled, and the IM
		// connection is handled last.
		LivePlayerManager.getInstance().stop();
		LivePlayerManager.getInstance().destroy();
		if (retrySubscription != null && !retrySubscription.isUnsubscribed()) {
			retrySubscription.unsubscribe();
		}

		ImConnectionManager.getInstance().handleKickedOffline();
	}

	// 播放器初始化
	private void startPlayer() {
		player = LivePlayerManager.getInstance().getPlayerView();
		LivePlayerManager.getInstance().setBufferingView(mLoadingView);
		LivePlayerManager.getInstance().attachToContainer(llPlayerContainer);// 播放容器
		LivePlayerManager.getInstance().setDecodeMode(joinBean.data.is_huifang == 1 ? 0 : 1);// 设置播放器类型

		LivePlayerManager.getInstance().setVideoPath(joinBean.data.push_url);// 设置网络视频URI
		LivePlayerManager.getInstance().play();// 开始播放
		LivePlayerManager.getInstance().bindControl(new Action1<Integer>() {
			@Override
			public void call(Integer status) {
				if (recommendFragment != null) {
					FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
					ft.hide(recommendFragment);
					ft.show(playerFragment == null ? playbackFragment : playerFragment);
					ft.commitAllowingStateLoss();
				}
				LivePlayerManager.getInstance().attachToContainer(llPlayerContainer);
				LivePlayerManager.getInstance().reset();
			}
		});
	}

	// Fragment交互监听
	@Override
	public void onResult(int status, Object flag) {
		// Status codes from the fragments: 0 marks playback as started, 1 opens the recommendation
		// list, 2 closes it and 5 hands the join data to the room fragments.
		switch (status) {
			case 0:
				playStarted = true;
				break;
			case 1:// fragment跳转热门推荐
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				// The list fragment is added to the container only once; later visits just show it
				// again.
				if (recommendFragment == null) {
					recommendFragment = new LiveRecommondFragment();
					ft.add(R.id.rl_parent_container, recommendFragment, "recommend");
				}
				if (recommendArgs == null) {
					recommendArgs = new Bundle();
					recommendArgs.putInt("user_role", 1);// 角色等级
					recommendArgs.putString("uid", UserSession.getUid());// 用户id
					recommendArgs.putString("liveid", roomEntity.liveId);// 直播房间
					recommendArgs.putString("target_id", roomEntity.targetId);// 直播房间聊天房间
					recommendFragment.setArguments(recommendArgs);
				}
				// A null flag or a PlayerFragment flag hides the live fragment; any other flag
				// hides the replay fragment.
				if (flag == null || flag instanceof PlayerFragment)
					ft.hide(playerFragment);
				else
					ft.hide(playbackFragment);
				ft.show(recommendFragment);
				ft.commitAllowingStateLoss();
				// The manager is told that playback has been left for the list.
				LivePlayerManager.getInstance().onPlayed();
				break;
			case 2:// fragment隐藏回去
				// With no list ever created there is nothing to close, so status 2 does nothing.
				// Otherwise the room fragment is shown and the player is restarted if the manager
				// holds none, or reattached if it does.
				if (recommendFragment != null) {
					FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
					fts.hide(recommendFragment);
					fts.show(playerFragment == null ? playbackFragment : playerFragment);
					fts.commitAllowingStateLoss();

					if (LivePlayerManager.getInstance().getPlayer() == null) {
						startPlayer();
					} else {
						LivePlayerManager.getInstance().attachToContainer(llPlayerContainer);
					}
					LivePlayerManager.getInstance().reset();
				}
				break;
			case 5:
				// Each fragment gets the join data only if it exists and the reply has arrived, so
				// an early status 5 is ignored.
				if (playerFragment != null && joinBean != null && joinBean.data != null)
					playerFragment.onJoinSuccess(joinBean);

				if (playbackFragment != null && joinBean != null && joinBean.data != null)
					playbackFragment.setJoinInfo(joinBean);

				break;
		}
	}

	// 接收事件
	@Override
	public void onEvent(EventMessage event) {
		super.onEvent(event);
		switch (event.getCode()) {
			// Event 23 sends the quit request only after a successful join, then clears the shared
			// cache and closes the activity.
			case 23:
				if (joinedRoom)// 退出直播间
					onEvent2(RbEntity.TAG.LIVE_QUIT);
				CacheManager.getInstance().clear();
				finish();
				break;
		}
	}

	@Override
	public boolean onSingleTap() {
		if (playerFragment != null && playerFragment.isVisible()) {
		}
		if (playbackFragment != null && playbackFragment.isVisible()) {
		}
		return false;
	}

	// 滑动监听
	@Override
	public boolean onSwipe(int direction) {
		// The live fragment takes precedence over the replay fragment; returning false means
		// neither was visible to take the swipe.
		if (playerFragment != null && playerFragment.isVisible()) {
			return playerFragment.toggleFloatRoom(direction);
		}
		if (playbackFragment != null && playbackFragment.isVisible()) {
			return playbackFragment.toggleFloatPanel(direction);
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with RESULT_OK passes the returned extras to the live fragment as a
		// message, but only while that fragment is visible.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				if (playerFragment != null && playerFragment.isVisible()) {
					playerFragment.sendBundleMessage(data.getExtras());
				}
			}
		}
	}

	@Override
	public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
		Logger.logDebug("LivePlayer", "onInfo what:" + what);
		// Every info code is only logged; false is returned for all of them.
		switch (what) {
			default:
				return false;
		}
	}

	@Override
	public void onCompletion(PLMediaPlayer plMediaPlayer) {
		Logger.logDebug("LivePlayer", "onCompletion");
		// Only a replay (is_huifang == 1) reacts to the end of the stream. The screen may then
		// turn off, and the replay fragment updates its button, or an exit dialog is shown when no
		// replay fragment exists.
		if (joinBean != null && joinBean.data != null && joinBean.data.is_huifang == 1) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			if (tipDialog == null)
				tipDialog = new LiveDialogManager(activity);
			// The dialog is not shown while the activity is finishing.
			if (!isFinishing()) {
				if (playbackFragment != null) {
					playbackFragment.updatePlayButton();
				} else
					tipDialog.showLogoutDialog("当前已播放完毕，是否退出房间？");
			}
		}
	}

	@Override
	public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
		boolean isNeedReconnect = false;
		Logger.logDebug("LivePlayer", "onError errorCode:" + errorCode);
		// Errors after onResult status 0 are only logged and return false.
		if (!playStarted) {
			if (errorCode != -3 && errorCode != -2003) {
				// Code -1 reloads the stream once and posts a slow network notice into the chat;
				// other codes outside -3 and -2003 return false.
				if (errorCode == -1) {
					resetPushUrl();
					if (tipDialog == null)
						tipDialog = new LiveDialogManager(this);
					if (playerFragment != null)
						playerFragment.sendTextMessage(getResources().getString(R.string.broadcast_net_low) + "，" + getResources().getString(R.string.broadcast_net_low_suggest));

					isNeedReconnect = true;
				}
			} else {// 网络断开
				if (tipDialog == null)
					tipDialog = new LiveDialogManager(this);
				if (playerFragment != null)
					playerFragment.sendTextMessage(getResources().getString(R.string.broadcast_net_no) + "，" + getResources().getString(R.string.broadcast_net_no_suggest));
				if (retrySubscription != null && !retrySubscription.isUnsubscribed()) {
					retrySubscription.unsubscribe();
				}
				initRetryAction();
				// The first retry fires after the short delay; later ones reschedule themselves
				// with the long delay.
				retrySubscription = LiveRxHelper.subscribeTimer(shortDelay, retryAction);

				Log.v("testcon", "断网");

				isNeedReconnect = true;
			}
		}
		// True only for -1 and for the lost-network codes before playback starts.
		return isNeedReconnect;
	}

	/**
	 * 初始化重试Action
	 */
	private void initRetryAction() {
		if (retryAction == null) {
			retryAction = new Action1<Long>() {
				@Override
				public void call(Long tick) {
					onRetry(tick);
				}

				public void onRetry(Long number) {
					// Each tick reloads the URL and schedules another tick on the long delay while
					// the player is not playing. The loop ends at the first tick that finds it
					// playing, or when onDestroy cancels it.
					if (!LivePlayerManager.getInstance().isPlaying()) {
						resetPushUrl();
						if (retrySubscription != null && retrySubscription.isUnsubscribed()) {
							retrySubscription.unsubscribe();
						}
						retrySubscription = LiveRxHelper.subscribeTimer(longDelay, retryAction);
					}
				}
			};
		}
	}

	private void resetPushUrl() {
		// Does nothing until the join reply has supplied a stream URL.
		if (joinBean != null && joinBean.data != null && joinBean.data.push_url != null) {
			LivePlayerManager.getInstance().setVideoPath(joinBean.data.push_url);// 设置网络视频URI
			LivePlayerManager.getInstance().play();// 开始播放
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key never reaches super here. It closes the recommendation list if it is
		// showing, through the same path as status 2, and otherwise asks whether to leave the
		// room.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (recommendFragment != null && !recommendFragment.isHidden()) {
				onResult(2, null);
			} else {
				if (tipDialog == null)
					tipDialog = new LiveDialogManager(activity);
				tipDialog.showLogoutDialog(getResources().getString(R.string.out_broadcast));
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onEvent2(int tag, @Nullable Object... args) {
		switch (tag) {
			case RbEntity.TAG.LIVE_JOIN:// 进入房间
				// No join request is sent for a user without a uid.
				if (TextUtils.isEmpty(UserSession.getUid())) {
					ToastUtils.show("亲,请您先登录哦");
					return;
				}
				Map<String, String> param = new HashMap<>();
				param.put("live_id", roomEntity.liveId);
				// The reply is routed to onSuccess2 or onFailure with the LIVE_JOIN tag and parsed
				// as LiveJoinBean.
				RequestHelper.getWithTag(this, tag, RbEntity.url.LIVEJOIN, param, this, LiveJoinBean.class, true);
				break;
			case RbEntity.TAG.LIVE_QUIT:// 退出房间
				// A quit is skipped when the room id is empty; its reply needs no handling and is
				// parsed as a plain RbBean.
				if (!StringUtils.isEmpty(roomEntity.liveId)) {
					Map<String, String> quitParam = new HashMap<>();
					quitParam.put("live_id", roomEntity.liveId);
					RequestHelper.getWithTag(this, tag, RbEntity.url.LIVEQUIT, quitParam, this, RbBean.class, true);
				}
				break;
		}
	}

	@Override
	public void onSuccess2(RbEntity entity) {
		// Only join replies are handled; quit replies are ignored.
		switch (entity.rbTag) {
			case RbEntity.TAG.LIVE_JOIN:// 进入直播间
				if (entity != null && entity.data != null) {
					joinBean = (LiveJoinBean) entity.data;
					showRoomFragment();
				}
				break;
		}
	}

	@Override
	public void onFailure(RbEntity entity) {
		// entity.data is read as an RbBean for its message. A join failure with a message
		// containing the not-found phrase gets a fixed toast, any other join failure shows the
		// server message or a default text, and failures with other tags are only logged.
		if (entity != null && entity.data != null) {
			String message = ((RbBean) entity.data).getMsg();
			if (entity.rbTag == RbEntity.TAG.LIVE_JOIN) {// 进入房间提示"当前没有在直播"
				if (!StringUtils.isEmpty(message) && message.contains("不存在"))
					ToastUtils.show("当前没有在直播");
				else {
					ToastUtils.show(StringUtils.isEmpty(message) ? "进入直播间失败，请稍后再试" : message);
				}
			} else
				Logger.logDebug(TAG, StringUtils.isEmpty(message) ? "请求失败" : message);
		}
	}

	private void showRoomFragment() {
		// Nothing is shown or played without a non-empty stream URL, and joinedRoom then stays
		// false.
		if (joinBean != null && joinBean.data != null && !StringUtils.isEmpty(joinBean.data.push_url)) {
			if (joinBean.data.is_huifang == 1) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				if (playbackFragment == null) {
					playbackFragment = new PlaybackFragment();
				}
				Bundle bundle = new Bundle();
				bundle.putParcelable("roominfo", roomEntity);
				// The room entity is passed under the key roominfo to whichever fragment is
				// chosen, and replace removes anything else in the container.
				playbackFragment.setArguments(bundle);
				ft.replace(R.id.rl_parent_container, playbackFragment);

				ft.commitAllowingStateLoss();

				// The replay fragment also serves as the player's media controller.
				player.setMediaController(playbackFragment);
			} else {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				if (playerFragment == null) {
					playerFragment = new PlayerFragment();
					// The background image is hidden only when the live fragment is first created.
					live_player_bg.setVisibility(View.GONE);
				}
				Bundle bundle = new Bundle();
				bundle.putParcelable("roominfo", roomEntity);
				playerFragment.setArguments(bundle);
				ft.replace(R.id.rl_parent_container, playerFragment);

				ft.commitAllowingStateLoss();
			}
			// The stream is started only after the fragment transaction is queued.
			LivePlayerManager.getInstance().setDecodeMode(joinBean.data.is_huifang == 1 ? 0 : 1);// 设置播放器类型
			LivePlayerManager.getInstance().setVideoPath(joinBean.data.push_url);// 设置网络视频URI
			LivePlayerManager.getInstance().play();// 开始播放

			joinedRoom = true;
		}
	}

	/**
	 * Click handlers that send test chat messages to the room's chat target. The gift variant
	 * reads the gift id from a text field and uses a fixed count of 10, and the last handler
	 * toggles the shared message loop flag.
	 */
	public void sendtestCommonJoin(View view) {
		LiveMessageSender.getInstance().createText(roomEntity.targetId);
	}

	public void sendtestGeneralJoin(View view) {
		LiveMessageSender.getInstance().sendGeneralJoin(roomEntity.targetId);
	}

	public void sendtestGiftsJoin(View view) {
		EditText et = (EditText) findViewById(R.id.et_test_giftid);
		Bundle bundle = new Bundle();
		bundle.putString("id", et.getText().toString());
		bundle.putInt("num", 10);
		LiveMessageSender.getInstance().createTextWithExtras(roomEntity.targetId, bundle);
	}

	public void sendtestRecommond(View view) {
		LiveMessageSender.getInstance().createEnterText(roomEntity.targetId);
	}

	public void sendtestMsgLoop(View view) {
		LiveConfig.msgLoop = !LiveConfig.msgLoop;
	}
}
