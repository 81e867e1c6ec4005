package com.evriza.platform.common.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evriza.platform.widget.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.core.LayoutResources;
import app.core.StyleIds;
import app.core.ViewIds;

public class LoadingDialog extends Dialog {
	public static ChangeQuickRedirect changeQuickRedirect;
	private LoadingView loadingView;
	private TextView messageView;
	/**
	 * Takes effect only because onCreate adds FLAG_DIM_BEHIND.
	 */
	private float dimAmount = 0.3F;
	private String message;
	private int backgroundRes;

	public LoadingDialog(Context paramContext) {
		super(paramContext, StyleIds.loading_dialog);
	}

	public LoadingDialog(Context paramContext, int paramInt) {
		super(paramContext, StyleIds.loading_dialog);
		this.backgroundRes = paramInt;
	}

	public void onCreate(Bundle paramBundle) {
		if (PatchProxy.proxy(new Object[] { paramBundle }, this, changeQuickRedirect, false, 715,
				new Class[] { Bundle.class }, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(paramBundle);

		Window localWindow = getWindow();
		WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
		localLayoutParams.dimAmount = this.dimAmount;
		// 2 is FLAG_DIM_BEHIND; without it dimAmount has no effect.
		localWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		localWindow.setAttributes(localLayoutParams);
		setContentView(LayoutResources.loading_dialog);
		// Sized after setContentView: full width (-1) and the display height in pixels.
		localWindow.setLayout(-1, getContext().getResources().getDisplayMetrics().heightPixels);
		this.messageView = ((TextView) findViewById(ViewIds.loading_message));
		this.loadingView = ((LoadingView) findViewById(ViewIds.loading_view));
		// The message is applied only when non-empty; otherwise the layout's text stays.
		if ((this.messageView != null) && (!TextUtils.isEmpty(this.message))) {
			this.messageView.setText(this.message);
		}
		// A background of 0 keeps the loading view's own background.
		if ((this.loadingView != null) && (this.backgroundRes != 0)) {
			this.loadingView.setBackgroundResource(this.backgroundRes);
		}
	}

}
