/*
 * Lists one navigation row whose right-hand text names the navigation type NaviHelper holds, and
 * opens NavigationActivity so the user can change it. getDrivingModeText computes the label, which
 * is refreshed in onResume and after a RESULT_OK result. Both refreshes always write row 0, so the
 * navigation row must stay first.
 */
package com.selvevia.android.callmed.ui.setting;

import android.content.Intent;
import android.view.View;

import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.mine.account.ItemActivity;
import com.selvevia.android.callmed.ui.mine.account.ItemBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welmevex.NaviHelper;

/**
 * A single-item settings screen whose right-hand text reflects the navigation choice stored by
 * NaviHelper.
 */
public class DrivingSettingsActivity extends ItemActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8026, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8026, new Class[0], Void.TYPE);
            return;
        }
        // The label read here is only the starting value; onResume and onActivityResult overwrite
        // it later.
        ItemBean driving = new ItemBean(true, getString(R.string.item_navigation), getDrivingModeText(), true);
        addItems(driving);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8027, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8027, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Refreshes row 0 on every resume, so a type changed on another screen shows when this one
        // returns.
        ItemBean itemBean = getItem(0);
        itemBean.rightText = getDrivingModeText();
        updateFragmentItem(0);
    }

    private String getDrivingModeText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8028, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8028, new Class[0], String.class);
        }
        // Only the two checked constants map to specific labels; if getNaviType returns any value
        // other than TYPE_AMAP or TYPE_BAIDU, the row reads default_text.
        int mode = NaviHelper.getNaviType(this);
        String text;
        if (mode == NaviHelper.TYPE_AMAP) {
            text = getString(R.string.prefer_main_road);
        } else if (mode == NaviHelper.TYPE_BAIDU) {
            text = getString(R.string.prefer_custom);
        } else {
            text = getString(R.string.default_text);
        }
        return text;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 8029, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 8029, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Passes the clicked row's left text as the title extra and uses request code 0; the
        // position only serves to fetch that text.
        Intent intent = new Intent(mContext, NavigationActivity.class);
        intent.putExtra("title", getItem(position).leftTxt);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 8030, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 8030, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK refreshes the label here, and the request code is not checked. onResume,
        // which follows, reads the mode again in every case.
        if (resultCode == RESULT_OK) {
            ItemBean itemBean = getItem(0);
            // The mode is read again so the label matches the current NaviHelper value.
            itemBean.rightText = getDrivingModeText();
            updateFragmentItem(0);

        }
    }
}
