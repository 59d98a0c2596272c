package com.sellero.shop.fragment.hybrid;

import com.luffyjet.webviewjavascriptbridge.WVJBWebViewClient;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.fragment.hybrid.handler.BaseWVJBHandler;
import com.sellero.shop.fragment.hybrid.handler.AddAddressHandler_;
import com.sellero.shop.fragment.hybrid.handler.AddCartHandler_;
import com.sellero.shop.fragment.hybrid.handler.AddNaviRighttItemHanlder;
import com.sellero.shop.fragment.hybrid.handler.AddRightButtonHandler_;
import com.sellero.shop.fragment.hybrid.handler.AllCatesHandler;
import com.sellero.shop.fragment.hybrid.handler.BackAddressOneHandler;
import com.sellero.shop.fragment.hybrid.handler.BackAddressTwoHandler;
import com.sellero.shop.fragment.hybrid.handler.BackNoShipOrderListHandler_;
import com.sellero.shop.fragment.hybrid.handler.BackOrderListHandler_;
import com.sellero.shop.fragment.hybrid.handler.ChangePageTitleHandler_;
import com.sellero.shop.fragment.hybrid.handler.CheckLoginHandler_;
import com.sellero.shop.fragment.hybrid.handler.CloseHandler_;
import com.sellero.shop.fragment.hybrid.handler.FundPayHandler_;
import com.sellero.shop.fragment.hybrid.handler.GetAppLifeCommonParamHandler;
import com.sellero.shop.fragment.hybrid.handler.GetAppUserInfo;
import com.sellero.shop.fragment.hybrid.handler.GetContactHandler_;
import com.sellero.shop.fragment.hybrid.handler.GetVersionHandler_;
import com.sellero.shop.fragment.hybrid.handler.GoHomeHandler_;
import com.sellero.shop.fragment.hybrid.handler.GoodDetailSegmentHandler;
import com.sellero.shop.fragment.hybrid.handler.JumpPageHandler_;
import com.sellero.shop.fragment.hybrid.handler.LoadScriptSuccessHandler_;
import com.sellero.shop.fragment.hybrid.handler.OpenActivityHandler_;
import com.sellero.shop.fragment.hybrid.handler.OpenBuyHandler_;
import com.sellero.shop.fragment.hybrid.handler.OpenGoodsShowHandler_;
import com.sellero.shop.fragment.hybrid.handler.OpenJdsDetailHandler_;
import com.sellero.shop.fragment.hybrid.handler.OpenLiveHandler_;
import com.sellero.shop.fragment.hybrid.handler.OpenMapHandler;
import com.sellero.shop.fragment.hybrid.handler.OpenPayHandler_;
import com.sellero.shop.fragment.hybrid.handler.OpenProductDetailHandler_;
import com.sellero.shop.fragment.hybrid.handler.OpenServiceMMHandler_;
import com.sellero.shop.fragment.hybrid.handler.OpenShopHandler_;
import com.sellero.shop.fragment.hybrid.handler.OpenShopPayHandler;
import com.sellero.shop.fragment.hybrid.handler.OpenUrlForResultHandler_;
import com.sellero.shop.fragment.hybrid.handler.OpenUrlHandler_;
import com.sellero.shop.fragment.hybrid.handler.OpenWxOauthHandler_;
import com.sellero.shop.fragment.hybrid.handler.OpenXsqgProductDetailHandler_;
import com.sellero.shop.fragment.hybrid.handler.OpenYlhOauthHandler_;
import com.sellero.shop.fragment.hybrid.handler.OpenYymgHandler_;
import com.sellero.shop.fragment.hybrid.handler.OpenYymgProductDetailHandler_;
import com.sellero.shop.fragment.hybrid.handler.RedScCompleteHandler_;
import com.sellero.shop.fragment.hybrid.handler.ReloadHandler_;
import com.sellero.shop.fragment.hybrid.handler.ScanQRCodeHandler;
import com.sellero.shop.fragment.hybrid.handler.SendPicUrlHandler;
import com.sellero.shop.fragment.hybrid.handler.SetDataInfoHandler_;
import com.sellero.shop.fragment.hybrid.handler.SetRefreshEnableHandler;
import com.sellero.shop.fragment.hybrid.handler.ShareActionHandler_;
import com.sellero.shop.fragment.hybrid.handler.ShareImagePageHandler;
import com.sellero.shop.fragment.hybrid.handler.ShopChatServiceHandler;
import com.sellero.shop.fragment.hybrid.handler.ShoppingCartChatService;
import com.sellero.shop.fragment.hybrid.handler.ShowBriberyMoneyShareHandler_;
import com.sellero.shop.fragment.hybrid.handler.ShowPictureHandler_;
import com.sellero.shop.fragment.hybrid.handler.TakePhotoHandler;
import com.sellero.shop.fragment.hybrid.handler.TcMapHanlder;
import com.sellero.shop.fragment.hybrid.handler.TelHandler;
import com.sellero.shop.fragment.hybrid.handler.ToastHandler_;
import com.sellero.shop.fragment.hybrid.handler.UserInfoHandler_;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.util.AppPaths;
import com.sellero.shop.util2.HybridJumper;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;

