/*
 * An input field that, while its text is empty, paints a search icon and a hint string as one
 * group centred in the view. The constructor reads the icon size, hint colour and text size from
 * styled attributes and then builds the paint from them, so readAttributes must run before
 * initPaint. The icon drawable is loaded when the view is attached and released when it is
 * detached, so any drawing outside that window shows only the hint text. onDraw lets the normal
 * text draw first and then lays the hint on top.
 */
package com.selvevia.android.callmed.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.evriza.platform.util.ResourceUtils;
import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 搜索视图，在输入框里添加一个搜索符号
 */
public class SearchView extends AppCompatEditText {
    /**
     * Passed to every PatchProxy.proxy call below; when a result reports isSupported, the method
     * skips its own body and returns the proxy's result where it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Added to the density-scaled default sizes, e.g. at density 2.0 the default icon size is 36.5
     * px, which setBounds later truncates to 36.
     */
    private float defaultOffset = 0.5f;
    private float iconSize;
    private float textSize;
    /**
     * Opaque grey used when the styled attributes give no colour at index 1.
     */
    private int hintColor = 0xff848484;
    private Drawable icon;
    private Paint paint;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaint();
    }

    // While the input is empty, draws the search icon followed by the hint text, centered in the view.
    private void drawHint(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4567, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getText().toString().length() == 0) {
            // The text comes from a string resource on every draw, not from the EditText's own
            // hint attribute.
            String hint = ResourceUtils.getString(R.string.hint_search);
            float hintWidth = this.paint.measureText(hint);
            float fontHeight = getFontHeight(this.paint);
            // Space left over after the icon, the hint and an 8 px gap. Half of it becomes the
            // left margin, so the group is centred: a 400 px view, 36 px icon and 100 px hint give
            // 256, so the margin is 128. It goes negative when the content is wider than the view.
            float width = ((((float) getWidth()) - this.iconSize) - hintWidth) - 8.0f;
            float height = (float) getHeight();
            float size = this.iconSize;
            float leftMargin = (width / 2.0f) + ((float) 0);
            // Centres the icon vertically, e.g. a height of 100 and an icon of 36 give 32.
            float topOffset = ((height - size) / 2.0f) + ((float) 0);
            canvas.save();
            // Adding the scroll offsets keeps the hint fixed in the visible area while the field's
            // content is scrolled.
            canvas.translate(leftMargin + ((float) getScrollX()), topOffset + ((float) getScrollY()));
            Drawable drawable = this.icon;
            if (drawable != null) {
                drawable.draw(canvas);
            }
            // The baseline centres the bottom-to-top font box vertically and then lifts it by
            // fontMetrics.bottom. topOffset is subtracted because the canvas is already shifted down by
            // topOffset.
            canvas.drawText(hint, ((float) getScrollX()) + this.iconSize + 8.0f, (((float) getHeight()) - ((((float) getHeight()) - fontHeight) / 2.0f)) + (-this.paint.getFontMetrics().bottom) - topOffset + ((float) getScrollY()), this.paint);
            // Undoes the translate, so the canvas returns to its state before save.
            canvas.restore();
        }
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint newPaint = new Paint(1);
        this.paint = newPaint;
        newPaint.setColor(this.hintColor);
        this.paint.setTextSize(this.textSize);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        if (PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 4564, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Indices 0, 1 and 2 below are positions in the R.styleable.SearchView array: icon size,
        // hint colour and text size. The dimensions come back in pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SearchView);
        float density = context.getResources().getDisplayMetrics().density;
        this.iconSize = typedArray.getDimension(0, ((density * 18.0f) + this.defaultOffset));
        this.hintColor = typedArray.getColor(1, this.hintColor);
        this.textSize = typedArray.getDimension(2, ((density * 14.0f) + this.defaultOffset));
        typedArray.recycle();
    }

    /**
     * Returns the full font box height as bottom minus top, where top is negative, e.g. a top of
     * -20 and a bottom of 5 give 25.
     */
    public float getFontHeight(Paint textPaint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 4570, new Class[]{Paint.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        return fontMetrics.bottom - fontMetrics.top;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // The icon is loaded once per attach, because detaching clears it. Its bounds are a square
        // of iconSize at the origin, so it draws exactly where drawHint translates the canvas.
        if (this.icon == null) {
            try {
                this.icon = getContext().getResources().getDrawable(R.drawable.ic_ab_search);
                float size = this.iconSize;
                this.icon.setBounds(0, 0, (int) size, (int) size);
            } catch (Exception e) {
                // On failure the icon stays null, and drawHint then draws only the text.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4569, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable = this.icon;
        if (drawable != null) {
            // Clears the drawable's callback before the reference is dropped, and a later attach
            // loads a fresh drawable.
            drawable.setCallback(null);
            this.icon = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4566, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass draws first, so the hint appears over the background rather than under
        // it.
        super.onDraw(canvas);
        drawHint(canvas);
    }
}
