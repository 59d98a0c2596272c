/*
 * Compresses an image file with Luban in the background and writes the result into
 * ImagePicker2.storageDir. The path overload only wraps the path in a File. Each Luban listener
 * method forwards straight to the matching CompressCallbackAdapter method, so the caller receives
 * onStart, onSuccess with the output file, or onError as Luban reports them.
 */
package com.sellero.shop.util2;

import android.content.Context;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 图片压缩，使用鲁班压缩
 */

public class CompressUtils {


    public static void compress(Context context, String path, final CompressCallbackAdapter callback) {
        compress(context, new File(path), callback);
    }

    public static void compress(Context context, File file,final CompressCallbackAdapter callback) {

            // launch() returns at once and the callback fires later, so the result is not
            // available right after this call. callback must not be null, because every listener
            // method calls it directly.
            Luban.with(context)
                    .load(file)
                    .ignoreBy(100)  //小于100k不压缩
                    .setTargetDir(ImagePicker2.storageDir)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            callback.onSuccess(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(e);
                        }

                        @Override
                        public void onStart() {
                            callback.onStart();
                        }
                    })
                    /* 异步压缩*/
                    .launch();
    }

    public interface CompressCallback {

        void onStart();

        void onSuccess(File file);

        void onError(Throwable e);
    }


    /**
     * The empty bodies let a caller override only the events it cares about.
     */
    static public class CompressCallbackAdapter implements CompressCallback {

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(File file) {

        }

        @Override
        public void onError(Throwable e) {

        }
    }
}