@EBean
public class HybridWebBridge {

    public static final String IMAGE_SCHEME = "bwsc://img_";

    /**
     * Callbacks for whoever owns the bridge, set through setListener. The call sites in this class
     * skip the listener when it is null.
     */
    interface HybridWebListener {
        /**
         * Called after each page finishes loading, with that page's url, before any page-specific
         * script runs.
         */
        void onPageFinished2(String url);

        /**
         * Called after the default handling when the page asks to close its window.
         */
        void onCloseWindow2(WebView view);

        /**
         * Receives the web view's pending file callback once camera permission is granted, and
         * from then on the listener is the one to answer it.
         */
        void onFileChooser(ValueCallback callback);

        void onUrlLoading(String title);
    }

    /**
     * Injected root context. It is also used as the Activity for permissions, dialogs and starting
     * intents.
     */
    @RootContext
    Context context;
    /**
     * Created by attach and null until then, so sendMessage, respondToHandler and registerHandlers
     * all need attach to have run first.
     */
    com.luffyjet.webviewjavascriptbridge.WebViewJavascriptBridge bridge;
    WebViewClient webViewClient;
    WebChromeClient chromeClient;
    com.tbruyelle.rxpermissions.RxPermissions permissionRequester;
    HybridWebListener listener;
    /**
     * True once bundled scripts have been served for the current page. onPageStarted clears it so
     * each new page gets exactly one injection.
     */
    boolean scriptsInjected = false;


    /**
     * Runs after injection, once context is set. The cast needs the root context to be an
     * Activity.
     */
    @AfterInject
    void initPermissions() {
        permissionRequester = new com.tbruyelle.rxpermissions.RxPermissions((Activity) context);
    }


    /**
     * Without a fragment the bridge is built from the context.
     */
    public void attach(WebView webView) {
        attach(null, webView);
    }

    /**
     * With a fragment the bridge is built from it instead of the context. Calling attach again
     * replaces the bridge and both clients and registers every handler again.
     */
    public void attach(Fragment fragment, WebView webView) {
        if (fragment == null) {
            bridge = com.luffyjet.webviewjavascriptbridge.WebViewJavascriptBridge.create(context, webView);
        } else {
            bridge = com.luffyjet.webviewjavascriptbridge.WebViewJavascriptBridge.create(fragment, webView);
        }
        webViewClient = new HybridWebViewClient();
        chromeClient = new HybridChromeClient();
        // The page client goes through the bridge, while the chrome client is set directly on the
        // web view.
        bridge.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        // Handlers are registered last because registration needs the bridge that was just
        // created.
        registerHandlers();
    }

