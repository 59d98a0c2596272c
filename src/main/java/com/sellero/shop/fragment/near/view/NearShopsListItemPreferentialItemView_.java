/*
 * Builds NearShopsListItemPreferentialItemView instances ready for onData. The constructor's init
 * attaches the app preferences object used for detail paths and registers this view for layout
 * callbacks. create then runs onFinishInflate, which inflates the row layout once and has
 * onViewChanged bind the four text views by id.
 */
package com.sellero.shop.fragment.near.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.prefs.AppPrefs_;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NearShopsListItemPreferentialItemView_
        extends NearShopsListItemPreferentialItemView
        implements OnViewChangedListener {

    /**
     * Stops repeated onFinishInflate calls from inflating the row layout a second time.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public NearShopsListItemPreferentialItemView_(Context context) {
        super(context);
        init();
    }

    public static NearShopsListItemPreferentialItemView create(Context context) {
        NearShopsListItemPreferentialItemView_ instance = new NearShopsListItemPreferentialItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_near_shops_list_content_preferential_item_layout, this);
            injector.notifyViewChanged(new HasViews() { public View findViewById(int id) { return NearShopsListItemPreferentialItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        OnViewChangedNotifier viewNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        // Assigned in the constructor, so the preferences object exists before any click can read
        // a path from it.
        urlProvider = new AppPrefs_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(viewNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Layout ids differ from field names, so R.id.tvPrePrice fills marketPriceText.
        priceText = (TextView) hasViews.findViewById(R.id.tvPrice);
        titleText = (TextView) hasViews.findViewById(R.id.tvContentTitle);
        marketPriceText = (TextView) hasViews.findViewById(R.id.tvPrePrice);
        salesText = (TextView) hasViews.findViewById(R.id.tvSell);
    }
}
