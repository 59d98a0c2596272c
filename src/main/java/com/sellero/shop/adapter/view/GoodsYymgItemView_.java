/*
 * Creates a GoodsYymgItemView in code. The vertical goods layout is inflated into the view on the
 * first onFinishInflate. The notifier registered in init_ then calls onViewChanged, which assigns
 * the parent's fields and buyButton from the layout. create runs this sequence so bind can be
 * called as soon as it returns.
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

public final class GoodsYymgItemView_ extends GoodsYymgItemView implements OnViewChangedListener {
    private boolean initialized_ = false;
    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();

    public GoodsYymgItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns only after onFinishInflate, so the fields assigned in onViewChanged are set before
     * bind is called.
     */
    public static GoodsYymgItemView create(Context context) {
        GoodsYymgItemView_ instance_ = new GoodsYymgItemView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        // Because of this flag, inflation happens at most once per instance.
        if (!this.initialized_) {
            this.initialized_ = true;
            inflate(getContext(), R.layout.view_item_goods_show_vertical_layout, this);
            this.viewNotifier_.notifyViewChanged(new HasViews() { public View findViewById(int id) { return GoodsYymgItemView_.this.findViewById(id); } });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration applies to the current notifier, which is why this instance's notifier is
        // swapped in briefly and the previous one restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.icon = (ImageView) hasViews.findViewById(R.id.icon);
        this.iconTips = (ImageView) hasViews.findViewById(R.id.iconTips);
        // Field names and layout ids differ here (imgConter to watermarkImage, imgPlus to
        // plusImage, iconRightTop to scoreText, money_old_tip to oldPriceText). Renaming an id in
        // the layout means editing these lookups.
        this.watermarkImage = (ImageView) hasViews.findViewById(R.id.imgConter);
        this.plusImage = (ImageView) hasViews.findViewById(R.id.imgPlus);
        this.nameText = (TextView) hasViews.findViewById(R.id.title);
        this.descText = (TextView) hasViews.findViewById(R.id.desc);
        this.scoreText = (TextView) hasViews.findViewById(R.id.iconRightTop);
        this.priceText = (TextView) hasViews.findViewById(R.id.money_shop);
        this.scPriceText = (TextView) hasViews.findViewById(R.id.money_old);
        this.oldPriceText = (TextView) hasViews.findViewById(R.id.money_old_tip);
        this.jdsNameText = (TextView) hasViews.findViewById(R.id.tvJDSName);
        this.jdsLayout = hasViews.findViewById(R.id.aflJDS);
        this.buyButton = (TextView) hasViews.findViewById(R.id.btn_buy);
    }
}
