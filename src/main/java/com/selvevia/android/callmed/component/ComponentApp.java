/*
 * A component registered under the name "app" that handles three action names: opening the
 * registration guide screen, opening the main screen, or starting navigation to a destination
 * passed as JSON. onCall sends its result with CC.sendCCResult before returning false. For
 * navigation it prefers an installed external map app in a fixed order and falls back to in-app
 * navigation. That fallback first tears down existing route overlays when the car type is 1.
 */
package com.selvevia.android.callmed.component;

import android.content.Context;

import com.amap.api.navi.AMapNavi;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.params.NaviParam;
import com.evriza.platform.util.JsonUtils;
import com.selvevia.android.callmed.AppManager;
import com.selvevia.android.callmed.common.map.DriverRouteController;
import com.selvevia.android.callmed.common.map.OverlayManager;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.selvevia.android.callmed.ui.home.MainActivity;
import com.selvevia.android.callmed.ui.mine.regauth.RegAuthGuideActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welmevex.NaviUtils;

import org.litepal.R;

public class ComponentApp implements IComponent {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        // Callers address this component by this name.
        return "app";
    }

    @Override
    public boolean onCall(CC cc) {
        // Small code for the action name: 0, 1 or 2 for the known actions, otherwise -1.
        int c;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cc}, this, changeQuickRedirect, false, 4606, new Class[]{CC.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String action = cc.getActionName();
        // Unknown actions fall to the branch that replies with
        // CCResult.errorUnsupportedActionName(). Every branch replies exactly once through
        // CC.sendCCResult.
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
            CCUtil.navigateTo(cc, RegAuthGuideActivity.class);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (c == 1) {
            CCUtil.navigateTo(cc, MainActivity.class);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (c != 2) {
            CC.sendCCResult(cc.getCallId(), CCResult.errorUnsupportedActionName());
        } else {
            // A missing or unparseable navi_param skips navigation but still replies with success.
            NaviParam naviParam = JsonUtils.parseObject((String) cc.getParamItem("navi_param"), NaviParam.class);
            if (naviParam != null) {
                naviThridMapApp(cc.getContext(), naviParam);
            }
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        }
        // Returned only after the result has been sent in one of the branches above.
        return false;
    }

    // Prefers an installed third-party map app, otherwise falls back to in-app navigation.
    private void naviThridMapApp(Context context, NaviParam naviParam) {
        if (PatchProxy.proxy(new Object[]{context, naviParam}, this, changeQuickRedirect, false, 4607, new Class[]{Context.class, NaviParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // The preference order is Amap, then Baidu, then Tencent, then in-app navigation. If the
        // Amap launch throws, control falls through to the later checks.
        if (CallmeUtils.isPackageInstalled(context, "com.autonavi.minimap")) {
            try {
                NaviUtils.navigateByAmap(context, context.getString(R.string.app_name), null, naviParam.endLat, naviParam.endLng, 0, 2);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (CallmeUtils.isPackageInstalled(context, "com.baidu.BaiduMap")) {
            NaviUtils.navigateByBaiduMap(context, naviParam.endLat, naviParam.endLng);
        } else if (CallmeUtils.isPackageInstalled(context, "com.tencent.map")) {
            // Only the destination is meaningful here; the start coordinates are zero and the
            // names are empty strings.
            CallmeUtils.navigateByTencentMap(context, 0.0, 0.0, "", naviParam.endLat, naviParam.endLng, "");
        } else {
            // The last route controller's order id is read into AppManager.cachedValue before
            // destroyAll clears the overlays and the AMapNavi instance is destroyed, so that order
            // must stay. With a null context the teardown is skipped, but startNavi still runs.
            if (GlobalData.CAR_TYPE == 1 && OverlayManager.getInstance().hasOverlays()) {
                DriverRouteController last = OverlayManager.getInstance().last();
                if (context != null) {
                    AppManager.cachedValue = last.getOrderId();
                    OverlayManager.getInstance().destroyAll();
                    AMapNavi.getInstance(context).destroy();
                }
            }
            // Starts in-app navigation from the start point to the end point using the parameter's
            // default strategy.
            NaviUtils.startNavi(context, naviParam.startPoint, naviParam.startLat, naviParam.startLng, naviParam.endPoint, naviParam.endLat, naviParam.endLng, naviParam.defaultStrategy, true);
        }
    }
}
