/*
 * Subclass that inflates the nearby-shop layout into itself once and binds the four fields:
 * imageView to imgShop, nameView to tvShopName, addressView to tvShopDes and distanceView to
 * tvShopDis.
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

public final class HomeNearListItemView_
        extends HomeNearListItemView
        implements OnViewChangedListener
{
    private boolean inflated = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public HomeNearListItemView_(Context context)
    {
        super(context);
        initAnnotations();
    }

    /**
     * Returns a view that is already inflated and bound to its fields, ready for bind.
     */
    public static HomeNearListItemView build(Context context)
    {
        HomeNearListItemView_ viewInstance = new HomeNearListItemView_(context);
        viewInstance.onFinishInflate();
        return viewInstance;
    }

    @Override
    public void onFinishInflate()
    {
        // Inflation happens only on the first call, while the parent's onFinishInflate runs every
        // time.
        if (!inflated)
        {
            inflated = true;
            inflate(getContext(), R.layout.view_item_home_near_list_layout, this);
            viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeNearListItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void initAnnotations()
    {
        // Registers this view on its own notifier while that notifier is current, then restores
        // the previous notifier so the registration stays with this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        imageView = (ImageView) hasViews.findViewById(R.id.imgShop);
        nameView = (TextView) hasViews.findViewById(R.id.tvShopName);
        addressView = (TextView) hasViews.findViewById(R.id.tvShopDes);
        distanceView = (TextView) hasViews.findViewById(R.id.tvShopDis);
    }
}
