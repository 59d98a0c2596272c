/*
 * Runs the product-detail share flow against a lazily loaded share model for the current goods
 * item and user. The constructor and updateContext read the dialog and error strings from the
 * context's resources, set the inherited context and clear shareModel. showShareDialog runs
 * runShareFlow, which nests several actions. A progress dialog's body builds a load-model action,
 * starts loadModel with that action's done and failed callbacks, and executes it. On success the
 * dialog is dismissed, and on the UI thread either a share board is opened or the server message
 * is toasted. On failure the error text is toasted and the dialog is dismissed. shareModel is the
 * state shared by loadModel, getShareModel and every callback in the flow.
 */
package com.sellero.shop.fragment.hybrid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;

import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.live.LivePlayerManager;
import com.sellero.shop.rpc.ShareModel_;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import org.androidannotations.api.BackgroundExecutor;

import java.lang.annotation.Annotation;
import java.util.Arrays;

/**
 * 商品详情界面
 */
public final class ProductDetailFragment_ extends ProductDetailFragment {

    private Context hostContext;

    private ProductDetailFragment_(Context context) {
        hostContext = context;
        // hostContext must be set before loadStrings, because loadStrings reads resources from it.
        loadStrings();
    }

    public static ProductDetailFragment_ create(Context context) {
        return new ProductDetailFragment_(context);
    }

    private void loadStrings() {
        // The strings are re-read each time the context changes, so they follow the resources of
        // the newest context.
        Resources res = hostContext.getResources();
        dialogMessage = res.getString(R.string.progress_message);
        errorMessage = res.getString(R.string.toast_error_message);
        context = hostContext;
        // Clearing the model makes the next getShareModel call load again under the new context.
        reset();
    }

    /**
     * 重置Model
     **/
    private void reset() {
        this.shareModel = null;
    }

    /**
     * Force context change and reset the state, Use it if you don't have
     * lifecycle or you have different contexts, Keep in mind that will cause
     * re-init the injected code of this Object
     */
    public void updateContext(Context context) {
        hostContext = context;
        loadStrings();
    }

    /**
     * 返回携带参数的Model
     **/
    public ShareModel_ getShareModel() {
        // The load is asynchronous, so the first call returns null; the model appears only after
        // the background task has stored it.
        if (shareModel == null) {
            // The query joins goods and user ids; for goodsId 42 and uid 7 it becomes
            // "goods_id=42&uid=7", with "share" as the order argument and an empty filter.
            loadModel(hostContext, "goods_id=" + goodsId + "&uid=" + AppGlobals.currentUser.getUid(), "share", "", null, null);
        }
        return shareModel;
    }

    /**
     * 实例化model
     */
    void loadModel(Context context, String query, String orderBy, String filter, Runnable onDone, OnFailedRunnable onFailed) {
        // If the caller passes no failure callback, a no-op one is used, so errors go to a
        // callback rather than escaping the task.
        final OnFailedRunnable _onFailed = (onFailed != null) ? onFailed : new OnFailedRunnable() {
            @Override
            public void run() {
            }
        };

        BackgroundExecutor.execute(new BackgroundExecutor.Task(
                "",
                0L,
                "") {
            @Override
            public void execute() {
                try {
                    shareModel = ShareModel_.getModel_(context, query, orderBy, filter, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    shareModel.modelInit_(query, orderBy, filter);
                    // onDone runs on the background thread, after modelInit_ has completed.
                    if (onDone != null) {
                        onDone.run();
                    }
                } catch (Throwable e) {
                    if (_onFailed != null) {
                        _onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                                Thread.currentThread(), e);
                    }
                }
            }
        });

    }

