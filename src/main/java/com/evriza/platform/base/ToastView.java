/*
 * Inflates the toast layout once per instance and optionally fills in a message and a click
 * listener. Callers then take the finished view from getView.
 */
package com.evriza.platform.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;

import app.core.ViewIds;
import app.core.LayoutResources;

public class ToastView {
	public static ChangeQuickRedirect changeQuickRedirect;
	private View view;

	public ToastView(Context context) {
		this(context, "");
	}

	public View getView() {
		return this.view;
	}

	public ToastView(Context context, String message) {
		this(context, message, null);
	}

	public ToastView(Context context, String message, View.OnClickListener listener) {
		this.view = LayoutInflater.from(context).inflate(LayoutResources.toast_view, null);
		// Alpha 230 out of 255 leaves the background slightly translucent. The layout root needs a
		// background, or getBackground returns null here.
		this.view.getBackground().setAlpha(230);

		// A null or empty message, as the shorter constructors pass, keeps the text the layout
		// already has.
		if (!TextUtils.isEmpty(message))
			((TextView) this.view.findViewById(ViewIds.toast_message)).setText(message);
		if (listener != null)
			this.view.setOnClickListener(listener);
	}
}
