package com.selvevia.android.callmed;

import android.content.Context;

import com.evriza.base.util.ApiManager;

/**
 * The first setup step of the application, before any request is built: picks the server the
 * app talks to (CallmeApi's addresses) for the configured mode.
 */
public class PreInitializer {

    public static void init(Context context) {
        ApiManager.initServerApi(context, AppConfig.mode);
    }
}
