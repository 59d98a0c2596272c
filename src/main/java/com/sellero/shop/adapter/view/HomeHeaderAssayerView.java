/*
 * Home section that lists goods through a GoodsAdapter shown in adapterLayout, with a tips text
 * that opens a fixed goods listing route through HybridJumper. bind only replaces the adapter's
 * data. Creating the adapter and attaching it happen through HomeHeaderAssayerView_, so this class
 * relies on being built through it.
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
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.rpc.HomeGoodsModel;
import com.commit451.adapterlayout.AdapterLinearLayout;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_home_index_header_assayer_layout)
public class HomeHeaderAssayerView extends AutoLinearLayout implements ItemBinder<HomeGoodsModel> {


    @ViewById
    TextView tipsText;

    @ViewById
    AdapterLinearLayout adapterLayout;

    @Bean
    GoodsAdapter adapter;

    public HomeHeaderAssayerView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void bind(HomeGoodsModel homeGoodsItem) {
        // homeGoodsItem must be non-null; its list goes to the adapter unchanged.
        adapter.setData(homeGoodsItem.getList());
    }

    @AfterViews
    void setupListeners() {
        tipsText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same route as the allTitleView tap in HomeHeaderAssayerListView.
                OpenActivityModel model = new OpenActivityModel("bwsc://goods_show_linear?gridRow=2&headerType=type_header_with_banner_professor");
                HybridJumper.openActivity(getContext(), model);
            }
        });
        // The adapter is attached here, after view lookup, because adapterLayout is null before
        // then.
        adapterLayout.setAdapter(adapter);
    }

}
