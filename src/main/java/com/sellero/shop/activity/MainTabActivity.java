/*
 * Hosts the shop's main screen and acts as the location and geocoding service for its fragments.
 * Once the views are ready it restores cached globals from preferences, checks notification
 * permission, shows a splash fragment, loads the server app config and reconnects saved chat
 * channels. Fragments register callbacks keyed by sender, and every location fix and every
 * successful geocode result is passed to all of them; the location client is built on demand and
 * torn down after each fix. The activity also routes new intents and QR-scan results to tabs or
 * hybrid pages, replays scans that needed a login, and reacts to event-bus posts for chat
 * notifications, update prompts and short tips.
 */
package com.sellero.shop.activity;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.sellero.base.BaseActivity;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.ImManager;
import com.sellero.shop.R;
import com.sellero.shop.activity.main.ZXingActivity;
import com.sellero.shop.bean.Chatbean;
import com.sellero.shop.bean.CodeSellerBean;
import com.sellero.shop.bean.CollectionBean;
import com.sellero.shop.bean.ErWeiMaParametersBean;
import com.sellero.shop.fragment.SplashFragment_;
import com.sellero.shop.fragment.chatui.socket.ChatConnection;
import com.sellero.shop.fragment.guestservicechat.GuestChatPresenter;
import com.sellero.shop.fragment.guestservicechat.GuestChatPresenterImpl;
import com.sellero.shop.fragment.guestservicechat.NotificationClickReceiver;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.fragment.im.IMUserInfoFragment;
import com.sellero.shop.fragment.main.MainTabFragment_;
import com.sellero.shop.fragment.main.MainTabFragment;
import com.sellero.shop.fragment.main.location.LocationService;
import com.sellero.shop.prefs.AppPrefs_;
import com.sellero.shop.rpc.AppConfigModel_;
import com.sellero.shop.rpc.LifeNoDataModel_;
import com.sellero.shop.rpc.UpdateVersionModel;
import com.sellero.shop.rpc.bean.AppConfigBean;
import com.sellero.shop.util.UrlRouter;
import com.sellero.shop.util2.HybridJumper;
import com.sellero.shop.util2.NotificationUtils;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ogow.libs.util.PreferenceUtil;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.simple.eventbus.Subscriber;

@EActivity(R.layout.activity_container)
public class MainTabActivity extends BaseActivity implements AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, LocationService {

    /**
     * Event-bus tag that startLocation subscribes to, so other components can request a one-shot
     * location fix without holding this activity.
     */
    public static final String startLocationTag = "tag_start_location";
    /**
     * Event-bus tag for showTips; the posted String becomes the tip text.
     */
    public static final String showTipsTag = "tag_show_tips";
    /**
     * Intent action that onNewIntent treats as a request to show the chat tab.
     */
    public static final String startChatAction = "action_start_chat";
    /**
     * Assigned in openJumpTarget; showMainFragment forwards bundles only when this is non-null, so
     * they are dropped before the main fragment exists.
     */
    MainTabFragment mainFragment;
    @StringRes(R.string.progress_message)
    String progressMessage;
    /**
     * Null between requests: startLocation creates it and onLocationChanged destroys it after the
     * first fix.
     */
    AMapLocationClient locationClient;
    /**
     * Created in initAfterViews; geocode and regeocode assume that has already run.
     */
    GeocodeSearch geocodeSearch;
    /**
     * Null until the first register.
     */
    Map<Object, LocationService.LocationCallback> callbacks;
    /**
     * Shown by showTips and hidden again by the delayed hideTips.
     */
    @ViewById
    TextView tipsView;
    /**
     * Read by loadAppConfig, which uses the data only when the response code is 1.
     */
    @Model(
            lazy = true,
            async = true,
            orderBy = "appConfig")
    @ServerModel
    AppConfigModel_ appConfigModel;

    @Pref
    AppPrefs_ sharedPrefsHolder;

    @Bean
    ImManager configUpdater;

    /**
     * The query placeholders are filled from the three fields below, so loadAreaData must assign
     * them before each load.
     */
    @Model(
            lazy = true,
            async = true,
            orderBy = "codeUse",
            query = "access-token={accessToken}&id={codeId}&{requestString}")
    @ServerModel
    LifeNoDataModel_ lifeNoDataModel;
    String accessToken, codeId, requestString;
    /**
     * Stored in pendingAction when a coupon scan has to wait for login.
     */
    private static final String scanCouponAction = "action_scan_coupon";
    /**
     * Stored in pendingAction when a friend scan has to wait for login.
     */
    private static final String scanFriendAction = "action_scan_friend";
    /**
     * Hold a scan that arrived while logged out; the login result (request code 0) replays it and
     * then resets both to empty.
     */
    String pendingAction, pendingData;
    GuestChatPresenter guestChatPresenter;

