/*
 * Concrete seller row that inflates view_item_detail_professor once and binds every widget field
 * of the parent from the layout ids. No setup method runs after binding, so the view is ready for
 * bind as soon as onFinishInflate has run, whether through create or through the framework.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfessorDetailSellersListItemView_ extends ProfessorDetailSellersListItemView implements OnViewChangedListener {
  /**
   * Keeps the layout from being inflated twice when both create and the framework call
   * onFinishInflate.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public ProfessorDetailSellersListItemView_(Context context) {
    super(context);
    setupNotifier();
  }

  /**
   * The constructor does not inflate, so create calls onFinishInflate to attach the layout and
   * bind the fields before returning.
   */
  public static ProfessorDetailSellersListItemView create(Context context) {
    ProfessorDetailSellersListItemView_ view = new ProfessorDetailSellersListItemView_(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.view_item_detail_professor, this);
      viewNotifier.notifyViewChanged(new HasViews() { public View findViewById(int id) { return ProfessorDetailSellersListItemView_.this.findViewById(id); } });
    }
    super.onFinishInflate();
  }

  private void setupNotifier() {
    // viewNotifier is current only while this view registers on it; the notifier that was current
    // before is then restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);

    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * findViewById returns null for an id absent from the layout, so each id here has to exist in
   * view_item_detail_professor before bind runs.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    storeImage = (ImageView) hasViews.findViewById(R.id.listview_image);
    storeNameText = (TextView) hasViews.findViewById(R.id.store_name);
    saleCountText = (TextView) hasViews.findViewById(R.id.sale_count);
    enterShopText = (TextView) hasViews.findViewById(R.id.enter_shop);
    goodsContainer = (AutoLinearLayout) hasViews.findViewById(R.id.all_jds_detail_goods);
    goodsOne = (AutoRelativeLayout) hasViews.findViewById(R.id.arl_jds_detail_goods_one);
    goodsTwo = (AutoRelativeLayout) hasViews.findViewById(R.id.arl_jds_detail_goods_two);
    goodsThree = (AutoRelativeLayout) hasViews.findViewById(R.id.arl_jds_detail_goods_three);
    goodsImageOne = (ImageView) hasViews.findViewById(R.id.jds_detail_grid_image_one);
    goodsImageTwo = (ImageView) hasViews.findViewById(R.id.jds_detail_grid_image_two);
    goodsImageThree = (ImageView) hasViews.findViewById(R.id.jds_detail_grid_image_three);
    goodsPriceOne = (TextView) hasViews.findViewById(R.id.jds_grid_item_text_one);
    goodsPriceTwo = (TextView) hasViews.findViewById(R.id.jds_grid_item_text_two);
    goodsPriceThree = (TextView) hasViews.findViewById(R.id.jds_grid_item_text_three);
  }
}
