/*
 * A vertical index strip that draws the entries of LETTERS in equal rows, "#" followed by A to Z.
 * Touches are mapped from their y position to a row. Entering a new row reports that letter to the
 * listener, shows it in an optional overlay TextView and highlights the row, while up or cancel
 * clears the selection. setOnTouchListener is overridden to only store the listener, which
 * dispatchTouchEvent calls itself before its own handling, ignoring its return value.
 */
package com.selvevia.android.callmed.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SideBar extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both drawing and touch mapping take the row count from this array's length.
     */
    public static String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private OnTouchingLetterChangedListener listener;
    private Paint paint;
    /**
     * -1 means no row is highlighted; both constructors start with it.
     */
    private int selectedIndex;
    /**
     * Raw pixels passed to Paint.setTextSize, 16 by default.
     */
    private float textSize;
    private TextView textView;
    private View.OnTouchListener touchListener;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetter(String letter);
    }

    public SideBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.selectedIndex = -1;
        this.paint = new Paint();
        this.textSize = 16.0f;
    }

    public SideBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.selectedIndex = -1;
        this.paint = new Paint();
        this.textSize = 16.0f;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 4572, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        View.OnTouchListener onTouchListener = this.touchListener;
        if (onTouchListener != null) {
            onTouchListener.onTouch(this, motionEvent);
        }
        int action = motionEvent.getAction();
        float y = motionEvent.getY();
        int previousIndex = this.selectedIndex;
        OnTouchingLetterChangedListener onTouchingLetterChangedListener = this.listener;
        // index of the letter under the touch point
        int touchedIndex = (int) ((y / ((float) getHeight())) * ((float) LETTERS.length));
        // Action 1 is ACTION_UP and 3 is ACTION_CANCEL. Both clear the selection and hide the overlay letter.
        if (action == 1 || action == 3) {
            setBackgroundColor(Color.parseColor("#00000000"));
            this.selectedIndex = -1;
            invalidate();
            TextView overlayView = this.textView;
            if (overlayView != null) {
                overlayView.setVisibility(View.INVISIBLE);
            }
        } else if (previousIndex != touchedIndex && touchedIndex >= 0 && touchedIndex < LETTERS.length) {
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetter(LETTERS[touchedIndex]);
            }
            TextView overlayView = this.textView;
            if (overlayView != null) {
                overlayView.setText(LETTERS[touchedIndex]);
                this.textView.setVisibility(View.VISIBLE);
            }
            this.selectedIndex = touchedIndex;
            invalidate();
        }
        // Every event is reported as consumed, including those outside the valid rows.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4571, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer row height, e.g. 540/27 = 20. With a height of 550 the row height is still 20
        // and the last 10 px stay empty.
        int rowHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Colour, anti-aliasing and size are set again on every pass because the reset at the
            // end of the loop clears them.
            this.paint.setColor(ContextCompat.getColor(getContext(), R.color.color_hopper_ic));
            this.paint.setAntiAlias(true);
            this.paint.setTextSize(this.textSize);
            if (i == this.selectedIndex) {
                this.paint.setColor(Color.parseColor("#3399ff"));
                this.paint.setFakeBoldText(true);
            }
            Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
            // x centres the glyph. y is the row centre plus half the rounded-up text height, minus
            // the descent. For row 2 of 20 px, with an ascent of -15 and a descent of 4, that
            // gives 40 + 10 + 9.5 - 4 = 55.5.
            canvas.drawText(LETTERS[i], ((float) (width / 2)) - (this.paint.measureText(LETTERS[i]) / 2.0f), (((float) rowHeight) * ((float) i)) + (((float) rowHeight) / 2.0f) + (((float) Math.ceil((double) (fontMetrics.descent - fontMetrics.ascent))) / 2.0f) + -fontMetrics.descent, this.paint);
            // Clears the highlight colour and fake bold so the next letter draws normally.
            this.paint.reset();
        }
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    /**
     * This view is shown with the current letter while a touch selects rows and hidden on up or
     * cancel.
     */
    public void setTextView(TextView overlayView) {
        this.textView = overlayView;
    }
}
