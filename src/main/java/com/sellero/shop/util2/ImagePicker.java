package com.sellero.shop.util2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.IOException;
import java.io.InputStream;

/**
 * Starts the screens that give a fragment a picture: the album, the camera and the crop screen,
 * and reads the picture back.
 */
public class ImagePicker {

    public static void pickFromAlbum(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The camera writes the photo to {@code output}.
     */
    public static void takePhoto(Fragment fragment, Uri output, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void cropImage(Fragment fragment, Uri input, Uri output, int aspectX, int aspectY,
            int outputX, int outputY, int requestCode) {
        ImageCropper.crop(fragment, input, output, aspectX, aspectY, outputX, outputY, requestCode);
    }

    /**
     * The file path of a picked picture; see {@link FilePathResolver#getPath(Context, Uri)}.
     */
    public static String getPath(Context context, Uri uri) {
        return FilePathResolver.getPath(context, uri);
    }

    /**
     * The picture at {@code uri}, or null when it can not be read.
     */
    public static Bitmap decodeBitmap(Uri uri, Context context) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
