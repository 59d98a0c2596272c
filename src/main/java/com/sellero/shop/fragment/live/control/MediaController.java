/*
 * Play/pause, back and next buttons plus a seek bar for a player reached through
 * IMediaController.MediaPlayerControl. Built from XML (the AttributeSet constructor), it shows
 * itself by becoming visible. Built in code, it lives in a PopupWindow placed at the bottom of the
 * anchor. A Handler runs two messages: a progress refresh that reschedules itself to the next
 * whole second while shown and not dragging, and a delayed hide scheduled by show(timeout).
 * setMediaPlayer must come before any show, click or key event, because those paths call the
 * player without a null check. In code mode setAnchorView must also come before show, because it
 * sets rootView and binds the listeners.
 */
package com.sellero.shop.fragment.live.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sellero.shop.R;
import com.pili.pldroid.player.IMediaController;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Locale;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Playback controls (play/pause, back, next and a seek bar) for a player.
 * Shown inline when inflated from XML, otherwise in a popup window placed
 * at the bottom of the anchor view.
 */
@EViewGroup(R.layout.view_live_control_layout)
public class MediaController extends AutoRelativeLayout implements IMediaController {
    private static final String TAG = "PLMediaController";
    /**
     * While instant seeking, each drag step cancels the previous pending seek and posts a new one
     * this many ms later, so only a position held for 200 ms reaches the player.
     */
    private static final int SEEK_DELAY_MS = 200;
    /**
     * Scaled 0..1000 as per-mille of the duration. Drag callbacks are attached only when the view
     * is really a SeekBar.
     */
    @ViewById(R.id.seekBar)
    ProgressBar seekBar;
    @ViewById
    TextView mEndTime;
    @ViewById
    TextView mCurrentTime;
    @ViewById(R.id.imgControlStart)
    ImageView startButton;
    @ViewById(R.id.imgControlBack)
    ImageView backButton;
    @ViewById(R.id.imgControlNext)
    ImageView nextButton;
    /**
     * Set to this by the XML constructor or by setAnchorView. While it is null, onFinishInflate
     * binds nothing and updatePlayPauseIcon does nothing.
     */
    private View rootView;
    private IMediaController.MediaPlayerControl mediaPlayer;
    private Context appContext;
    private PopupWindow popupWindow;
    private int animationStyle;
    private View anchorView;
    /**
     * Duration in ms as last read by updateProgress, used to turn seek progress into a position.
     * It stays 0 until the first refresh, so a drag before then seeks to 0.
     */
    private long duration;
    private boolean showing;
    /**
     * True from the start to the end of a drag. It stops the progress loop and makes
     * updateProgress return 0 without touching the views.
     */
    private boolean seeking;
    /**
     * True: seek repeatedly during the drag, debounced, with the music stream muted. False: one
     * seek on release.
     */
    private boolean instantSeeking = true;
    private boolean fromXml;
    /**
     * In code mode only, bindControls uses this to show or hide the back and next buttons.
     */
    private boolean controlsVisible;
    private AudioManager audioManager;
    private Runnable pendingSeek;
    private MediaController.OnControlActionListener speedAdjustListener;
    private OnShownListener shownListener;
    private OnHiddenListener hiddenListener;
    /**
     * Keeps the seek bar disabled in bindControls and stops setEnabled from changing it.
     */
    private boolean seekBarDisabled = false;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    long pos = updateProgress();
                    if (!seeking && showing) {
                        msg = obtainMessage(MSG_UPDATE_PROGRESS);
                        // Aligns the next tick to the playback second: at pos 2350 ms the delay is
                        // 1000 - 350 = 650 ms, so the next refresh lands at 3000 ms. A return of 0
                        // (no player) gives a plain 1000 ms delay.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                        updatePlayPauseIcon();
                    }
                    break;

