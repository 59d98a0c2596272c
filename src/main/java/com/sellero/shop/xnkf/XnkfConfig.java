package com.sellero.shop.xnkf;

import android.Manifest;

/**
 * Settings of the Xiaoneng customer-service chat.
 */
public class XnkfConfig {

    /**
     * The permissions the chat asks for before it opens: the camera and storage for sending
     * pictures, and the phone state for the device id.
     */
    public static class ChatPermissions {
        public static final String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
    }
}
