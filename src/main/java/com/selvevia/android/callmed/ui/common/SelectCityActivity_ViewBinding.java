/*
 * Binds five views of SelectCityActivity's layout to that Activity's fields and clears them again
 * on unbind. The constructor looks each view up by id under the given root and casts it to the
 * field's type. unbind nulls the same fields and the target reference, after which the binding
 * cannot be used again.
 */
package com.selvevia.android.callmed.ui.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.common.view.SideBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelectCityActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SelectCityActivity target;

    public SelectCityActivity_ViewBinding(SelectCityActivity selectCityActivity, View view) {
        this.target = selectCityActivity;
        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted field name is what its error message reports.
        selectCityActivity.mCityLv = Utils.findRequiredViewAsType(view, R.id.lv_city, "field 'mCityLv'", ListView.class);
        selectCityActivity.mMiddleTextTv = Utils.findRequiredViewAsType(view, R.id.tv_mid_text, "field 'mMiddleTextTv'", TextView.class);
        selectCityActivity.mTopTextTv = Utils.findRequiredViewAsType(view, R.id.tv_top_text, "field 'mTopTextTv'", TextView.class);
        selectCityActivity.mSearchEt = Utils.findRequiredViewAsType(view, R.id.et_search_text, "field 'mSearchEt'", EditText.class);
        selectCityActivity.mSidrbarSb = Utils.findRequiredViewAsType(view, R.id.sb_side_bar, "field 'mSidrbarSb'", SideBar.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SelectCityActivity selectCityActivity = this.target;
        if (selectCityActivity == null) {
            // A second unbind throws, because the first one already cleared the target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // After this the binding keeps no reference to the Activity.
        this.target = null;
        selectCityActivity.mCityLv = null;
        selectCityActivity.mMiddleTextTv = null;
        selectCityActivity.mTopTextTv = null;
        selectCityActivity.mSearchEt = null;
        selectCityActivity.mSidrbarSb = null;
    }
}
