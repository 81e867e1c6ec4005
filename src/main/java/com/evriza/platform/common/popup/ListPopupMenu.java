package com.evriza.platform.common.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evriza.platform.util.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.Dimens;
import app.core.ViewIds;
import app.core.LayoutResources;

import java.util.ArrayList;

/**
 * Menu content lives in an inner PopupWindow, not in this one; dismiss and both show methods act
 * on that inner window.
 */
public class ListPopupMenu extends PopupWindow {
	public static ChangeQuickRedirect changeQuickRedirect;
	private ArrayList<String> items;
	private View contentView;
	private PopupWindow popupWindow;
	private ListView listView;
	private ArrayList<Integer> icons;
	private AdapterView.OnItemClickListener itemClickListener;
	private Context context;

	public ListPopupMenu(Context paramContext) {
		super(paramContext);
		init(paramContext, 0);
	}

	private void init(Context paramContext, int paramInt) {
		if (PatchProxy.proxy(new Object[] { paramContext, new Integer(paramInt) }, this, changeQuickRedirect, false,
				699, new Class[] { Context.class, Integer.TYPE }, Void.TYPE).isSupported) {
			return;
		}
		this.context = paramContext;
		this.contentView = LayoutInflater.from(paramContext).inflate(LayoutResources.popup_list_menu, null);
		this.items = new ArrayList();
		this.icons = new ArrayList();
		this.listView = ((ListView) this.contentView.findViewById(ViewIds.popup_list));
		// The constructor always passes 0, so the default item layout is used.
		if (paramInt == 0) {
			this.listView.setAdapter(new MenuAdapter());
		} else {
			this.listView.setAdapter(new MenuAdapter(paramInt));
		}
		// -2 is wrap content for both sizes; the empty background lets outside touches close the
		// window.
		this.popupWindow = new PopupWindow(this.contentView, -2, -2);
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Closes the inner window that the show methods opened.
	 */
	public void dismiss() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 707, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		this.popupWindow.dismiss();
	}

