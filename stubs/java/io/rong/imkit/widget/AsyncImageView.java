/*
 * Stand-in for Rong Cloud IMKit 2.x (io.rong.imkit.widget.AsyncImageView): a portrait image view; it
 * fetches nothing.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
