/*
 * Connects TakePhotoFragment to its layout. During onCreate it registers for view-change
 * notification. After onViewCreated it binds the camera, the image preview, the capture and result
 * panels, and six click targets. onDestroyView clears the view fields it inherits from the
 * superclass. The six click targets call goBack, takePicture, switchCamera, toggleFlash,
 * showPreview and confirmPhoto. processCapture is redirected so that the superclass code runs
 * through the UI-thread executor.
 */
package com.sellero.shop.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellero.shop.R;
import com.otaliastudios.cameraview.CameraView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TakePhotoFragment_ extends TakePhotoFragment implements HasViews,
    OnViewChangedListener {

  private View rootView;

  /**
   * These six fields are used only to attach click listeners. onDestroyView does not reset them;
   * they are reassigned on the next onViewChanged.
   */
  private TextView cancelText;

  private Button takeButton;

  private ImageView frontImage;

  private ImageView lightImage;

  private TextView retakeText;

  private TextView sureText;

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // While super.onCreate runs, this fragment's notifier is the active one, so the listener
    // registered in injectSetup attaches to it; the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    injectSetup(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // A view returned by the superclass is kept; the default layout is inflated only when the
    // superclass returns null.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_take_photo_layout, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    toolbar = null;
    cameraView = null;
    imagePreview = null;
    captureLayout = null;
    resultLayout = null;
  }

  private void injectSetup(Bundle savedInstanceState) {
    // This registers with the notifier that onCreate made active, viewNotifier, so the
    // notifyViewChanged call in onViewCreated reaches onViewChanged.
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewNotifier.notifyViewChanged((HasViews) this);
  }

  public static FragmentBuilder_ newBuilder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Views are found in rootView; a missing id gives null, and the null checks below then skip
    // that view's listener.
    toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
    cameraView = (CameraView) hasViews.findViewById(R.id.camera);
    imagePreview = (ImageView) hasViews.findViewById(R.id.image);
    captureLayout = (View) hasViews.findViewById(R.id.aflTake);
    resultLayout = (View) hasViews.findViewById(R.id.aflTakeResult);
    cancelText = (TextView) hasViews.findViewById(R.id.tvCancel);
    takeButton = (Button) hasViews.findViewById(R.id.btnTake);
    frontImage = (ImageView) hasViews.findViewById(R.id.imgFront);
    lightImage = (ImageView) hasViews.findViewById(R.id.imgLight);
    retakeText = (TextView) hasViews.findViewById(R.id.tvReTake);
    sureText = (TextView) hasViews.findViewById(R.id.tvSure);
    if (cancelText != null) {
      cancelText.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          goBack();
        }
      });
    }
    if (takeButton != null) {
      takeButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          takePicture();
        }
      });
    }
    if (frontImage != null) {
      frontImage.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          switchCamera();
        }
      });
    }
    if (lightImage != null) {
      lightImage.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          toggleFlash();
        }
      });
    }
    if (retakeText != null) {
      retakeText.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          showPreview();
        }
      });
    }
    if (sureText != null) {
      sureText.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          confirmPhoto();
        }
      });
    }
    // initMenu runs last, after every field and listener has been set.
    initMenu();
  }

  @Override
  void processCapture() {
    // The superclass processCapture is handed to UiThreadExecutor with an empty id and zero delay
    // instead of running inline, so its view work happens on the main thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        TakePhotoFragment_.super.processCapture();
      }
    }, 0L);
  }

  /**
   * This builder adds no arguments of its own; build only attaches the inherited args bundle.
   */
  public static class FragmentBuilder_ extends FragmentBuilder {

    public TakePhotoFragment build() {
      TakePhotoFragment_ fragment_ = new TakePhotoFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
