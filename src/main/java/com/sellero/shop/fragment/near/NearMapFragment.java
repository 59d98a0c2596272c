/*
 * Shows shops on an AMap 2D map. There are two modes: a list of shops loaded from the server, or a
 * single shop passed in as JSON. setupViews wires the toolbar, the marker listeners and the info
 * window adapter. onActivityCreated then starts the map and chooses a mode. Shop markers are tied
 * to their data through markerDataMap, keyed by marker id. Tapping a marker sets selectedShop and
 * fills the bottom info panel, and the navigation picker later reads selectedShop to build a route
 * from the local city to that shop. Location and geocode results arrive through the host activity
 * when it implements LocationService.
 */
package com.sellero.shop.fragment.near;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.sellero.base.BaseFragment;
import com.sellero.base.drawable.DrawableBuilder;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.pop.GuidePopDialog_;
import com.sellero.shop.dialog.pop.PopDialog;
import com.sellero.shop.image.transform.RoundedCornersTransform;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.fragment.main.location.LocationService;
import com.sellero.shop.fragment.near.view.NearMapInfoWindowAdapter;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.SameCityMapModel_;
import com.sellero.shop.rpc.bean.SameCityMapData;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.util2.MapNavigationUtils;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoRelativeLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 同城地图页面
 */
@Router("near_map")
@EFragment(R.layout.fragment_near_map_layout)
public class NearMapFragment extends BaseFragment implements LocationService.LocationCallback {
    /**
     * Zoom used only for the first camera move; location and geocode updates zoom to 10 instead.
     */
    public static final float DEFAULT_ZOOM = 13.0F;

    @ViewById
    Toolbar toolbar;
    @ViewById
    MapView mapView;
    @ViewById
    AutoRelativeLayout infoLayout;
    @ViewById
    Button shareButton;
    @ViewById
    TextView distanceText;
    @ViewById
    TextView nameText;
    @ViewById
    TextView addressText;
    @ViewById
    ImageView shopImage;

    /**
     * cid and type are substituted into the mapModel query. A non-empty shopJson switches the
     * screen into single-shop mode.
     */
    @FragmentArg String cid;
    @FragmentArg String shopJson;
    /**
     * Used as the query's type when no argument overrides it.
     */
    @FragmentArg String type = "nearby";

    @StringRes String progressMessage;

    @Bean NearMapInfoWindowAdapter infoWindowAdapter;

    /**
     * Placeholders are filled from the fragment arguments and GlobalConfig's current city and
     * area. loadShops loads the model explicitly through $LoadModel, then reads its code, msg and
     * data.
     */
    @ServerModel @Model(query = "cid={cid}&type={type}&area={com.sellero.shop.GlobalConfig.currentCity.getCityId()}" +
            "&current-area={com.sellero.shop.GlobalConfig.currentArea}" +
            "&lng={com.sellero.shop.GlobalConfig.currentCity.getLng()}&lat={com.sellero.shop.GlobalConfig.currentCity.getLat()}", orderBy = "map", lazy = true, async = true)
    SameCityMapModel_ mapModel;

    /**
     * Maps Marker.getId() to the shop behind that marker. The location marker is never put here,
     * so a null lookup identifies it. The map is replaced with a new one on each successful load,
     * right after aMap.clear().
     */
    Map<String, SameCityMapData> markerDataMap;
    LocationService hostActivity;
    /**
     * Point that showShopInfo measures the distance to: the initial center first, then the
     * position of the last tapped shop marker.
     */
    LatLng targetLatLng;
    Marker locationMarker;
    UiSettings uiSettings;
    AMap aMap;

    /**
     * Created on the first picker click and reused afterwards. Its listener reads selectedShop
     * when the choice is confirmed, so it always targets the shop selected at that moment.
     */
    PopDialog<List<String>, Integer> optionPicker;

    /**
     * Starts as an empty object, so the navigation callbacks have a non-null shop before any
     * marker is tapped.
     */
    SameCityMapData selectedShop = new SameCityMapData();

    @Pref AppPrefs_ appConfig;

