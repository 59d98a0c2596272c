/*
 * Subclass of WriteCommentTagsItemView that inflates view_item_comment_tags into itself and
 * assigns the CheckBox field. The constructor registers the view with its own notifier via init().
 * build() calls onFinishInflate(), which inflates once and notifies, so onViewChanged sets
 * checkBox before bind or setTagText run.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.CheckBox;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WriteCommentTagsItemView_ extends WriteCommentTagsItemView implements OnViewChangedListener {

    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public WriteCommentTagsItemView_(Context context) {
        super(context);
        init();
    }

    /**
     * Create tag items here. The bare constructor leaves checkBox null.
     */
    public static WriteCommentTagsItemView build(Context context) {
        WriteCommentTagsItemView_ instance = new WriteCommentTagsItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen at most once per instance.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.view_item_comment_tags, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return WriteCommentTagsItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // The previous notifier is saved and restored around registration so outer state is
        // unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The view with id text in view_item_comment_tags must be a CheckBox, or this cast throws.
        checkBox = (CheckBox) hasViews.findViewById(R.id.text);
    }
}
