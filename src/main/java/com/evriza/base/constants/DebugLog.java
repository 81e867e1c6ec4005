/*
 * Holds one process-wide debug switch, off by default, which setEnableDebug overwrites.
 */
package com.evriza.base.constants;

import com.meituan.robust.ChangeQuickRedirect;

public class DebugLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean mDebug = false;


    public static void setEnableDebug(boolean debug) {
        mDebug = debug;
    }

}
