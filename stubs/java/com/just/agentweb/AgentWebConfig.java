package com.just.agentweb;

import android.content.Context;
import android.webkit.WebView;

/** Stand-in for AgentWeb's configuration helper (see {@link AgentWeb}). */
public class AgentWebConfig {

    /** Clears the WebView's disk cache. */
    public static void clearDiskCache(Context context) {
        new WebView(context).clearCache(true);
    }
}
