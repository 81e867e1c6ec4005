/*
 * Shows a read-only list of vehicle details taken from a PersonalInfoBean. start packs the bean
 * and some display strings into the Intent. initItems reads the bean back and adds one item per
 * non-empty field.
 */
package com.selvevia.android.callmed.ui.mine.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evriza.platform.util.ResourceUtils;
import com.selvevia.android.callmed.data.api.beans.PersonalInfoBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CarInfoActivity extends ItemActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Left empty, so tapping an item has no effect.
     */
    @Override
    public void onItemClick(View v, int position) {
    }

    /**
     * The title extra and the two no_data extras are only written here; this class reads back just
     * data.
     */
    public static void start(Context from, String name, PersonalInfoBean data) {
        if (PatchProxy.proxy(new Object[]{from, name, data}, null, changeQuickRedirect, true, 6957, new Class[]{Context.class, String.class, PersonalInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(from, CarInfoActivity.class);
        intent.putExtra("title", name);
        intent.putExtra("no_data_title", ResourceUtils.getString(2131756150));
        intent.putExtra("no_data_content", ResourceUtils.getString(2131755903));
        // initItems reads this back with getSerializableExtra and casts it to PersonalInfoBean.
        intent.putExtra("data", data);
        from.startActivity(intent);
    }

    @Override
    public void initItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PersonalInfoBean personalInfoBean = (PersonalInfoBean) getIntent().getSerializableExtra("data");
        // A null bean, or one with both carNo and model empty, adds no items; a single non-empty
        // field adds only its own row.
        if (personalInfoBean != null) {
            if (!TextUtils.isEmpty(personalInfoBean.carNo)) {
                addItem(new ItemBean(true, getString(2131755262), personalInfoBean.carNo));
            }
            if (!TextUtils.isEmpty(personalInfoBean.model)) {
                addItem(new ItemBean(true, getString(2131755265), personalInfoBean.model));
            }
        }
    }
}
