/*
 * Creates NearShopsListItemExpandView instances with their layout inflated and child views bound.
 * create constructs the view, and its init registers the instance with a notifier of its own.
 * create then calls onFinishInflate, which inflates the expand layout once and triggers
 * onViewChanged. That step assigns the toggle, container and expansion panel, then attaches the
 * expansion listener.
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

public final class NearShopsListItemExpandView_
        extends NearShopsListItemExpandView
        implements OnViewChangedListener {

    /**
     * Ensures a second onFinishInflate call neither inflates again nor binds fields and listeners
     * again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public NearShopsListItemExpandView_(Context context) {
        super(context);
        init();
    }

    public static NearShopsListItemExpandView create(Context context) {
        NearShopsListItemExpandView_ instance = new NearShopsListItemExpandView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_near_shops_list_content_expand_layout, this);
            injector.notifyViewChanged(new HasViews() { public View findViewById(int id) { return NearShopsListItemExpandView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Swapping in this view's notifier makes the registration below target it; the previous
        // notifier is put back right after.
        OnViewChangedNotifier viewNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(viewNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        expandButton = (TextView) hasViews.findViewById(R.id.tvPreferential);
        preferentialContainer = (ViewGroup) hasViews.findViewById(R.id.allExPreferential);
        expansionLayout = (ExpansionLayout) hasViews.findViewById(R.id.elContent);
        // Must come after the lookups, because setupExpansion adds its listener to
        // expansionLayout.
        setupExpansion();
    }
}
