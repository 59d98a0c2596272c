/*
 * Subclass that builds HomeHeaderDailyView from its layout. The constructor registers the view
 * with its own OnViewChangedNotifier and creates the GoodsAdapter. build then calls
 * onFinishInflate, which inflates the layout once and triggers onViewChanged. onViewChanged looks
 * up the tips text and the list by id and calls setupViews. Create the view through build, so that
 * the adapter and child views are ready before bind is called.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.adapter.GoodsAdapter_;
import com.commit451.adapterlayout.AdapterLinearLayout;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderDailyView_ extends HomeHeaderDailyView
        implements OnViewChangedListener {

    /**
     * Makes repeated onFinishInflate calls inflate and bind only once.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public HomeHeaderDailyView_(Context context) {
        super(context);
        init();
    }

    public static HomeHeaderDailyView build(Context context) {
        HomeHeaderDailyView_ instance = new HomeHeaderDailyView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_home_index_header_daily_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderDailyView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Registration goes to this view's notifier, which is then swapped back out so other views
        // under construction keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Created before inflation because setupViews passes it to the list inside onViewChanged.
        adapter = GoodsAdapter_.create(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout ids differ from the field names, so this mapping is the only link between
        // them; a renamed id must be changed here as well.
        tipsText = (TextView) hasViews.findViewById(R.id.tv_daily_tips);
        dailyList = (AdapterLinearLayout) hasViews.findViewById(R.id.dailyAdapterLayout);
        setupViews();
    }
}
