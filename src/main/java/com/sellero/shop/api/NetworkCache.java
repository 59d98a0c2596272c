/*
 * Stores HTTP response bodies on disk, keyed by URL, in a cache whose entries expire by age. File
 * names are MD5 hashes of the key. NetworkCache.init must run once before getInstance, which
 * otherwise returns null. save writes a stream under a URL key and getFile looks the stored file
 * up again, which is how HttpManager.readCachedString reads it.
 */
package com.sellero.shop.api;

import com.sellero.shop.OGGWApplication_;
import com.sellero.shop.util.Logger;

import io.rong.imageloader.cache.disc.DiskCache;
import io.rong.imageloader.cache.disc.impl.LimitedAgeDiskCache;
import io.rong.imageloader.cache.disc.naming.Md5FileNameGenerator;
import io.rong.imageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class NetworkCache {

    private static final String CACHE_DIR_NAME = "network-rsp";

    /**
     * Cache age is half an hour.
     */
    private static final int CACHE_AGE_SECONDS = 1800;

    /**
     * The DiskCache implementation.
     */
    private DiskCache diskCache;

    private static NetworkCache instance = null;

    /**
     * Initializes the network response cache.
     */
    public NetworkCache() {
        // The primary directory is cacheDir/network-rsp when it exists or can be created,
        // otherwise cacheDir itself. The reserve directory is network-rsp nested inside the
        // primary directory, falling back to cacheDir. Both calls to getCacheDirectory use the
        // same arguments.
        File cacheDir = StorageUtils.getCacheDirectory(OGGWApplication_.getInstance(), true);
        File responseDir = new File(cacheDir, CACHE_DIR_NAME);
        File primaryDir = responseDir.exists() || responseDir.mkdir() ? responseDir : cacheDir;
        File reserveCacheDir = StorageUtils.getCacheDirectory(OGGWApplication_.getInstance(), true);
        File nestedResponseDir = new File(primaryDir, CACHE_DIR_NAME);
        File reserveDir = nestedResponseDir.exists() || nestedResponseDir.mkdir() ? nestedResponseDir : reserveCacheDir;
        diskCache = new LimitedAgeDiskCache(primaryDir, reserveDir, new Md5FileNameGenerator(), CACHE_AGE_SECONDS);
    }

    public static void init() {
        instance = new NetworkCache();
    }

    public static NetworkCache getInstance() {
        return instance;
    }

    public void save(String url, InputStream is) {
        try {
            // A failed write is logged and swallowed, so callers cannot tell that nothing was
            // stored.
            diskCache.save(url, is, null);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.logDebug("NetworkCache", "save network rsp failed!");
        }
    }

    public File getFile(String url) {
        return diskCache.get(url);
    }
}
