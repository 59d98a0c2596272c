package com.ogow.libs.util;

import java.util.HashMap;
import java.util.Map;

/**
 * An in-memory cache shared by the app's screens; the live room clears it when the viewer leaves.
 */
public final class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, Object> cache = new HashMap<>();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        cache.clear();
    }
}
