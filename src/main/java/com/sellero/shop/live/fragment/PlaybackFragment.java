/*
 * Shows a live-room replay through a fragment that also acts as the player's media controller. It
 * draws the play/pause state, a per-mille seek bar, elapsed and total time, the anchor's avatar
 * and name, the viewer count and recent viewer avatars. The player arrives through setMediaPlayer
 * and must be set before handleArguments, show or any button tap, since these call it directly. A
 * main-thread Handler runs a once-per-second progress loop that the seek bar listener pauses
 * during a drag, while dragged seeks are debounced through a posted Runnable. Room details come
 * from setJoinInfo, and follow requests go out through RequestHelper, with results arriving in
 * onSuccess2 or onFailure.
 */
package com.sellero.shop.live.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.activity.ContainerActivity_;
import com.sellero.shop.adapter.BroadcastAdapter;
import com.sellero.shop.fragment.base.BaseFragment;
import com.sellero.shop.live.AnimationCache;
import com.sellero.shop.live.activity.LiveReportActivity;
import com.sellero.shop.live.dialog.LiveDialogManager;
import com.sellero.shop.live.entity.LiveRoomEntity;
import com.sellero.shop.request.RequestHelper;
import com.sellero.shop.request.core.EntityCallback;
import com.sellero.shop.request.entity.FollowBean;
import com.sellero.shop.request.entity.LiveJoinBean;
import com.sellero.shop.request.entity.base.RbEntity;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.util.ShareHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.router.Routers;
import com.ogow.libs.event.EventMessage;
import com.ogow.libs.util.ImageLoader;
import com.ogow.libs.util.StringUtils;
import com.ogow.libs.util.ToastUtils;
import com.pili.pldroid.player.IMediaController;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播回放视图
 */
public class PlaybackFragment extends BaseFragment implements EntityCallback, IMediaController {

    private static final String TAG = "PlaybackFragment";

    private static int DEFAULT_TIMEOUT_MS = 3000;
    /**
     * Message codes for the handler below: MSG_UPDATE_PROGRESS runs the progress loop and MSG_HIDE
     * calls hide().
     */
    private static final int MSG_HIDE = 1;
    private static final int MSG_UPDATE_PROGRESS = 2;

    /**
     * Delay before a dragged position is sent to the player; any newer drag position within this
     * window replaces the pending seek.
     */
    private static final int SEEK_DELAY_MS = 200;

    public interface ControllerCallback {
        void onControllerRetry();
    }

    public interface PlaybackCallback {
        void onPlaybackFinished();
    }

    private MediaPlayerControl mediaPlayer;
    private ControllerCallback controllerCallback;
    private PlaybackCallback playbackCallback;
    private boolean seeking; // 是否拖动进度条
    private boolean seekable = true; // 拖动时是否即时跳转
    private boolean seekDisabled = false; // 是否禁止拖动
    @Bind(R.id.ib_play)
    ImageButton ibPlay;
    @Bind(R.id.sb_playback)
    SeekBar sbPlayback;
    @Bind(R.id.tv_play_duration)
    TextView tvPlayDuration;
    private long duration; // 回放总时长

    @Bind(R.id.broadcast_Custom_head)
    SimpleDraweeView broadcastCustomHead;
    @Bind(R.id.broadcast_Custom_name)
    TextView broadcastCustomName;
    @Bind(R.id.broadcast_Custom_recyle)
    RecyclerView broadcastCustomRecyle;
    @Bind(R.id.lin_end_cus)
    ImageView linEndCus;
    @Bind(R.id.rl_room_float)
    RelativeLayout rlRoomFloat;
    @Bind(R.id.play_report_btn)
    TextView play_report_btn;

    /* 创建退出房间dialog */
    private LiveDialogManager tipDialog;

    private LiveJoinBean joinBean;

    private BroadcastAdapter avatarAdapter;