    /**
     * Registers every native handler under the name the pages call it by: the handler's name in
     * lower camel case, or the name the app itself answers it by (gotoWxOauth; takeCardPicture,
     * the PT.success type of a taken photo).
     */
    void registerHandlers() {
        // Handler classes ending in an underscore are obtained through getInstance_(context), and
        // the rest are new plain instances on each attach.
        bridge.registerHandler("addAddress", AddAddressHandler_.getInstance_(context));
        bridge.registerHandler("addCart", AddCartHandler_.getInstance_(context));
        // The key keeps the spelling addNaviRighttItem, and pages must use that exact name.
        bridge.registerHandler("addNaviRighttItem", new AddNaviRighttItemHanlder());
        bridge.registerHandler("addRightButton", AddRightButtonHandler_.getInstance_(context));
        bridge.registerHandler("allCates", new AllCatesHandler());
        bridge.registerHandler("backAddressOne", new BackAddressOneHandler());
        bridge.registerHandler("backAddressTwo", new BackAddressTwoHandler());
        bridge.registerHandler("backNoShipOrderList", BackNoShipOrderListHandler_.getInstance_(context));
        bridge.registerHandler("backOrderList", BackOrderListHandler_.getInstance_(context));
        bridge.registerHandler("changePageTitle", ChangePageTitleHandler_.getInstance_(context));
        bridge.registerHandler("checkLogin", CheckLoginHandler_.getInstance_(context));
        bridge.registerHandler("close", CloseHandler_.getInstance_(context));
        bridge.registerHandler("fundPay", FundPayHandler_.getInstance_(context));
        bridge.registerHandler("getAppLifeCommonParam", new GetAppLifeCommonParamHandler());
        bridge.registerHandler("getAppUserInfo", new GetAppUserInfo());
        bridge.registerHandler("getContact", GetContactHandler_.getInstance_(context));
        bridge.registerHandler("getVersion", GetVersionHandler_.getInstance_(context));
        bridge.registerHandler("goHome", GoHomeHandler_.getInstance_(context));
        bridge.registerHandler("goodDetailSegment", new GoodDetailSegmentHandler());
        bridge.registerHandler("jumpPage", JumpPageHandler_.getInstance_(context));
        bridge.registerHandler("loadScriptSuccess", LoadScriptSuccessHandler_.getInstance_(context));
        bridge.registerHandler("openActivity", OpenActivityHandler_.getInstance_(context));
        bridge.registerHandler("openBuy", OpenBuyHandler_.getInstance_(context));
        bridge.registerHandler("openGoodsShow", OpenGoodsShowHandler_.getInstance_(context));
        bridge.registerHandler("openJdsDetail", OpenJdsDetailHandler_.getInstance_(context));
        bridge.registerHandler("openLive", OpenLiveHandler_.getInstance_(context));
        bridge.registerHandler("openMap", new OpenMapHandler());
        bridge.registerHandler("openPay", OpenPayHandler_.getInstance_(context));
        bridge.registerHandler("openProductDetail", OpenProductDetailHandler_.getInstance_(context));
        bridge.registerHandler("openServiceMM", OpenServiceMMHandler_.getInstance_(context));
        bridge.registerHandler("openShop", OpenShopHandler_.getInstance_(context));
        bridge.registerHandler("openShopPay", new OpenShopPayHandler());
        bridge.registerHandler("openUrlForResult", OpenUrlForResultHandler_.getInstance_(context));
        bridge.registerHandler("openUrl", OpenUrlHandler_.getInstance_(context));
        bridge.registerHandler("gotoWxOauth", OpenWxOauthHandler_.getInstance_(context));
        bridge.registerHandler("openXsqgProductDetail", OpenXsqgProductDetailHandler_.getInstance_(context));
        bridge.registerHandler("openYlhOauth", OpenYlhOauthHandler_.getInstance_(context));
        bridge.registerHandler("openYymg", OpenYymgHandler_.getInstance_(context));
        bridge.registerHandler("openYymgProductDetail", OpenYymgProductDetailHandler_.getInstance_(context));
        bridge.registerHandler("redScComplete", RedScCompleteHandler_.getInstance_(context));
        bridge.registerHandler("reload", ReloadHandler_.getInstance_(context));
        bridge.registerHandler("scanQRCode", new ScanQRCodeHandler());
        bridge.registerHandler("sendPicUrl", new SendPicUrlHandler());
        bridge.registerHandler("setDataInfo", SetDataInfoHandler_.getInstance_(context));
        bridge.registerHandler("setRefreshEnable", new SetRefreshEnableHandler());
        bridge.registerHandler("shareAction", ShareActionHandler_.getInstance_(context));
        bridge.registerHandler("shareImagePage", new ShareImagePageHandler());
        bridge.registerHandler("shopChatService", new ShopChatServiceHandler());
        bridge.registerHandler("shoppingCartChatService", new ShoppingCartChatService());
        bridge.registerHandler("showBriberyMoneyShare", ShowBriberyMoneyShareHandler_.getInstance_(context));
        bridge.registerHandler("showPicture", ShowPictureHandler_.getInstance_(context));
        // takePhoto and takeCardPicture each get their own TakePhotoHandler instance.
        bridge.registerHandler("takePhoto", new TakePhotoHandler());
        bridge.registerHandler("takeCardPicture", new TakePhotoHandler());
        bridge.registerHandler("tcMap", new TcMapHanlder());
        bridge.registerHandler("tel", new TelHandler());
        bridge.registerHandler("toast", ToastHandler_.getInstance_(context));
        bridge.registerHandler("userInfo", UserInfoHandler_.getInstance_(context));
    }