    /**
     * Cached globals are read from preferences first, so they hold the last saved values until
     * loadAppConfig overwrites them. The geocoder is set up before any fragment can call geocode
     * or regeocode.
     */
    @AfterViews
    void initAfterViews() {
        AppGlobals.userPhone = sharedPrefsHolder.key().get();
        AppGlobals.userName = sharedPrefsHolder.redPacketHint().get();
        checkNotificationPermission();
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        loadRootFragment(R.id.container, SplashFragment_.newBuilder().build());
        loadAppConfig();
        openSavedChats();
    }

    /**
     * Reads a comma-separated channel list and opens one chat connection per entry. For "a,,b" the
     * split yields "a", "" and "b", and the empty middle entry is skipped.
     */
    private void openSavedChats() {
        String channels = PreferenceUtil.getString(this, GuestChatPresenterImpl.channelNames);
        if (!TextUtils.isEmpty(channels)) {
            String[] channelArr = channels.split(",");
            for (int i = 0; i < channelArr.length; i++) {
                if (!TextUtils.isEmpty(channelArr[i]))
                    ChatConnection.connect(channelArr[i], null, null, this);
            }
        }
    }

    /**
     * setOnceLocationLatest asks for a single, most recent fix. The application context keeps the
     * client from holding on to this activity.
     */
    void initLocationClient() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setOnceLocationLatest(true);
        locationClient.setLocationOption(locationOption);
    }

    /**
     * A non-null bundle builds the main fragment with skipNextRefresh and must carry "jumpType".
     * The known types are subject, goods, article and url; any other type only shows the fragment.
     * For example, jumpType "goods" with url "123" routes to product_info with goods_id "123".
     */
    public void openJumpTarget(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mainFragment = MainTabFragment_.builder().skipNextRefresh(true).build();
        } else {
            mainFragment = MainTabFragment_.builder().build();
        }
        loadRootFragment(R.id.container, mainFragment);
        if (savedInstanceState != null) {
            String jumpType = savedInstanceState.getString("jumpType");
            String url = savedInstanceState.getString("url");
            String pageTitle = savedInstanceState.getString("title");
            if (jumpType.equals("subject")) {
                // For a subject, the "url" value is used as the sid of a two-column goods list.
                OpenActivityModel model = new OpenActivityModel("bwsc://goods_show_linear?sid=" + url + "&gridRow=2&headerType=type_header_normal_subject");
                HybridJumper.openActivity(this, model);
            } else if (jumpType.equals("goods")) {
                Bundle bd = new Bundle();
                bd.putString("goods_id", url);
                UrlRouter.route(this, "product_info", bd);
            } else if (jumpType.equals("article")) {
                // For an article, the "url" value is an article id appended to a fixed article
                // base address.
                String articleUrl = "http://prewap.shop.example/article/" + url;
                OpenUrlModel model = new OpenUrlModel(pageTitle, articleUrl);
                HybridJumper.openUrl(this, model);
            } else if (jumpType.equals("url")) {
                OpenUrlModel model = new OpenUrlModel(pageTitle, url);
                HybridJumper.openUrl(this, model);
            }
        }
    }

    /**
     * The client is rebuilt here when needed, because onLocationChanged nulls it after every fix.
     */
    @Override
    @Subscriber(tag = startLocationTag)
    public void startLocation() {
        if (locationClient == null) {
            initLocationClient();
        }
        locationClient.startLocation();
    }

    @Override
    public void stopLocation() {
        // Does nothing if no fix was requested or the last one has already finished.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void register(Object sender, LocationService.LocationCallback callback) {
        // The map is created lazily, so every reader checks for null first.
        if (callbacks == null) {
            callbacks = new HashMap<>();
        }
        callbacks.put(sender, callback);
    }

    @Override
    public void unregister(Object sender) {
        // Unknown senders, and calls made before any register, are ignored.
        if (callbacks != null) {
            callbacks.remove(sender);
        }
    }

    @Override
    public void geocode(GeocodeQuery query) {
        // Asynchronous; the result arrives in onGeocodeSearched and is passed to every registered
        // callback.
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    @Override
    public void regeocode(RegeocodeQuery query) {
        // Asynchronous; the result arrives in onRegeocodeSearched.
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The launcher badge is cleared, and defaultTab reset to 0, only on launchers that support
        // badge counts.
        if (ShortcutBadger.isBadgeCounterSupported(this)) {
            AppGlobals.defaultTab = 0;
            ShortcutBadger.removeCount(this);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent with no action uses its extras as they are, or defaults to the index tab.
        // startChatAction does the same but defaults to the chat tab. Any other action selects the
        // user tab only when its data URI has scheme "kq"; all remaining intents are ignored.
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                bundle = new Bundle();
                bundle.putString("positionTag", MainTabFragment.TabType.INDEX.getName());
            }
            showMainFragment(bundle);

        } else if (TextUtils.equals(action, startChatAction)) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                bundle = new Bundle();
                bundle.putString("positionTag", MainTabFragment.TabType.CHAT.getName());
            }
            showMainFragment(bundle);
        } else {
            Uri uri = intent.getData();
            if (uri != null && TextUtils.equals(uri.getScheme(), "kq")) {
                Bundle bundle = new Bundle();
                bundle.putString("positionTag", MainTabFragment.TabType.USER.getName());
                showMainFragment(bundle);
            }
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /**
     * Runs on the UI thread 500 ms later. popTo with false pops the fragments above the main
     * fragment but keeps it, and the bundle's positionTag then picks the tab.
     */
    @UiThread(delay = 500)
    void showMainFragment(Bundle savedInstanceState) {
        popTo(MainTabFragment_.class, false);
        if (mainFragment != null) {
            mainFragment.onNewBundle(savedInstanceState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        //分享
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Scan result, checked in order: a web URL opens in a viewer, JSON is matched against the
        // seller, coupon and collection shapes, and anything else goes to the generic result page.
        if (requestCode == 0X10 && resultCode == 0x99) {
            String content = data.getStringExtra(ZXingActivity.EXTRA_RESULT);
            if (!TextUtils.isEmpty(content)) {
                if (content.startsWith("http://") || content.startsWith("https://")) {
                    Intent viewIntent = new Intent();
                    viewIntent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(content);
                    viewIntent.setData(uri);
                    startActivity(viewIntent);
                } else {
                    if (content.startsWith("{")) {
                        try {
                        Gson gson = new Gson();

                        CodeSellerBean codeSellerBean = gson.fromJson(content, CodeSellerBean.class);
                        if (codeSellerBean != null) {
                            String type = codeSellerBean.getType();
                            // A seller code of type "shop" opens wallet payment; collectionid and
                            // from are URL-encoded so that reserved characters survive in the
                            // route.
                            if (!TextUtils.isEmpty(type) && type.equals("shop")) {
                                String collectionId = codeSellerBean.getCollectionid();
                                String from = codeSellerBean.getFrom();
                                OpenActivityModel model = new OpenActivityModel("bwsc://wallet_pay?collectionid=" + Uri.encode(collectionId) + "&from=" + Uri.encode(from));
                                HybridJumper.openActivity(this, model);
                                return;
                            }
                        }

                        // The same text is parsed again into a second bean type; its isEmpty
                        // result decides whether it counts as a coupon code.
                        ErWeiMaParametersBean erWeiMaParametersBean = gson.fromJson(content, ErWeiMaParametersBean.class);

                        // A logged-out user is sent to login with request code 0, so that the
                        // result comes back to the replay branch below.
                        if (!erWeiMaParametersBean.isEmpty()) {
                            if (AppGlobals.currentUser != null) {
                                loadAreaData(erWeiMaParametersBean.getValue());
                            } else {
                                pendingAction = scanCouponAction;
                                pendingData = content;
                                OpenActivityModel model = new OpenActivityModel("bwsc://user_login");
                                HybridJumper.openActivity(this, model, 0);
                            }
                            return;
                        } else {
                            // The third shape tried, a collection id, opens that user's IM
                            // profile.
                            CollectionBean collectionBean = gson.fromJson(content, CollectionBean.class);
                            if (!collectionBean.isEmpty()) {
                                if (AppGlobals.currentUser != null) {
                                    start(IMUserInfoFragment.builder().setUid(collectionBean.getCollectionid()).build());
                                } else {
                                    pendingAction = scanFriendAction;
                                    pendingData = content;
                                    OpenActivityModel model = new OpenActivityModel("bwsc://user_login");
                                    HybridJumper.openActivity(this, model, 0);
                                }
                                return;
                            }
                        }
                        } catch (JsonParseException e) {
                            // Text that is not valid JSON goes to the generic result page below.
                        }
                    }

                    // Reached for plain text, for JSON that matched no shape, and for malformed
                    // JSON. The text is URL-encoded into the route's query.
                    OpenActivityModel model = new OpenActivityModel("bwsc://zxing_result?text=" + Uri.encode(content));
                    HybridJumper.openActivity(this, model);
                }
            }
        } else if (requestCode == 0 && resultCode == 0x99) {
            Gson gson = new Gson();
            switch (pendingAction) {
                case scanCouponAction:
                    loadAreaData(gson.fromJson(pendingData, ErWeiMaParametersBean.class).getValue());
                    break;
                case scanFriendAction:
                    CollectionBean collectionBean = gson.fromJson(pendingData, CollectionBean.class);
                    start(IMUserInfoFragment.builder().setUid(collectionBean.getCollectionid()).build());
                    break;
            }
            // With both fields reset to empty, a later login result carrying no new scan matches
            // no case.
            pendingAction = "";
            pendingData = "";

        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fix arrives: the fix goes to every callback, and then the client is destroyed. Each
        // startLocation therefore produces at most one fix.
        if (callbacks != null) {
            for (LocationService.LocationCallback callback : callbacks.values()) {
                callback.onLocationChanged(aMapLocation);
            }
        }
        locationClient.stopLocation();
        locationClient.onDestroy();
        locationClient = null;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        // Only a success code is passed on; failed searches reach no callback.
        if (resultCode == AMapException.CODE_AMAP_SUCCESS && callbacks != null) {
            for (LocationService.LocationCallback callback : callbacks.values()) {
                callback.onRegeocodeSearched(regeocodeResult);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
        if (resultCode == AMapException.CODE_AMAP_SUCCESS && callbacks != null) {
            for (LocationService.LocationCallback callback : callbacks.values()) {
                callback.onGeocodeSearched(geocodeResult);
            }
        }
    }

    void loadAppConfig() {
        Action.$LoadModel(appConfigModel);
        if (Action.LoadModel.Failed) {
        }
        // The session string is cut into three slices: characters 0–7, 16–27 and 35–46. That gives
        // 8 + 12 + 12 = 32 characters, and it needs a session at least 47 characters long.
        // Persisting the values lets initAfterViews restore them on the next launch before the
        // config arrives.
        if (appConfigModel.getCode() == 1) {
            AppConfigBean appConfigBean = appConfigModel.getData();
            if (appConfigBean != null) {
                String sess = appConfigBean.getSess();
                AppGlobals.userPhone = sess.substring(0, 8) + sess.substring(16, 28) + sess.substring(35, 47);
                sharedPrefsHolder.key().put(AppGlobals.userPhone);
                AppGlobals.userName = appConfigBean.getRedPacketHint();
                sharedPrefsHolder.redPacketHint().put(AppGlobals.userName);
                sharedPrefsHolder.openRedPacket().put(appConfigBean.isOpenRedPacket());
                // Runs after the red-packet values are saved, so the extension sees the new
                // settings.
                configUpdater.registerRedPacketExtension();
            }

        }
    }

    /**
     * Prompts only when notifications are disabled. Confirm opens this app's settings page, using
     * the older installed-app-details screen when the SDK is at or below FROYO. Both buttons close
     * the dialog.
     */
    public void checkNotificationPermission(){
        if (!NotificationUtils.areNotificationsEnabled(this)) {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            View view = View.inflate(this, R.layout.dialog_conment, null);

            dialog.setContentView(view);

            TextView tv_title = (TextView) view.findViewById(R.id.title);
            tv_title.setText("检测到您没有打开通知权限，是否去打开");

            TextView confirm = (TextView) view.findViewById(R.id.confirm);
            confirm.setText("确定");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    Intent settingsIntent = new Intent();
                    // A new task is needed because the settings screen is outside this app.
                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                        settingsIntent.setAction(Intent.ACTION_VIEW);
                        settingsIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        settingsIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                    }
                    startActivity(settingsIntent);
                }
            });
            TextView cancel = (TextView) view.findViewById(R.id.cancel);
            cancel.setText("取消");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }
    }

    /**
     * Posts a system notification for an incoming customer-service chat message. Goods fields are
     * added only when goods_id is non-empty. Tapping the notification broadcasts to
     * NotificationClickReceiver with is_notify set.
     */
    @Subscriber
    @UiThread
    public void MessageEventBus(Chatbean message) {

        NotificationManager notification = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        NotificationCompat.Builder  builder =new  NotificationCompat.Builder(MainTabActivity.this)
                .setSmallIcon(R.drawable.dianpu)
                .setTicker("小主，客服来消息了")
                .setContentTitle("小主，客服来消息了")
                .setContentText(message.getMessage().getContent());
        builder.setNumber(2);

        // 点击后自动取消该Notification
        builder.setAutoCancel(true);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.dianpu));

        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(message.getMessage().getGoods_id())){
            bundle.putString("goods_id",message.getMessage().getGoods_id());
            bundle.putString("goods_title",message.getMessage().getGoods_title());
            bundle.putDouble("goods_price",message.getMessage().getGoods_price());
            bundle.putString("image_url",message.getMessage().getImage_url());
            bundle.putInt("seller_id",message.getMessage().getSeller_id());
        }
        bundle.putString("business_id",message.getMessage().getBusiness_id());
        bundle.putInt("service_id",message.getMessage().getService_id());
        bundle.putBoolean("is_notify",true);
        Intent intent = new Intent(MainTabActivity.this, NotificationClickReceiver.class);
        intent.setAction("notification_clicked");
        intent.putExtras(bundle);
        // The fixed request code 0 with FLAG_UPDATE_CURRENT replaces the extras of any earlier
        // pending intent. The fixed notify id 1 replaces the previous notification, so only the
        // latest message is shown.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setFullScreenIntent (pendingIntent, true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        notification.notify(1,builder.build());
    }

    @Subscriber
    void showOpenYYBDialog(final UpdateVersionModel model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("发现新版本，是否打开应用宝进行更新？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri content_url = Uri.parse(model.getYybUrl());
                intent.setData(content_url);
                startActivity(intent);
                if (!TextUtils.isEmpty(model.getIsMustUpdate()) && TextUtils.equals(model.getIsMustUpdate(), "1")) {
                    System.exit(0);
                    finish();
                }
            }
        });
        if (!TextUtils.isEmpty(model.getIsMustUpdate()) && TextUtils.equals(model.getIsMustUpdate(), "1")) {
            builder.setCancelable(false);
        } else {
            builder.setCancelable(true);
            builder.setNegativeButton("取消", null);
        }
        builder.create().show();
    }

    @Subscriber(tag = showTipsTag)
    void showTips(String content) {
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText(content);
        hideTips();
    }

    /**
     * Runs on the UI thread 2000 ms after it is called.
     */
    @UiThread(delay = 2000)
    void hideTips() {
        tipsView.setVisibility(View.GONE);
    }

    /**
     * Builds the query from optional location globals. With cityName "X" and a local city of id
     * 10, lng 1.5 and lat 2.5, it becomes "current-area=X&area=10&lng=1.5&lat=2.5". Without
     * cityName it starts at "&area=". The progress dialog is dismissed before the result toast.
     */
    void loadAreaData(String areaIds) {
        accessToken = PreferenceUtil.getString(this, "authuser");
        codeId = areaIds;
        requestString = "";
        if (AppGlobals.cityName != null) {
            requestString = "current-area=" + AppGlobals.cityName;
        }
        if (AppGlobals.localCity != null) {
            requestString += "&area=" + AppGlobals.localCity.getCityId()
                    + "&lng=" + AppGlobals.localCity.getLng()
                    + "&lat=" + AppGlobals.localCity.getLat();
        }

        Dialog progress = Action.$ProgressDialog()
                .message(progressMessage)
                .dialog();
        Action.$LoadModel(lifeNoDataModel);

        if (Action.LoadModel.Failed) {
            if (progress != null) {
                progress.dismiss();
            }
            Action.$Toast(R.string.toast_error_message);

        }
        if (progress != null) {
            progress.dismiss();

        }
        Action.$Toast(lifeNoDataModel.getMsg());
    }

    @Override
    protected void onDestroy() {
        // Releases the client if a requested fix never arrived before the activity is destroyed.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
        System.out.println("---");
        System.out.println("  ");
    }

}
