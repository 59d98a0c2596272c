/*
 * Subclass that inflates the person-entry layout into itself on the first onFinishInflate, binding
 * avatarView to the view with id icon and nameView to the view with id text.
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

public final class HomeJdsPersionItemView_
        extends HomeJdsPersionItemView
        implements OnViewChangedListener
{
    /**
     * Set on the first onFinishInflate so that later calls don't inflate the layout twice.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public HomeJdsPersionItemView_(Context context)
    {
        super(context);
        initAnnotations();
    }

    /**
     * Creates an instance and runs onFinishInflate at once, so the returned view already has its
     * children and fields set before bind is called.
     */
    public static HomeJdsPersionItemView build(Context context)
    {
        HomeJdsPersionItemView_ viewInstance = new HomeJdsPersionItemView_(context);
        viewInstance.onFinishInflate();
        return viewInstance;
    }

    @Override
    public void onFinishInflate()
    {
        if (!inflated)
        {
            inflated = true;
            inflate(getContext(), R.layout.view_item_home_jds_persion_layout, this);
            viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeJdsPersionItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void initAnnotations()
    {
        // Registers this view on its own notifier by making that notifier current for a moment,
        // then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        avatarView = (ImageView) hasViews.findViewById(R.id.icon);
        nameView = (TextView) hasViews.findViewById(R.id.text);
    }
}
