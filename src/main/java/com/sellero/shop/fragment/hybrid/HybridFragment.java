/*
 * Hosts an X5 web page and hands its toolbars, refresh and results to a per-page-type
 * HybridCallback, while routing JavaScript calls to native features. initMenu configures the web
 * view, attaches HybridWebBridge with this fragment as listener, and passes hybridType to onText.
 * onText picks the handler and gives it the arguments and this view. Page loads go through
 * setTitle, which normalises the URL into currentUrl, sets user headers and saved cookies through
 * syncCookieAndLoad, and starts a refresh that onRefresh turns into loadUrl or reload. JavaScript
 * requests arrive as tags in callbackHandler, and toolbar buttons carry a tag in their Intent back
 * to onLeftMenuClick. Activity and fragment results meet in handleActivityResult, which answers a
 * pending JsHandler, the payment handler, the back chain or the page handler.
 */
package com.sellero.shop.fragment.hybrid;

import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.base.BaseMenuFragment;
import com.sellero.shop.AppConstants;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.TakePhotoFragment_;
import com.sellero.shop.fragment.hybrid.model.HybridAddShareModel;
import com.sellero.shop.fragment.hybrid.model.HybridOpenForResultModel;
import com.sellero.shop.util2.CompressUtils;
import com.sellero.shop.util2.ImagePicker2;
import com.sellero.shop.wxapi.po.WechatLoginPo;
import com.ixrilix.declex.Action;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.luffyjet.webviewjavascriptbridge.webview.ScrollX5WebView;
import com.ogow.libs.utils.JsonUtil;
import com.ogow.libs.util.PreferenceUtil;
import com.pingplusplus.android.PaymentActivity;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import zhan.transparent.widget.TransparentToolBar;

/**
 * 加载HTML5页面，按页面类型托管对应的处理逻辑，并处理与Javascript的交互
 */
@com.github.mzule.activityrouter.annotation.Router(
        value = "hybrid",
        stringParams = "goods_id",
        booleanParams = {"isTabFragment", "isControlLoad"}
)
@org.androidannotations.annotations.EFragment(value = R.layout.fragment_hybrid_layout)
public class HybridFragment extends BaseMenuFragment implements SwipeRefreshLayout.OnRefreshListener, HybridView, HybridWebBridge.HybridWebListener, com.luffyjet.webviewjavascriptbridge.BridgeInterface {

    // Keys accepted by getToolbar; any other key yields null.
    public static final String TOOLBAR_TYPE_NORMAL = "hybrid_toolbar_type_normal";//ToolBar
    public static final String TOOLBAR_TYPE_TRANS = "hybrid_toolbar_type_trans";//透明ToolBar

    // Tag values compared in callbackHandler when the bridge reports a JavaScript request. Some
    // are reused as the "tag_intent_key" of toolbar buttons so that onLeftMenuClick can tell the
    // buttons apart.
    public static final String TAG_ADD_RIGHT_BUTTON = "hybrid_tag_add_right_button";//添加右上角按钮
    public static final String TAG_ADD_SHARE_CUSTOMER_BUTTON = "hybrid_tag_add_share_customer_button";//添加右上角分享按钮（定制）
    public static final String TAG_LOAD_SCRIPT_SUCCESS = "hybrid_tag_load_script_success";
    public static final String TAG_OPEN_FRAGMENT = "hybrid_tag_open_fragment";
    public static final String TAG_OPEN_FRAGMENT_WITH_POP = "hybrid_tag_open_fragment_with_pop";
    public static final String TAG_POP = "hybrid_tag_pop";
    public static final String TAG_RELOAD = "hybrid_tag_reload";
    public static final String TAG_BACK_ONCE = "hybrid_tag_back_once";//子页面返回
    public static final String TAG_BACK_TWICE = "hybrid_tag_back_twice";//子页面第二次返回
    public static final String TAG_GOODSDETAIL_SEGMENT = "hybrid_tag_goodsdeail_segment";//商品详情 切换tab页
    public static final String TAG_FUNDPAY = "hybrid_tag_fundpay";//Ping++ 统一支付接口
    public static final String TAG_ADD_RIGHT_CUSTOMER_BUTTON = "hybrid_tag_add_right_customer_button";//添加右上角自定制按钮（定制）
    public static final String TAG_SHARE_IMAGE_PAGE = "hybrid_tag_share_image_page";//添加右上角分享按钮，分享当前页面截图
    public static final String TAG_TAKE_PHOTO = "hybrid_tag_take_photo";//照相或相册选取照片
    public static final String TAG_CHANGE_PAGE_TITLE = "hybrid_tag_change_page_title";//原生页面修改标题
    public static final String TAG_SHARE_USER_CODE = "hybrid_tag_share_user_code";

    // Request codes routed in handleActivityResult: 0x60 is 96, 0x100 is 256 and 0x200 is 512. The
    // payment screen uses the literal 32 rather than a constant.
    public static final int REQUEST_REFRESH = 0X60;
    public static final int REQUEST_BACK_ACTION = 0x100;
    public static final int REQUEST_TAKE_PHOTO = 0x200;

    // Values of the "action" extra passed down a chain of pages with result code 153; each hop
    // steps the action down by one until the reload action is reached.
    public static final String ACTION_BACK_ADDRESS_ONE = "backAddressOne";
    public static final String ACTION_BACK_ADDRESS_TWO = "backAddressTwo";
    // Holds the same string as TAG_RELOAD, so a bundle action and a JavaScript tag with this value
    // compare equal.
    public static final String TAG_RELOAD_ACTION = "hybrid_tag_reload";

    // Its data is "1" to disable pull-to-refresh and "0" to enable it; callbackHandler ignores any
    // other value.
    public static final String TAG_SET_REFRESH_ENABLE = "hybrid_action_set_resfresh_enable";//刷新设置

