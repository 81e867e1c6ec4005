package com.selvevia.android.callmed.component;

import android.content.Context;

import com.amap.api.navi.AMapNavi;
import com.billy.cc.core.component.a;
import com.billy.cc.core.component.c_2;
import com.billy.cc.core.component.d_2;
import com.billy.cc.core.component.i_2;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.params.NaviParam;
import com.evriza.platform.util.JsonUtils;
import com.selvevia.android.callmed.AppManager;
import com.selvevia.android.callmed.common.map.DriverRouteController;
import com.selvevia.android.callmed.common.map.OverlayManager;
import com.selvevia.android.callmed.util.CommonUtils;
import com.selvevia.android.callmed.ui.home.MainActivity;
import com.selvevia.android.callmed.ui.mine.regauth.RegAuthGuideActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welmevex.NaviUtils;

import org.litepal.R;

public class ComponentApp implements i_2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "app";
    }

    @Override
    public boolean onCall(a cc) {
        int c;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cc}, this, changeQuickRedirect, false, 4606, new Class[]{a.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String action = cc.t();
        // Unknown actions fall to the branch that replies with c_2.e(). Every branch replies
        // exactly once through a.T.
        switch (action) {
            case "app_regauth":
                c = 0;
                break;
            case "app_main":
                c = 1;
                break;
            case "app_navi":
                c = 2;
                break;
            default:
                c = -1;
                break;
        }
        if (c == 0) {
            d_2.j(cc, RegAuthGuideActivity.class);
            a.T(cc.v(), c_2.q());
        } else if (c == 1) {
            d_2.j(cc, MainActivity.class);
            a.T(cc.v(), c_2.q());
        } else if (c != 2) {
            a.T(cc.v(), c_2.e());
        } else {
            // If navi_param does not parse, navigation is skipped, but the same reply as on
            // success is still sent.
            NaviParam naviParam = JsonUtils.parseObject((String) cc.A("navi_param"), NaviParam.class);
            if (naviParam != null) {
                naviThridMapApp(cc.y(), naviParam);
            }
            a.T(cc.v(), c_2.q());
        }
        return false;
    }

    // Prefers an installed third-party map app, otherwise falls back to in-app navigation.
    private void naviThridMapApp(Context context, NaviParam naviParam) {
        if (PatchProxy.proxy(new Object[]{context, naviParam}, this, changeQuickRedirect, false, 4607, new Class[]{Context.class, NaviParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order of preference: Amap app, Baidu, Tencent, then in-app navigation.
        if (CommonUtils.isPackageInstalled(context, "com.autonavi.minimap")) {
            try {
                NaviUtils.navigateByAmap(context, context.getString(R.string.app_name), null, naviParam.endLat, naviParam.endLng, 0, 2);
                // Returns only after a successful launch. An exception falls through to the other
                // map apps.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (CommonUtils.isPackageInstalled(context, "com.baidu.BaiduMap")) {
            NaviUtils.navigateByBaiduMap(context, naviParam.endLat, naviParam.endLng);
        } else if (CommonUtils.isPackageInstalled(context, "com.tencent.map")) {
            // Only the destination is passed. The start is zero and the names are empty.
            CommonUtils.navigateByTencentMap(context, 0.0, 0.0, "", naviParam.endLat, naviParam.endLng, "");
        } else {
            if (GlobalData.CAR_TYPE == 1 && OverlayManager.getInstance().hasOverlays()) {
                DriverRouteController last = OverlayManager.getInstance().last();
                if (context != null) {
                    // Read before destroyAll, so the last route's order id survives the teardown.
                    AppManager.cachedValue = last.getOrderId();
                    OverlayManager.getInstance().destroyAll();
                    AMapNavi.getInstance(context).destroy();
                }
            }
            NaviUtils.startNavi(context, naviParam.startPoint, naviParam.startLat, naviParam.startLng, naviParam.endPoint, naviParam.endLat, naviParam.endLng, naviParam.defaultStrategy, true);
        }
    }
}
