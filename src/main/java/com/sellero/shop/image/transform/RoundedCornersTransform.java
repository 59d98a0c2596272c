/*
 * Draws the whole image through a bitmap shader into a rounded rectangle of the same size on a new
 * bitmap. The source is then recycled, and only the rounded copy is returned.
 */
package com.sellero.shop.image.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

/**
 * Rounds the corners of an image by the given radius in pixels.
 */
public class RoundedCornersTransform implements Transformation {

    private final int radius;

    public RoundedCornersTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // A null config falls back to ARGB_8888, which keeps the cut-off corners transparent.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), config);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // The same radius is used on both axes, so the corners are circular. A radius of 0 gives
        // square corners.
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // The radius is part of the key, so each radius is cached apart, for example "rounded(8)".
        return "rounded(" + radius + ")";
    }
}
