/*
 * Stand-in for the DecleX library (renamed package com.ixrilix.declex; no registry serves it),
 * written from the calls in the committed generated code.
 */
package com.ixrilix.declex.action.builtin;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast with a text or a string resource, then runs Done.
 */
public class ToastActionHolder {

    protected Context context;
    private CharSequence text;
    private int resId;
    private Runnable done;

    protected void init(String text) {
        this.text = text;
    }

    protected void init(int resId) {
        this.resId = resId;
    }

    protected void build(Runnable done) {
        this.done = done;
    }

    protected void execute() {
        ActionThreads.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context != null) {
                    CharSequence message = text != null ? text
                            : (resId != 0 ? context.getText(resId) : null);
                    if (message != null) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }
                if (done != null) {
                    done.run();
                }
            }
        });
    }

    protected Runnable getDone() {
        return done;
    }
}
