/*
 * Static helpers that read values from a single Resources object shared by the whole app.
 * setResources stores it, and every other method reads that field directly or through
 * getDisplayMetrics, so setResources has to run before any of them. Each method first offers the
 * call to PatchProxy.proxy and returns its result when it is reported as supported.
 */
package com.evriza.platform.util;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ResourceUtils {
    /**
     * Null until setResources runs; a getter called before then throws NullPointerException.
     */
    private static Resources resources;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int dpToPx(float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(dp)}, null, changeQuickRedirect, true, 1650, new Class[]{Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. Example:
        // density 2.75 and 10 dp give 27.5 + 0.5 = 28.0, so 28 px. For negative dp the cast
        // truncates toward zero, so -10 dp gives -27.
        return (int) ((getDisplayMetrics().density * dp) + 0.5f);
    }

    public static Bitmap getBitmap(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 1638, new Class[]{Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // decodeResource returns null when the resource cannot be decoded as a bitmap.
        return BitmapFactory.decodeResource(resources, resId);
    }

    public static int getColor(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 1618, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns the color as a packed ARGB int, resolved without a theme.
        return resources.getColor(resId);
    }

    public static ColorStateList getColorStateList(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 1619, new Class[]{Integer.TYPE}, ColorStateList.class);
        if (result.isSupported) {
            return (ColorStateList) result.result;
        }
        // The returned ColorStateList gives a color for each view state, such as pressed or
        // disabled, as defined in the resource.
        return resources.getColorStateList(resId);
    }

    public static float getDimension(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 1620, new Class[]{Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // Dimension in pixels as a float, already scaled by the display metrics, with no rounding.
        return resources.getDimension(resId);
    }

    public static int getDimensionPixelOffset(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 1621, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Truncates the pixel value toward zero, so 12.7 px gives 12.
        return resources.getDimensionPixelOffset(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 1622, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Rounds to the nearest pixel and returns at least 1 for a nonzero dimension, so 12.7 px
        // gives 13 and 0.3 px gives 1.
        return resources.getDimensionPixelSize(resId);
    }

    public static DisplayMetrics getDisplayMetrics() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1623, new Class[0], DisplayMetrics.class);
        if (result.isSupported) {
            return (DisplayMetrics) result.result;
        }
        // dpToPx, getScreenHeight and getScreenWidth all go through this method, so a proxied
        // result here also changes theirs.
        return resources.getDisplayMetrics();
    }

    public static Drawable getDrawable(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 1627, new Class[]{Integer.TYPE}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        return resources.getDrawable(resId);
    }

    public static int getScreenHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1656, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Taken from the shared display metrics, so the value follows the current orientation and
        // swaps with the width when it turns.
        return getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1655, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getDisplayMetrics().widthPixels;
    }

    public static String getString(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 1630, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resources.getString(resId);
    }

    public static String getFormattedString(int resId, Object... formatArgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId), formatArgs}, null, changeQuickRedirect, true, 1631, new Class[]{Integer.TYPE, Object[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // formatArgs fill the placeholders of the string resource as String.format does.
        return resources.getString(resId, formatArgs);
    }

    public static String[] getStringArray(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 1632, new Class[]{Integer.TYPE}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        return resources.getStringArray(resId);
    }

    public static CharSequence getText(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 1634, new Class[]{Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // Unlike getString, getText keeps any styling spans defined in the resource.
        return resources.getText(resId);
    }

    public static void setResources(Resources resources) {
        if (PatchProxy.proxy(new Object[]{resources}, null, changeQuickRedirect, true, 1615, new Class[]{Resources.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the Resources used by every later call; nothing from the previous object is
        // cached.
        ResourceUtils.resources = resources;
        float density = resources.getDisplayMetrics().density;
    }
}
