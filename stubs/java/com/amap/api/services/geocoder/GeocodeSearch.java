package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

/**
 * Stand-in for AMap's geocoder, which looks addresses up on AMap's servers. With no address data,
 * a reverse lookup finds nothing: the listener gets, on the main thread and with code 1000, an
 * address with no field filled in and an empty formatted address, as the SDK gives for a place it
 * has no address for.
 */
public class GeocodeSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        RegeocodeAddress address = new RegeocodeAddress();
        address.setFormatAddress("");
        final RegeocodeResult result = new RegeocodeResult(query, address);
        handler.post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int errorCode);

        void onGeocodeSearched(GeocodeResult result, int errorCode);
    }
}
