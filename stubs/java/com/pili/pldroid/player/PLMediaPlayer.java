/*
 * Stand-in for the PLDroid player SDK (com.pili.pldroid.player.PLMediaPlayer): the player a video
 * view reports through, with its listener types and the codes it reports. It decodes nothing.
 */
package com.pili.pldroid.player;

public class PLMediaPlayer {

    /** onInfo: the first frame is shown. */
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    /** onError: the source cannot be opened. */
    public static final int ERROR_CODE_OPEN_FAILED = -2;

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer player);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer player, int errorCode);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer player, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer player, int percent);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer player, int width, int height);
    }
}
