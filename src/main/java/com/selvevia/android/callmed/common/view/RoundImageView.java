/*
 * An ImageView that clips its image to a rounded rectangle with 14-pixel corner radii. onMeasure
 * stores the measured size in bounds, and onDraw builds a rounded path from those bounds, clips
 * the canvas to it and lets ImageView draw inside the clip.
 */
package com.selvevia.android.callmed.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Refreshed in every onMeasure, so the clip matches the latest measured size.
     */
    private RectF bounds = new RectF();
    private Path clipPath = new Path();
    private int radiusX = 14;
    private int radiusY = 14;

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4561, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // A zero intrinsic width or height skips drawing the image; drawables that report -1 for
        // no intrinsic size still get drawn.
        if ((drawable.getIntrinsicWidth() == 0) || (drawable.getIntrinsicHeight() == 0)) {
            return;
        }
        // save and restore keep the clip limited to this image, so later drawing on the same
        // canvas is not clipped.
        canvas.save();
        // The path is reset and rebuilt on every draw, so no old shape adds to it.
        this.clipPath.reset();
        this.clipPath.addRoundRect(this.bounds, this.radiusX, this.radiusY, Path.Direction.CW);
        canvas.clipPath(this.clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 4560, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.bounds.set(0.0F, 0.0F, getMeasuredWidth(), getMeasuredHeight());
    }
}
