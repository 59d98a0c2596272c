/*
 * Stand-in for Rong Cloud's image loader (io.rong.imageloader.cache.disc.DiskCache): files cached
 * on disk by key.
 */
package io.rong.imageloader.cache.disc;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import io.rong.imageloader.utils.IoUtils;

public interface DiskCache {

    /** The cached file of the key, or null. */
    File get(String key);

    boolean save(String key, InputStream stream, IoUtils.CopyListener listener) throws IOException;
}
