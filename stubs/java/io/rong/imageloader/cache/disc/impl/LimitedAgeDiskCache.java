/*
 * Stand-in for Rong Cloud's image loader
 * (io.rong.imageloader.cache.disc.impl.LimitedAgeDiskCache): a disk cache whose files expire after a
 * maximum age. Files go to the cache directory, or to the reserve one when the first cannot be
 * written.
 */
package io.rong.imageloader.cache.disc.impl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.rong.imageloader.cache.disc.DiskCache;
import io.rong.imageloader.cache.disc.naming.FileNameGenerator;
import io.rong.imageloader.utils.IoUtils;

public class LimitedAgeDiskCache implements DiskCache {

    private final File cacheDir;
    private final File reserveCacheDir;
    private final FileNameGenerator fileNameGenerator;
    private final long maxAgeMillis;

    public LimitedAgeDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator, long maxAgeSeconds) {
        this.cacheDir = cacheDir;
        this.reserveCacheDir = reserveCacheDir;
        this.fileNameGenerator = fileNameGenerator;
        this.maxAgeMillis = maxAgeSeconds * 1000;
    }

    private File fileOf(String key) {
        File dir = cacheDir;
        if (!dir.exists() && !dir.mkdirs() && reserveCacheDir != null) {
            dir = reserveCacheDir;
            dir.mkdirs();
        }
        return new File(dir, fileNameGenerator.generate(key));
    }

    /** The cached file, or null when missing or older than the maximum age (it is then deleted). */
    @Override
    public File get(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        if (System.currentTimeMillis() - file.lastModified() > maxAgeMillis) {
            file.delete();
            return null;
        }
        return file;
    }

    @Override
    public boolean save(String key, InputStream stream, IoUtils.CopyListener listener) throws IOException {
        File file = fileOf(key);
        File tmp = new File(file.getPath() + ".tmp");
        boolean saved;
        OutputStream out = new FileOutputStream(tmp);
        try {
            saved = IoUtils.copyStream(stream, out, listener);
        } finally {
            out.close();
        }
        if (saved && (!file.exists() || file.delete())) {
            saved = tmp.renameTo(file);
        }
        if (!saved) {
            tmp.delete();
        }
        return saved;
    }
}
