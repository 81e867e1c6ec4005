/*
 * Builds the side menu's rows from two parallel arrays. Entry i shows strs[i] with the drawable
 * ids[i] at its left.
 */
package com.selvevia.android.callmed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The side menu: one row per entry, its icon before its name.
 */
public class MenuAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Drawable resource ids, matched by index to strs; 0 shows no icon.
	 */
	private final int[] ids;
	private final String[] strs;

	public MenuAdapter(Context context, int[] ids, String[] strs) {
		this.context = context;
		this.ids = ids;
		this.strs = strs;
	}

	@Override
	public int getCount() {
		// The row count comes from strs, so ids needs at least as many entries.
		return strs.length;
	}

	@Override
	public Object getItem(int position) {
		return strs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		TextView text = (TextView) convertView;
		text.setText(strs[position]);
		text.setCompoundDrawablesWithIntrinsicBounds(ids[position], 0, 0, 0);
		// The gap between icon and text is made equal to the row's left padding.
		text.setCompoundDrawablePadding(text.getPaddingLeft());
		return convertView;
	}
}
