/*
 * Subclass that builds HomeHeaderDoubleView from the parent's grid layout. The constructor
 * registers the view with its own OnViewChangedNotifier. build then calls onFinishInflate, which
 * inflates the layout once and triggers onViewChanged, where the header's text views, header image
 * and grid are looked up by id. Create the view through build, so these fields are set before any
 * method of the parent uses them.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.view.RectangleGridLayout;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderDoubleView_ extends HomeHeaderDoubleView
        implements OnViewChangedListener {

    /**
     * Makes repeated onFinishInflate calls inflate and bind only once.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public HomeHeaderDoubleView_(Context context) {
        super(context);
        init();
    }

    public static HomeHeaderDoubleView build(Context context) {
        HomeHeaderDoubleView_ instance = new HomeHeaderDoubleView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_home_index_header_activity_type_grid_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderDoubleView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Registration goes to this view's notifier, which is then swapped back out so other views
        // under construction keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // subTitleText is wired to tvTitle and titleText to tvMore, so a change to the layout ids
        // must follow this pairing and not the field names. No setup method runs after these
        // lookups.
        subTitleText = (TextView) hasViews.findViewById(R.id.tvTitle);
        titleText = (TextView) hasViews.findViewById(R.id.tvMore);
        tagText = (TextView) hasViews.findViewById(R.id.tvMoreTips);
        headerImage = (ImageView) hasViews.findViewById(R.id.imgTitle);
        gridLayout = (RectangleGridLayout) hasViews.findViewById(R.id.gridLayout);
    }

}
