/*
 * Crops an image to the centred square that fits in it and draws that square as an antialiased
 * circle on a new bitmap, for Picasso. The input bitmaps are recycled along the way, and only the
 * circular result is returned.
 */
package com.sellero.shop.image.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Crops an image to the largest circle in its middle (for head images).
 */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        // The shorter side sets the square's size, and each offset is half the surplus. For
        // example, 300x200 gives size 200, x 50 and y 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap may hand back the source itself when the square already covers the whole
        // image, so the source is recycled only when a separate copy was made.
        if (square != source) {
            source.recycle();
        }
        // getConfig can be null for some bitmap formats; ARGB_8888 is used then, and its alpha
        // channel keeps the corners outside the circle transparent.
        Bitmap.Config config = square.getConfig() != null ? square.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = Bitmap.createBitmap(size, size, config);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // The circle has already been drawn into result, so the square copy is no longer needed.
        square.recycle();
        return result;
    }

    @Override
    public String key() {
        // Picasso uses the key to tell transformed images apart in its cache.
        return "circle";
    }
}