	public void addItems(String[] arrayOfString) {
		if (PatchProxy.proxy(new Object[] { arrayOfString }, this, changeQuickRedirect, false, 702,
				new Class[] { String[].class }, Void.TYPE).isSupported) {
			return;
		}
		// Duplicates are kept and a null array throws. The adapter reads this same list rather
		// than a copy.
		for (String str : arrayOfString)
			this.items.add(str);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener anonymouslistener) {
		if (PatchProxy.proxy(new Object[] { anonymouslistener }, this, changeQuickRedirect, false, 701,
				new Class[] { AdapterView.OnItemClickListener.class }, Void.TYPE).isSupported) {
			return;
		}
		this.itemClickListener = anonymouslistener;
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
				if (PatchProxy.proxy(
						new Object[] { paramAdapterView, paramView, new Integer(paramInt), new Long(paramLong) }, this,
						changeQuickRedirect, false, 708,
						new Class[] { AdapterView.class, View.class, Integer.TYPE, Long.TYPE }, Void.TYPE).isSupported) {
					return;
				}
				// The caller's listener runs first, then the menu closes.
				ListPopupMenu.this.itemClickListener.onItemClick(paramAdapterView, paramView, paramInt, paramLong);
				ListPopupMenu.this.dismiss();
			}
		});
	}

	public void showAsDropDown(View paramView) {
		if (PatchProxy.proxy(new Object[] { paramView }, this, changeQuickRedirect, false, 705,
				new Class[] { View.class }, Void.TYPE).isSupported) {
			return;
		}
		// Zero specs are UNSPECIFIED, so the list reports its natural width before the popup is
		// shown.
		this.contentView.measure(0, 0);
		int i = this.listView.getMeasuredWidth();
		int j = 0 - ResourceUtils.getDimensionPixelOffset(Dimens.popup_menu_offset);
		// Puts the popup's right edge at the anchor's horizontal center, shifted left by the
		// offset. Example: list 300 px, anchor 100 px, offset 10 px gives -300 + 50 - 10 = -260.
		this.popupWindow.showAsDropDown(paramView, -i + paramView.getMeasuredWidth() / 2 + j, 0);
		// These flags are set after showing, so update() is needed to apply them to the open
		// window.
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setFocusable(true);
		this.popupWindow.update();
	}

	public void showAsDropDown(View paramView, int paramInt1, int paramInt2) {
		if (PatchProxy.proxy(new Object[] { paramView, new Integer(paramInt1), new Integer(paramInt2) }, this,
				changeQuickRedirect, false, 706, new Class[] { View.class, Integer.TYPE, Integer.TYPE }, Void.TYPE)
				.isSupported) {
			return;
		}
		// Offsets are used exactly as given, with no measuring.
		this.popupWindow.showAsDropDown(paramView, paramInt1, paramInt2);
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setFocusable(true);
		this.popupWindow.update();
	}

	/**
	 * type picks the item layout: 0 for the default, 1 for the alternate. The int passed in is not
	 * stored.
	 */
	private final class MenuAdapter extends BaseAdapter {
		public static ChangeQuickRedirect changeQuickRedirect;
		private int type;
		private ListPopupMenu.ViewHolder holder = null;

		public MenuAdapter() {
			this.type = 0;
		}

		public MenuAdapter(int paramInt) {
			this.type = 1;
		}

		public int getCount() {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
					709, new Class[0], Integer.TYPE);
			if (localPatchProxyResult.isSupported) {
				return ((Integer) localPatchProxyResult.result).intValue();
			}
			return ListPopupMenu.this.items.size();
		}

		public Object getItem(int paramInt) {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { new Integer(paramInt) }, this,
					changeQuickRedirect, false, 710, new Class[] { Integer.TYPE }, Object.class);
			if (localPatchProxyResult.isSupported) {
				return localPatchProxyResult.result;
			}
			return ListPopupMenu.this.items.get(paramInt);
		}

		public long getItemId(int paramInt) {
			return paramInt;
		}

		public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
					new Object[] { new Integer(paramInt), paramView, paramViewGroup }, this, changeQuickRedirect, false,
					711, new Class[] { Integer.TYPE, View.class, ViewGroup.class }, View.class);

			if (localPatchProxyResult.isSupported) {
				return (View) localPatchProxyResult.result;
			}
			// Only a new view gets a holder; a recycled view reuses the one in its tag.
			if (paramView == null) {
				if (this.type == 0)
					paramView = LayoutInflater.from(ListPopupMenu.this.context).inflate(LayoutResources.popup_list_item, null);
				else {
					paramView = LayoutInflater.from(ListPopupMenu.this.context).inflate(LayoutResources.popup_list_item_alternate, null);
				}
				TextView tv = (TextView) paramView;
				tv.setText((CharSequence) ListPopupMenu.this.items.get(paramInt));
				this.holder = new ListPopupMenu.ViewHolder();
				this.holder.textView = tv;
				paramView.setTag(this.holder);
			} else {
				this.holder = ((ListPopupMenu.ViewHolder) paramView.getTag());
			}
			// Any failure while setting text or icon is swallowed, so a position with no icon
			// entry still keeps the text set here.
			try {
				this.holder.textView.setText((CharSequence) ListPopupMenu.this.items.get(paramInt));
				Drawable localDrawable = ResourceUtils
						.getDrawable(ListPopupMenu.this.icons.get(paramInt).intValue());

				// Compound drawables need bounds, so the drawable's intrinsic size is used.
				localDrawable.setBounds(0, 0, localDrawable.getIntrinsicWidth(), localDrawable.getIntrinsicHeight());
				this.holder.textView.setCompoundDrawables(localDrawable, null, null, null);
			} catch (Exception localException) {
			}
			return paramView;
		}
	}

	private static class ViewHolder {
		TextView textView;
	}
}
