package com.evriza.platform.widget.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * An adapter whose rows fall into sections; rows with the same header id share one header.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * The header view of the row's section; null for no header.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
