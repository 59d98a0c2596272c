/*
 * Hosts a page chosen by a route URL. After the views exist, the URL from the "url" extra is
 * decoded and loaded into R.id.container. A later intent opens its route on the top fragment, for
 * a result when requestCode is not -1. On resume, if AppGlobals.isPaused is set, isPushEnabled is
 * not and a user is logged in, it loads the invitation state for the user id; an invited user gets
 * an invitation dialog whose confirm loads the hongbao model and binds a second dialog that opens
 * a hybrid page in a new container route. ContainerActivity_ replaces checkInvitedState and
 * showHongbaoAndOpen with versions that load the models in the background first.
 */
package com.sellero.shop.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sellero.base.BaseActivity;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.DialogPresenter;
import com.sellero.shop.dialog.HongBaoDialog;
import com.sellero.shop.dialog.OpenHongBaoDialog;
import com.sellero.shop.rpc.GetHongbaoModel_;
import com.sellero.shop.rpc.IsShowHongbaoModel_;
import com.sellero.shop.rpc.bean.IsShowHongbaoBean;
import com.sellero.shop.rpc.bean.ShowHongbaoBean;
import com.sellero.shop.session.UserSession;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.router.Routers;
import com.umeng.socialize.UMShareAPI;

@org.androidannotations.annotations.EActivity(R.layout.activity_container)
@com.github.mzule.activityrouter.annotation.Router("container")
public class ContainerActivity extends BaseActivity {
    /**
     * May arrive percent-encoded; loadRoute and onNewIntent decode it in place before routing.
     */
    @org.androidannotations.annotations.Extra("url")
    String routeUrl;
    /**
     * -1 means no result is wanted: onNewIntent then uses Routers.open instead of openForResult.
     */
    @org.androidannotations.annotations.Extra
    int requestCode = -1;

    /**
     * Both models are queried with uid={uid}; ContainerActivity_ leaves them null until a
     * background load assigns them with "uid=" + userId.
     */
    @ServerModel
    @Model(async = true, lazy = true, orderBy = "isshowhongbao", query = "uid={uid}")
    IsShowHongbaoModel_ showHongbaoModel;

    @ServerModel
    @Model(async = true, lazy = true, orderBy = "gethongbao", query = "uid={uid}")
    GetHongbaoModel_ hongbaoModel;

    @org.androidannotations.annotations.Bean(HongBaoDialog.class)
    DialogPresenter<IsShowHongbaoBean, Object> invitedDialog;

    @org.androidannotations.annotations.Bean(OpenHongBaoDialog.class)
    DialogPresenter<String, Object> hongbaoDialog;

    /**
     * Set from UserSession in onResume just before checkInvitedState, so the model queries built
     * later use the current user.
     */
    String userId;

    @org.androidannotations.annotations.AfterViews
    void loadRoute() {
        routeUrl = Uri.decode(routeUrl);
        // R.id.container must already be in the layout, which is why this runs after the views are
        // set.
        Routers.load(this, routeUrl, R.id.container);
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        //设置新的Intent，否则Uri还是初始的Uri
        super.onNewIntent(intent);
        setIntent(intent);
        // routeUrl now holds the new intent's "url" extra because ContainerActivity_.setIntent
        // re-reads the extras; decoding turns, for example, "a%3Fb" into "a?b".
        routeUrl = Uri.decode(routeUrl);
        if (requestCode == -1) {
            Routers.open((me.yokeyword.fragmentation.SupportFragment) getTopFragment(), routeUrl);
        } else {
            Routers.openForResult((me.yokeyword.fragmentation.SupportFragment) getTopFragment(), routeUrl, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so it can complete the operations it started from
        // this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The check runs only while isPushEnabled is false; it becomes true once an invitation is
        // shown, so later resumes skip the request.
        if (AppGlobals.isPaused && !AppGlobals.isPushEnabled) {
            if (AppGlobals.currentUser != null) {
                userId = UserSession.getUid();
                checkInvitedState();
            }
        }
    }

    void checkInvitedState() {
        Action.$LoadModel(showHongbaoModel);
        if(Action.LoadModel.Failed){
        }
        // The dialog is bound only when the response code is 1 and data is present; any other
        // outcome leaves the screen unchanged.
        if (showHongbaoModel.getCode() == 1  && showHongbaoModel.getData() != null) {
            //是否在被邀请状态判断
            if (showHongbaoModel.getData().getIs_invited() == 1) {
                AppGlobals.isPushEnabled = true;
                invitedDialog.bind(showHongbaoModel.getData());
                invitedDialog.setListener(new DialogListenerAdapter<Object>() {
                    @Override
                    public void onConfirm(Object param) {
                        // The invitation data's points string becomes the value bound into the
                        // second dialog.
                        showHongbaoAndOpen(showHongbaoModel.getData().getPoints());
                    }
                });
            }
        }
    }

    void showHongbaoAndOpen(String point) {
        Action.$LoadModel(hongbaoModel);
        if(Action.LoadModel.Failed){
            Action.$Toast(R.string.toast_error_message);
        }
        if (hongbaoModel.getCode() == 1) {
            hongbaoDialog.bind(point);
            hongbaoDialog.setListener(new DialogListenerAdapter<Object>() {
                @Override
                public void onConfirm(Object param) {
                    ShowHongbaoBean bean = hongbaoModel.getData();
                    if (bean != null) {
                        String urlIn = bean.getUrl();
                        if (!TextUtils.isEmpty(urlIn)) {
                            //转义&，使其保留在urlParam中
                            urlIn = urlIn.replaceAll("&", "%26");
                            String title = bean.getTitle();
                            // With urlIn "p?a=1&b=2" the & is now %26. Uri.encode escapes the
                            // whole hybrid URL so it fits as the single url parameter of the
                            // container route, and after loadRoute decodes that once, urlParam
                            // still reads "p?a=1%26b=2".
                            String container = "bwsc://container?url=" + Uri.encode("bwsc://hybrid" + "?type=hybrid_type_normal_back_url" +
                                    "&urlParam=" + urlIn + "&title=" + title);
                            Routers.open(ContainerActivity.this, container);
                        }
                    }
                }
            });
        } else {
            // Any response code other than 1 shows the server's message instead of the dialog.
            Action.$Toast(hongbaoModel.getMsg());
        }
    }
}
