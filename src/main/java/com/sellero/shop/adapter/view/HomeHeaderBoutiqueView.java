/*
 * Shows the boutique goods list by feeding a HomeGoodsModel's list into a GoodsAdapter displayed
 * in an AdapterLinearLayout. The adapter is injected before the views exist and attached in
 * setupAdapter once they are found. bind only replaces the adapter's data.
 */
package com.sellero.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;

import com.sellero.base.binder.ItemBinder;
import com.sellero.shop.R;
import com.sellero.shop.adapter.GoodsAdapter;
import com.sellero.shop.rpc.HomeGoodsModel;
import com.commit451.adapterlayout.AdapterLinearLayout;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_home_index_header_boutique_layout)
public class HomeHeaderBoutiqueView extends AutoLinearLayout implements ItemBinder<HomeGoodsModel> {

    @ViewById
    AdapterLinearLayout boutiqueAdapterLayout;

    @Bean
    GoodsAdapter boutiqueAdapter;

    public HomeHeaderBoutiqueView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
    }

    @AfterViews
    void setupAdapter() {
        boutiqueAdapter.setViewType("jpys");
        boutiqueAdapterLayout.setAdapter(boutiqueAdapter);
    }

    @Override
    public void bind(HomeGoodsModel data) {
        // bind relies on setupAdapter having run, which the subclass's onViewChanged does after
        // inflation.
        boutiqueAdapter.setData(data.getList());
    }
}
