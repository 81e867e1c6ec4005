/*
 * Base ListView adapter over a list of items of type T. It inflates rows from one default layout,
 * or from extra layouts chosen by view type, and binds them through subclass code. getView
 * inflates a row only when no recycled view is given and attaches a ViewHolder to it as the view
 * tag. On every call it passes that holder, the position and the item to bindView. Subclasses
 * supply getLayoutId and bindView, and may override getLayoutIds together with getItemViewType to
 * use several layouts.
 */
package com.selvevia.android.callmed.common.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public abstract class ViewHolderAdapter<T> extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context context;
    /**
     * Can be null, in which case the adapter reports no rows. It holds the caller's list by
     * reference, and setItems may clear and refill it in place, so the caller's list can change.
     */
    private List<T> items;
    private LayoutInflater inflater;

    public abstract void bindView(ViewHolder viewHolder, int i, T t);

    public abstract int getLayoutId();

    public ViewHolderAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<T> items) {
        if (!PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 4216, new Class[]{List.class}, Void.TYPE).isSupported) {
            // A null list is adopted by reference, and passing the list already held keeps it as
            // is. After that, new items are copied into the held list, and the list passed in is
            // not kept.
            if (this.items == null || this.items == items) {
                this.items = items;
                return;
            }
            // The list is cleared first, then filled from the list passed in. Passing
            // null empties it.
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
        }
    }

    public int getViewTypeCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4215, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // One type for the default layout plus one per extra layout
        return getLayoutIds() == null ? 1 : getLayoutIds().length + 1;
    }

    public int[] getLayoutIds() {
        return null;
    }

    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4217, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.items != null ? this.items.size() : 0;
    }

    public T getItem(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 4218, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // There is no null or range check, so a null list or a bad index throws here.
        return this.items.get(i);
    }

    public long getItemId(int i) {
        // The id is just the position.
        return i;
    }

    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder vh;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i), convertView, viewGroup}, this, changeQuickRedirect, false, 4219, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // getItemViewType must return 0 or a value from 1 to getLayoutIds().length, because a type
        // k above 0 inflates getLayoutIds()[k - 1].
        int viewType = getItemViewType(i);
        if (convertView == null) {
            if (viewType == 0) {
                // Inflating with the parent but without attaching gives the row the parent's
                // layout params without adding the row to it.
                convertView = this.inflater.inflate(getLayoutId(), viewGroup, false);
            } else {
                convertView = this.inflater.inflate(getLayoutIds()[viewType - 1], viewGroup, false);
            }
            vh = new ViewHolder(convertView, viewType);
            convertView.setTag(vh);
        } else {
            // ListView passes back a recycled view only for a row of the same type, so its tag is
            // the holder made for that layout.
            vh = (ViewHolder) convertView.getTag();
        }
        bindView(vh, i, getItem(i));
        return convertView;
    }
}
