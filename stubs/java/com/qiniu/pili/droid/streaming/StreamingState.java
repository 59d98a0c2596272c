/*
 * Stand-in for the PLDroid streaming SDK (com.qiniu.pili.droid.streaming.StreamingState): states a
 * streaming manager reports.
 */
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    PREPARING,
    READY,
    STREAMING,
    SHUTDOWN,
    IOERROR,
    SENDING_BUFFER_HAS_FEW_ITEMS,
    SENDING_BUFFER_HAS_MANY_ITEMS
}
