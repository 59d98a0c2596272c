/*
 * Subclass that inflates the banner card layout into itself on the first onFinishInflate, binding
 * imageView to id imgLive and titleView to id titleLive.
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

public final class HomeLiveItemView_
        extends HomeLiveItemView
        implements OnViewChangedListener
{
    private boolean inflated = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public HomeLiveItemView_(Context context)
    {
        super(context);
        initAnnotations();
    }

    /**
     * Builds an instance and inflates it right away, so imageView and titleView are set before
     * bind or applyTitleStyle uses them.
     */
    public static HomeLiveItemView build(Context context)
    {
        HomeLiveItemView_ viewInstance = new HomeLiveItemView_(context);
        viewInstance.onFinishInflate();
        return viewInstance;
    }

    @Override
    public void onFinishInflate()
    {
        // The inflated flag makes a repeat onFinishInflate skip inflation and only call the parent
        // method.
        if (!inflated)
        {
            inflated = true;
            inflate(getContext(), R.layout.view_item_home_live_layout, this);
            viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeLiveItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void initAnnotations()
    {
        // Makes this view's notifier current so the view can register itself, then puts back the
        // notifier that was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        imageView = (ImageView) hasViews.findViewById(R.id.imgLive);
        titleView = (TextView) hasViews.findViewById(R.id.titleLive);
    }
}
