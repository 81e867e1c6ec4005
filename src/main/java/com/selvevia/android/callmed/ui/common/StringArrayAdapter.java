/*
 * Shows a fixed String array as single-text rows from the item_string_array layout, with the row
 * position used as the item id. getCount treats a null array as empty, while getItem and getView
 * index the array directly.
 */
package com.selvevia.android.callmed.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StringArrayAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String[] items;

    class ViewHolder {
        TextView text;

        ViewHolder() {
        }
    }

    public StringArrayAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Unlike getView, the count and item lookups go straight to the array without asking the patch
     * proxy.
     */
    public int getCount() {
        String[] items = this.items;
        if (items != null) {
            return items.length;
        }
        return 0;
    }

    public Object getItem(int i) {
        // The index must be below getCount(); an out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        return this.items[i];
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 5021, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // A new row is inflated and its TextView cached in the tag; recycled rows reuse that
        // holder, so only the text has to be reset on each bind.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_string_array, viewGroup, false);
            viewHolder.text = (TextView) view.findViewById(R.id.text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.text.setText(this.items[i]);
        return view;
    }
}
