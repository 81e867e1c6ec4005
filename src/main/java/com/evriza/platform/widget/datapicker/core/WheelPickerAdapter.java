/*
 * Supplies the items a wheel picker shows, by count and by index, and lets the wheel register an
 * observer so it can redraw when the items change.
 */
package com.evriza.platform.widget.datapicker.core;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * The items of a wheel picker.
 */
public interface WheelPickerAdapter {

    int getCount();

    Object getItem(int index);

    View getView(int index, View convertView, ViewGroup parent);

    boolean isEmpty();

    void notifyDataSetChanged();

    void notifyDataSetInvalidated();

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
