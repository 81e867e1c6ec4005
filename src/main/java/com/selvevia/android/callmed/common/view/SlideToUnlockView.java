/*
 * Draws its own track and knob in code and moves the knob only by translationX, never by relayout,
 * so the knob's translation is the sole record of where it sits. A gesture is claimed at
 * ACTION_DOWN only when the finger lands on the knob. The drag is clamped to maxOffset() and
 * reported as a percent, and on release the knob either fires onUnlocked or goes back through
 * reset(). dragging and touchOffset carry state from the down event to the later move and up
 * events. A knob left at the right end can't be grabbed again until reset() is called.
 */
package com.selvevia.android.callmed.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Slide-to-confirm bar for order actions: a hint text across the bar and a knob at its left. The
 * knob follows the finger; released at the right end it reports onUnlocked and stays there until
 * reset(), released earlier it springs back.
 */
public class SlideToUnlockView extends FrameLayout {

    public interface UnlockCallback {
        /**
         * percent runs from 0 at the left end to 100 at the right end.
         */
        void onSlide(TextView tvHint, int percent);

        void onUnlocked(TextView tvHint);
    }

    private final TextView tvHint;
    private final View knob;
    private UnlockCallback mCallBack;
    /**
     * Distance between the finger and the knob's translation at the down event, so the knob keeps
     * its grip point instead of jumping its left edge under the finger.
     */
    private float touchOffset;
    /**
     * True from an accepted ACTION_DOWN until the following ACTION_UP or ACTION_CANCEL; move and
     * up events are ignored while it is false.
     */
    private boolean dragging;

    public SlideToUnlockView(Context context) {
        this(context, null);
    }

    public SlideToUnlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideToUnlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 48dp in pixels sets the knob's size, the track's corner radius (half of it, so the track
        // ends are round like the knob) and the bar's minimum height; at density 2.0 that is 96 px
        // with radius 48.
        int knobSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        GradientDrawable track = new GradientDrawable();
        track.setColor(Color.parseColor("#43B7F4"));
        track.setCornerRadius(knobSize / 2f);
        setBackground(track);
        setMinimumHeight(knobSize);

        tvHint = new TextView(context);
        tvHint.setGravity(Gravity.CENTER);
        tvHint.setTextColor(Color.WHITE);
        tvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Added before the knob so the knob draws on top of the hint.
        addView(tvHint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        GradientDrawable knobShape = new GradientDrawable();
        knobShape.setShape(GradientDrawable.OVAL);
        knobShape.setColor(Color.WHITE);
        knob = new View(context);
        knob.setBackground(knobShape);
        addView(knob, new LayoutParams(knobSize, knobSize, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void setmCallBack(UnlockCallback callBack) {
        this.mCallBack = callBack;
    }

    public TextView getTv_hint() {
        return tvHint;
    }

    public void setTvHintTxt(String text) {
        tvHint.setText(text);
    }

    /**
     * Puts the knob back at the left end.
     */
    public void reset() {
        // Also drops a drag that is under way, so later move events are ignored until a new down
        // on the knob.
        dragging = false;
        knob.setTranslationX(0);
    }

    private float maxOffset() {
        // Knob travel is the inner width minus the knob width, floored at 0; width 600 with no
        // padding and a 96 px knob gives 504. A bar not laid out yet gives 0, which blocks
        // dragging.
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - knob.getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float max = maxOffset();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch that starts on the knob drags it.
                float knobLeft = knob.getLeft() + knob.getTranslationX();
                // max > 0 also keeps the percent division below from dividing by zero, and
                // translation < max refuses a knob already parked at the right end.
                dragging = isEnabled() && max > 0 && knob.getTranslationX() < max && event.getX() >= knobLeft && event.getX() <= knobLeft + knob.getWidth();
                // Down at x=130 with the knob at 100 gives 30; a later move to x=400 puts the knob
                // at 370.
                touchOffset = event.getX() - knob.getTranslationX();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                // Clamped to [0, max], so the knob can reach exactly max, which is what the unlock
                // test below compares against.
                float offset = Math.min(max, Math.max(0, event.getX() - touchOffset));
                knob.setTranslationX(offset);
                if (mCallBack != null) {
                    // Truncates toward zero: offset 252 of max 504 gives 50, and 503 of 504 gives
                    // 99.
                    mCallBack.onSlide(tvHint, (int) (offset * 100 / max));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // Only a real lift at the right end unlocks; a cancel, even at the end, springs
                // back.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && knob.getTranslationX() >= max) {
                    if (mCallBack != null) {
                        mCallBack.onUnlocked(tvHint);
                    }
                } else {
                    reset();
                }
                return true;
            default:
                // Other actions, such as a second pointer, stay consumed while a drag runs.
                return dragging;
        }
    }
}
