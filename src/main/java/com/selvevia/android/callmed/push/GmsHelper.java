/*
 * Sets up push delivery and converts locations in both directions between AMapLocation and the
 * AidlAMapLocation wrapper, whose location field carries the fix. GmsService reuses one wrapper
 * for every fix it forwards.
 */
package com.selvevia.android.callmed.push;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.evriza.base.config.CallmeApi;
import com.evriza.push.getui.PushIntentService;
import com.evriza.push.getui.PushService;
import com.selvevia.android.callmed.AidlAMapLocation;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.igexin.sdk.PushManager;

import push.dispatch.PushDispatcher;

public class GmsHelper {
    /**
     * The dispatcher must be initialised before getInstance is used to attach the GmsService
     * callback and PushHandler listener. Everything is registered on the application context, so a
     * short-lived caller context is not held.
     */
    public static void initPush(Context context) {
        Context appContext = context.getApplicationContext();
        PushDispatcher.init(appContext, CallmeApi.GMS_ADDRESS, CallmeUtils.isSpecialMode());
        PushDispatcher.getInstance().setServiceCallback(new GmsService());
        PushDispatcher.getInstance().setListener(new PushHandler());
        PushManager.getInstance().registerPushIntentService(appContext, PushIntentService.class);
        PushManager.getInstance().initialize(appContext, PushService.class);
    }

    public static AMapLocation convertToAMapLocation(AidlAMapLocation location) {
        return convertToAMapLocationWith(location, null);
    }

    /**
     * When the wrapped value is already an AMapLocation, it is returned as is and mapLocation is
     * ignored. Otherwise, a passed mapLocation is refilled with set, which avoids a new
     * allocation, and a null one is replaced by a new object.
     */
    public static AMapLocation convertToAMapLocationWith(AidlAMapLocation location, AMapLocation mapLocation) {
        if (location.location instanceof AMapLocation) {
            return (AMapLocation) location.location;
        }
        if (mapLocation == null) {
            mapLocation = new AMapLocation(location.location);
        } else {
            mapLocation.set(location.location);
        }
        // A missing extras bundle throws here and is swallowed, so city code, ad code and
        // description keep whatever values they had.
        try {
            Bundle bundle = location.location.getExtras();
            mapLocation.setCityCode(bundle.getString("citycode"));
            mapLocation.setAdCode(bundle.getString("adcode"));
            mapLocation.setDescription(bundle.getString("desc"));
        } catch (Exception e) {
            // ignore
        }
        return mapLocation;
    }

    /**
     * A null aidlLocation gets a new wrapper. The map location is stored by reference, so the same
     * wrapper is refilled on every call.
     */
    public static AidlAMapLocation convertToAidlLocation(AMapLocation mapLocation, AidlAMapLocation aidlLocation) {
        if (aidlLocation == null) {
            aidlLocation = new AidlAMapLocation();
        }
        aidlLocation.location = mapLocation;
        return aidlLocation;
    }
}
