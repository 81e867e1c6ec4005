/*
 * Shows a short text tip in a popup placed relative to an anchor view. The constructors store the
 * context, anchor and text, then init inflates the content, sets the popup flags and works out the
 * drop-down offsets. show later passes those stored offsets to showAsDropDown. hide, or any focus
 * change on the anchor, dismisses the tip.
 */
package com.evriza.platform.common.popup;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evriza.platform.util.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.core.Dimens;
import app.core.LayoutResources;
import app.core.ViewIds;

public class BatteryListener extends PopupWindow {
	public static ChangeQuickRedirect changeQuickRedirect;
	private Context context;
	private View anchor;
	private String text;
	private int xOffset;
	private int yOffset;

	public BatteryListener(Context ctx, View anchorView, String tipText) {
		this(ctx, anchorView, tipText, 0, 0);
	}

	public BatteryListener(Context ctx, View anchorView, String tipText, int offsetX, int offsetY) {
		this.context = ctx;
		this.anchor = anchorView;
		this.text = tipText;
		init(offsetX, offsetY);
	}

	private void init(int offsetX, int offsetY) {
		if (PatchProxy.proxy(new Object[] { new Integer(offsetX), new Integer(offsetY) }, this, changeQuickRedirect,
				false, 716, new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
			return;
		}
		View contentView = LayoutInflater.from(this.context).inflate(LayoutResources.tip_popup, null);

		((TextView) contentView.findViewById(ViewIds.tip_text)).setText(this.text);
		// This replaces any focus listener the anchor already had. A focus change in either
		// direction dismisses the tip.
		this.anchor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void onFocusChange(View view, boolean hasFocus) {
				if (PatchProxy.proxy(new Object[] { view, new Byte(hasFocus ? (byte) 1 : 0) },
						this, changeQuickRedirect, false, 719, new Class[] { View.class, Boolean.TYPE }, Void.TYPE)
						.isSupported) {
					return;
				}
				BatteryListener.this.dismiss();
			}
		});
		// Flag 1 is Paint.ANTI_ALIAS_FLAG. This paint is used only to measure the text width at
		// the tip's font size.
		Paint paint = new Paint(1);
		paint.setTextSize(ResourceUtils.getDimension(Dimens.tip_text_size));

		int anchorWidth = this.anchor.getWidth();
		int anchorHeight = this.anchor.getHeight();
		// An anchor that has not been laid out yet reports 0 by 0. It is measured with UNSPECIFIED
		// specs to get a usable size.
		if ((this.anchor.getWidth() == 0) && (this.anchor.getHeight() == 0)) {
			int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
			int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
			this.anchor.measure(widthSpec, heightSpec);
			anchorWidth = this.anchor.getMeasuredWidth();
			anchorHeight = this.anchor.getMeasuredHeight();
		}
		float textWidth = paint.measureText(this.text);

		setBackgroundDrawable(new BitmapDrawable());
		setContentView(contentView);
		// -2 is WRAP_CONTENT, and input method mode 1 is INPUT_METHOD_NEEDED.
		setWidth(-2);
		setHeight(-2);
		setOutsideTouchable(true);
		setFocusable(false);
		setInputMethodMode(1);

		// Without explicit offsets, the tip is placed from the anchor's size and the text width
		this.xOffset = offsetX;
		// With an anchor 200 px wide and text 80 px wide, the offset is 200 - 80 = 120, then 110
		// after the 10 px nudge. This pulls the tip's text end close to the anchor's right side.
		if (offsetX == 0) {
			this.xOffset = (int) (anchorWidth - textWidth);
			if (this.xOffset > anchorWidth)
				this.xOffset = 0;
			else
				this.xOffset -= 10;
		}
		// showAsDropDown starts below the anchor, so subtracting the anchor height plus 35 dp
		// lifts the tip above it. Nonzero offsets are used exactly as given.
		this.yOffset = (offsetY == 0 ? -(anchorHeight + ResourceUtils.dpToPx(35.0F)) : offsetY);
	}

	public void hide() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 718, new Class[0], Void.TYPE).isSupported)
			return;
		dismiss();
	}

	public void show() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 717, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		showAsDropDown(this.anchor, this.xOffset, this.yOffset);
	}
}
