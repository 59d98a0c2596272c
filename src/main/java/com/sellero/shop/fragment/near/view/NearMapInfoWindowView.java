/*
 * Content of a map marker's info window. bindMarker parses the marker's snippet as JSON into
 * SameCityMapData, shows the shop name, and loads the shop image from the image base address. It
 * falls back to the bundled default image when the image name is null or empty. Markers shown with
 * this window therefore need a serialized SameCityMapData in their snippet.
 */
package com.sellero.shop.fragment.near.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.model.Marker;
import com.sellero.shop.R;
import com.sellero.shop.rpc.bean.SameCityMapData;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * storeName and headerImage are bound only after this layout is inflated, so bindMarker has to
 * wait until then.
 */
@EViewGroup(R.layout.view_map_info_window_layout)
public class NearMapInfoWindowView extends AutoLinearLayout {
    public NearMapInfoWindowView(Context context) {
        super(context);
    }

    @ViewById
    TextView storeName;
    @ViewById
    ImageView headerImage;

    public void bindMarker(Marker marker) {
        SameCityMapData mapData = new Gson().fromJson(marker.getSnippet(), SameCityMapData.class);
        storeName.setText(mapData.getShop_name());
        String imageName = mapData.getShop_image();
        if (TextUtils.isEmpty(imageName)) {
            com.squareup.picasso.Picasso.with(getContext()).load(R.mipmap.bg_img_default).fit().into(headerImage);
        } else {
            com.squareup.picasso.Picasso.with(getContext()).load("http://lifeapi.example/v1/images/" + imageName).placeholder(R.mipmap.bg_img_default).fit().into(headerImage);
        }
    }
}
