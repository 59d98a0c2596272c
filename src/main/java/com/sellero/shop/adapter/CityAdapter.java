/*
 * Binds each city's name into the tvCity text view for a list built on the index-bar library's
 * CommonAdapter.
 */
package com.sellero.shop.adapter;

import android.content.Context;

import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.CityListBean;
import com.mcxtzhang.indexlib.IndexBar.adapter.CommonAdapter;
import com.mcxtzhang.indexlib.IndexBar.adapter.ViewHolder;

import java.util.List;

public  class CityAdapter extends CommonAdapter{

    public CityAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder,Object city) {
        // The raw list is untyped, so every element must be a CityListBean, or this cast throws.
        bindCity(holder,(CityListBean) city);
    }

    public void bindCity(ViewHolder holder,CityListBean city){
        holder.setText(R.id.tvCity,city.getName());
    }
}
