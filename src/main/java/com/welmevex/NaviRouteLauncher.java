/*
 * Opens the map SDK's driving navigation page for one trip and serves as that page's callback. The
 * constructor stores a named start point, a named end point and two flags. routeToAmap then builds
 * the navigation parameters from them and shows the page in CAmapRouteActivity, with this object
 * as the listener. Of the callbacks, only arrival at the destination acts, by closing the page,
 * while the others do nothing.
 */
package com.welmevex;

import android.content.Context;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 驾车导航：打开高德导航页面
 */
public class NaviRouteLauncher implements INaviInfoCallback {
    /**
     * Patch hook that PatchProxy checks at the start of onArriveDestination and routeToAmap.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * The constructor always overwrites this initial true. When false, routeToAmap uses the fixed
     * strategy 2 instead of asking the navigator.
     */
    private boolean strategyEnabled = true;
    private String startName;
    private LatLng startPoint;
    private String endName;
    private LatLng endPoint;
    /**
     * One flag drives two settings in routeToAmap: whether the route is calculated when the page
     * opens, and whether the drive manager instance is destroyed when navigation exits.
     */
    protected boolean recalculateOnPresent = true;

    /**
     * The context is kept for routeToAmap, which uses it both to get the navigator instance and to
     * start the activity.
     */
    public NaviRouteLauncher(Context context, String startName, LatLng startPoint, String endName, LatLng endPoint, boolean strategyEnabled, boolean recalculateOnPresent) {
        this.context = context;

        this.startName = startName;
        this.startPoint = startPoint;

        this.endName = endName;
        this.endPoint = endPoint;

        this.strategyEnabled = strategyEnabled;
        this.recalculateOnPresent = recalculateOnPresent;
    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean b) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8602, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Arrival closes the route page, and CAmapRouteActivity stops speech in its onDestroy.
        AmapNaviPage.getInstance().exitRouteActivity();
    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    /**
     * Returning null from the view callbacks supplies no custom views.
     */
    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {
    }

    @Override
    public void onNaviDirectionChanged(int i) {
    }

    @Override
    public void onDayAndNightModeChanged(int i) {
    }

    @Override
    public void onBroadcastModeChanged(int i) {
    }

    @Override
    public void onScaleAutoChanged(boolean b) {
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    public void routeToAmap() {
        // If a patch handles this call, no page is opened here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8601, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Each Poi is made from the stored name and point.
        Poi start = new Poi(this.startName, this.startPoint, "");

        Poi end = new Poi(this.endName, this.endPoint, "");

        // The null between start and end leaves out waypoints.
        AmapNaviParams amapNaviParams = new AmapNaviParams(start, null, end, AmapNaviType.DRIVER, AmapPageType.NAVI);

        // 打开自带TTS
        amapNaviParams.setUseInnerVoice(true);
        //设置true 显示路况
        amapNaviParams.setTrafficEnabled(true);
        // 退出页面时是否销毁导航实例
        amapNaviParams.setNeedDestroyDriveManagerInstanceWhenNaviExit(recalculateOnPresent);

        // 2 is used unless strategyEnabled. Otherwise the navigator converts its five flags, of
        // which only the first is true, into a strategy code.
        int strategy = 2;
        if (strategyEnabled) {
            strategy = AMapNavi.getInstance(this.context).strategyConvert(true, false, false, false, false);
        }
        amapNaviParams.setRouteStrategy(strategy);

        // 多路线导航模式
        amapNaviParams.setMultipleRouteNaviMode(true);
        // 进入页面时是否计算路径
        amapNaviParams.setNeedCalculateRouteWhenPresent(recalculateOnPresent);


        // This object receives the page's callbacks. CAmapRouteActivity is shown in place of the
        // SDK's default activity, so speech follows that activity's lifecycle.
        AmapNaviPage.getInstance().showRouteActivity(this.context, amapNaviParams, this, CAmapRouteActivity.class);
    }


}
