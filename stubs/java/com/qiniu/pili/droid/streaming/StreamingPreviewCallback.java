/*
 * Stand-in for the PLDroid streaming SDK (com.qiniu.pili.droid.streaming.StreamingPreviewCallback).
 */
package com.qiniu.pili.droid.streaming;

public interface StreamingPreviewCallback {

    boolean onPreviewFrame(byte[] data, int width, int height, int rotation, int format, long timestamp);
}
