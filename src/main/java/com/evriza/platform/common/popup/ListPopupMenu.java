/*
 * Extends PopupWindow but shows its content through a second, inner PopupWindow built in init.
 * dismiss and both showAsDropDown overloads act on that inner window. Strings are appended to a
 * list that the private MenuAdapter reads by position, along with a matching icon list. Picking a
 * row calls the client listener and then dismisses the menu.
 */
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

public class ListPopupMenu extends PopupWindow {
	public static ChangeQuickRedirect changeQuickRedirect;
	private ArrayList<String> items;
	private View contentView;
	private PopupWindow popupWindow;
	private ListView listView;
	/**
	 * MenuAdapter.getView reads this by position. A missing entry throws inside that method's try
	 * block, and the row shows text only.
	 */
	private ArrayList<Integer> icons;
	private AdapterView.OnItemClickListener itemClickListener;
	private Context context;

	public ListPopupMenu(Context ctx) {
		super(ctx);
		init(ctx, 0);
	}

	private void init(Context ctx, int adapterType) {
		if (PatchProxy.proxy(new Object[] { ctx, new Integer(adapterType) }, this, changeQuickRedirect, false,
				699, new Class[] { Context.class, Integer.TYPE }, Void.TYPE).isSupported) {
			return;
		}
		this.context = ctx;
		this.contentView = LayoutInflater.from(ctx).inflate(LayoutResources.popup_list_menu, null);
		this.items = new ArrayList();
		this.icons = new ArrayList();
		this.listView = ((ListView) this.contentView.findViewById(ViewIds.popup_list));
		if (adapterType == 0) {
			// Any nonzero type picks the adapter with the alternate row layout. Here the value is
			// only compared against 0.
			this.listView.setAdapter(new MenuAdapter());
		} else {
			this.listView.setAdapter(new MenuAdapter(adapterType));
		}
		// -2 is WRAP_CONTENT for both sizes. The empty BitmapDrawable background is what older
		// PopupWindow versions need before outside touches and back can dismiss the window.
		this.popupWindow = new PopupWindow(this.contentView, -2, -2);
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void dismiss() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 707, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Closes the inner window that showAsDropDown displays.
		this.popupWindow.dismiss();
	}

