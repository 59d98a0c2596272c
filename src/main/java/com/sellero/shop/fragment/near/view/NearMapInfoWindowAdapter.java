/*
 * Supplies marker popups for an AMap map: each request builds a fresh NearMapInfoWindowView from
 * the root context and binds it to the marker being shown.
 */
package com.sellero.shop.fragment.near.view;

import android.content.Context;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class NearMapInfoWindowAdapter implements AMap.InfoWindowAdapter{

    @RootContext Context context;

    /**
     * Returning null keeps the map's default window frame, so the map falls back to
     * getInfoContents for the content.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        NearMapInfoWindowView view = NearMapInfoWindowView_.create(context);
        view.bindMarker(marker);
        return view;
    }
}
