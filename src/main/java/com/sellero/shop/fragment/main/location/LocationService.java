/*
 * Declares an AMap-based location service: clients register with a LocationCallback, and results
 * of location updates and of forward and reverse geocode searches are reported through that
 * callback's three methods. unregister takes the same client object that was passed to register.
 */
package com.sellero.shop.fragment.main.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * Description: 高德地图定位服务
 */

public interface LocationService {
    void unregister(Object client);

    void register(Object client, LocationCallback callback);

    void stopLocation();

    void geocode(GeocodeQuery query);

    void regeocode(RegeocodeQuery query);

    void startLocation();

    interface LocationCallback {
        void onLocationChanged(AMapLocation location);

        void onGeocodeSearched(GeocodeResult result);

        void onRegeocodeSearched(RegeocodeResult result);
    }
}