    /**
     * Replaces any earlier listener, and null turns the callbacks off.
     */
    public void setListener(HybridWebListener listener) {
        this.listener = listener;
    }

    /**
     * The three overloads call the page-side handler named by message, with optional data and an
     * optional callback for its reply.
     */
    public void sendMessage(String message) {
        bridge.callHandler(message);
    }

    public void sendMessage(String message, Object object) {
        bridge.callHandler(message, object);
    }

    public void sendMessage(String message, Object object, WVJBWebViewClient.WVJBResponseCallback responseCallback) {
        bridge.callHandler(message, object, responseCallback);
    }


    /**
     * Looks up the native handler registered under message. Only BaseWVJBHandler subclasses
     * receive the data; an unknown name or another handler type is ignored.
     */
    public void respondToHandler(String message, String data) {
        com.luffyjet.webviewjavascriptbridge.JsHandler handler = bridge.getHandler(message);
        if (handler != null && handler instanceof BaseWVJBHandler) {
            BaseWVJBHandler baseHandler = ((BaseWVJBHandler) handler);
            baseHandler.handlerCallBack(data);
        }
    }


    /**
     * Every file chooser request passes through here, and the page's callback goes to the listener
     * only after the camera permission is granted.
     */
    void requestCameraPermission(final ValueCallback callback) {
        permissionRequester.request(Manifest.permission.CAMERA).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                // RxPermissions emits the grant result for the one permission requested as a
                // Boolean.
                onPermissionResult((Boolean) o);
            }

