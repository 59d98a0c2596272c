/*
 * Inflates the clearance card layout into this view and assigns the parent's image, text and
 * button fields from it. The constructor registers this object with a private notifier. The first
 * onFinishInflate inflates the layout and has that notifier call onViewChanged to do the
 * assignment. bindItem therefore needs that to have run.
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

public final class GoodsSbjfItemView_
        extends GoodsSbjfItemView
        implements OnViewChangedListener {

    /**
     * Keeps repeat onFinishInflate calls from inflating the layout again.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public GoodsSbjfItemView_(Context context) {
        super(context);
        init_();
    }

    public static GoodsSbjfItemView create(Context context) {
        GoodsSbjfItemView_ instance = new GoodsSbjfItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.view_item_home_clearence_layout, this);
            annotationHelper.notifyViewChanged(new HasViews() { public View findViewById(int id) { return GoodsSbjfItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers on annotationHelper by making it current briefly, then restores whatever
        // notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids differ from field names here: goodsImage is imgTitle, tipsIcon is iconTips and
        // buyButton is btnBuy.
        goodsImage = (ImageView) hasViews.findViewById(R.id.imgTitle);
        tipsIcon = (ImageView) hasViews.findViewById(R.id.iconTips);
        titleText = (TextView) hasViews.findViewById(R.id.tvTitle);
        priceText = (TextView) hasViews.findViewById(R.id.tvPrice);
        buyButton = (TextView) hasViews.findViewById(R.id.btnBuy);
    }
}
