package com.evriza.base.config;

import com.evriza.platform.base.BaseApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Server addresses: SERVER (REST base URL, ends with '/'), SERVER_FS (file server) and
 * GMS_ADDRESS (push socket, "host:port"), and BUGLY_SERVER (where Bugly sends its crash reports; unset:
 * Bugly's own servers). They are read from the setting
 * assets/callme_api.properties; a Java system property of the same key overrides it.
 */
public class CallmeApi {
    private static final String SETTINGS_FILE = "callme_api.properties";
    /**
     * 1..3, the server picked in ApiManager's menu.
     */
    public static int mServerType = 3;
    public static String SERVER;
    public static String SERVER_FS;
    public static String GMS_ADDRESS;
    public static String BUGLY_SERVER;

    static {
        init(mServerType);
    }

    /**
     * Selects the server type and reads the addresses again.
     */
    public static void init(int serverType) {
        mServerType = serverType;
        Properties settings = new Properties();
        BaseApplication app = BaseApplication.getInstance();
        if (app != null) {
            try (InputStream in = app.getAssets().open(SETTINGS_FILE)) {
                settings.load(in);
            } catch (IOException e) {
                // no settings file: only system properties apply
            }
        }
        SERVER = setting(settings, "SERVER");
        SERVER_FS = setting(settings, "SERVER_FS");
        GMS_ADDRESS = setting(settings, "GMS_ADDRESS");
        BUGLY_SERVER = setting(settings, "BUGLY_SERVER");
    }

    private static String setting(Properties settings, String key) {
        return System.getProperty(key, settings.getProperty(key));
    }
}
