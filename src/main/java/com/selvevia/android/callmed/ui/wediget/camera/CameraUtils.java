/*
 * Provides static helpers for camera screens: one converts density-independent sizes to pixels,
 * and one builds a timestamped JPEG path under the app's external pictures directory. Each method
 * first asks PatchProxy with changeQuickRedirect, and returns the proxied result when isSupported
 * is true instead of running its own body.
 */
package com.selvevia.android.callmed.ui.wediget.camera;

import android.content.Context;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class CameraUtils {


    public static ChangeQuickRedirect changeQuickRedirect;

    public static int dpToPx(Context context, float dp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true, 8267, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values; for
        // example, 10dp at density 2.75 gives 27.5 + 0.5, which is 28.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static File createImageFile(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8265, new Class[]{Context.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        // Only a File object is built here, and nothing is created on disk. Two calls within the
        // same millisecond produce the same name.
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
    }
}
