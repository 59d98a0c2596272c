/*
 * Stand-in for the PLDroid player SDK (com.pili.pldroid.player.widget.PLVideoView): a renderer
 * stand-in that draws nothing. It keeps its options and path; start() on a path with a scheme
 * (rtmp://, http://, ...) plays at once and reports onInfo(MEDIA_INFO_VIDEO_RENDERING_START), and on
 * any other path reports onError(ERROR_CODE_OPEN_FAILED). pause() and stopPlayback() stop it. Live
 * sources never complete. Listeners are called on the main thread.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoView extends FrameLayout implements IMediaController.MediaPlayerControl {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PLMediaPlayer player = new PLMediaPlayer();
    /**
     * The options, aspect ratio and play speed are only stored and nothing reads them, whereas the
     * SDK applies them to decoding and display.
     */
    private AVOptions options;
    private String videoPath;
    private boolean playing;
    private int aspectRatio;
    private int playSpeed = 0x00010001;
    private View bufferingIndicator;
    private IMediaController mediaController;
    private PLMediaPlayer.OnCompletionListener onCompletionListener;
    private PLMediaPlayer.OnErrorListener onErrorListener;
    private PLMediaPlayer.OnInfoListener onInfoListener;
    /**
     * The buffering, video-size and completion listeners are kept but never called in this stub,
     * while the SDK reports those events as they happen.
     */
    private PLMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private PLMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;

    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    /** A null path is ignored, so the current source stays. */
    public void setVideoPath(String path) {
        if (path != null) {
            videoPath = path;
            playing = false;
        }
    }

    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
    }

    /** Speed as numerator (high 16 bits) over denominator (low 16 bits). */
    public void setPlaySpeed(int speed) {
        playSpeed = speed;
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setMediaController(IMediaController controller) {
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
        }
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLMediaPlayer.OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void start() {
        if (videoPath == null || playing) {
            return;
        }
        if (TextUtils.isEmpty(Uri.parse(videoPath).getScheme())) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onErrorListener != null) {
                        onErrorListener.onError(player, PLMediaPlayer.ERROR_CODE_OPEN_FAILED);
                    }
                }
            });
            return;
        }
        playing = true;
        if (bufferingIndicator != null) {
            // The indicator is hidden at once and never shown again here, whereas the SDK shows it
            // whenever the stream is buffering.
            bufferingIndicator.setVisibility(View.GONE);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playing && onInfoListener != null) {
                    onInfoListener.onInfo(player, PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
        });
    }

    @Override
    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getDuration() {
        // Duration and position are always 0 and seekTo ignores its argument, so an attached media
        // controller's progress never moves, unlike the SDK, which reports and seeks the real
        // stream.
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public void seekTo(long position) {
    }

    @Override
    public int getBufferPercentage() {
        // Gives a fixed 100 while playing and 0 otherwise, instead of the share of the stream
        // actually buffered.
        return playing ? 100 : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }
}