    /**
     * 此处做H5页面分类
     */
    public static final String TYPE_LIVE = "hybrid_type_live";
    // Each TYPE_ value is a possible hybridType; onText maps it to one HybridCallback, and a value
    // it does not list closes the page.
    public static final String TYPE_PRODUCT_DETAIL = "hybrid_type_product_detail";//商品详情
    public static final String TYPE_SHOP_DETAIL = "hybrid_type_shop_detail";//店铺详情
    public static final String TYPE_SHTX = "hybrid_type_shtx";
    public static final String TYPE_WDSY = "hybrid_type_wdsy";
    public static final String TYPE_SQTK = "hybrid_type_sqtk";
    public static final String TYPE_CART = "hybrid_type_cart";//购物车
    public static final String TYPE_POINT = "hybrid_type_point";//积分
    public static final String TYPE_REFRESH = "hybrid_type_refresh";//刷新
    public static final String TYPE_NONE = "hybrid_type_none";
    public static final String TYPE_TRANS_URL = "hybrid_type_trans_url";
    public static final String TYPE_NORMAL_BACK_URL = "hybrid_type_normal_back_url";
    public static final String TYPE_NONE_LOCAL = "hybrid_type_none_local";
    public static final String TYPE_NONE_LOCAL_CHECKLOGIN = "hybrid_type_none_local_checklogin";//登录检查
    public static final String TYPE_NORMAL_LOCAL_BACK = "hybrid_type_normal_local_back";
    public static final String TYPE_NORMAL_LOCAL_CHECKLOGIN = "hybrid_type_normal_local_checklogin";
    public static final String TYPE_NORMAL_LOCAL = "hybrid_type_normal_local";
    public static final String TYPE_NORMAL_LOCAL_PUBLIC = "hybrid_type_normal_local_public";
    public static final String TYPE_NORMAL_BACK_URL_BUY = "hybrid_type_normal_back_url_buy";
    public static final String TYPE_CHECK_ACTION = "hybrid_type_check_action";
    public static final String TYPE_SUBTITLE = "hybrid_type_subtitle";
    public static final String TYPE_SHARE_USER_CODE = "hybrid_type_share_user_code";

    // Page type from the fragment arguments. When it is empty, initMenu closes the page at once,
    // and showShareCustomerButton may overwrite it at runtime.
    @org.androidannotations.annotations.FragmentArg
    String hybridType;
    // Chooses between paired handler variants in onText, routes titles to the subtitle view in
    // onUrlLoading, and decides whether onDestroy unregisters from EventBus.
    @org.androidannotations.annotations.FragmentArg
    boolean isLoggedIn = false;
    // When true, setTitle still rewrites currentUrl but skips cookie sync and loading;
    // setLoadSuspended forces it back to true while no user is signed in.
    @org.androidannotations.annotations.FragmentArg
    boolean isLoadSuspended = false;
    @org.androidannotations.annotations.res.StringRes
    String shareTitle;
    @org.androidannotations.annotations.res.StringRes
    String shareMessage;

    @ViewById
    TransparentToolBar transparentToolBar;
    @ViewById
    Toolbar toolbar3;
    @ViewById
    TextView subtitleView;
    @ViewById
    TextView titleView;

    @ViewById
    SwipeRefreshLayoutFinal refreshLayout;
    @ViewById
    ScrollX5WebView webView;//网页控件
    @ViewById
    FrameLayout customContainer;
    @ViewById
    View toolbarDivider;

    // Injected bridge that turns JavaScript calls into callbackHandler tags and carries
    // sendMessage and respondToHandler back to the page.
    @org.androidannotations.annotations.Bean
    HybridWebBridge bridge;
    // Set by onText, which replaces it whenever a type is applied; lifecycle, login-check, title
    // and result events are forwarded to it.
    HybridCallback pageHandler;
    // Created in initMenu; it serves file-chooser requests and receives the results that no
    // earlier branch of handleActivityResult consumed.
    ImagePicker2 photoHelper;
    Dialog progressDialog;

    // JsHandler waiting for the next activity or fragment result; handleActivityResult clears it
    // before calling it, so one stored handler gets one result.
    com.luffyjet.webviewjavascriptbridge.JsHandler pendingResultCallback;
    // URL last normalised by setTitle; onRefresh loads it, and an empty value makes onRefresh
    // close the page.
    String currentUrl;
    // Stays true until onRefresh has issued loadUrl; setTitle resets it so that a new address is
    // loaded instead of the old page being reloaded.
    boolean isFirstLoad = true;
    // Guards the screenshot share so that repeated taps while a capture runs start no second
    // capture; every outcome of captureAndShare resets it.
    boolean isSharing = false;
    String shareFailMessage = "获取分享图片失败";
    // Makes setLoadSuspended trigger its reload at most once per fragment instance.
    boolean hasLoadedCookies = false;
    // Static, so the user JSON built last by any instance is the one the next syncCookieAndLoad
    // logs and sends.
    private static String userJson;

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    // Setup order matters: the web view settings and touch handling come first, then the bridge is
    // attached and listened to, and only then is a page handler chosen. This way the handler that
    // onText picks finds the web view configured and the bridge active.
    @Override
    public void initMenu() {
        photoHelper = new ImagePicker2(getContext(), this);
        com.luffyjet.webviewjavascriptbridge.WebViewJavascriptBridge.enableLogging();

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放。大视图模式
        settings.setLoadWithOverviewMode(true); // 和setUseWideViewPort(true)一起解决网页自适应问题
        settings.setLoadsImagesAutomatically(true); // 是否自动加载图片
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8"); // 设置编码格式
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        settings.setSavePassword(true);
        settings.setSaveFormData(true);// 保存表单数据
        settings.setGeolocationEnabled(true);// 启用地理定位

        // While a finger moves, the web view drops focus. On release it regains focus, and the
        // window asks for the keyboard hidden with resize mode. Returning false leaves the touch
        // event to the web view's own handling.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        v.setFocusable(false);
                        v.setFocusableInTouchMode(false);
                        break;

                    case MotionEvent.ACTION_UP:
                        v.setFocusable(true);
                        v.setFocusableInTouchMode(true);
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        bridge.attach(this, webView);
        bridge.setListener(this);//设置监听（H5加载状态、Javascript交互）

        refreshLayout.setOnRefreshListener(this);

        // An empty page type leaves nothing to load, so the page closes instead of choosing a
        // handler.
        if (TextUtils.isEmpty(hybridType)) {
            handleBackPressed();
        } else {
            onText(hybridType);
        }
    }

