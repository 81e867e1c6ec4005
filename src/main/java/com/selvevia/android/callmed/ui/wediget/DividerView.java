/*
 * Draws one dashed line through the middle of the view, either horizontally or vertically. The
 * dash length, gap, stroke thickness, color and orientation come from the DividerView styleable
 * attributes. The constructor builds a single Paint that onDraw reuses, and setBgColor recolors
 * that Paint and redraws.
 */
package com.selvevia.android.callmed.ui.wediget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DividerView extends View {
    private Paint paint;
    private int orientation;
    /**
     * Orientation value 0; any other attribute value draws a vertical line.
     */
    public static int HORIZONTAL = 0;

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dW;
        int dS;
        int height;
        int color;
        // 读取布局文件中自定义属性的值
        TypedArray a =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0);
        try {
            // color为线段颜色，默认为黑色
            dW = a.getDimensionPixelSize(0, 5);
            dS = a.getDimensionPixelSize(1, 5);
            height = a.getDimensionPixelSize(2, 3);
            color = a.getColor(3, Color.BLACK);
            orientation = a.getInt(4, HORIZONTAL);
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            a.recycle();
        }
        // 初始化画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);//设置为描边
        paint.setStrokeWidth(height);// 设置默认线的宽度

        // 设置虚线效果
        paint.setPathEffect(new DashPathEffect(new float[]{dW, dS}, 0));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8136, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (orientation == HORIZONTAL) {
            // In a 10 px tall view the line runs at y = 5, and the stroke spreads equally to both
            // sides of it.
            float line = getHeight() * 0.5f;
            canvas.drawLine(0, line, getWidth(), line, paint);
        } else {
            float line = getWidth() * 0.5f;
            canvas.drawLine(line, 0, line, getHeight(), paint);
        }
    }

    public void setBgColor(int mColor) {
        if (PatchProxy.proxy(new Object[]{mColor}, this, changeQuickRedirect, false, 8135, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This changes the dash color, not the view background; invalidate makes onDraw repaint
        // with the new color.
        paint.setColor(mColor);
        invalidate();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
