package com.evriza.platform.util;

import java.io.File;

/**
 * The files the app keeps in its cache, which the settings screen can share.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * The log files written by LogRecorder; null when there are none.
     */
    public File[] getCacheFiles() {
        return LogRecorder.getLogDir().listFiles();
    }
}
