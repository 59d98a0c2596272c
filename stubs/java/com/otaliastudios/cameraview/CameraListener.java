/*
 * Stand-in for CameraView 1.x (com.otaliastudios.cameraview): hears the camera's events; the app
 * overrides what it needs.
 */
package com.otaliastudios.cameraview;

public abstract class CameraListener {

    /**
     * A picture was taken; {@code jpeg} holds the JPEG bytes. Called on the main thread.
     */
    public void onPictureTaken(byte[] jpeg) {
    }
}
