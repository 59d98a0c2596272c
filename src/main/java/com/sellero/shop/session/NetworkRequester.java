/*
 * Runs a POST on a background thread while a shared loading dialog is shown, then hands the
 * response string back to a caller's Handler, tagged with a request number. postForArg1 and
 * postForWhat each store the activity, callback and tag in instance fields, replace the static
 * loading dialog and start a thread that calls ApiRequests.postWithCommonParams. The thread posts
 * the result to arg1Handler or whatHandler respectively. Those handlers dismiss the dialog and log
 * the user out instead of delivering when the JSON code is "40006"; otherwise they forward the
 * string with the tag in arg1 or what. A second call on the same instance before the first returns
 * replaces the tag, callback and activity that the first result is delivered with.
 */
package com.sellero.shop.session;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.sellero.shop.R;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequester {
    private int requestTag;
    private Activity activity = null;
    /**
     * Static, so every instance shares one loading dialog: starting any request dismisses
     * whichever dialog is still showing and replaces it.
     */
    private static Dialog loadingDialog = null;
    private Handler callback;
    /**
     * A handler sets this false when the logout path runs, so that response is not forwarded; it
     * is reset to true after each message so the next one is delivered.
     */
    private boolean deliverResult = true;
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog expiredDialog = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so an
     * instance must be created on a Looper thread (normally the main one) for these callbacks to
     * run there.
     */
    public final Handler arg1Handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            if (loadingDialog != null && !activity.isFinishing()) {
                loadingDialog.dismiss();
            }
            try {
                // A result that is not JSON or lacks a code field raises JSONException, which is
                // only printed, so such responses still reach the callback.
                JSONObject jsonResult = new JSONObject(result);
                String code = jsonResult.getString("code");
                // On code "40006" the session is cleared, logoutAndRestart takes over the activity
                // and the raw result is withheld from the callback.
                if (code.equals("40006")) {
                    // 清除用户信息
                    UserSession.logout();
                    DialogUtils dialogUtils = new DialogUtils();
                    dialogUtils.logoutAndRestart(activity, expiredDialog);
                    deliverResult = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Message message = new Message();
            message.obj = result;
            // The tag travels in arg1 so the callback can tell which request this answers.
            message.arg1 = requestTag;
            if (deliverResult)
                callback.sendMessage(message);
            deliverResult = true;
        }
    };

    public void postForArg1(final Activity activity, final String url,
                            final List<NameValuePair> params, Handler callback,
                            boolean openThread, int requestTag) {
        this.requestTag = requestTag;
        this.callback = callback;
        this.activity = activity;
        if (!activity.isFinishing() && loadingDialog != null
                && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // A fresh Dialog is built for each request with this call's activity as its context, since
        // the previous static dialog may have been created for another activity.
        loadingDialog = new Dialog(activity, R.style.dialog);
        DialogUtils.showLoadingDialog(activity, loadingDialog, openThread);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ApiRequests apiRequests = new ApiRequests();
                // Runs on the worker thread; the activity is read from the field, so it is the one
                // from the latest call on this instance.
                String result = apiRequests.postWithCommonParams(url, params,
                        NetworkRequester.this.activity);
                if (loadingDialog != null && !NetworkRequester.this.activity.isFinishing()) {
                    loadingDialog.dismiss();
                }
                Message message = new Message();
                message.obj = result;
                message.arg1 = NetworkRequester.this.requestTag;
                // Posting to arg1Handler moves the JSON check and delivery back to that handler's
                // thread.
                arg1Handler.sendMessage(message);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Same steps as arg1Handler, except the tag goes in what rather than arg1, matching
     * postForWhat.
     */
    public final Handler whatHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            if (loadingDialog != null && !activity.isFinishing()) {
                loadingDialog.dismiss();
            }
            try {
                JSONObject jsonResult = new JSONObject(result);
                String code = jsonResult.getString("code");
                if (code.equals("40006")) {
                    // 清除用户信息
                    UserSession.logout();
                    DialogUtils dialogUtils = new DialogUtils();
                    dialogUtils.logoutAndRestart(activity, expiredDialog);
                    deliverResult = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Message message = new Message();
            message.obj = result;
            message.what = requestTag;
            if (deliverResult)
                callback.sendMessage(message);
            deliverResult = true;
        }
    };



    /**
     * Same as postForArg1, but the result is routed through whatHandler and the caller reads the
     * tag from what.
     */
    public void postForWhat(final Activity activity, final String url,
                            final List<NameValuePair> params, Handler callback,
                            boolean openThread, int requestTag) {
        this.requestTag = requestTag;
        this.callback = callback;
        this.activity = activity;
        if (!activity.isFinishing() && loadingDialog != null
                && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new Dialog(activity, R.style.dialog);
        DialogUtils.showLoadingDialog(activity, loadingDialog, openThread);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ApiRequests apiRequests = new ApiRequests();
                String result = apiRequests.postWithCommonParams(url, params,
                        NetworkRequester.this.activity);
                if (loadingDialog != null && !NetworkRequester.this.activity.isFinishing()) {
                    loadingDialog.dismiss();
                }
                Message message = new Message();
                message.obj = result;
                message.what = NetworkRequester.this.requestTag;
                whatHandler.sendMessage(message);
            }
        };
        new Thread(runnable).start();
    }
}
