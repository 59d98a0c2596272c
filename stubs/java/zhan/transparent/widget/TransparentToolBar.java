/*
 * Stand-in for TransparentToolBar (zhan.transparent): a Toolbar whose background fades in from
 * transparent to its colour as the page scrolls down to the maximum offset.
 */
package zhan.transparent.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

import zhan.transparent.OnScrollStateListener;

public class TransparentToolBar extends Toolbar {

    private float maxOffset = 300f;
    private int backgroundColor = Color.WHITE;
    private float fraction = -1f;
    private OnScrollStateListener onScrollStateListener;

    public TransparentToolBar(Context context) {
        this(context, null);
    }

    public TransparentToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The scroll distance, in pixels, at which the background is fully opaque.
     */
    public void setMaxOffset(float maxOffset) {
        this.maxOffset = maxOffset <= 0 ? 1f : maxOffset;
    }

    /**
     * The colour the background fades into.
     */
    public void setColorToBackGround(int color) {
        backgroundColor = color;
        applyFraction(Math.max(fraction, 0f));
    }

    public void setOnScrollStateListener(OnScrollStateListener listener) {
        onScrollStateListener = listener;
    }

    /**
     * Takes the page's current vertical scroll position.
     */
    public void onScroll(int scrollY) {
        float next = Math.max(0f, Math.min(1f, scrollY / maxOffset));
        if (next == fraction) {
            return;
        }
        applyFraction(next);
        if (onScrollStateListener != null) {
            onScrollStateListener.onScrolling(next);
            if (next == 0f) {
                onScrollStateListener.onScrollToTop(next);
            } else if (next == 1f) {
                onScrollStateListener.onScrollToBottom(next);
            }
        }
    }

    void applyFraction(float value) {
        fraction = value;
        int alpha = (int) (Color.alpha(backgroundColor) * value);
        setBackgroundColor(Color.argb(alpha, Color.red(backgroundColor), Color.green(backgroundColor),
                Color.blue(backgroundColor)));
    }
}
