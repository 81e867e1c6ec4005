/*
 * Adds section headers to a ListView in two ways. Rows are wrapped so that the first row of each
 * section carries its header inline. After each draw, a separate header view for the first visible
 * row is measured and painted over the top edge. A section starts where getHeaderId differs from
 * the row before. When the next row starts a new section, the painted header is moved up by the
 * amount that row would overlap it. Adapters without the header interface are passed through
 * unchanged.
 */
package com.evriza.platform.widget.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that shows a header above the first row of each section of a StickyListHeadersAdapter
 * and keeps the header of the topmost section pinned to the top edge while it scrolls. Row
 * positions are the adapter's own.
 */
public class StickyListHeadersListView extends ListView {
    /**
     * Null when the current adapter lacks the header interface, which turns off both wrapping and
     * pinning.
     */
    private StickyListHeadersAdapter headerAdapter;
    /**
     * Reused as the convert view for the pinned header on each draw; it is never added as a child,
     * only drawn.
     */
    private View pinnedHeader;

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        headerAdapter = adapter instanceof StickyListHeadersAdapter ? (StickyListHeadersAdapter) adapter : null;
        // Cleared so that a header from the old adapter is not offered to the new one.
        pinnedHeader = null;
        super.setAdapter(headerAdapter == null ? adapter : new SectionAdapter(headerAdapter));
    }

    private boolean startsSection(int position) {
        // Compares only with the previous row, so two runs with the same id, separated by a
        // different id, form two sections.
        return position == 0 || headerAdapter.getHeaderId(position) != headerAdapter.getHeaderId(position - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition();
        // Nothing is pinned when there are no rows or when the first visible position lies past
        // the adapter's rows.
        if (headerAdapter == null || getChildCount() == 0 || first >= headerAdapter.getCount()) {
            return;
        }
        // Asked for on every frame, with the previous view offered for reuse.
        pinnedHeader = headerAdapter.getHeaderView(first, pinnedHeader, this);
        if (pinnedHeader == null) {
            return;
        }
        // The width matches the list's content area; the height is whatever the header asks for.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedHeader.layout(0, 0, width, pinnedHeader.getMeasuredHeight());
        // The next section's header pushes the pinned one up as it arrives.
        int top = 0;
        if (getChildCount() > 1 && first + 1 < headerAdapter.getCount() && startsSection(first + 1)) {
            // Example: with a 48 px header and the next row's top at 30 px, top is -18, so the
            // header ends at that row; at 48 px or lower, top stays 0.
            top = Math.min(0, getChildAt(1).getTop() - pinnedHeader.getMeasuredHeight());
        }
        canvas.save();
        // Drawn at the left padding; the top padding is not added.
        canvas.translate(getPaddingLeft(), top);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * A row of the wrapped adapter, under its section header when it starts a section.
     */
    private static class SectionRow extends LinearLayout {
        View header;
        View item;
        /**
         * The view type of item, so that item is offered for reuse only to a binding of the same
         * type.
         */
        int itemType;

        SectionRow(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        void set(View header, View item) {
            // Rebuilt on each bind; a row whose header is null holds only the item.
            removeAllViews();
            if (header != null) {
                addView(header);
            }
            addView(item);
            this.header = header;
            this.item = item;
        }
    }

    private class SectionAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter adapter;

        SectionAdapter(StickyListHeadersAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the wrapped adapter, so its notifyDataSetChanged refreshes
            // this list.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row is a SectionRow, so a convert view passed back by the list can be reused
            // here.
            SectionRow row = convertView instanceof SectionRow ? (SectionRow) convertView : new SectionRow(getContext());
            int type = adapter.getItemViewType(position);
            // The old item is reused only when its type matches; otherwise the wrapped adapter
            // builds a new one.
            View item = adapter.getView(position, row.itemType == type ? row.item : null, row);
            // Only the first row of a section gets a header, and the old header is offered for
            // reuse.
            View header = startsSection(position) ? adapter.getHeaderView(position, row.header, row) : null;
            row.itemType = type;
            // A view can have only one parent, so a header or item still attached to another row
            // is detached before it is added here.
            if (header != null && header.getParent() instanceof ViewGroup && header.getParent() != row) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            if (item.getParent() instanceof ViewGroup && item.getParent() != row) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            row.set(header, item);
            return row;
        }
    }
}
