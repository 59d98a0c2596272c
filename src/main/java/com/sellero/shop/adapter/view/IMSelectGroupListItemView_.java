/*
 * Subclass that inflates the group list item layout into itself and binds the avatar image and two
 * text fields to views in that layout. The constructor registers this object with its own
 * notifier. onFinishInflate then inflates the layout once and passes a view lookup through that
 * notifier, which calls onViewChanged to fill the fields. Creating the view with the constructor
 * alone leaves the fields null until onFinishInflate runs, and build calls it right away.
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

public final class IMSelectGroupListItemView_ extends IMSelectGroupListItemView
    implements OnViewChangedListener
{

    /**
     * Set before inflating, so a later call to onFinishInflate (after the one from build) skips
     * inflation and only calls the superclass.
     */
    private boolean inflated_ = false;
    private final OnViewChangedNotifier viewFinder_ = new OnViewChangedNotifier();

    public IMSelectGroupListItemView_(Context context)
    {
        super(context);
        init_();
    }

    public static IMSelectGroupListItemView build(Context context)
    {
        IMSelectGroupListItemView_ instance = new IMSelectGroupListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate()
    {
        if (!inflated_)
        {
            inflated_ = true;
            inflate(getContext(), R.layout.view_item_im_group_list_layout, this);
            viewFinder_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return IMSelectGroupListItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_()
    {
        // Swaps in this instance's notifier just long enough to register this object as a
        // listener, then puts back whichever notifier was current before.
        OnViewChangedNotifier viewnotifier1 = OnViewChangedNotifier.replaceNotifier(viewFinder_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(viewnotifier1);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // These casts require the views with these ids in the layout to be an ImageView and
        // TextViews; any other type throws during inflation.
        avatarView = (ImageView)hasviews.findViewById(R.id.iv_group_header);
        nameView = (TextView)hasviews.findViewById(R.id.tv_group_name);
        detailView = (TextView)hasviews.findViewById(R.id.tv_group_member_num);
    }
}
