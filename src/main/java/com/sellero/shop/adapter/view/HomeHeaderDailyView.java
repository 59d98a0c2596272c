/*
 * Home-page header block that lists daily goods. setupViews attaches a GoodsAdapter to the list
 * and makes the tips text open a linear goods page through HybridJumper. bind replaces the
 * adapter's data with the model's list. The constructor sets a vertical orientation, a white
 * background and a top padding of 20.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.adapter.GoodsAdapter;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.rpc.HomeGoodsModel;
import com.sellero.shop.util2.HybridJumper;
import com.commit451.adapterlayout.AdapterLinearLayout;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_home_index_header_daily_layout)
public class HomeHeaderDailyView extends AutoLinearLayout
        implements ItemBinder<HomeGoodsModel> {
    @ViewById
    TextView tipsText;
    @ViewById
    AdapterLinearLayout dailyList;

    @Bean
    GoodsAdapter adapter;

    public HomeHeaderDailyView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(0, 20, 0, 0);
    }

    @AfterViews
    void setupViews() {
        dailyList.setAdapter(adapter);

        tipsText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route passes a fixed title, a type, a grid row count of 2 and a header type
                // as query parameters.
                OpenActivityModel openActivityModel = new OpenActivityModel("bwsc://goods_show_linear?title=每日新品&type=mrxp&gridRow=2&headerType=type_header_with_mrxp");
                HybridJumper.openActivity(getContext(), openActivityModel);
            }
        });
    }

    @Override
    public void bind(HomeGoodsModel data) {
        // Each call replaces the adapter's data with the model's list, rather than appending to
        // it.
        adapter.setData(data.getList());
    }
}
