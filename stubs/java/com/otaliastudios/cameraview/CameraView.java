/*
 * Stand-in for CameraView 1.x (com.otaliastudios.cameraview): a camera preview over the device's
 * android.hardware.Camera. start()/stop() open and release the camera, capturePicture() takes a
 * JPEG and hands it to the listeners; a device without a usable camera shows an empty preview.
 */
package com.otaliastudios.cameraview;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraView extends FrameLayout implements SurfaceHolder.Callback {

    private static final String LOG_TAG = "CameraView";

    private final SurfaceView surfaceView;
    private final List<CameraListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Camera camera;
    private boolean started;
    private boolean surfaceReady;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private Flash flash = Flash.OFF;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addCameraListener(CameraListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * The camera opens on the calling thread without checking or asking for the CAMERA permission,
     * unlike the library, which checks the permission first and opens the camera on a worker
     * thread. Any failure is only logged, since CameraListener here has no open, close or error
     * callbacks for it to reach.
     */
    public void start() {
        started = true;
        openCamera();
    }

    public void stop() {
        started = false;
        releaseCamera();
    }

    public void destroy() {
        stop();
        listeners.clear();
    }

    /**
     * Switches between the back and the front camera.
     */
    public void toggleFacing() {
        // Returns nothing, where the library hands back the new facing. If no camera faces the new
        // way, openCamera only logs, and capturePicture then does nothing until the facing is
        // toggled back.
        facing = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        if (started) {
            releaseCamera();
            openCamera();
        }
    }

    public Flash getFlash() {
        return flash;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
        applyFlash();
    }

    /**
     * Takes a picture; the listeners get its JPEG bytes. Nothing happens while no camera is open.
     */
    public void capturePicture() {
        if (camera == null) {
            return;
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(final byte[] data, Camera taken) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            for (CameraListener listener : new ArrayList<>(listeners)) {
                                listener.onPictureTaken(data);
                            }
                        }
                    });
                    if (camera != null) {
                        try {
                            camera.startPreview();
                        } catch (RuntimeException e) {
                            Log.w(LOG_TAG, "cannot restart the preview", e);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            Log.w(LOG_TAG, "cannot take a picture", e);
        }
    }

    void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            int id = -1;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    id = i;
                    break;
                }
            }
            if (id < 0) {
                Log.w(LOG_TAG, "no camera facing " + facing);
                return;
            }
            camera = Camera.open(id);
            applyFlash();
            if (surfaceReady) {
                startPreview();
            }
        } catch (RuntimeException e) {
            Log.w(LOG_TAG, "cannot open the camera", e);
            camera = null;
        }
    }

    void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            Log.w(LOG_TAG, "cannot start the preview", e);
        }
    }

    void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                Log.w(LOG_TAG, "cannot stop the preview", e);
            }
            camera.release();
            camera = null;
        }
    }

    void applyFlash() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            String mode = flash == Flash.ON ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
            List<String> supported = parameters.getSupportedFlashModes();
            if (supported != null && supported.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            Log.w(LOG_TAG, "cannot set the flash", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                Log.w(LOG_TAG, "cannot stop the preview", e);
            }
        }
    }
}
