/*
 * Static helpers for the app: they check connectivity and network type, build server URLs that
 * carry the session token from CallMeDApplication.base, convert between the two AMap coordinate
 * classes, prompt for GPS, post order and message notifications, start call and SMS screens,
 * format distances and durations, encode bitmaps and match ID card numbers. No method keeps state
 * of its own. The shared state read is CallMeDApplication.base (token, id, phone, enableSound),
 * and the one field written is CallMeDApplication.fireGrabNotification. encrypt and decrypt both
 * get their cipher from initCipher, so text from encrypt goes back through decrypt on a device
 * with the same default charset. Several methods catch failures and return a fallback such as
 * false, null, "" or "UNKNOWN" instead of throwing.
 */
package com.selvevia.android.callmed.util;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import androidx.core.app.NotificationCompat;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.EditText;
import android.widget.Toast;

import com.evriza.base.config.CallmeApi;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.Order;
import com.selvevia.android.callmed.ui.activity.MainTabActivity;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class Utils {

    public static final int TIMEOUT = 10;

    /**
     * 描述：网络状态判断.
     *
     * @param context the context
     * @return true, if successful
     */
    public static boolean checkNetWorkStatus(Context context) {
        // Returns true only when an active network exists and reports itself connected; unlike
        // checkNet, it does not guard against a null ConnectivityManager or catch exceptions.
        boolean status = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        if (netinfo != null && netinfo.isConnected()) {
            status = true;
        }
        return status;
    }

    /**
     * 检测网络是否可用.
     * @param myContext 上下文
     * @return 是否检测通过
     */
    public static boolean checkNet(Context myContext) {
        // Any exception while querying connectivity becomes false, so callers see only "no
        // network", never a failure.
        try {
            ConnectivityManager manager = (ConnectivityManager)
                    myContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    // True needs a manager, an active network that is connected, and state
                    // CONNECTED; every other path ends at the false below.
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * 查询网络的类型. <p> 如GPRS,EDGE,UMTS,LTE,WIFI,WIMAX等, 无法识别时为UNKNOWN </p>
     */
    public static String getNetworkType(Context mContext) {
        // Default result, also returned early when there is no active network or it is not
        // available.
        String netType = "UNKNOWN";
        ConnectivityManager connectMgr =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = connectMgr.getActiveNetworkInfo();
        if (netWorkInfo == null || !netWorkInfo.isAvailable()) {
            return netType;
        }
        // Mobile networks are refined by radio technology, wifi and WiMAX get fixed labels, and
        // any other connection type keeps "UNKNOWN".
        if (netWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            TelephonyManager telephonyManager =
                    (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            switch (telephonyManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    netType = "GPRS";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    netType = "EDGE";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    netType = "UMTS";
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    netType = "CDMA";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    netType = "EVDO_0";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    netType = "EVDO_A";
                    break;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    netType = "1xRTT";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    netType = "HSDPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    netType = "HSUPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    netType = "HSPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    netType = "IDEN";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    netType = "EVDO_B";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    netType = "LTE";
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    netType = "EHRPD";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    netType = "HSPAP";
                    break;
                // Radio types not listed above report "UNKNOWN" even though a mobile network is
                // active.
                default:
                    netType = "UNKNOWN";
                    break;

            }
        } else if (netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            netType = "WIFI";
        } else if(netWorkInfo.getType() == ConnectivityManager.TYPE_WIMAX) {
            netType = "WIMAX";
        }

        return netType;
    }

    public static String getWebViewURL(String id) {
        // The id is inserted as given, without URL encoding, and the token is read at each call,
        // so the URL follows the current session; a null token becomes the text "null".
        String url = CallmeApi.SERVER + "getArticle?id=" + id + "&token="
                + CallMeDApplication.base.token;
        return url;

    }

    /**
     * 高德LatLng转换LatLonPoint.
     */
    public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
        // Copies latitude and longitude only; a null argument throws NullPointerException.
        return new LatLonPoint(latlon.latitude, latlon.longitude);
    }

    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // Inverse of convertToLatLonPoint; convertArrList calls it for each point.
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 获取版本名称.
     *
     * @return 当前应用的版本名称.
     */
    public static String getVerName(Context context) {
        // Stays empty when the package lookup fails, so callers get "" rather than an exception.
        String verName = "";
        try {
            // The package name is a fixed literal, not taken from context, so the result is that
            // package's version whatever context is passed.
            verName = context.getPackageManager().getPackageInfo("com.selvevia.android.callmed", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verName;
    }

    /**
     * Tweaks the given HTTP parameters for use on the Android platform.
     *
     * @return the given HTTP parameters.
     */
    public static final HttpParams createHttpParams(HttpParams params) {
        // Turn off stale checking.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        // Default connection and socket timeout of 10 seconds.
        HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
        // The same 10 000 ms limit applies to waiting for data once connected; the params object
        // passed in is changed in place and also returned.
        HttpConnectionParams.setSoTimeout(params, 10 * 1000);
        // Socket buffer of 8192 bytes.
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        return params;
    }

    private static String md5(String source) throws Exception {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            // The hash covers the UTF-8 bytes of source, so it does not depend on the device's
            // default charset.
            digest.reset();
            digest.update(source.getBytes("UTF-8"));
            byte[] messageDigest = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // toHexString drops leading zeros, so byte 0x0A gives "a" and is padded to "0a";
                // each byte adds two characters and the result is 32 lowercase hex characters.
                if (Integer.toHexString(0xFF & messageDigest[i]).length() == 1) {
                    hexString.append("0").append(Integer.toHexString(0xFF & messageDigest[i]));
                } else {
                    hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
                }
            }

            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null source, is printed and rethrown as a plain Exception
            // with a fixed message; the cause is not attached.
            throw new Exception("md5 failed!");
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 用户名、密码的加密方式AES
    ///////////////////////////////////////////////////////////////////////////

    public static void main(String[] args) throws Exception {
        // Command-line check for the AES helpers: it needs exactly two arguments, a user name and
        // a password, and prints each encrypted and then decrypted so the round trip can be
        // checked by eye.
        if (args.length != 2) {
            throw new IllegalArgumentException("参数不对, 需要如下格式  java com.iact.SecUtil user password");
        }
        String user = args[0];
        System.out.println("您的用户名是:" + user);
        // If encryption fails, e1 is null, decrypt then fails on it too, and both lines print
        // "null".
        String e1 = encrypt(user);
        System.out.println("加密后用户名是:" + e1);

        String e2 = decrypt(e1);
        System.out.println("解密密后用户名是:" + e2 + "， 请确认是否正确！");

        String newpwd = args[1];
        System.out.println("您的密码是:" + newpwd);
        String ee1 = encrypt(newpwd);
        System.out.println("加密后密码是:" + ee1);
        String ee2 = decrypt(ee1);
        System.out.println("解密密后密码是:" + ee2 + "， 请确认是否正确！");
    }

    // 加密
    public static String encrypt(String s) {

        // Returns null on any failure, including null input, because every exception is caught and
        // only printed.
        String encrypt = null;
        try {
            Cipher c = initCipher(Cipher.ENCRYPT_MODE);
            // getBytes without a charset uses the platform default, so decrypt must run with the
            // same default to rebuild the text. PKCS5 padding rounds the output up to whole
            // 16-byte blocks, so a 5-byte input becomes 16 bytes.
            byte encryptOut[] = c.doFinal(s.getBytes());
            // encodeHex writes two lowercase hex digits per byte, so 16 cipher bytes become a
            // 32-character string.
            encrypt = String.valueOf(Hex.encodeHex(encryptOut));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypt;
    }

    // 解密
    public static String decrypt(String encrypt) {

        String decrypt = null;
        try {
            Cipher c = initCipher(Cipher.DECRYPT_MODE);
            // decodeHex rejects odd-length or non-hex input, and doFinal rejects data whose length
            // or padding does not fit the cipher; both land in the catch below and give null.
            byte decryptOut[] = c.doFinal(Hex.decodeHex(encrypt.toCharArray()));
            // Rebuilt with the platform default charset, matching encrypt.
            decrypt = new String(decryptOut);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypt;
    }

    /**
     * <b>Function:</b> 日期判断(判断输入时间是否在当前时间之前)
     *
     * @param dataInput 输入时间
     * @param message 输入时间不在当前时间之前时的提示
     * @return
     * @note<br />
     *       ①dataInput < 当前时间 return true;<br />
     *       ②dataInput >= 当前时间 提示message, return false;
     */
    public static boolean beforeCurrentTime(Date dataInput, String message) {
        // Stays false unless the input is strictly earlier than now.
        boolean resultFlag = false;
        long inputTime = dataInput.getTime();
        long systemTime = System.currentTimeMillis();
        // An input equal to the current millisecond counts as not before. The toast uses the
        // application context, so no Activity is needed for it; a null date throws before any
        // toast.
        if (inputTime >= systemTime) {
            Toast.makeText(CallMeDApplication.app, message, Toast.LENGTH_SHORT).show();
        } else {
            resultFlag = true;
        }

        return resultFlag;
    }

    /**
     * <b>Function:</b> 根据加密模式初始化密码器对象
     *
     * @param opsmode 加密或解密模式
     * @return 初始化后的密码器
     */
    private static Cipher initCipher(int opsmode) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException {

        // A new Cipher is built on each call, so encrypt and decrypt never share cipher state. ECB
        // takes no IV, which is why init needs only the mode and key, and why equal inputs always
        // give equal output.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        String KEY = "ttttt";
        // The key bytes come from the string through the platform default charset. This is the
        // single place both directions get their key, so changing it changes what decrypt accepts.
        Key key = new SecretKeySpec(KEY.getBytes(), "AES");
        cipher.init(opsmode, key);
        return cipher;
    }

    /**
     * 判断gps是否开启.<br/>未开启则显示提示.
     *
     * @param context 上下文
     */
    public static void initGPS(final Context context) {
        // 判断GPS模块是否开启，如果没有则提示
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Nothing is shown when the GPS provider is on; otherwise a toast and a dialog appear
        // together.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(context, "请打开GPS", Toast.LENGTH_SHORT).show();
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle("请打开GPS连接");
            dialog.setMessage("为了更好的定位及计算里程，请先打开GPS");
            dialog.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                    // Started without FLAG_ACTIVITY_NEW_TASK, so context is expected to be an
                    // Activity, which the dialog above also needs.
                    context.startActivity(intent);
                    Toast.makeText(context, "打开后直接点击返回键即可，若不打开返回下次将再次出现", Toast.LENGTH_SHORT)
                            .show();
                }
            });
            dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Cancelling only closes the dialog; the check runs again on the next call to
                    // initGPS.
                    dialogInterface.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * 通知下单结果.
     */
    @SuppressWarnings("deprecation")
    public static void fireNotification(Context context, Order myOrder) {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification =
                new Notification(R.drawable.logo, null, System.currentTimeMillis());// 状态栏图标
        notification.flags += Notification.FLAG_AUTO_CANCEL;// 点击消息框后消失
        if (CallMeDApplication.base.enableSound) {
            notification.flags++;// 闪光灯
        }
        notification.flags += Notification.FLAG_ONGOING_EVENT; // 设置为正在运行
        if (CallMeDApplication.base.enableSound) {
            notification.defaults = notification.defaults | Notification.DEFAULT_SOUND;// 默认音
        }

        PendingIntent pendingIntent = null;
        Intent intent = null;
        String message = null;
        // Only pushedMessagetype 1, 18, 2 and 12 post a notification; any other value returns
        // without posting. Types 1 and 18 put orderId on the intent, 2 and 12 do not.
        if (myOrder.pushedMessagetype == 1) {// 调度新单
            intent = new Intent(context, MainTabActivity.class);
            intent.putExtra("sign", "0");
            // Only this branch marks the intent with notification=true.
            intent.putExtra("notification", true);
            intent.putExtra("orderId", myOrder.orderId);
            message = "收到新订单,请单击该通知抢单.";

            // Every branch uses request code 0 and the same target activity, so they share one
            // PendingIntent, and FLAG_UPDATE_CURRENT swaps in this intent's extras; an older
            // notification still shown then opens with the newest extras.
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setContentTitle("抢单").setContentText(message).setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_MAX)
                    .setOngoing(false).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setSmallIcon(R.drawable.logo_transparent);
            notification = mBuilder.build();
            // Assigning rather than adding leaves FLAG_AUTO_CANCEL as the only flag, so a tap
            // removes the notification.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // All order branches post under id 44578, so a new order notification replaces the
            // previous one instead of stacking.
            mNotificationManager.notify(44578, notification);

            // Raised here for type 1 and in the type 2 branch for one case; nothing in this class
            // clears it.
            CallMeDApplication.fireGrabNotification = true;
        } else if (myOrder.pushedMessagetype == 18) {//快车订单
            intent = new Intent(context, MainTabActivity.class);
            intent.putExtra("sign", "0");
            intent.putExtra("orderId", myOrder.orderId);
            message = "收到新快车订单,请单击该通知接单.";

            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setContentTitle("快车订单").setContentText(message).setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_MAX)
                    .setOngoing(false).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setSmallIcon(R.drawable.logo_transparent);
            notification = mBuilder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(44578, notification);
        } else if (myOrder.pushedMessagetype == 2) {// 抢单成功||派单成功
            intent = new Intent(context, MainTabActivity.class);
            intent.putExtra("sign", "0");
            message = "收到新订单,请单击该通知确认订单.";

            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            String title = "抢单";
            // The title becomes 派单 and the flag is raised only when bizType is 2 and state is 3;
            // any other pair keeps 抢单 and leaves the flag alone.
            if (myOrder.bizType == 2 && myOrder.state == 3) {
                title = "派单";
                CallMeDApplication.fireGrabNotification = true;
            }
            mBuilder.setContentTitle(title).setContentText(message).setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_MAX)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setSmallIcon(R.drawable.logo_transparent);
            notification = mBuilder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(44578, notification);
        } else if (myOrder.pushedMessagetype == 12) {// 快巴预约单
            intent = new Intent(context, MainTabActivity.class);
            intent.putExtra("sign", "0");
            message = "收到快巴预约订单,请单击该通知确认订单.";

            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            String title = "快巴预约";
            mBuilder.setContentTitle(title).setContentText(message).setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_MAX)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setSmallIcon(R.drawable.logo_transparent);
            notification = mBuilder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(44578, notification);
        }
    }

    /**
     * 显示notification通知消息.
     *
     * @param context 上下文
     * @param message 消息内容
     */
    @SuppressWarnings("deprecation")
    public static void fireNotification(Context context, String message) {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification =
                new Notification(R.drawable.logo, null, System.currentTimeMillis());// 状态栏图标
        notification.flags += Notification.FLAG_AUTO_CANCEL;// 点击消息框后消失
        notification.flags++;// 闪光灯
        notification.defaults = notification.defaults | Notification.DEFAULT_SOUND;// 默认音

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle("呼我消息").setContentText(message)
                .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_MAX)
                .setOngoing(false).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.logo);
        notification = mBuilder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Id 44579 is separate from the 44578 of order notifications, so a text message replaces
        // only the previous text message. No content intent is set, so a tap only dismisses it.
        mNotificationManager.notify(44579, notification);
    }

    /**
     * 拨打电话操作(字符串传入号码)
     *
     * @param phoneNumber 要拨打的号码
     */
    public static void call(Context context, String phoneNumber) {
        // 调用系统界面
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(phoneNumber)));
        // 在非 Activity Context 启动 Activity 需要这行代码
        // (申明拨打电话的 <uses-permission
        // android:name="android.permission.CALL_PHONE"></uses-permission> )
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uri.encode escapes characters such as '#' so the whole number reaches the call;
        // ACTION_CALL places the call at once rather than opening the dialer.
        context.startActivity(intent);
    }

    /**
     * 根据手机号码发送短信(字符串传入号码)
     *
     * @param context 上下文
     * @param phoneNumber 接收短信的号码
     */
    public static void sms(String phoneNumber, Context context) {
        // Numbers that fail isGlobalPhoneNumber are dropped silently: no intent is started and the
        // caller gets no signal.
        if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
            // Unlike call, the number is not encoded and no NEW_TASK flag is set, so context
            // should be an Activity.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
            context.startActivity(intent);
        }
    }

    public static String getDPicutre(int type) {
        // The current time in milliseconds as the last parameter makes each URL differ from the
        // one before, so a response cached for an earlier URL is not reused; id and token come
        // from CallMeDApplication.base.
        return CallmeApi.SERVER + "getDPicture?id=" + CallMeDApplication.base.id
                + "&token=" + CallMeDApplication.base.token + "&type=" + type + "&time="
                + System.currentTimeMillis();
    }

    public static String getDriverIcon(String driverId) {
        // Builds the same URL as getDHeadIcon but takes the id as a string, inserted without
        // encoding.
        return CallmeApi.SERVER + "getDHeadIcon?"
                + "id="
                + driverId
                + "&token="
                + CallMeDApplication.base.token;

    }

    public static String getDHeadIcon(long driverId) {
        return CallmeApi.SERVER + "getDHeadIcon?"
                + "id="
                + driverId
                + "&token="
                + CallMeDApplication.base.token;

    }

    public static String getCustomerIcon(long customerId) {
        // Customer counterpart of getDHeadIcon, pointing at getMHeadIcon with the session token.
        return CallmeApi.SERVER + "getMHeadIcon?" + "id=" + customerId + "&token="
                + CallMeDApplication.base.token;

    }

    /**
     * 图片的存储.
     * @param bitmap 图片
     * @param bitmapQuality 图片质量
     * @return 转换后的字符串
     */
    public static String bitmaptoString(Bitmap bitmap, int bitmapQuality) {

        // 将Bitmap转换成字符串
        String encoded = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument, so bitmapQuality does not change the
        // bytes here.
        bitmap.compress(Bitmap.CompressFormat.PNG, bitmapQuality, bStream);
        byte[] bytes = bStream.toByteArray();
        // Base64.DEFAULT inserts a line break every 76 output characters; stringtoBitmap decodes
        // with the same flag, which accepts them.
        encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
        // Debug output of the encoded length.
        System.out.println("length---" + encoded.getBytes().length);
        System.out.println("length---" + encoded.length());
        System.out.println("length---------------------------------");
        return encoded;
    }

    /**
     *
     * 把字符串转为Bitmap.
     */
    public static Bitmap stringtoBitmap(String encoded) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Malformed Base64 throws IllegalArgumentException, which is caught and leaves bitmap
            // null; decodeByteArray itself returns null when the bytes are not an image.
            bitmapArray = Base64.decode(encoded, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 路程转换.
     *
     * @param lenMeter <b>单位</b>：米
     * @return 距离字符串
     */
    public static String getFriendlyLength(int lenMeter) {
        String strLength = null;
        // Thresholds are strict: 12345 m gives 12公里 with the remainder truncated, and exactly
        // 10000 m falls to the next branch as 10.0公里.
        if (lenMeter > 10000) { // 10 km
            int dis = lenMeter / 1000;
            strLength = dis + "公里";
        } else if (lenMeter > 1000) {
            // One decimal place: 2345 m gives 2.345, shown as 2.3公里; exactly 1000 m falls to the
            // metre branch as 1000米.
            float dis = (float) lenMeter / 1000;
            DecimalFormat fnum = new DecimalFormat("##0.0");
            String dstr = fnum.format(dis);
            strLength = dstr + "公里";
        } else if (lenMeter > 100) {
            // Rounds down to a multiple of 50: 234 m gives 200米.
            int dis = lenMeter / 50 * 50;
            strLength = dis + "米";
        } else {
            // Rounds down to a multiple of 10: 57 m gives 50米.
            int dis = lenMeter / 10 * 10;
            // Any value that rounds to 0, such as 0 or 7, is shown as 10米, so the text never reads
            // zero metres.
            if (dis == 0) {
                dis = 10;
            }

            strLength = dis + "米";
        }

        return strLength;
    }

    public static boolean isEmptyOrNullString(EditText s) {
        String temp = null;
        // A null EditText counts as empty, as does text made only of whitespace.
        if (s != null) {
            temp = s.getText().toString();
        }
        if (temp == null || temp.trim().length() == 0) {
            return true;
        }
        return false;
    }

    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> shapes) {
        // Builds a new list in the same order without changing the input; an empty input gives an
        // empty list.
        ArrayList<LatLng> lineShapes = new ArrayList<LatLng>();
        for (LatLonPoint point : shapes) {
            LatLng latLngTemp = Utils.convertToLatLng(point);
            lineShapes.add(latLngTemp);
        }
        return lineShapes;
    }

    /**
     * 时间转换.
     *
     * @param second seconds
     * @return 时间字符串
     */
    public static String getFriendlyTime(int second) {
        // Strictly more than an hour: 3725 s gives 1小时2分钟 with leftover seconds dropped; exactly
        // 3600 s falls to the next branch as 60分钟.
        if (second > 3600) {
            int hour = second / 3600;
            int miniate = (second % 3600) / 60;
            return hour + "小时" + miniate + "分钟";
        } else if (second >= 60) {
            // Whole minutes only: 125 s gives 2分钟.
            int miniate = second / 60;
            return miniate + "分钟";
        }
        // Below 60, including zero and negative values, the raw seconds are shown, as in 45秒.
        return second + "秒";
    }

    /**
     * 追加写入外部存储中的文件.
     */
    public static void writeFile(String fileName, String content) {
        try

        {
            // fileName is resolved against the external storage root; the true flag makes
            // FileWriter append to an existing file and create it when missing.
            File file = new File(Environment.getExternalStorageDirectory(), fileName);
            BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));
            try {
                bw.write(content);
                bw.flush();
            } finally {
                // Closed in finally so the file is released even when write fails; any exception,
                // including a failed open, is only printed.
                bw.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建文件名称.
     *
     * @return 文件名称
     */
    public static String getFileName() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The name is the stored phone, then the timestamp to the second, then .txt, and the
        // timestamp contains spaces and colons. Two calls in the same second give the same name,
        // so writeFile appends both to one file.
        String fileName = CallMeDApplication.base.phone + format.format(new Date()) + ".txt";
        return fileName;
    }

    /**
     * 判断身份证合法性.
     *
     * @param idCard 身份证字符串
     * @return true, if is card
     */
    public static boolean isCard(String idCard) {
        // 15-digit form: a nonzero first digit and seven more digits, a two-digit month from 00 to
        // 12, a two-digit day, then three digits.
        String idCard15 = "(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$)";
        // 18-digit form: six digits with a nonzero first, a four-digit year not starting with 0,
        // month and day as above, three digits, then a check character that is a digit or
        // uppercase X; lowercase x fails.
        String idCard18 =
                "(^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X))";
        // Pattern.matches needs the whole string to match, so surrounding spaces fail both checks;
        // either length passes because the two results are or-ed.
        boolean b15 = Pattern.matches(idCard15, idCard);
        boolean b18 = Pattern.matches(idCard18, idCard);
        return b15 || b18;
    }
}
