/*
 * Stand-in for XLHRatingBar (com.example.xlhratingbar_lib): a row of five stars of which the
 * first "count selected" are drawn filled.
 */
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XLHRatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    private int countSelected;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            addView(new TextView(context));
        }
        showStars();
    }

    /**
     * Fills the first {@code count} stars (clamped to 0..5) and leaves the rest empty.
     */
    public void setCountSelected(int count) {
        countSelected = Math.max(0, Math.min(STAR_COUNT, count));
        showStars();
    }

    /**
     * Lets a tap on a star select that many stars, and tells the listener each new count.
     */
    public void setOnRatingChangeListener(final OnRatingChangeListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            final int count = i + 1;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCountSelected(count);
                    listener.onChange(countSelected);
                }
            });
        }
    }

    public interface OnRatingChangeListener {
        void onChange(int countSelected);
    }

    void showStars() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView star = (TextView) getChildAt(i);
            boolean filled = i < countSelected;
            star.setText(filled ? "\u2605" : "\u2606");
            star.setTextColor(filled ? Color.parseColor("#ff9900") : Color.GRAY);
        }
    }
}