    public void runShareFlow() {
        // A local class holds the share objects and the dialog as fields, so the nested anonymous
        // runnables can assign them; captured local variables would have to be effectively final.
        class Body implements Runnable {
            ShareAction action;
            UMImage imageMedia;
            UMWeb webPageMedia;
            Dialog dialog;
            @Override
            public void run() {
                // The progress dialog's build runnable is where the model load is started, so the
                // dialog is already set up before any network work begins.
                ProgressDialogActionHolder_ actionHolder_ = ProgressDialogActionHolder_.getInstance_(hostContext);
                actionHolder_.init();
                actionHolder_.message(dialogMessage);
                actionHolder_.build(
                        new Runnable() {
                            @Override
                            public void run() {
                                // This local actionHolder_ shadows the progress-dialog holder of
                                // the same name for the rest of this runnable.
                                LoadModelActionHolder_ actionHolder_ = LoadModelActionHolder_.getInstance_(hostContext);
                                actionHolder_.init(shareModel);
                                // Because the calling thread is kept, the done runnable can run on
                                // the loader's background thread, so the UI work inside it is
                                // posted through a UI-thread action.
                                actionHolder_.keepCallingThread();
                                actionHolder_.build(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // dialog is a Body field that is set right after the
                                                // progress action is built and before it executes,
                                                // so it is filled before any of these callbacks run.
                                                dialog.dismiss();
                                                UIThreadActionHolder_ actionHolder_ = UIThreadActionHolder_.getInstance_(hostContext);
                                                actionHolder_.init();
                                                actionHolder_.build(
                                                        new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // A code of 1 takes the share path; any other code
                                                                // shows the server's msg as a toast.
                                                                if (shareModel.getCode() == 1) {
                                                                    imageMedia = new UMImage(context, shareModel.getData().getGoods_info().getDefault_image());
                                                                    webPageMedia = new UMWeb(shareModel.getData().getUrl(),
                                                                            shareModel.getData().getGoods_info().getGoods_title(),
                                                                            shareModel.getData().getGoods_info().getGoods_des(),
                                                                            imageMedia);
                                                                    // The cast requires the inherited context to be an
                                                                    // Activity; any other Context type throws
                                                                    // ClassCastException here.
                                                                    action = new ShareAction((Activity) context);
                                                                    // The share board lists only the two WeChat targets,
                                                                    // with the goods page as a web link and the default
                                                                    // image as its thumbnail.
                                                                    action.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
                                                                    action.withMedia(webPageMedia);
                                                                    action.open();
                                                                    // The click callback is registered after open(). A
                                                                    // tap on either platform calls emitFloatStatus(2) on
                                                                    // the LivePlayerManager singleton.
                                                                    action.setShareboardclickCallback(new ShareBoardlistener() {
                                                                        @Override
                                                                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA shareMedia) {
                                                                            LivePlayerManager.getInstance().emitFloatStatus(2);
                                                                        }
                                                                    });
                                                                } else {
                                                                    ToastActionHolder_ actionHolder_ = ToastActionHolder_.getInstance_(hostContext);
                                                                    actionHolder_.init(shareModel.getMsg());
                                                                    actionHolder_.build(null);
                                                                    actionHolder_.execute();
                                                                }
                                                            }
                                                        }
                                                );
                                                actionHolder_.execute();
                                            }
                                        }
                                        , new OnFailedRunnable() {
                                            @Override
                                            public void run() {
                                                ToastActionHolder_ actionHolder_ = ToastActionHolder_.getInstance_(hostContext);
                                                actionHolder_.init(errorMessage);
                                                actionHolder_.build(
                                                        new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                dialog.dismiss();
                                                            }
                                                        }
                                                );
                                                actionHolder_.execute();
                                            }
                                        }
                                );
                                // Each run of the flow starts a fresh load with the same query as
                                // getShareModel, replacing shareModel even if one is already
                                // loaded.
                                loadModel(hostContext, "goods_id=" + goodsId + "&uid=" + AppGlobals.currentUser.getUid(), "share", "", actionHolder_.getDone(), actionHolder_.getFailed());
                                // The action is executed after the load has been started with its
                                // done and failed callbacks.
                                actionHolder_.execute();
                            }
                        }
                        , null
                        , null
                );
                // The dialog is captured before execute so that both the success and failure
                // branches can dismiss it.
                dialog = actionHolder_.dialog();
                actionHolder_.execute();
            }
        }
        (new Body()).run();
    }

    @Override
    public void showShareDialog() {
        // The whole share flow starts synchronously on the caller's thread; only the model load
        // moves to a background task.
        runShareFlow();
    }

}
