/*
 * Base class for wheel picker adapters that supply their own views. It repeats TextBaseAdapter's
 * observer handling: a private DataSetObservable records the registered DataSetObserver objects,
 * and the notify methods call onChanged or onInvalidated on each of them. It adds no text helper
 * and no default getItem or getView. Each method first offers its call to PatchProxy with the
 * static changeQuickRedirect. If the result reports isSupported, that result replaces the normal
 * body.
 */
package com.evriza.platform.widget.datapicker.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.evriza.platform.widget.datapicker.core.WheelPickerAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class ViewBaseAdapter implements WheelPickerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Observable of DataSet changes
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    /**
     * True exactly when the subclass's getCount returns 0.
     */
    public boolean isEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2816, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return getCount() == 0;
    }

    /**
     * Call after the data changes so each registered observer gets onChanged.
     */
    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mDataSetObservable.notifyChanged();
    }

    /**
     * Each registered observer gets onInvalidated.
     */
    public void notifyDataSetInvalidated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2815, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mDataSetObservable.notifyInvalidated();
    }

    /**
     * Registering null or the same observer twice throws.
     */
    public void registerDataSetObserver(DataSetObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 2812, new Class[]{DataSetObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        mDataSetObservable.registerObserver(observer);
    }

    /**
     * Unregistering an observer that was never registered throws.
     */
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 2813, new Class[]{DataSetObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        mDataSetObservable.unregisterObserver(observer);
    }
}
