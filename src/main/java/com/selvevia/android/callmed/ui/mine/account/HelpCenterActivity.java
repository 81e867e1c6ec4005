/*
 * Offers two help items, a service center web page and a hotline showing the service number, and
 * opens the page or the dialer when one is tapped.
 */
package com.selvevia.android.callmed.ui.mine.account;

import android.view.View;

import com.evriza.base.config.H5Url;
import com.evriza.base.util.TransferComponet;
import com.evriza.platform.util.PhoneUtils;
import com.evriza.platform.util.ResourceUtils;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends ItemActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onItemClick(View v, int position) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(position)}, this, changeQuickRedirect, false, 6976, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Position 0 opens H5Url.SERVICE_CENTER titled with the same string as the first item;
        // position 1 dials the number the second item displays. Other positions do nothing.
        if (position == 0) {
            TransferComponet.transferBrowser(ResourceUtils.getString(2131755511), H5Url.SERVICE_CENTER);
        } else if (position == 1) {
            PhoneUtils.dialPhone(this.mContext, CallmeUtils.getServiceNo());
        }
    }

    @Override
    public void initItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both items come from one addItems call, in the order onItemClick expects; the service
        // number is read here and again on each tap.
        addItems(new ItemBean(true, getString(2131755511), true), new ItemBean(true, getString(2131755512), CallmeUtils.getServiceNo(), true));
    }
}
