/*
 * Abstract activity base that adds two behaviours to BaseActivity: on creation it passes the
 * saved-state bundle to the application singleton, and while mIsCancelable is set, a Back press
 * closes the progress dialog instead of reaching the normal key handling. Each override first
 * offers the call to the Robust patch hook and skips its own body when a patch handles it.
 */
package com.evriza.base.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.evriza.platform.base.BaseActivity;
import com.evriza.platform.base.BaseApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * activity的基类
 */

public abstract class AppThemeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 325, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // The application instance is checked for null, so the bundle is forwarded only once it
        // exists.
        if (BaseApplication.getInstance() != null) {
            BaseApplication.getInstance().onSaveBundle(savedInstanceState);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 326, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The flag is cleared before the dialog closes, so the next Back press falls through to
        // super.onKeyDown.
        if (mIsCancelable && keyCode == KeyEvent.KEYCODE_BACK) {
            mIsCancelable = false;
            closeProgressDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    static public ChangeQuickRedirect changeQuickRedirect;
}
