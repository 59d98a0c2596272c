/*
 * Inflates the category, banner, subject, goods and sort-tab header layout into this view, assigns
 * its child views to the inherited fields, creates the subject and goods adapters, and then calls
 * the parent's init(). The constructor runs init_(), which registers this instance with its own
 * notifier and builds the two adapters. newInstance then calls onFinishInflate(), which inflates
 * the layout and fires the notifier, and that leads to onViewChanged(). Because of this order,
 * init() only runs once every view field and both adapters are set.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sellero.shop.R;
import com.sellero.shop.adapter.HomeHeaderGoodsItemAdapter_;
import com.sellero.shop.adapter.HomeHeaderSubjectItemAdapter_;
import com.sellero.shop.view.RectangleGridLayout;
import com.commit451.adapterlayout.AdapterLinearLayout;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeIndexCategoryAndBannerHeaderView_
    extends HomeIndexCategoryAndBannerHeaderView
    implements OnViewChangedListener
{

    private boolean initialized = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public HomeIndexCategoryAndBannerHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static HomeIndexCategoryAndBannerHeaderView newInstance(Context context) {
        HomeIndexCategoryAndBannerHeaderView_ instance = new HomeIndexCategoryAndBannerHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes sure the layout is inflated and the listeners are notified only once,
        // even when the framework calls onFinishInflate again after newInstance has already called
        // it.
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.view_header_home_index_category_and_banner_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeIndexCategoryAndBannerHeaderView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is made current just long enough for the registration on the
        // next line to attach to it. The previous notifier is then put back, so other views being
        // built are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // The adapters are created in the constructor, before any view is looked up. They
        // therefore already exist when init() runs from onViewChanged.
        subjectAdapter = HomeHeaderSubjectItemAdapter_.create(getContext());
        goodsAdapter = HomeHeaderGoodsItemAdapter_.create(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        categoryGrid = ((RectangleGridLayout) hasViews.findViewById(R.id.categoryLayout));
        banner = ((BGABanner) hasViews.findViewById(R.id.banner_guide));
        subjectScroll = ((HorizontalScrollView) hasViews.findViewById(R.id.hsv_subject));
        goodsScroll = ((HorizontalScrollView) hasViews.findViewById(R.id.hsv_goods));
        subjectLayout = ((AdapterLinearLayout) hasViews.findViewById(R.id.subjectAdapterLayout));
        goodsLayout = ((AdapterLinearLayout) hasViews.findViewById(R.id.goodsAdapterLayout));
        tabDefault = ((TextView) hasViews.findViewById(R.id.qbLayout));
        tabView = ((TextView) hasViews.findViewById(R.id.rqLayout));
        tabSale = ((TextView) hasViews.findViewById(R.id.xlLayout));
        tabPrice = ((TextView) hasViews.findViewById(R.id.jgTv));
        priceTab = hasViews.findViewById(R.id.jgLayout);
        priceCheck = ((CheckBox) hasViews.findViewById(R.id.jgCheckBox));
        defaultIndicator = ((CheckBox) hasViews.findViewById(R.id.jgCheckBoxDefault));
        // init() runs only after every field above is assigned. Any code in it that touches these
        // views would otherwise see null.
        init();
    }

}
