/*
 * Stand-in for the PLDroid streaming SDK (com.qiniu.pili.droid.streaming.AVCodecType): encoder
 * choices.
 */
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    SW_VIDEO_CODEC,
    SW_VIDEO_WITH_SW_AUDIO_CODEC
}
