/*
 * Adds a share icon to the menu toolbar, and the icon opens a bottom pop-up of QR-code options.
 * Save and share both make the page run sharePic, scan starts the scanner activity with request
 * code 16, and reset makes the page run refreshPic. The chosen option is kept in selectedType.
 * onActivityResult later reads a url from the returned bundle and acts on that option. For save it
 * downloads the image in the background and writes it to app storage; for share it opens a share
 * panel with the two WeChat targets.
 */
package com.sellero.shop.fragment.hybrid;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.sellero.shop.R;
import com.sellero.shop.activity.main.ZXingActivity_;
import com.sellero.shop.dialog.DialogListenerAdapter;
import com.sellero.shop.dialog.pop.PopDialog;
import com.sellero.shop.dialog.pop.UserCodeMorePopDialog_;
import com.sellero.shop.util.AppPaths;
import com.umeng.socialize.ShareAction;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

@EBean
public class HybridQrCodeFragment extends MenuToolbarFragment {


    /**
     * Built on the first tap and kept for every later tap.
     */
    PopDialog<String, String> optionDialog;
    /**
     * The last option picked in the pop-up, read again by onActivityResult.
     */
    String selectedType;

    @Override
    void loadUrlAndTitle() {
        super.loadUrlAndTitle();
        setLeftMenuItem(R.mipmap.icon_share_user_code, "", 0);
    }

    @Override
    void onLeftMenuClick() {
        // The dialog and its listener are made only once, so bind("") also runs only at creation.
        if (optionDialog == null) {

            optionDialog = UserCodeMorePopDialog_.create(context);
            optionDialog.setListener(new DialogListenerAdapter<String>() {

                @Override
                public void onConfirm(String s) {
                    // Stored before acting, because onActivityResult runs later and has no other
                    // record of which option started the request.
                    selectedType = s;
                    switch (selectedType) {
                        case "type_save_code":
                            host.callJsFunction("sharePic");
                            break;
                        case "type_share_code":
                            host.callJsFunction("sharePic");
                            break;
                        case "type_scan_code":
                            // The scanner result comes back with request code 16.
                            ZXingActivity_.intent(context).startForResult(16);
                            break;
                        case "type_reset_code":
                            host.callJsFunction("refreshPic");
                            break;
                    }
                }
            });
            optionDialog.bind("");
        }
        // Anchored to the host web view each time so the pop-up shows at the bottom.
        optionDialog.showAtGravity(host.getWebView(), Gravity.BOTTOM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The url is read before the switch, but only the save and share branches use it.
        String url = data.getString("url");
        switch (selectedType) {
            case "type_save_code":
                downloadImage(url);
                break;
            case "type_reset_code":
                break;
            case "type_share_code": {

                Log.e("=====", url);
                // The image media is built straight from the url. The panel offers only WeChat
                // chat and moments, and it is opened with the fragment's context cast to Activity,
                // so that context has to be an Activity.
                com.umeng.socialize.media.UMImage imageMedia = new com.umeng.socialize.media.UMImage(context, url);
                ShareAction shareAction = new ShareAction((Activity) context);
                shareAction.setDisplayList(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE);
                shareAction.withMedia(imageMedia);
                shareAction.open();
            }
            break;
            case "type_scan_code":
                break;
        }
    }

    @Background
    void downloadImage(String url) {
        try {
            URL mURL = new URL(url);
            InputStream inputStream = mURL.openStream();
            // The stream is closed after decoding. A malformed url or an I/O error is only
            // printed, and then nothing is saved.
            Bitmap bm = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            saveImage(bm);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveImage(Bitmap bm) {
        // The file name is the current time in milliseconds, for example 123456789.jpg in
        // AppPaths.storageDir, so saves made in different milliseconds get different files.
        final File file = new File(AppPaths.storageDir + File.separator + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Written as JPEG at quality 100, the top of the 0-100 range.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The toast comes from a fresh thread that prepares its own Looper, because Toast
            // needs a Looper on the calling thread and, when reached from downloadImage, this code
            // runs on the worker.
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Toast.makeText(context, "已保存至" + file.getAbsolutePath().toString(), Toast.LENGTH_SHORT).show();
                    Looper.loop();
                }
            }.start();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
