package com.sellero.shop.session;

import android.graphics.Bitmap;

/**
 * Prepares pictures for upload.
 */
public class ImageUtils {

    /**
     * The largest square in the middle of {@code source}, scaled to {@code size} x {@code size}
     * pixels; null for a null source.
     */
    public static Bitmap centerCropSquare(Bitmap source, int size) {
        if (source == null) {
            return null;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - side) / 2;
        int y = (source.getHeight() - side) / 2;
        Bitmap square = Bitmap.createBitmap(source, x, y, side, side);
        Bitmap result = Bitmap.createScaledBitmap(square, size, size, true);
        if (square != result && square != source) {
            square.recycle();
        }
        return result;
    }
}
