/*
 * An EditText that paints a character counter such as 12/200 near its bottom-right corner. The
 * constructor sets up the counter paint and measures the text bounds once, a one-time layout
 * listener records the view size, onTextChanged rebuilds the counter string and requests a redraw,
 * and onDraw paints it after the normal text.
 */
package com.selvevia.android.callmed.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NumEditText extends AppCompatEditText {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Always this same view; the code reaches itself through it.
     */
    private EditText editText;
    private int viewWidth;
    private int viewHeight;
    /**
     * Only shown as the denominator of the counter; nothing here limits input to it.
     */
    private int maxCount = 200;
    /**
     * Initial counter text; its measured bounds are kept for every later counter string.
     */
    private String countText = "0    /" + maxCount;

    private Paint paint;
    private Rect textBounds;
    /**
     * 字体大小
     */
    private int textSize = 18;

    public NumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.editText = this;
        this.paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.black_in));
        paint.setTextSize(textSize);
        textBounds = new Rect();
        // Measured once from the initial string, so later counters such as 150/200 are placed
        // using this width.
        paint.getTextBounds(countText, 0, countText.length(), textBounds);
        editText.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        // Fires on the first layout, records width and height, then removes itself, so later size
        // changes only update the height through onTextChanged.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4559, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                NumEditText.this.editText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                NumEditText.this.viewWidth = NumEditText.this.editText.getWidth();
                NumEditText.this.viewHeight = NumEditText.this.editText.getHeight();
            }
        });
    }

    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4555, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Traced: width 600 and height 300 with bounds 50 by 13 put the text baseline at x 540 and
        // y 282.
        canvas.drawText(this.countText, this.viewWidth - this.textBounds.width() - 10, this.viewHeight - this.textBounds.height() - 5, this.paint);
    }

    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {

        if (PatchProxy.proxy(new Object[]{text, new Integer(start), new Integer(lengthBefore), new Integer(lengthAfter)}, this, changeQuickRedirect, false, 4556, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Height is refreshed on every change while the width keeps its first-layout value.
        this.viewHeight = getHeight();
        // For example, 12 characters give 12/200.
        this.countText = (text.length() + "/" + this.maxCount);
        postInvalidate();
        invalidate();
    }

    public void setEditHint(String hint) {
        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 4557, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        this.editText.setHint(hint);
        requestLayout();
    }

    public boolean onTextContextMenuItem(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 4558, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;

        } else if (id == 16908322) {
            postInvalidate();
        }
        return super.onTextContextMenuItem(id);
    }
}
