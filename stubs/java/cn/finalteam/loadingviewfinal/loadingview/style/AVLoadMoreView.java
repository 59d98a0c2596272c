/*
 * Stand-in for LoadingViewFinal (cn.finalteam.loadingviewfinal): the load-more footer with a
 * spinning indicator and a line of text.
 */
package cn.finalteam.loadingviewfinal.loadingview.style;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.ILoadMoreView;

/**
 * Footer row: a progress indicator while loading, and a text telling the load-more state.
 */
public class AVLoadMoreView extends LinearLayout implements ILoadMoreView {
    private final ProgressBar indicator;
    private final TextView text;
    private int indicatorId;

    public AVLoadMoreView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        indicator = new ProgressBar(context);
        indicator.setIndeterminate(true);
        addView(indicator, new LayoutParams(size, size));
        text = new TextView(context);
        text.setTextColor(Color.GRAY);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = padding / 2;
        addView(text, textParams);
        showNormal();
    }

    public void setIndicatorColor(int color) {
        if (indicator.getIndeterminateDrawable() != null) {
            indicator.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        indicator.setProgressTintList(ColorStateList.valueOf(color));
    }

    /**
     * Chooses the indicator style; this footer has one style, so the id is only kept.
     */
    public void setIndicatorId(int indicatorId) {
        this.indicatorId = indicatorId;
    }

    @Override
    public void showNormal() {
        indicator.setVisibility(View.GONE);
        text.setText("上拉加载更多");
    }

    @Override
    public void showNoMore() {
        indicator.setVisibility(View.GONE);
        text.setText("没有更多了");
    }

    @Override
    public void showLoading() {
        indicator.setVisibility(View.VISIBLE);
        text.setText("正在加载...");
    }

    @Override
    public View getFooterView() {
        return this;
    }
}
