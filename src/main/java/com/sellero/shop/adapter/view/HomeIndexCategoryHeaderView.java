/*
 * Shows a grid of home categories from a bean's list. Tapping a cell opens a goods listing for
 * that category. bind builds the cells and attaches the click handler in one pass, and both read
 * the same list. The categoryLayout field must already be assigned before bind is called.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.bean.HomeIndexCategoryBean_;
import com.sellero.shop.rpc.bean.item.HomeIndexCategoryItemsBean;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.view.RectangleGridLayout;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_header_home_index_category_layout)
public class HomeIndexCategoryHeaderView extends AutoFrameLayout implements
    ItemBinder<HomeIndexCategoryBean_> {

  @ViewById RectangleGridLayout categoryLayout;

  public HomeIndexCategoryHeaderView(Context context) {
    super(context);
  }

  /**
   * data must not be null, and neither must its list: both are dereferenced here and again in the
   * click handler.
   */
  @Override public void bind(final HomeIndexCategoryBean_ data) {
        // The list is captured so that a click position can be mapped back to its category bean.
        final List<HomeIndexCategoryItemsBean> items = data.getList();
    categoryLayout.setItems(data.getList(),
        new RectangleGridLayout.DefaultItemViewCreator<HomeIndexCategoryItemsBean>() {
          @Override public View createView(HomeIndexCategoryItemsBean data) {
            HomeCategoryItemView itemView = HomeCategoryItemView_.build(getContext());
            itemView.bindCategoryItems(data);
            AutoUtils.auto(itemView);
            return itemView;
          }

          // The overflow cell shows a fixed icon and label instead of category data.
          @Override public View createMoreView(HomeIndexCategoryItemsBean data) {
            HomeCategoryItemView itemView = HomeCategoryItemView_.build(getContext());
            itemView.showImageAndText(R.mipmap.icon_home_index_category_more, "查看更多");
            AutoUtils.auto(itemView);
            return itemView;
          }
        });

    categoryLayout.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener2() {
      @Override public void onItemClick(View v, int position) {
          HomeIndexCategoryItemsBean homeIndexCategoryItemsBean = items.get(position);
          // The category name is URI-encoded so that characters such as '&' or spaces do not break
          // the query. For example, "A&B" becomes "A%26B". The p_id and cat_id values are appended
          // as they are, together with fixed grid and header parameters.
          OpenActivityModel model = new OpenActivityModel("bwsc://goods_show_linear?title=" + Uri.encode(homeIndexCategoryItemsBean.getName()) + "&gridRow=2&headerType=type_header_with_sort_search&pid=" + homeIndexCategoryItemsBean.getP_id() + "&id=" + homeIndexCategoryItemsBean.getCat_id());
          HybridJumper.openActivity(HomeIndexCategoryHeaderView.this.getContext(), model);
      }
    });
  }
}
