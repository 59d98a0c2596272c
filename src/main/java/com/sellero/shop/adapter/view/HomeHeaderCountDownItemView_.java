/*
 * Subclass that builds HomeHeaderCountDownItemView from its layout and binds its child views. The
 * constructor registers the instance with its own OnViewChangedNotifier. build then calls
 * onFinishInflate, which inflates the layout and has the notifier call onViewChanged.
 * onViewChanged looks up the four child views by id and calls bindClick. Create the view through
 * build, so that the child views exist before onData writes to them.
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

public final class HomeHeaderCountDownItemView_ extends HomeHeaderCountDownItemView
        implements OnViewChangedListener {

    /**
     * Makes repeated onFinishInflate calls inflate the layout only once.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public HomeHeaderCountDownItemView_(Context context) {
        super(context);
        init();
    }

    public static HomeHeaderCountDownItemView build(Context context) {
        HomeHeaderCountDownItemView_ instance = new HomeHeaderCountDownItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_home_header_count_down_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderCountDownItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Puts this view's notifier in place as the current one so that the registration lands on
        // it. The previous notifier is then restored, so other views under construction keep
        // theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout ids differ from the field names, so this mapping is the only link between
        // them; a renamed id must be changed here as well.
        imageTitle = (ImageView) hasViews.findViewById(R.id.imgTitle);
        imageSelled = (ImageView) hasViews.findViewById(R.id.imgSelled);
        priceText = (TextView) hasViews.findViewById(R.id.tvPrice);
        oldPriceText = (TextView) hasViews.findViewById(R.id.tvOldPrice);
        bindClick();
    }
}
