/*
 * Supplies a StickyListHeadersListView as the pulled content and forwards adapters to it, so an
 * adapter that implements StickyListHeadersAdapter gets section headers.
 */
package com.evriza.platform.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.evriza.platform.widget.stickylistheaders.StickyListHeadersListView;

/**
 * Pull-to-refresh list whose rows may be grouped under section headers.
 */
public class PullToRefreshSwipeListView extends PullToRefreshBase<StickyListHeadersListView> {

    public PullToRefreshSwipeListView(Context context) {
        super(context);
    }

    public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected StickyListHeadersListView createRefreshableView(Context context, AttributeSet attrs) {
        // The attribute set is not passed on, so list attributes in layout XML reach only the
        // container.
        return new StickyListHeadersListView(context);
    }

    /**
     * The list wraps a section-aware adapter before using it.
     */
    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }
}
