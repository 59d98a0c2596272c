/*
 * Subclass that inflates the template layout into itself once, finds the title image and the
 * adapter layout by id, and then runs init, which installs the normal adapter. build is the path
 * that completes this setup. The constructor only registers the view-lookup listener on the
 * instance's own notifier.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;

import com.sellero.shop.R;
import com.commit451.adapterlayout.AdapterLinearLayout;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderTemplateView_
    extends HomeHeaderTemplateView
    implements OnViewChangedListener
{

    /**
     * Guards so that a repeated onFinishInflate call does not inflate the layout again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public HomeHeaderTemplateView_(Context context) {
        super(context);
        registerNotifier();
    }

    public static HomeHeaderTemplateView build(Context context) {
        HomeHeaderTemplateView_ view = new HomeHeaderTemplateView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_home_index_header_template_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderTemplateView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void registerNotifier() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleImage = (ImageView) hasViews.findViewById(R.id.imgTitle);
        // The adapterLayout field is read from the id templateAdapterLayout, not from an id that
        // matches its name.
        adapterLayout = (AdapterLinearLayout) hasViews.findViewById(R.id.templateAdapterLayout);
        // init has to run after both lookups, because setAdapterType calls
        // adapterLayout.setAdapter.
        init();
    }

}
