/*
 * Builds the near-shops list item content view and wires its child views and dependencies into the
 * fields of NearShopsListItemContentView. Construction runs init, which attaches a preferences
 * object and a product adapter and registers this instance for view callbacks. create then calls
 * onFinishInflate, which inflates the layout once and notifies the registered listener.
 * onViewChanged then looks up each child by id and finally calls setupExpansion. Instances should
 * come from create, because the plain constructor leaves the child fields unset until
 * onFinishInflate runs.
 */
package com.sellero.shop.fragment.near.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.adapter.NearShopsPreferentialAdapter_;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.view.StarBarView;
import com.sellero.shop.view.expansionpanel.ExpansionLayout;
import com.commit451.adapterlayout.AdapterLinearLayout;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NearShopsListItemContentView_
        extends NearShopsListItemContentView
        implements OnViewChangedListener {

    /**
     * Guards against inflating the layout twice when onFinishInflate runs both from create and
     * from the framework.
     */
    private boolean inflated = false;
    /**
     * Holds the listeners registered during init, and only this notifier is told when this view's
     * layout is ready.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public NearShopsListItemContentView_(Context context) {
        super(context);
        init();
    }

    public static NearShopsListItemContentView create(Context context) {
        NearShopsListItemContentView_ instance = new NearShopsListItemContentView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_item_near_shops_list_content_layout, this);
            // The lookup wrapper searches this view's own hierarchy, so onViewChanged only sees
            // children of this item.
            injector.notifyViewChanged(new HasViews() { public View findViewById(int id) { return NearShopsListItemContentView_.this.findViewById(id); } });
        }
        // The superclass hook still runs on every call, even when inflation was skipped.
        super.onFinishInflate();
    }

    private void init() {
        // Temporarily install this view's notifier so it receives the view callbacks
        OnViewChangedNotifier viewNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        hybridRouter = new AppPrefs_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        productAdapter = NearShopsPreferentialAdapter_.create(getContext());
        // Putting back the previous notifier means later registrations elsewhere go to it rather
        // than to this view's injector.
        OnViewChangedNotifier.replaceNotifier(viewNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Layout ids and field names differ, so R.id.tuan fills packageBadge; renaming an id in
        // the layout must be matched here.
        shopImage = (ImageView) hasViews.findViewById(R.id.imgTitle);
        packageBadge = (ImageView) hasViews.findViewById(R.id.tuan);
        couponBadge = (ImageView) hasViews.findViewById(R.id.quan);
        checkBadge = (ImageView) hasViews.findViewById(R.id.qian);
        shopName = (TextView) hasViews.findViewById(R.id.tvTitle);
        shopDesc = (TextView) hasViews.findViewById(R.id.tvDesc);
        distance = (TextView) hasViews.findViewById(R.id.tvDistance);
        scoreText = (TextView) hasViews.findViewById(R.id.tvScore);
        starBar = (StarBarView) hasViews.findViewById(R.id.starBarView);
        priceText = (TextView) hasViews.findViewById(R.id.tvPrice);
        titleText = (TextView) hasViews.findViewById(R.id.tvContentTitle);
        marketPriceText = (TextView) hasViews.findViewById(R.id.tvPrePrice);
        salesText = (TextView) hasViews.findViewById(R.id.tvSell);
        price2Text = (TextView) hasViews.findViewById(R.id.tvPriceTwo);
        title2Text = (TextView) hasViews.findViewById(R.id.tvContentTitleTwo);
        marketPrice2Text = (TextView) hasViews.findViewById(R.id.tvPrePriceTwo);
        sales2Text = (TextView) hasViews.findViewById(R.id.tvSellTwo);
        item1Container = hasViews.findViewById(R.id.arlFirst);
        item2Container = hasViews.findViewById(R.id.arlSecond);
        item3Container = hasViews.findViewById(R.id.arlThrid);
        expandText = (TextView) hasViews.findViewById(R.id.tvPreferential);
        productList = (AdapterLinearLayout) hasViews.findViewById(R.id.allExPreferential);
        expansionLayout = (ExpansionLayout) hasViews.findViewById(R.id.elContent);
        // Called only after every field above has been assigned.
        setupExpansion();
    }
}
