/*
 * Shows nearby shops on a map. onCreate sets up dependencies and reads the cid, type and data
 * arguments, and onViewChanged binds views and click handlers before calling setupViews.
 * loadMapData shows a progress dialog, fetches a SameCityMapModel_ on a background thread, and
 * then draws a current-location marker plus one marker per returned shop. mapModel is shared
 * state: loadModel writes it on the background thread, and getModel and the load callbacks read
 * it. viewDestroyed is cleared in onCreateView and set in onDestroyView, and it makes shop-info
 * and marker updates do nothing once the view is gone.
 */
package com.sellero.shop.fragment.near;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.near.view.NearMapInfoWindowAdapter_;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.SameCityMapModel_;
import com.sellero.shop.rpc.bean.SameCityMapData;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 附近-地图模式-二级
 */
@Router("near_map")
public final class NearMapFragment_ extends NearMapFragment
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * findViewById searches only inside this root, so it returns null before onCreateView and
     * after onDestroyView.
     */
    private View rootView;
    private ImageView positionButton;
    private Button guideButton;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    public static final String ARG_TYPE = "type";
    public static final String ARG_CID = "cid";
    public static final String ARG_DATA = "data";

    /**
     * Starts true, so calls that arrive before a view exists are ignored. It is volatile so that
     * tasks on other threads see the latest lifecycle write.
     */
    private volatile boolean viewDestroyed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While viewHelper is the current notifier, the registerOnViewChangedListener call in
        // initDependencies attaches this fragment to viewHelper. Restoring the previous notifier
        // afterwards keeps registrations made elsewhere separate.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Runs before super.onCreate, so appConfig, the arguments, progressMessage and
        // infoWindowAdapter are already set when the base onCreate runs.
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to fragment_near_map_layout only when the base class returns no view. It is
        // inflated unattached because the fragment manager attaches the returned view itself.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_near_map_layout, container, false);
        }
        viewDestroyed = false;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The flag is set before the base teardown, so any showShopInfo or queued marker task that
        // runs from here on is dropped.
        viewDestroyed = true;
        super.onDestroyView();
        rootView = null;

        // Dropping the view references lets the destroyed hierarchy be released. onViewChanged
        // binds them again when a new view is created.
        toolbar = null;
        mapView = null;
        infoLayout = null;
        shareButton = null;
        distanceText = null;
        nameText = null;
        addressText = null;
        shopImage = null;
    }

    private void initDependencies(Bundle savedInstanceState) {
        Resources resources_ = this.getActivity().getResources();
        appConfig = new AppPrefs_(getActivity());
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();

        progressMessage = resources_.getString(R.string.progress_message);
        infoWindowAdapter = NearMapInfoWindowAdapter_.create(getActivity());
        // mapModel starts null, so the first getModel call starts a load.
        mapModel = null;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on this fragment through viewHelper, which binds the fields and then
        // calls setupViews.
        viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Any lookup returns null if the id is missing from the layout. These plain bindings are
        // not checked, while the two clickable views below are.
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        mapView = (MapView) hasViews.findViewById(R.id.mapView);
        infoLayout = (AutoRelativeLayout) hasViews.findViewById(R.id.arlGuide);
        // shareButton and guideButton both bind R.id.btnGuide, so both fields refer to the same
        // Button, and the click listener that opens showMapOptions is attached through
        // guideButton.
        shareButton = (Button) hasViews.findViewById(R.id.btnGuide);
        distanceText = (TextView) hasViews.findViewById(R.id.tvDistance);
        nameText = (TextView) hasViews.findViewById(R.id.tvShopName);
        addressText = (TextView) hasViews.findViewById(R.id.tvShopAddr);
        shopImage = (ImageView) hasViews.findViewById(R.id.ivShop);
        {
            View view = hasViews.findViewById(R.id.imgPosition);
            if (view != null) {
                positionButton = (ImageView) view;
                positionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NearMapFragment_.this.locate();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnGuide);
            if (view != null) {
                guideButton = (Button) view;
                guideButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NearMapFragment_.this.showMapOptions();
                    }
                });
            }
        }
        // setupViews is called last, so every field above is already bound when it runs.
        setupViews();
    }

    private void readArguments() {
        Bundle args_ = this.getArguments();
        // A missing key leaves the field at its previous value, and a key stored with a null value
        // sets the field to null.
        if (args_ != null) {
            if (args_.containsKey(ARG_CID)) {
                cid = args_.getString(ARG_CID);
            }
            if (args_.containsKey(ARG_TYPE)) {
                type = args_.getString(ARG_TYPE);
            }
            if (args_.containsKey(ARG_DATA)) {
                shopJson = args_.getString(ARG_DATA);
            }
        }
    }

    /**
     * 展示店铺详情
     */
    @Override
    void showShopInfo(final SameCityMapData item) {
        // The shop details are dropped once the view is gone, because the view fields are null
        // after onDestroyView.
        if (viewDestroyed) {
            return;
        }
        super.showShopInfo(item);
    }

    /**
     * 添加店铺Marker
     */
    @Override
    void addShopMarker(final SameCityMapData itemData) {
        // The marker is posted to the UI thread with no delay. viewDestroyed is checked when the
        // task runs, not when it is queued, so a view destroyed in between is respected.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (viewDestroyed) {
                    return;
                }
                NearMapFragment_.super.addShopMarker(itemData);
            }
        }, 0L);
    }

    /**
     * Loads lazily. loadModel only assigns mapModel when its background task finishes, so the
     * first call returns null and later calls return the loaded model.
     */
    public SameCityMapModel_ getModel() {
        if (mapModel == null) {
            final Context context_ = getActivity();
            // Values are appended without encoding. For example, cid "12", type "food", city
            // 310100, area "a1", lng 121.47 and lat 31.23 give
            // "cid=12&type=food&area=310100&current-area=a1&lng=121.47&lat=31.23".
            final String query = "cid=" + NearMapFragment_.this.cid +
                    "&type=" + type +
                    "&area=" + AppGlobals.localCity.getCityId() +
                    "&current-area=" + AppGlobals.cityName +
                    "&lng=" + AppGlobals.localCity.getLng() +
                    "&lat=" + AppGlobals.localCity.getLat();
            // The "map" value and the empty fields string are passed unchanged to getModel_ and
            // modelInit_ as their second and third arguments.
            final String orderBy = "map";
            final String fields = "";
            final Runnable runnable_ = null;
            final OnFailedRunnable onFailedRunnable_ = null;
            loadModel(context_, query, orderBy, fields, runnable_, onFailedRunnable_);
        }
        return mapModel;
    }

    void loadModel(final Context context, final String query,
                   final String orderBy, final String fields,
                   final Runnable onSuccess, final OnFailedRunnable onFailed) {
        // If no handler is given, a no-op handler is used, so a call without onFailed ignores
        // failures.
        final OnFailedRunnable localOnFailed = onFailed != null
                ? onFailed
                : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };
        final String taskName = "";
        final long taskDelay = 0;
        final String taskTag = "";
        BackgroundExecutor.execute(new BackgroundExecutor.Task(taskName, taskDelay, taskTag) {
            @Override
            public void execute() {
                try {
                    // getModel_ and modelInit_ get the same query, orderBy and fields. mapModel is
                    // assigned on this background thread before onSuccess runs, and any Throwable,
                    // including an Error, goes to the failure handler instead.
                    mapModel = SameCityMapModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    mapModel.modelInit_(query, orderBy, fields);

                    if (onSuccess != null) {
                        onSuccess.run();
                    }

                } catch (Throwable exception) {
                    if (localOnFailed != null) {
                        localOnFailed.onFailed(exception);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler()
                                .uncaughtException(Thread.currentThread(), exception);
                    }
                }
            }
        });
    }

    private void placeholder() {
    }

    /**
     * 加载并显示店铺地理位置
     */
    public void loadMapData() {
        // The anonymous Runnable holds dialog, mapDataList and position as fields so the nested
        // callbacks can share them. It runs at once on the calling thread.
        new Runnable() {
            Dialog dialog;
            List<SameCityMapData> mapDataList;
            LatLng position;

            @Override
            public void run() {
                // The progress dialog is built with a callback that starts the load. Its Dialog is
                // then read into dialog before execute, and both the success and failure paths
                // dismiss it.
                ProgressDialogActionHolder_ ACTION_progressDialog = ProgressDialogActionHolder_.getInstance_(getActivity());
                ACTION_progressDialog.init();
                ACTION_progressDialog.message(progressMessage);
                ACTION_progressDialog.build(new Runnable() {
                    @Override
                    public void run() {
                        // The action is given mapModel as it is now, which may be null or an older
                        // result. The real fetch is started by loadModel below, whose success and
                        // failure are routed to this action's getDone and getFailed.
                        LoadModelActionHolder_ ACTION_loadModel = LoadModelActionHolder_.getInstance_(NearMapFragment_.this.getActivity());
                        ACTION_loadModel.init(mapModel);
                        ACTION_loadModel.build(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // A code of 1 counts as success, and any other code shows the
                                // model's message in a toast. Clearing aMap first removes the
                                // markers left by an earlier load.
                                if (mapModel.getCode() == 1) {
                                    aMap.clear();
                                    // LatLng takes latitude first, then longitude, which is the
                                    // reverse of the query string's lng-then-lat order.
                                    position = new LatLng(AppGlobals.localCity.getLat(), AppGlobals.localCity.getLng());
                                    // 当前位置
                                    locationMarker = aMap.addMarker(new MarkerOptions()
                                            .position(position));
                                    // 店铺列表
                                    markerDataMap = new HashMap<>();
                                    // Once aMap is cleared, a new markerDataMap replaces the old
                                    // one. A null or empty list leaves only the current-location
                                    // marker on the map.
                                    mapDataList = mapModel.getData();
                                    if (mapDataList != null && !mapDataList.isEmpty()) {
                                        for (SameCityMapData data : mapDataList) {
                                            // addShopMarker queues each marker on the UI thread.
                                            // The markers therefore appear after this callback
                                            // returns, and they are skipped if the view is
                                            // destroyed first.
                                            addShopMarker(data);
                                        }
                                    }
                                } else {
                                    ToastActionHolder_ ACTION_toast = ToastActionHolder_.getInstance_(NearMapFragment_.this.getActivity());
                                    ACTION_toast.init(mapModel.getMsg());
                                    ACTION_toast.build(null);
                                    ACTION_toast.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                // On failure a generic error toast is shown, and the progress
                                // dialog is dismissed from the toast's build callback.
                                ToastActionHolder_ ACTION_toast = ToastActionHolder_.getInstance_(NearMapFragment_.this.getActivity());
                                ACTION_toast.init(R.string.toast_error_message);
                                ACTION_toast.build(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                                ACTION_toast.execute();
                            }
                        });
                        // Builds the same query as getModel. For example, cid "12", type "food"
                        // and city 310100 give "cid=12&type=food&area=310100&...". The done and
                        // failed runnables of ACTION_loadModel receive the outcome.
                        loadModel(NearMapFragment_.this.getActivity(),
                                "cid=" + NearMapFragment_.this.cid +
                                        "&type=" + type +
                                        "&area=" + AppGlobals.localCity.getCityId() +
                                        "&current-area=" + AppGlobals.cityName +
                                        "&lng=" + AppGlobals.localCity.getLng() +
                                        "&lat=" + AppGlobals.localCity.getLat(),
                                "map",
                                "",
                                ACTION_loadModel.getDone(),
                                ACTION_loadModel.getFailed());
                        // execute is called only after the background load has been started with
                        // this action's done and failed callbacks.
                        ACTION_loadModel.execute();
                    }
                }, null, null);
                // The dialog is read between build and execute, so the load callbacks can dismiss
                // it.
                dialog = ACTION_progressDialog.dialog();
                ACTION_progressDialog.execute();
            }
        }.run();
    }

    @Override
    public void loadShops() {
        // The base class's loadShops entry point reloads the whole map.
        loadMapData();
    }

    /**
     * The builder collects values in args and produces a NearMapFragment_. Its keys must match
     * ARG_CID, ARG_TYPE and ARG_DATA, which readArguments reads back.
     */
    public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder_, NearMapFragment> {
        @Override
        public NearMapFragment build() {
            return newFragment();
        }

        /**
         * Declared as the base type, but the instance is always NearMapFragment_.
         */
        public NearMapFragment newFragment() {
            NearMapFragment_ fragment_ = new NearMapFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ setCid(String cid) {
            // The literal "cid" equals ARG_CID. If one changes without the other, readArguments no
            // longer finds the value.
            args.putString("cid", cid);
            return this;
        }


        public FragmentBuilder_ setType(String type) {
            args.putString("type", type);
            return this;
        }

        public FragmentBuilder_ setData(String data) {
            args.putString("data", data);
            return this;
        }
    }
}
