/*
 * Builds and posts the app's status-bar notifications through the system NotificationManager:
 * plain title/text alerts, a launcher-style alert with an optional custom layout, push alerts
 * whose texts and tap target depend on push type and the current user, a progress notification,
 * and a foreground-service notification. Apart from the foreground-service path, each posting
 * method first makes sure the shared channel exists on API 26+, builds against that channel with
 * NotificationCompat, then adjusts the built Notification's flags before notify. Fixed static IDs
 * pair each show method with its cancel method, and a later post with the same ID replaces the
 * earlier one. Every method except getPushTexts first calls PatchProxy.proxy with its own numeric
 * key and returns early, or returns the supplied result, when that call reports isSupported.
 */
package com.selvevia.android.callmed.common.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.evriza.base.R;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.data.api.bean.UserInfoBean;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.push.info.PushInfo;
import com.selvevia.android.callmed.AppManager;
import com.selvevia.android.callmed.util.LogUtils;
import com.selvevia.android.callmed.ui.core.express.ShuttleActivity;
import com.selvevia.android.callmed.ui.home.MainActivity;
import com.selvevia.android.callmed.ui.home.SplashActivity;
import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NotificationHelper {
    /**
     * Shared by showSimpleNotification and showPushNotification, so a push alert replaces a simple
     * one and the reverse.
     */
    private static int simpleNotificationId = 930466288;
    /**
     * Used by showProgressNotification and cancelTransientNotification, so every progress update
     * rewrites the same entry.
     */
    private static int transientNotificationId = 2113372254;
    /**
     * Passed to startForeground in showServiceForeground.
     */
    private static int serviceNotificationId = -623476839;
    /**
     * Handed to every PatchProxy.proxy call in this class; the anonymous consumer below declares
     * its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Posted by showDefaultNotification and removed by cancelMainNotification.
     */
    private static int mainNotificationId = -325097180;
    /**
     * Used both to create the channel and to bind each builder here; the service notification uses
     * NotificationUtils' default channel config instead.
     */
    private static String channelId = "com.selvevia.android.callmed";
    /**
     * User-visible channel name passed to the NotificationChannel constructor.
     */
    private static String channelName = "com.selvevia.android.callmed.IMPORTANT";

    /**
     * Returns null for null or empty content (TextUtils.isEmpty covers both), which makes
     * showCustomNotification fall back to plain content text; otherwise puts the text into
     * R.id.content of the layout.
     */
    private static RemoteViews buildRemoteViews(Context context, String content) {
        // When the proxy reports isSupported, its result replaces whatever the body below would
        // build.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, content}, null, changeQuickRedirect, true, 4228, new Class[]{Context.class, String.class}, RemoteViews.class);
        if (result.isSupported) {
            return (RemoteViews) result.result;
        } else if (TextUtils.isEmpty(content)) {
            return null;
        } else {
            // 2131493179: custom notification layout
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131493179);
            remoteViews.setTextViewText(R.id.content, content);
            return remoteViews;
        }
    }

    /**
     * Cancelling an ID with nothing posted under it has no effect.
     */
    public static void cancelTransientNotification(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4230, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(transientNotificationId);
    }

    public static void showServiceForeground(final Service service) {
        if (PatchProxy.proxy(new Object[]{service}, null, changeQuickRedirect, true, 4232, new Class[]{Service.class}, Void.TYPE).isSupported) {
            return;
        }
        // NotificationUtils creates the builder on its default channel config and hands it to the
        // consumer below before building.
        service.startForeground(serviceNotificationId, NotificationUtils.getNotification(NotificationUtils.ChannelConfig.DEFAULT_CHANNEL_CONFIG, new Utils.Consumer() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void accept(Object builder) {
                    // accept receives an untyped Object and casts it, so this depends on
                    // NotificationUtils passing a NotificationCompat.Builder.
                    if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 4235, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    buildServiceNotification((NotificationCompat.Builder) builder);
                }

                public void buildServiceNotification(NotificationCompat.Builder builder) {
                    if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 4234, new Class[]{NotificationCompat.Builder.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Tapping opens MainActivity, built from the service's base context with
                    // request code 0.
                    builder.setContentIntent(PendingIntent.getActivity(service.getBaseContext(), 0, new Intent(service.getBaseContext(), MainActivity.class), 0));
                    builder.setContentTitle("云帆正在运行");
                    builder.setContentText("请保持云帆始终打开");
                    builder.setSmallIcon(2131558400);
                    // Ongoing keeps the entry from being swiped away while the service is in the
                    // foreground.
                    builder.setOngoing(true);
                }
        }));
    }

    public static void cancelMainNotification(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4225, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(mainNotificationId);
    }

    /**
     * A fresh builder per call, starting at a determinate 0 of 100; showProgressNotification
     * overwrites the text and progress before building.
     */
    private static NotificationCompat.Builder createProgressBuilder(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4231, new Class[]{Context.class}, NotificationCompat.Builder.class);
        if (result.isSupported) {
            return (NotificationCompat.Builder) result.result;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setContentTitle(context.getResources().getString(org.litepal.R.string.app_name));
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), 2131558400));
        builder.setSmallIcon(2131558400);
        // Priority 2 is NotificationCompat's maximum priority; devices below API 26 use it because
        // they have no channels.
        builder.setPriority(2);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setOngoing(true);
        builder.setProgress(100, 0, false);
        return builder;
    }

    /**
     * Does nothing below API 26. Re-registering an existing channel ID does not reset its
     * importance or behaviour, so the settings here take effect only the first time the channel is
     * created.
     */
    private static void createChannel(NotificationManager notificationManager) {
        if (PatchProxy.proxy(new Object[]{notificationManager}, null, changeQuickRedirect, true, 4233, new Class[]{NotificationManager.class}, Void.TYPE).isSupported) {
            return;
        } else if (Build.VERSION.SDK_INT >= 26) {
            // Importance 4 is NotificationManager's high importance, which lets alerts make sound
            // and peek on screen.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, 4);
            notificationChannel.canBypassDnd();
            notificationChannel.enableLights(true);
            notificationChannel.setLockscreenVisibility(-1);
            notificationChannel.setLightColor(-65536);
            notificationChannel.canShowBadge();
            notificationChannel.enableVibration(true);
            notificationChannel.getAudioAttributes();
            notificationChannel.getGroup();
            notificationChannel.setBypassDnd(true);
            // Pattern values alternate off and on in milliseconds, starting with a delay: wait
            // 100, vibrate 100, wait 200.
            notificationChannel.setVibrationPattern(new long[]{100, 100, 200});
            notificationChannel.shouldShowLights();
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public static void showDefaultNotification(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4224, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Goes through showNotification with mainNotificationId so cancelMainNotification can
        // remove it; the text comes from a string resource.
        showNotification(context, mainNotificationId, ResourceUtils.getString(2131755204));
    }

    public static void showSimpleNotification(Context context, String title, String content) {
        if (PatchProxy.proxy(new Object[]{context, title, content}, null, changeQuickRedirect, true, 4220, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel has to exist before a builder bound to channelId is posted on API 26+.
        createChannel(notificationManager);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(2131558400);
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(2);
        builder.setOngoing(false);
        // Defaults 3 is DEFAULT_SOUND (1) combined with DEFAULT_VIBRATE (2).
        builder.setDefaults(3);
        builder.setContentTitle(title);
        builder.setContentText(content);
        // Unlike the other alert methods, no content intent is set here.
        Notification notification = builder.build();
        // 16: auto cancel
        notification.flags += 16;
        // usabilityEnabled is read each time a notification is posted, so toggling it affects only
        // later notifications.
        if (AppManager.usabilityEnabled) {
            // 1: show lights
            notification.flags++;
        }
        notificationManager.notify(simpleNotificationId, notification);
    }

    /**
     * Plain-text variant: never uses the custom layout.
     */
    public static void showNotification(Context context, int notificationId, String content) {
        if (PatchProxy.proxy(new Object[]{context, Integer.valueOf(notificationId), content}, null, changeQuickRedirect, true, 4226, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showCustomNotification(context, notificationId, content, false);
    }

    /**
     * With useCustomView false, or with content that buildRemoteViews rejects, the body falls back
     * to standard content text.
     */
    public static void showCustomNotification(Context context, int notificationId, String content, boolean useCustomView) {
        if (PatchProxy.proxy(new Object[]{context, Integer.valueOf(notificationId), content, Byte.valueOf(useCustomView ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4227, new Class[]{Context.class, Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        createChannel(notificationManager);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(2131558400);
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(2);
        builder.setOngoing(false);
        builder.setDefaults(3);
        // Mirrors a launcher start: NEW_TASK with RESET_TASK_IF_NEEDED brings an existing app task
        // to the front rather than stacking a new one.
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setComponent(new ComponentName(context, MainActivity.class));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // PendingIntents match on action, component and categories, not extras, so request code 0
        // with FLAG_UPDATE_CURRENT updates any matching pending intent already issued.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setContentTitle(ResourceUtils.getString(org.litepal.R.string.app_name));
        // Example: useCustomView true and content "" gives null from buildRemoteViews, so
        // setContentText("") is used.
        if (useCustomView) {
            RemoteViews remoteViews = buildRemoteViews(context, content);
            if (remoteViews != null) {
                builder.setCustomContentView(remoteViews);
            } else {
                builder.setContentText(content);
            }
        } else {
            builder.setContentText(content);
        }
        Notification notification = builder.build();
        // Same flag handling as showSimpleNotification: auto-cancel always, lights only when
        // usabilityEnabled.
        notification.flags += 16;
        if (AppManager.usabilityEnabled) {
            notification.flags++;
        }
        // The caller's ID decides which earlier notification, if any, this one replaces.
        notificationManager.notify(notificationId, notification);
    }

    public static void showPushNotification(Context context, PushInfo pushInfo) {
        if (PatchProxy.proxy(new Object[]{context, pushInfo}, null, changeQuickRedirect, true, 4221, new Class[]{Context.class, PushInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // An unknown push type yields {null, null}, so the check below logs and returns without
        // posting anything.
        String[] pushTexts = getPushTexts(pushInfo.getType());
        if (pushTexts == null || TextUtils.isEmpty(pushTexts[0]) || TextUtils.isEmpty(pushTexts[1])) {
            LogUtils.writeDebug("aaa", "notification return====");
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        createChannel(notificationManager);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(2131558400);
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(2);
        builder.setOngoing(false);
        builder.setDefaults(3);
        UserInfoBean user = GlobalData.getUser();
        LogUtils.writeDebug("aaa", "notification userInfo====" + JSON.toJSONString(user));
        Intent intent = null;
        // Example: a user with type 2 and a push in state 4 gets ShuttleActivity with the push
        // attached; a user of type 1, a missing user, or state 6 falls through to SplashActivity.
        if (user != null && user.type == 2 && pushInfo != null && (pushInfo.getState() == 3 || pushInfo.getState() == 4 || pushInfo.getState() == 5)) {
            intent = new Intent("android.intent.action.MAIN");
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setComponent(new ComponentName(context, ShuttleActivity.class));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // The target activity gets the whole push object plus fromPushConfirmOrder set to
            // false.
            intent.putExtra("pushInfo", pushInfo);
            intent.putExtra("fromPushConfirmOrder", false);
        }
        // Fallback for every case the condition above rejects.
        if (intent == null) {
            intent = new Intent("android.intent.action.MAIN");
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setComponent(new ComponentName(context, SplashActivity.class));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        // Because extras are ignored when matching, FLAG_UPDATE_CURRENT makes an earlier
        // ShuttleActivity pending intent carry the newest pushInfo.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setContentTitle(pushTexts[0]);
        builder.setContentText(pushTexts[1]);
        Notification notification = builder.build();
        notification.flags += 16;
        if (AppManager.usabilityEnabled) {
            notification.flags++;
        }
        // Posts under simpleNotificationId, so each push replaces the previous push or simple
        // alert.
        notificationManager.notify(simpleNotificationId, notification);
    }

    /**
     * max and progress go to setProgress unchanged; indeterminate shows an animated bar; finished
     * removes the entry instead of leaving it up.
     */
    public static void showProgressNotification(Context context, int max, int progress, boolean indeterminate, String content, boolean finished) {
        if (PatchProxy.proxy(new Object[]{context, Integer.valueOf(max), Integer.valueOf(progress), Byte.valueOf(indeterminate ? (byte) 1 : (byte) 0), content, Byte.valueOf(finished ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4229, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        createChannel(notificationManager);
        NotificationCompat.Builder builder = createProgressBuilder(context);
        // Null checks guard the system service lookup and a proxied builder that may come back
        // null.
        if (notificationManager != null && builder != null) {
            builder.setContentText(content);
            builder.setProgress(max, progress, indeterminate);
            Notification notification = builder.build();
            // On finish the final state is posted and then cancelled under the same ID, so the
            // progress entry is removed.
            if (finished) {
                notification.flags |= 16;
                notificationManager.notify(transientNotificationId, notification);
                notificationManager.cancel(transientNotificationId);
                return;
            }
            // 32: no clear
            notification.flags |= 32;
            // Combined with the builder's ongoing flag, no-clear keeps the entry up until finished
            // or cancelTransientNotification.
            notificationManager.notify(transientNotificationId, notification);
        }
    }

    /**
     * Returns a two-element array, title first and content second, and never null; any type
     * outside the six cases gives both entries null. Types 1 and 2 have their own titles (grab
     * order, dispatch order); types 7, 8, 18 and 20 share one title with different messages.
     */
    private static String[] getPushTexts(int type) {
        String title;
        String content;
        switch (type) {
            case 1:
                content = "收到新订单,请单击该通知抢单";
                title = "抢单";
                break;
            case 2:
                content = "收到新订单,请单击该通知确认订单";
                title = "派单";
                break;
            case 7:
                content = "乘客取消了订单";
                title = "云帆";
                break;
            case 8:
                content = "订单已支付,请查收";
                title = "云帆";
                break;
            case 18:
                content = "收到新快车订单,请单击该通知接单";
                title = "云帆";
                break;
            case 20:
                content = "您有新的消息";
                title = "云帆";
                break;
            default:
                title = null;
                content = null;
                break;
        }
        return new String[]{title, content};
    }
}
