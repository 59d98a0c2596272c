/*
 * Concrete subclass of GoodsLinearShowHeaderImageWithSortView that inflates its layout into
 * itself. It binds the title image, three tab layouts and three checkboxes by id, then runs
 * initListeners. The constructor registers this view on a private notifier. onFinishInflate
 * inflates once and fires that notifier, which calls onViewChanged.
 */
package com.sellero.shop.fragment.goods.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.sellero.shop.R;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsLinearShowHeaderImageWithSortView_ extends GoodsLinearShowHeaderImageWithSortView implements OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public GoodsLinearShowHeaderImageWithSortView_(Context context) {
        super(context);
        registerNotifier();
    }

    public static GoodsLinearShowHeaderImageWithSortView create(Context context) {
        GoodsLinearShowHeaderImageWithSortView_ view_ = new GoodsLinearShowHeaderImageWithSortView_(context);
        // The view is built in code, so inflation and view binding happen here.
        view_.onFinishInflate();
        return view_;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice if onFinishInflate is called more
        // than once.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_header_goods_linear_show_image_with_sort_layout, this);
            notifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return GoodsLinearShowHeaderImageWithSortView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void registerNotifier() {
        // Makes this view's notifier current only while registering, so the static register call
        // attaches the listener to it; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleImage = (ImageView) hasViews.findViewById(R.id.imgTitle);
        zhLayout = hasViews.findViewById(R.id.zhLayout);
        xlLayout = hasViews.findViewById(R.id.xlLayout);
        jgLayout = hasViews.findViewById(R.id.jgLayout);
        zhCheckBox = (CheckBox) hasViews.findViewById(R.id.zhCheckBox);
        xlCheckBox = (CheckBox) hasViews.findViewById(R.id.xlCheckBox);
        jgCheckBox = (CheckBox) hasViews.findViewById(R.id.jgCheckBox);
        // Runs last because each tab listener reads all three checkboxes.
        initListeners();
    }
}
