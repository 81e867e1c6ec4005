/*
 * Shows a confirm dialog inside a full-screen activity that has no layout of its own, and closes
 * the activity once the request behind that dialog succeeds. onContentAdded builds the
 * ErrorHandlingCallback once and passes it the intent's "title" extra; the callback's success
 * handler then finishes the screen.
 */
package com.selvevia.android.callmed.ui.home;

import android.view.View;

import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CloseCarActivity extends AppThemeActivity {
	public static ChangeQuickRedirect changeQuickRedirect;
	ErrorHandlingCallback request;

	@Override
	public View getContentView() {
		return null;
	}

	@Override
	public boolean useBaseContentView() {
		return false;
	}

	@Override
	public boolean supportFullScreen() {
		return true;
	}

	@Override
	public void onContentAdded() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6200, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// Kept in a field and reused if onContentAdded runs again.
		if(request==null) {
			request = new ErrorHandlingCallback(mContext) {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onSuccess(Object object) {
					if (PatchProxy.proxy(new Object[] { object }, this, changeQuickRedirect, false, 6202, new Class[] { Object.class }, Void.TYPE).isSupported) {
						return;
					}
					// Casts to ResultBean and delegates; any other result type throws
					// ClassCastException.
					onSuccess((ResultBean) object);
				}

				public void onSuccess(ResultBean resultBean) {
					if (PatchProxy.proxy(new Object[] { resultBean }, this, changeQuickRedirect, false, 6201, new Class[] { ResultBean.class }, Void.TYPE).isSupported) {
						return;
					}
					CloseCarActivity.this.finish();
				}
			};
		}
		// getStringExtra returns null when the intent carries no "title".
		request.showConfirmDialog(getIntent().getStringExtra("title"));
	}

	@Override
	public void setContentView(View view) {
	}
}
