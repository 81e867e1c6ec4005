/*
 * Lets a driver start or stop taking orders in one of four service types, numbered 1 to 4, with
 * each number tied to one button. A tap on a type's button or area sends the leave request
 * (RexitTask) when the shared driver bean is already ready in that type. Otherwise it goes through
 * checkRenter, which sends the enter request (RenterTask), or logs in first (LoginTask) when the
 * passed flag is not set. Each task runs the server call off the main thread, then on success
 * rewrites driver.ready and driver.type and restyles the buttons. onResume redraws the buttons
 * from those same two fields.
 */
package com.selvevia.android.callmed.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.Driver;
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.util.ServerAPI;

public class WorkActivity extends Activity {
	/**
	 * Shared driver state, taken when the activity is created; the tasks write its ready and type
	 * fields and onResume reads them back, so button appearance follows this object rather than
	 * the views.
	 */
	Driver driver = CallMeDApplication.base.driver;

	public View loading, vip_car_area, share_car_area, bus_area, var_area;
	public TextView var_work, share_car_work, bus_work, vip_car_work;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work);
		CallMeDApplication.app.addActivity(this);
		((TextView) findViewById(R.id.top_bar_title)).setText(R.string.work);
		findViewById(R.id.top_bar_left_image).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(WorkActivity.this,
								AccountManageActivity.class);
						startActivity(intent);
					}
				});

		findViewById(R.id.top_bar_right_image).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent temp = new Intent(WorkActivity.this,
								MyMessageActivity.class);
						// FLAG_ACTIVITY_NO_HISTORY keeps the message screen off the back stack, so
						// leaving it does not return to it.
						temp.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						startActivity(temp);
					}
				});

		loading = findViewById(R.id.loading);

		vip_car_area = findViewById(R.id.vip_car_area);
		share_car_area = findViewById(R.id.share_car_area);
		bus_area = findViewById(R.id.bus_area);
		var_area = findViewById(R.id.var_area);

		var_work = (TextView) findViewById(R.id.var_work);
		share_car_work = (TextView) findViewById(R.id.share_car_work);
		bus_work = (TextView) findViewById(R.id.bus_work);
		vip_car_work = (TextView) findViewById(R.id.vip_car_work);

		vip_car_work.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Here 1 is this button's type: tapping while ready in type 1 leaves, and any
				// other state (not ready, or ready in type 2) asks to enter type 1.
				if (driver.ready && driver.type == 1) {
					new RexitTask().execute(1);
				} else {
					checkRenter(1);
				}
			}
		});

		// Types 2, 3 and 4 wire both the area and its button to the same logic, so either tap
		// toggles that type.
		share_car_area.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (driver.ready && driver.type == 2) {
					new RexitTask().execute(2);
				} else {
					checkRenter(2);
				}
			}
		});
		share_car_work.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (driver.ready && driver.type == 2) {
					new RexitTask().execute(2);
				} else {
					checkRenter(2);
				}
			}
		});

		bus_area.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (driver.ready && driver.type == 4) {
					new RexitTask().execute(4);
				} else {
					checkRenter(4);
				}
			}
		});
		bus_work.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (driver.ready && driver.type == 4) {
					new RexitTask().execute(4);
				} else {
					checkRenter(4);
				}
			}
		});

		var_area.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (driver.ready && driver.type == 3) {
					new RexitTask().execute(3);
				} else {
					checkRenter(3);
				}
			}
		});
		var_work.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (driver.ready && driver.type == 3) {
					new RexitTask().execute(3);
				} else {
					checkRenter(3);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 判断接单状态
		if (driver.ready) {
			switch (driver.type) {
			case 1:
				// Types 1 and 2 show the working state through the selected state, while 3 and 4
				// use showWorking.
				vip_car_work.setSelected(true);
				vip_car_work.setText(R.string.rest);
				break;
			case 2:
				share_car_work.setSelected(true);
				share_car_work.setText(R.string.rest);
				break;
			case 3:
				showWorking(var_work);
				break;
			case 4:
				showWorking(bus_work);
				break;

			default:
				break;
			}
		} else {
			// When not ready, every button returns to the work label; types 3 and 4 also get the
			// rest background back.
			vip_car_work.setSelected(false);
			vip_car_work.setText(R.string.work);
			share_car_work.setSelected(false);
			share_car_work.setText(R.string.work);
			bus_work.setText(R.string.work);
			bus_work.setBackgroundResource(R.drawable.btn_shape_selector_rest);
			var_work.setText(R.string.work);
			var_work.setBackgroundResource(R.drawable.btn_shape_selector_rest);
		}

	}

	/**
	 * 审核已通过则直接接台，否则先登录
	 * 
	 * @param type
	 */
	private void checkRenter(int type) {
		// Reads the passed flag straight from the application's base object rather than the driver
		// field.
		if (CallMeDApplication.base.driver.passed) {
			new RenterTask().execute(type);
		} else {
			new LoginTask().execute(type);
		}
	}

	/**
	 * 司机登录
	 * 
	 */
	private class LoginTask extends AsyncTask<Integer, Void, ServerResult> {

		/**
		 * Set in doInBackground and read in onPostExecute; AsyncTask runs the second after the
		 * first, so the main thread sees the value.
		 */
		int type;

		@Override
		protected ServerResult doInBackground(Integer... param) {
			type = param[0];
			// The login uses the phone and password on the application's base object; the type is
			// kept only for the follow-up enter request.
			return ServerAPI.dLogin(CallMeDApplication.base.phone,
					CallMeDApplication.base.passwd);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			// After a successful login the passed flag is read again: if set, the enter request
			// runs for the same type, otherwise a toast says review has not passed.
			if (result.status == 1) {
				if (CallMeDApplication.base.driver.passed) {
					new RenterTask().execute(type);
				} else {
					Toast.makeText(
							WorkActivity.this,
							"您好,审核未通过，暂不能出车",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 离开台
	 * 
	 * 
	 */
	private class RexitTask extends AsyncTask<Integer, Void, ServerResult> {

		int type;

		@Override
		protected void onPreExecute() {
			// Shows the loading overlay above its sibling views while the request runs;
			// onPostExecute hides it on both outcomes.
			loading.setVisibility(View.VISIBLE);
			loading.bringToFront();
		}

		@Override
		protected ServerResult doInBackground(Integer... param) {
			type = param[0];
			return ServerAPI.dRexit(type);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			if (result.status == 1) {
				// On success the driver drops to not ready with type 0, which matches no case in
				// onResume's switch.
				driver.ready = false;
				driver.type = 0;

				// Switches on the type this task was started with, since driver.type is now 0.
				switch (type) {
				case 1:
					vip_car_work.setText(R.string.work);
					vip_car_work.setSelected(false);
					break;
				case 2:
					share_car_work.setText(R.string.work);
					share_car_work.setSelected(false);
					break;
				case 3:
					showResting(var_work);
					break;
				case 4:
					showResting(bus_work);
					break;
				default:
					break;
				}
			} else {
				// Failures show the server's message only when one is present.
				if (result.message != null) {
					Toast.makeText(WorkActivity.this, result.message,
							Toast.LENGTH_SHORT).show();
				}
			}
			loading.setVisibility(View.GONE);
		}
	}

	/**
	 * 接台
	 * 
	 * 
	 */
	private class RenterTask extends AsyncTask<Integer, Void, ServerResult> {

		int type;

		@Override
		protected void onPreExecute() {
			loading.setVisibility(View.VISIBLE);
			loading.bringToFront();
		}

		@Override
		protected ServerResult doInBackground(Integer... param) {
			type = param[0];
			return ServerAPI.dRenter(type);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			if (result.status == 1) {
				// Entering first resets all four buttons to resting and then marks only the chosen
				// one, so at most one shows working; entering type 3 while type 1 was active
				// clears the type 1 button and sets driver.type to 3.
				driver.ready = true;
				vip_car_work.setSelected(false);
				vip_car_work.setText(R.string.work);
				share_car_work.setSelected(false);
				share_car_work.setText(R.string.work);
				showResting(var_work);
				showResting(bus_work);
				switch (type) {
				case 1:
					vip_car_work.setSelected(true);
					vip_car_work.setText(R.string.rest);
					driver.type = 1;

					// Types 1 and 2 also move to the home tab and select pager page 0 or 1 through
					// static fields on other screens, which must already be set up.
					MainTabActivity.home.setChecked(true);
					HomeActivity.mViewPager.setCurrentItem(0);
					break;
				case 2:
					share_car_work.setSelected(true);
					share_car_work.setText(R.string.rest);
					driver.type = 2;
					// 调起拼车界面
					MainTabActivity.home.setChecked(true);
					HomeActivity.mViewPager.setCurrentItem(1);
					ShareCarFragment.selection_method();
					break;
				case 3:
					showWorking(var_work);
					driver.type = 3;
					break;
				case 4:
					showWorking(bus_work);
					driver.type = 4;
					break;
				default:
					break;
				}
			} else {
				if (result.message != null) {
					Toast.makeText(WorkActivity.this, result.message,
							Toast.LENGTH_SHORT).show();
				}
			}
			loading.setVisibility(View.GONE);
		}
	}

	/**
	 * Types 3 and 4 show state through text color and background rather than setSelected, so all
	 * three are set together.
	 */
	private void showWorking(TextView button) {
		button.setText(R.string.rest);
		button.setTextColor(getResources().getColor(R.color.main_color_red));
		button.setBackgroundResource(R.drawable.btn_shape_selector_working);
	}

	/**
	 * Inverse of showWorking: work label, main color text and rest background.
	 */
	private void showResting(TextView button) {
		button.setText(R.string.work);
		button.setTextColor(getResources().getColor(R.color.main_color));
		button.setBackgroundResource(R.drawable.btn_shape_selector_rest);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key presses bypass super.onKeyDown; the return value is whether MainTabActivity's
		// menu is showing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return MainTabActivity.getInstance().isMenuShowing();
		}
		return super.onKeyDown(keyCode, event);
	}
}