    /**
     * Converts milliseconds to a clock string and adds an hours field only once an hour has
     * passed. For example, 3725000 ms is 3725 s, which gives 1 h, 2 min and 5 s, so "01: 02: 05".
     * 65000 ms gives "01: 05". Fractional seconds are truncated.
     */
    private static String formatTime(long time) {
        int seconds = (int) (time / 1000);
        int secs = seconds % 60;
        int mins = (seconds / 60) % 60;
        int hours = seconds / 3600;

        String info = (hours > 0 ?
                String.format(Locale.US, "%02d: %02d: %02d", hours, mins, secs) :
                String.format(Locale.US, "%02d: %02d", mins, secs)).toString();

        return info;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_media_controller;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // The room is taken from the "roominfo" parcelable when present; otherwise the empty
        // LiveRoomEntity set at declaration stays.
        if (arguments != null) {
            if (arguments.containsKey("roominfo")) {
                roomEntity = arguments.getParcelable("roominfo");
            }
        }

        // Without a live id, setup stops here: no seek listener, play icon, avatar adapter, host
        // notification or list layout manager is set up.
        if (StringUtils.isEmpty(roomEntity.liveId)) {
            return;
        }

        sbPlayback.setOnSeekBarChangeListener(seekBarListener);
        sbPlayback.setThumbOffset(0);
        // The bar runs from 0 to 1000, so its progress is per-mille of the duration;
        // updateProgress and the seek listener both scale by 1000 to match.
        sbPlayback.setMax(1000);
        sbPlayback.setEnabled(!seekDisabled);

        updatePlayButton();

        avatarAdapter = new BroadcastAdapter(appContext);

        // Notifies the host with result code 5 and no payload.
        host.onResult(5, null);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        broadcastCustomRecyle.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onStart() {
        // Registering here and unregistering in onStop limits event delivery to the started state.
        // EventBus rejects registering an object that has no @Subscribe method, and onEvent
        // supplies one.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Stores the join response and redraws the room header from it right away, so data and its
     * latest_user list must be non-null.
     */
    public void setJoinInfo(LiveJoinBean _joinBean) {
        joinBean = _joinBean;

        updateRoomInfo();

    }

    private void updateRoomInfo() {
        ImageLoader.getInstance().load(broadcastCustomHead, joinBean.data.master_avatar);

        // A name longer than six characters is cut to five plus "..": ABCDEFGH becomes ABCDE..,
        // while a six-character name is shown whole.
        String name = joinBean.data.master_name.length() > 6 ?
                joinBean.data.master_name.substring(0, 5) + ".." : joinBean.data.master_name;

        broadcastCustomName.setText(name);

        play_back.setText("回播中");

        broadcastCustomPersonTxt.setText(joinBean.data.online_total + "人");

        // Avatars accumulate across calls. Each URL is added once, and when the list grows past
        // MAX_LATEST_USERS the oldest entry is dropped, keeping at most 100 in arrival order.
        for (int i = 0; i < joinBean.data.latest_user.size(); i++) {

            if (!latestAvatars.contains(joinBean.data.latest_user.get(i).img_s)) {
                latestAvatars.add(joinBean.data.latest_user.get(i).img_s);
            }
            if (latestAvatars.size() > MAX_LATEST_USERS) {
                latestAvatars.removeFirst();
            }
        }

        avatarAdapter.setImageUrls(latestAvatars);
        broadcastCustomRecyle.setAdapter(avatarAdapter);
    }

    @Subscribe
    public void onEvent(EventMessage message) {

    }


    @Override
    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void updatePlayButton() {
        if (mediaPlayer.isPlaying()) {
            ibPlay.setImageResource(R.drawable.ic_media_pause);
        } else {
            ibPlay.setImageResource(R.drawable.ic_media_play);
        }
    }

    /**
     * After flipping the player, the icon is redrawn from the player's reported state rather than
     * from the assumed result.
     */
    public void togglePlayback() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }

        updatePlayButton();
    }

