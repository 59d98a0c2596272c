/*
 * Pushes camera and microphone to a live stream through a Qiniu Pili MediaStreamingManager
 * supplied by the caller. start2 or start3 stores the manager and stream JSON, and configure
 * builds the profile plus camera, microphone and watermark settings, then prepares the manager.
 * MSG_START, posted 150 ms later, begins streaming. A main-looper handler runs start, stop, beauty
 * toggling and retries in turn, while connecting happens on short-lived threads. The manager's
 * callbacks restart streaming when ready or after an I/O error, tune video quality from the
 * sending buffer, show bitrate in an optional TextView and pass textures through a
 * TextureRenderer.
 */
package com.sellero.shop.live;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.sellero.shop.R;
import com.sellero.shop.request.entity.CreateStreamBean;
import com.sellero.shop.util.Logger;
import com.sellero.shop.util.NetworkUtils;
import com.sellero.shop.util.gl.filter.TextureRenderer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ogow.libs.common.AppActivityManager;
import com.ogow.libs.util.AppContext;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;
import com.qiniu.pili.droid.streaming.WatermarkSetting;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.NoSuchElementException;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveStreamer implements StreamStatusCallback,
        StreamingPreviewCallback,
        StreamingSessionListener,
        StreamingStateChangedListener,
        SurfaceTextureCallback {
    protected final static int MSG_START = 0;
    protected final static int MSG_STOP = 1;
    private final static int MSG_TOGGLE_BEAUTY = 4;
    private final static int MSG_RETRY_START = 5;
    private static LiveStreamer instance;
    protected MediaStreamingManager streamingManager;
    protected JSONObject streamJson;
    protected StreamingProfile streamingProfile;
    /**
     * Written by a worker thread after startStreaming and read on the main looper by MSG_STOP,
     * hence volatile.
     */
    protected volatile boolean streaming = false;
    /**
     * configure sets this to true. It then serves as the beauty-filter flag: MSG_TOGGLE_BEAUTY
     * flips it, and true selects VIDEO_FILTER_BEAUTY, which matches the filter configure turns on.
     */
    private boolean prepared = false;
    /**
     * Every message and posted task runs on the main thread one at a time, in posting order, so
     * the handler's cases never overlap each other.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    // resume and startStreaming run on a new thread so the main looper is not
                    // blocked while connecting. streaming is set before connecting and then
                    // records whether the start reported success.
                    streaming = true;
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            streamingManager.resume();
                            streaming = streamingManager.startStreaming();
                        }
                    }).start();

                    break;
                case MSG_STOP:
                    // stopStreaming is only called if the last MSG_START is connecting or reported
                    // success.
                    if (streaming) {
                        streamingManager.stopStreaming();
                    }

                    break;
                case MSG_TOGGLE_BEAUTY: {
                    prepared = !prepared;
                    streamingManager.setVideoFilterType(prepared ? CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY : CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
                }
                break;
                case MSG_RETRY_START: {
                    // With no network, the check is rescheduled every 5 s. The loop ends only when
                    // a network is found or stop removes pending messages.
                    if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                        startStreamingInBackground();
                    } else {
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_RETRY_START), 5 * 1000);
                    }
                }
                break;
            }
        }
    };
    protected CameraStreamingSetting cameraSetting;
    /**
     * Ordinal of the facing in use; CameraSwitchTask advances it modulo the camera count.
     */
    private int cameraFacingIndex;
    private TextView statusView;
    private TextureRenderer renderer = new TextureRenderer();
    /**
     * A single runnable reused for every switchCamera call.
     */
    private CameraSwitchTask switchCameraTask = new CameraSwitchTask();

    public static LiveStreamer getInstance() {
        if (instance == null)
            instance = new LiveStreamer();
        return instance;
    }

    /**
     * Resolvers are tried in array order: a resolver at a fixed address, then DnspodFree, then the
     * system default. If building the first one throws, its slot stays null.
     */
    private static DnsManager createDnsManager() {
        DnspodFree com = new DnspodFree();
        IResolver defaultResolver = AndroidDnsServer.defaultResolver();
        Resolver dnspodFree = null;
        try {
            dnspodFree = new Resolver(InetAddress.getByName("223.5.5.5"));
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return new DnsManager(NetworkInfo.normal, new IResolver[]{dnspodFree, com,
                defaultResolver});
    }

    public CameraStreamingSetting getCameraSetting() {
        return cameraSetting;
    }

    private void configure(Context context) {
        // AudioProfile gets a 44100 Hz sample rate and 32 * 1024 = 32768 bits per second.
        // VideoProfile gets 24 fps and 512 * 1024 = 524288 bits per second.
        StreamingProfile.AudioProfile aProfile = new StreamingProfile.AudioProfile(44100, 32 * 1024);
        StreamingProfile.VideoProfile vProfile = new StreamingProfile.VideoProfile(24, 512 * 1024, 48);
        StreamingProfile.AVProfile avProfile = new StreamingProfile.AVProfile(vProfile, aProfile);
        streamingProfile = new StreamingProfile();
        // The stream is built from streamJson, so streamJson must be set before configure runs.
        streamingProfile.setEncodingSizeLevel(2)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.BITRATE_PRIORITY)
                .setAVProfile(avProfile)
                .setDnsManager(createDnsManager())
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000))
                .setStream(new StreamingProfile.Stream(streamJson))
                .setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Auto)
                .setVideoAdaptiveBitrateRange(30, 150);

        // The facing comes from defaultCameraFacing, while setCameraId below always asks for the
        // front camera id.
        CameraStreamingSetting.CAMERA_FACING_ID facingId = defaultCameraFacing();
        cameraFacingIndex = facingId.ordinal();

        cameraSetting = new CameraStreamingSetting();
        cameraSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setContinuousFocusModeEnabled(true)
                .setCameraFacingId(facingId)
                .setBuiltInFaceBeautyEnabled(true)
                .setFocusMode("continuous-video")
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.5f, 0.5f, 0.5f))
                .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY)
                .setFrontCameraMirror(true);

        MicrophoneStreamingSetting microphoneStreamingSetting = new MicrophoneStreamingSetting();
        microphoneStreamingSetting.setBluetoothSCOEnabled(true);

        WatermarkSetting watermarkSetting = new WatermarkSetting(context);
        watermarkSetting.setResourceId(R.drawable.broad_master_logo)
                .setLocation(WatermarkSetting.WATERMARK_LOCATION.NORTH_EAST)
                .setSize(WatermarkSetting.WATERMARK_SIZE.SMALL)
                .setCustomPosition(0.7f, 0.1f);

        // All four listeners are this object, so the callbacks below receive the manager's events.
        streamingManager.prepare(cameraSetting, microphoneStreamingSetting, watermarkSetting, streamingProfile);
        streamingManager.setStreamingStateListener(this);
        streamingManager.setStreamingSessionListener(this);
        streamingManager.setStreamStatusCallback(this);
        streamingManager.setSurfaceTextureCallback(this);
        prepared = true;
    }

    /**
     * 根据返回的Json开始直播
     *
     * @return 开始直播是否成功
     */
    public Boolean start3(Context context, MediaStreamingManager manager, CreateStreamBean.DataBean jsonObject) {
        // Serializes the bean to JSON text with Gson and parses it back into a JSONObject. The
        // method returns false only when that parse throws; true means configure ran and MSG_START
        // was queued, not that streaming has begun. The manager is stored before the try, so it is
        // kept even on failure.
        streamingManager = manager;
        try {
            Gson gson = new GsonBuilder().create();
            streamJson = new JSONObject(gson.toJson(jsonObject));
            //初始化直播相关信息
            configure(context);
            //开始直播
            handler.sendMessageDelayed(handler.obtainMessage(MSG_START), 150);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Same as start3 but takes the stream JSON as text; a malformed string returns false before
     * configure runs.
     */
    public Boolean start2(Context context, MediaStreamingManager manager, String jsonObject) {
        streamingManager = manager;
        try {
            streamJson = new JSONObject(jsonObject);
            configure(context);
            handler.sendMessageDelayed(handler.obtainMessage(MSG_START), 150);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 开关美颜
     *
     * @return 是否使用美颜
     */
    public Boolean toggleBeauty() {
        // The toggle is not posted again while one is pending, so repeated taps collapse into one
        // flip. The returned flag is the state after the queued toggle runs.
        if (!handler.hasMessages(MSG_TOGGLE_BEAUTY)) {
            handler.sendEmptyMessage(MSG_TOGGLE_BEAUTY);
        }
        return !prepared;
    }

    //开启点数状态回调
    public void setStatusView(TextView view) {
        statusView = view;
    }

    public void switchCamera(int value) {
        // Posts the shared switch task to run on the main looper 100 ms later.
        handler.postDelayed(switchCameraTask, 100);
    }

    public void stop() {
        // Clearing every pending message and callback first drops any queued start, retry, beauty
        // toggle or camera switch, so none of them runs after the stop.
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_STOP), 50);
    }

    @Override
    public void onSurfaceCreated() {
        renderer.init(AppContext.getContext().getApplicationContext());
    }

    @Override
    public void onSurfaceChanged(int i, int i1) {
        renderer.onSizeChanged(i, i1);
    }

    @Override
    public void onSurfaceDestroyed() {
        renderer.release();
    }

    @Override
    public int onDrawFrame(int i, int i1, int i2, float[] floats) {
        // Hands the first three arguments to the renderer and returns its result; the float array
        // is not passed on.
        return renderer.drawFrame(i, i1, i2);
    }

    @Override
    public void notifyStreamStatusChanged(final StreamingProfile.StreamStatus streamStatus) {
        // The text is set through the current activity's runOnUiThread, so the view is touched
        // only on the UI thread. statusView is read again inside run because setStatusView may
        // change it before the task runs. Example: a totalAVBitrate of 563200 shows as 550 kbps
        // after integer division by 1024.
        if (statusView != null) {
            try {
                if (AppActivityManager.getInstance().getCurrentActivity() != null) {
                    AppActivityManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (statusView != null) {
                                statusView.setText("bitrate:" + streamStatus.totalAVBitrate / 1024 + " kbps"
                                        + "\naudio:" + streamStatus.audioFps + " fps"
                                        + "\nvideo:" + streamStatus.videoFps + " fps"
                                );
                            }
                        }
                    });
                }
            } catch (NoSuchElementException exception) {
                exception.printStackTrace();
            }

        }
    }

    @Override
    public boolean onRecordAudioFailedHandled(int i) {
        // Switches to the software video codec and starts streaming again, returning true whatever
        // startStreaming reports.
        streamingManager.updateEncodingType(AVCodecType.SW_VIDEO_CODEC);
        streamingManager.startStreaming();
        return true;
    }

    @Override
    public boolean onRestartStreamingHandled(int i) {
        // Returns whether the restart call reported success.
        return streamingManager.startStreaming();
    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        return null;
    }

    /**
     * Starts streaming on a worker thread, so the main looper is not blocked while connecting.
     */
    private void startStreamingInBackground() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (streamingManager != null) {
                    streamingManager.startStreaming();
                }
            }
        }).start();
    }

    @Override
    public void onStateChanged(StreamingState streamingState, Object o) {
        // READY starts streaming on a worker thread, and IOERROR schedules MSG_RETRY_START 2 s
        // later. When few items wait to be sent, video quality moves one step up; when many wait,
        // it moves one step down. Either way the changed profile is then applied to the manager.
        // Other states are ignored.
        switch (streamingState) {
            case READY:
                startStreamingInBackground();
                break;
            case IOERROR:
                handler.sendMessageDelayed(handler.obtainMessage(MSG_RETRY_START), 2 * 1000);
                break;
            case SENDING_BUFFER_HAS_FEW_ITEMS: {
                Logger.logVerbose("Tovrin", "SENDING_BUFFER_HAS_FEW_ITEMS + 1");
                streamingProfile.improveVideoQuality(1);
                streamingManager.setStreamingProfile(streamingProfile);
            }
            break;
            case SENDING_BUFFER_HAS_MANY_ITEMS: {
                Logger.logVerbose("Tovrin", "SENDING_BUFFER_HAS_FEW_ITEMS - 1");
                streamingProfile.reduceVideoQuality(1);
                streamingManager.setStreamingProfile(streamingProfile);
            }
            break;
        }
    }

    @Override
    public boolean onPreviewFrame(byte[] bytes, int i, int i1, int i2, int i3, long l) {
        return false;
    }

    private CameraStreamingSetting.CAMERA_FACING_ID defaultCameraFacing() {
        // Preference order: the third facing, then front, then back when neither of the others
        // exists.
        if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        } else if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }
    }

    private class CameraSwitchTask implements Runnable {

        @Override
        public void run() {
            // Advances to the next index modulo the camera count, which must be non-zero or the %
            // throws ArithmeticException. Example: with two cameras and index 1, (1 + 1) % 2 = 0.
            // An index matching neither BACK's nor FRONT's ordinal selects the third facing.
            cameraFacingIndex = (cameraFacingIndex + 1) % CameraStreamingSetting.getNumberOfCameras();
            CameraStreamingSetting.CAMERA_FACING_ID facingId;
            if (cameraFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
            } else if (cameraFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
            } else {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
            }
            streamingManager.switchCamera(facingId);
        }
    }
}
