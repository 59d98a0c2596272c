/*
 * Product detail page that adds a custom toolbar view with segment tabs, a cart button and a share
 * button. Segment taps are sent to the page as ptSuccess events. The cart and share buttons first
 * ask the host to log in when no user is set. The share button loads a share model from the server
 * and opens a share board. The toolbar view is registered on the event bus when the page loads and
 * unregistered in onComplete.
 */
package com.sellero.shop.fragment.hybrid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.view.HybridProductDetailToolbarView;
import com.sellero.shop.fragment.hybrid.view.HybridProductDetailToolbarView_;
import com.sellero.shop.live.LivePlayerManager;
import com.sellero.shop.rpc.ShareModel_;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 商品详情界面
 */
@EBean
public class ProductDetailFragment extends BackNavToolbarFragment {
    /**
     * Read from the bundle and filled into the share model's query template.
     */
    String goodsId;
    HybridProductDetailToolbarView toolbarView;

    @StringRes(R.string.progress_message)
    String dialogMessage;
    @StringRes(R.string.toast_error_message)
    String errorMessage;
    @RootContext
    Context context;

    /**
     * Loaded on demand and asynchronously; the query takes goodsId and the current user's uid, so
     * goodsId must be set before the model loads.
     */
    @Model(async = true, lazy = true, orderBy = "share", query = "goods_id={goodsId}&uid={com.sellero.shop.GlobalConfig.user.getUid()}")
    @ServerModel
    ShareModel_ shareModel;

    @Override
    public void onBundle(Bundle bundle) {
        super.onBundle(bundle);

        goodsId = bundle.getString("goods_id");
    }

    @Override
    void loadUrlAndTitle() {
        super.loadUrlAndTitle();

        toolbarView = HybridProductDetailToolbarView_.build(context);
        // Paired with the unregister in onComplete so the view stops receiving bus events when the
        // page ends.
        EventBus.getDefault().register(toolbarView);
        toolbarView.setOnProductDetailToolbarViewListener(new ProductDetailToolbarListener() {
            @Override
            public void onSegmentSelected(int position) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("type", "goodDetailSegment");
                    // The data field is a JSON string, not a nested object: position 2 gives data
                    // "{\"jumpData\":2}". A JSONException from put is caught, so a failure sends
                    // nothing.
                    object.put("data", "{\"jumpData\":" + position + "}");
                    host.callHandler("ptSuccess", object.toString());
                } catch (Exception e) {
                }
            }
        });
        toolbar.addView(toolbarView);
        toolbarView.setOnImgCartClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppGlobals.currentUser == null) {
                    host.setMenuItem(2, "bwsc://user_login");
                } else {
                    // The target URL is encoded so its own characters do not split the outer
                    // hybrid query string.
                    host.setMenuItem(-1, "bwsc://hybrid?type=hybrid_type_cart&title=购物车&urlParam=" + Uri.encode("http://prewap.shop.example/cart/index"));
                }
            }
        });
        toolbarView.setOnImgShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppGlobals.currentUser == null) {
                    host.setMenuItem(1, "bwsc://user_login");
                } else {
                    showShareDialog();
                }
            }
        });
    }

    @Override
    public void onComplete() {
        super.onComplete();
        EventBus.getDefault().unregister(toolbarView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // Request codes match the numbers the share click (1) and the cart click (2) pass to
        // setMenuItem before login. With result 153, share resumes the share dialog and cart only
        // dismisses the host's loading.
        if (requestCode == 1 && resultCode == 153) {
            showShareDialog();
        } else if (requestCode == 2 && resultCode == 153) {
            host.dismissLoading();
        }
    }

    /**
     * 显示share dialog
     */
    void showShareDialog() {
        // In this action chain, the lines after $LoadModel run once the load finishes, and the
        // Failed block runs only when it fails.
        Dialog dialog = Action.$ProgressDialog().message(dialogMessage).dialog();
        Action.$LoadModel(shareModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(errorMessage);
            dialog.dismiss();
        }
        dialog.dismiss();
        // Moves the following share-board and toast work onto the UI thread.
        Action.$UIThread();
        // A code of 1 selects the share board; any other code shows the server's message as a
        // toast.
        if (shareModel.getCode() == 1) {
            UMImage imageMedia = new UMImage(context, shareModel.getData().getGoods_info().getDefault_image());
            UMWeb webPageMedia = new UMWeb(shareModel.getData().getUrl(),
                    shareModel.getData().getGoods_info().getGoods_title(),
                    shareModel.getData().getGoods_info().getGoods_des(),
                    imageMedia);
            // Casting the root context to Activity requires this bean to be built with an Activity
            // context.
            ShareAction action = new ShareAction((Activity) context);
            action.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
            action.withMedia(webPageMedia);
            action.open();
            action.setShareboardclickCallback(new ShareBoardlistener() {
                @Override
                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA shareMedia) {
                    LivePlayerManager.getInstance().emitFloatStatus(2);
                }
            });
        } else {
            Action.$Toast(shareModel.getMsg());
        }
    }

    public interface ProductDetailToolbarListener {
        void onSegmentSelected(int select);
    }

    /**
     * toolbarView is created in loadUrlAndTitle, so this call must come after that load.
     */
    public void selectSegment(int position) {
        toolbarView.selectTab(position);
    }

}
