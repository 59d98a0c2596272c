/*
 * Concrete header view. The constructor creates appConfig and registers this view on its own
 * notifier. onFinishInflate inflates the header layout once, and onViewChanged then binds the
 * banner and both grids before calling setupListeners. showBanners is re-posted to the UI thread
 * before reaching the base method, and showNotOpenDialog is redirected to showComingSoonDialog,
 * which builds the alert. Build instances with create so that inflation directly follows
 * construction.
 */
package com.sellero.shop.fragment.near.view;

import android.content.Context;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.sellero.shop.R;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.bean.SameCityIndexBannerData;
import com.sellero.shop.view.RectangleGridLayout;
import com.ixrilix.declex.action.builtin.AlertDialogActionHolder_;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NearListHeaderView_ extends NearListHeaderView implements OnViewChangedListener {

    /**
     * Only the first onFinishInflate call inflates and binds views, so setupListeners is not
     * attached twice.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public NearListHeaderView_(Context context) {
        super(context);
        init();
    }

    public static NearListHeaderView create(Context context) {
        NearListHeaderView_ view_ = new NearListHeaderView_(context);
        view_.onFinishInflate();
        return view_;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_header_near_list_layout, this);
            viewHelper.notifyViewChanged(new HasViews() { public View findViewById(int id) { return NearListHeaderView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init() {
        // The notifier swap makes the static register call attach this view to viewHelper; the
        // previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        appConfig = new AppPrefs_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        banner = (BGABanner) hasViews.findViewById(R.id.banner_guide);
        categoryLayout = (RectangleGridLayout) hasViews.findViewById(R.id.same_city_category_layout);
        detailLayout = (RectangleGridLayout) hasViews.findViewById(R.id.same_city_detail1_layout);
        // setupListeners must come after the three lookups, because it attaches adapters and
        // listeners to those fields.
        setupListeners();
    }

    @Override
    public void showBanners(final List<SameCityIndexBannerData> data) {
        // Posts the base implementation to the main thread with an empty task id and no delay, so
        // the banner is only changed on the UI thread whichever thread calls this.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                NearListHeaderView_.super.showBanners(data);
            }
        }, 0L);

    }

    public void showComingSoonDialog() {
        // The anonymous Runnable runs immediately on the calling thread; it only gives the dialog
        // text a local scope.
        new Runnable() {
            String message;
            String buttonText;

            @Override
            public void run() {
                message = "该模块暂未开通";
                buttonText = "知道啦";

                // The holder is set up in a fixed order: init, then message and button text, then
                // build with null for every argument, then execute.
                AlertDialogActionHolder_ dialog = AlertDialogActionHolder_.getInstance_(NearListHeaderView_.this.getContext());
                dialog.init();
                dialog.message(message);
                dialog.positiveButton(buttonText);
                dialog.build(null, null, null, null, null, null, null);
                dialog.execute();
            }
        }.run();
    }

    @Override
    public void showNotOpenDialog() {
        showComingSoonDialog();
    }
}
