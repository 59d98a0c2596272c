/*
 * Stand-in for the PLDroid streaming SDK (com.qiniu.pili.droid.streaming.StreamingSessionListener):
 * asked how to recover a session.
 */
package com.qiniu.pili.droid.streaming;

import android.hardware.Camera;

import java.util.List;

public interface StreamingSessionListener {

    boolean onRecordAudioFailedHandled(int code);

    boolean onRestartStreamingHandled(int code);

    Camera.Size onPreviewSizeSelected(List<Camera.Size> sizes);
}
