/*
 * Lists one department's branches as plain text rows, one row per Children entry, showing its
 * name.
 */
package com.selvevia.android.callmed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvevia.android.callmed.bean.Children;

import java.util.List;

/**
 * The branches of one department, by name.
 */
public class BranchesAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * May be null; getCount then reports no rows.
	 */
	private List<Children> datas;

	public BranchesAdapter(Context context, List<Children> datas) {
		this.context = context;
		this.datas = datas;
	}

	/**
	 * Does not refresh the list; call notifyDataSetChanged after it.
	 */
	public void setItems(List<Children> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas != null ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Reuses convertView when there is one. The root of simple_list_item_1 is a TextView,
			// which is why the view is cast.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(datas.get(position).getName());
		return convertView;
	}
}
