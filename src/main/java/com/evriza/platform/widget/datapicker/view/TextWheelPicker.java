/*
 * Keeps the scroll position in offset, measured in pixels from the first item, and derives the
 * rest from it and the item height: which item is centred, where each text is drawn and how faded
 * it is. Touch moves offset directly, and an OverScroller drives flings and the final snap.
 * settleWhenStopped turns the resting offset into currentItem and reports a change to the
 * listener.
 */
package com.evriza.platform.widget.datapicker.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.evriza.platform.widget.datapicker.core.WheelPickerAdapter;

/**
 * A wheel of text items: drag or fling it, and the item that comes to rest between the two lines
 * in the middle is the picked one. Items fade with their distance from the middle.
 */
public class TextWheelPicker extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private WheelPickerAdapter adapter;
    private VelocityTracker velocityTracker;
    private OnItemSelectedListener listener;
    private int visibleItemCount = 5;
    private int itemSpace;
    private float shadowFactor;
    private int textColor = Color.DKGRAY;
    /**
     * Zero centres item 0; n × itemHeight centres item n.
     */
    private float offset;
    private float lastY;
    /**
     * Changes only when the wheel settles or setCurrentItem is called, so during a drag or fling
     * it still holds the previous item.
     */
    private int currentItem;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            setCurrentItem(currentItem);
            requestLayout();
        }
    };

    public interface OnItemSelectedListener {
        void onItemSelected(TextWheelPicker picker, int index);
    }

    public TextWheelPicker(Context context) {
        this(context, null);
    }

    public TextWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
        itemSpace = Math.round(12 * density);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
    }

    public void setAdapter(WheelPickerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter always starts at the first item.
        setCurrentItem(0);
        requestLayout();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setTextSize(int px) {
        textPaint.setTextSize(px);
        // The item height has changed, so the offset is recomputed from the same index.
        setCurrentItem(currentItem);
        requestLayout();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setItemSpace(int px) {
        itemSpace = px;
        setCurrentItem(currentItem);
        requestLayout();
    }

    /**
     * How much items fade towards the edges, from 0 (not at all) to 1.
     */
    public void setShadowFactor(float factor) {
        shadowFactor = factor;
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
        requestLayout();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private String itemText(int index) {
        if (adapter instanceof TextBaseAdapter) {
            return ((TextBaseAdapter) adapter).getItemText(index);
        }
        return String.valueOf(adapter.getItem(index));
    }

    private float itemHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // For example, a font 40 px tall with itemSpace 24 gives slots of 64 px.
        return fm.descent - fm.ascent + itemSpace;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        int last = count() - 1;
        // With no items, last is -1 and the clamp still yields 0. The listener is not called from
        // here.
        currentItem = Math.max(0, Math.min(index, last));
        offset = currentItem * itemHeight();
        invalidate();
    }

    /**
     * The text of the picked item, or null when there are no items.
     */
    public String getPickedData() {
        return count() == 0 ? null : itemText(currentItem);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(itemHeight() * visibleItemCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int total = count();
        // With 64 px slots and an offset of 150, round(2.34) gives item 2 as the centre.
        int center = Math.round(offset / itemHeight);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // One extra item is drawn on each side, so items sliding in at the edges appear
        // mid-scroll; with 5 visible, this covers center - 3 to center + 3.
        for (int i = center - visibleItemCount / 2 - 1; i <= center + visibleItemCount / 2 + 1; i++) {
            if (i < 0 || i >= total) {
                continue;
            }
            // Item i sits i slots below item 0, shifted up by offset; with the numbers above, item
            // 2 lands 22 px above the middle.
            float y = centerY + i * itemHeight - offset;
            float distance = Math.min(1f, Math.abs(y - centerY) / centerY);
            // The paint is shared, so the colour is reset before each item's alpha is applied.
            // With shadowFactor 0.5, an item at the edge gets an alpha of 128 out of 255.
            textPaint.setColor(textColor);
            textPaint.setAlpha(Math.round(255 * (1 - shadowFactor * distance)));
            canvas.drawText(itemText(i), centerX, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            // Returning false lets touches on an empty wheel go to other views.
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises offset and brings later items to the middle; clamp
                // stops the wheel at the first and last item.
                offset = clamp(offset + lastY - event.getY());
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = Math.round(velocityTracker.getYVelocity());
                velocityTracker.recycle();
                velocityTracker = null;
                // Velocity is negated for the same reason: an upward fling has a negative y
                // velocity but must increase offset. The fling is bounded to the range of offsets
                // that centre an item.
                scroller.fling(0, Math.round(offset), 0, -velocity, 0, 0, 0, Math.round(maxOffset()));
                // If the fling has not finished, this only schedules a redraw; computeScroll calls
                // it again once the scroller stops.
                settleWhenStopped();
                break;
            default:
                break;
        }
        return true;
    }

    private float maxOffset() {
        return Math.max(0, (count() - 1) * itemHeight());
    }

    private float clamp(float value) {
        return Math.max(0, Math.min(value, maxOffset()));
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = clamp(scroller.getCurrY());
            invalidate();
            if (scroller.isFinished()) {
                // Settling takes two passes: the end of the fling starts a snap, and the end of
                // the snap, within 1 px of a slot, reports the item.
                settleWhenStopped();
            }
        }
    }

    /**
     * Snaps to the nearest item, then reports it.
     */
    private void settleWhenStopped() {
        if (!scroller.isFinished()) {
            invalidate();
            return;
        }
        int nearest = Math.round(offset / itemHeight());
        int target = Math.round(nearest * itemHeight());
        // Less than one pixel away counts as settled, which ends the snap loop.
        if (Math.abs(target - offset) >= 1) {
            scroller.startScroll(0, Math.round(offset), 0, target - Math.round(offset), 150);
            invalidate();
            return;
        }
        offset = target;
        if (nearest != currentItem) {
            currentItem = nearest;
            if (listener != null) {
                listener.onItemSelected(this, nearest);
            }
        }
        invalidate();
    }
}
