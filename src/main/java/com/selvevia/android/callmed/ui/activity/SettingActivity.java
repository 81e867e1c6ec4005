package com.selvevia.android.callmed.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The side menu's settings entry: opens the account screen with the voice switch, the
 * addresses, the update check and logout.
 */
public class SettingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, AccountManageActivity.class));
		finish();
	}
}