                case MSG_HIDE:
                    hide();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The listener hears the click before the built-in toggle, then the hide timer restarts.
     */
    private View.OnClickListener playPauseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (speedAdjustListener != null) {
                speedAdjustListener.onPlayPauseClick();
            }
            togglePlayPause();
            show(sDefaultTimeout);
        }
    };
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {
            seeking = true;
            // The hour-long timeout keeps the controls up for the drag. Removing queued refreshes
            // stops updateProgress from moving the thumb under the finger.
            show(3600000);
            handler.removeMessages(MSG_UPDATE_PROGRESS);
            if (instantSeeking) {
                // The music stream stays muted for the whole drag. onStopTrackingTouch unmutes it
                // whatever instantSeeking is.
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }

        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            // updateProgress's own setProgress calls also land here. Ignoring them keeps normal
            // playback from triggering seeks.
            if (!fromUser) {
                return;
            }
            // Example: duration 120000 ms and progress 250 give 30000 ms, shown as "00:30".
            final long seekingPosition = (duration * progress) / 1000L;
            final String time = formatTime(seekingPosition);
            if (instantSeeking) {
                handler.removeCallbacks(pendingSeek);
                pendingSeek = new Runnable() {
                    public void run() {
                        mediaPlayer.seekTo(seekingPosition);
                    }
                };
                handler.postDelayed(pendingSeek, SEEK_DELAY_MS);
            }
            if (mCurrentTime != null) {
                mCurrentTime.setText(time);
            }
        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
            // Order on release: the one-shot seek (if not instant), restart the hide timer, drop
            // the refresh that show just queued, unmute, clear seeking, and resume the loop 1 s
            // later.
            if (!instantSeeking) {
                mediaPlayer.seekTo((duration * seekBar.getProgress()) / 1000L);
            }
            show(sDefaultTimeout);
            handler.removeMessages(MSG_UPDATE_PROGRESS);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            seeking = false;
            handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
        }
    };
    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (speedAdjustListener != null) {
                speedAdjustListener.onNextClick();
            }
            show(sDefaultTimeout);
        }
    };
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (speedAdjustListener != null) {
                speedAdjustListener.onBackClick();
            }
            show(sDefaultTimeout);
        }
    };
    /**
     * Static, so it is shared by every instance. setAnchorView(null) sets it to 0, and from then
     * on show() schedules no auto-hide for any controller using the default.
     */
    private static int sDefaultTimeout = 3000;
    private static final int MSG_HIDE = 1;
    private static final int MSG_UPDATE_PROGRESS = 2;

    /**
     * fromXml is still false here, so every code-built instance creates the popup. rootView stays
     * null until setAnchorView.
     */
    public MediaController(final Context context) {
        super(context);
        if (!fromXml) {
            if (init(context)) {
                initPopup();
            }
        }
    }

    /**
     * Setting rootView here lets onFinishInflate bind the controls for the inline layout.
     */
    public MediaController(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        rootView = this;
        fromXml = true;
        init(context);
    }

    @Override
    public void onFinishInflate() {
        if (rootView != null) {
            bindControls();
        }
        super.onFinishInflate();
    }

    /**
     * 格式化播放时间字符串
     *
     * @param timeMs 播放时间
     * @return 播放时间字符串
     */
    private static String formatTime(final long timeMs) {
        // Example: 3725000 ms gives 3725 s, which is 1 h, 2 min, 5 s, shown as "01:02:05". 65000
        // ms has no hours and shows "01:05". Hours are not wrapped.
        final int totalSeconds = (int) (timeMs / 1000L);
        final int seconds = totalSeconds % 60;
        final int minutes = (totalSeconds / 60) % 60;
        final int hours = totalSeconds / 3600;
        String time;
        if (hours > 0) {
            time = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            time = String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
        }
        return time;
    }

    /**
     * 添加倍数控制器
     *
     * @param listener 倍数监听器
     */
    public void setOnClickSpeedAdjustListener(final MediaController.OnControlActionListener listener) {
        this.speedAdjustListener = listener;
    }

    /**
     * 初始化
     *
     * @param context 上下文对象
     * @return 是否初始化成功
     */
    private boolean init(final Context context) {
        // Always returns true. The application context is kept for the popup and the audio
        // service.
        controlsVisible = true;
        appContext = context.getApplicationContext();
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        return true;
    }

    /**
     * 初始化弹出窗口
     */
    private void initPopup() {
        popupWindow = new PopupWindow(appContext);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);
        // The default animation applies unless setAnimationStyle is called before show.
        animationStyle = android.R.style.Animation;
    }

    /**
     * 绑定控制器事件
     */
    private void bindControls() {
        // May run more than once (XML inflation, then setAnchorView). Listeners are simply
        // reassigned. In XML mode button visibility is left as the layout sets it.
        if (backButton != null) {
            backButton.setOnClickListener(backClickListener);
            if (!fromXml) {
                backButton.setVisibility(controlsVisible ? VISIBLE : GONE);
            }
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(nextClickListener);
            if (!fromXml) {
                nextButton.setVisibility(controlsVisible ? VISIBLE : GONE);
            }
        }
        if (startButton != null) {
            startButton.requestFocus();
            startButton.setOnClickListener(playPauseClickListener);
        }
        if (seekBar != null) {
            if (seekBar instanceof SeekBar) {
                SeekBar sb = (SeekBar) seekBar;
                sb.setOnSeekBarChangeListener(seekListener);
                sb.setThumbOffset(1);
            }
            // The 0..1000 scale shared by updateProgress and both seek calculations.
            seekBar.setMax(1000);
            seekBar.setEnabled(!seekBarDisabled);
        }
    }

    public void setInstantSeeking(final boolean seekWhenDragging) {
        this.instantSeeking = seekWhenDragging;
    }

    /**
     * Only ever disables the play button, when the player cannot pause. An
     * IncompatibleClassChangeError from canPause is swallowed and the button is left as it was.
     */
    private void updateEnabled() {
        try {
            if (startButton != null && !mediaPlayer.canPause()) {
                startButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError e) {
        }
    }

    /**
     * 设置动画特效
     *
     * @param animationStyle 动画特效
     */
    public void setAnimationStyle(final int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void setOnShownListener(final OnShownListener l) {
        shownListener = l;
    }

    public void setOnHiddenListener(final OnHiddenListener l) {
        hiddenListener = l;
    }

    /**
     * 更新进度条
     *
     * @return 播放时间
     */
    private long updateProgress() {
        // With no player, or during a drag, it returns 0 and leaves every view unchanged.
        if (mediaPlayer == null || seeking) {
            return 0;
        }

        final long position = mediaPlayer.getCurrentPosition();
        final long duration = mediaPlayer.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                // use long to avoid overflow
                final long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            final int percent = mediaPlayer.getBufferPercentage();
            // Buffer percentage 0..100 times 10 fits the 0..1000 scale.
            seekBar.setSecondaryProgress(percent * 10);
        }

        this.duration = duration;

        if (mEndTime != null) {
            mEndTime.setText("/" + formatTime(this.duration));
        }
        // Example: position 181000 ms with duration 180000 ms returns 180000 and leaves the
        // current-time text unchanged.
        if (position > this.duration) {
            return this.duration;
        } else if (mCurrentTime != null) {
            mCurrentTime.setText(formatTime(position));
        }

        return position;
    }

    /**
     * Every touch is consumed and restarts the hide timer.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        show(sDefaultTimeout);
        return true;
    }

    @Override
    public boolean onTrackballEvent(final MotionEvent ev) {
        show(sDefaultTimeout);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        int keyCode = event.getKeyCode();
        // A repeat count of 0 means a held key toggles only once. Stop only pauses. Back and Menu
        // are consumed here and never reach super. Any other key restarts the hide timer and then
        // goes to super.
        if (event.getRepeatCount() == 0
                && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE)) {
            togglePlayPause();
            show(sDefaultTimeout);
            if (startButton != null) {
                startButton.requestFocus();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                updatePlayPauseIcon();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            hide();
            return true;
        } else {
            show(sDefaultTimeout);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Shows the pause image while the player is playing, otherwise the start image.
     */
    private void updatePlayPauseIcon() {
        if (rootView != null && startButton != null) {
            if (mediaPlayer.isPlaying()) {
                startButton.setImageResource(R.mipmap.bg_live_control_pause);
            } else {
                startButton.setImageResource(R.mipmap.bg_live_control_start);
            }
        }
    }

    private void togglePlayPause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
        updatePlayPauseIcon();
    }

    /**
     * In code mode this sets the popup content to full width and wrapped height. Binding happens
     * here because code-built instances skip it in onFinishInflate.
     */
    @Override
    public void setAnchorView(final View view) {
        anchorView = view;
        if (anchorView == null) {
            sDefaultTimeout = 0;
        }
        if (!fromXml) {
            rootView = this;
            popupWindow.setContentView(rootView);
            popupWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        bindControls();
    }

    @Override
    public void setMediaPlayer(final IMediaController.MediaPlayerControl player) {
        mediaPlayer = player;
        updatePlayPauseIcon();
    }

    @Override
    public void show() {
        show(sDefaultTimeout);
    }

    /**
     * Visibility or the popup changes only on the first call. Every call refreshes the icon and
     * kicks a progress refresh. A nonzero timeout replaces any pending hide.
     */
    @Override
    public void show(final int timeout) {
        if (!showing) {
            // System UI visibility is touched only when the anchor is attached to a window.
            if (anchorView != null && anchorView.getWindowToken() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    anchorView.setSystemUiVisibility(View.VISIBLE);
                }
            }
            if (startButton != null) {
                startButton.requestFocus();
            }
            updateEnabled();

            if (fromXml) {
                setVisibility(View.VISIBLE);
            } else {
                int[] location = new int[2];
                Rect anchorRect;
                if (anchorView != null) {
                    anchorView.getLocationOnScreen(location);
                    anchorRect = new Rect(location[0], location[1], location[0] + anchorView.getWidth(),
                            location[1] + anchorView.getHeight());
                    popupWindow.setAnimationStyle(animationStyle);
                    // Only the anchor's left edge on screen is used, as the x offset from the
                    // bottom. The y offset is 0.
                    popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, anchorRect.left, 0);
                } else {
                    // Without an anchor, location stays {0, 0}, so the popup sits at x 0 relative
                    // to rootView.
                    anchorRect = new Rect(location[0], location[1], location[0] + rootView.getWidth(),
                            location[1] + rootView.getHeight());
                    popupWindow.setAnimationStyle(animationStyle);
                    popupWindow.showAtLocation(rootView, Gravity.BOTTOM, anchorRect.left, 0);
                }
            }

            showing = true;
            if (shownListener != null) {
                shownListener.onShown();
            }
        }
        updatePlayPauseIcon();
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        // A timeout of 0 schedules no hide and leaves any earlier pending hide in place.
        if (timeout != 0) {
            handler.removeMessages(MSG_HIDE);
            handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE), timeout);
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void hide() {
    }

    /**
     * The seek bar follows this flag only when seekBarDisabled is false. updateEnabled can then
     * still disable the play button after it.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        if (startButton != null) {
            startButton.setEnabled(enabled);
        }
        if (backButton != null) {
            backButton.setEnabled(enabled);
        }
        if (nextButton != null) {
            nextButton.setEnabled(enabled);
        }
        if (seekBar != null && !seekBarDisabled) {
            seekBar.setEnabled(enabled);
        }
        updateEnabled();
        super.setEnabled(enabled);
    }

    /**
     * this(context) runs first, so both flags are set after init. They still take effect because
     * bindControls runs later, from setAnchorView.
     */
    public MediaController(Context context, boolean controlsVisible, boolean seekBarDisabled) {
        this(context);
        this.controlsVisible = controlsVisible;
        this.seekBarDisabled = seekBarDisabled;
    }

    public MediaController(Context context, boolean controlsVisible) {
        this(context);
        this.controlsVisible = controlsVisible;
    }

    /**
     * Called inside show() only on the call that first makes the controls visible.
     */
    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

    /**
     * Each method runs before the built-in handling of its button. Back and next otherwise only
     * restart the hide timer.
     */
    public interface OnControlActionListener {
        /**
         * @brief 后退按钮响应事件
         */
        void onBackClick();

        /**
         * @brief 下一步按钮响应事件
         */
        void onNextClick();

        /**
         * @brief 播放、暂停按钮响应事件
         */
        void onPlayPauseClick();
    }


}
