package com.ogow.libs.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * Tells whether the external storage can hold the app's files.
 */
public final class StorageUtils2 {

    /**
     * No external storage is mounted.
     */
    public static final int STATUS_NONE = 1;
    /**
     * The external storage is mounted and has room.
     */
    public static final int STATUS_AVAILABLE = 2;
    /**
     * The external storage is mounted but has less than {@link #MIN_FREE_BYTES} free.
     */
    public static final int STATUS_LOW_SPACE = 3;

    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    private StorageUtils2() {
    }

    public static int getStorageStatus() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return STATUS_NONE;
        }
        try {
            StatFs stat = new StatFs(getExternalStoragePath());
            long free = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
            return free < MIN_FREE_BYTES ? STATUS_LOW_SPACE : STATUS_AVAILABLE;
        } catch (IllegalArgumentException e) {
            return STATUS_NONE;
        }
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
