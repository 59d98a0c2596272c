/*
 * Builds in-app router URLs from open models and either opens them directly through Routers or
 * hands them to a JavaScript bridge as JSON, and also starts chat-room conversations. The
 * joinChatRoom entry points read shared AppGlobals state. When neither a current user nor a temp
 * token is present, they first call fetchTempToken, which requests a token asynchronously, stores
 * it in UserSession and AppGlobals, and only then runs the join steps on the UI thread. When a
 * token already exists, the same steps run at once. Context and SupportFragment overloads mirror
 * each other and differ mainly in how a result-returning open is started.
 */
package com.sellero.shop.util2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.sellero.shop.AppConstants;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.OGGWApplication_;
import com.sellero.shop.R;
import com.sellero.shop.activity.chat.room.RongLauncher;
import com.sellero.shop.fragment.hybrid.model.HybridOpenForResultModel;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.fragment.hybrid.model.OpenUrlModel;
import com.sellero.shop.rpc.TempTokenModel;
import com.sellero.shop.session.UserSession;
import com.sellero.shop.util.NetworkUtils;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.luffyjet.webviewjavascriptbridge.BridgeInterface;
import com.ogow.libs.util.ToastUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import me.yokeyword.fragmentation.SupportFragment;

import org.androidannotations.api.UiThreadExecutor;

import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.util.Map;

/**
 * Static helpers that turn open models into router URLs and open them. When a bridge is passed,
 * the URL goes to bridge.callbackHandler under a hybrid tag instead of through Routers. Every entry point does
 * nothing when the URL is null or empty.
 */
public class HybridJumper {
    /**
     * Shortest form: there is no bridge and requestCode is -1, so the URL goes straight to
     * Routers.open.
     */
    public static void openUrl(Context context, OpenUrlModel openModel) {
        openUrl(context, openModel, null);
    }

    public static void openUrl(Context context, OpenUrlModel openModel, int requestCode) {
        openUrl(context, openModel, null, requestCode);
    }

    public static void openUrl(Context context, OpenUrlModel openModel, BridgeInterface bridge) {
        openUrl(context, openModel, bridge, -1);
    }

    /**
     * With no bridge, requestCode is not passed on, and Routers.open(context, url) is used for
     * every value. With a bridge, the code travels inside the HybridOpenForResultModel JSON
     * instead.
     */
    public static void openUrl(Context context, OpenUrlModel openModel, BridgeInterface bridge, int requestCode) {
        // buildHybridUrl returns the jump data unchanged when it is null or empty, so the
        // emptiness check below also covers a model with no jump data.
        String url = buildHybridUrl(openModel);
        if (!TextUtils.isEmpty(url)) {
            if (bridge == null) {
                Routers.open(context, url);
            } else bridge.callbackHandler("hybrid_tag_open_fragment", new Gson().toJson(new HybridOpenForResultModel(requestCode, url)));
        }
    }

    public static void openUrl(SupportFragment fragment, OpenUrlModel openModel) {
        openUrl(fragment, openModel, null);
    }

    public static void openUrl(SupportFragment fragment, OpenUrlModel openModel, int requestCode) {
        openUrl(fragment, openModel, null, requestCode);
    }

    public static void openUrl(SupportFragment fragment, OpenUrlModel openModel, BridgeInterface bridge) {
        openUrl(fragment, openModel, bridge, -1);
    }

    /**
     * -1 means no result is wanted and selects Routers.open. Any other value selects
     * Routers.openForResult, so the fragment later receives that code.
     */
    public static void openUrl(SupportFragment fragment, OpenUrlModel openModel, BridgeInterface bridge, int requestCode) {
        String url = buildHybridUrl(openModel);
        if (!TextUtils.isEmpty(url)) {
            if (bridge == null) {
                if (requestCode == -1) {
                    Routers.open(fragment, url);
                } else Routers.openForResult(fragment, url, requestCode);
            } else bridge.callbackHandler("hybrid_tag_open_fragment", new Gson().toJson(new HybridOpenForResultModel(requestCode, url)));
        }
    }

