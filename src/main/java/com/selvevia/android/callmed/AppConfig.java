/*
 * Holds one fixed mode value, which AppManager reads for its component settings and log level.
 */
package com.selvevia.android.callmed;

/**
 * 配置文件
 */
public final class AppConfig {
    public static final Integer mode = 3;
}
