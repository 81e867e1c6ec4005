/*
 * Holds static state that the driver screens share: login and device data, the order being
 * offered, queued and running orders, the last location and screen flags. The class wraps
 * BaseApplication's instance instead of being the Application itself. Its activity list and exit
 * delegate to ActivityStack.
 */
package com.selvevia.android.callmed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.amap.api.location.AMapLocation;
import com.evriza.platform.base.BaseApplication;
import com.evriza.platform.util.ActivityStack;
import com.selvevia.android.callmed.bean.Base;
import com.selvevia.android.callmed.bean.Car;
import com.selvevia.android.callmed.bean.Driver;
import com.selvevia.android.callmed.bean.Order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The older screens' application: the state they share, joined to the running Application
 * ({@link AppManager}). {@link #app} is the running Application seen through this class; the
 * screens it opens go onto the app's {@link ActivityStack}.
 */
public class CallMeDApplication extends ContextWrapper {
	/**
	 * Built at class load, so BaseApplication.getInstance() must already return the running
	 * application when this class is first touched. The base field below depends on this one,
	 * because static fields are initialized in declaration order.
	 */
	public static CallMeDApplication app = new CallMeDApplication(BaseApplication.getInstance());
	/** 设备、登录和司机信息；手机号、密码等从上次登录保存的设置中读回 */
	public static Base base = newBase(app);
	/** 正在弹出或处理的推送订单 */
	public static Order currentOrder;
	/**
	 * The last location fix kept for the screens to read.
	 */
	public static AMapLocation currentLocation;
	/**
	 * Screen and service flags that the screens set and read to know what is currently running or
	 * shown.
	 */
	public static boolean onMainScreen;
	public static boolean onHomeScreen;
	/** 抢单弹窗正在显示 */
	public static boolean grabbing;
	public static boolean fireGrabNotification;
	public static boolean runningReportLocationService;
	/** 抢单弹窗显示时到达的订单，依次弹出 */
	public static List<Order> waittingGrab = new ArrayList<Order>();
	/** 已接的班车预约单 */
	public static List<Order> busPreOrders = new ArrayList<Order>();
	/** 进行中的订单，按订单号 */
	public static Map<String, Order> runningOrders = new HashMap<String, Order>();

	/**
	 * Private so that app stays the only instance.
	 */
	private CallMeDApplication(Context application) {
		super(application);
	}

	public static CallMeDApplication getApp() {
		return app;
	}

	/**
	 * Adds the activity to ActivityStack, the stack that exit later closes.
	 */
	public void addActivity(Activity activity) {
		ActivityStack.getInstance().addActivity(activity);
	}

	/**
	 * 关闭所有界面并退出应用
	 */
	public void exit(Context context) {
		// Closes the activities on ActivityStack and leaves the app.
		ActivityStack.getInstance().exitApp();
	}

	/**
	 * Reads the settings saved at the last login into a new Base with an empty Driver and Car. A
	 * missing string setting reads as null.
	 */
	private static Base newBase(Context context) {
		Base base = new Base();
		base.driver = new Driver();
		base.driver.car = new Car();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		base.phone = prefs.getString("callmed_phone", null);
		base.passwd = prefs.getString("callmed_passwd", null);
		// For id and enableSound, a missing setting keeps the default that Base itself gives.
		base.id = prefs.getLong("callmed_id", base.id);
		base.clientId = prefs.getString("clientId", null);
		base.enableSound = prefs.getBoolean("callmed_enablesound", base.enableSound);
		base.homeAddress = prefs.getString("callmed_homeAddress", null);
		// Coordinates are stored as text. A missing one reads as "0", so an unset home is 0.0,
		// 0.0. Stored text that is not a number makes parseDouble throw while the class loads.
		base.homeLatitude = Double.parseDouble(prefs.getString("callmed_homeLatitude", "0"));
		base.homeLongitude = Double.parseDouble(prefs.getString("callmed_homeLongitude", "0"));
		base.officeAddress = prefs.getString("callmed_officeAddress", null);
		base.officeLatitude = Double.parseDouble(prefs.getString("callmed_officeLatitude", "0"));
		base.officeLongitude = Double.parseDouble(prefs.getString("callmed_officeLongitude", "0"));
		return base;
	}
}
