/*
 * Handles the result of the location request started by PermissionDialogListener.
 */
package com.selvevia.android.callmed.ui.home;

import com.evriza.platform.util.permission.PermissionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PermissionRequestCallback extends PermissionCallback {
	public static ChangeQuickRedirect changeQuickRedirect;
	final PermissionDialogListener dialogListener;

	PermissionRequestCallback(PermissionDialogListener listener) {
		dialogListener = listener;
	}

	@Override
	public void onGranted(List<String> permissions) {
		if (PatchProxy.proxy(new Object[] { permissions }, this, changeQuickRedirect, false, 6422, new Class[] { List.class }, Void.TYPE).isSupported) {
			return;
		}
		// On a grant, setDriverReady runs only when retry is false; nothing else happens either
		// way.
		if (!dialogListener.retry) {
			dialogListener.activity.setDriverReady();
		}
	}

	@Override
	public boolean onDenied(List<String> permissions) {
		// A denial does nothing here beyond returning true to PermissionCallback.
		return true;
	}
}
