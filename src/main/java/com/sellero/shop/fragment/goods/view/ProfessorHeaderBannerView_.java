/*
 * Concrete subclass used to create the professor header. The constructor registers this view with
 * its own notifier and creates the JdsIndexAdapter. newInstance triggers onFinishInflate, which
 * inflates the layout and notifies. onViewChanged then binds the banner, list, count and "more"
 * views by id before calling initViews, so the adapter already exists when initViews attaches it.
 */
package com.sellero.shop.fragment.goods.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sellero.shop.R;
import com.sellero.shop.adapter.JdsIndexAdapter_;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfessorHeaderBannerView_ extends ProfessorHeaderBannerView
    implements OnViewChangedListener {

    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public ProfessorHeaderBannerView_(Context context) {
        super(context);
        init();
    }

    /**
     * The manual onFinishInflate call is what inflates and binds this view, since a view built in
     * code never receives that callback.
     */
    public static ProfessorHeaderBannerView newInstance(Context context) {
        ProfessorHeaderBannerView_ element$ = new ProfessorHeaderBannerView_(context);
        element$.onFinishInflate();
        return element$;
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating the layout twice when onFinishInflate is called again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_header_goods_linear_show_professor_banner_with_grid, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return ProfessorHeaderBannerView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        OnViewChangedNotifier notifier$ = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Created inside the swapped-notifier window, before any child view exists.
        adapter = JdsIndexAdapter_.create(getContext());
        OnViewChangedNotifier.replaceNotifier(notifier$);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        bannerView = ((BGABanner) hasViews.findViewById(R.id.banner_professor));
        jdsRecyclerView = ((RecyclerView) hasViews.findViewById(R.id.view_header_professor_list));
        countText = ((TextView) hasViews.findViewById(R.id.count_total));
        moreText = ((TextView) hasViews.findViewById(R.id.tv_more_professor));
        initViews();
    }

}
