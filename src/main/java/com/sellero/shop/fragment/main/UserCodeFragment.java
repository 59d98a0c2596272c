/*
 * Shows the current user's QR code image and lets the user share a snapshot of it. initMenu sets
 * up the toolbar, takes uid from AppGlobals.currentUser and calls loadCode, which loads codeModel
 * and, on code 1, calls showCode to display the image and add the share menu item. Tapping that
 * item reaches onLeftMenuClick, which guards with the sharing flag, opens a progress dialog and
 * runs shareCode off the main thread. shareCode saves shareArea's drawing cache to a file,
 * compresses it with Luban, then opens a share panel offering the two WEIXIN targets. The success,
 * error and exception paths each clear the sharing flag and dismiss the dialog.
 */
package com.sellero.shop.fragment.main;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellero.base.BaseMenuFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.rpc.MainUserCodeModel_;
import com.sellero.shop.util2.ImagePicker2;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

import java.io.File;
import java.io.FileOutputStream;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@Router("main_user_code")
@EFragment(R.layout.fragment_main_user_code_layout)
public class UserCodeFragment extends BaseMenuFragment {

    @FragmentArg
    String title;

    @StringRes
    String loadErrorMessage;
    @StringRes
    String progressMessage;

    @ViewById
    ImageView qrCodeView;
    @ViewById
    TextView shareHint;
    @ViewById
    View shareArea;

    /**
     * Marked lazy and async, so nothing loads until loadCode calls $LoadModel; the query's {uid}
     * placeholder names the uid field, which initMenu sets just before loading.
     */
    @Model(async = true, lazy = true, query = "uid={uid}", orderBy = "user_code")
    @ServerModel
    MainUserCodeModel_ codeModel;

    /**
     * Stays null when no user is logged in.
     */
    String uid;
    Dialog progressDialog;

    String shareFailedMessage = "获取分享图片失败";
    /**
     * Set on the first share tap and cleared when sharing ends, so repeated taps while a share is
     * running are ignored.
     */
    boolean sharing = false;

    @Override
    public void initMenu() {
        super.initMenu();
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });
        if (AppGlobals.currentUser != null) {
            uid = AppGlobals.currentUser.getUid();
        }
        loadCode();
    }

    @Override
    public void onLeftMenuClick() {
        // A share needs a code URL, the same condition showCode uses to add this menu item; the
        // flag is set before the background work starts so a second tap cannot start another.
        if (!TextUtils.isEmpty(codeModel.getCodeUrl()) && !sharing) {
            sharing = true;
            progressDialog = Action.$ProgressDialog().message(progressMessage).dialog();
            shareCode();
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void loadCode() {
        Action.$LoadModel(codeModel);
        if (Action.LoadModel.Failed) {
            Action.$Toast(loadErrorMessage);
        }

        // Code 1 is treated as success; any other code shows the model's own message instead of
        // the image.
        if (codeModel.getCode() == 1) {
            showCode();
        } else {
            Action.$Toast(codeModel.getMsg());
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void showCode() {
        // The share item, hint and image appear only when a code URL is present, so an empty URL
        // leaves the screen without a share option.
        if (!TextUtils.isEmpty(codeModel.getCodeUrl())) {
            addLeftMenu(R.mipmap.icon_main_user_qrcode_share, "", 0);
            shareHint.setVisibility(View.VISIBLE);
            qrCodeView.setVisibility(View.VISIBLE);
            com.squareup.picasso.Picasso.with(getContext()).load(codeModel.getCodeUrl()).placeholder(R.mipmap.bg_img_default).into(qrCodeView);
        }
    }

    @Background
    void shareCode() {
        // The drawing cache must be enabled before getDrawingCache returns a bitmap; the finally
        // block turns it off again whatever happens.
        shareArea.setDrawingCacheEnabled(true);
        Bitmap drawingCache = shareArea.getDrawingCache();
        try {
            // The fixed file name means each share overwrites the previous snapshot in the same
            // directory.
            File file = new File(ImagePicker2.storageDir + File.separator + "screen.jpg");
            FileOutputStream fos = new FileOutputStream(file);
            if (fos != null) {
                // Bitmap.compress ignores the quality value for PNG, so the snapshot is written
                // lossless, and size reduction is left to Luban.
                drawingCache.compress(Bitmap.CompressFormat.PNG, 70, fos);
                fos.flush();
                fos.close();
            }
            // Luban skips compressing files of 100 KB or less and writes its output to the same
            // storage directory; the listener below receives the resulting file.
            Luban.with(getContext())
                    .load(file)
                    .ignoreBy(100)
                    .setTargetDir(ImagePicker2.storageDir)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // The flag is reset first, so a later tap can start a new share even
                            // when the dialog is missing.
                            sharing = false;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                // The share panel opens only while the dialog exists, and the cast
                                // requires the hosting context to be an Activity.
                                UMImage image = new UMImage(getContext(), file);
                                com.umeng.socialize.ShareAction action = new com.umeng.socialize.ShareAction((Activity) getContext());
                                action.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
                                action.withMedia(image);
                                action.open();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(getContext(), shareFailedMessage, Toast.LENGTH_SHORT).show();
                            sharing = false;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    })
                    .launch();
        } catch (Exception e) {
            // Any failure before compression starts clears the flag and the dialog, so the user
            // can try again. The toast goes to the main thread, as this runs off it.
            sharing = false;
            shareArea.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), shareFailedMessage, Toast.LENGTH_SHORT).show();
                }
            });
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } finally {
            // Runs after both success and failure, so the drawing cache never stays enabled after
            // a share attempt.
            shareArea.setDrawingCacheEnabled(false);
        }
    }
}
