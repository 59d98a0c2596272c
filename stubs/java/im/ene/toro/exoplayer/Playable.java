/*
 * Stand-in for Toro's ExoPlayer extension (im.ene.toro.exoplayer): one media Uri played by an
 * ExoPlayer that it creates, shown in a PlayerView and heard through its event listeners.
 */
package im.ene.toro.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

import im.ene.toro.media.PlaybackInfo;

public class Playable {

    private final ExoCreator creator;
    private final Uri mediaUri;
    private final List<EventListener> listeners = new ArrayList<>();
    private final PlaybackInfo playbackInfo = new PlaybackInfo();

    private SimpleExoPlayer player;
    private PlayerView playerView;
    private boolean sourcePrepared;

    Playable(ExoCreator creator, Uri mediaUri) {
        this.creator = creator;
        this.mediaUri = mediaUri;
    }

    /**
     * Creates the player; with {@code loadSource} the media is loaded at once, else on play().
     */
    public void prepare(boolean loadSource) {
        if (player == null) {
            // This stub builds a new ExoPlayer each time, whereas the library takes players from a
            // pool that ToroExo keeps for each creator.
            player = creator.createPlayer();
            for (EventListener listener : listeners) {
                player.addListener(listener);
            }
        }
        if (playerView != null && playerView.getPlayer() != player) {
            playerView.setPlayer(player);
        }
        if (loadSource) {
            ensureMediaSource();
        }
    }

    private void ensureMediaSource() {
        if (!sourcePrepared) {
            player.setMediaSource(creator.createMediaSource(mediaUri));
            player.seekTo(playbackInfo.getResumeWindow(), playbackInfo.getResumePosition());
            player.prepare();
            sourcePrepared = true;
        }
    }

    public void setPlayerView(PlayerView playerView) {
        if (this.playerView == playerView) {
            return;
        }
        if (this.playerView != null) {
            this.playerView.setPlayer(null);
        }
        this.playerView = playerView;
        if (playerView != null) {
            playerView.setPlayer(player);
        }
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    public void play() {
        prepare(true);
        player.setPlayWhenReady(true);
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady();
    }

    public PlaybackInfo getPlaybackInfo() {
        if (player != null) {
            playbackInfo.setResumeWindow(player.getCurrentWindowIndex());
            playbackInfo.setResumePosition(Math.max(0, player.getCurrentPosition()));
        }
        return new PlaybackInfo(playbackInfo.getResumeWindow(), playbackInfo.getResumePosition());
    }

    public void setPlaybackInfo(PlaybackInfo info) {
        playbackInfo.setResumeWindow(info.getResumeWindow());
        playbackInfo.setResumePosition(info.getResumePosition());
        if (player != null && sourcePrepared) {
            player.seekTo(info.getResumeWindow(), info.getResumePosition());
        }
    }

    public void addEventListener(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            if (player != null) {
                player.addListener(listener);
            }
        }
    }

    public void removeEventListener(EventListener listener) {
        listeners.remove(listener);
        if (player != null && listener != null) {
            player.removeListener(listener);
        }
    }

    /**
     * Frees the player; the Playable may be prepared again afterwards.
     */
    public void release() {
        setPlayerView(null);
        if (player != null) {
            getPlaybackInfo();
            for (EventListener listener : listeners) {
                player.removeListener(listener);
            }
            // This stub releases the player outright, whereas the library hands it back to
            // ToroExo's pool.
            player.release();
            player = null;
        }
        sourcePrepared = false;
    }

    /**
     * Hears the player of a Playable.
     */
    public interface EventListener extends Player.EventListener {
    }

    /**
     * An EventListener that ignores every event; override the ones needed.
     */
    public static class DefaultEventListener implements EventListener {
    }
}
