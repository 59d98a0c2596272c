/*
 * Binds a best-goods section: a title, a subtitle and one HomeHeaderBestGoodsItemView per item,
 * stacked in allContainer. Each bind clears the container and rebuilds the rows from the bean, so
 * the rows shown match the last bound list.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.HomeBestGoodsBean;
import com.sellero.shop.rpc.bean.item.HomeBestGoodsItemBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_home_index_header_best_goods_layout)
public class HomeHeaderBestGoodsView extends AutoRelativeLayout implements ItemBinder<HomeBestGoodsBean> {

    @ViewById
    TextView tvTitle;
    @ViewById
    TextView tvSubTitle;
    @ViewById
    ViewGroup allContainer;

    public HomeHeaderBestGoodsView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void bind(HomeBestGoodsBean data) {

        tvTitle.setText(data.getTitle());
        tvSubTitle.setText(data.getSubtitle());

        allContainer.removeAllViews();

        List<HomeBestGoodsItemBean> items = data.getData();
        // With a null or empty list the section keeps its headings but shows no rows.
        if (items == null || items.isEmpty()) return;

        // Each addView call gets its own LayoutParams instance. The first item's margins are left
        // 0, top 0, right 25, bottom 12; the others have top 20.
        AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(0, 0, 25, 12);

        for (HomeBestGoodsItemBean item : items) {
            HomeHeaderBestGoodsItemView itemView = HomeHeaderBestGoodsItemView_.build(getContext());
            itemView.onData(item);
            allContainer.addView(itemView, layoutParams);
            // A new params object is made after each add because addView keeps the passed object
            // as the child's layout params. Changing one shared object would move rows that were
            // already added.
            layoutParams = new AutoLinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 20, 25, 12);
        }

    }

}
