/*
 * Inflates view_item_main_category_layout into a CategoryItemView and links its image and nameText
 * fields to grid_item_img and grid_item_text. The constructor registers this view with its own
 * notifier. onFinishInflate inflates once and then notifies, which runs onViewChanged. build
 * returns an instance that is already inflated and ready for bind.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryItemView_
    extends CategoryItemView
    implements OnViewChangedListener
{

    /**
     * True after the first inflation, so a repeated onFinishInflate only reaches the parent call.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CategoryItemView_(Context context) {
        super(context);
        init_();
    }

    public static CategoryItemView build(Context context) {
        CategoryItemView_ instance = new CategoryItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_item_main_category_layout, this);
            // Notifying after inflate lets onViewChanged find the children. Done the other way
            // round, both fields would stay null.
            onViewChangedNotifier_.notifyViewChanged(new HasViews() { public android.view.View findViewById(int id) { return CategoryItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The listener is registered on this view's notifier only, and the previous notifier is
        // put back once that is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews bus) {
        image = (ImageView) bus.findViewById(R.id.grid_item_img);
        nameText = (TextView) bus.findViewById(R.id.grid_item_text);
    }

}
