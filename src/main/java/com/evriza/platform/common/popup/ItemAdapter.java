/*
 * Shows parallel arrays of labels and optional icon resources, using a compact or default row
 * layout. Rows are recycled through a ViewHolder kept in the row's tag. In the default layout,
 * tapping a label forwards the row position to the supplied listener; the position is read back
 * from the label's tag.
 */
package com.evriza.platform.common.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.core.ViewIds;
import app.core.LayoutResources;

public class ItemAdapter extends BaseAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;
	private String[] labels;
	private int[] icons;
	private LayoutInflater inflater;
	private boolean compact;
	private AdapterView.OnItemClickListener itemClickListener;

	public ItemAdapter(Context context, AdapterView.OnItemClickListener listener,
			String[] itemLabels, int[] itemIcons, boolean isCompact) {
		this.labels = itemLabels;
		this.icons = itemIcons;
		this.inflater = LayoutInflater.from(context);
		this.compact = isCompact;
		this.itemClickListener = listener;
	}

	public int getCount() {
		// labels must not be null, and its length sets the row count. A non-empty icons array must
		// be at least this long, or getView throws.
		return this.labels.length;
	}

	public Object getItem(int position) {
		return this.labels[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		PatchProxyResult result = PatchProxy.proxy(
				new Object[] { new Integer(position), convertView, parent }, this, changeQuickRedirect, false,
				712, new Class[] { Integer.TYPE, View.class, ViewGroup.class }, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		ViewHolder holder;
		if (convertView == null) {
			if (this.compact)
				convertView = this.inflater.inflate(LayoutResources.item_compact, null);
			else {
				convertView = this.inflater.inflate(LayoutResources.item_default, null);
			}
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(ViewIds.item_icon);
			holder.label = (TextView) convertView.findViewById(ViewIds.item_label);
			if (!this.compact) {
				// The listener is attached once per inflated row, so it cannot capture a position.
				// It reads the position from the label tag, which every bind updates. The
				// AdapterView and view are passed as null and the id as 0.
				holder.label.setOnClickListener(new View.OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					public void onClick(View v) {
						if (PatchProxy
								.proxy(new Object[] { v }, this, changeQuickRedirect, false, 713,
										new Class[] { View.class }, Void.TYPE)
								.isSupported) {
							return;
						}
						ItemAdapter.this.itemClickListener.onItemClick(null, null,
								((Integer) v.getTag()).intValue(), 0L);
					}
				});
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (holder.icon != null) {
			// A null or empty icons array hides the icon. Layouts without an item_icon view skip
			// this block entirely.
			if ((this.icons != null) && (this.icons.length != 0)) {
				holder.icon.setImageResource(this.icons[position]);
				holder.icon.setVisibility(View.VISIBLE);
			} else {
				holder.icon.setVisibility(View.GONE);
			}
		}
		// This must run on every bind, recycled rows included, so a tap reports the row's current
		// position.
		holder.label.setTag(Integer.valueOf(position));
		holder.label.setText(this.labels[position]);
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView label;

		ViewHolder() {
		}
	}
}
