/*
 * Stand-in for Rong Cloud's image loader (io.rong.imageloader.utils.StorageUtils): where cache files
 * go.
 */
package io.rong.imageloader.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /** The app's external cache directory when preferred and present, else its internal one. */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File dir = preferExternal ? context.getExternalCacheDir() : null;
        return dir != null ? dir : context.getCacheDir();
    }
}