    public static void openUrlWithPop(SupportFragment fragment, OpenUrlModel openModel) {
        openUrlWithPop(fragment, openModel, null);
    }

    /**
     * Unlike openUrl, the bridge tag here is hybrid_tag_open_fragment_with_pop, and the payload's
     * requestCode is always -1.
     */
    public static void openUrlWithPop(SupportFragment fragment, OpenUrlModel openModel, BridgeInterface bridge) {
        String url = buildHybridUrl(openModel);
        if (!TextUtils.isEmpty(url)) {
            if (bridge == null) {
                Routers.openWithPop(fragment, url);
            } else bridge.callbackHandler("hybrid_tag_open_fragment_with_pop", new Gson().toJson(new HybridOpenForResultModel(-1, url)));
        }
    }

    public static void openActivity(Context context, OpenActivityModel model) {
        openActivity(context, model, null);
    }

    public static void openActivity(Context context, OpenActivityModel model, BridgeInterface bridge) {
        openActivity(context, model, bridge, -1);
    }

    public static void openActivity(Context context, OpenActivityModel model, int requestCode) {
        openActivity(context, model, null, requestCode);
    }

    /**
     * Unlike openUrl, the model's URL is used as it is, without buildHybridUrl, so no host rewrite
     * or encoding is applied.
     */
    public static void openActivity(Context context, OpenActivityModel model, BridgeInterface bridge, int requestCode) {
        final Gson gson = new Gson();
        final String url = model.getUrl();
        if (!TextUtils.isEmpty(url)) {
            if (bridge != null) {
                bridge.callbackHandler("hybrid_tag_open_fragment", gson.toJson(new HybridOpenForResultModel(requestCode, url)));
            } else {
                // requestCode -1 opens the URL with the model's launch model. Any other code needs
                // an Activity to receive the result, so a non-Activity context with a real code
                // opens nothing.
                if (requestCode == -1) {
                    Routers.open(context, url, model.getLaunchModel());
                } else if (context instanceof Activity) {
                    Routers.openForResult((Activity) context, url, requestCode);
                }
            }
        }
    }


    public static void openActivity(SupportFragment fragment, OpenActivityModel model) {
        openActivity(fragment, model, null);
    }

    public static void openActivity(SupportFragment fragment, OpenActivityModel model, BridgeInterface bridge) {
        openActivity(fragment, model, bridge, -1);
    }

    public static void openActivity(SupportFragment fragment, OpenActivityModel model, int requestCode) {
        openActivity(fragment, model, null, requestCode);
    }

    /**
     * In the fragment version, a code other than -1 always goes to Routers.openForResult on the
     * fragment, with no Activity check as in the Context version. The launch model is used only on
     * the plain open path.
     */
    public static void openActivity(SupportFragment fragment, OpenActivityModel model, BridgeInterface bridge, int requestCode) {
        final Gson gson = new Gson();
        final String url = model.getUrl();
        if (!TextUtils.isEmpty(url)) {
            if (bridge != null) {
                // This bridge payload carries the given requestCode.
                bridge.callbackHandler("hybrid_tag_open_fragment", gson.toJson(new HybridOpenForResultModel(requestCode, url)));
            } else {
                if (requestCode == -1) {
                    Routers.open(fragment, url, model.getLaunchModel());
                } else {
                    Routers.openForResult(fragment, url, requestCode);
                }
            }
        }
    }

    public static void openActivityWithPop(SupportFragment fragment, OpenActivityModel model) {
        openActivityWithPop(fragment, model, null);
    }

