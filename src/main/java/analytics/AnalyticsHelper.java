/*
 * Starts two analytics SDKs, Umeng and Baidu Mobile Stat, with the same context, debug flag and
 * channel, and sends events to both. initAnalytics sets up Umeng first and Baidu second.
 * preInitUmeng is a separate Umeng entry that passes only the context and channel. trackEvent
 * sends one event name to both SDKs. Every method first offers the call to PatchProxy through the
 * shared static changeQuickRedirect, and it returns early when that reports isSupported.
 */
package analytics;

import android.app.Application;
import android.content.Context;

import com.baidu.mobstat.StatService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class AnalyticsHelper {
    /**
     * Shared by every method here as the PatchProxy hook; while it is null, each PatchProxy check
     * lets the method's own body run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    public static void initAnalytics(Application context, boolean isDebugMode, String channel) {
        // The boolean goes into the argument array as a Byte of 1 or 0, paired with Boolean.TYPE
        // in the class array.
        if(PatchProxy.proxy(new Object[]{context, new Byte(isDebugMode ? (byte) 1 : 0), channel}, null, changeQuickRedirect, true, 4056, new Class[]{Application.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        AnalyticsHelper.initUmeng(context, isDebugMode, channel);
        AnalyticsHelper.initBaiduStat(context, isDebugMode, channel);
    }




    public static void initBaiduStat(Application context, boolean isDebugMode, String channel) {
        if(PatchProxy.proxy(new Object[]{context, new Byte(isDebugMode ? (byte) 1 : 0), channel}, null, changeQuickRedirect, true, 4060, new Class[]{Application.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        StatService.start(context);
        StatService.setDebugOn(isDebugMode);
        StatService.setAppChannel(channel);
    }


    public static void preInitUmeng(Context context, String channel) {
        if(PatchProxy.proxy(new Object[]{context, channel}, null, changeQuickRedirect, true, 4057, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        UMConfigure.preInit(context, null, channel);
    }


    public static void initUmeng(Context context, boolean isDebugMode, String channel) {
        if(PatchProxy.proxy(new Object[]{context, new Byte(isDebugMode ? (byte) 1 : 0), channel}, null, changeQuickRedirect, true, 4058, new Class[]{Context.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        UMConfigure.setLogEnabled(isDebugMode);
        UMConfigure.init(context, null, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static void enablePageTracking() {
        if(PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4059, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public static void trackEvent(Context context, String event) {
        if(PatchProxy.proxy(new Object[]{context, event}, null, changeQuickRedirect, true, 4063, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        MobclickAgent.onEvent(context, event);
        // Baidu's onEvent also takes a label; an empty one is sent, so only the event name tells
        // events apart.
        StatService.onEvent(context,event,"");
    }
}
