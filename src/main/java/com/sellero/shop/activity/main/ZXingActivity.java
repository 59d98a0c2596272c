/*
 * Scanner screen built on a ZBar camera view, which starts scanning in onResume and stops the
 * camera in onPause. A decoded code goes to onScanQRCodeSuccess, which puts it in the intent under
 * EXTRA_RESULT, sets result code 153 and finishes. A toolbar item opens the gallery; the chosen
 * image's file path is read from MediaStore and decoded with QRCodeDecoder, which leads to the
 * same success call. Annotated fields are filled before initViews, which requests camera
 * permission and closes the screen if access is denied.
 */
package com.sellero.shop.activity.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.sellero.base.BaseActivity;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.fragment.hybrid.model.OpenActivityModel;
import com.sellero.shop.util2.HybridJumper;
import com.ixrilix.declex.Action;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.github.mzule.activityrouter.router.Routers;

import rx.functions.Action1;

import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_zxing_layout)
public class ZXingActivity extends com.sellero.base.BaseActivity implements QRCodeView.Delegate {

    @ViewById
    Toolbar toolbar2;
    @ViewById
    ZBarView zbarView;
    @ViewById
    TextView hintView;
    /**
     * Text of the progress dialog shown while a gallery image is decoded.
     */
    @StringRes(R.string.progress_message)
    String progressMessage;

    /**
     * 是否显示提示文字
     */
    @Extra
    boolean showHint = false;

  /**
   * Request code that onActivityResult uses to recognise the gallery result.
   */
  public static final int REQUEST_CODE_PICK = 274;
    /**
     * Null until a gallery query returns a row.
     */
    String picturePath = null;

    @AfterViews
    void initViews() {
        // The view reports decoded text and camera errors to this activity through the Delegate
        // callbacks.
        zbarView.setDelegate(this);

        // The permission answer arrives asynchronously; a denial shows a toast and finishes the
        // screen, while a grant does nothing here because onResume starts the camera.
        new RxPermissions(this).request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        handlePermission(granted);
                    }

                    public void handlePermission(Boolean allowed) {
                        if (!allowed) {
                            Toast.makeText(ZXingActivity.this, "摄像头权限获取失败", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
        toolbar2.setBackgroundColor(Color.WHITE);
        toolbar2.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar2.setTitle("扫描条码/二维码");
        // The hint shows only when the caller passed showHint as true; the default is false.
        if (showHint) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }
        initMenu();
    }

    /**
     * Turns the left item of the shared hybrid menu into a text button for the album. The listener
     * goes on the action view because an item with a custom action view does not deliver clicks
     * through the toolbar menu listener.
     */
    void initMenu() {
        toolbar2.inflateMenu(R.menu.menu_hybird_item);
        MenuItem leftMenuItem = toolbar2.getMenu().findItem(R.id.menu_left);
        setMenuItem(leftMenuItem, 0, "相册", Color.parseColor("#666666"));
        View menuView = leftMenuItem.getActionView();
        // getActionView is null when setMenuItem installed no TextView, which happens when the
        // item is missing or the title is empty.
        if (menuView != null) {
            menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGallery();
                }
            });
        }
    }

    /**
     * 打开相册
     */
    void openGallery() {
        // ACTION_PICK on external image media lets the user choose one image; its content URI
        // returns in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_PICK);
    }


    /**
     * 设置单个MenuItem
     *
     * @param item          菜单项
     * @param iconRes       图标资源
     * @param title         标题
     * @param titleTextColor 标题文字颜色
     */
    void setMenuItem(MenuItem item, int iconRes, String title, int titleTextColor) {

        // A null item is ignored. A non-empty title makes the item a centred TextView with a
        // borderless ripple background and an optional left icon; with no title, only a positive
        // iconRes is set as the icon. initMenu passes iconRes 0, so only text appears.
        if (item != null) {
            item.setVisible(true);
            // title 存在时以 title 为主
            if (!TextUtils.isEmpty(title)) {
                TextView textView = new TextView(this);
                textView.setPadding(30, 0, 30, 0);

                LinearLayout.LayoutParams layoutParams = new LinearLayout
                        .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // Reads the theme's borderless selectable background, then recycles the TypedArray
                // once the drawable has been taken.
                int[] attrs = new int[]{R.attr.selectableItemBackgroundBorderless};
                TypedArray a = ZXingActivity.this.obtainStyledAttributes(attrs);
                Drawable drawable = a.getDrawable(0);
                a.recycle();
                textView.setBackgroundDrawable(drawable);
                textView.setText(title);
                textView.setTextColor(titleTextColor);
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(layoutParams);
                if (iconRes > 0) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
                }
                item.setActionView(textView);
            } else {
                if (iconRes > 0) {
                    item.setIcon(iconRes);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Camera and spot scanning restart on every resume, so scanning starts again after the
        // gallery or any other screen closes.
        zbarView.startCamera();
        zbarView.startSpotAndShowRect();
    }

    @Override
    public void onPause() {
        super.onPause();
        zbarView.stopCamera();
    }

    @Override
    protected void onDestroy() {
        if (zbarView != null) {
            zbarView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with REQUEST_CODE_PICK is handled; a cancelled pick leaves the
        // scanner running as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICK) {
            String[] proj = {MediaStore.Images.Media.DATA};
            // 查询用户选择的图片
            Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
            // When the cursor has a row, the DATA column gives the file path; the cursor is closed
            // before decoding starts.
            if (cursor.moveToFirst()) {
                // 根据索引值获取图片路径
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                System.out.println(column_index);
                picturePath = cursor.getString(column_index);
            }
            cursor.close();
            // 解析相册中的二维码
            decodeQrImage(picturePath);
        }
    }

    /**
     * Key under which the decoded text is placed in the result intent.
     */
    public static String EXTRA_RESULT = "ZXING_RESULT";

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The text is added to the intent that started this activity and returned with code 153,
        // not RESULT_OK, so callers must check for 153.
        Intent intent = getIntent();
        intent.putExtra(EXTRA_RESULT, result);
        setResult(153, intent);
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }


    /**
     * 展示我的二维码
     */
    @Click
    void showMyQrCode() {
        // With no signed-in user the login screen opens. Otherwise the router opens a hybrid
        // container page for the user's own code, with the inner address URI-encoded as one url
        // parameter.
        if (AppGlobals.currentUser == null) {
            // 打开登录界面
            HybridJumper.openActivity(this, new OpenActivityModel("bwsc://user_login"));
        } else {
            // 打开webView界面
            Routers.open(this, "bwsc://container?url=" + Uri.encode("bwsc://hybrid?type=" +
                    "hybrid_type_normal_back_url&urlParam=" + "http://prewap.shopapp.example" +
                    "/widepay/FriendQrCode?pt=app&title=我的二维码"));
        }
    }

    /**
     * 解析相册中的二维码
     *
     * @param path
     */
    void decodeQrImage(final String path) {
        // The progress dialog stays up while syncDecodeQRCode decodes the file at path; the
        // $Background and $UIThread markers surround the blocking decode.
        final Dialog progressDialog = Action.$ProgressDialog()
                .message(progressMessage)
                .dialog();
        Action.$Background();
        String result = QRCodeDecoder.syncDecodeQRCode(path);
        Action.$UIThread();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A non-empty result ends the screen exactly like a camera scan; a null or empty one shows
        // a toast and leaves the screen open.
        if (!TextUtils.isEmpty(result)) {
            onScanQRCodeSuccess(result);
        } else {
            Action.$Toast("图片中没有二维码！");
        }
    }


}
