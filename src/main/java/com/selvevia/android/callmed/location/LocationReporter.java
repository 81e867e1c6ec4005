/*
 * Receives continuous AMap location fixes and, while reporting is enabled and
 * GlobalData.isDriving() is true, turns each fix into a comma-separated text record. The record
 * goes either to a ByteCallback or through GmsServiceHelper, and the same fix is stored by a
 * TraceRecorder for the bound order. start() creates the location client and the signal-strength
 * listener, and bindOrder() sets the order id and starts the recorder. onLocationChanged() drives
 * the report path, submitLocation() asks the recorder for a distance and then clears the order id,
 * and stop() tears everything down. lastSource and sourceType are static, so they are shared
 * across instances and with OrderReporter, and each good fix is also copied into GlobalData and
 * ClientConfig. Most methods first pass their arguments to PatchProxy.proxy and, when its result
 * has isSupported set, use that result instead of running their own body.
 */
package com.selvevia.android.callmed.location;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evriza.base.constants.GlobalData;
import com.evriza.platform.util.LogCacheUtil;
import com.evriza.push.gms.GmsServiceHelper;
import com.selvevia.android.callmed.common.Callback2;
import com.selvevia.android.callmed.common.map.DriverRouteController;
import com.selvevia.android.callmed.common.map.OverlayManager;
import com.selvevia.android.callmed.common.map.ResultCallback;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.selvevia.android.callmed.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.network.ClientConfig;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LocationReporter implements AMapLocationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Order id recorded by updateSource(5, id). reportLocation writes it in the order-id field
     * whenever no order id is passed. Being static, it is shared by every instance.
     */
    private static String lastSource;
    /**
     * Read by resolveState and by OrderReporter.resolveErrorCode. Any nonzero value makes
     * resolveState return 3 and makes resolveErrorCode return "300002".
     */
    public static int sourceType;
    /**
     * DecimalFormat built with US symbols, so the decimal separator is always a dot. This
     * pattern gives one decimal place, so 12.34 prints as "12.3".
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Six decimal places with US symbols, so a longitude of 116.4 prints as "116.400000" whatever
     * the device locale.
     */
    private static DecimalFormat coordFormat = new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.US));
    private PhoneStateListener phoneStateListener;
    /**
     * Last successful fix, kept so that submitLocation can pass it to the recorder's distance
     * calculation. It stays null until a fix with error code 0 arrives.
     */
    private AMapLocation lastLocation;
    /**
     * When set, reportLocation delivers records here instead of sending them through
     * GmsServiceHelper.
     */
    private ByteCallback byteCallback;
    private ResultCallback<AMapLocation> locationCallback;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private Context context;
    private String orderId;
    /**
     * Gate for the reporting branch of onLocationChanged. While it is false, fixes are only saved,
     * and a GMS re-login may be triggered.
     */
    private boolean reportEnabled = false;
    /**
     * Latest GSM signal strength from the phone listener, passed to reportLocation as the signal
     * field. It stays 0 until the first signal callback arrives.
     */
    private int signalStrength;
    /**
     * Per-order trace store: opened by bindOrder, asked for distances by submitLocation and closed
     * by stop. It is created once in the constructor and is never replaced.
     */
    private TraceRecorder store;

    public LocationReporter(Context context) {
        this.context = context;
        this.store = new TraceRecorder(context);
    }

    private void listenSignalStrength() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4913, new Class[0], Void.TYPE).isSupported) {
            // The listener is created at most once per instance but is registered on every call.
            // stop() unregisters it and nulls it, so the next start builds a fresh one.
            if (this.phoneStateListener == null) {
            this.phoneStateListener = new PhoneStateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    if (!PatchProxy.proxy(new Object[]{signalStrength}, this, changeQuickRedirect, false, 4928, new Class[]{SignalStrength.class}, Void.TYPE).isSupported) {
                        super.onSignalStrengthsChanged(signalStrength);
                        // Only the GSM reading is kept. It is written from the telephony callback
                        // into the outer field that onLocationChanged later reads.
                        LocationReporter.this.signalStrength = signalStrength.getGsmSignalStrength();
                    }
                }
            };
            }
            ((TelephonyManager) this.context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(this.phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    /**
     * Derives the record's state field. Any nonzero sourceType or any non-empty order id gives 3
     * before login is checked. Otherwise, logged in and driving gives 1, logged in but not driving
     * gives 2, and not logged in gives 0.
     */
    private static int resolveState(Context context, String orderId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, orderId}, null, changeQuickRedirect, true, 4924, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (sourceType != 0 || !TextUtils.isEmpty(orderId)) {
            return 3;
        } else {
            if (GlobalData.isAppLogin()) {
                return GlobalData.isDriving() ? 1 : 2;
            }
            return 0;
        }
    }

    /**
     * Maps the AMap location type to the record's location-type field: 6 becomes 3, 1 stays 1, 5
     * becomes 2, and every other value becomes 0.
     */
    private static int mapLocationType(AMapLocation info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 4923, new Class[]{AMapLocation.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int loc = info.getLocationType();
        if (loc != 6) {
            if (loc == 1) {
                return 1;
            }
            if (loc == 5) {
                return 2;
            }
            return 0;
        }
        return 3;
    }

    /**
     * Looks up the controller registered for the order in OverlayManager and returns its
     * getOrderState value. An empty order id, or no registered controller, yields 0.
     */
    private static int getCarType(String orderId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId}, null, changeQuickRedirect, true, 4922, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int carType = 0;
        if (!TextUtils.isEmpty(orderId)) {
            DriverRouteController manager = OverlayManager.getInstance().get(orderId);
            carType = manager != null ? manager.getOrderState() : 0;
        }
        return carType;
    }

    /**
     * Builds a new client on each call and registers this instance as its listener.
     * setLocationMode has to come after the client exists because it pushes the option into it.
     * Locating starts in high-accuracy mode.
     */
    private void startLocating() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4910, new Class[0], Void.TYPE).isSupported) {
            this.locationClient = new AMapLocationClient(this.context);
            this.locationClient.setLocationListener(this);
            setLocationMode(true);
            this.locationClient.startLocation();
        }
    }

    /**
     * Requires reporting to be enabled, GlobalData.isDriving() to be true and both coordinates to
     * be strictly positive. For example, lng 116.4 with lat 0.0 is refused, and so is any negative
     * coordinate.
     */
    private boolean isUpdateAllowed(double lng, double lat) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(lng), new Double(lat)}, this, changeQuickRedirect, false, 4917, new Class[]{Double.TYPE, Double.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.reportEnabled && GlobalData.isDriving() && !(lng <= 0.0) && !(lat <= 0.0);
    }

    /**
     * Returns false when no option exists, as before start or after stop.
     */
    private boolean isHighAccuracy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4912, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.locationOption != null && this.locationOption.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
    }

    /**
     * Type 5 records the id as lastSource. Any other type clears lastSource only when it holds
     * that same id. For example, updateSource(5, "A") followed by updateSource(2, "B") keeps "A",
     * while updateSource(2, "A") clears it.
     */
    public static void updateSource(int type, String newOrderId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(type), newOrderId}, null, changeQuickRedirect, true, 4927, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            if (type == 5) {
                lastSource = newOrderId;
            } else if (TextUtils.equals(newOrderId, lastSource)) {
                lastSource = null;
            }
        }
    }

    public static void clearSource() {
        lastSource = null;
    }

    /**
     * Skips null fixes and fixes with a nonzero error code, so GlobalData and ClientConfig only
     * ever receive good positions. The stored update time is the local clock at save time.
     */
    public static void saveLocation(AMapLocation info) {
        if (!PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 4919, new Class[]{AMapLocation.class}, Void.TYPE).isSupported && info != null && info.getErrorCode() == 0) {
            String cityCode = info.getCity();
            String area = info.getDistrict();
            GlobalData.mLastLocUpdateTime = System.currentTimeMillis();
            GlobalData.location.province = info.getProvince();
            GlobalData.location.city = cityCode;
            GlobalData.location.district = area;
            GlobalData.location.latitude = info.getLatitude();
            GlobalData.location.longitude = info.getLongitude();
            GlobalData.location.address = info.getAddress();
            ClientConfig.longitude = info.getLongitude();
            ClientConfig.latitude = info.getLatitude();
        }
    }

    /**
     * Switches to high accuracy while driving and to battery saving otherwise. It calls
     * setLocationMode only when the current mode differs, so repeated fixes in the same state do
     * not reapply the option.
     */
    private void adjustLocationMode() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4918, new Class[0], Void.TYPE).isSupported) {
            if (GlobalData.isDriving()) {
                if (!isHighAccuracy()) {
                    setLocationMode(true);
                }
            } else if (isHighAccuracy()) {
                setLocationMode(false);
            }
        }
    }

    private void setLocationMode(boolean hight) {
        if (!PatchProxy.proxy(new Object[]{new Byte(hight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4911, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // The option is built once, with address lookup, sensors, continuous fixes, no cache
            // and a 7000 ms interval; later calls only change its mode. stop() clears it, so the
            // next start rebuilds it.
            if (this.locationOption == null) {
                this.locationOption = new AMapLocationClientOption();
                this.locationOption.setNeedAddress(true);
                this.locationOption.setSensorEnable(true);
                this.locationOption.setOnceLocation(false);
                this.locationOption.setLocationCacheEnable(false);
                this.locationOption.setInterval(7000);
            }
            if (hight) {
                this.locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            } else {
                this.locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            }
            // The option is reapplied on every call so that a mode change takes effect.
            // locationClient must already exist at this point.
            this.locationClient.setLocationOption(this.locationOption);
        }
    }

    /**
     * Passes no callback, so the record always goes through GmsServiceHelper.
     */
    public static int report(Context context, String orderId, int signal, AMapLocation info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, orderId, new Integer(signal), info}, null, changeQuickRedirect, true, 4920, new Class[]{Context.class, String.class, Integer.TYPE, AMapLocation.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return reportLocation(context, orderId, signal, info, null);
    }

    // Builds a comma-separated, NUL-terminated location record and hands it to the callback, or to GMS if none is set.
    public static int reportLocation(Context context, String orderId, int signal, AMapLocation info, ByteCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, orderId, new Integer(signal), info, callback}, null, changeQuickRedirect, true, 4921, new Class[]{Context.class, String.class, Integer.TYPE, AMapLocation.class, ByteCallback.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns 0 without sending when there is no fix. The all-zero position check below also
        // returns 0.
        if (info == null) {
            return 0;
        }
        // Caps the signal field at 99. Lower values pass unchanged, including the 0 seen before
        // any signal callback.
        if (signal > 99) {
            signal = 99;
        }
        int carType = getCarType(orderId);
        int state = resolveState(context, orderId);
        int locationType = mapLocationType(info);
        long currentTimeMillis = System.currentTimeMillis();
        // When the fix reports 0 satellites, 5 is written instead.
        int satelliteCount = 5;
        int satellites = info.getSatellites();
        if (satellites != 0) {
            satelliteCount = satellites;
        }
        float accuracy = info.getAccuracy();
        float bearing = info.getBearing();
        float speed = info.getSpeed();
        double altitude = info.getAltitude();
        double longitude = info.getLongitude();
        double latitude = info.getLatitude();
        // Only the exact pair 0,0 is rejected and logged. A fix with just one zero coordinate
        // still goes out.
        if (latitude == 0.0 && longitude == 0.0) {
            String errorMsg = "经纬度异常 lat:" + latitude + " log:" + longitude;
            LogCacheUtil.getInstance().log(context, CallmeUtils.isSpecialMode(), "LATLOG_ERROR_MSG", errorMsg);
            return 0;
        }
        StringBuffer buffer = new StringBuffer();
        // Field order: longitude, latitude, altitude, bearing, speed, accuracy, satellites, state,
        // signal and order id, followed by the values appended further down. Bearing is cast to
        // int, so 271.9 becomes 271. Speed uses one decimal place, so 10 m/s gives 36 km/h,
        // divided by 2.5, printed as "14.4".
        buffer.append(coordFormat.format(longitude));
        buffer.append(",");
        buffer.append(coordFormat.format(latitude));
        buffer.append(",");
        buffer.append(decimalFormat.format(altitude));
        buffer.append(",");
        buffer.append((int) bearing);
        buffer.append(",");
        // m/s converted to km/h, then divided by 2.5
        buffer.append(decimalFormat.format(speed * 3.6 / 2.5));
        buffer.append(",");
        buffer.append(decimalFormat.format(accuracy));
        buffer.append(",");
        buffer.append(satelliteCount);
        buffer.append(",");
        buffer.append(state);
        buffer.append(",");
        buffer.append(signal);
        buffer.append(",");
        // An explicit order id always wins. Without one, lastSource is used, and "0" is written
        // when neither is set.
        if (TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(lastSource)) {
            buffer.append(lastSource);
            buffer.append(",");
        } else {
            buffer.append(TextUtils.isEmpty(orderId) ? "0" : orderId);
            buffer.append(",");
        }
        // After the order id come the constants 8 and 1, GlobalData.CAR_TYPE, the constants 4, 0
        // and 0, the city code, the send time in milliseconds, the ad code, the location type and
        // the getCarType value. The closing NUL character becomes a trailing zero byte in the
        // UTF-8 output.
        String message = buffer.append(8).append(",").append(1).append(",").append(GlobalData.CAR_TYPE).append(",").append(4)
                .append(",").append(0).append(",").append(0).append(",").append(info.getCityCode()).append(",")
                .append(currentTimeMillis).append(",").append(info.getAdCode()).append(",").append(locationType).append(",")
                .append(carType).append('\0').toString();
        LogUtils.writeWarn("updateLoc", message);
        try {
            // Any exception from encoding or from the callback is printed and swallowed, and the
            // state is still returned.
            byte[] bytes = message.getBytes("UTF-8");
            if (callback != null) {
                callback.onBytes(bytes);
            } else {
                GmsServiceHelper.sendLocation(context, bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Can be called without a prior start: the client block is skipped when no client exists, but
     * the recorder is closed in every case.
     */
    public void stop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4909, new Class[0], Void.TYPE).isSupported) {
            if (this.locationClient != null) {
                // Clearing the option makes the next start build a fresh one. Because the client
                // is destroyed and nulled, restartIfStopped does nothing until start runs again.
                this.locationOption = null;
                this.locationClient.unRegisterLocationListener(this);
                this.locationClient.stopLocation();
                this.locationClient.onDestroy();
                this.locationClient = null;
            }
            this.store.closeStore();
            // Calling LISTEN_NONE on the same listener stops signal callbacks. The field is then
            // nulled so that listenSignalStrength creates a new listener.
            if (this.phoneStateListener != null) {
                ((TelephonyManager) this.context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
                this.phoneStateListener = null;
            }
        }
    }

    /**
     * Pair each call with stop(), because every call builds a new location client.
     */
    public void start() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4907, new Class[0], Void.TYPE).isSupported) {
            startLocating();
            listenSignalStrength();
        }
    }

    /**
     * Reports whether the recorder has been started, which bindOrder does. It says nothing about
     * the location client.
     */
    public boolean isReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4914, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.store.isStarted();
    }

    /**
     * Takes effect from the next fix; no client state changes here.
     */
    public void setReportEnabled(boolean enabled) {
        this.reportEnabled = enabled;
    }

    @Override
    public void onLocationChanged(AMapLocation info) {
        if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 4915, new Class[]{AMapLocation.class}, Void.TYPE).isSupported) {
            // The external callback sees every result before any filtering, including null and
            // failed fixes. mCheckingAMapLocation is also overwritten with null or failed results.
            if (this.locationCallback != null) {
                this.locationCallback.onResult(info);
            }
            GlobalData.mCheckingAMapLocation = info;
            if (info != null) {
                if (info.getErrorCode() == 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(info.getLatitude());
                    sb.append(",");
                    sb.append(info.getLongitude());
                    LogUtils.writeWarn("onLocationChanged:", sb.toString());
                    // Only successful fixes replace lastLocation and the shared GlobalData
                    // position.
                    this.lastLocation = info;
                    saveLocation(info);
                    // With reporting disabled but the app logged in, each successful fix triggers
                    // a GMS re-login and a log entry, and no record is sent.
                    if (!this.reportEnabled) {
                        if (GlobalData.isAppLogin()) {
                            GmsServiceHelper.reLogin(this.context);
                            LogCacheUtil.getInstance().log(this.context, CallmeUtils.isSpecialMode(), "app登录成功，但是GMS登录失败!");
                        }
                    } else {
                        // The mode is adjusted before the update check, so a new mode applies from
                        // the next fix onward.
                        adjustLocationMode();
                        double lng = info.getLongitude();
                        double lat = info.getLatitude();
                        // When the check passes, the record is sent and the recorder stores the
                        // same fix under the current order id, which may be null or empty. The log
                        // line is written either way.
                        boolean canUpdateLoc = isUpdateAllowed(lng, lat);
                        if (canUpdateLoc) {
                            reportLocation(this.context, this.orderId, this.signalStrength, info, this.byteCallback);
                            this.store.recordLocation(this.orderId, info);
                        }
                        LogCacheUtil.getInstance().log(this.context, CallmeUtils.isSpecialMode(), lng + "," + lat + ",order=" + this.orderId + ",isCanUpdateLoc=" + canUpdateLoc);
                    }
                } else {
                    // Error code 12 gets its own message; every other nonzero code is logged with
                    // its number.
                    int errorCode = info.getErrorCode();
                    String msgs = "定位失败，错误码：";
                    if (errorCode == 12) {
                        msgs = "缺少定位权限";
                    }
                    if (errorCode != 12) {
                        LogUtils.writeWarn("onLocationChanged--", "定位失败，错误码：" + info.getErrorCode());
                    } else {
                        LogUtils.writeWarn("onLocationChanged--", "缺少定位权限");
                    }
                    LogCacheUtil.getInstance().log(this.context, CallmeUtils.isSpecialMode(), "定位回调失败：", msgs + "errorCode:" + info.getErrorCode());
                }
            } else {
                // A null fix is only logged. lastLocation and the GlobalData position stay as they
                // were.
                LogCacheUtil.getInstance().log(this.context, CallmeUtils.isSpecialMode(), "定位回调失败：msg is null");
            }
        }
    }

    public void setLocationCallback(ResultCallback<AMapLocation> locationCallback) {
        this.locationCallback = locationCallback;
    }

    public void setByteCallback(ByteCallback byteCallback) {
        this.byteCallback = byteCallback;
    }

    /**
     * Restarts only an existing client that has stopped. Before start or after stop the client is
     * null, so nothing happens.
     */
    public void restartIfStopped() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4908, new Class[0], Void.TYPE).isSupported) {
            if (this.locationClient != null && !this.locationClient.isStarted()) {
                this.locationClient.startLocation();
            }
        }
    }

    /**
     * An empty id returns false and leaves the bound order id unchanged. Otherwise the id is bound
     * and the recorder's start result is returned.
     */
    public boolean bindOrder(String orderId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 4925, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (TextUtils.isEmpty(orderId)) {
            return false;
        } else {
            this.orderId = orderId;
            return this.store.start(orderId);
        }
    }

    /**
     * Uses the orderId argument rather than the bound one, together with lastLocation, which is
     * null if no successful fix has arrived yet.
     */
    public void submitLocation(Context context, String orderId, Callback2<Integer> callback) {
        if (!PatchProxy.proxy(new Object[]{context, orderId, callback}, this, changeQuickRedirect, false, 4926, new Class[]{Context.class, String.class, Callback2.class}, Void.TYPE).isSupported) {
            this.store.calculateDistance(orderId, this.lastLocation, new Callback2() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object distance) {
                    if (!PatchProxy.proxy(new Object[]{distance}, this, changeQuickRedirect, false, 4930, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // The recorder's result is cast to Integer, so it must deliver an Integer
                        // or null.
                        notifyResult((Integer) distance);
                    }
                }

                public void notifyResult(Integer distance) {
                    if (!PatchProxy.proxy(new Object[]{distance}, this, changeQuickRedirect, false, 4929, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                        if (callback != null) {
                            callback.onResult(distance);
                        }
                        // The bound order id is cleared after every distance result, even with no
                        // callback, so later records fall back to lastSource or "0".
                        LocationReporter.this.orderId = "";
                    }
                }
            });
        }
    }
}
