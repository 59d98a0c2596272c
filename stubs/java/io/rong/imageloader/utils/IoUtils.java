/*
 * Stand-in for Rong Cloud's image loader (io.rong.imageloader.utils.IoUtils): stream copying with
 * progress.
 */
package io.rong.imageloader.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {

    /** Told the bytes copied so far; returning false stops the copy. */
    public interface CopyListener {
        boolean onBytesCopied(int current, int total);
    }

    /** Copies the stream; false when the listener stopped it. */
    public static boolean copyStream(InputStream in, OutputStream out, CopyListener listener) throws IOException {
        byte[] buffer = new byte[32 * 1024];
        int total = in.available();
        int current = 0;
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
            current += count;
            if (listener != null && !listener.onBytesCopied(current, total)) {
                return false;
            }
        }
        out.flush();
        return true;
    }
}
