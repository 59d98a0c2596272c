/*
 * Stand-in for the PLDroid streaming SDK (com.qiniu.pili.droid.streaming.StreamStatusCallback).
 */
package com.qiniu.pili.droid.streaming;

public interface StreamStatusCallback {

    void notifyStreamStatusChanged(StreamingProfile.StreamStatus status);
}
