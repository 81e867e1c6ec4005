/*
 * Feeds a list view with PositionEntity rows, each shown in Android's built-in two-line item with
 * the entry's address on the first line and its desc on the second. setPositionEntities swaps in a
 * whole new list and redraws the view.
 */
package com.selvevia.android.callmed.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The places found for the typed text: name above, address below.
 */
public class RecomandAdapter extends BaseAdapter {
	private final Context mContext;
	private List<PositionEntity> mPositionEntities = new ArrayList<PositionEntity>();

	public RecomandAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Keeps the given list itself, not a copy, so later changes to that list show on the next
	 * redraw. The list must not be null, or getCount throws.
	 */
	public void setPositionEntities(List<PositionEntity> entities) {
		mPositionEntities = entities;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mPositionEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return mPositionEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, and only their two texts are rewritten.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		PositionEntity entity = mPositionEntities.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(entity.address);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(entity.desc);
		return convertView;
	}
}
