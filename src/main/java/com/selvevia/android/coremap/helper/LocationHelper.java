/*
 * Requests one location fix from the AMap location client, passes it to the caller's listener and
 * then releases the client.
 */
package com.selvevia.android.coremap.helper;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper {
    // Requests a single high-accuracy fix, then shuts the client down.
    public static void requestSingleLocation(final Context c, final AMapLocationListener listener) {
        // The application context keeps the client from holding the caller's context after the
        // request ends.
        final AMapLocationClient client = new AMapLocationClient(c.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        // Together with once-location, this asks for the most recent fix instead of the first one
        // found.
        option.setOnceLocationLatest(true);
        // The HTTP timeout is 15000 ms, which is 15 seconds.
        option.setHttpTimeOut(15000);
        // With caching off, a stale cached position is not returned as the fix.
        option.setLocationCacheEnable(false);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null listener is allowed; the client is still stopped and destroyed.
                if (listener != null) {
                    listener.onLocationChanged(aMapLocation);
                }
                client.stopLocation();
                client.onDestroy();
            }
        });
        client.startLocation();
    }
}
