package com.ogow.libs.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Re-encodes the bitmap as JPEG, lowering the quality until it takes at most {@code maxKb}
     * kilobytes (or the quality reaches 10), and decodes the result. The source is recycled when
     * {@code recycle} is true. A null bitmap gives null.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxKb, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (result == null) {
            result = bitmap;
        } else if (recycle && result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }
}
