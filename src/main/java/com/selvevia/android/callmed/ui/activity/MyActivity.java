/*
 * Shows the driver's personal center. It subscribes to EventBus while alive and asks for the
 * CALL_PHONE permission under request code 104. Each time the screen resumes it reloads account
 * figures through AccountTask. When a FireRedForUpgradeEvent arrives, it sets the newVersion flag,
 * which is passed along when the account-management screen opens. Clicks on the summary areas open
 * the detail screens or dial the service number taken from CallMeDApplication.base. Permission
 * results go through PermissionGen, which calls the handlers annotated with the matching code.
 */
package com.selvevia.android.callmed.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.Account;
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.events.FireRedForUpgradeEvent;
import com.selvevia.android.callmed.util.ServerAPI;
import com.selvevia.android.callmed.util.Utils;

import java.text.DecimalFormat;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 * 
 */
public class MyActivity extends Activity implements View.OnClickListener {
	private View top_bar_right_image, callArea, top_bar_left_image, vipArea,
			shareArea, body_top;
	private TextView top_bar_title;
	private View loading, body;
	/**
	 * Stays false until a FireRedForUpgradeEvent arrives; it is sent as the "newVersion" extra to
	 * AccountManageActivity.
	 */
	private boolean newVersion;
	public TextView cmmoney, distance, level, rate, tv_vip_order,
			tv_vip_income, tv_share_order, tv_share_income, tv_var_order,
			tv_var_income, servicePhone;
	public LinearLayout linearLayout;
	private LinearLayout ll_referrals;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		CallMeDApplication.app.addActivity(this);
		// Paired with unregister in onDestroy, so events stop being delivered after the activity
		// is destroyed.
		EventBus.getDefault().register(this);
		initView();
		initData();
		initListener();
	}

	private void initView() {
		top_bar_right_image = this.findViewById(R.id.top_bar_right_image);
		top_bar_title = (TextView) this.findViewById(R.id.top_bar_title);
		linearLayout = (LinearLayout) findViewById(R.id.pop_out_bg);
		loading = this.findViewById(R.id.loading);
		cmmoney = (TextView) this.findViewById(R.id.cmmoney);

		distance = (TextView) this.findViewById(R.id.distance);
		level = (TextView) this.findViewById(R.id.level);
		rate = (TextView) this.findViewById(R.id.rate);

		tv_vip_order = (TextView) this.findViewById(R.id.tv_vip_order);
		tv_vip_income = (TextView) this.findViewById(R.id.tv_vip_income);
		tv_share_order = (TextView) this.findViewById(R.id.tv_share_order);
		tv_share_income = (TextView) this.findViewById(R.id.tv_share_income);
		tv_var_order = (TextView) this.findViewById(R.id.tv_var_order);
		tv_var_income = (TextView) this.findViewById(R.id.tv_var_income);
		servicePhone = (TextView) this.findViewById(R.id.servicePhone);
		body = this.findViewById(R.id.body);

		callArea = this.findViewById(R.id.phone_area);
		top_bar_left_image = this.findViewById(R.id.top_bar_left_image);
		ll_referrals = (LinearLayout) findViewById(R.id.ll_referrals);

		vipArea = this.findViewById(R.id.vip_area);
		shareArea = this.findViewById(R.id.share_area);
		body_top = this.findViewById(R.id.body_top);

	}

	private void initData() {
		top_bar_title.setText("我的");

		/**
		 * 激活权限请求
		 */
		if (Build.VERSION.SDK_INT > 22) {
			// call_phone
			PermissionGen.with(MyActivity.this).addRequestCode(104)
					.permissions(Manifest.permission.CALL_PHONE).request();
		}

	}

	private void initListener() {
		top_bar_right_image.setOnClickListener(this);
		callArea.setOnClickListener(this);
		top_bar_left_image.setOnClickListener(this);
		ll_referrals.setOnClickListener(this);

		vipArea.setOnClickListener(this);
		shareArea.setOnClickListener(this);
		body_top.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_left_image:
			Intent i = new Intent(MyActivity.this, AccountManageActivity.class);
			i.putExtra("newVersion", newVersion);
			startActivity(i);
			break;
		case R.id.body_top:// 总资产
			Intent intent = new Intent();
			intent.setClass(MyActivity.this, MyWholeOrderActivity.class);
			// Passes whatever text is showing, so it is empty if AccountTask has not yet filled
			// the field.
			intent.putExtra("cmmoney", cmmoney.getText().toString());
			startActivity(intent);
			break;
		case R.id.phone_area:// 拨打客服电话

			/**
			 * 6.0权限判断：未授权拨打电话时再次申请权限
			 */
			int one = ContextCompat.checkSelfPermission(MyActivity.this,
					Manifest.permission.CALL_PHONE);
			// If the permission is not granted, it is requested again and nothing is dialed; the
			// user has to tap again after granting it.
			if (one != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(MyActivity.this,
						new String[] { Manifest.permission.CALL_PHONE }, 104);

				return;
			}
			Utils.call(MyActivity.this,
					CallMeDApplication.base.serviceNo);
			break;
		case R.id.top_bar_right_image:// 消息
			Intent i1 = new Intent(MyActivity.this, MyMessageActivity.class);
			// NO_HISTORY keeps the message screen out of the back stack once the user leaves it.
			i1.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(i1);
			break;
		case R.id.vip_area:
			Intent intent1 = new Intent();
			intent1.setClass(MyActivity.this,
					MyIncomeDetailActivity.class);
			// The same detail screen is used for both areas; type 1 is the VIP area and type 2 is
			// the share area.
			intent1.putExtra("type", 1);
			intent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent1);
			break;
		case R.id.share_area:
			Intent intent2 = new Intent();
			intent2.setClass(MyActivity.this,
					MyIncomeDetailActivity.class);
			intent2.putExtra("type", 2);
			intent2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent2);
			break;
		case R.id.ll_referrals:// 推荐给朋友
			Intent intent3 = new Intent(MyActivity.this,
					ReferralsActivity.class);
			startActivity(intent3);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the account figures every time the screen comes back to the foreground, not only
		// on first creation.
		new AccountTask().execute();

	}

	/**
	 * 开启权限监听规定
	 * 
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// Hands the result to PermissionGen, which calls the annotated method whose requestCode
		// matches (104 here).
		PermissionGen.onRequestPermissionsResult(MyActivity.this, requestCode, permissions, grantResults);

	}

	@PermissionSuccess(requestCode = 104)
	public void doSomething() {

	}

	/**
	 * Shows the warning only if CALL_PHONE is still not granted when this is called.
	 */
	@PermissionFail(requestCode = 104)
	public void doFailSomething() {
		// 未授权时提示无法拨打客服电话
		if (ContextCompat.checkSelfPermission(MyActivity.this,
				Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			Toast.makeText(MyActivity.this, "未授权拨打电话，将无法拨打客服电话", Toast.LENGTH_SHORT)
					.show();
			return;
		}

	}

	/**
	 * Delivered on the main thread; it only sets the flag, which takes effect the next time the
	 * account screen is opened.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FireRedForUpgradeEvent usersEvent) {
		newVersion = true;
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For back, the result comes only from the main tab activity's menu state and super is
			// not called; other keys use the default handling.
			ret = MainTabActivity.getInstance().isMenuShowing();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private class AccountTask extends AsyncTask<Void, Void, ServerResult> {

		@Override
		protected void onPreExecute() {
			loading.setVisibility(View.VISIBLE);
			loading.bringToFront();
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			return ServerAPI.dAccount();
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			// Status 1 fills the fields from result.entity, status 2 starts a new task, and any
			// other status shows the server message if there is one.
			if (result.status == 1) { // 账户信息获取成功，更新界面
				if (result.entity != null) {
					Account account = (Account) result.entity;
					cmmoney.setText(account.cmmoney);
					level.setText(account.level);
					rate.setText(account.rate);
					String showMileage = "";
					if (account.distance != null) {
						// Drops the fractional part before parsing, so "1234.7" becomes "1234"; a
						// non-numeric value makes parseInt throw.
						if (account.distance.indexOf(".") > -1) {
							account.distance = account.distance
									.substring(
											0,
											account.distance.indexOf("."));
						}
						int temp = Integer.parseInt(account.distance);
						int temp1 = 0;
						float dis = 0;
						DecimalFormat fnum = null;
						// Above 10000 the value is divided by 1000 with integer division, so 12345
						// is shown as "12".
						if (temp > 10000) {
							temp1 = temp / 1000;
							showMileage = Integer.toString(temp1);
						} else if (temp > 1000) {
							dis = Float.parseFloat(Integer.toString(temp))
									/ (float) 1000;
							fnum = new DecimalFormat("##0.0");
							showMileage = fnum.format(dis);
						} else if (temp > 100) {
							temp1 = temp / 50;
							showMileage = Integer.toString(temp1 * 50);
						} else {
							temp1 = temp / 10;
							temp1 *= 10;
							if (temp1 == 0)
								temp1 = 10;
							showMileage = Integer.toString(temp1);
						}

						distance.setText(showMileage);
					}

					tv_vip_order.setText(account.vipCarTotalNumber);
					tv_vip_income.setText(account.vipCarTotalTotalFee);
					tv_share_order.setText(account.shareCarTotalNumber);
					tv_share_income.setText(account.shareCarTotalTotalFee);
					tv_var_order.setText(account.varTotalNumber);
					tv_var_income.setText(account.varTotalTotalFee);
					// The service number is read from the shared base object, not from the account
					// response.
					servicePhone.setText(CallMeDApplication.base.serviceNo);

				}
				// The body is shown on status 1 even when entity is null, leaving the fields as
				// they were.
				body.setVisibility(View.VISIBLE);
			} else if (result.status == 2) { // 重新获取
				// Retries by starting a fresh task; this repeats for as long as the server keeps
				// answering 2.
				new AccountTask().execute();
			} else {
				if (result.message != null) {
					Toast.makeText(MyActivity.this, result.message,
							Toast.LENGTH_SHORT).show();
				}
			}

			loading.setVisibility(View.GONE);
		}

	}

}
