/*
 * Backs a ListView of city rows from a caller-supplied list of CityInfoBean, drawing each row from
 * the item_city_select layout with a city name and an optional letter heading. The list can be
 * swapped with setCities and read back with getCities; getItem delegates to getCityInfo, and
 * getCount treats a null list as empty. Each lookup first offers the call to the patch proxy and
 * returns its result when the redirect supports it. Neither setter calls notifyDataSetChanged, so
 * visible rows keep their old content until the caller does.
 */
package com.selvevia.android.callmed.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.CityInfoBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class CityInfoListAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private List<CityInfoBean> cities;
    /**
     * When true, every row hides its letter heading, whatever the bean's position is.
     */
    private boolean hideLetters;

    class ViewHolder {
        TextView cityName;
        TextView letter;

        ViewHolder() {
        }
    }

    public CityInfoListAdapter(Context context, List<CityInfoBean> list) {
        this.context = context;
        this.cities = list;
    }

    public List<CityInfoBean> getCities() {
        return this.cities;
    }

    public CityInfoBean getCityInfo(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5106, new Class[]{Integer.TYPE}, CityInfoBean.class);
        if (proxy.isSupported) {
            return (CityInfoBean) proxy.result;
        }
        // There is no bounds or null check here: the index must be below getCount(), which is zero
        // while the list is null.
        return this.cities.get(i);
    }

    public void setHideLetters(boolean hideLetters) {
        this.hideLetters = hideLetters;
    }

    public void setCities(List<CityInfoBean> list) {
        this.cities = list;
    }

    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5105, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        List<CityInfoBean> list = this.cities;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public Object getItem(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5108, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Returns the same bean as getCityInfo, so a patched getCityInfo also changes what getItem
        // returns.
        return getCityInfo(i);
    }

    public long getItemId(int i) {
        // Ids follow the row position, not the city, so they change when the list is replaced.
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 5107, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // A new row inflates the layout and caches its two TextViews in a ViewHolder tag; a
        // recycled row reuses that tag, so findViewById runs once per row view.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_city_select, viewGroup, false);
            viewHolder.cityName = (TextView) view.findViewById(R.id.tv_city_name);
            viewHolder.letter = (TextView) view.findViewById(R.id.tv_letter);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.cityName.setText(this.cities.get(i).city);
        viewHolder.letter.setText(this.cities.get(i).letter);
        // The heading shows only when the bean's position equals this row index and hiding is off;
        // for example, a bean at row 3 with position 3 shows its letter, while one at row 4 with
        // position 3 does not. Both branches set visibility because a recycled row keeps the
        // previous row's state.
        if (this.cities.get(i).position != i || this.hideLetters) {
            viewHolder.letter.setVisibility(View.GONE);
        } else {
            viewHolder.letter.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
