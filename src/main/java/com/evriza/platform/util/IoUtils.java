/*
 * Closes any Closeable and swallows every Throwable it raises, so cleanup cannot throw from a
 * finally block.
 */
package com.evriza.platform.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;

public class IoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** Closes 'closeable', ignoring anything it throws. Does nothing if 'closeable' is null. */
    public static void closeQuietly(Closeable closeable) {
        // When PatchProxy.proxy reports isSupported, the close is skipped and the method returns.
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 1523, new Class[]{Closeable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
