package com.uuzuche.lib_zxing;

import android.content.Context;

/** Stand-in for lib_zxing's display helper (com.uuzuche.lib_zxing), which no registry serves. */
public class DisplayUtil {

    /** dp to pixels, rounded: 20 dp at density 3 gives 60. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
