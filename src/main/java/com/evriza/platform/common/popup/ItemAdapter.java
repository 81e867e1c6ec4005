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

/**
 * labels must be non-null. Each row shows labels[position], and when icons is non-empty also
 * icons[position], so a non-empty icons array needs at least as many entries as labels.
 */
public class ItemAdapter extends BaseAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;
	private String[] labels;
	private int[] icons;
	private LayoutInflater inflater;
	private boolean compact;
	private AdapterView.OnItemClickListener itemClickListener;

	public ItemAdapter(Context paramContext, AdapterView.OnItemClickListener paramOnItemClickListener,
			String[] paramArrayOfString, int[] paramArrayOfInt, boolean paramBoolean) {
		this.labels = paramArrayOfString;
		this.icons = paramArrayOfInt;
		this.inflater = LayoutInflater.from(paramContext);
		this.compact = paramBoolean;
		this.itemClickListener = paramOnItemClickListener;
	}

	public int getCount() {
		return this.labels.length;
	}

	public Object getItem(int paramInt) {
		return this.labels[paramInt];
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	public View getView(final int paramInt, View paramView, ViewGroup paramViewGroup) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
				new Object[] { new Integer(paramInt), paramView, paramViewGroup }, this, changeQuickRedirect, false,
				712, new Class[] { Integer.TYPE, View.class, ViewGroup.class }, View.class);
		if (localPatchProxyResult.isSupported) {
			return (View) localPatchProxyResult.result;
		}
		ViewHolder holder;
		if (paramView == null) {
			if (this.compact)
				paramView = this.inflater.inflate(LayoutResources.item_compact, null);
			else {
				paramView = this.inflater.inflate(LayoutResources.item_default, null);
			}
			holder = new ViewHolder();
			holder.icon = (ImageView) paramView.findViewById(ViewIds.item_icon);
			holder.label = (TextView) paramView.findViewById(ViewIds.item_label);
			// Only the non-compact layout forwards label clicks. The listener gets null for parent
			// and view, 0 for id, and the position.
			if (!this.compact) {
				holder.label.setOnClickListener(new View.OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					public void onClick(View paramAnonymousView) {
						if (PatchProxy
								.proxy(new Object[] { paramAnonymousView }, this, changeQuickRedirect, false, 713,
										new Class[] { View.class }, Void.TYPE)
								.isSupported) {
							return;
						}
						ItemAdapter.this.itemClickListener.onItemClick(null, null,
								((Integer) paramAnonymousView.getTag()).intValue(), 0L);
					}
				});
			}
			paramView.setTag(holder);
		} else {
			holder = (ViewHolder) paramView.getTag();
		}
		// The inflated layout may have no icon view.
		if (holder.icon != null) {
			// 0 is VISIBLE and 8 is GONE; a null or empty icon array hides the icon on every row.
			if ((this.icons != null) && (this.icons.length != 0)) {
				holder.icon.setImageResource(this.icons[paramInt]);
				holder.icon.setVisibility(View.VISIBLE);
			} else {
				holder.icon.setVisibility(View.GONE);
			}
		}
		holder.label.setTag(Integer.valueOf(paramInt));
		holder.label.setText(this.labels[paramInt]);
		return paramView;
	}

	class ViewHolder {
		ImageView icon;
		TextView label;

		ViewHolder() {
		}
	}
}
