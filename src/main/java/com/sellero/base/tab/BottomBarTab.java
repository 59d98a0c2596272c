package com.sellero.base.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A tab of the tab bar that can carry a badge at its top right: a red dot, or a red circle with a
 * short text such as an unread count.
 */
public class BottomBarTab extends RadioButton {

    private String badgeText;
    private boolean dotShown;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BottomBarTab(Context context) {
        this(context, null);
    }

    public BottomBarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Shows {@code text} in the badge.
     */
    public void showBadge(String text) {
        badgeText = text;
        dotShown = false;
        invalidate();
    }

    /**
     * Shows the badge as a dot without text.
     */
    public void showDot() {
        badgeText = null;
        dotShown = true;
        invalidate();
    }

    public void hideBadge() {
        badgeText = null;
        dotShown = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (badgeText != null && !badgeText.isEmpty()) {
            float radius = 8 * density;
            float cx = getWidth() / 2f + 12 * density;
            float cy = radius + 2 * density;
            canvas.drawCircle(cx, cy, radius, badgePaint);
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(badgeText, cx, baseline, textPaint);
        } else if (dotShown) {
            float radius = 4 * density;
            canvas.drawCircle(getWidth() / 2f + 12 * density, radius + 2 * density, radius, badgePaint);
        }
    }
}
