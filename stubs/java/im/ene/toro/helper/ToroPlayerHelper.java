/*
 * Stand-in for Toro (im.ene.toro): the base of the helpers that drive a ToroPlayer's media
 * engine. It keeps the event listeners and the latest playback position; the engine-specific
 * subclass prepares, plays, pauses and releases.
 */
package im.ene.toro.helper;

import java.util.ArrayList;
import java.util.List;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

public abstract class ToroPlayerHelper {

    protected final ToroPlayer player;
    protected final List<ToroPlayer.EventListener> eventListeners = new ArrayList<>();
    protected Container container;

    public ToroPlayerHelper(ToroPlayer player) {
        this.player = player;
    }

    public void addPlayerEventListener(ToroPlayer.EventListener listener) {
        if (listener != null && !eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    /**
     * Prepares the engine, resuming at {@code playbackInfo} when given.
     */
    public final void initialize(Container container, PlaybackInfo playbackInfo) {
        this.container = container;
        initialize(playbackInfo == null ? new PlaybackInfo() : playbackInfo);
    }

    protected abstract void initialize(PlaybackInfo playbackInfo);

    /**
     * Where the engine stands now.
     */
    public abstract PlaybackInfo getLatestPlaybackInfo();

    public abstract void play();

    public abstract void pause();

    public abstract boolean isPlaying();

    /**
     * Frees the engine; the listeners are dropped.
     */
    public void release() {
        eventListeners.clear();
        container = null;
    }
}
