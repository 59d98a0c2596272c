package com.ogow.libs.util;

import android.app.Activity;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Toasts on the application context, and the short sounds of the live rooms.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    private static void toast(CharSequence text, int duration) {
        if (AppContext.getContext() != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(AppContext.getContext(), text, duration).show();
        }
    }

    public static void show(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showTip(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showWarning(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        toast(text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(String text) {
        toast(text, Toast.LENGTH_LONG);
    }

    public static void showToastRes(int resId) {
        if (AppContext.getContext() != null) {
            toast(AppContext.getContext().getText(resId), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Checks a nickname: the message to show when it is blank, else null.
     */
    public static String checkInput(String nickname) {
        if (nickname == null || nickname.trim().isEmpty()) {
            return "昵称不能为空";
        }
        return null;
    }

    /**
     * A player for the raw sound resource; the caller starts and releases it.
     */
    public static MediaPlayer createMediaPlayer(int rawId) {
        return MediaPlayer.create(AppContext.getContext(), rawId);
    }

    /**
     * Plays the raw sound resource once and releases the player at the end.
     */
    public static void playSound(Activity activity, int rawId) {
        MediaPlayer player = MediaPlayer.create(activity, rawId);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    /**
     * Lets go of the image a page view shows before the page is removed.
     */
    public static void release(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }
}
