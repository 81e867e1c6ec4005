/*
 * Handles the button on MainActivity's permission dialog by closing the dialog. If the given
 * permissions are permanently denied, it opens the system permission settings; otherwise it asks
 * again for coarse and fine location. retry is not read here; PermissionRequestCallback reads it
 * after a grant.
 */
package com.selvevia.android.callmed.ui.home;

import android.Manifest;

import com.evriza.platform.common.popup.CommonDialog;
import com.evriza.platform.util.permission.PermissionHelper;
import com.hjq.permissions.XXPermissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionDialogListener implements CommonDialog.OnButtonClickListener
{
	public static ChangeQuickRedirect changeQuickRedirect;
	final MainActivity          activity;
	final String[] permissions;
	final boolean retry;

	PermissionDialogListener( MainActivity activity, String[] permissions, boolean retry ) {
		this.activity = activity;
		this.permissions = permissions;
		this.retry = retry;
	}

	@Override
	public void onClick() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6421, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		activity.permissionDialog.dismiss();
		if( XXPermissions.isPermanentDenied( activity, permissions ) ) {
			// The flag is set ahead of the startPermissionActivity call.
			activity.skipResumeCheck = true;
			XXPermissions.startPermissionActivity( activity, permissions );
		}
		else {
			// The request always names the two location permissions, whatever the permissions
			// field holds. The callback gets this listener so it can reach activity and retry.
			PermissionHelper.getInstance().requestPermissions( activity.mContext, new String[]{
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
			}, new PermissionRequestCallback( this ) );
		}
	}
}
