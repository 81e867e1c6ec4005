/*
 * Binds a list of rule-check results into rows built from one item layout. The base adapter
 * supplies the layout and calls bindView for each row, and bindView casts the item to the bean
 * type and hands it to bindItem. bindItem sets the rule name and picks one of three status icons
 * from the result code.
 */
package com.selvevia.android.callmed.ui.setting;

import android.content.Context;

import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.common.holder.ViewHolder;
import com.selvevia.android.callmed.common.holder.ViewHolderAdapter;
import com.selvevia.android.callmed.data.api.beans.UpgradeStateBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class RuleAdapter extends ViewHolderAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The raw list is expected to hold UpgradeStateBean.DataBean items, because bindView casts
     * each item to that type.
     */
    public RuleAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting_rule_item;
    }

    @Override
    public void bindView(ViewHolder holder, int position, Object item) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), item}, this, changeQuickRedirect, false, 8068, new Class[]{ViewHolder.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast throws ClassCastException if the list holds any other type.
        bindItem(holder, position, (UpgradeStateBean.DataBean)item);
    }

    public void bindItem(ViewHolder holder, int position, UpgradeStateBean.DataBean data) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), data}, this, changeQuickRedirect, false, 8067, new Class[]{ViewHolder.class, Integer.TYPE, UpgradeStateBean.DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.setText2(R.id.content, data.ruleName);
        // Result 1 shows the success icon and 0 the default icon; any other value, such as -1 or
        // 2, falls through to the failure icon.
        if (data.result == 1) {
            holder.setImageResource2(R.id.img, R.drawable.message_success);
        } else if (data.result == 0) {
            holder.setImageResource2(R.id.img, R.drawable.icon_sign_default);
        } else {
            holder.setImageResource2(R.id.img, R.drawable.message_fail);
        }
    }
}
