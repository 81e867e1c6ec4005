/*
 * Static helpers that hand image URLs to ImageLoaderUtil, either plain or with rounded corners,
 * falling back to a shared default placeholder resource when the caller gives none. Each method
 * first asks PatchProxy whether an installed patch handles the call and returns at once if it
 * does.
 */
package com.selvevia.android.callmed.ui.core;

import android.content.Context;
import android.widget.ImageView;

import com.evriza.base.R;
import com.evriza.platform.util.ImageLoaderUtil;
import com.evriza.platform.util.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageLoadHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passes the same default placeholder resource that loadImage uses, so plain and rounded
     * images show the same placeholder.
     */
    public static void loadRoundedImage(Context context, String url, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView}, null, changeQuickRedirect, true, 5121,
                new Class[]{Context.class, String.class, ImageView.class}, void.class).isSupported) {
            return;
        }
        loadRoundedImageSized(context, url, imageView, 2131231191);
    }

    public static void loadRoundedImageSized(Context context, String url, ImageView imageView, int placeHolder) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView, new Integer(placeHolder)}, null, changeQuickRedirect, true, 5122,
                new Class[]{Context.class, String.class, ImageView.class, int.class}, void.class).isSupported) {
            return;
        }
        // placeHolder is passed in both placeholder positions, and the corner value is the px16
        // dimension converted to pixels for the current screen.
        ImageLoaderUtil.loadRoundedImage(context, url, imageView, 0, 0, placeHolder, placeHolder, 2, ResourceUtils.getDimensionPixelOffset(R.dimen.px16));
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{context, url, imageView}, null, changeQuickRedirect, true, 5120,
                new Class[]{Context.class, String.class, ImageView.class}, void.class).isSupported) {
            return;
        }
        ImageLoaderUtil.loadImage(context, url, imageView, 2131231191);
    }
}
