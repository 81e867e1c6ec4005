/*
 * Fills a grid with one cell per label. Each cell shows the label and the picture stored under
 * that cell's index, loaded by Glide from the picture's zoom path.
 */
package com.selvevia.android.callmed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.BitmapInfo;

import java.util.List;
import java.util.Map;

/**
 * The grid of document photos: one cell per label, showing the picture chosen for that place
 * (a local file or a server URL in its zoom path), or the empty picture.
 */
public class DocumentImageAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Keyed by cell index. An index may have no entry, which shows the default picture.
	 */
	private Map<Integer, BitmapInfo> datas;
	private final List<String> labels;

	public DocumentImageAdapter(Context context, Map<Integer, BitmapInfo> datas, List<String> labels) {
		this.context = context;
		this.datas = datas;
		this.labels = labels;
	}

	/**
	 * Does not refresh the grid; call notifyDataSetChanged after it.
	 */
	public void setDatas(Map<Integer, BitmapInfo> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// The number of cells comes from the labels, not from how many pictures have been chosen.
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		// Null for a cell that has no picture yet.
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.document_image_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.doc_label)).setText(labels.get(position));
		ImageView image = (ImageView) convertView.findViewById(R.id.doc_image);
		// With no entry, Glide is given null and shows the error drawable, df_img; df_img also
		// shows while a real path loads. into() on a reused ImageView replaces any earlier request
		// for that view.
		BitmapInfo info = datas.get(position);
		Glide.with(context).load(info == null ? null : info.getZoomPath()).placeholder(R.mipmap.df_img)
				.error(R.mipmap.df_img).into(image);
		return convertView;
	}
}
