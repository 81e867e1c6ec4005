/*
 * Lists CityInfoBean rows for a city picker and sends the tapped city back to whoever started the
 * hosting Activity. Rows are drawn like the plain city list, with a letter heading only on rows
 * whose bean position matches the row index, and only while hiding is off. On each bind, the row's
 * name view gets a click listener. That listener puts the row's bean in a result Intent under
 * "chooseCity", sets RESULT_OK and finishes the Activity. The list starts null, so the adapter
 * shows no rows until setCities is called.
 */
package com.selvevia.android.callmed.ui.common;

import android.app.Activity;
import android.content.Intent;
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

public class CityPickerAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The hosting screen, used both as the inflater context and as the target of setResult and
     * finish on a tap.
     */
    private Activity activity;
    private List<CityInfoBean> cities;
    private boolean hideLetters;

    class ViewHolder {
        TextView cityName;
        TextView letter;

        ViewHolder() {
        }
    }

    public CityPickerAdapter(Activity activity) {
        this.activity = activity;
    }

    public CityInfoBean getCityInfo(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5013, new Class[]{Integer.TYPE}, CityInfoBean.class);
        if (proxy.isSupported) {
            return (CityInfoBean) proxy.result;
        }
        // Throws if called before setCities, because the list is only assigned there.
        return this.cities.get(i);
    }

    public void setHideLetters(boolean hideLetters) {
        this.hideLetters = hideLetters;
    }

    public void setCities(List<CityInfoBean> list) {
        this.cities = list;
    }

    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5012, new Class[0], Integer.TYPE);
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
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5015, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return getCityInfo(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 5014, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Captured by the click listener below, so the listener reports the bean that was bound to
        // this row at bind time.
        final CityInfoBean cityInfo = getCityInfo(i);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(this.activity).inflate(R.layout.item_city_select, viewGroup, false);
            viewHolder.cityName = (TextView) view.findViewById(R.id.tv_city_name);
            viewHolder.letter = (TextView) view.findViewById(R.id.tv_letter);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.cityName.setText(this.cities.get(i).city);
        viewHolder.letter.setText(this.cities.get(i).letter);
        // Uses the same heading rule as the plain city list: for example, row 5 whose bean has
        // position 5 shows its letter unless hiding is on. Visibility is set both ways because
        // rows are recycled.
        if (this.cities.get(i).position != i || this.hideLetters) {
            viewHolder.letter.setVisibility(View.GONE);
        } else {
            viewHolder.letter.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on every bind and replaces the one from the row's previous
        // use, so a recycled view never returns a stale city.
        viewHolder.cityName.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5016, new Class[]{View.class}, Void.TYPE).isSupported) {
                    Intent intent = new Intent();
                    intent.putExtra("chooseCity", cityInfo);
                    // setResult has to come before finish, or the caller would not receive this
                    // result.
                    CityPickerAdapter.this.activity.setResult(Activity.RESULT_OK, intent);
                    CityPickerAdapter.this.activity.finish();
                }
            }
        });
        return view;
    }
}
