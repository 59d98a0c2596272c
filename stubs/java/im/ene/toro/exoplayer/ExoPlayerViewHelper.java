/*
 * Stand-in for Toro's ExoPlayer extension (im.ene.toro.exoplayer): drives a ToroPlayer whose
 * player view is an ExoPlayer PlayerView, and tells its listeners when the media buffers, plays,
 * pauses or ends.
 */
package im.ene.toro.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import im.ene.toro.ToroPlayer;
import im.ene.toro.helper.ToroPlayerHelper;
import im.ene.toro.media.PlaybackInfo;

public class ExoPlayerViewHelper extends ToroPlayerHelper {

    private final Playable playable;
    private final Playable.EventListener stateListener = new Playable.DefaultEventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // This stub only tells the listeners, whereas the library's helper also sets
            // keepScreenOn on the player view: on while buffering or playing, and off when
            // playback ends.
            for (ToroPlayer.EventListener listener : eventListeners.toArray(new ToroPlayer.EventListener[0])) {
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        listener.onBuffering();
                        break;
                    case Player.STATE_READY:
                        if (playWhenReady) {
                            listener.onPlaying();
                        } else {
                            listener.onPaused();
                        }
                        break;
                    case Player.STATE_ENDED:
                        listener.onCompleted();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    public ExoPlayerViewHelper(ToroPlayer player, Uri uri) {
        super(player);
        playable = ToroExo.with(player.getPlayerView().getContext())
                .getCreator(new Config.Builder().build())
                .createPlayable(uri, null);
    }

    @Override
    protected void initialize(PlaybackInfo playbackInfo) {
        playable.setPlaybackInfo(playbackInfo);
        playable.addEventListener(stateListener);
        playable.prepare(false);
        playable.setPlayerView((PlayerView) player.getPlayerView());
    }

    @Override
    public PlaybackInfo getLatestPlaybackInfo() {
        return playable.getPlaybackInfo();
    }

    @Override
    public void play() {
        playable.play();
    }

    @Override
    public void pause() {
        playable.pause();
    }

    @Override
    public boolean isPlaying() {
        return playable.isPlaying();
    }

    @Override
    public void release() {
        super.release();
        playable.removeEventListener(stateListener);
        playable.release();
    }
}
