/*
 * Handles driver sign-in: on creation it asks for runtime permissions, registers the push service
 * when no client id is known yet, and pre-fills the phone field from the shared application state
 * in CallMeDApplication.base. The verification-code button and the submit button both first check
 * that an 11-character phone number was entered. The code button then starts AuthCodeTask and a
 * 60-second countdown. The submit button also requires a password and then starts LoginTask. A
 * successful login opens the main tabs or the registration-detail screen, depending on whether the
 * driver already has a real name.
 */
package com.selvevia.android.callmed.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.service.PushIntentService;
import com.selvevia.android.callmed.util.MyCountDownTimer;
import com.selvevia.android.callmed.util.ServerAPI;
import com.igexin.sdk.PushManager;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * Callme司机LoginActivity
 *
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	private EditText loginName;
	private EditText passwd;
	private Button authCode;
	private TextView commit;
	private View loading;
	private View top_bar_left;
	private TextView top_bar_title;
	private ImageView top_bar_left_image;
	private View top_bar_right;
	private View left;

	/**
	 * Written by LoginTask.onPreExecute on the UI thread and read by its doInBackground, so the
	 * entered password crosses threads through this field.
	 */
	private String password;
	private String authCodeFromServer = null;
	private String loginPwd = null;
	private String phone = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏软键盘，键盘弹出时调整布局大小
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_reg_login);
		// Registers this screen with the application object, whose exit() is called from onKeyDown
		// to close the app.
		CallMeDApplication.app.addActivity(this);
		// The order matters: initData writes into loginName and initListener attaches to left,
		// commit and authCode, and initview must assign all of these first.
		init();
		initview();
		initData();
		initListener();

	}

	/**
	 * 控制权限请求
	 */
	private void init() {
		// 在android 6.0之前会默认给应用授权，只有在6.0以上 系统 才会有此状况
		if (Build.VERSION.SDK_INT > 22) {
			// Runs only on API 23 and above; results are tagged with request code 100.
			PermissionGen.with(LoginActivity.this).addRequestCode(100)
					.permissions(
							Manifest.permission.ACCESS_COARSE_LOCATION,
							Manifest.permission.ACCESS_FINE_LOCATION,
							Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.READ_PHONE_STATE,
							Manifest.permission.CAMERA).request();
		}
		// 注册推送服务
		if (TextUtils.isEmpty(CallMeDApplication.base.clientId)) {

			// Registers the push service only when no client id has been stored yet.
			PushManager.getInstance().registerPushIntentService(
					this.getApplicationContext(), PushIntentService.class);
		}
	}

	/**
	 * 初始化界面，并找到对应的布局 view
	 */
	private void initview() {
		top_bar_left = this.findViewById(R.id.top_bar_left);
		top_bar_right = this.findViewById(R.id.top_bar_right);
		top_bar_left.setVisibility(View.GONE);
		top_bar_right.setVisibility(View.GONE);
		top_bar_title = (TextView) this.findViewById(R.id.top_bar_title);
		top_bar_left_image = (ImageView) this
				.findViewById(R.id.top_bar_left_image);
		top_bar_left_image.setImageResource(R.drawable.top_back);
		top_bar_title.setText("呼我司机");

		loading = this.findViewById(R.id.loading);
		loginName = (EditText) this.findViewById(R.id.login_name);
		commit = (TextView) this.findViewById(R.id.commit);
		authCode = (Button) this.findViewById(R.id.authcode);
		passwd = (EditText) this.findViewById(R.id.passwd);
		left = this.findViewById(R.id.top_bar_left);
	}

	/**
	 * 初始化数据。 如果缓存中有手机号码，则直接填入，无需再输入
	 */
	private void initData() {
		// When base is null, phone stays null and the field is left empty.
		if (CallMeDApplication.base != null) {
			loginPwd = CallMeDApplication.base.passwd;
			phone = CallMeDApplication.base.phone;
			// Copies the push client id into the default preferences under "clientId"; commit()
			// writes synchronously before returning.
			if (CallMeDApplication.base.clientId != null) {
				SharedPreferences mPreference = PreferenceManager
						.getDefaultSharedPreferences(getBaseContext());
				SharedPreferences.Editor editor = mPreference.edit();
				editor.putString("clientId",
						CallMeDApplication.base.clientId);
				editor.commit();
			}
		}
		if (phone != null) {
			loginName.setText(phone);
		}
	}

	/**
	 * 设置监听器
	 */
	private void initListener() {
		left.setOnClickListener(this);
		commit.setOnClickListener(this);
		authCode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.commit:
			if (TextUtils.isEmpty(loginName.getText())) {
				Toast.makeText(this,
						getText(R.string.input_phone_tip),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Counts characters, not digits: a 10-character entry is rejected, while any 11
			// characters pass.
			if (loginName.getText().length() != 11) {
				Toast.makeText(this,
						getText(R.string.input_valid_phone_tip),
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (TextUtils.isEmpty(passwd.getText())) {
				Toast.makeText(this,
						getText(R.string.input_passwd_tip),
						Toast.LENGTH_SHORT).show();
				return;
			}
			new LoginTask().execute();
			break;
		case R.id.authcode:
			if (loginName != null) {
				if (TextUtils.isEmpty(loginName.getText())) {
					Toast.makeText(this,
							getText(R.string.input_phone_tip),
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (loginName.getText().length() != 11) {
					Toast.makeText(this,
							getText(R.string.input_valid_phone_tip),
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// Stores the typed phone in the shared base object before the request; this assumes
			// base is non-null.
			CallMeDApplication.base.phone = loginName.getText().toString();
			new AuthCodeTask().execute();
			// The countdown starts as soon as the task is launched, whether or not the server
			// accepts the request. It runs for 60000 ms and ticks every 1000 ms, updating the
			// button it is given along with the label text.
			MyCountDownTimer timer = new MyCountDownTimer(60000, 1000,
					authCode, "获取验证码");
			timer.start();

			break;
		default:
			break;
		}
	}

	/**
	 * 点击返回键时退出应用程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the whole app through the application's exit() rather than just this screen,
		// and returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击返回
			CallMeDApplication.app.exit(getApplication());
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class AuthCodeTask extends AsyncTask<Void, Void, ServerResult> {

		/**
		 * Hides the outer phone field; this copy is taken from the input when the task starts.
		 */
		String phone = null;

		@Override
		protected void onPreExecute() {
			// Views are read here because onPreExecute runs on the UI thread; doInBackground only
			// uses the copied string.
			phone = loginName.getText().toString();
			loading.setVisibility(View.VISIBLE);
			loading.bringToFront();
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			return ServerAPI.dAuthcode(phone);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			// Status 1 means the SMS was sent. Any other status shows the server message if there
			// is one. The loading overlay is hidden in both cases.
			if (result.status == 1) {
				Toast.makeText(LoginActivity.this,
						"动态密码已通过短信发给您", Toast.LENGTH_SHORT).show();
			} else {
				if (result.message != null) {
					Toast.makeText(LoginActivity.this, result.message,
							Toast.LENGTH_SHORT).show();
				}
			}

			loading.setVisibility(View.GONE);
		}

	}

	private class LoginTask extends AsyncTask<Void, Void, ServerResult> {

		String phone = null;

		@Override
		protected void onPreExecute() {
			phone = loginName.getText().toString();
			password = passwd.getText().toString();
			loading.setVisibility(View.VISIBLE);
			loading.bringToFront();
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			return ServerAPI.dLogin(phone, password);
		}

		@Override
		protected void onPostExecute(ServerResult result) {

			if (result.status == 1) {
				Intent intent = new Intent();
				// A non-empty real name means registration is complete: the trimmed phone,
				// password and driver id are saved to preferences and base, and the main tabs open
				// with sign=1. An empty name opens RegDetailActivity and saves nothing.
				if (!CallMeDApplication.base.driver.realName.equals("")) {
					SharedPreferences mPreference = PreferenceManager
							.getDefaultSharedPreferences(getBaseContext());
					SharedPreferences.Editor editor = mPreference.edit();
					editor.putString("callmed_phone", loginName.getText()
							.toString().trim());
					editor.putString("callmed_passwd", passwd.getText()
							.toString().trim());
					editor.putLong("callmed_id", CallMeDApplication.base.id);
					CallMeDApplication.base.phone = loginName.getText()
							.toString().trim();
					CallMeDApplication.base.passwd = passwd.getText()
							.toString().trim();
					intent.setClass(LoginActivity.this, MainTabActivity.class);
					intent.putExtra("sign", "1");
					// The preferences are committed before startActivity, so the next screen sees
					// the saved values.
					editor.commit();
				} else {
					intent.setClass(LoginActivity.this, RegDetailActivity.class);
				}
				startActivity(intent);
				// Finishing the activity keeps this login screen out of the back stack after a
				// successful sign-in.
				LoginActivity.this.finish();
			} else {
				if (result.message != null) {
					Toast.makeText(LoginActivity.this, result.message,
							Toast.LENGTH_SHORT).show();
				}
			}
			loading.setVisibility(View.GONE);
		}

	}

}
