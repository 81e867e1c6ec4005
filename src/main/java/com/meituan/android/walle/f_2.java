package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.File;

/**
 * Description: 意味着该类不会有子类，是最终类
 */
public final class f_2 {
    /**
     * 返回apk的源目录
     * @param context 上下文
     * @return
     */
    private static String a(Context context) {
        // Any Throwable while reading application info is swallowed, so callers get null instead
        // of an exception.
        try {
            ApplicationInfo ai = context.getApplicationInfo();
            if (ai == null)
            {
                return null;
            }

            return ai.sourceDir;
        }
        catch (Throwable ignored) {
        }

        return null;
    }

    /**
     * 获取渠道
     * @param context
     * @return
     */
    public static String b(Context context) {
        // Passes null as the default, so callers must handle a null channel.
        return c(context, null);
    }

    /**
     * 获取渠道
     * @param context
     * @param defaultChannel 默认渠道
     * @return
     */
    public static String c(Context context, String defaultChannel) {
        b channelInfo = d(context);
        // A null result from d, such as when the APK path is unavailable, falls back to
        // defaultChannel, which may itself be null.
        if (channelInfo == null) {
            return defaultChannel;
        }
        return channelInfo.a();
    }

    /**
     * 获取渠道信息
     * @param context
     * @return
     */
    public static b d(Context context) {
        final String sourcePath = a(context); // the path of apk

        // A null or empty path returns null before any File is built.
        if(TextUtils.isEmpty(sourcePath)) {
            return null;
        }

        return c_2.a(new File(sourcePath));
    }

}