    /**
     * Like openUrlWithPop, but the URL comes from the model directly, and the launch model is not
     * used on either path.
     */
    public static void openActivityWithPop(SupportFragment fragment, OpenActivityModel model, BridgeInterface bridge) {
        final Gson gson = new Gson();
        final String url = model.getUrl();
        if (!TextUtils.isEmpty(url)) {
            if (bridge != null) {
                bridge.callbackHandler("hybrid_tag_open_fragment_with_pop", gson.toJson(new HybridOpenForResultModel(
                        -1, url)));
            } else {
                Routers.openWithPop(fragment, url);
            }
        }
    }

    /**
     * Both branches run the same join steps; the first waits for fetchTempToken. If the token
     * fetch fails or returns a code other than 1, onReady is never called and only a toast
     * appears, so nothing opens.
     */
    public static void joinChatRoom(Context context, String chatRoomId) {
        if (AppGlobals.currentUser == null && AppGlobals.tempToken == null) {
            fetchTempToken(new TokenCallback() {
                @Override
                public void onReady() {
                    // An empty room id opens the live tab route instead of a conversation.
                    if (TextUtils.isEmpty(chatRoomId)) {
                        OpenActivityModel activityModel = new OpenActivityModel("bwsc://live_tab");
                        openActivity(context, activityModel);
                    } else {
                        // If the chat launcher has no instance, the join ends silently with no
                        // toast.
                        if (RongLauncher.getInstance() == null) {
                            return;
                        }
                        if (NetworkUtils.isNetworkAvailable(context.getApplicationContext())) {
                            // The conversation target id is the room id prefixed with "chatroom",
                            // so chatRoomId "42" becomes "chatroom42". The bare id is passed again
                            // as the last argument.
                            RongLauncher.getInstance().startConversationWithContent(context,
                                    Conversation.ConversationType.CHATROOM,
                                    "chatroom" + chatRoomId, "聊天室", "innerlivejoin", "", chatRoomId);
                        } else {
                            // ToastUtils here is the imported library class, not the util2 class
                            // of the same name, because a single-type import shadows a
                            // same-package type. It takes only the message.
                            ToastUtils.showShort("当前无网络连接");
                        }
                    }
                }
            });
        } else {
            if (TextUtils.isEmpty(chatRoomId)) {
                OpenActivityModel activityModel = new OpenActivityModel("bwsc://live_tab");
                openActivity(context, activityModel);
            } else {
                if (RongLauncher.getInstance() == null) {
                    return;
                }
                if (NetworkUtils.isNetworkAvailable(context.getApplicationContext())) {
                    RongLauncher.getInstance().startConversationWithContent(context,
                            Conversation.ConversationType.CHATROOM,
                            "chatroom" + chatRoomId, "聊天室", "innerlivejoin", "", chatRoomId);
                } else {
                    ToastUtils.showShort("当前无网络连接");
                }
            }
        }

    }

    /**
     * Same flow as the Context version. The context for the network check and the conversation
     * comes from fragment.getActivity() at the moment each step runs.
     */
    public static void joinChatRoom(final SupportFragment fragment, final String chatRoomId) {
        if (AppGlobals.currentUser == null && AppGlobals.tempToken == null) {
            fetchTempToken(new TokenCallback() {
                @Override
                public void onReady() {
                    if (TextUtils.isEmpty(chatRoomId)) {
                        OpenActivityModel activityModel = new OpenActivityModel("bwsc://live_tab");
                        openActivity(fragment, activityModel);
                    } else {
                        if (RongLauncher.getInstance() == null) {
                            return;
                        }
                        // Nothing opens if the fragment is no longer attached when the token
                        // fetch completes.
                        if (fragment.getActivity() == null) {
                            return;
                        }
                        if (NetworkUtils.isNetworkAvailable(fragment.getActivity().getApplicationContext())) {
                            RongLauncher.getInstance().startConversationWithContent(fragment.getActivity(),
                                    Conversation.ConversationType.CHATROOM,
                                    "chatroom" + chatRoomId, "聊天室", "innerlivejoin", "", chatRoomId);
                        } else {
                            ToastUtils.showShort("当前无网络连接");
                        }
                    }
                }
            });
        } else {
            if (TextUtils.isEmpty(chatRoomId)) {
                OpenActivityModel activityModel = new OpenActivityModel("bwsc://live_tab");
                openActivity(fragment, activityModel);
            } else {
                if (RongLauncher.getInstance() == null) {
                    return;
                }
                if (NetworkUtils.isNetworkAvailable(fragment.getActivity().getApplicationContext())) {
                    RongLauncher.getInstance().startConversationWithContent(fragment.getActivity(),
                            Conversation.ConversationType.CHATROOM,
                            "chatroom" + chatRoomId, "聊天室", "innerlivejoin", "", chatRoomId);
                } else {
                    ToastUtils.showShort("当前无网络连接");
                }
            }
        }
    }

