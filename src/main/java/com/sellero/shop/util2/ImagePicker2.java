/*
 * Lets an activity or fragment take a photo, pick a gallery image or pick any file, and returns a
 * file Uri of a compressed copy through ValueCallback fields shared by all instances. Callers set
 * a single or multi callback, start a pick with showPickerDialog or pickFile, and must forward
 * their onActivityResult here, where results are routed by request code. A cancelled or empty
 * result answers the callback with null and clears it. A crop result goes to a PickResultListener
 * as the crop Uri plus a Base64 PNG.
 */
package com.sellero.shop.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.sellero.shop.view.ActionSheetDialog;

import me.yokeyword.fragmentation.SupportFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImagePicker2 {
    /**
     * These request codes are passed to startActivityForResult and matched in onActivityResult.
     * REQUEST_CANCEL starts nothing here; it only clears the callbacks when forwarded.
     */
    public static final int REQUEST_CAMERA = 0x110;
    public static final int REQUEST_FILE = 0x111;
    public static final int REQUEST_GALLERY = 0x112;
    public static final int REQUEST_CANCEL = 0x113;
    public static final int REQUEST_CROP = 0x114;

    /**
     * Set by takePhoto before the camera starts and read when REQUEST_CAMERA comes back. Because
     * it is static and shared by all instances, the latest takePhoto wins.
     */
    public static String capturedPhotoPath;
    /**
     * Each constructor creates this directory if it is missing, and the default crop output file
     * lives in it.
     */
    public static final String storageDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "bwsc";
    private static File cropFile = new File(ImagePicker2.storageDir + File.separator + "/crop_photo.jpg");
    /**
     * Set by cropImage and read on REQUEST_CROP, so the crop result must be forwarded to the same
     * instance that started the crop.
     */
    private Uri cropUri;

    private Context context;
    private Activity activity;
    /**
     * Each constructor sets one of activity and fragment and leaves the other null. Every start
     * call uses fragment when it is non-null.
     */
    private SupportFragment fragment;


    public ImagePicker2(Context context, SupportFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        File baseDir = new File(ImagePicker2.storageDir);
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
    }

    public ImagePicker2(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        File baseDir = new File(ImagePicker2.storageDir);
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
    }

    /**
     * These fields are static, so a callback set through one instance is seen and answered by
     * every other. Setting a new one replaces a pending one without answering it.
     */
    private static ValueCallback<Uri[]> multiFileCallback;
    private static ValueCallback<Uri> singleFileCallback;

    public void setMultiFileCallback(ValueCallback<Uri[]> multiFileCallback) {
        ImagePicker2.multiFileCallback = multiFileCallback;
    }

    public void setSingleFileCallback(ValueCallback<Uri> singleFileCallback) {
        ImagePicker2.singleFileCallback = singleFileCallback;
    }

    /**
     * The sheet ignores back presses and outside touches. It ends only through a choice or its
     * cancel button, which answers the pending callback with null.
     */
    public void showPickerDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(context).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("手机拍照", ActionSheetDialog.OptionColor.Blue, new ActionSheetDialog.OptionSelectListener() {
                    @Override
                    public void onSelect(int which) {
                        takePhoto();
                    }
                }).addSheetItem("手机相册", ActionSheetDialog.OptionColor.Blue, new ActionSheetDialog.OptionSelectListener() {
                    @Override
                    public void onSelect(int which) {
                        pickFromGallery();
                    }
                });
        dialog.show();
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCallbacks();
            }
        });
    }

    /**
     * Makes a square crop with REQUEST_CROP and writes it to the shared crop file.
     */
    public void cropImage(Uri input, int outputX, int outputY) {
        cropImage(input, 1, 1, outputX, outputY, REQUEST_CROP);
    }

    public void cropImage(Uri input, int aspectX, int aspectY, int outputX, int outputY) {
        cropImage(input, aspectX, aspectY, outputX, outputY, REQUEST_CROP);
    }

    public void cropImage(Uri input, int aspectX, int aspectY, int outputX, int outputY, int requestCode) {
        cropUri = Uri.fromFile(cropFile);
        if (fragment != null) {
            ImageCropper.crop(fragment, input, cropUri, aspectX, aspectY, outputX, outputY, requestCode);
        } else {
            ImageCropper.crop(activity, input, cropUri, aspectX, aspectY, outputX, outputY, requestCode);
        }
    }

    /**
     * Writes the crop to the caller's outputUri instead, which then becomes the Uri that
     * REQUEST_CROP reads and reports.
     */
    public void cropImage(Uri input, Uri outputUri, int aspectX, int aspectY, int outputX, int outputY, int requestCode) {
        this.cropUri = outputUri;
        if (fragment != null) {
            ImageCropper.crop(fragment, input, outputUri, aspectX, aspectY, outputX, outputY, requestCode);
        } else {
            ImageCropper.crop(activity, input, outputUri, aspectX, aspectY, outputX, outputY, requestCode);
        }
    }

    /**
     * Answers at most one callback with null: the single one if it is set, otherwise the multi
     * one.
     */
    private void clearCallbacks() {
        if (singleFileCallback != null) {
            singleFileCallback.onReceiveValue(null);
            singleFileCallback = null;
        } else if (multiFileCallback != null) {
            multiFileCallback.onReceiveValue(null);
            multiFileCallback = null;
        }
    }

    /**
     * Answers a waiting WebView chooser with nothing; a screen's PickResultListener stays set.
     */
    private void clearPageCallback() {
        if (multiFileCallback != null) {
            multiFileCallback.onReceiveValue(null);
            multiFileCallback = null;
        } else if (singleFileCallback != null && !(singleFileCallback instanceof PickResultListener)) {
            singleFileCallback.onReceiveValue(null);
            singleFileCallback = null;
        }
    }

    /**
     * Saves the photo as the current time in milliseconds plus .jpg in the public pictures
     * directory. Above Android M, the output is passed as a content Uri from this app's
     * FileProvider authority, because newer versions reject file Uris shared with other apps. On M
     * and below, a plain file Uri is used.
     */
    private void takePhoto() {
        //用于保存调用相机拍照后所生成的文件
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        capturedPhotoPath = out.getAbsolutePath();

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Uri outUri = FileProvider.getUriForFile(context, "com.sellero.shop.fileprovider", out);
            context.grantUriPermission(context.getPackageName(), outUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        } else {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        }
        if (fragment != null) {
            fragment.startActivityForResult(captureIntent, REQUEST_CAMERA);
        } else {
            activity.startActivityForResult(captureIntent, REQUEST_CAMERA);
        }
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_GALLERY);
        } else {
            activity.startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    /**
     * Accepts any MIME type through a system chooser. The result goes through the same compress
     * path as gallery picks.
     */
    public void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        if (fragment != null) {
            fragment.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_FILE);
        } else {
            activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_FILE);
        }

    }

    /**
     * Request codes that this class did not start are ignored, so a host can forward every result
     * here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_FILE:
                handleResultData(resultCode, data);
                break;
            case REQUEST_GALLERY:
                handleResultData(resultCode, data);
                break;
            case REQUEST_CAMERA:
                handleCameraResult(resultCode);
                break;
            case REQUEST_CANCEL:
                clearCallbacks();
                break;
            case REQUEST_CROP:
                // Only RESULT_OK is handled; a cancelled crop leaves both callbacks set and
                // unanswered.
                if (resultCode == Activity.RESULT_OK) {
                    // This branch checks the single callback first, the opposite order from the
                    // compress paths, and it does not clear the listener after onPicked. base64 is
                    // null when the bitmap cannot be loaded.
                    if (singleFileCallback instanceof PickResultListener) {
                        String encodedBase64 = encodeBase64(loadBitmap(cropUri));
                        ((PickResultListener) singleFileCallback).onPicked(cropUri, encodedBase64);
                    } else if (multiFileCallback instanceof PickResultListener) {
                        String encodedBase64 = encodeBase64(loadBitmap(cropUri));
                        ((PickResultListener) multiFileCallback).onPicked(cropUri, encodedBase64);
                    }
                }
                break;
        }
    }


    /**
     * On success the callback stays set, and the multi callback is preferred; clearCallbacks
     * prefers the single one. A compression error shows a toast and resolves the pending WebView
     * callback with null; a PickResultListener stays set, so its screen can pick again.
     */
    private void handleResultData(int resultCode, Intent data) {
        // A failed or cancelled activity, or one that returns no data, yields null and takes the
        // else branch.
        final Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
        //压缩图片
        if (result != null) {
            // FilePathResolver turns the returned Uri into a file path for CompressUtils.
            String path = FilePathResolver.getPath(context, result);
            CompressUtils.compress(context, path, new CompressUtils.CompressCallbackAdapter() {
                @Override
                public void onSuccess(File file) {
                    Uri compressUri = Uri.fromFile(file);
                    if (multiFileCallback != null) {
                        multiFileCallback.onReceiveValue(new Uri[]{compressUri});
                    } else if (singleFileCallback != null) {
                        singleFileCallback.onReceiveValue(compressUri);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(context, "压缩图片出现错误！", Toast.LENGTH_SHORT).show();
                    clearPageCallback();
                }

            });
        } else {
            // When nothing was picked, one callback is answered with null and cleared, checking
            // multi first.
            if (multiFileCallback != null) {
                multiFileCallback.onReceiveValue(null);
                multiFileCallback = null;
            } else if (singleFileCallback != null) {
                singleFileCallback.onReceiveValue(null);
                singleFileCallback = null;
            }
        }
    }

    /**
     * Compresses the file at capturedPhotoPath, which was set by the most recent takePhoto.
     */
    private void handleCameraResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            CompressUtils.compress(context, capturedPhotoPath, new CompressUtils.CompressCallbackAdapter() {
                @Override
                public void onSuccess(File file) {
                    Uri compressUri = Uri.fromFile(file);
                    if (multiFileCallback != null) {
                        multiFileCallback.onReceiveValue(new Uri[]{compressUri});
                    } else if (singleFileCallback != null) {
                        singleFileCallback.onReceiveValue(compressUri);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(context, "压缩图片出现错误！", Toast.LENGTH_SHORT).show();
                    clearPageCallback();
                }

            });
        } else {
            if (multiFileCallback != null) {
                multiFileCallback.onReceiveValue(null);
                multiFileCallback = null;
            } else if (singleFileCallback != null) {
                singleFileCallback.onReceiveValue(null);
                singleFileCallback = null;
            }
        }
    }

    /**
     * Returns null on any failure, after printing the stack trace.
     */
    public Bitmap loadBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private static String encodeBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT inserts line
        // breaks into the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Declares nothing of its own, so subclasses still implement onPicked and onReceiveValue.
     */
    public static abstract class PickResultAdapter<T> implements PickResultListener<T> {

    }

    /**
     * Extends ValueCallback so that a listener can be stored in the single or multi field. When it
     * is stored there, a crop result reaches onPicked, and clearPageCallback leaves it in place.
     */
    public interface PickResultListener<T> extends ValueCallback<T> {
        void onPicked(Uri uri, String base64);
    }
}
