/*
 * Subclass of the preferential item view that sets itself up. The constructor creates the prefs
 * object for urlConfig and registers this view on its own notifier. onFinishInflate then inflates
 * the item layout once and hands a view lookup to that notifier, which calls onViewChanged to fill
 * titleText and typeImage. Build instances with create, which runs the inflation step right after
 * construction.
 */
package com.sellero.shop.fragment.near.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.prefs.AppPrefs_;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NearDeliciousShopsListItemPreferentialItemView_ extends NearDeliciousShopsListItemPreferentialItemView
        implements OnViewChangedListener {

    /**
     * Only the first onFinishInflate call inflates and binds views, so calling it again does not
     * add the layout a second time; later calls go straight to super.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public NearDeliciousShopsListItemPreferentialItemView_(Context context) {
        super(context);
        init();
    }

    public static NearDeliciousShopsListItemPreferentialItemView create(Context context) {
        NearDeliciousShopsListItemPreferentialItemView_ view_ = new NearDeliciousShopsListItemPreferentialItemView_(context);
        view_.onFinishInflate();
        return view_;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_near_delicious_shop_list_content_preferential_item_layout, this);
            viewHelper.notifyViewChanged(new HasViews() { public View findViewById(int id) { return NearDeliciousShopsListItemPreferentialItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // Swapping in viewHelper makes the static register call attach this view to its own
        // notifier, not to whichever was current; the previous notifier is restored so an outer
        // caller's notifier is unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        urlConfig = new AppPrefs_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = (TextView) hasViews.findViewById(R.id.tvProduct);
        typeImage = (ImageView) hasViews.findViewById(R.id.ivType);
    }
}