    static String buildHybridUrl(OpenUrlModel openUrlModel) {
        String jumpData = openUrlModel.getJumpData();
        // Null or empty jump data is returned as it is, and every caller then skips opening.
        if (TextUtils.isEmpty(jumpData)) {
            return jumpData;
        }

        String type = openUrlModel.getType();
        String title = openUrlModel.getTitle();

        if (jumpData.startsWith("http://beta-www.mall.example/")) {
            jumpData = jumpData.replace("http://beta-www.mall.example/", "http://prewap.vendor.example/");
        } else if (jumpData.startsWith("http://www.mall.example/")) {
            jumpData = jumpData.replace("http://www.mall.example/", "http://prewap.vendor.example/");
        }
        // This runs before Uri.encode, so each & ends up as %2526 in the final URL, as in the
        // example above.
        jumpData = jumpData.replace("&", "%26");

        // The title is concatenated without encoding, so a null title becomes the text null.
        String hybridUrl = "bwsc://hybrid?type=" + (TextUtils.isEmpty(type) ? "hybrid_type_normal_back_url" : type) + "&title=" + title;

        Map<String, String> extras = openUrlModel.getExtras();
        if (extras != null) {
            // Extras are appended in the map's iteration order, and neither keys nor values are
            // encoded.
            for (String key : extras.keySet()) {
                hybridUrl += ("&" + key + "=" + extras.get(key));
            }
        }

        hybridUrl += ("&urlParam=" + Uri.encode(jumpData)); //由于&符号的存在,需要进行url编码

        return hybridUrl;
    }

    /**
     * Runs on the UI thread after a temp token has been stored.
     */
    private interface TokenCallback {
        void onReady();
    }

    /**
     * The request is queued on OkHttp's own threads, and this method returns at once. Each outcome
     * is posted back to the UI thread through UiThreadExecutor.runTask with no delay. Only a
     * response with code 1 reaches callback.onReady.
     */
    static void fetchTempToken(final TokenCallback callback) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://preapi.vendor.example/interface?action=tempRcToken&appver=3.5.06&devicetype=android&platform=android" + AppConstants.VERSION_QUERY_PARAMS)
                .get().build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OGGWApplication_.getInstance(), R.string.toast_error_message, Toast.LENGTH_SHORT).show();
                    }
                }, 0L);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once as a string and kept, because the same JSON text is both
                // saved to UserSession and parsed into the model.
                String json = response.body().string();
                final TempTokenModel model = new Gson().fromJson(json, TempTokenModel.class);
                if (model.getCode() == 1) {
                    // Storing the model in AppGlobals.tempToken makes later joinChatRoom calls
                    // skip the fetch, since the token is no longer null.
                    UserSession.setTempToken(json);
                    AppGlobals.tempToken = model;

                    UiThreadExecutor.runTask("", new Runnable() {
                        @Override
                        public void run() {
                            callback.onReady();
                        }
                    }, 0L);
                } else {
                    UiThreadExecutor.runTask("", new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OGGWApplication_.getInstance(), model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }, 0L);
                }
            }
        });
    }
}
