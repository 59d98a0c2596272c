/*
 * Builds a GoodsShowItemView in code by inflating the horizontal goods layout into itself and then
 * filling the view fields by id, so bind can use them. The constructor registers this object with
 * its own OnViewChangedNotifier. The first onFinishInflate inflates the layout and fires that
 * notifier, whose callback onViewChanged assigns each field.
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

public final class GoodsShowItemView_ extends GoodsShowItemView implements OnViewChangedListener {
    private boolean initialized_ = false;
    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();

    public GoodsShowItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view built in code does not get onFinishInflate from the framework, so create calls it to
     * inflate the layout and wire the fields before returning.
     */
    public static GoodsShowItemView create(Context context) {
        GoodsShowItemView_ instance_ = new GoodsShowItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout from being inflated twice when onFinishInflate is called
        // again, for example by the framework after inflation from XML.
        if (!this.initialized_) {
            this.initialized_ = true;
            inflate(getContext(), R.layout.view_item_goods_show_horizontal_layout, this);
            this.viewNotifier_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return GoodsShowItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is swapped in so the registration lands on it. The previous
        // notifier is then restored, so registrations for other views are untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.tvTitle = (TextView) hasViews.findViewById(R.id.tvTitle);
        this.tvDesc = (TextView) hasViews.findViewById(R.id.tvDesc);
        this.tvPrice = (TextView) hasViews.findViewById(R.id.tvPrice);
        this.tvCPrice = (TextView) hasViews.findViewById(R.id.tvCPrice);
        this.tvJDSName = (TextView) hasViews.findViewById(R.id.tvJDSName);
        this.iconRightTop = (TextView) hasViews.findViewById(R.id.iconRightTop);
        this.tvPlusPrice = (TextView) hasViews.findViewById(R.id.tvPlusPrice);
        this.aflJDS = hasViews.findViewById(R.id.aflJDS);
        this.imgTitle = (ImageView) hasViews.findViewById(R.id.imgTitle);
        this.iconTips = (ImageView) hasViews.findViewById(R.id.iconTips);
        this.imgConter = (ImageView) hasViews.findViewById(R.id.imgConter);
        this.btnBuy = hasViews.findViewById(R.id.btnBuy);
    }
}
