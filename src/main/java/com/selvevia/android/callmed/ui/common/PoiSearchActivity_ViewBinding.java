/*
 * Binds the result list and the search box of a PoiSearchActivity to views in the inflated layout,
 * throwing if either id is absent or has the wrong type. unbind nulls both fields and the target,
 * so a second call throws IllegalStateException.
 */
package com.selvevia.android.callmed.ui.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PoiSearchActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PoiSearchActivity target;

    public PoiSearchActivity_ViewBinding(PoiSearchActivity t, View view) {
        this.target = t;
        t.mPoiSearchLv = Utils.findRequiredViewAsType(view, 2131297064, "field 'mPoiSearchLv'", ListView.class);
        t.mSearchEt = Utils.findRequiredViewAsType(view, 2131296730, "field 'mSearchEt'", EditText.class);
    }

    @Override
    public void unbind() {
        // Skipped entirely when a loaded patch reports it handled the call.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5081, new Class[0], Void.TYPE).isSupported) {
            PoiSearchActivity t = this.target;
            if (t != null) {
                t.mPoiSearchLv = null;
                t.mSearchEt = null;
                this.target = null;
                return;
            }
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
