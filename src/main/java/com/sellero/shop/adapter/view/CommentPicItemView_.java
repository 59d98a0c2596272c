/*
 * Inflates view_item_comment_pic_layout into a CommentPicItemView and maps image and deleteView to
 * child_iv and child_delete. The constructor registers this view with its own notifier, and
 * onFinishInflate inflates once and then notifies it. build inflates right away, so the delete
 * listener can be set as soon as it returns.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentPicItemView_
    extends CommentPicItemView
    implements OnViewChangedListener
{

    /**
     * Guards the single inflation; later onFinishInflate calls only reach the parent call.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CommentPicItemView_(Context context) {
        super(context);
        init_();
    }

    public static CommentPicItemView build(Context context) {
        CommentPicItemView_ instance = new CommentPicItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_item_comment_pic_layout, this);
            // The look-ups triggered here depend on the children that inflate has just added.
            onViewChangedNotifier_.notifyViewChanged(new HasViews() { public android.view.View findViewById(int id) { return CommentPicItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap routes the registration to this view's notifier, then restores the one that was
        // current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews bus) {
        image = (ImageView) bus.findViewById(R.id.child_iv);
        // deleteView needs no cast, since only its click listener is used.
        deleteView = bus.findViewById(R.id.child_delete);
    }

}
