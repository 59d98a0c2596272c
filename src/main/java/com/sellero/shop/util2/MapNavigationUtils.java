/*
 * Each is-installed check asks the package manager, through the shared application context, for
 * one fixed package name. The route builders only join their string arguments into a deep link or
 * web address. Callers pick an app with the checks, convert coordinates with toBaiduCoordinate
 * where the target needs that system, and then open the returned string.
 */
package com.sellero.shop.util2;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ogow.libs.util.AppContext;

/**
 * Route planning in the installed map apps (Amap, Baidu, Tencent) or on Baidu's web page: which
 * apps are installed, and the addresses that open a route in them.
 */
public class MapNavigationUtils {

    /**
     * Scale factor for the small sine and cosine corrections in toBaiduCoordinate.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static boolean isAmapInstalled() {
        return isInstalled("com.autonavi.minimap");
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled("com.baidu.BaiduMap");
    }

    public static boolean isTencentMapInstalled() {
        return isInstalled("com.tencent.map");
    }

    /**
     * Returns false when no application context is available yet, or when getPackageInfo throws
     * because the package is not installed.
     */
    private static boolean isInstalled(String packageName) {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Converts a GCJ-02 point (the one the app's map uses) to Baidu's BD-09: {longitude,
     * latitude}.
     */
    public static double[] toBaiduCoordinate(double longitude, double latitude) {
        // Works in polar form: the point's distance from (0, 0) and its angle each get a small
        // correction, then the result is shifted by fixed offsets; for example, (0, 0) gives
        // radius 0 and angle 0.000003, so the result is {0.0065, 0.006}.
        double radius = Math.sqrt(longitude * longitude + latitude * latitude) + 0.00002 * Math.sin(latitude * X_PI);
        double theta = Math.atan2(latitude, longitude) + 0.000003 * Math.cos(longitude * X_PI);
        return new double[]{radius * Math.cos(theta) + 0.0065, radius * Math.sin(theta) + 0.006};
    }

    public static String buildBaiduRouteUri(String fromLat, String fromLng, String fromName, String toLat,
            String toLng, String toName, String city, String src) {
        // Each pair is latitude then longitude, and every argument is inserted as given, so values
        // must already be in the form the link expects.
        return "baidumap://map/direction?origin=latlng:" + fromLat + "," + fromLng + "|name:" + fromName
                + "&destination=latlng:" + toLat + "," + toLng + "|name:" + toName
                + "&mode=driving&region=" + city + "&src=" + src;
    }

    public static String buildBaiduWebRouteUri(String fromLat, String fromLng, String fromName, String toLat,
            String toLng, String toName, String city) {
        return "http://api.map.baidu.com/direction?origin=latlng:" + fromLat + "," + fromLng + "|name:" + fromName
                + "&destination=latlng:" + toLat + "," + toLng + "|name:" + toName
                + "&mode=driving&region=" + city + "&output=html&src=app";
    }

    public static String buildAmapRouteUri(String sourceApplication, String fromLat, String fromLng, String fromName,
            String toLat, String toLng, String toName) {
        return "amapuri://route/plan/?sourceApplication=" + sourceApplication
                + "&slat=" + fromLat + "&slon=" + fromLng + "&sname=" + fromName
                + "&dlat=" + toLat + "&dlon=" + toLng + "&dname=" + toName + "&dev=0&t=0";
    }

    public static String buildTencentRouteUri(String toName, String toLat, String toLng, String mode,
            String fromName, String fromLat, String fromLng) {
        // The arguments come destination first, but the link lists the start first; mode is
        // written as the route type.
        return "qqmap://map/routeplan?type=" + mode + "&from=" + fromName + "&fromcoord=" + fromLat + "," + fromLng
                + "&to=" + toName + "&tocoord=" + toLat + "," + toLng + "&referer=app";
    }
}
