package com.sellero.shop.util;

import android.os.Environment;

/**
 * Where the app keeps the files it saves for the user (pictures from the web pages).
 */
public class AppPaths {

    public static final String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shopapp";
}
