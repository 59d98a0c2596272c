package com.ogow.libs.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The live room's root layout: reports horizontal swipes and single taps on itself, or on the view
 * given to {@link #attachTouchListener(View)}, to its {@link OnFlingListener}.
 */
public class LiveRoomLayout extends RelativeLayout {

    /**
     * Swipe from right to left.
     */
    public static final int SWIPE_LEFT = 0;
    /**
     * Swipe from left to right.
     */
    public static final int SWIPE_RIGHT = 1;

    private static final int MIN_FLING_DISTANCE = 100;

    private OnFlingListener listener;
    private final GestureDetector detector;

    public LiveRoomLayout(Context context) {
        this(context, null);
    }

    public LiveRoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return listener != null && listener.onSingleTap();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (listener == null || e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (Math.abs(dx) < MIN_FLING_DISTANCE || Math.abs(dx) < Math.abs(dy)) {
                    return false;
                }
                return listener.onSwipe(dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
            }
        });
    }

    /**
     * The method's name is spelt as its callers spell it.
     */
    public void setOnFlingLinstener(OnFlingListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the gestures made on {@code view} (a surface that covers this layout) as well.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void attachTouchListener(View view) {
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Told of the gestures on the live room.
     */
    public interface OnFlingListener {

        /**
         * @param direction {@link #SWIPE_LEFT} or {@link #SWIPE_RIGHT}
         */
        boolean onSwipe(int direction);

        boolean onSingleTap();
    }
}
