/*
 * Stand-in for FlowLayout (com.zhy.view.flowlayout): a FlowLayout filled from a TagAdapter whose
 * tags toggle their selected state when tapped and report the tap to a listener.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    /**
     * Receives taps on the tags.
     */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            tagView.setSelected(adapter.setSelected(i, adapter.getItem(i)));
            // In this stub, taps toggle selection with no limit and report the adapter's own view,
            // whereas the library wraps each tag in a TagView and honors max_select.
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, indexOfChild(v), TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }
}
