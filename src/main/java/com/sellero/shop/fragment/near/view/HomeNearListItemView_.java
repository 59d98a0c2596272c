/*
 * Subclass of HomeNearListItemView that inflates its layout once and then fills the @ViewById
 * fields. The constructor registers the instance with its own OnViewChangedNotifier.
 * onFinishInflate inflates view_item_same_city_layout and fires that notifier, which calls
 * onViewChanged to look up each view by id. build runs this sequence, so bind sees non-null views.
 */
package com.sellero.shop.fragment.near.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeNearListItemView_ extends HomeNearListItemView
    implements OnViewChangedListener
{

    private boolean inflated;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public HomeNearListItemView_(Context context)
    {
        super(context);
        inflated = false;
        // Registration happens before any inflation, so the listener is in place when
        // onFinishInflate fires the notifier.
        registerNotifiers();
    }

    public static HomeNearListItemView build(Context context)
    {
        HomeNearListItemView_ instance = new HomeNearListItemView_(context);
        // A view made in code gets no onFinishInflate from an inflater, so build calls it directly
        // to inflate and bind the child views.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate()
    {
        // The flag stops a second onFinishInflate call from inflating the layout again and
        // duplicating the children.
        if(!inflated)
        {
            inflated = true;
            inflate(getContext(), R.layout.view_item_same_city_layout, this);
            viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeNearListItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void registerNotifiers()
    {
        // The static notifier is swapped for this instance's own only while registering, then
        // restored, so the listener lands in viewNotifier and not in whatever notifier was
        // current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        shopImage = (ImageView)hasviews.findViewById(R.id.imgShop);
        shopName = (TextView)hasviews.findViewById(R.id.tvShopName);
        benefit = (TextView)hasviews.findViewById(R.id.tvBenefit);
        distance = (TextView)hasviews.findViewById(R.id.distance);
        title = (TextView)hasviews.findViewById(R.id.title);
        currentPrice = (TextView)hasviews.findViewById(R.id.current_price);
        shopPrice = (TextView)hasviews.findViewById(R.id.shop_price);
        alreadySold = (TextView)hasviews.findViewById(R.id.already_sell);
    }
}
