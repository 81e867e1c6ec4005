/*
 * Base class for text wheel picker adapters. It holds a DataSetObservable so that registered
 * DataSetObserver objects hear about data changes, and it leaves the item text to subclasses. Each
 * patched method first hands its arguments to PatchProxy along with the static
 * changeQuickRedirect. When the returned result reports isSupported, that result (or nothing, for
 * void methods) is used instead of the method's own body.
 */
package com.evriza.platform.widget.datapicker.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.evriza.platform.widget.datapicker.core.WheelPickerAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * A Wheel picker adapter base class.
 */
public abstract class TextBaseAdapter implements WheelPickerAdapter {
    /**
     * Passed to every PatchProxy call in this class. When a call is not redirected, isSupported is
     * false and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Observable of DataSet changes
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public boolean isEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2798, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Depends only on the subclass's getCount, so an adapter with no data reports empty.
        return getCount() == 0;
    }

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract String getItemText(int i);

    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2796, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls onChanged on each registered observer.
        mDataSetObservable.notifyChanged();
    }

    public void notifyDataSetInvalidated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls onInvalidated on each registered observer.
        mDataSetObservable.notifyInvalidated();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 2794, new Class[]{DataSetObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        // DataSetObservable rejects a null observer or one that is already registered by throwing.
        mDataSetObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 2795, new Class[]{DataSetObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        // Throws if the observer was never registered.
        mDataSetObservable.unregisterObserver(observer);
    }

    /**
     * Returns null by default; TextWheelPickerAdapter overrides this to return the item's text.
     */
    public Object getItem(int index) {
        return null;
    }

    public View getView(int index, View view, ViewGroup parent) {
        return null;
    }
}
