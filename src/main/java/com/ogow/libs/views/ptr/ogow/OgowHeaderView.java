/*
 * Builds a centered horizontal row of a small spinner and a line of text, and updates them for
 * each refresh stage that OgowPtrFrameLayout reports through the package-private on* methods:
 * idle, pulling, refreshing and done.
 */
package com.ogow.libs.views.ptr.ogow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The refresh header: a spinner and a line that tells the user what the pull does.
 */
public class OgowHeaderView extends LinearLayout {

    private final ProgressBar progress;
    private final TextView title;
    private OgowPtrFrameLayout frame;

    public OgowHeaderView(Context context) {
        this(context, null);
    }

    public OgowHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        title = new TextView(context);
        // Raw pixels, not dp, set the gap between spinner and text.
        title.setPadding(16, 0, 0, 0);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts in the idle state: spinner hidden and the pull prompt shown.
        onUIReset();
    }

    /**
     * Remembers the layout the header belongs to.
     */
    public void setUp(OgowPtrFrameLayout frame) {
        this.frame = frame;
    }

    void onUIReset() {
        progress.setVisibility(INVISIBLE);
        title.setText("下拉刷新");
    }

    void onUIPull(boolean overThreshold) {
        // overThreshold is true once the pull reaches the header's height, and the prompt then
        // switches to its other text.
        title.setText(overThreshold ? "释放刷新" : "下拉刷新");
    }

    void onUIRefreshBegin() {
        progress.setVisibility(VISIBLE);
        title.setText("正在刷新...");
    }

    void onUIRefreshComplete() {
        progress.setVisibility(INVISIBLE);
        title.setText("刷新完成");
    }
}
