/*
 * Builds a full-screen loading dialog with a dimmed backdrop in onCreate. The message and
 * background fields are applied to the loading views only when they hold values.
 */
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
	 * Sets how dark the area behind the dialog gets, from 0 (clear) to 1 (opaque). It only takes
	 * effect together with FLAG_DIM_BEHIND.
	 */
	private float dimAmount = 0.3F;
	private String message;
	private int backgroundRes;

	public LoadingDialog(Context context) {
		super(context, StyleIds.loading_dialog);
	}

	/**
	 * A zero id means no custom background, the same as the one-argument constructor.
	 */
	public LoadingDialog(Context context, int backgroundResId) {
		super(context, StyleIds.loading_dialog);
		this.backgroundRes = backgroundResId;
	}

	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 715,
				new Class[] { Bundle.class }, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.dimAmount = this.dimAmount;
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// The attributes are read, changed and written back, so the new dim amount takes effect.
		window.setAttributes(layoutParams);
		setContentView(LayoutResources.loading_dialog);
		// -1 is MATCH_PARENT width. The height is the display's full pixel height.
		window.setLayout(-1, getContext().getResources().getDisplayMetrics().heightPixels);
		this.messageView = ((TextView) findViewById(ViewIds.loading_message));
		this.loadingView = ((LoadingView) findViewById(ViewIds.loading_view));
		// Either view may be missing from the layout. A null view, an empty message or a zero
		// background id skips that update.
		if ((this.messageView != null) && (!TextUtils.isEmpty(this.message))) {
			this.messageView.setText(this.message);
		}
		if ((this.loadingView != null) && (this.backgroundRes != 0)) {
			this.loadingView.setBackgroundResource(this.backgroundRes);
		}
	}

}
