/*
 * Inflates view_item_imgs_layout into an AppendImgsItemView and links its image field to the child
 * with id imageview. The constructor registers this object with its own OnViewChangedNotifier.
 * onFinishInflate inflates the layout once and then notifies that listener, whose onViewChanged
 * looks up the child. build makes an instance for use from code and runs onFinishInflate at once.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppendImgsItemView_
    extends AppendImgsItemView
    implements OnViewChangedListener
{

    /**
     * Stops a second inflation if onFinishInflate runs again after build has already called it.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AppendImgsItemView_(Context context) {
        super(context);
        init_();
    }

    public static AppendImgsItemView build(Context context) {
        AppendImgsItemView_ instance = new AppendImgsItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_item_imgs_layout, this);
            // The anonymous HasViews simply forwards look-ups to this view, so onViewChanged can
            // find the children just inflated.
            onViewChangedNotifier_.notifyViewChanged(new HasViews() { public android.view.View findViewById(int id) { return AppendImgsItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only while registering, so the listener lands on this view's
        // own notifier. Putting the previous one back leaves any outer registration untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews bus) {
        image = (ImageView) bus.findViewById(R.id.imageview);
    }

}
