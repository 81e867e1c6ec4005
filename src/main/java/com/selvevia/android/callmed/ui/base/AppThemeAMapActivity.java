/*
 * Abstract map activity base that hands the creation bundle to the application and lets a back
 * press close a cancelable progress dialog. Each override first asks PatchProxy whether a
 * replacement is installed and returns that result if so.
 */
package com.selvevia.android.callmed.ui.base;

import android.os.Bundle;
import android.view.KeyEvent;

import com.evriza.platform.base.BaseApplication;
import com.selvevia.android.coremap.base.BaseAMapActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class AppThemeAMapActivity extends BaseAMapActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedBundle) {
        if (PatchProxy.proxy(new Object[]{savedBundle}, this, changeQuickRedirect, false, 4948, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedBundle);
        // getInstance may return null, so onSaveBundle is called only when an application instance
        // exists.
        if (BaseApplication.getInstance() != null) {
            BaseApplication.getInstance().onSaveBundle(savedBundle);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 4949, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (mIsCancelable && keyCode == KeyEvent.KEYCODE_BACK) {
            mIsCancelable = false;
            closeProgressDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
