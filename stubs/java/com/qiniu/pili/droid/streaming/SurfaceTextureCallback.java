/*
 * Stand-in for the PLDroid streaming SDK (com.qiniu.pili.droid.streaming.SurfaceTextureCallback).
 */
package com.qiniu.pili.droid.streaming;

public interface SurfaceTextureCallback {

    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroyed();

    int onDrawFrame(int texId, int width, int height, float[] transformMatrix);
}
