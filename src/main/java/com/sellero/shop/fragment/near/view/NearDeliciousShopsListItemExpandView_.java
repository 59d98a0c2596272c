/*
 * Subclass that inflates the expand layout into NearDeliciousShopsListItemExpandView once and
 * fills its three view fields. The constructor registers the instance on its own notifier, and
 * onFinishInflate inflates the layout and fires it. onViewChanged then looks up toggleText,
 * itemContainer and expansion by id and calls setupExpansion.
 */
package com.sellero.shop.fragment.near.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.view.expansionpanel.ExpansionLayout;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NearDeliciousShopsListItemExpandView_ extends NearDeliciousShopsListItemExpandView
    implements OnViewChangedListener
{

    private boolean inflated;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public NearDeliciousShopsListItemExpandView_(Context context)
    {
        super(context);
        inflated = false;
        initDependencies();
    }

    public static NearDeliciousShopsListItemExpandView build(Context context)
    {
        NearDeliciousShopsListItemExpandView_ instance = new NearDeliciousShopsListItemExpandView_(context);
        // Code-built views get no onFinishInflate from an inflater, so build triggers inflation
        // and field binding before returning.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate()
    {
        // Only the first onFinishInflate call inflates the layout.
        if(!inflated)
        {
            inflated = true;
            inflate(getContext(), R.layout.view_item_near_delicious_shops_list_content_expand_layout, this);
            viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return NearDeliciousShopsListItemExpandView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void initDependencies()
    {
        // The static notifier is swapped only while registering, then restored, so the listener is
        // tied to viewNotifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        toggleText = (TextView)hasviews.findViewById(R.id.tvPreferential);
        itemContainer = (ViewGroup)hasviews.findViewById(R.id.allExPreferential);
        expansion = (ExpansionLayout)hasviews.findViewById(R.id.elContent);
        // Called after the lookups because the listener it adds uses expansion, toggleText and
        // itemContainer.
        setupExpansion();
    }
}
