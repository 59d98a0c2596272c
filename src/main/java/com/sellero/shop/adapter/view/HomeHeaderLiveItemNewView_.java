/*
 * Builds a HomeHeaderLiveItemNewView in code. The constructor registers this object on its own
 * notifier. newInstance then calls onFinishInflate, which inflates the live item layout once and
 * notifies onViewChanged, and onViewChanged assigns the six view fields that bind writes to.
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

public final class HomeHeaderLiveItemNewView_ extends HomeHeaderLiveItemNewView implements OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public HomeHeaderLiveItemNewView_(Context context) {
        super(context);
        initAnnotations();
    }

    private void initAnnotations() {
        // The registration goes onto this instance's notifier, and the previous notifier is
        // restored right after, so other views being built are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating twice, since newInstance calls onFinishInflate directly.
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.view_item_home_live_new_layout, this);
            viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeHeaderLiveItemNewView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    /**
     * Use this instead of the constructor alone, which leaves the layout uninflated and the fields
     * null, so bind would fail.
     */
    public static HomeHeaderLiveItemNewView newInstance(Context context) {
        HomeHeaderLiveItemNewView_ instance = new HomeHeaderLiveItemNewView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private boolean initialized = false;

    @Override
    public void onViewChanged(HasViews finder) {
        // Ids differ from the field names; liveStatusIcon, for example, comes from imgLiveAlive. A
        // view of another type makes the cast throw, and a missing id leaves the field null.
        liveImage = ((ImageView) finder.findViewById(R.id.imgLive));
        liveStatusIcon = ((ImageView) finder.findViewById(R.id.imgLiveAlive));
        headerImage = ((ImageView) finder.findViewById(R.id.imgHeader));
        addressText = ((TextView) finder.findViewById(R.id.tvLiveAddress));
        titleText = ((TextView) finder.findViewById(R.id.tvLiveTitle));
        tipsText = ((TextView) finder.findViewById(R.id.tvLiveTips));
    }

}
