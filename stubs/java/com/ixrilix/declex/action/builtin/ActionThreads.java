/*
 * Stand-in for the DecleX library (renamed package com.ixrilix.declex; no registry serves it),
 * written from the calls in the committed generated code.
 */
package com.ixrilix.declex.action.builtin;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the built-in actions' work on the main thread.
 */
final class ActionThreads {

    private static Handler handler;

    private ActionThreads() {
    }

    /**
     * Runs now when called on the main thread, else posts to it.
     */
    static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            synchronized (ActionThreads.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
            handler.post(runnable);
        }
    }
}