    @AfterViews
    void setupViews() {
        if (getActivity() instanceof LocationService) {
            hostActivity = (LocationService) getActivity();
            // Location callbacks and locate() depend on the host activity implementing
            // LocationService; onDestroy unregisters only what was registered here.
            hostActivity.register(NearMapFragment.this, NearMapFragment.this);
        }

        // Semi-transparent black background with 10px rounded corners, so the toolbar floats over
        // the map.
        toolbar.setBackgroundDrawable(DrawableBuilder.create().solidColor(Color.parseColor("#88000000")).cornerRadius(10).build());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });

        // setupViews runs when the views are bound, before onActivityCreated, so aMap is ready for
        // the camera and marker calls made there.
        aMap = mapView.getMap();
        aMap.setMyLocationEnabled(true);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A second tap on a marker whose window is already open closes the window and
                // hides the panel.
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                    infoLayout.setVisibility(View.GONE);
                } else {
                    // The location marker has no shop, so it opens neither window nor panel.
                    SameCityMapData markerData = markerDataMap.get(marker.getId());
                    if (markerData == null) {
                        return true;
                    }
                    marker.showInfoWindow();
                    // 显示自定义的信息布局
                    targetLatLng = marker.getPosition();
                    selectedShop = markerData;
                    showShopInfo(selectedShop);
                }
                // Returning true consumes the tap, so info windows open and close only through the
                // code above.
                return true;
            }
        });
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                SameCityMapData mapData = markerDataMap.get(marker.getId());
                // Detail URL is the host, a path from prefs, the shop id and the local city's
                // coordinates, e.g. id 42 gives "...?id=42&lng=<lng>&lat=<lat>".
                OpenUrlModel openUrlModel = new OpenUrlModel(mapData.getShop_name(),
                        "http://web.shop.example/" + appConfig.shopDetailUrl().get() + "?id=" +
                                mapData.getId() + "&lng=" + AppGlobals.localCity.getLng() +
                                "&lat=" + AppGlobals.localCity.getLat(), "hybrid_type_shop_detail");
                HybridJumper.openUrl(getContext(), openUrlModel);
            }
        });
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        uiSettings = aMap.getUiSettings();
        uiSettings.setScaleControlsEnabled(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The MapView must receive onCreate, with the saved state, before it draws; the other
        // lifecycle overrides below forward the matching events.
        mapView.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(shopJson)) {
            // List mode centers on the global coordinates and fetches shops from the server.
            targetLatLng = new LatLng(AppGlobals.latitude, AppGlobals.longitude);
            loadShops();
        } else {
            // Single-shop mode centers on the shop from the JSON argument, marks it, and fills the
            // panel straight away.
            SameCityMapData mapData = new Gson().fromJson(shopJson, SameCityMapData.class);
            targetLatLng = new LatLng(mapData.getLat(), mapData.getLng());
            selectedShop = mapData;
            // addShopMarker is annotated @UiThread, so it is queued rather than run inline; by the
            // time it runs, markerDataMap has been created below.
            addShopMarker(selectedShop);
            showShopInfo(selectedShop);
        }

        // Must exist before addShopMarker puts any marker into it.
        markerDataMap = new HashMap<>();

        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, DEFAULT_ZOOM));
        // Marker at the starting point. In list mode, loadShops clears it together with every
        // other marker and adds a new one at the local city.
        locationMarker = aMap.addMarker(new MarkerOptions().position(targetLatLng));
    }

    /**
     * 显示店铺详情
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void showShopInfo(SameCityMapData mapData) {
        // 标题
        String title = mapData.getShop_name();
        // A business name is appended in parentheses, e.g. "Shop" plus "Branch" gives
        // "Shop(Branch)".
        if (!TextUtils.isEmpty(mapData.getShop_business_name())) {
            title += "(" + mapData.getShop_business_name() + ")";
        }
        nameText.setText(title);
        addressText.setText(mapData.getFull_address());
        // Remote images get 10px rounded corners and a placeholder; with no image the default
        // picture is loaded with 6px corners.
        if (!TextUtils.isEmpty(mapData.getShop_image())) {
            com.squareup.picasso.Picasso.with(getContext()).load("http://api.shop.example/v1/images/" + mapData.getShop_image()).placeholder(R.mipmap.bg_img_default)
                    .transform(new RoundedCornersTransform(10)).into(shopImage);
        } else {
            com.squareup.picasso.Picasso.with(getContext()).load(R.mipmap.bg_img_default).transform(new RoundedCornersTransform(6)).into(shopImage);
        }
        // 计算店铺距离
        float distance = AMapUtils.calculateLineDistance(new LatLng(AppGlobals.localCity.getLat(), AppGlobals.localCity.getLng()), targetLatLng);
        // Under 500 m the distance is truncated to whole meters, e.g. 432.7 gives "432m".
        // Otherwise it is shown in km rounded half-up to two places, e.g. 1234.5 m gives 1.2345
        // and then "1.23km".
        if (distance < 500) {
            distanceText.setText("距离：" + ((int) distance) + "m");
        } else {
            BigDecimal bigDecimal = new BigDecimal(distance / 1000.0);
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            distanceText.setText("距离：" + bigDecimal.doubleValue() + "km");
        }
        // Shown only after every field is filled; the marker click listener hides it again.
        infoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its own state into the bundle that onActivityCreated later passes
        // back to it.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // mapView is null once destroyMapView has run, which back navigation can trigger before
        // the pause.
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void handleBackPressed() {
        // Destroys the map on back navigation.
        destroyMapView();
        // onDestroyView calls destroyMapView again later; the nulled field turns that second call
        // into a no-op.
        super.handleBackPressed();
    }

    @Override
    public void onDestroyView() {
        destroyMapView();
        super.onDestroyView();
    }

    // Nulls the field after destroying the map so that later lifecycle calls can check for it.
    private void destroyMapView() {
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    @Override
    public void onDestroy() {
        // Null when the activity does not implement LocationService, so nothing was registered.
        if (hostActivity != null) {
            hostActivity.unregister(NearMapFragment.this);
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Null fixes are ignored. The existing location marker is moved rather than duplicated,
        // and the camera animates to the new fix at zoom 10.
        if (location != null) {
            LatLng locationCoord = new LatLng(location.getLatitude(), location.getLongitude());
            if (locationMarker == null) {
                locationMarker = aMap.addMarker(new MarkerOptions().position(locationCoord));
            } else {
                locationMarker.setPosition(locationCoord);
            }
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locationCoord, 10));
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result) {
        // Only the first geocoded address is used. The camera jumps to it and shops are reloaded;
        // the query still reads its area and coordinates from GlobalConfig, not from this point.
        List<GeocodeAddress> addresses = result.getGeocodeAddressList();
        if (addresses != null && !addresses.isEmpty()) {
            GeocodeAddress address = addresses.get(0);
            LatLonPoint point = address.getLatLonPoint();
            LatLng coord = new LatLng(point.getLatitude(), point.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coord, 10));
            loadShops();
        }
    }

    /**
     * Reverse-geocode results are not used on this screen.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result) {

    }

    @Click
    void locate() {
        // The fix comes back through onLocationChanged, which moves the location marker.
        hostActivity.startLocation();
    }

    void loadShops() {
        // Progress dialog stays up while the model loads and is dismissed on both paths below.
        Dialog progress = Action.$ProgressDialog().message(progressMessage).dialog();

        Action.$LoadModel(mapModel);
        // On failure a generic error toast is shown; the code below still checks the model's code.
        if (Action.LoadModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            if (progress != null) {
                progress.dismiss();
            }
        }

        if (progress != null) {
            progress.dismiss();
        }

        // A code of 1 rebuilds the markers; any other code shows the server's msg as a toast.
        if (mapModel.getCode() == 1) {
            // clear() removes every marker, including the location marker, so it is re-added at
            // the local city before the shop markers.
            aMap.clear();
            LatLng latLng = new LatLng(AppGlobals.localCity.getLat(), AppGlobals.localCity.getLng());
            locationMarker = aMap.addMarker(new MarkerOptions().position(latLng));
            // 初始化Marker-Data缓存Map
            markerDataMap = new HashMap<>();

            List<SameCityMapData> mapDataList = mapModel.getData();
            // A null or empty list leaves only the location marker on the map.
            if (mapDataList != null && !mapDataList.isEmpty()) {
                for (SameCityMapData mapData : mapDataList) {
                    addShopMarker(mapData);
                }
            }
        } else {
            Action.$Toast(mapModel.getMsg());
        }
    }

    /**
     * 添加店铺Marker
     *
     * @param mapData 店铺信息
     */
    @UiThread
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void addShopMarker(final SameCityMapData mapData) {
        LatLng latLng = new LatLng(Double.valueOf(mapData.getLat()), Double.valueOf(mapData.getLng()));
        MarkerOptions markerOptions = new MarkerOptions();
        // The icon bitmap is decoded from resources again for each marker added.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.bg_near_map_icon)));
        markerOptions.position(latLng);
        markerOptions.title(mapData.getShop_name());
        // The whole shop is serialized to JSON and stored as the marker's snippet.
        markerOptions.snippet(new Gson().toJson(mapData));

        Marker marker = aMap.addMarker(markerOptions);
        // Registering the id is what lets both click listeners find this shop again.
        markerDataMap.put(marker.getId(), mapData);
        // 首次查看详情时，自动打开地图信息窗口
        if (!TextUtils.isEmpty(shopJson)) {
            // The check is on shopJson alone, so while a shop argument is present every marker
            // added opens its window.
            marker.showInfoWindow();
        }
    }

    /**
     * 调起地图App
     */
    @Click
    void showMapOptions() {
        // Options are added in this fixed order, one per installed app, and rebuilt on every click
        // so they reflect the apps installed at that moment.
        final List<String> options = new ArrayList<>();
        if (MapNavigationUtils.isAmapInstalled()) {
            options.add("1");
        }
        if (MapNavigationUtils.isBaiduMapInstalled()) {
            options.add("2");
        }
        if (MapNavigationUtils.isTencentMapInstalled()) {
            options.add("3");
        }

        if (optionPicker == null) {
            optionPicker = GuidePopDialog_.create(getContext());
            optionPicker.setListener(new DialogListenerAdapter<Integer>() {
                @Override
                public void onConfirm(Integer integer) {
                    // Confirmed value 1 opens the Baidu route intent, 2 the AMap app, 3 the
                    // Tencent app, and 4 the web route; any other value does nothing.
                    switch (integer) {
                        case 1:
                            launchNavigationIntent(
                                    // 出发点
                                    AppGlobals.localCity.getLat(), AppGlobals.localCity.getLng(), "我的位置",
                                    // 目的点
                                    selectedShop.getLat(), selectedShop.getLng(), selectedShop.getShop_name(),
                                    AppGlobals.localCity.getCityName());
                            break;
                        case 2:
                            openAutonaviApp(
                                    // 出发点
                                    AppGlobals.localCity.getLat(), AppGlobals.localCity.getLng(), "我的位置",
                                    // 目的点
                                    selectedShop.getLat(), selectedShop.getLng(), selectedShop.getShop_name());
                            break;
                        case 3:
                            openMapAppUri(
                                    // 目的点
                                    selectedShop.getShop_name(), selectedShop.getLat(), selectedShop.getLng(), "app",
                                    // 出发点
                                    "我的位置", AppGlobals.localCity.getLat(), AppGlobals.localCity.getLng());
                            break;
                        case 4:
                            openWebNavigation(
                                    // 出发点
                                    AppGlobals.localCity.getLat(), AppGlobals.localCity.getLng(), "我的位置",
                                    // 目的点
                                    selectedShop.getLat(), selectedShop.getLng(), selectedShop.getShop_name(),
                                    AppGlobals.localCity.getCityName());
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        // Rebinds the fresh list each time, because the picker instance is reused across clicks.
        optionPicker.bind(options);
        // The picker opens below the share button.
        optionPicker.showAtGravity(shareButton, Gravity.BOTTOM);
    }

    /**
     * 调起百度地图App
     *
     * @param fromLatitude  出发点纬度
     * @param fromLongitude 出发点经度
     * @param fromName      出发点名称
     * @param toLatitude    目的点纬度
     * @param toLongitude   目的点经度
     * @param toName        目的点名称
     */
    private void launchNavigationIntent(double fromLatitude, double fromLongitude, String fromName, double toLatitude,
                                        double toLongitude, String toName, String cityName) {
        // Returns silently when Baidu Maps is not installed.
        if (MapNavigationUtils.isBaiduMapInstalled()) {
            try {
                // 坐标转换
                double[] fromCoord = MapNavigationUtils.toBaiduCoordinate(fromLongitude, fromLatitude);
                double[] toCoord = MapNavigationUtils.toBaiduCoordinate(toLongitude, toLatitude);

                // 拼接导航Uri字符串
                String routePlanUri = MapNavigationUtils.buildBaiduRouteUri(String.valueOf(fromCoord[1]), String.valueOf(fromCoord[0]),
                        fromName, String.valueOf(toCoord[1]), String.valueOf(toCoord[0]), toName, cityName, "app");

                // 创建路径规划的Intent
                Intent intent = Intent.parseUri(routePlanUri, 0);

                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 调起高德地图
     *
     * @param fromLatitude  出发点纬度
     * @param fromLongitude 出发点经度
     * @param fromName      出发点名称
     * @param toLatitude    目的点纬度
     * @param toLongitude   目的点经度
     * @param toName        目的点名称
     */
    private void openAutonaviApp(double fromLatitude, double fromLongitude, String fromName, double toLatitude,
                                 double toLongitude, String toName) {
        // Guarded only by the install check; unlike the Baidu and Tencent variants, there is no
        // try block here.
        if (MapNavigationUtils.isAmapInstalled()) {
            // 拼接导航Uri字符串
            String routePlanUri = MapNavigationUtils.buildAmapRouteUri("app", String.valueOf(fromLatitude), String.valueOf(fromLongitude)
                    , fromName, String.valueOf(toLatitude), String.valueOf(toLongitude), toName);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Setting the package makes this ACTION_VIEW intent go to the AMap app rather than to
            // a chooser.
            intent.setPackage("com.autonavi.minimap");
            intent.setData(Uri.parse(routePlanUri));
            startActivity(intent);
        }
    }

    /**
     * 唤起腾讯地图App
     *
     * @param toName        目的点名称
     * @param toLatitude    目的点纬度
     * @param toLongitude   目的点经度
     * @param fromName      出发点名称
     * @param fromLatitude  出发点纬度
     * @param fromLongitude 出发点经度
     */
    private void openMapAppUri(String toName, double toLatitude, double toLongitude, String mode,
                               String fromName, double fromLatitude, double fromLongitude) {
        // Returns silently when Tencent Maps is not installed; parse or launch failures are caught
        // and logged.
        if (MapNavigationUtils.isTencentMapInstalled()) {
            try {
                // 拼接导航Uri字符串
                String routePlanUri = MapNavigationUtils.buildTencentRouteUri(toName, String.valueOf(toLatitude), String.valueOf(toLongitude),
                        mode, fromName, String.valueOf(fromLatitude), String.valueOf(fromLongitude));
                // 创建路径规划的Intent
                Intent intent = Intent.parseUri(routePlanUri, 0);

                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开网页导航
     *
     * @param fromLatitude  出发点纬度
     * @param fromLongitude 出发点经度
     * @param fromName      出发点名称
     * @param toLatitude    目的点纬度
     * @param toLongitude   目的点经度
     * @param toName        目的点名称
     */
    private void openWebNavigation(double fromLatitude, double fromLongitude, String fromName, double toLatitude,
                                   double toLongitude, String toName, String cityName) {
        // 坐标转换
        double[] fromCoord = MapNavigationUtils.toBaiduCoordinate(fromLongitude, fromLatitude);
        // Uses the same coordinate conversion and index order as launchNavigationIntent, but has
        // no install check: the URI opens in whatever app handles ACTION_VIEW.
        double[] toCoord = MapNavigationUtils.toBaiduCoordinate(toLongitude, toLatitude);

        // 拼接网页导航Uri字符串
        String navUri = MapNavigationUtils.buildBaiduWebRouteUri(String.valueOf(fromCoord[1]), String.valueOf(fromCoord[0]), fromName,
                String.valueOf(toCoord[1]), String.valueOf(toCoord[0]), toName, cityName);

        Uri uri = Uri.parse(navUri);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
