/*
 * Turns a latitude/longitude pair into a short place name and city using the AMap GeocodeSearch
 * reverse-geocoding service. The constructor registers this object as the search's listener.
 * search() sends an asynchronous query. The answer arrives later in onRegeocodeSearched, which
 * builds a PositionEntity and hands it to the listener set through setOnLocationGetListener. The
 * listener field is read only when the answer arrives, so a listener set after search() but before
 * the reply still receives it.
 */
package com.selvevia.android.callmed.util;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selvevia.android.callmed.listener.OnLocationGetListener;

import java.util.List;

public class RegeocodeTask implements GeocodeSearch.OnGeocodeSearchListener {
    private OnLocationGetListener mOnLocationGetListener;
    private GeocodeSearch mGeocodeSearch;
    /**
     * Radius passed with every reverse-geocoding query around the given point.
     */
    private static final float SEARCH_RADIUS = 100;

    public RegeocodeTask(Context context) {
        mGeocodeSearch = new GeocodeSearch(context);
        // Registering this object routes the geocode callbacks back here; without it
        // onRegeocodeSearched would never run.
        mGeocodeSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * Returns at once and yields nothing itself; the answer comes back through
     * onRegeocodeSearched.
     */
    public void search(double latitude, double longitude) {
        RegeocodeQuery regecodeQuery = new RegeocodeQuery(new LatLonPoint(
                latitude, longitude), SEARCH_RADIUS, "autonavi");
        mGeocodeSearch.getFromLocationAsyn(regecodeQuery);
        Log.e("RegeocodeTask.search", latitude + ":" + longitude);
    }

    public void setOnLocationGetListener(
            OnLocationGetListener onLocationGetListener) {
        mOnLocationGetListener = onLocationGetListener;
    }

    /**
     * Forward geocoding is never requested here, so this callback stays empty.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeReult, int rCode) {
        // A result is passed on only when rCode is 1000 and the result, its address and the
        // listener are all non-null; any other case is dropped without notifying the listener.
        if (rCode == 1000) {
            if (regeocodeReult != null
                    && regeocodeReult.getRegeocodeAddress() != null
                    && mOnLocationGetListener != null) {
                // The name is chosen in priority order: the first AOI name; else the building plus
                // the formatted address; else the first POI title, or the formatted address when
                // the POI list is empty. If the AOI list is null, none of these is tried and the
                // address stays empty.
                String currentAddress = "";
                RegeocodeAddress address = regeocodeReult.getRegeocodeAddress();
                List<AoiItem> aoiItems = address.getAois();
                if (aoiItems != null) {
                    if (aoiItems.size() > 0) {
                        currentAddress += aoiItems.get(0).getAoiName();
                    } else if (address.getBuilding() != null) {
                        currentAddress += address.getBuilding();
                        if (address.getFormatAddress() != null) {
                            currentAddress += address.getFormatAddress();
                        }
                    } else if (address.getPois() != null) {
                        List<PoiItem> poiItemList = address.getPois();
                        if (poiItemList.size() > 0) {
                            PoiItem firstItem = poiItemList.get(0);
                            if (firstItem.getTitle() != null) {
                                currentAddress += firstItem.getTitle();
                            }
                        } else {
                            currentAddress += address.getFormatAddress();
                        }
                    }
                }
                PositionEntity entity = new PositionEntity();
                entity.address = currentAddress;
                // desc carries the city; latitude and longitude are not filled in on this entity.
                entity.desc = regeocodeReult.getRegeocodeAddress().getCity();
                mOnLocationGetListener
                        .onRegecodeGet(entity);
            }
        }
    }

}
