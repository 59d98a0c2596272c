/*
 * Turns an image file into a Base64 JPEG string. decodeSampledBitmap reads the image dimensions,
 * asks calculateInSampleSize for a shrink factor against 480 by 800, and decodes at that scale.
 * compressToBase64 then re-encodes that bitmap as JPEG at quality 40 and Base64-encodes the bytes.
 */
package com.sellero.shop.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class ImageCompressor {

    /**
     * 获取压缩的图片
     */
    public static Bitmap decodeSampledBitmap(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 不加载到内存
        // This decode only fills outWidth and outHeight, which calculateInSampleSize reads; the
        // second decode produces the bitmap.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 获取压缩比例
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);
            // The smaller rounded ratio is used, so neither side is shrunk far below its target. A
            // 1080 by 1920 image gives round(2.25)=2 and round(2.4)=2, so 2. A 3000 by 4000 image
            // gives 6 and 5, so 5. Images within 480 by 800 keep 1.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }


    public static String compressToBase64(String imgPath) {
        Bitmap bitmap = decodeSampledBitmap(imgPath);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int quality = 40;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        byte[] bytes = outputStream.toByteArray();
        Log.d("d", "压缩后的大小=" + bytes.length);
        //base64编码
        return Base64.encodeToString(bytes, Base64.DEFAULT);

    }

}
