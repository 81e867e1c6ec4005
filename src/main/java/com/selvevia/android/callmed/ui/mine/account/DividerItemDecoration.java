/*
 * Draws a divider above each RecyclerView row, picking one of two drawables by whether the
 * adapter's item is marked first. getItemOffsets reserves space at the top of each row equal to
 * the chosen drawable's intrinsic height and stores that drawable on the child view under a tag.
 * onDraw later reads the tag back and paints it across the list width, so offsets must have run
 * for a child before its divider shows. A null drawable reserves no space and draws nothing.
 */
package com.selvevia.android.callmed.ui.mine.account;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evriza.base.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private Drawable firstDivider;
    /**
     * Never changed here; when false, the row at adapter position 0 gets no offset and its tag is
     * left untouched.
     */
    private boolean drawFirst= true;
    private ItemAdapter adapter;
    /**
     * Scratch rectangle reused for every child on each onDraw pass.
     */
    private final Rect bounds = new Rect();

    public DividerItemDecoration(ItemAdapter adapter) {
        this.adapter = adapter;
    }

    private Drawable getDividerFor(int position){
        return adapter.getItem(position).isFirst ? firstDivider : divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        if(!drawFirst && position == 0) return;
        Drawable divider = getDividerFor(position);
        if (divider != null){
            // Only the top edge is offset, so a 2px drawable opens a 2px gap above the row and
            // nothing below it.
            outRect.top = divider.getIntrinsicHeight();
        }
        // The chosen divider is stored on the child and drawn later
        view.setTag(R.id.tag_divider, divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }

        // The save/restore pair undoes the padding clip so later drawing on this canvas is not
        // clipped.
        c.save();
        final int left;
        final int right;
        // With clipping on, dividers span between the paddings, e.g. width 1080 with 16 padding
        // each side gives left 16 and right 1064; otherwise they span the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            Object tag = child.getTag(R.id.tag_divider);
            if(tag != null && tag instanceof Drawable){
                Drawable divider = (Drawable)tag;
                // bounds.top already includes the reserved offset, so the divider fills that gap;
                // adding translationY keeps it attached to rows that are animating.
                final int top = bounds.top + Math.round(child.getTranslationY());
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

        c.restore();
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    public void setFirstDivider(Drawable firstDivider) {
        this.firstDivider = firstDivider;
    }
}
