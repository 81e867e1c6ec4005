/*
 * Prompt that shows the fixed tip_grab_failed text with a single common_sure button, which only
 * dismisses the dialog; touches outside do not close it.
 */
package com.selvevia.android.callmed.ui.home;

import android.content.Context;

import com.evriza.base.R;
import com.evriza.platform.common.popup.CommonDialog;
import com.evriza.platform.util.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 只有确认按钮的提示框
 */

public class SingleButtonDialog extends CommonDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SingleButtonDialog(Context context) {
        super(context, ResourceUtils.getString(R.string.tip_grab_failed), "");
        // The override below ignores both arguments, so this call installs the fixed confirm
        // button. Any later call by a user of the class does the same.
        setPositiveButton(0, null);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void setPositiveButton(int msgId, OnButtonClickListener l) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(msgId), l}, this, changeQuickRedirect, false, 6223, new Class[]{Integer.TYPE, OnButtonClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every call, whatever id or listener is passed, installs this same button, whose listener
        // only calls dismiss().
        super.setPositiveButton(R.string.common_sure, new OnButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6224, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });
    }
}
