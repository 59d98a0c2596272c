/*
 * Ties the hybrid web fragment to its lifecycle and to the page's share requests. onCreate reads
 * the type and two boolean arguments, loads two string resources, gets the web bridge and
 * registers for view binding. onViewChanged then looks up the toolbars, title views, refresh
 * layout, web view, content frame and divider and calls initMenu, and onDestroyView nulls them.
 * viewDestroyed makes callbackHandler, setTitle and setRefreshEnabled ignore calls while no view
 * exists. handleShareAction switches on an intent tag to start a screenshot share, open a share
 * sheet, or send results back to the page through callHandler.
 */
package com.sellero.shop.fragment.hybrid;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.HybridAddShareModel;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.github.mzule.activityrouter.annotation.Router;
import com.luffyjet.webviewjavascriptbridge.webview.ScrollX5WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.json.JSONObject;

import zhan.transparent.widget.TransparentToolBar;

/**
 * Registered for the route hybrid, with goods_id as a string parameter and the two flags as
 * boolean parameters named like the argument keys below.
 */
@Router(value = "hybrid", stringParams = "goods_id", booleanParams = {"isTabFragment", "isControlLoad"})
public final class HybridFragment_ extends HybridFragment
        implements HasViews, OnViewChangedListener {
    // Argument keys shared by FragmentBuilder_ and readArguments; the two flag keys also match the
    // route parameter names.
    public static final String ARG_TYPE = "type";
    public static final String ARG_IS_TAB_FRAGMENT = "isTabFragment";
    public static final String ARG_IS_CONTROL_LOAD = "isControlLoad";

    private View rootView;
    private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();
    // Starts true, so the guarded methods ignore calls until onCreateView has returned a view.
    private volatile boolean viewDestroyed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around initViews and super.onCreate, so the listener
        // registered inside initViews attaches to lifecycleHelper. The previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        initViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // View lookups go through rootView and return null while no view exists.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflation happens only if the superclass returned no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hybrid_layout, container, false);
        }
        viewDestroyed = false;
        return rootView;
    }

    private void clearState() {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every view field is nulled and viewDestroyed is set last, so the guarded methods ignore
        // calls from here on.
        rootView = null;
        toolbar = null;
        transparentToolBar = null;
        toolbar3 = null;
        subtitleView = null;
        titleView = null;
        refreshLayout = null;
        webView = null;
        customContainer = null;
        toolbarDivider = null;
        viewDestroyed = true;
    }

    private void initViews(Bundle bundle) {
        // getActivity() is used directly, so this needs the fragment attached, as it is during
        // onCreate.
        Resources resources = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        shareTitle = resources.getString(R.string.toast_error_message);
        // shareMessage becomes the progress dialog text in the screenshot share branch of
        // handleShareAction.
        shareMessage = resources.getString(R.string.progress_message);
        bridge = HybridWebBridge_.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged now that the layout exists, which binds the view fields and calls
        // initMenu.
        lifecycleHelper.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() { return new FragmentBuilder_(); }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        transparentToolBar = ((TransparentToolBar) hasViews.findViewById(R.id.transToolbar));
        toolbar3 = ((Toolbar) hasViews.findViewById(R.id.normalToolbar));
        subtitleView = ((TextView) hasViews.findViewById(R.id.title));
        titleView = ((TextView) hasViews.findViewById(R.id.subTitle));
        refreshLayout = ((SwipeRefreshLayoutFinal) hasViews.findViewById(R.id.srlf));
        webView = ((ScrollX5WebView) hasViews.findViewById(R.id.webView));
        customContainer = ((FrameLayout) hasViews.findViewById(R.id.fl_content));
        toolbarDivider = hasViews.findViewById(R.id.viewLine);
        initMenu();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(ARG_TYPE)) {
                hybridType = args.getString(ARG_TYPE);
            }
            if (args.containsKey(ARG_IS_TAB_FRAGMENT)) {
                // The isTabFragment argument lands in isLoggedIn; any missing key leaves its field
                // as the superclass set it.
                isLoggedIn = args.getBoolean(ARG_IS_TAB_FRAGMENT);
            }
            if (args.containsKey(ARG_IS_CONTROL_LOAD)) {
                isLoadSuspended = args.getBoolean(ARG_IS_CONTROL_LOAD);
            }
        }
    }

    @Override
    public void callbackHandler(String tag, String data) {
        // Calls made before onCreateView or after onDestroyView are dropped here, so the
        // superclass runs only while the view fields are bound.
        if (viewDestroyed) {
            return;
        }
        super.callbackHandler(tag, data);
    }

    @Override
    public void setTitle(String title) {
        if (viewDestroyed) {
            return;
        }
        super.setTitle(title);
    }

    @Override
    public void setRefreshEnabled(boolean refreshEnabled) {
        if (viewDestroyed) {
            return;
        }
        super.setRefreshEnabled(refreshEnabled);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, HybridFragment>
    {
        @Override
        public HybridFragment build() {
            HybridFragment_ fragment = new HybridFragment_();
            // The fragment receives the builder's args bundle, holding whatever type,
            // isTabFragment and isControlLoad put there under the keys that readArguments reads.
            fragment.setArguments(args);
            return fragment;
        }

        public FragmentBuilder_ type(String type) {
            args.putString(ARG_TYPE, type);
            return this;
        }

        public FragmentBuilder_ isTabFragment(boolean isLoggedIn) {
            args.putBoolean(ARG_IS_TAB_FRAGMENT, isLoggedIn);
            return this;
        }

        public FragmentBuilder_ isControlLoad(boolean isLoadSuspended) {
            args.putBoolean(ARG_IS_CONTROL_LOAD, isLoadSuspended);
            return this;
        }
    }

    /**
     * Runs on the UI thread after a delay of one second.
     */
    @Override
    public void finishPage() {

        // HybridFragment_.super reaches the base implementation from inside the Runnable.
        // Calling finishPage() there would schedule itself again.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HybridFragment_.super.finishPage();
            }
        }, 1000L);
    }

    @Override
    void captureAndShare() {
        // The superclass capture runs as a background task. Any Throwable it throws is passed to
        // the default uncaught exception handler rather than lost inside the task.
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            HybridFragment_.super.captureAndShare();
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }
                }
        );
    }

    public void handleShareAction(final Intent intent) {
        // The anonymous Runnable runs at once on the calling thread; its fields only hold
        // intermediate values for the chosen branch.
        new Runnable() {
            String tag;
            HybridAddShareModel shareModel;
            UMImage image;
            UMWeb webMedia;
            ShareAction shareAction;

            @Override
            public void run() {

                // The intent must carry this extra, because a switch on a null String throws
                // NullPointerException.
                tag = intent.getStringExtra("tag_intent_key");

                switch (tag) {

                    case "hybrid_tag_share_image_page"://分享图片所有内容
                        // isSharing is set before the dialog opens, so a repeat request while it
                        // is still true does nothing.
                        if (!isSharing) {
                            isSharing = true;
                            ProgressDialogActionHolder_ p = ProgressDialogActionHolder_.getInstance_(getActivity());
                            p.init();
                            p.message(shareMessage);
                            // The first runnable given to build calls captureAndShare, which moves
                            // the capture onto a background thread.
                            p.build(new Runnable() {
                                @Override
                                public void run() {
                                    captureAndShare();
                                }
                            }, null, null);
                            progressDialog = p.dialog();
                            p.execute();
                        }
                        break;

                    case "hybrid_tag_add_right_button":
                        // With no current user, the right menu item is pointed at the login route
                        // instead of opening the share sheet.
                        if (AppGlobals.currentUser == null) {
                            setMenuItem(-1, "bwsc://user_login");
                        } else {
                            shareModel = (HybridAddShareModel) intent.getSerializableExtra("tag_intent_key_data");
                            // The share card uses the model's thumbnail, web address, title and
                            // description, and the sheet offers only the two targets passed to
                            // setDisplayList.
                            image = new UMImage(getContext(), shareModel.getThumImageUrl());
                            webMedia = new UMWeb(shareModel.getWebUrl(), shareModel.getTitle(), shareModel.getDesc(), image);
                            shareAction = new ShareAction(getActivity());
                            shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
                            shareAction.setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    // Each outcome is reported to the page as JSON with type share
                                    // and the raw data extra. Success goes through ptSuccess,
                                    // error and cancel both go through ptError, and any exception
                                    // while building or sending the message is swallowed.
                                    try {
                                        JSONObject object = new JSONObject();
                                        object.put("type", "share");
                                        object.put("data", intent.getStringExtra("tag_intent_key_data"));
                                        callHandler("ptSuccess", object.toString());
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    try {
                                        JSONObject object = new JSONObject();
                                        object.put("type", "share");
                                        object.put("data", intent.getStringExtra("tag_intent_key_data"));
                                        callHandler("ptError", object.toString());
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    try {
                                        JSONObject object = new JSONObject();
                                        object.put("type", "share");
                                        object.put("data", intent.getStringExtra("tag_intent_key_data"));
                                        callHandler("ptError", object.toString());
                                    } catch (Exception e) {

                                    }
                                }

                            });
                            shareAction.withMedia(webMedia);
                            // The sheet opens with the web card attached by withMedia; the outcome
                            // comes back through the listener set above.
                            shareAction.open();

                        }
                        break;
                    case "hybrid_tag_add_share_customer_button":

                        // The data extra is passed to the callBackSendToJs handler unchanged.
                        callHandler("callBackSendToJs", intent.getStringExtra("tag_intent_key_data"));
                        break;

                    case "hybrid_tag_add_right_customer_button":
                        try {
                            // Wrapped like the share results but with type addNaviRighttItem, then
                            // sent through ptSuccess; any exception is swallowed.
                            JSONObject object = new JSONObject();
                            object.put("type", "addNaviRighttItem");
                            object.put("data", intent.getStringExtra("tag_intent_key_data"));
                            callHandler("ptSuccess", object.toString());
                        } catch (Exception e) {

                        }
                        break;

                    // Other tags are ignored.
                    default:
                        break;
                }
            }
        }.run();
    }

    @Override
    public void onLeftMenuClick(Intent intentData) {
        // Left menu clicks go through the same tag dispatch as share intents.
        handleShareAction(intentData);
    }
}
