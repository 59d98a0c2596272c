/*
 * Subclass that inflates the item layout into itself once and then assigns the image, priceView
 * and oldPriceView fields from the inflated children. The constructor registers this object as the
 * listener on its own notifier. build constructs the view and immediately calls onFinishInflate,
 * which inflates and then fires the notifier so onViewChanged can look the views up.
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

public final class HomeHeaderTemplateJPYSItemView_ extends HomeHeaderTemplateJPYSItemView
    implements OnViewChangedListener
{

    /**
     * Keeps repeated onFinishInflate calls from inflating the layout a second time.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public HomeHeaderTemplateJPYSItemView_(Context context) {
        super(context);
        registerNotifier();
    }

    public static HomeHeaderTemplateJPYSItemView build(Context context) {
        HomeHeaderTemplateJPYSItemView_ view = new HomeHeaderTemplateJPYSItemView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_home_header_template_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderTemplateJPYSItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void registerNotifier() {
        // Installs this instance's notifier just long enough to register the listener on it, then
        // restores the previous notifier so other views' registrations are not disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        image = (ImageView) hasViews.findViewById(R.id.imgTitle);
        priceView = (TextView) hasViews.findViewById(R.id.tvPrice);
        oldPriceView = (TextView) hasViews.findViewById(R.id.tvOldPrice);
    }

}
