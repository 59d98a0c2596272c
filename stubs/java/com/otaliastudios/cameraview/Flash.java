/*
 * Stand-in for CameraView 1.x (com.otaliastudios.cameraview): the flash modes the app switches
 * between.
 */
package com.otaliastudios.cameraview;

public enum Flash {
    OFF,
    ON
}
