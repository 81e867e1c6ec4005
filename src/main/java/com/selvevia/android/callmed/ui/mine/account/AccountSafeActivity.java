/*
 * Lists two account items, a security entry and the masked login name, and opens the matching
 * screen when one is tapped.
 */
package com.selvevia.android.callmed.ui.mine.account;

import android.content.Intent;
import android.view.View;

import com.evriza.base.constants.GlobalData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 账号与安全
 */
public class AccountSafeActivity extends ItemActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onItemClick(View v, int position) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(position)}, this, changeQuickRedirect, false, 6955, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Positions 0 and 1 are taken to be the two items in the order initItems adds them; any
        // other position does nothing.
        if (position == 0) {
            startActivity(new Intent(this, EditPasswordActivity.class));
        } else if (position == 1) {
            startActivity(new Intent(this, PhoneChangeActivity.class));
        }
    }

    @Override
    public void initItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6954, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addItem(new ItemBean(true, getString(2131756035), true));
        StringBuffer buffer = new StringBuffer(GlobalData.getLoginName());
        // Masks characters 3 to 7: an 11-character name ABCDEFGHIJK becomes ABC*****IJK. Names of
        // 8 characters or fewer are shown unmasked.
        if (buffer.length() > 8) {
            buffer.replace(3, 8, "*****");
        }
        addItem(new ItemBean(true, getString(2131755683), buffer.toString(), true));
    }
}