    /**
     * 更新播放进度
     */
    private long updateProgress() {
        // Returns 0 and leaves the bar alone while the user drags, so the loop does not move the
        // thumb under the finger.
        if (mediaPlayer == null || seeking)
            return 0;
        long position = mediaPlayer.getCurrentPosition();
        long duration = mediaPlayer.getDuration();
        // When the player reports no duration yet, the room's live_time times 1000 is used as the
        // total.
        if (duration <= 0) {
            duration = joinBean.data.live_time * 1000L;
        }
        if (sbPlayback != null) {
            if (duration > 0) {
                // Maps the position to per-mille: 30000 ms into a 120000 ms replay gives
                // 30000*1000/120000 = 250.
                long progress = position * 1000 / duration;
                sbPlayback.setProgress((int) progress);
            }
            int percent = mediaPlayer.getBufferPercentage();
            // Buffer percentage 0..100 is scaled by 10 into the same 0..1000 range, so 45% draws
            // at 450.
            sbPlayback.setSecondaryProgress(percent * 10);
        }
        // Kept for the seek listener, which converts drag progress back to milliseconds with it.
        this.duration = duration;

        // The label updates only while the position is within the total; otherwise the previous
        // text stays.
        if (tvPlayDuration != null && position <= duration) {
            tvPlayDuration.setText(formatTime(position) + " / " + formatTime(this.duration));
        }

        return position;
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT_MS);
    }

    /**
     * Refreshes the enabled and icon state, then starts one immediate progress tick that
     * reschedules itself through the handler.
     */
    @Override
    public void show(int timeout) {
        if (ibPlay != null) {
            ibPlay.requestFocus();
        }
        updatePauseState();
        updatePlayButton();
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
    }

    @Override
    public boolean isShowing() {
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (ibPlay != null) {
            ibPlay.setEnabled(enabled);
        }
        // The seek bar is skipped when seekDisabled is set, so enabling the controller never turns
        // dragging back on.
        if (sbPlayback != null && !seekDisabled) {
            sbPlayback.setEnabled(enabled);
        }
        updatePauseState();
    }

    private void updatePauseState() {
        try {
            // Disables the play button when the player cannot pause. If canPause cannot be linked
            // at runtime, the IncompatibleClassChangeError is swallowed and the button keeps its
            // state.
            if (ibPlay != null && !mediaPlayer.canPause()) {
                ibPlay.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
        }
    }

    @Override
    public void hide() {

    }


    @OnClick({R.id.ib_play, R.id.broadcast_Custom_head,
            R.id.imgProduct, R.id.lin_end_cus, R.id.play_report_btn, R.id.ib_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_play:
                togglePlayback();
                break;
            case R.id.ib_share:
                // Sharing needs the avatar, link, title and description from the join data, so
                // taps before setJoinInfo do nothing.
                if (joinBean == null || joinBean.data == null) {
                    return;
                }
                ShareHelper.getInstance().share(activity,
                        joinBean.data.master_avatar,
                        joinBean.data.share_url,
                        joinBean.data.share_title,
                        joinBean.data.share_des,
                        R.drawable.i_logo);

                break;
            case R.id.play_report_btn:
                // Reporting needs a logged-in user; without one, a toast is shown and the login
                // route opens instead of the report screen.
                if (AppGlobals.currentUser == null) {
                    Toast.makeText(activity, "请先登录后，再进行举报房间！", Toast.LENGTH_SHORT).show();
                    Routers.open(activity, "bwsc://container?url=bwsc://user_login");
                    return;
                }
                // 点击举报按钮
                Bundle bundleRe = new Bundle();
                bundleRe.putString("detail", "举报房间");
                bundleRe.putString("url", "file:///android_asset/complain.html");
                bundleRe.putString("report_uid", UserSession.getUid());
                bundleRe.putString("live_id", roomEntity.liveId);

                Intent intentRe = new Intent(appContext, LiveReportActivity.class);
                // LiveReportActivity gets all report details nested in one Bundle under the extra
                // key "b".
                intentRe.putExtra("b", bundleRe);
                startActivity(intentRe);
                break;
            case R.id.imgProduct:
                // The host is given code 1 and this fragment only when the room has a non-empty
                // target id.
                if (roomEntity != null && !TextUtils.isEmpty(roomEntity.targetId)) {
                    host.onResult(1, PlaybackFragment.this);
                }

                break;
            case R.id.lin_end_cus:
                showTip(getResources().getString(R.string.out_media_room));
                break;
            case R.id.broadcast_Custom_head:
                // 进入主播详情
                if (joinBean == null || joinBean.data == null) {
                    return;
                }
                // Opens the anchor detail route keyed by the anchor id from the join data.
                ContainerActivity_.intent(this).url("bwsc://live_detail?aid=" + joinBean.data.anchor_id).start();
                break;
        }
    }

    private void showTip(String content) {
        // The dialog manager is created on first use and then reused for later taps.
        if (tipDialog == null) {
            tipDialog = new LiveDialogManager(activity);
        }
        tipDialog.showLogoutDialog(content);
    }

    /**
     * 切换浮层
     */
    public boolean toggleFloatPanel(int type) {
        // Type 0 slides the room panel in and type 1 slides it out. The result is true only when
        // visibility actually changed, so a repeated request or any other type returns false.
        // isShown also requires every ancestor to be visible.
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

    /**
     * On touch start the progress loop stops. Each user move previews the time and reschedules a
     * delayed seek. On release the loop restarts one second later.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

            seeking = true;
            // show queues an immediate progress tick, and the next line removes it again, so the
            // bar is not redrawn during the drag.
            show(3600 * 1000);
            handler.removeMessages(MSG_UPDATE_PROGRESS);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                return;
            }
            // Turns per-mille progress back into milliseconds: 500 on a 120000 ms replay seeks to
            // 60000.
            long newPosition = (duration * progress) / 1000;
            String time = formatTime(newPosition);
            if (seekable) {
                // Cancelling the pending runnable before posting a new one means a quick drag
                // sends only its last position, SEEK_DELAY_MS after the final move.
                handler.removeCallbacks(seekRunnable);
                seekRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mediaPlayer.seekTo(newPosition);
                    }
                };
                handler.postDelayed(seekRunnable, SEEK_DELAY_MS);
            }

            if (tvPlayDuration != null) {
                tvPlayDuration.setText(time + " / " + formatTime(duration));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // When live seeking is off, a single seek to the released position happens here
            // instead.
            if (!seekable) {
                mediaPlayer.seekTo((duration * seekBar.getProgress()) / 1000);
            }

            show(DEFAULT_TIMEOUT_MS);
            // The tick queued by show is dropped, seeking is cleared, and the loop resumes one
            // second after release.
            handler.removeMessages(MSG_UPDATE_PROGRESS);
            seeking = false;
            handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
        }
    };

    private Runnable seekRunnable;
    /**
     * Starts as an empty entity and is replaced in handleArguments when the arguments carry
     * "roominfo".
     */
    private LiveRoomEntity roomEntity = new LiveRoomEntity();
    /**
     * Follow state from the last successful follow response; onEvent2 derives the requested state
     * from it.
     */
    private boolean following = false;
    private static final int MAX_LATEST_USERS = 100;
    /**
     * Recent viewer avatar URLs, oldest first, capped at MAX_LATEST_USERS.
     */
    private LinkedList<String> latestAvatars = new LinkedList<>();


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    long pos = updateProgress();
                    if (!seeking && ibPlay != null) {

                        msg = obtainMessage(MSG_UPDATE_PROGRESS);
                        // Schedules the next tick at the next whole second of playback: at 2300 ms
                        // the delay is 1000 - 300 = 700 ms. The loop stops rescheduling while
                        // seeking or once ibPlay is null.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                        updatePlayButton();
                    }
                    break;
                case MSG_HIDE:
                    hide();
                    break;
            }
        }
    };


    @Bind(R.id.play_back)
    TextView play_back;
    @Bind(R.id.broadcast_Custom_person_txt)
    TextView broadcastCustomPersonTxt;

    @Override
    public void onEvent2(int eventTag, @Nullable Object... pojos) {

        Map<String, String> params = new HashMap<>();
        // The follow toggle sends state 1 when not following and 0 when following, tagged with
        // eventTag so the result callbacks can switch on it.
        params.put("anchor_id", joinBean.data.anchor_id);
        params.put("state", String.valueOf(following ? 0 : 1));

        RequestHelper.getWithTag(this, eventTag, RbEntity.url.LIVEFOLLOW, params, this, FollowBean.class, true);
    }

    @Override
    public void onSuccess2(RbEntity entity) {
        switch (entity.rbTag) {
            case RbEntity.TAG.LIVE_FOLLOW:
                if (entity != null && entity.data != null) {
                    // following becomes true only when the returned state parses to 0; a
                    // non-numeric state makes Integer.valueOf throw NumberFormatException.
                    following = Integer.valueOf(((FollowBean) entity.data).data.getState()) == 0;
                    ToastUtils.showToast(following ? "关注成功，主播开播时会第一时间通知您~" : "取消成功，您不会收到该主播的开播消息~");
                }
                break;
        }
    }


    @Override
    public void onFailure(RbEntity entity) {
        String error = null;
        switch (entity.rbTag) {
            case RbEntity.TAG.LIVE_FOLLOW:
                if (entity != null && entity.data != null) {
                    error = ((FollowBean) entity.data).getMsg();
                }
                // Falls back to a generic failure text when the response carries no message.
                ToastUtils.showToast(StringUtils.isEmpty(error) ? "关注失败" : error);
                break;
        }
    }

    public void setControllerCallback(ControllerCallback controllerCallback) {
        this.controllerCallback = controllerCallback;
    }

    public void setPlaybackCallback(PlaybackCallback playbackCallback) {
        this.playbackCallback = playbackCallback;
    }

    @Override
    public void setAnchorView(View view) {

    }

}
