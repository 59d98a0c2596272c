package com.sellero.shop.fragment.chatui.media;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice message at a time; starting another stops the one playing.
 */
public class AudioPlayer {
    private static MediaPlayer mediaPlayer;

    /**
     * Plays the file or URL at path and calls onCompletion when it ends. A source that cannot be
     * opened ends at once, so the caller's playing state is reset.
     */
    public static void play(String path, MediaPlayer.OnCompletionListener onCompletion) {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(onCompletion);
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            release();
            if (onCompletion != null) {
                onCompletion.onCompletion(null);
            }
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
