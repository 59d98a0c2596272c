/*
 * Stand-in for the PLDroid streaming SDK (com.qiniu.pili.droid.streaming.MediaStreamingManager): a
 * camera streamer device stand-in that captures, draws and sends nothing. It accepts its settings
 * and reports its states to the StreamingStateChangedListener on the calling thread: prepare()
 * PREPARING, resume() READY, startStreaming() STREAMING (when prepared, resumed and given a stream),
 * stopStreaming()/pause() SHUTDOWN.
 */
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

public class MediaStreamingManager {

    private AVCodecType encodingType;
    private CameraStreamingSetting cameraSetting;
    private StreamingProfile profile;
    private CameraStreamingSetting.VIDEO_FILTER_TYPE filterType;
    private CameraStreamingSetting.CAMERA_FACING_ID facingId;
    private StreamingStateChangedListener stateListener;
    private StreamingSessionListener sessionListener;
    private StreamStatusCallback statusCallback;
    private SurfaceTextureCallback surfaceTextureCallback;
    private boolean prepared;
    private boolean resumed;
    private boolean streaming;

    /**
     * The context, frame and preview view are ignored here; the SDK renders the camera preview
     * into the GLSurfaceView.
     */
    public MediaStreamingManager(Context context, AspectFrameLayout layout, GLSurfaceView preview, AVCodecType encodingType) {
        this.encodingType = encodingType;
    }

    public boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone,
                           WatermarkSetting watermark, StreamingProfile profile) {
        synchronized (this) {
            cameraSetting = camera;
            facingId = camera == null ? null : camera.getCameraFacingId();
            this.profile = profile;
            prepared = true;
        }
        report(StreamingState.PREPARING);
        return true;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        sessionListener = listener;
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
        statusCallback = callback;
    }

    /**
     * Stored but never called in this stub; the SDK hands each preview frame to it on its render
     * thread.
     */
    public void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
        surfaceTextureCallback = callback;
    }

    public synchronized void setStreamingProfile(StreamingProfile profile) {
        this.profile = profile;
    }

    public synchronized void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE type) {
        filterType = type;
    }

    public synchronized void updateEncodingType(AVCodecType type) {
        encodingType = type;
    }

    public synchronized boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facing) {
        if (!CameraStreamingSetting.hasCameraFacing(facing)) {
            return false;
        }
        facingId = facing;
        return true;
    }

    /** Opens the camera; once prepared this reports READY. */
    public boolean resume() {
        synchronized (this) {
            if (!prepared || resumed) {
                return resumed;
            }
            resumed = true;
        }
        report(StreamingState.READY);
        return true;
    }

    public boolean startStreaming() {
        synchronized (this) {
            if (!prepared || !resumed || profile == null || profile.getStream() == null) {
                return false;
            }
            if (streaming) {
                return true;
            }
            streaming = true;
        }
        // Only the flag and the STREAMING report change in this stub; the SDK also connects to the
        // stream's publish address and sends encoded audio and video.
        report(StreamingState.STREAMING);
        return true;
    }

    public boolean stopStreaming() {
        synchronized (this) {
            if (!streaming) {
                return false;
            }
            streaming = false;
        }
        report(StreamingState.SHUTDOWN);
        return true;
    }

    /** Closes the camera, which also stops the stream. */
    public void pause() {
        stopStreaming();
        synchronized (this) {
            resumed = false;
        }
    }

    public void destroy() {
        pause();
        synchronized (this) {
            prepared = false;
            stateListener = null;
            sessionListener = null;
            statusCallback = null;
            surfaceTextureCallback = null;
        }
    }

    private void report(StreamingState state) {
        StreamingStateChangedListener listener = stateListener;
        if (listener != null) {
            listener.onStateChanged(state, null);
        }
    }
}
