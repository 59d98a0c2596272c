/*
 * Wraps a list row so a Toro Container can drive playback. Most ToroPlayer calls pass straight
 * through to the item view. wantsToPlay is answered from how much of the row is on screen, and
 * getPlayerOrder from the row's adapter position.
 */
package com.sellero.shop.adapter.playable;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sellero.base.adapter.BaseViewHolder;

import im.ene.toro.ToroPlayer;
import im.ene.toro.ToroUtil;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

/**
 * Delegates playback to the item view when it is a {@link ToroPlayer}.
 */

public class PlayableViewHolder<V extends View> extends BaseViewHolder<V>
        implements ToroPlayer {

  /**
   * Set only in the constructor, and only when the item view implements ToroPlayer; each
   * delegating method below calls through it.
   */
  ToroPlayer playable;

  public PlayableViewHolder(V itemView) {
    super(itemView);
    if (itemView instanceof ToroPlayer) {
      playable = (ToroPlayer) itemView;
    }
  }

  @NonNull @Override public View getPlayerView() {
    return playable.getPlayerView();
  }

  @NonNull @Override public PlaybackInfo getCurrentPlaybackInfo() {
    return playable.getCurrentPlaybackInfo();
  }

  @Override public void initialize(@NonNull Container container, @Nullable PlaybackInfo playbackInfo) {
    playable.initialize(container, playbackInfo);
  }

  @Override public void play() {
    playable.play();
  }

  @Override public void pause() {
    playable.pause();
  }

  @Override public boolean isPlaying() {
    return playable.isPlaying();
  }

  @Override public void release() {
    playable.release();
  }

  /**
   * Asks to play once at least 85% of the player view is visible in its parent: an offset of 0.9
   * returns true, 0.8 returns false.
   */
  @Override public boolean wantsToPlay() {
    return ToroUtil.visibleAreaOffset(this, itemView.getParent()) >= 0.85;
  }

  /**
   * Ranks players in list order; the position is NO_POSITION (-1) while adapter updates are
   * pending.
   */
  @Override public int getPlayerOrder() {
    return getAdapterPosition();
  }

  @Override public void onSettled(Container container) {
    playable.onSettled(container);
  }

}
