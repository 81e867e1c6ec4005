/*
 * Keeps a process-wide static reference to the running Application, set in onCreate, so
 * getInstance returns it afterwards; it returns null before onCreate runs, or if PatchProxy takes
 * over onCreate.
 */
package com.evriza.platform.base;

import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * application基类
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 593, new Class[0], void.class).isSupported) {
            return;
        }
        super.onCreate();
        instance = this;
    }

    public void onSaveBundle(Bundle bundle) {
    }

    public void onRestoreBundle(Bundle outState) {
    }
}
