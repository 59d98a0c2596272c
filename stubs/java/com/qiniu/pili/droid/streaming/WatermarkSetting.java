/*
 * Stand-in for the PLDroid streaming SDK (com.qiniu.pili.droid.streaming.WatermarkSetting).
 */
package com.qiniu.pili.droid.streaming;

import android.content.Context;

/**
 * Settings are only stored here; the SDK draws the watermark onto the video.
 */
public class WatermarkSetting {

    public enum WATERMARK_LOCATION {
        NORTH_WEST, NORTH_EAST, SOUTH_WEST, SOUTH_EAST
    }

    public enum WATERMARK_SIZE {
        LARGE, MEDIUM, SMALL
    }

    private int resourceId;
    private WATERMARK_LOCATION location;
    private WATERMARK_SIZE size;
    private float x;
    private float y;

    public WatermarkSetting(Context context) {
    }

    public WatermarkSetting setResourceId(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public WatermarkSetting setLocation(WATERMARK_LOCATION location) {
        this.location = location;
        return this;
    }

    public WatermarkSetting setSize(WATERMARK_SIZE size) {
        this.size = size;
        return this;
    }

    public WatermarkSetting setCustomPosition(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }
}
