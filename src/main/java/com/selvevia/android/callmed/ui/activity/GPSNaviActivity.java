package com.selvevia.android.callmed.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welmevex.NaviUtils;

/**
 * Drives the driver from the start to the end point given in the extras (sLatitude, sLongitude,
 * eLatitude, eLongitude) with the app's in-app AMap navigation.
 */
public class GPSNaviActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		NaviUtils.startNavi(this, "", intent.getDoubleExtra("sLatitude", 0), intent.getDoubleExtra("sLongitude", 0), "",
				intent.getDoubleExtra("eLatitude", 0), intent.getDoubleExtra("eLongitude", 0), true, true);
		finish();
	}
}
