/*
 * Draws onto a host view's canvas rather than being a view itself. The host must forward its width
 * through onSizeChanged and call draw from its own drawing. Each setter stores the value, asks the
 * host to redraw and returns this for chaining.
 */
package com.evriza.platform.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a badge in the top-right corner of its host view: a circle with the count in it, or a
 * plain dot for a count of 0 or less. Hidden until setShown(true).
 */
public class IBadgeView {
    private final View host;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int count;
    private boolean shown;
    /**
     * The host's width; it is 0 until onSizeChanged is first called.
     */
    private int width;

    public IBadgeView(View host, Context context, AttributeSet attrs) {
        this.host = host;
        density = context.getResources().getDisplayMetrics().density;
        circlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * density);
    }

    public void onSizeChanged(int w, int h) {
        width = w;
    }

    public void draw(Canvas canvas) {
        if (!shown) {
            return;
        }
        float radius = (count > 0 ? 8 : 4) * density;
        // The circle touches the right and top edges, because its centre is one radius in from
        // each.
        float cx = width - radius;
        canvas.drawCircle(cx, radius, radius, circlePaint);
        if (count > 0) {
            String text = count > 99 ? "99+" : String.valueOf(count);
            // Centres the text on the circle: with ascent -10 and descent 3, the baseline sits 3.5
            // px below the circle's centre.
            float baseline = radius - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, cx, baseline, textPaint);
        }
    }

    public IBadgeView setColor(int color) {
        circlePaint.setColor(color);
        host.invalidate();
        return this;
    }

    public IBadgeView setCount(int count) {
        this.count = count;
        host.invalidate();
        return this;
    }

    public IBadgeView setShown(boolean shown) {
        this.shown = shown;
        host.invalidate();
        return this;
    }
}
