/*
 * Lets the user choose the navigation app. initItems builds a default row and two more rows, each
 * added only when its package is installed, and marks the type saved in NaviHelper with the chosen
 * icon. onItemClick saves the new choice through NaviHelper and moves the chosen icon to the
 * clicked row through updateRouteIcons. It then sets RESULT_OK for the caller.
 */
package com.selvevia.android.callmed.ui.setting;

import android.view.View;

import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.util.CallmeUtils;
import com.selvevia.android.callmed.ui.mine.account.ItemActivity;
import com.selvevia.android.callmed.ui.mine.account.ItemBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welmevex.NaviHelper;

public class NavigationActivity extends ItemActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as the default type, but initItems replaces it with the saved type before any row is
     * built.
     */
    private int selectedRoute = NaviHelper.TYPE_DEFAULT;

    @Override
    public void initItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8076, new Class[0], void.class).isSupported) {
            return;
        }
        selectedRoute = NaviHelper.getNaviType(this);
        ItemBean defaultItem = new ItemBean(true, this.getString(R.string.navi_a), selectedRoute == NaviHelper.TYPE_DEFAULT ? R.mipmap.address_choose : R.mipmap.next_6, false);
        ItemBean amapItem = new ItemBean(false, this.getString(R.string.navi_b), selectedRoute == NaviHelper.TYPE_AMAP ? R.mipmap.address_choose : R.mipmap.next_6, false);
        // The ids 2 and 3 let onItemClick recognize these rows by id, because their positions
        // shift when a package is missing; for example, the third row sits at position 1 when the
        // second package is not installed.
        amapItem.id = 2;
        ItemBean baiduItem = new ItemBean(false, this.getString(R.string.navi_c), selectedRoute == NaviHelper.TYPE_BAIDU ? R.mipmap.address_choose : R.mipmap.next_6, false);
        baiduItem.id = 3;
        addItems(defaultItem);
        if (CallmeUtils.isPackageInstalled(this, "com.autonavi.minimap")) {
            addItem(amapItem);
        }
        if (CallmeUtils.isPackageInstalled(this, "com.baidu.BaiduMap")) {
            addItem(baiduItem);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(position)}, this, changeQuickRedirect, false, 8077, new Class[]{View.class, Integer.TYPE}, void.class).isSupported) {
            return;
        }
        ItemBean itemBean = getItem(position);
        // Position 0 holds the default row, which is added first and gets no id here, so it is
        // matched by position; the id switch handles the other two rows.
        if (position == 0) {
            NaviHelper.setNaviType(this, selectedRoute = NaviHelper.TYPE_DEFAULT);
        }
        switch (itemBean.id) {
            case 2:
                NaviHelper.setNaviType(this, selectedRoute = NaviHelper.TYPE_AMAP);
                break;
            case 3:
                NaviHelper.setNaviType(this, selectedRoute = NaviHelper.TYPE_BAIDU);
                break;
        }
        updateRouteIcons(position);
        // RESULT_OK is set on every click, but the activity is not finished here, so the user can
        // keep changing the choice.
        setResult(RESULT_OK);
    }

    /**
     * Updates every row so only the row at selected shows the address_choose icon and all others
     * show next_6, then refreshes the list so the change appears.
     */
    private void updateRouteIcons(int selected) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(selected)}, this, changeQuickRedirect, false, 8078, new Class[]{Integer.TYPE}, void.class).isSupported) {
            return;
        }
        for (int i = 0; i < this.items.size(); ++i) {
            ItemBean itemBean = this.items.get(i);
            if (i == selected) {
                itemBean.rightRes = R.mipmap.address_choose;
            } else {
                itemBean.rightRes = R.mipmap.next_6;
            }
        }
        this.refreshFragment();
    }
}
