/*
 * Stand-in for Luban (top.zibin.luban): hears how the compression of an image goes; called on the
 * main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
