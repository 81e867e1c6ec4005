/*
 * A pass-through screen: it builds start and end Poi objects from the extras, hands them to AMap's
 * route page as a driving route with no waypoints, and finishes at once. Missing coordinate extras
 * default to 0 and missing names to null.
 */
package com.selvevia.android.callmed.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.AmapRouteActivity;

/**
 * Shows an order's driving route from its start to its end (extras sLocation, eLocation,
 * sLatitude, sLongitude, eLatitude, eLongitude) on AMap's route page.
 */
public class RouteActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Poi start = new Poi(intent.getStringExtra("sLocation"),
				new LatLng(intent.getDoubleExtra("sLatitude", 0), intent.getDoubleExtra("sLongitude", 0)), "");
		Poi end = new Poi(intent.getStringExtra("eLocation"),
				new LatLng(intent.getDoubleExtra("eLatitude", 0), intent.getDoubleExtra("eLongitude", 0)), "");
		AmapNaviParams params = new AmapNaviParams(start, null, end, AmapNaviType.DRIVER, AmapPageType.ROUTE);
		// The application context is passed because this activity has finished by the time the
		// route page is up.
		AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params, null, AmapRouteActivity.class);
		finish();
	}
}
