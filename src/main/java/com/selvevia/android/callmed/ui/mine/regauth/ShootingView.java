/*
 * Draws a circular target: an outlined outer ring and a filled disc inside it, both in one colour
 * and centred on the view's measured width. The colour, the ring's stroke width and the gap
 * between ring and disc come from the ShootingView styleable attributes and are read once, in the
 * constructor. onMeasure stores the width and onDraw derives both radii from it on every draw.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selvevia.android.callmed.R;

public class ShootingView extends View {

    private int width;

    private Paint paint;

    private int gap; // 内部与外部环的间隙

    private int strokeWidth; // 外部环线宽

    private int color;


    public ShootingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShootingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(android.R.color.transparent);
        paint = new Paint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShootingView);
        // Attributes are read by index within the styleable (1 stroke width, 2 gap, 0 colour),
        // with both sizes falling back to 4 px and the colour to white.
        strokeWidth = typedArray.getDimensionPixelOffset(1, 4);
        gap = typedArray.getDimensionPixelOffset(2, 4);
        color = typedArray.getColor(0, Color.WHITE);
        typedArray.recycle();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is kept, and both circles are centred at (width/2, width/2), so the
        // drawing assumes the view is at least as tall as it is wide.
        width = getMeasuredWidth();
        getMeasuredHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        // width / 2 is integer division done before the conversion to float, so a width of 101
        // gives a centre at 50, not 50.5.
        float cx = width / 2;
        float cy = width / 2;
        // With width 100 and strokeWidth 4 the radius is 46, and since the stroke is centred on
        // the radius, the ring spans 44 to 48, leaving a 2 px margin to the edge.
        float radius = width / 2 - strokeWidth;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, radius, paint);
        // Continuing the example with gap 4, the disc radius is 46 - 4 - 4 = 38. FILL ignores the
        // stroke width, so the visible space between disc and ring is 44 - 38 = 6 px.
        radius = radius - strokeWidth - gap;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, radius, paint);

    }
}
