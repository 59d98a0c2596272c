/*
 * Subclass that inflates view_home_index_header_assayer_layout, creates the GoodsAdapter and binds
 * the two view fields of HomeHeaderAssayerView before running setupListeners. build returns a
 * ready instance, and the inflated flag lets onFinishInflate inflate only on its first call.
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

public final class HomeHeaderAssayerView_
    extends HomeHeaderAssayerView
    implements OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public HomeHeaderAssayerView_(Context context) {
        super(context);
        init();
    }

    public static HomeHeaderAssayerView build(Context context) {
        HomeHeaderAssayerView_ instance = new HomeHeaderAssayerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_home_index_header_assayer_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderAssayerView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Registering while this instance's notifier is current ties the listener to it; the
        // previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is created from the constructor, so it already exists when setupListeners
        // attaches it and when bind forwards data to it.
        adapter = GoodsAdapter_.create(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tipsText = ((TextView) hasViews.findViewById(R.id.tv_assayer_tips));
        adapterLayout = ((AdapterLinearLayout) hasViews.findViewById(R.id.assayerAdapterLayout));
        // setupListeners runs after both lookups because it uses tipsText and adapterLayout.
        setupListeners();
    }

}
