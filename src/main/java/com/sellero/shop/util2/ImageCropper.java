/*
 * Both crop overloads hand the same intent to the caller's startActivityForResult, so the crop
 * screen's result comes back to that fragment's or activity's onActivityResult under requestCode.
 */
package com.sellero.shop.util2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * Opens the system's crop screen for a picture; the cropped picture is written to the output URI.
 */
public class ImageCropper {

    public static void crop(Fragment fragment, Uri input, Uri output, int aspectX, int aspectY,
            int outputX, int outputY, int requestCode) {
        fragment.startActivityForResult(cropIntent(input, output, aspectX, aspectY, outputX, outputY), requestCode);
    }

    public static void crop(Activity activity, Uri input, Uri output, int aspectX, int aspectY,
            int outputX, int outputY, int requestCode) {
        activity.startActivityForResult(cropIntent(input, output, aspectX, aspectY, outputX, outputY), requestCode);
    }

    /**
     * aspectX and aspectY set the ratio of the crop frame, and outputX and outputY the size of the
     * result; for example, 1, 1, 300, 300 asks for a square 300-pixel picture.
     */
    private static Intent cropIntent(Uri input, Uri output, int aspectX, int aspectY, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(input, "image/*");
        // The read grant lets the crop screen, which runs in another app, open a content URI it
        // would otherwise have no permission for.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", "JPEG");
        return intent;
    }
}
