/*
 * Runs a camera screen that shows a live preview, captures a JPEG, shows it as a still image and,
 * on confirmation, hands the bytes back to the caller. A capture goes from takePicture through the
 * camera listener, which stores the bytes in photoData and calls processCapture to swap the
 * preview layout for the result layout. showPreview reverses that swap for a retake, and
 * confirmPhoto returns photoData. The left menu item opens a customer-service chat window.
 */
package com.sellero.shop.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.EPlusFunctionType;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.OnMsgUrlClickListener;

import com.sellero.base.BaseMenuFragment;
import com.sellero.shop.AppGlobals;
import com.sellero.shop.R;
import com.sellero.shop.xnkf.XnkfConfig;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraUtils;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Flash;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_take_photo_layout)
public class TakePhotoFragment extends BaseMenuFragment {

  @ViewById
  CameraView cameraView;

  @ViewById
  ImageView imagePreview;

  @ViewById
  View captureLayout;
  @ViewById
  View resultLayout;

  /**
   * Set only by the capture listener, so it stays null until the first capture completes.
   */
  byte[] photoData;
  boolean previewEnabled = true;

  @Override
  public void initMenu() {
    super.initMenu();
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        handleBackPressed();
      }
    });

    // Registered once in initMenu. After each capturePicture call, the camera library delivers the
    // JPEG bytes here.
    cameraView.addCameraListener(new CameraListener() {
      @Override
      public void onPictureTaken(byte[] jpeg) {
        photoData = jpeg;
        processCapture();
      }
    });
    addLeftMenu(R.mipmap.bg_take_photo_service, "", 0);
  }

  @Override
  public void registerEventBus() {
    super.registerEventBus();
    // The camera restarts only while the preview is visible, so coming back to the screen while a
    // still is shown does not reopen the camera behind it.
    if (cameraView.getVisibility() == View.VISIBLE) {
      cameraView.start();
    }
  }

  @Override
  public void unregisterEventBus() {
    super.unregisterEventBus();
    if (cameraView.getVisibility() == View.VISIBLE) {
      cameraView.stop();
    }
  }

  @Override
  public void onLeftMenuClick() {
    try {
      ChatParamsBody itm = new ChatParamsBody();

      itm.headurl = AppGlobals.currentUser.getHeadimgurl();
      itm.itemparams.clicktoshow_type = 1;
      itm.clickurltoshow_type = 1;

      // Chat permissions are requested before the chat is started.
      Ntalker.getExtendInstance().ntalkerSystem().requestPermissions(getActivity(),
          XnkfConfig.ChatPermissions.permissions);

      // A return code of 0 means the chat opened; any other code is only logged. Exceptions are
      // caught below, so a chat failure leaves this screen running.
      int code =
          Ntalker.getBaseInstance()
              .startChat(getContext(), "YOUR_SETTING_ID", "示例商店客服", itm);
      if (code == 0) {
        // Settings are applied only after a successful start. The extension area is cleared first,
        // so the four functions added next are the only ones offered.
        Ntalker.getExtendInstance().settings().setHeadIconCircle(getContext(), true);
        Ntalker.getExtendInstance().extensionArea().removeAll();
        Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_PICTRUE);
        Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_CAMERA);
        Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_VIDEO);
        Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_EVALUATE);
        Ntalker.getExtendInstance().message().setOnMsgUrlClickListener(new OnMsgUrlClickListener() {
          @Override
          public void onClickUrlorEmailorNumber(int type, String content) {
            if (type == 1) {
              Intent intent = new Intent();
              intent.setAction("android.intent.action.VIEW");
              Uri content_url = content.contains("http://") || content.contains("https://") ? Uri.parse(content) : Uri.parse("http://" + content);
              intent.setData(content_url);
              getContext().startActivity(intent);
            } else if (type == 3) {
              Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:"+content));
              // A new-task flag is set on the dial intent.
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              getContext().startActivity(intent);
            } else {
              Uri uri = Uri.parse("mailto:"+content);
              Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
              intent.putExtra(Intent.EXTRA_SUBJECT, "示例商店");
              intent.putExtra(Intent.EXTRA_TEXT, "投诉建议");
              getContext().startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
            }
          }
        });
        Log.e("startChat", "打开聊窗成功");
        return;
      }
      Log.e("startChat", "打开聊窗失败，错误码:" + code);

    } catch (Exception e) {
      Log.e("startChat", "打开聊窗异常", e);
    }
  }

  @Click
  void goBack() {
    handleBackPressed();
  }

  @Click
  void takePicture() {
    cameraView.capturePicture();
  }

  @Click
  void switchCamera() {
    cameraView.toggleFacing();
  }

  @Click
  void toggleFlash() {
    // Only OFF switches to ON. Any other flash mode switches to OFF.
    if (cameraView.getFlash() == Flash.OFF) {
      cameraView.setFlash(Flash.ON);
    } else {
      cameraView.setFlash(Flash.OFF);
    }
  }

  @Click
  void showPreview() {
    // Undoes processCapture: the camera restarts and the capture controls replace the result
    // controls.
    cameraView.start();
    cameraView.setVisibility(View.VISIBLE);
    imagePreview.setVisibility(View.GONE);
    captureLayout.setVisibility(View.VISIBLE);
    resultLayout.setVisibility(View.GONE);
  }

  @Click
  void confirmPhoto() {
    Bundle args = new Bundle();
    args.putByteArray("result", photoData);
    // The caller receives the captured bytes under the key "result" with code 153.
    finishWithResult(153, args);
  }

  /**
   * Runs on the UI thread because it changes view visibility and is called from the camera
   * listener.
   */
  @UiThread
  void processCapture() {
    // Decoding is asynchronous and limited to 1000 by 1000. The layouts below swap at once, and
    // the image fills in when the callback fires.
    CameraUtils.decodeBitmap(photoData, 1000, 1000, new CameraUtils.BitmapCallback() {
      @Override
      public void onBitmapReady(Bitmap original) {
        imagePreview.setImageBitmap(original);
      }
    });
    cameraView.stop();
    cameraView.setVisibility(View.GONE);
    imagePreview.setVisibility(View.VISIBLE);
    captureLayout.setVisibility(View.GONE);
    resultLayout.setVisibility(View.VISIBLE);

  }


  @Override
  public void handleBackPressed() {
    // The camera is destroyed to release it before navigating back.
    if (cameraView != null) {
      cameraView.destroy();
    }
    super.handleBackPressed();
  }
}