            public void onPermissionResult(Boolean granted) {
                if (granted) {
                    if (listener != null) {
                        listener.onFileChooser(callback);
                    }
                } else {
                    // On denial the page's request is answered with null so it is not left
                    // waiting. A toast then says the camera permission could not be obtained.
                    callback.onReceiveValue(null);
                    Toast.makeText(context, "摄像头权限获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Page client that attach installs through the bridge.
     */
    class HybridWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // Clearing the flag lets the new page's first matching script request be replaced
            // again.
            scriptsInjected = false;
            Log.i("HybridBridge", "onPageStarted -->" + url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            Log.i("HybridBridge", "onPageFinished -->" + url);
            if (listener != null) {
                listener.onPageFinished2(url);
            }

            // On the payment info page, after the listener is told, a script makes the element
            // with id pwd read-only.
            if (url.contains("openpay.yunlianhui.com/paymentInfo")) {
                webView.loadUrl("javascript:document.getElementById('pwd').setAttribute('readonly',true);");
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // true means the URL was dealt with here and the web view should not load it. Several
            // branches replace it with the default result.
            boolean interceptUrl = true;
            // The authorization validating URL goes to the default handling.
            if (url.startsWith("https://open.yunlianhui.com/token/authorize/validating")) {
                interceptUrl = super.shouldOverrideUrlLoading(webView, url);
            } else if (url.contains("ylhPay/returnUrl")) {
                // Return URLs are rewritten and opened as a new page titled 支付 ("payment"), for
                // example .../ylhPay/returnUrl?id=1 becomes .../ylhPay/backUrl?id=1. Returning
                // true keeps this web view from loading the original.
                String destUrl = url.replace("ylhPay/returnUrl", "ylhPay/backUrl");
                OpenUrlModel urlModel = new OpenUrlModel("支付", destUrl);
                HybridJumper.openUrl(context, urlModel);
                return interceptUrl;
            } else if (url.equals("wvjbscheme://__BRIDGE_LOADED__")) {
                // The bridge-loaded URL also goes to the default handling.
                interceptUrl = super.shouldOverrideUrlLoading(webView, url);
            } else {
                // Only when a user is logged in, tel: links open the dialer and return true, and
                // other URLs are loaded into this web view directly. Either way, the default
                // result is returned afterwards.
                if (AppGlobals.currentUser != null) {
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        context.startActivity(intent);
                        return interceptUrl;
                    }
                    webView.loadUrl(url);//更新webview的url
                }
                interceptUrl = super.shouldOverrideUrlLoading(webView, url);
            }
            return interceptUrl;
        }

        /**
         * Both overloads pass the URL to interceptRequest and fall back to the default response
         * when it returns null. This overload serves API 21 and up.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            String url = webResourceRequest.getUrl().toString();
            WebResourceResponse webResourceResponse = interceptRequest(url);
            return webResourceResponse == null ? super.shouldInterceptRequest(webView, webResourceRequest) : webResourceResponse;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            WebResourceResponse webResourceResponse = interceptRequest(url);
            return webResourceResponse == null ? super.shouldInterceptRequest(webView, url) : webResourceResponse;
        }


    }

    /**
     * Returns a replacement response, or null so the request loads normally. Only the first script
     * request per page that matches jquery, a non-http hm.js or pt.js is replaced, and later
     * matches load as usual. If an asset fails to open, the exception is swallowed, the flag stays
     * false and null is returned.
     */
    WebResourceResponse interceptRequest(String url) {
        // Any version matches, so /js/jquery-1.8.3.js and /jquery.min.js both get the bundled
        // 1.10.2 copy.
        if ((url.contains("/jquery-") || url.contains("/jquery.min")) && url.endsWith(".js")
                && !scriptsInjected) {
            try {
                InputStream inputStream = context.getAssets().open("web/jquery-1.10.2.js");
                InputStream cntInjection = context.getAssets().open("qqStats.js");
                InputStream imgInjection = context.getAssets().open("YLMGHybridConfig.js");
                // The chained streams read jquery, then qqStats.js, then YLMGHybridConfig.js, so
                // the page receives them as one script in that order.
                SequenceInputStream sequenceInputStream1 = new SequenceInputStream(inputStream, cntInjection);
                SequenceInputStream sequenceInputStream2 = new SequenceInputStream(sequenceInputStream1, imgInjection);
                // Set only after all three assets have opened, just before the response is
                // returned.
                scriptsInjected = true;
                return new WebResourceResponse("text/javascript", "UTF-8", sequenceInputStream2);
            } catch (IOException e) {

            }
        }else if(url.contains("hm.baidu.com/hm.js")&&!url.startsWith("http") && !scriptsInjected){
            // An hm.js request is replaced by qqStats.js followed by YLMGHybridConfig.js, with
            // nothing of the requested script itself.
            try {
                InputStream cntInjection = context.getAssets().open("qqStats.js");
                InputStream imgInjection = context.getAssets().open("YLMGHybridConfig.js");
                SequenceInputStream sequenceInputStream = new SequenceInputStream(cntInjection, imgInjection);
                scriptsInjected = true;
                return new WebResourceResponse("text/javascript", "UTF-8", sequenceInputStream);
            } catch (IOException e) {

            }
        } else if (url.contains("/pt.js") && !scriptsInjected) {
            try {
                // A pt.js request gets the bundled PT.js first, then the same two scripts.
                InputStream ptInputStream = context.getAssets().open("PT.js");
                InputStream cntInjection = context.getAssets().open("qqStats.js");
                InputStream imgInjection = context.getAssets().open("YLMGHybridConfig.js");
                SequenceInputStream sequenceInputStream1 = new SequenceInputStream(ptInputStream, cntInjection);
                SequenceInputStream sequenceInputStream2 = new SequenceInputStream(sequenceInputStream1, imgInjection);
                scriptsInjected = true;
                return new WebResourceResponse("text/javascript", "UTF-8", sequenceInputStream2);
            } catch (IOException e) {
            }
        } else if (url.startsWith(IMAGE_SCHEME)) {
            final File file = new File(AppPaths.storageDir + File.separator + url.replace(IMAGE_SCHEME, ""));
            try {
                // A name that resolves outside the storage directory, such as one containing ../,
                // gets null.
                if (!isInStorageDir(file)) {
                    return null;
                }
                FileInputStream fileInputStream = new FileInputStream(file);
                // The MIME type comes from the URL's file extension, for example image/jpeg for
                // .jpg. A missing file is printed and falls through to null.
                return new WebResourceResponse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)), "UTF-8", fileInputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first. The base
     * gets a trailing separator so a sibling such as /data/files2/x is not taken as inside
     * /data/files, because it does not start with /data/files/.
     */
    private boolean isInStorageDir(File file) throws IOException {
        String base = new File(String.valueOf(AppPaths.storageDir)).getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.startsWith(prefix);
    }

    /**
     * Chrome client that attach sets directly on the web view.
     */
    class HybridChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }

        /**
         * All chooseFile and openFileChooser entry points end in the camera permission request
         * with the single-file callback.
         */
        public void chooseFile(ValueCallback<Uri> uriValueCallback) {
            requestCameraPermission(uriValueCallback);
        }

        public void chooseFile(ValueCallback<Uri> uriValueCallback, String text) {
            chooseFile(uriValueCallback);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uriValueCallback, String text, String text2) {
            chooseFile(uriValueCallback);
        }


        /**
         * Returning true tells the web view that filePathCallback will be answered here, either by
         * requestCameraPermission on denial or by the listener.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            requestCameraPermission(filePathCallback);
            return true;
        }

        /**
         * The listener is told only after the default close handling.
         */
        @Override
        public void onCloseWindow(WebView webView) {
            super.onCloseWindow(webView);
            if (listener != null) {
                listener.onCloseWindow2(webView);
            }
        }

        /**
         * Shows the message in a native dialog whose OK button confirms the JsResult. Returning
         * true tells the web view the alert is handled here.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    result.confirm();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    result.cancel();
                }
            });
            // The key listener consumes every key, so the back key does not dismiss the dialog.
            // The result is settled by the button, or by onCancel if the dialog is cancelled some
            // other way.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.v("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
                    return true;
                }
            });
            builder.create().show();
            return true;
        }

        /**
         * OK confirms and Cancel cancels, and any other cancel of the dialog also cancels, so the
         * page's confirm() gets true or false.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            result.confirm();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            // As in onJsAlert, every key is consumed, so only the buttons or another kind of
            // cancel settle the result.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    Log.v("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
                    return true;
                }
            });
            builder.create().show();
            return true;
        }

    }
}