	public void addItems(String[] newItems) {
		if (PatchProxy.proxy(new Object[] { newItems }, this, changeQuickRedirect, false, 702,
				new Class[] { String[].class }, Void.TYPE).isSupported) {
			return;
		}
		// Items are appended in order and duplicates are kept. A null array throws. The list picks
		// up new items the next time it asks the adapter for rows.
		for (String item : newItems)
			this.items.add(item);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		if (PatchProxy.proxy(new Object[] { listener }, this, changeQuickRedirect, false, 701,
				new Class[] { AdapterView.OnItemClickListener.class }, Void.TYPE).isSupported) {
			return;
		}
		// The client listener is stored and then wrapped, so each selection calls it first and
		// then closes the menu. Until this is called, the ListView has no item click listener.
		this.itemClickListener = listener;
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (PatchProxy.proxy(
						new Object[] { parent, view, new Integer(position), new Long(id) }, this,
						changeQuickRedirect, false, 708,
						new Class[] { AdapterView.class, View.class, Integer.TYPE, Long.TYPE }, Void.TYPE).isSupported) {
					return;
				}
				ListPopupMenu.this.itemClickListener.onItemClick(parent, view, position, id);
				ListPopupMenu.this.dismiss();
			}
		});
	}

	public void showAsDropDown(View anchor) {
		if (PatchProxy.proxy(new Object[] { anchor }, this, changeQuickRedirect, false, 705,
				new Class[] { View.class }, Void.TYPE).isSupported) {
			return;
		}
		// measure(0, 0) uses UNSPECIFIED specs, so the list reports its natural width before the
		// window exists. For example, a 300 px list, a 100 px anchor and an 8 px offset give x =
		// -300 + 50 - 8 = -258. That puts the menu's right edge 8 px left of the anchor's centre.
		this.contentView.measure(0, 0);
		int listWidth = this.listView.getMeasuredWidth();
		int offset = 0 - ResourceUtils.getDimensionPixelOffset(Dimens.popup_menu_offset);
		this.popupWindow.showAsDropDown(anchor, -listWidth + anchor.getMeasuredWidth() / 2 + offset, 0);
		// These flags are set after the window is showing, so update() is needed to apply them.
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setFocusable(true);
		this.popupWindow.update();
	}

	public void showAsDropDown(View anchor, int xOffset, int yOffset) {
		if (PatchProxy.proxy(new Object[] { anchor, new Integer(xOffset), new Integer(yOffset) }, this,
				changeQuickRedirect, false, 706, new Class[] { View.class, Integer.TYPE, Integer.TYPE }, Void.TYPE)
				.isSupported) {
			return;
		}
		this.popupWindow.showAsDropDown(anchor, xOffset, yOffset);
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setFocusable(true);
		this.popupWindow.update();
	}

	private final class MenuAdapter extends BaseAdapter {
		public static ChangeQuickRedirect changeQuickRedirect;
		private int type;
		/**
		 * Holds the holder of the row most recently bound. It is only meaningful within a single
		 * getView call.
		 */
		private ListPopupMenu.ViewHolder holder = null;

		public MenuAdapter() {
			this.type = 0;
		}

		public MenuAdapter(int adapterType) {
			// Type 1 makes getView inflate the alternate row layout.
			this.type = 1;
		}

		public int getCount() {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
					709, new Class[0], Integer.TYPE);
			if (proxyResult.isSupported) {
				return ((Integer) proxyResult.result).intValue();
			}
			return ListPopupMenu.this.items.size();
		}

		public Object getItem(int position) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { new Integer(position) }, this,
					changeQuickRedirect, false, 710, new Class[] { Integer.TYPE }, Object.class);
			if (proxyResult.isSupported) {
				return proxyResult.result;
			}
			return ListPopupMenu.this.items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			PatchProxyResult proxyResult = PatchProxy.proxy(
					new Object[] { new Integer(position), convertView, parent }, this, changeQuickRedirect, false,
					711, new Class[] { Integer.TYPE, View.class, ViewGroup.class }, View.class);

			if (proxyResult.isSupported) {
				return (View) proxyResult.result;
			}
			// New rows inflate the layout for this type and cache their root TextView in the tag.
			// Recycled rows read that holder back. Each row layout's root must be a TextView, or
			// the cast fails.
			if (convertView == null) {
				if (this.type == 0)
					convertView = LayoutInflater.from(ListPopupMenu.this.context).inflate(LayoutResources.popup_list_item, null);
				else {
					convertView = LayoutInflater.from(ListPopupMenu.this.context).inflate(LayoutResources.popup_list_item_alternate, null);
				}
				TextView tv = (TextView) convertView;
				tv.setText((CharSequence) ListPopupMenu.this.items.get(position));
				this.holder = new ListPopupMenu.ViewHolder();
				this.holder.textView = tv;
				convertView.setTag(this.holder);
			} else {
				this.holder = ((ListPopupMenu.ViewHolder) convertView.getTag());
			}
			// The text is set before the icon lookup, so if that lookup or the drawable load
			// throws, the swallowed exception still leaves the text showing.
			try {
				this.holder.textView.setText((CharSequence) ListPopupMenu.this.items.get(position));
				Drawable icon = ResourceUtils
						.getDrawable(ListPopupMenu.this.icons.get(position).intValue());

				// setCompoundDrawables needs explicit bounds, so the icon is sized to its
				// intrinsic dimensions and placed left of the text.
				icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
				this.holder.textView.setCompoundDrawables(icon, null, null, null);
			} catch (Exception e) {
			}
			return convertView;
		}
	}

	private static class ViewHolder {
		TextView textView;
	}
}
