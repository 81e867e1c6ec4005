package com.selvevia.android.callmed.util;

import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDebug;

/**
 * The host's part of a debugger: on a device, Debug.isDebuggerConnected is true while a debugger is attached to
 * the app; Robolectric attaches none. A test attaches one by setting {@link #attached}.
 */
@Implements(Debug.class)
public class HostDebugger extends ShadowDebug {
    public static volatile boolean attached;

    @Implementation
    protected static boolean isDebuggerConnected() {
        return attached;
    }
}
