/*
 * Shows AMap PoiItem results as two-line rows: the place title, and an address built from its
 * province name, area name and snippet. The list is swapped with setItems and read per row with
 * getPoiItem, which getItem also uses; getCount treats a null list as empty. Each method first
 * offers the call to the patch proxy and returns the proxy's result when the redirect supports it.
 */
package com.selvevia.android.callmed.ui.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class PoiItemAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private List<PoiItem> items;

    class ViewHolder {
        TextView subtitle;
        TextView title;

        ViewHolder() {
        }
    }

    public PoiItemAdapter(Context context, List<PoiItem> list) {
        this.context = context;
        this.items = list;
    }

    public PoiItem getPoiItem(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5083, new Class[]{Integer.TYPE}, PoiItem.class);
        if (proxy.isSupported) {
            return (PoiItem) proxy.result;
        }
        return this.items.get(i);
    }

    /**
     * Does not call notifyDataSetChanged, so the list redraws only once the caller notifies it.
     */
    public void setItems(List<PoiItem> list) {
        this.items = list;
    }

    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5082, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        List<PoiItem> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public Object getItem(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5085, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return getPoiItem(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 5084, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Views are inflated and looked up only for a new row; a recycled row gets its TextViews
        // back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_poi, viewGroup, false);
            viewHolder.title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        PoiItem poiItem = this.items.get(i);
        StringBuilder sb = new StringBuilder();
        sb.append(poiItem.getProvinceName());
        sb.append(poiItem.getAdName());
        String address = sb.toString();
        // The snippet is appended only when it differs from the area name, so the same text is not
        // shown twice. For example, province P, area D and snippet D give "PD", while snippet S
        // gives "PDS". TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(poiItem.getAdName(), poiItem.getSnippet())) {
            address = address + poiItem.getSnippet();
        }
        viewHolder.title.setText(poiItem.getTitle());
        viewHolder.subtitle.setText(address);
        return view;
    }
}
