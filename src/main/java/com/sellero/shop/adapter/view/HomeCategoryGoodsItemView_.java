/*
 * Concrete view for HomeCategoryGoodsItemView that inflates view_item_home_category_goods_layout
 * into itself and fills its view fields by id. Construction registers the view on its own
 * notifier. The first onFinishInflate inflates the layout and fires that notifier, which calls
 * onViewChanged to bind the fields. bind and showTipsImage need those fields, so they may only run
 * after that.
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

public final class HomeCategoryGoodsItemView_ extends HomeCategoryGoodsItemView
										  implements OnViewChangedListener {

	/**
	 * Keeps inflation and field binding to the first onFinishInflate call.
	 */
	private boolean inflated = false;
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	public HomeCategoryGoodsItemView_(Context context) {
		super(context);
		initialize();
	}

	/**
	 * Inflates immediately, since a view created in code gets no onFinishInflate from the
	 * framework.
	 */
	public static HomeCategoryGoodsItemView build(Context context) {
		HomeCategoryGoodsItemView_ instance = new HomeCategoryGoodsItemView_(context);
		instance.onFinishInflate();
		return instance;
	}

@Override
public void onFinishInflate() {
	if (!inflated) {
		inflated = true;
		inflate(getContext(), R.layout.view_item_home_category_goods_layout, this);
		viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return HomeCategoryGoodsItemView_.this.findViewById(id); } });
	}
	super.onFinishInflate();
}

private void initialize() {
	// The listener is registered while this instance's notifier is current, and the caller's
	// notifier is restored afterwards.
	OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
	OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
	OnViewChangedNotifier.replaceNotifier(previousNotifier);
}

@Override
public void onViewChanged(HasViews hasViews) {
	// Ids do not follow field names: goodsNameText comes from tvDes, scoreText from iconRightTop,
	// and watermarkImage from imgConter. tvTitle, tvDesc, tvPrice, tvCPrice, imgTitle and btnBuy
	// are not declared in HomeCategoryGoodsItemView itself but are bound here too. An id missing
	// from the layout leaves its field null.
	this.tvTitle = (TextView) hasViews.findViewById(R.id.tvTitle);
	this.tvDesc = (TextView) hasViews.findViewById(R.id.tvDesc);
	this.tvPrice = (TextView) hasViews.findViewById(R.id.tvPrice);
	this.tvCPrice = (TextView) hasViews.findViewById(R.id.tvCPrice);
	this.jdsNameText = (TextView) hasViews.findViewById(R.id.tvJDSName);
	this.scoreText = (TextView) hasViews.findViewById(R.id.iconRightTop);
	this.plusPriceText = (TextView) hasViews.findViewById(R.id.tvPlusPrice);
	this.jdsLayout2 = hasViews.findViewById(R.id.aflJDS);
	this.imgTitle = (ImageView) hasViews.findViewById(R.id.imgTitle);
	this.tipsIcon = (ImageView) hasViews.findViewById(R.id.iconTips);
	this.watermarkImage = (ImageView) hasViews.findViewById(R.id.imgConter);
	this.btnBuy = hasViews.findViewById(R.id.btnBuy);
	this.goodsImage = (ImageView) hasViews.findViewById(R.id.ivGoods);
	this.goodsNameText = (TextView) hasViews.findViewById(R.id.tvDes);
	this.salesText = (TextView) hasViews.findViewById(R.id.tvSales);
	this.ratesText = (TextView) hasViews.findViewById(R.id.tvRates);
	this.priceText = (TextView) hasViews.findViewById(R.id.money_shop);
	this.oldPriceText = (TextView) hasViews.findViewById(R.id.money_old);
	this.oldPriceTipText = (TextView) hasViews.findViewById(R.id.money_old_tip);
	this.buyText = (TextView) hasViews.findViewById(R.id.btBuy);
}

}
