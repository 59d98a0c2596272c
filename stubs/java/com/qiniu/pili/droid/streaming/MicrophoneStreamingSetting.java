/*
 * Stand-in for the PLDroid streaming SDK (com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting).
 */
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {

    private boolean bluetoothSCOEnabled;

    public MicrophoneStreamingSetting setBluetoothSCOEnabled(boolean enabled) {
        bluetoothSCOEnabled = enabled;
        return this;
    }
}
