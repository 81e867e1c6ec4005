/*
 * Fills and clears the four TextView fields of a DurationAdapter row holder from a row view, in
 * the ButterKnife binding style.
 */
package com.selvevia.android.callmed.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DurationAdapter$ViewHolder_ViewBinding implements Unbinder {
	public static ChangeQuickRedirect changeQuickRedirect;
	private DurationAdapter.ViewHolder target;

	public DurationAdapter$ViewHolder_ViewBinding(DurationAdapter.ViewHolder target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or is not a TextView, so the row layout must
		// contain all four.
		target.day = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'day'", TextView.class);
		target.hour = Utils.findRequiredViewAsType(source, R.id.tvHour, "field 'hour'", TextView.class);
		target.minute = Utils.findRequiredViewAsType(source, R.id.tvMinute, "field 'minute'", TextView.class);
		target.second = Utils.findRequiredViewAsType(source, R.id.tvSecond, "field 'second'", TextView.class);
	}

	@Override
	public void unbind() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6222, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		DurationAdapter.ViewHolder target = this.target;
		// A second unbind throws, because the first one sets target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing these fields drops the holder's references to the row views.
		target.day = null;
		target.hour = null;
		target.minute = null;
		target.second = null;
	}
}
