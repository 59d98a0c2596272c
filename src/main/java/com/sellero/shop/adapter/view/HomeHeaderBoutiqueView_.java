/*
 * Subclass of HomeHeaderBoutiqueView that creates the injected adapter, inflates the layout and
 * wires the two together. The adapter is created in setUp during construction, before inflation.
 * It therefore already exists when onViewChanged finds the layout and calls setupAdapter to attach
 * it.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;

import com.sellero.shop.R;
import com.sellero.shop.adapter.GoodsAdapter_;
import com.commit451.adapterlayout.AdapterLinearLayout;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderBoutiqueView_
        extends HomeHeaderBoutiqueView
        implements OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier
            = new OnViewChangedNotifier();

    public HomeHeaderBoutiqueView_(Context context) {
        super(context);
        setUp();
    }

    public static HomeHeaderBoutiqueView build(Context context) {
        HomeHeaderBoutiqueView_ instance = new HomeHeaderBoutiqueView_(
                context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(),
                    R.layout.view_home_index_header_boutique_layout, this);
            viewChangedNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderBoutiqueView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void setUp() {
        OnViewChangedNotifier previousNotifier
                = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Created while this view's notifier is still current, before the previous notifier is
        // restored.
        boutiqueAdapter
                = GoodsAdapter_.create(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        boutiqueAdapterLayout
                = (AdapterLinearLayout) hasViews
                .findViewById(R.id.boutiqueAdapterLayout);
        // setupAdapter runs only after boutiqueAdapterLayout is assigned, since it uses both the
        // layout and the adapter.
        setupAdapter();
    }
}
