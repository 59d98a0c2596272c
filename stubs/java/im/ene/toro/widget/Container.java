/*
 * Stand-in for Toro (im.ene.toro): a RecyclerView that plays media in its rows. Rows whose holder
 * is a ToroPlayer are initialized when shown; after each scroll the wanting player with the lowest
 * order plays and the others pause; a row leaving the screen keeps its position and is released.
 */
package im.ene.toro.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;

public class Container extends RecyclerView {

    /** Player order -> where that player stopped. */
    private final SparseArray<PlaybackInfo> playbackInfos = new SparseArray<>();
    private final List<ToroPlayer> initialized = new ArrayList<>();

    private final Runnable dispatchTask = new Runnable() {
        @Override
        public void run() {
            dispatchPlayback();
        }
    };

    public Container(Context context) {
        this(context, null);
    }

    public Container(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        ToroPlayer player = playerOf(child);
        if (player != null && !initialized.contains(player)) {
            // A player with no saved position gets null here, whereas Toro's initialize takes a
            // non-null PlaybackInfo.
            player.initialize(this, playbackInfos.get(player.getPlayerOrder()));
            initialized.add(player);
        }
        postDispatch();
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        ToroPlayer player = playerOf(child);
        if (player != null && initialized.remove(player)) {
            playbackInfos.put(player.getPlayerOrder(), player.getCurrentPlaybackInfo());
            if (player.isPlaying()) {
                player.pause();
            }
            player.release();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            for (ToroPlayer player : new ArrayList<>(initialized)) {
                player.onSettled(this);
            }
            postDispatch();
        }
    }

    ToroPlayer playerOf(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder instanceof ToroPlayer ? (ToroPlayer) holder : null;
    }

    void postDispatch() {
        removeCallbacks(dispatchTask);
        post(dispatchTask);
    }

    void dispatchPlayback() {
        ToroPlayer chosen = null;
        for (ToroPlayer player : initialized) {
            if (player.wantsToPlay() && (chosen == null || player.getPlayerOrder() < chosen.getPlayerOrder())) {
                chosen = player;
            }
        }
        for (ToroPlayer player : initialized) {
            if (player != chosen && player.isPlaying()) {
                player.pause();
            }
        }
        if (chosen != null && !chosen.isPlaying()) {
            chosen.play();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(dispatchTask);
        for (ToroPlayer player : new ArrayList<>(initialized)) {
            playbackInfos.put(player.getPlayerOrder(), player.getCurrentPlaybackInfo());
            player.release();
        }
        initialized.clear();
        super.onDetachedFromWindow();
    }
}
