/*
 * Puts a marker on an AMap map at a fixed position and tries, in the background, to swap its icon
 * for a downloaded picture. onPreExecute first adds a marker with the resource icon.
 * doInBackground then loads a bitmap from the first URL argument, or from the resource when no URL
 * is given. onPostExecute passes that bitmap to showMarker, which either keeps the first marker or
 * replaces it, and reports the result through MarkerCallback. PatchProxy.proxy runs first in each
 * method, and when it reports the call as supported the normal body is skipped.
 */
package com.selvevia.android.callmed.common.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.evriza.platform.util.BitmapUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MarkerIconTask extends AsyncTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored as the application context rather than the caller's own context, and left null when
     * the constructor gets null.
     */
    private Context context;
    private AMap map;
    private LatLng position;
    private MarkerCallback callback;
    private int iconResId;
    /**
     * Holds the resource-icon marker from onPreExecute; showMarker removes that marker from the
     * map when a bitmap arrives.
     */
    private Marker marker;

    public MarkerIconTask(Context context, AMap map, LatLng position, int iconResId, MarkerCallback callback) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }

        this.map = map;
        this.position = position;
        this.iconResId = iconResId;
        this.callback = callback;
    }

    public Bitmap loadBitmap(String... urls) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 4303, new Class[]{String[].class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            Bitmap bitmap = null;

            try {
                // A null or empty URL array falls back to the resource icon below, which skips the
                // BitmapUtils steps.
                if (urls != null && urls.length != 0) {
                    OkHttpClient client = new OkHttpClient();
                    Request request = (new Request.Builder()).get().url(urls[0]).build();
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        byte[] bytes = response.body().bytes();
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap != null) {
                            // A decoded picture goes through BitmapUtils.scaleBitmap with 40 by 40
                            // and then through toCircleBitmap; a body that cannot be decoded
                            // leaves bitmap null.
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 40, 40, true);
                            bitmap = BitmapUtils.toCircleBitmap(bitmap, true);
                        }
                    }
                    response.close();
                } else {
                    bitmap = BitmapFactory.decodeResource(this.context.getResources(), this.iconResId);
                }
            } catch (Exception e) {
            }

            // Any exception ends here as a null result, so showMarker keeps the resource-icon
            // marker. This covers a network error, and also a null context on the resource path.
            return bitmap;
        }
    }

    public void showMarker(Bitmap bitmap) {
        if (!PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 4304, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            // A null bitmap keeps the marker from onPreExecute, creating one only if it is
            // missing, and reports that marker unchanged.
            if (bitmap == null) {
                if (this.marker == null) {
                    this.marker = this.createMarker();
                }

                if (this.callback != null) {
                    this.callback.onMarkerReady(this.marker);
                }

            } else {
                // With a bitmap, the first marker is removed and a new one is added with the same
                // anchor, position and drag setting. The new marker goes only to the callback and
                // is not stored in marker.
                if (this.marker != null) {
                    this.marker.remove();
                }

                MarkerOptions options = new MarkerOptions();
                options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                options.anchor(0.5F, 0.5F);
                options.draggable(true);
                options.position(this.position);
                Marker newMarker = this.map.addMarker(options);
                newMarker.setToTop();
                newMarker.setVisible(true);
                if (this.callback != null) {
                    this.callback.onMarkerReady(newMarker);
                }

            }
        }
    }

    private Marker createMarker() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4305, new Class[0], Marker.class);
        if (proxyResult.isSupported) {
            return (Marker) proxyResult.result;
        } else {
            MarkerOptions options = new MarkerOptions();
            options.icon(BitmapDescriptorFactory.fromResource(this.iconResId));
            options.anchor(0.5F, 0.5F);
            options.draggable(true);
            options.position(this.position);
            Marker newMarker = this.map.addMarker(options);
            newMarker.setToTop();
            newMarker.setVisible(true);
            return newMarker;
        }
    }

    @Override
    public void onPreExecute() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4302, new Class[0], Void.TYPE);
        if (!proxyResult.isSupported) {
            // Runs on the UI thread before the download, so a marker is already visible while the
            // picture loads.
            this.marker = this.createMarker();
        }
    }

    @Override
    public void onPostExecute(Object result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4306, new Class[]{Object.class}, Void.TYPE);
        if (!proxyResult.isSupported) {
            this.showMarker((Bitmap) result);
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 4307, new Class[]{Object[].class}, Object.class);
        // The params array itself is cast, so execute must receive an actual String[]; only its
        // first element is used.
        return proxyResult.isSupported ? proxyResult.result : this.loadBitmap((String[]) params);
    }

    public interface MarkerCallback {
        void onMarkerReady(Marker marker);
    }
}
