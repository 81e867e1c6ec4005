package com.meituan.android.walle;

import android.content.Context;

/**
 * Stand-in for Walle's channel reader (com.meituan.android.walle), which no registry serves.
 * Walle's packaging step writes a channel into the APK; this build has no such step, so the APK
 * carries no channel and the reader finds none. Only the members the app calls.
 */
public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /** The channel written into the installed APK: none in this build, so null. */
    public static String getChannel(Context context) {
        return null;
    }
}
