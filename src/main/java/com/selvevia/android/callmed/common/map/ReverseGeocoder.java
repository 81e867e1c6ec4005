/*
 * Turns a latitude and longitude into an AddressInfo using AMap reverse geocoding. reverseGeocode
 * sends an asynchronous query through the GeocodeSearch made in the constructor, which has this
 * object registered as its listener. onRegeocodeSearched then builds the AddressInfo and passes it
 * to the callback given through setCallback. A callback that is still null when results arrive
 * means they are dropped. When PatchProxy.proxy reports a call as supported, the method body is
 * skipped.
 */
package com.selvevia.android.callmed.common.map;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ReverseGeocoder implements GeocodeSearch.OnGeocodeSearchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AddressCallback callback;
    private GeocodeSearch geocodeSearch;

    public ReverseGeocoder(Context context) {
        this.geocodeSearch = new GeocodeSearch(context);
        this.geocodeSearch.setOnGeocodeSearchListener(this);
    }

    public void reverseGeocode(double latitude, double longitude) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{latitude, longitude}, this, changeQuickRedirect, false, 4323, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE);
        if (!proxyResult.isSupported) {
            LatLonPoint point = new LatLonPoint(latitude, longitude);
            // Searches within a radius of 100 around the point; the answer arrives later in
            // onRegeocodeSearched, not here.
            RegeocodeQuery query = new RegeocodeQuery(point, 100.0F, "autonavi");
            this.geocodeSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * Returns the item with the smallest getDistance and keeps the earlier one on ties: for
     * distances 120, 80, 80 it returns the first 80. An empty list gives null, and a null list
     * throws.
     */
    public static PoiItem nearestPoi(List<PoiItem> pois) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pois}, (Object) null, changeQuickRedirect, true, 4325, new Class[]{List.class}, PoiItem.class);
        if (proxyResult.isSupported) {
            return (PoiItem) proxyResult.result;
        } else {
            PoiItem nearest = null;
            for (PoiItem item : pois) {
                if (nearest == null || item.getDistance() < nearest.getDistance()) {
                    nearest = item;
                }
            }
            return nearest;
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int errorCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result, errorCode}, this, changeQuickRedirect, false, 4324, new Class[]{RegeocodeResult.class, Integer.TYPE}, Void.TYPE);
        if (!proxyResult.isSupported) {
            // The AddressInfo starts empty. With any code other than 1000, or a missing address,
            // the callback still gets it with null strings and zero coordinates.
            AddressInfo addressInfo = new AddressInfo();
            RegeocodeAddress regeocodeAddress;
            List<PoiItem> pois;
            if (errorCode == 1000 && result != null && result.getRegeocodeAddress() != null) {
                regeocodeAddress = result.getRegeocodeAddress();
                pois = regeocodeAddress.getPois();
                // Nearby POIs take priority: the closest one supplies the title and coordinates.
                if (pois != null && pois.size() > 0) {
                    PoiItem nearest = nearestPoi(pois);
                    addressInfo.address = nearest.getProvinceName() + "-" + nearest.getCityName() + "-" + nearest.getAdName();
                    addressInfo.latitude = nearest.getLatLonPoint().getLatitude();
                    addressInfo.longitude = nearest.getLatLonPoint().getLongitude();
                    addressInfo.title = nearest.getTitle();
                } else {
                    List<AoiItem> aois = regeocodeAddress.getAois();
                    String title;
                    PoiItem firstPoi;
                    // With no POIs, the first AOI supplies the name and center point; if the AOI
                    // list is null, the title and coordinates stay unset.
                    if (aois != null) {
                        if (aois.size() > 0) {
                            addressInfo.latitude = aois.get(0).getAoiCenterPoint().getLatitude();
                            addressInfo.longitude = aois.get(0).getAoiCenterPoint().getLongitude();
                            addressInfo.title = aois.get(0).getAoiName();
                            addressInfo.address = aois.get(0).getAoiName();
                        } else if (regeocodeAddress.getFormatAddress() != null) {
                            String formatAddress = regeocodeAddress.getFormatAddress();
                            addressInfo.address = regeocodeAddress.getProvince() + "-" + regeocodeAddress.getCity() + "-" + regeocodeAddress.getDistrict();
                            if (regeocodeAddress.getProvince() != null) {
                                formatAddress = formatAddress.replace(regeocodeAddress.getProvince(), "");
                            }

                            if (regeocodeAddress.getCity() != null) {
                                formatAddress = formatAddress.replace(regeocodeAddress.getCity(), "");
                            }

                            if (regeocodeAddress.getDistrict() != null) {
                                formatAddress = formatAddress.replace(regeocodeAddress.getDistrict(), "");
                            }

                            title = formatAddress;
                            if (regeocodeAddress.getTownship() != null) {
                                title = formatAddress.replace(regeocodeAddress.getTownship(), "");
                            }

                            addressInfo.title = title;
                        } else if (regeocodeAddress.getPois() != null) {
                            List<PoiItem> otherPois = regeocodeAddress.getPois();
                            if (otherPois.size() > 0) {
                                firstPoi = otherPois.get(0);
                                if (firstPoi.getTitle() != null) {
                                    addressInfo.title = firstPoi.getTitle();
                                    addressInfo.address = firstPoi.getProvinceName() + "-" + firstPoi.getCityName() + "-" + firstPoi.getAdName();
                                }
                            } else {
                                addressInfo.title += regeocodeAddress.getFormatAddress();
                                addressInfo.address = regeocodeAddress.getProvince() + "-" + regeocodeAddress.getCity() + "-" + regeocodeAddress.getDistrict();
                            }
                        }
                    }
                }

                // Whichever branch ran, address is then overwritten with province-city-district
                // from the regeocode address. Only the title and coordinates come from the
                // branches above, and a null part shows as "null" in the string.
                regeocodeAddress = result.getRegeocodeAddress();
                regeocodeAddress.getCity();
                addressInfo.address = result.getRegeocodeAddress().getProvince() + "-" + result.getRegeocodeAddress().getCity() + "-" + result.getRegeocodeAddress().getDistrict();
            }

            // Called for every search result, success or not, as long as a callback is set.
            if (this.callback != null) {
                this.callback.onAddressResolved(addressInfo);
            }

        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int errorCode) {
    }

    public void setCallback(AddressCallback callback) {
        this.callback = callback;
    }
}
