/*
 * Runs a pausable count-down on a Handler of the main looper. Each run (from start or resume) sets
 * an absolute deadline on the SystemClock.elapsedRealtime clock, and the tick runnable reposts
 * itself, working out the time left from that deadline every time, so late ticks do not add up to
 * drift. pause keeps the time left and removes the pending tick; resume sets a new deadline from
 * it. The running flag, checked first in tick, stops callbacks from a tick that was already
 * dequeued when pause or cancel ran.
 */
package com.sellero.shop.view;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Count-down that can be paused and resumed: onTick every interval with the time left and the
 * elapsed percentage, onFinish once the time is used up.
 */
public abstract class SplashCountDownTimer {

    private final long millisInFuture;

    private final long countDownInterval;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private long millisLeft;

    /**
     * Absolute deadline, set only by run. It goes stale while paused, which is why pause copies
     * the remainder into millisLeft.
     */
    private long stopTimeInFuture;

    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            millisLeft = Math.max(0, stopTimeInFuture - SystemClock.elapsedRealtime());
            if (millisLeft <= 0) {
                running = false;
                onTick(0, 100);
                onFinish();
                return;
            }
            onTick(millisLeft, percent(millisLeft));
            // Waits no longer than the deadline: with a 1000 ms interval and 300 ms left, the next
            // tick comes after 300 ms and finishes.
            handler.postDelayed(this, Math.min(countDownInterval, millisLeft));
        }
    };

    public SplashCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisLeft = millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished, int percent);

    public abstract void onFinish();

    public synchronized void start() {
        millisLeft = millisInFuture;
        run();
    }

    public synchronized void pause() {
        if (running) {
            running = false;
            handler.removeCallbacks(tick);
            millisLeft = Math.max(0, stopTimeInFuture - SystemClock.elapsedRealtime());
        }
    }

    public synchronized void resume() {
        if (!running && millisLeft > 0) {
            run();
        }
    }

    public synchronized void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private void run() {
        handler.removeCallbacks(tick);
        running = true;
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisLeft;
        handler.post(tick);
    }

    private int percent(long left) {
        // A total of zero or less counts as fully elapsed, which also avoids dividing by zero
        // below.
        if (millisInFuture <= 0) {
            return 100;
        }
        // Elapsed share, rounded down: 10000 ms in all with 2500 ms left gives 7500 * 100 / 10000
        // = 75.
        return (int) ((millisInFuture - left) * 100 / millisInFuture);
    }
}
