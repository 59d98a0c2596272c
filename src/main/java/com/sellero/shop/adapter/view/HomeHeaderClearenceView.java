/*
 * Shows up to four clearance goods in a RectangleGridLayout and opens a product page for the
 * tapped one. A tip text opens a clearance listing. bind builds one HomeClearenceItemView per item
 * through the grid's item creator, and the tip's listener is set once after the views are found.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.rpc.HomeGoodsModel;
import com.sellero.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.sellero.shop.view.RectangleGridLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_home_index_header_clearence_layout)
public class HomeHeaderClearenceView extends AutoLinearLayout implements ItemBinder<HomeGoodsModel> {

    @ViewById
    RectangleGridLayout clearenceDataLayout;
    @ViewById
    TextView tvClearenceTips;

    public HomeHeaderClearenceView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#edd7df"));
        setOrientation(VERTICAL);
    }

    @Override
    public void bind(final HomeGoodsModel data) {

        List<HomeGoodsItemsBean> items = data.getList();
        // Lists longer than four are cut with subList, a view onto the first four entries; for
        // example, six items show four.
        if(data.getList().size()>4){
            items = items.subList(0,4);
        }
        clearenceDataLayout.setItems(items, new RectangleGridLayout.DefaultItemViewCreator<HomeGoodsItemsBean>() {
            @Override
            public View createView(HomeGoodsItemsBean data) {
                HomeClearenceItemView homeClearenceItemView = HomeClearenceItemView_.build(getContext());
                homeClearenceItemView.bindItem(data);
                AutoUtils.auto(homeClearenceItemView);
                return homeClearenceItemView;
            }
        });
        // The capped list goes into a final local so the click listener, an anonymous class, can
        // index it by grid position.
        final List<HomeGoodsItemsBean> finalItems = items;
        clearenceDataLayout.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // The numeric goods id is passed as a string, so 1024 becomes "1024", under
                // goods_id to the product_info route.
                int id = finalItems.get(position).getGoods_id();
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", id+"");
                com.sellero.shop.util.UrlRouter.route(getContext(), "product_info", bundle);
            }
        });

    }

    @AfterViews
    void bindClicks(){
        tvClearenceTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listing is opened through HybridJumper with a fixed URL whose title and type
                // query values are constants.
                OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://goods_show_linear?title="
                        + "清仓甩卖" + "&type=" + "qcsm");
                HybridJumper.openActivity(getContext(), openActivityModel);

            }
        });
    }
}
