package com.evriza.platform.util;

/**
 * Storage settings set at start-up.
 */
public class StorageConfig {

    /**
     * The app's own directory, under which FileUtil builds its directories.
     */
    public static void setAppPath(String appPath) {
        FileUtil.appPath = appPath;
    }
}
