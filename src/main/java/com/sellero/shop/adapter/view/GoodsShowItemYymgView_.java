/*
 * Builds a GoodsShowItemYymgView in code by inflating the horizontal goods layout into itself and
 * then assigning the inherited view fields by id. init_ in the constructor registers this object
 * on a private OnViewChangedNotifier. The first onFinishInflate inflates the layout and fires that
 * notifier, whose callback onViewChanged looks up each view.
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

public final class GoodsShowItemYymgView_ extends GoodsShowItemYymgView implements OnViewChangedListener {
    private boolean initialized_ = false;
    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();

    public GoodsShowItemYymgView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calling onFinishInflate here is what inflates the layout, because a view constructed in code
     * does not receive that call from the framework. bind needs the fields this sets.
     */
    public static GoodsShowItemYymgView create(Context context) {
        GoodsShowItemYymgView_ instance_ = new GoodsShowItemYymgView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        // Guards against a second inflation if onFinishInflate is called again.
        if (!this.initialized_) {
            this.initialized_ = true;
            inflate(getContext(), R.layout.view_item_goods_show_horizontal_layout, this);
            this.viewNotifier_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return GoodsShowItemYymgView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static registration targets whichever notifier is current. This instance's notifier
        // is therefore installed for the call, and the prior one is put back afterwards.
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
