package com.selvevia.android.callmed.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The start screen MainTabActivity passes through once per run: it marks the splash as shown and
 * opens MainTabActivity again, with sign "0" (no review notice).
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainTabActivity.splashed = true;
		Intent intent = new Intent(this, MainTabActivity.class);
		intent.putExtra("sign", "0");
		startActivity(intent);
		finish();
	}
}
