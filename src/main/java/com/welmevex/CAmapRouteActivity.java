/*
 * Navigation screen that extends the map SDK's route activity to start the navigator's voice when
 * created and stop it when destroyed. NaviRouteLauncher passes this class when it opens the route
 * page.
 */
package com.welmevex;

import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapRouteActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @description: 自定义 高德导航界面
 */

public class CAmapRouteActivity extends AmapRouteActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch for this method is loaded, PatchProxy runs it and isSupported is true, so
        // the whole original body, super.onCreate included, is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8598, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        AMapNavi aMapNavi = AMapNavi.getInstance(this);
        // Speech starts only after super.onCreate has set up the page.
        aMapNavi.startSpeak();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        AMapNavi aMapNavi = AMapNavi.getInstance(this);
        aMapNavi.stopSpeak();
    }

}