    @Override
    public void registerEventBus() {
        // Sticky registration delivers a WechatLoginPo posted before this fragment registered;
        // getWxOauthData then removes it.
        EventBus.getDefault().registerSticky(this);
        if (pageHandler != null) {
            pageHandler.onResume();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the cart page refreshes each time it is shown again, through reload and therefore
        // setTitle with the current URL.
        if (!hidden && TextUtils.equals(TYPE_CART, hybridType)) {
            reload();
        }
    }

    @Override
    public void onDestroy() {
        // The handler is told to complete before the base class tears the fragment down.
        if (pageHandler != null) {
            pageHandler.onComplete();
        }
        super.onDestroy();
        if (isLoggedIn) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRefresh() {
        // With no address there is nothing to show, so the user sees a toast and the page closes.
        if (TextUtils.isEmpty(currentUrl)) {
            Toast.makeText(getContext(), "加载网页地址为空！", Toast.LENGTH_SHORT).show();
            handleBackPressed();
        } else if (webView != null) {
            // The first refresh after setTitle loads currentUrl with loadUrl. Later refreshes call
            // reload on whatever page the view currently shows, which after in-page navigation can
            // differ from currentUrl.
            if (isFirstLoad) {
                isFirstLoad = false;
                Log.e("H5页面", currentUrl);
                webView.loadUrl(currentUrl);
            } else {
                webView.reload();
            }
        }
    }

    // Stores the handler before launching, so that handleActivityResult can route the launched
    // activity's result back to it.
    @Override
    public void startActivityForResult(com.luffyjet.webviewjavascriptbridge.JsHandler handler, Intent intent, int requestCode) {
        setActivityResultCallback(handler);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void setActivityResultCallback(com.luffyjet.webviewjavascriptbridge.JsHandler handler) {
        pendingResultCallback = handler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent becomes a null bundle and a null Uri for handleActivityResult.
        Bundle bundle = data == null ? null : data.getExtras();
        Uri uri = data == null ? null : data.getData();
        handleActivityResult(requestCode, resultCode, bundle, uri);
    }

    // Fragment results carry no Uri, so handleActivityResult receives null in its place.
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);
        handleActivityResult(requestCode, resultCode, bundle == null ? null : bundle, null);
    }

    // Shared result path for activity and fragment results, where the first matching branch wins.
    // A pending JsHandler therefore takes precedence over payment, back-chain, photo and
    // page-handler routing; the one exception is a refresh request answered with 153.
    public void handleActivityResult(int requestCode, int resultCode, Bundle bundle, Uri uri) {
        super.onFragmentResult(requestCode, resultCode, bundle);
        // Rebuilds an Intent from the bundle and Uri, because JsHandler and the photo helper take
        // Intent data.
        Intent data = new Intent();
        if (bundle != null) {
            data.putExtras(bundle);
        }
        if (uri != null) {
            data.setData(uri);
        }
        // A refresh request answered with 153 reloads the current URL and drops any pending
        // JsHandler without notifying it.
        if (requestCode == REQUEST_REFRESH && resultCode == 153) {
            setTitle(currentUrl);
            if (pendingResultCallback != null) {
                pendingResultCallback = null;
            }
        } else if (pendingResultCallback != null) {
            com.luffyjet.webviewjavascriptbridge.JsHandler callback = pendingResultCallback;
            pendingResultCallback = null;
            callback.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 32) { // 支付页面返回处理
            if (resultCode == Activity.RESULT_OK) {
                String result = bundle.getString("pay_result");
                if (!TextUtils.isEmpty(result) && result.equals("success")) {
                    bridge.respondToHandler("fundPay", "");
                    return;
                }
            }
            String errorMsg = bundle.getString("error_msg"); // 错误信息
            String detail = "{\"data\":{\"code\":" + resultCode + ",\"msg\":\"" + errorMsg + "\"}}";
            bridge.respondToHandler("fundPay", detail);
        } else {
            // Back chain: a child sending TAG_BACK_TWICE finishes with action backAddressOne. This
            // page rewrites that to the reload action and finishes as well. The page below then
            // reloads the "url" extra, which travels in the same bundle. The action backAddressTwo
            // adds one more hop.
            if (requestCode == REQUEST_BACK_ACTION) {
                if (resultCode == 153) {
                    String action = bundle.getString("action");
                    if (TextUtils.equals(action, TAG_RELOAD_ACTION)) {
                        setTitle(bundle.getString("url"));
                    } else if (TextUtils.equals(action, ACTION_BACK_ADDRESS_ONE)) {
                        bundle.putString("action", TAG_RELOAD_ACTION);
                        finishWithResult(153, bundle);
                    } else if (TextUtils.equals(action, ACTION_BACK_ADDRESS_TWO)) {
                        bundle.putString("action", ACTION_BACK_ADDRESS_ONE);
                        finishWithResult(153, bundle);
                    }
                }
            } else if (requestCode == REQUEST_TAKE_PHOTO) {
                // Photo bytes from TakePhotoFragment are written to storage, compressed,
                // Base64-encoded and passed to the page's PT.success under the name
                // takeCardPicture.
                if (resultCode == 153) {
                    byte[] byteArray = bundle.getByteArray("result");
                    final String fileName = saveImageBytes(byteArray);
                    CompressUtils.compress(getContext(), ImagePicker2.storageDir + File.separator + fileName, new CompressUtils.CompressCallbackAdapter() {
                        @Override
                        public void onSuccess(File file) {
                            String encode = encodeFileBase64(file);
                            if (!TextUtils.isEmpty(encode)) {
                                webView.loadUrl("javascript:PT.success('takeCardPicture',{'result':'" + encode + "'})");
                            }
                        }
                    });
                }
                // Returns for any result code, so the photo helper and the page handler never see
                // this request.
                return;
            }
            // Remaining results, including a REQUEST_BACK_ACTION whose action matched none of the
            // known values, go to both the file picker helper and the page handler.
            photoHelper.onActivityResult(requestCode, resultCode, data);
            pageHandler.onActivityResult(requestCode, resultCode, bundle);
        }
    }

    @Override
    public ExecutorService getThreadPool() {
        // Each call builds a new cached pool; its threads are named "Hybrid" and drop to
        // background priority before running the task.
        return Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable runnable) {
                return new Thread(new Runnable() {
                    @Override
                    public void run() {
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                        runnable.run();
                    }
                }, "Hybrid");
            }
        });
    }

    @Override
    public void setRightText(String tag) {
        // Routes a bare tag through callbackHandler with empty data, as onPageFinished2 does with
        // the load-success tag.
        callbackHandler(tag, "");
    }

    // AndroidAnnotations skips this method once the view is destroyed, so tags that arrive after
    // teardown touch no views. It dispatches each JavaScript tag to its native action; data is
    // JSON or a plain string, depending on the tag.
    @org.androidannotations.annotations.IgnoreWhen(value = org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    @Override
    public void callbackHandler(String tag, String data) {
        Log.e("H5页-tag", tag);
        Log.e("H5页-data", data);
        Gson gson = new Gson();
        switch (tag) {
            case TAG_LOAD_SCRIPT_SUCCESS://页面加载成功回调
                // After each finished page load, the handler can act on the login state.
                pageHandler.onLoginChecked();
                break;
            case TAG_OPEN_FRAGMENT:
                // The data is JSON parsed into a request code and a route URL, which then opens
                // for result through the router.
                HybridOpenForResultModel openModel = gson.fromJson(data, HybridOpenForResultModel.class);
                setMenuItem(openModel.getRequestCode(), openModel.getUrl());
                break;
            case TAG_ADD_RIGHT_BUTTON:
                // The JSON becomes the share model that is stored on the button and read back when
                // the button is tapped.
                showShareButton(gson.fromJson(data, HybridAddShareModel.class));
                break;
            case TAG_ADD_SHARE_CUSTOMER_BUTTON:
                showShareCustomerButton();
                break;
            case TAG_POP:
                handleBackPressed();
                break;
            case TAG_RELOAD:
                onRefresh();
                break;
            case TAG_FUNDPAY:
                openPayment(data);
                break;
            case TAG_OPEN_FRAGMENT_WITH_POP:
                openWithPop(data);
                break;
            case TAG_ADD_RIGHT_CUSTOMER_BUTTON:
                // Only a non-empty "title" adds a button; the whole JSON data is stored on the
                // button and echoed to JavaScript when it is tapped.
                String title = JsonUtil.getString(data, "title", "");
                if (!TextUtils.isEmpty(title)) {
                    showRightCustomerButton(title, data);
                }
                break;
            case TAG_BACK_ONCE:
                // Closes this page with result 153 and the reload action, so the page that opened
                // it reloads the URL given in data.
                Bundle bundle = new Bundle();
                bundle.putString("action", TAG_RELOAD_ACTION);
                bundle.putString("url", data);
                finishWithResult(153, bundle);
                break;
            case TAG_BACK_TWICE:
                // Closes with backAddressOne, so the page that opened this one also closes and the
                // page below it reloads the URL in data.
                Bundle bundle1 = new Bundle();
                bundle1.putString("action", ACTION_BACK_ADDRESS_ONE);
                bundle1.putString("url", data);
                finishWithResult(153, bundle1);
                break;
            case TAG_SET_REFRESH_ENABLE:
                if (TextUtils.equals(data, "1")) {//禁止刷新
                    // Disabling also installs a fresh SimpleOnScrollChangeListener on the web
                    // view; enabling leaves the listener as it is.
                    webView.setOnScrollChangeListener(new ScrollX5WebView.SimpleOnScrollChangeListener());
                    refreshLayout.setEnabled(false);
                } else if (TextUtils.equals(data, "0")) {//开启刷新
                    refreshLayout.setEnabled(true);
                }
                break;
            case TAG_GOODSDETAIL_SEGMENT:
                // Applies only to the product detail handler. The data must be a decimal integer
                // such as "1", because Integer.valueOf throws on anything else. The local variable
                // shadows the field of the same name.
                if (pageHandler instanceof ProductDetailFragment) {
                    ProductDetailFragment pageHandler = (ProductDetailFragment) this.pageHandler;
                    pageHandler.selectSegment(Integer.valueOf(data));
                }
                break;
            case TAG_SHARE_IMAGE_PAGE:
                showShareImageButton();
                break;
            case TAG_SHARE_USER_CODE:
                // Hands the URL to the page handler through onActivityResult with request and
                // result code 0, using that hook as a message channel.
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", data);
                pageHandler.onActivityResult(0, 0, bundle2);
                break;
            case TAG_TAKE_PHOTO:
                // Opens the photo screen; its answer returns as REQUEST_TAKE_PHOTO with result 153
                // and a "result" byte array.
                startForResult(TakePhotoFragment_.newBuilder().build(), REQUEST_TAKE_PHOTO);
                break;
            case TAG_CHANGE_PAGE_TITLE:
                // The title comes from the JSON "title" key; an empty value takes the empty-title
                // path of onUrlLoading.
                String title1 = JsonUtil.getString(data, "title", "");
                onUrlLoading(title1);
                break;
            default:
                break;
        }
    }

    // Picks the HybridCallback for a page type, and several types choose between two handlers by
    // isLoggedIn. After the switch, the handler first receives the fragment arguments and then
    // this view. An unknown type triggers the activity's back press and returns before either
    // call.
    @Override
    public void onText(String type) {
        Log.e("H5页-type", type);
        switch (type) {
            case TYPE_TRANS_URL://加载透明标题的H5页
                pageHandler = HybridTransparentToolbarFragment_.getInstance(getContext());
                break;
            case TYPE_PRODUCT_DETAIL://商品详情H5页
                pageHandler = ProductDetailFragment_.create(getContext());
                break;
            case TYPE_CART:
                pageHandler = isLoggedIn ? HybridMyCartFragment_.getInstance(getContext()) : RefreshFragment_.create(getContext());
                break;
            case TYPE_LIVE:
                pageHandler = HybridLiveMenuFragment_.create(getContext());
                break;
            case TYPE_NONE_LOCAL_CHECKLOGIN:
                pageHandler = HybridLoginCheckFragment_.create(getContext());
                break;
            case TYPE_NONE_LOCAL:
                pageHandler = HybridBaseUrlFragment_.create(getContext());
                break;
            case TYPE_NONE:
            // Plain pages and shop-detail pages share one handler.
            case TYPE_SHOP_DETAIL://店铺H5页
                pageHandler = HybridUrlFragment_.create(getContext());
                break;
            case TYPE_NORMAL_LOCAL_CHECKLOGIN:
                pageHandler = isLoggedIn ? LoginCheckFragment_.create(getContext()) : BackNavLoginFragment_.create(getContext());
                break;
            case TYPE_NORMAL_LOCAL_BACK:
                pageHandler = BackNavUrlFragment_.create(getContext());
                break;
            case TYPE_NORMAL_LOCAL:
                pageHandler = UrlPrefixFragment_.create(getContext());
                break;
            case TYPE_SHTX:
                pageHandler = ProfitDetailFragment_.create(getContext());
                break;
            case TYPE_WDSY:
                pageHandler = HybridProfitDetailFragment_.getInstance(getContext());
                break;
            case TYPE_SQTK:
                pageHandler = ReturnProcessFragment_.create(getContext());
                break;
            case TYPE_NORMAL_LOCAL_PUBLIC:
                pageHandler = UserInfoFragment_.create(getContext());
                break;
            case TYPE_CHECK_ACTION:
                pageHandler = HybridRefreshFragment_.getInstance(getContext());
                break;
            case TYPE_NORMAL_BACK_URL:
                pageHandler = isLoggedIn ? ToolbarFragment_.create(getContext()) : BackNavToolbarFragment_.create(getContext());
                break;
            case TYPE_SUBTITLE:
                pageHandler = isLoggedIn ? HybridTextButtonCopyFragment_.getInstance(getContext()) : HybridTextButtonFragment_.getInstance(getContext());
                break;
            case TYPE_POINT:
                // The points page starts with all web cookies cleared before its handler is
                // created.
                CookieManager.getInstance().removeAllCookie();
                pageHandler = PointsDetailFragment_.create(getContext());
                break;
            case TYPE_NORMAL_BACK_URL_BUY:
                pageHandler = HybridDataFragment_.getInstance(getContext());
                break;
            case TYPE_REFRESH:
                pageHandler = RefreshFragment_.create(getContext());
                break;
            case TYPE_SHARE_USER_CODE:
                pageHandler = HybridQrCodeFragment_.getInstance(getContext());
                break;
            default:
                getActivity().onBackPressed();
                return;
        }
        pageHandler.onBundle(getArguments());
        pageHandler.onSuccess(this);
    }

    // Applies a page title to whichever toolbar is visible. With an empty title, only the cart
    // page reacts, by hiding the normal toolbar. With a title, the normal toolbar shows it as a
    // subtitle when isLoggedIn is set or the type is TYPE_SUBTITLE, and as its title otherwise.
    // The divider appears under either toolbar.
    @Override
    public void onUrlLoading(String title) {
        if (TextUtils.isEmpty(title)) {
            if (TextUtils.equals(TYPE_CART, hybridType)) {
                toolbar3.setVisibility(View.GONE);
            }
        } else {
            if (transparentToolBar.getVisibility() == View.VISIBLE) {
                transparentToolBar.setTitle(title);
                toolbarDivider.setVisibility(View.VISIBLE);
            }
            if (toolbar3.getVisibility() == View.VISIBLE) {
                if (isLoggedIn || TextUtils.equals(hybridType, TYPE_SUBTITLE)) {
                    subtitleView.setText(title);
                } else {
                    // One exact page title is replaced by a fixed display name; every other title
                    // is shown unchanged.
                    if (title.equals("示例优选")) {
                        toolbar3.setTitle("样例集市");//全局修改名字
                    } else {
                        toolbar3.setTitle(title);
                    }
                }
                toolbarDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public Toolbar getToolbar(String type) {
        Toolbar toolbar = null;
        switch (type) {
            case TOOLBAR_TYPE_NORMAL:
                toolbar = toolbar3;
                break;
            case TOOLBAR_TYPE_TRANS:
                toolbar = transparentToolBar;
                break;
            default:
                break;
        }
        return toolbar;
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public ScrollX5WebView getWebView() {
        return webView;
    }

    // Reloads by running the current URL back through setTitle, which also refreshes the headers
    // and cookies.
    @Override
    public void reload() {
        setTitle(currentUrl);
    }

    // AndroidAnnotations runs this on the UI thread 1000 ms after the call, so the refresh comes
    // after a short delay.
    @Override
    @UiThread(delay = 1000L)
    public void finishPage() {
        onRefresh();
    }

    @Override
    public void callJsFunction(String url) {
        bridge.sendMessage(url);
    }

    @Override
    public void callHandler(String handlerName, Object data) {
        bridge.sendMessage(handlerName, data);
    }

    // Registration sends a message with the handler name and no data, with the callback attached
    // for the page's answer.
    @Override
    public void registerHandler(String handlerName, WVJBWebViewClient.WVJBResponseCallback callBack) {
        callHandler(handlerName, null, callBack);
    }

    @Override
    public void callHandler(String handlerName, Object data, WVJBWebViewClient.WVJBResponseCallback callBack) {
        bridge.sendMessage(handlerName, data, callBack);
    }

    @Override
    @org.androidannotations.annotations.IgnoreWhen(value = org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    public void setTitle(String url) {
        currentUrl = url;
        if (!currentUrl.contains(AppConstants.VERSION_QUERY_PARAMS)) {
            if (!currentUrl.contains("?")) {
                currentUrl += "?1=1" + AppConstants.VERSION_QUERY_PARAMS;
            } else {
                currentUrl += AppConstants.VERSION_QUERY_PARAMS;
            }
        }
        if (!currentUrl.contains("plat=2")) {
            if (!currentUrl.contains("?")) {
                currentUrl += "?plat=2";
            } else {
                currentUrl += "&plat=2";
            }
        }
        if (!isLoadSuspended) {
            syncCookieAndLoad(url);
            // Reset after the cookie sync, so the next onRefresh uses loadUrl with the new
            // currentUrl rather than reload.
            isFirstLoad = true;
            refreshLayout.autoRefresh();
            Log.e("===", url);
        }
    }

    @org.androidannotations.annotations.IgnoreWhen(value = org.androidannotations.annotations.IgnoreWhen.State.VIEW_DESTROYED)
    @Override
    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    @Override
    public ViewGroup getContentContainer() {
        return customContainer;
    }

    // Pairs a JsHandler with a routed page: the handler is stored first, then the URL opens for
    // result with the given code.
    @Override
    public void openForResultWithUrl(com.luffyjet.webviewjavascriptbridge.JsHandler callback, String url, int requestCode) {
        setActivityResultCallback(callback);
        setMenuItem(requestCode, url);
    }

    @Override
    public void setMenuItem(int requestCode, String url) {
        Routers.openForResult(this, url, requestCode);
    }

    public void openWithPop(String url) {
        Routers.openWithPop(this, url);
    }

    // An empty URL refreshes only the user headers and leaves cookies untouched.
    @Override
    public void dismissLoading() {
        syncCookieAndLoad("");
    }

    // Runs when a page finishes. The refresh indicator stops, and cookies from the two
    // login-portal addresses are saved per host for syncCookieAndLoad to restore later. The
    // load-success tag then reaches the page handler.
    @Override
    public void onPageFinished2(String url) {
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
        if (url.contains("uc.login-center.example/index.php/Login/login.html") || url.contains("//u.member-portal.example/")) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String cookie = cookieManager.getCookie(url);
            com.luffyjet.webviewjavascriptbridge.CookieHelper.saveCookie(getContext(), Uri.parse(url).getHost(), cookie);
        }
        setRightText(TAG_LOAD_SCRIPT_SUCCESS);
    }

    @Override
    public void onFileChooser(ValueCallback callback) {
        // The helper receives the multi-file or single-file form of the callback according to the
        // API level, then shows its picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            photoHelper.setMultiFileCallback(callback);
        } else {
            photoHelper.setSingleFileCallback(callback);
        }
        photoHelper.showPickerDialog();
    }

    @Override
    public void onCloseWindow2(WebView w) {
        handleBackPressed();
    }

    // The web view is destroyed and the field is nulled before the base class pops the page;
    // onRefresh skips loading once the field is null.
    @Override
    public void handleBackPressed() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.handleBackPressed();
    }

    /**
     * 监听右上角按钮点击作相应操作
     */
    @Override
    public void onLeftMenuClick(Intent intent) {
        // Handles taps on toolbar buttons added by the show methods; the "tag_intent_key" extra
        // names the button and "tag_intent_key_data" holds its payload.
        switch (intent.getStringExtra("tag_intent_key")) {
            case TAG_ADD_RIGHT_BUTTON://显示默认分享按钮
                // Without a signed-in user, the share button opens the login route instead, with
                // request code -1.
                if (AppGlobals.currentUser == null) {
                    setMenuItem(-1, "bwsc://user_login");
                } else {
                    HybridAddShareModel model = (HybridAddShareModel) intent.getSerializableExtra("tag_intent_key_data");
                    com.umeng.socialize.media.UMImage image = new com.umeng.socialize.media.UMImage(getContext(), model.getThumImageUrl());
                    com.umeng.socialize.media.UMWeb urlMedia = new com.umeng.socialize.media.UMWeb(model.getWebUrl(), model.getTitle(), model.getDesc(), image);
                    ShareAction shareAction = new ShareAction(getActivity());
                    // Offers the WEIXIN and WEIXIN_CIRCLE targets. Success reports to "ptSuccess",
                    // while both error and cancel report to "ptError", each with type "share".
                    // Exceptions while building the JSON are swallowed.
                    shareAction.setDisplayList(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE);
                    shareAction.setCallback(new UMShareListener() {
                        @Override
                        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {

                        }

                        @Override
                        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {//分享成功回调
                            try {
                                JSONObject object = new JSONObject();
                                object.put("type", "share");
                                object.put("data", intent.getStringExtra("tag_intent_key_data"));
                                callHandler("ptSuccess", object.toString());
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {//分享错误回调
                            try {
                                JSONObject object = new JSONObject();
                                object.put("type", "share");
                                object.put("data", intent.getStringExtra("tag_intent_key_data"));
                                callHandler("ptError", object.toString());
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {//用户取消分享
                            try {
                                JSONObject object = new JSONObject();
                                object.put("type", "share");
                                object.put("data", intent.getStringExtra("tag_intent_key_data"));
                                callHandler("ptError", object.toString());
                            } catch (Exception e) {

                            }
                        }
                    });
                    shareAction.withMedia(urlMedia);
                    shareAction.open();
                }
                break;
            case TAG_ADD_SHARE_CUSTOMER_BUTTON:
                // Returns the button's fixed JSON payload to JavaScript through callBackSendToJs.
                callHandler("callBackSendToJs", intent.getStringExtra("tag_intent_key_data"));
                break;
            case TAG_SHARE_IMAGE_PAGE:
                // The dialog is kept in progressDialog so that captureAndShare can dismiss it on
                // success, on error and on exception.
                if (!isSharing) {
                    isSharing = true;
                    progressDialog = Action.$ProgressDialog().message(shareMessage).dialog();
                    captureAndShare();//分享页面截图
                }
                break;
            case TAG_ADD_RIGHT_CUSTOMER_BUTTON:
                try {
                    // Echoes the JSON given when the button was added, wrapped with type
                    // addNaviRighttItem, to ptSuccess.
                    JSONObject object = new JSONObject();
                    object.put("type", "addNaviRighttItem");
                    object.put("data", intent.getStringExtra("tag_intent_key_data"));
                    callHandler("ptSuccess", object.toString());
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    // Like the other show methods, this attaches the button to the visible toolbar, preferring the
    // transparent one. It sets the inherited toolbar field, rebuilds the menu through the base
    // initMenu, then adds one button whose Intent carries the tag and payload. A null model, or
    // neither toolbar visible, adds nothing.
    void showShareButton(HybridAddShareModel model) {//显示分享按钮
        if (model != null) {
            if (transparentToolBar.getVisibility() == View.VISIBLE) {
                toolbar = transparentToolBar;
            } else if (toolbar3.getVisibility() == View.VISIBLE) {
                toolbar = toolbar3;
            } else {
                return;
            }
            super.initMenu();
            Intent intent = new Intent();
            intent.putExtra("tag_intent_key", TAG_ADD_RIGHT_BUTTON);
            intent.putExtra("tag_intent_key_data", model);
            addLeftMenu(R.mipmap.icon_hybrid_right_botton_share, "", 0, intent);
        }
    }

    void showShareCustomerButton() {//显示分享
        // Adding this button first switches the page to the TYPE_CHECK_ACTION handler, unless the
        // page already has that type.
        if (!TextUtils.equals(hybridType, TYPE_CHECK_ACTION)) {
            hybridType = TYPE_CHECK_ACTION;
            onText(hybridType);
        }
        if (transparentToolBar.getVisibility() == View.VISIBLE) {
            toolbar = transparentToolBar;
        } else if (toolbar3.getVisibility() == View.VISIBLE) {
            toolbar = toolbar3;
        } else {
            return;
        }
        super.initMenu();
        Intent intent = new Intent();
        intent.putExtra("tag_intent_key", TAG_ADD_SHARE_CUSTOMER_BUTTON);
        intent.putExtra("tag_intent_key_data", "{\"type\":\"briberyMoneyShare\"}");
        addLeftMenu(R.mipmap.icon_hybrid_right_botton_share, "", 0, intent);
    }

    // Shows an opaque black (0xff000000) text button with no icon; the second argument is the
    // whole JSON data from callbackHandler.
    void showRightCustomerButton(String title, String url) {//显示自定义按钮
        if (transparentToolBar.getVisibility() == View.VISIBLE) {
            toolbar = transparentToolBar;
        } else if (toolbar3.getVisibility() == View.VISIBLE) {
            toolbar = toolbar3;
        } else {
            return;
        }
        super.initMenu();
        Intent intent = new Intent();
        intent.putExtra("tag_intent_key", TAG_ADD_RIGHT_CUSTOMER_BUTTON);
        intent.putExtra("tag_intent_key_data", url);
        addLeftMenu(0, title, 0xff000000, intent);
    }

    // Uses the grey share icon; a tap starts the screenshot share.
    void showShareImageButton() {//显示分享页面截图Button
        if (transparentToolBar.getVisibility() == View.VISIBLE) {
            toolbar = transparentToolBar;
        } else if (toolbar3.getVisibility() == View.VISIBLE) {
            toolbar = toolbar3;
        } else {
            return;
        }
        super.initMenu();
        Intent intent = new Intent();
        intent.putExtra("tag_intent_key", TAG_SHARE_IMAGE_PAGE);
        intent.putExtra("tag_intent_key_data", "{\"type\":\"shareImagePage\"}");
        addLeftMenu(R.mipmap.icon_share_grey, "", 0, intent);
    }

    @Subscriber
    void getWxOauthData(WechatLoginPo po) {
        // The sticky event is removed so that a later sticky registration does not deliver it
        // again; the event then goes to the page's gotoWxOauth handler as JSON.
        EventBus.getDefault().removeStickyEvent(WechatLoginPo.class);
        Gson gson = new Gson();
        bridge.bridge.getHandler("gotoWxOauth").doAction(gson.toJson(po));
    }

    // Opens the Ping++ payment screen with the charge JSON from JavaScript; its result returns
    // under request code 32.
    void openPayment(String dataObject) {
        Intent intent = new Intent(getContext(), PaymentActivity.class);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", dataObject);
        startActivityForResult(intent, 32);
    }

    // Stores the flag but forces suspension while no user is signed in. The first time loading is
    // allowed with a user present, hasLoadedCookies is set and the page reloads. Later calls with
    // false only clear the flag.
    public void setLoadSuspended(boolean isLoadSuspended) {
        this.isLoadSuspended = isLoadSuspended;
        if (this.isLoadSuspended || AppGlobals.currentUser == null) {
            this.isLoadSuspended = true;
        } else if (!hasLoadedCookies) {
            hasLoadedCookies = true;
            reload();
        }
    }

    // Prepares the web view before a load. It builds a user JSON with id, name and nickname, or 0
    // and empty strings when no user is signed in. It sets that JSON, the stored "authuser" token
    // and an app version as extra headers. For a usable URL, it then replaces the cookies with
    // those saved for the URL's host.
    void syncCookieAndLoad(String url) {
        try {
            if (AppGlobals.currentUser != null) {
                JSONObject object = new JSONObject();
                object.put("id", AppGlobals.currentUser.getUid());
                object.put("name", AppGlobals.currentUser.getName());
                object.put("nickname", AppGlobals.currentUser.getNickname());
                userJson = object.toString();
            } else {
                JSONObject object = new JSONObject();
                object.put("id", 0);
                object.put("name", "");
                object.put("nickname", "");
                userJson = object.toString();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("bw_user", userJson);
        String token = PreferenceUtil.getString(getContext(), "authuser");
        Map<String, String> headers = new HashMap<>();
        // The version header strips the dots, so "3.5.06" becomes "3506".
        headers.put("iversion", "3.5.06".replace(".", ""));
        headers.put("authuser", token);
        headers.put("bw_user", userJson);
        webView.setExtraHeaders(headers);
        // An empty URL, the literal "null" and the login API address skip cookie replacement; for
        // them only the headers are updated.
        if (!TextUtils.isEmpty(url) && !TextUtils.equals("null", url) && !url.contains("https://api.mall-service.example/shopApi/login")) {
            String userAuth = com.luffyjet.webviewjavascriptbridge.CookieHelper.getCookie(getContext(), Uri.parse(url).getHost());
            CookieSyncManager.createInstance(getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // All cookies are cleared first. The saved "a=1;b=2" style string is then split on
            // ";", and each piece is set for the host before the sync.
            cookieManager.removeAllCookie();
            String[] authuser = userAuth.split(";");
            for (int i = 0; i < authuser.length; i++) {
                cookieManager.setCookie(Uri.parse(url).getHost(), authuser[i]);
                Log.e("bw_user", Uri.parse(url).getHost());
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    // Runs on a background thread through AndroidAnnotations. The web view's drawing cache is
    // written to the fixed file screen.jpg, compressed and offered for sharing, and the share
    // sheet opens only while progressDialog is set. JavaScript's shareImagePage handler gets code
    // 1 on success and 0 on error or cancel, with plat 0 for WEIXIN_CIRCLE, 1 for WEIXIN and -1
    // otherwise.
    @org.androidannotations.annotations.Background
    void captureAndShare() {
        webView.setDrawingCacheEnabled(true);
        Bitmap bmp = webView.getDrawingCache();
        try {
            File file = new File(ImagePicker2.storageDir + File.separator + "screen.jpg");
            FileOutputStream out = new FileOutputStream(file);
            if (out != null) {
                bmp.compress(Bitmap.CompressFormat.PNG, 70, out);
                out.flush();
                out.close();
            }
            CompressUtils.compress(getContext(), file, new CompressUtils.CompressCallbackAdapter() {
                @Override
                public void onSuccess(File file) {
                    isSharing = false;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        com.umeng.socialize.media.UMImage image = new com.umeng.socialize.media.UMImage(getContext(), file);
                        ShareAction shareAction = new ShareAction((Activity) getContext());
                        shareAction.setDisplayList(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE);
                        shareAction.setCallback(new UMShareListener() {
                            @Override
                            public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {

                            }

                            @Override
                            public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {//分享成功回调
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("code", 1);
                                    object.put("data", platform.toSnsPlatform().mShowWord);
                                    int plat = -1;
                                    if (TextUtils.equals(platform.toString(), "WEIXIN_CIRCLE")) {
                                        plat = 0;//微信朋友圈
                                    } else if (TextUtils.equals(platform.toString(), "WEIXIN")) {
                                        plat = 1;//微信
                                    }
                                    object.put("plat", plat);
                                    bridge.respondToHandler("shareImagePage", object.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {//分享错误回调
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("code", 0);
                                    object.put("data", platform.toSnsPlatform().mShowWord);
                                    int plat = -1;
                                    if (TextUtils.equals(platform.toString(), "WEIXIN_CIRCLE")) {
                                        plat = 0;//微信朋友圈
                                    } else if (TextUtils.equals(platform.toString(), "WEIXIN")) {
                                        plat = 1;//微信
                                    }
                                    object.put("plat", plat);
                                    bridge.respondToHandler("shareImagePage", object.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {//用户取消分享
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("code", 0);
                                    object.put("data", platform.toSnsPlatform().mShowWord);
                                    int plat = -1;
                                    if (TextUtils.equals(platform.toString(), "WEIXIN_CIRCLE")) {
                                        plat = 0;//微信朋友圈
                                    } else if (TextUtils.equals(platform.toString(), "WEIXIN")) {
                                        plat = 1;//微信
                                    }
                                    object.put("plat", plat);
                                    bridge.respondToHandler("shareImagePage", object.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        shareAction.withMedia(image);
                        shareAction.open();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(getContext(), shareFailMessage, Toast.LENGTH_SHORT).show();
                    isSharing = false;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            isSharing = false;
            Toast.makeText(getContext(), shareFailMessage, Toast.LENGTH_SHORT).show();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } finally {
            // The drawing cache is turned off whether or not the capture succeeded.
            webView.setDrawingCacheEnabled(false);
        }
    }

    private String saveImageBytes(byte[] imageByte) {
        // Names the file after the current time, such as "jpg_1000.jpg", in the picker's storage
        // directory. An existing file with that name is replaced, and the name is returned even
        // when the write failed.
        String imageName = "jpg_" + System.currentTimeMillis() + ".jpg";
        File imgFile = new File(ImagePicker2.storageDir + File.separator + imageName);
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            if (imgFile.exists()) {
                imgFile.delete();
            }
            imgFile.createNewFile();
            fos = new FileOutputStream(imgFile);
            bos = new BufferedOutputStream(fos);
            bos.write(imageByte);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return imageName;
    }

    // Reads the file into one buffer sized by available() and returns its Base64 text; any I/O
    // error yields null, which the caller's isEmpty check skips.
    private String encodeFileBase64(File file) {
        String strBase64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            strBase64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return strBase64;
    }

}
