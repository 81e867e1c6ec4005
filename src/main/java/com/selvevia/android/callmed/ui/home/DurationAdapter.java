/*
 * Supplies one list row per OneWeekTimeBean, showing its date and a duration split into hours,
 * minutes and seconds. getView reuses rows through a ViewHolder kept in each row's tag. getItem
 * and getView both read entries through getBean.
 */
package com.selvevia.android.callmed.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.evriza.platform.base.ViewBinder;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.OneWeekTimeBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class DurationAdapter extends BaseAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;
	private Context context;
	/**
	 * May be null, in which case getCount reports 0. It is held by reference, not copied.
	 */
	private List<OneWeekTimeBean> beans;

	public DurationAdapter(Context context, List<OneWeekTimeBean> beans) {
		this.context = context;
		this.beans = beans;
	}

	public OneWeekTimeBean getBean(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6219, new Class[]{Integer.TYPE}, OneWeekTimeBean.class);
		if (result.isSupported) {
			return (OneWeekTimeBean) result.result;
		}
		// There is no bounds check, so an index outside the list throws IndexOutOfBoundsException.
		return this.beans.get(position);
	}

	@Override
	public int getCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6218, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		} else if (beans != null) {
			return beans.size();
		} else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6221, new Class[]{Integer.TYPE}, Object.class);
		if (result.isSupported) {
			return result.result;
		}
		return this.getBean(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not stay fixed when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 6220, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		ViewHolder viewHolder = null;
		// A new row is inflated and its holder stored as the tag; a recycled row hands back its
		// holder from the tag. Every convertView passed in must therefore come from this adapter.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(2131493124, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		OneWeekTimeBean oneWeekTimeBean = getBean(position);
		String dateDrawOut = oneWeekTimeBean.dateDrawOut;//日期
		String timeDuration = oneWeekTimeBean.timeDuration;//时长

		// Each "-" becomes "."; replaceAll takes a regex, but a lone hyphen matches only itself.
		viewHolder.day.setText(dateDrawOut.replaceAll("-", "."));

		// The duration needs at least three colon-separated parts. "01:20:05" gives 01, 20 and 05;
		// fewer parts throw ArrayIndexOutOfBoundsException.
		final String[] hms = timeDuration.split(":");
		viewHolder.hour.setText(hms[0]);
		viewHolder.minute.setText(hms[1]);
		viewHolder.second.setText(hms[2]);
		return convertView;
	}

	/**
	 * Holds the four text views of one row; the binding class above fills these fields from a view
	 * and clears them on unbind.
	 */
	class ViewHolder extends ViewBinder {
		public ViewHolder(View view) {
			super(view);
		}

		@BindView(R.id.tvDay)        TextView day;
		@BindView(R.id.tvHour)        TextView hour;
		@BindView(R.id.tvMinute)        TextView minute;
		@BindView(R.id.tvSecond)        TextView second;
	}
}
