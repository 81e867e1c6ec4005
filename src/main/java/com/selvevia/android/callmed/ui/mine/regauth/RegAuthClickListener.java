/*
 * A View click listener with a Robust patch hook field and an onClick that takes no action.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public class RegAuthClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onClick(View v) {
    }
}
