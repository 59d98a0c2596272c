/*
 * Opens a social share board, offering WeChat and WeChat Moments, for web links or bitmaps. share
 * fetches a thumbnail on a background thread and posts it to a Handler, which builds the board on
 * the thread that called share. Choosing a platform then shares the link page with that thumbnail.
 * shareBitmap shares a given image directly, and a single shared instance is created eagerly.
 */
package com.sellero.shop.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.sellero.shop.session.ApiRequests;
import com.ogow.libs.event.EventMessage;
import com.ogow.libs.util.AppContext;
import com.ogow.libs.util.StringUtils;
import com.ogow.libs.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;

public class ShareHelper {
    private static ShareHelper instance = new ShareHelper();

    public static ShareHelper getInstance() {
        return instance;
    }

    public void share(final Activity activity, final String imagePath, final String url, final String title, final String description, final int iconResId) {
        WeakReference<Activity> weakRef = new WeakReference<>(activity);
        final Activity currentActivity = weakRef.get();
        // The no-argument Handler binds to the calling thread's Looper, so share has to be called
        // from a thread that has one, such as the main thread; the board is built on that thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bitmap bitmap = (Bitmap) msg.obj;
                // When neither fetch returned an image, the drawable resource at iconResId is used
                // as the thumbnail.
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(AppContext.getContext().getResources(), iconResId);
                }
                final UMImage image = new UMImage(currentActivity, bitmap);
                ShareAction share = new ShareAction(currentActivity);
                share.setDisplayList(SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE);
                share.setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media) {
                        // A null media takes the copy-link path instead of sharing. It does
                        // nothing when the url is empty.
                        if (media == null) {

                            if (url != null && !"".equals(url)) {
                                // Build.VERSION.SDK holds the API level as a string, so it is
                                // parsed first; copying happens only above API level 10.
                                if (Integer.valueOf(Build.VERSION.SDK).intValue() > Build.VERSION_CODES.GINGERBREAD_MR1) {
                                    try {
                                        ClipboardManager clipboardManager = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                        clipboardManager.setText(url);
                                        ToastUtils.show("已复制到剪切板");
                                        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(5));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // A null url becomes an empty string so UMWeb always gets a value;
                            // title and description pass through unchanged.
                            UMWeb web = new UMWeb(StringUtils.nullToEmpty(url), title, description, image);
                            ShareAction share = new ShareAction(currentActivity);
                            share.setPlatform(media);
                            share.withMedia(web);
                            share.share();
                        }
                    }
                });
                // The board opens only while the activity exists and is not finishing, because the
                // bitmap can arrive after the user has left the screen.
                if (currentActivity != null && !currentActivity.isFinishing()) {
                    share.open();
                }

            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiRequests requests = new ApiRequests();
                // fetchBitmapAlternate is tried first, and fetchBitmap only when it returns null;
                // a null path is passed as an empty string. A message is sent either way, even
                // with a null bitmap, so the board still opens.
                Bitmap bitmap = requests.fetchBitmapAlternate(StringUtils.nullToEmpty(imagePath));
                if (bitmap == null) {
                    bitmap = requests.fetchBitmap(StringUtils.nullToEmpty(imagePath));
                }
                Message msg = new Message();
                msg.obj = bitmap;
                msg.what = 99;
                handler.sendMessage(msg);
            }
        }).start();

    }

    public void shareBitmap(Activity activity, Bitmap bitmap) {
        WeakReference<Activity> weakRef = new WeakReference<Activity>(activity);
        final Activity currentActivity = weakRef.get();
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE};
        // The image wraps the bitmap using the application context, and the board opens only for a
        // live activity that is not finishing.
        UMImage image = new UMImage(AppContext.getContext(), bitmap);
        if (currentActivity != null && !currentActivity.isFinishing()) {
            ShareAction share = new ShareAction(currentActivity);
            share.setDisplayList(displaylist).withMedia(image).open();
        }
    }
}
