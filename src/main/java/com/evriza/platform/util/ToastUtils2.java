/*
 * Shows toasts built from an inflated custom layout with a text line and an optional icon, always
 * centered. Every show method ends in showView, which reuses one static Toast and swaps in the new
 * view, gravity and duration each time. On API 24 and 25 showToastCompat first replaces the
 * Toast's internal handler by reflection. Each public method starts with a PatchProxy.proxy check
 * that can skip the body.
 */
package com.evriza.platform.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.core.LayoutResources;
import app.core.ViewIds;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

/**
 * 自定义布局的Toast工具类
 */
public class ToastUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first showView and shared by all later calls, so each new message reuses this
     * instance instead of creating another Toast.
     */
    private static Toast currentToast;

    /**
     * 替换Toast内部TN的Handler
     *
     * @param toast toast
     */
    public static void hookToast(Toast toast) {
        if (PatchProxy.proxy(new Object[]{toast}, null, changeQuickRedirect, true, 1773, new Class[]{Toast.class}, Void.TYPE).isSupported) {
            return;
        } else {
            try {
                // Reads Toast's private mTN field and its mHandler, then stores a ToastHandler
                // built around the original handler; only missing-field and access errors are
                // caught, so anything else, such as a null mTN, propagates.
                final Field sField_TN = Toast.class.getDeclaredField("mTN");
                sField_TN.setAccessible(true);
                Object mTN = sField_TN.get(toast);
                Field sField_Handler = mTN.getClass().getDeclaredField("mHandler");
                sField_Handler.setAccessible(true);
                Handler handler = (Handler) sField_Handler.get(mTN);
                sField_Handler.set(mTN, new ToastHandler(handler));
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }

    public static void showShortRes(Context context, int resId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(resId)}, null, changeQuickRedirect, true, 1770, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            // The duration 3000 is passed unchanged down to Toast.setDuration.
            showIconToast(context, 0, context.getString(resId), 3000);
        }
    }

    public static void showResWithDuration(Context context, int resId, int duration) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(resId), new Integer(duration)}, null, changeQuickRedirect, true, 1768, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            showIconToast(context, 0, context.getString(resId), duration);
        }
    }

    public static void showResWithIcon(Context context, int iconId, int stringId, int duration) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(iconId), new Integer(stringId), new Integer(duration)}, null, changeQuickRedirect, true, 1767, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            showIconToast(context, iconId, context.getString(stringId), duration);
        }
    }

    public static void showIconToast(Context context, int iconId, String content, int duration) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(iconId), content, new Integer(duration)}, null, changeQuickRedirect, true, 1766, new Class[]{Context.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            // Inflated from the application context with no parent view.
            View view = LayoutInflater.from(context.getApplicationContext()).inflate(LayoutResources.toastLayout, null, false);
            // An icon id of 0 or below leaves the layout's own icon as inflated.
            if (iconId > 0) {
                ((ImageView) view.findViewById(ViewIds.toastIcon)).setImageDrawable(ResourceUtils.getDrawable(iconId));
            }
            ((TextView) view.findViewById(ViewIds.toastText)).setText(content);
            // Gravity is always CENTER with no offset for these icon and text toasts.
            showView(context, view, duration, Gravity.CENTER);
        }
    }

    public static void showText(Context context, String content) {
        if (PatchProxy.proxy(new Object[]{context, content}, null, changeQuickRedirect, true, 1771, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            showIconToast(context, 0, content, 3000);
        }
    }

    /**
     * android 7.x（API 24、25）兼容
     *
     * @param toast toast
     */
    public static void showToastCompat(Toast toast) {
        if (PatchProxy.proxy(new Object[]{toast}, null, changeQuickRedirect, true, 1772, new Class[]{Toast.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only API 24 and 25 get the handler swap; other versions show the toast directly.
        if (Build.VERSION.SDK_INT > 23 && Build.VERSION.SDK_INT < 26) {
            hookToast(toast);
        }
        toast.show();
    }

    public static void showView(Context context, final View view, int duration, int gravity) {
        if (PatchProxy.proxy(new Object[]{context, view, new Integer(duration), new Integer(gravity)}, null, changeQuickRedirect, true, 1765, new Class[]{Context.class, View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The first call has to come from a thread with a Looper, since Toast's constructor needs
        // one; later calls reuse the same Toast.
        if (currentToast == null) {
            currentToast = new Toast(context.getApplicationContext());
        }
        currentToast.setView(view);
        currentToast.setGravity(gravity, 0, 0);
        // Whatever duration the caller gave is forwarded unchanged.
        currentToast.setDuration(duration);
        ToastUtils2.showToastCompat(currentToast);
    }
}
