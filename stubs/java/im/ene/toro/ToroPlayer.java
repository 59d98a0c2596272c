/*
 * Stand-in for Toro (im.ene.toro): an item of a Container list that can play media. The
 * Container initializes it, plays the first one that wants to play and pauses the others.
 */
package im.ene.toro;

import android.view.View;

import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

public interface ToroPlayer {

    View getPlayerView();

    PlaybackInfo getCurrentPlaybackInfo();

    /**
     * Prepares playback, resuming at {@code playbackInfo} when given.
     */
    void initialize(Container container, PlaybackInfo playbackInfo);

    void play();

    void pause();

    boolean isPlaying();

    void release();

    /**
     * Whether the item is placed so that it should play now.
     */
    boolean wantsToPlay();

    /**
     * The Container plays the wanting player with the lowest order.
     */
    int getPlayerOrder();

    /**
     * The list has stopped scrolling.
     */
    void onSettled(Container container);

    /**
     * Hears the playback state of a player.
     */
    interface EventListener {
        void onBuffering();

        void onPlaying();

        void onPaused();

        void onCompleted();
    }
}
