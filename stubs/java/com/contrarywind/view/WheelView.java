package com.contrarywind.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Stand-in for the contrarywind WheelView (Android-PickerView), which no registry serves: a
 * vertical wheel of items with the selected one in the middle between two divider lines. A drag
 * or fling turns it; when it settles on an item the listener hears that item's index. Items
 * that are whole numbers show with two digits unless the wheel holds options. Only the members
 * the app calls.
 */
public class WheelView extends View {

    public enum DividerType {
        /** Dividers as wide as the widest item, else across the whole wheel. */
        WRAP
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private DividerType dividerType;
    private String label;
    private boolean centerLabel = true;
    private boolean cyclic;
    private boolean alphaGradient;
    private boolean isOptions;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private float lineSpacingMultiplier = 1.6f;
    private int itemsVisible = 7;
    private int textXOffset;
    /** The selected position in items: 2.5 is halfway between items 2 and 3. */
    private float position;
    private float lastY;
    private VelocityTracker velocityTracker;
    private ValueAnimator settle;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setCurrentItem(int currentItem) {
        if (settle != null) {
            settle.cancel();
        }
        position = currentItem;
        invalidate();
    }

    public final int getCurrentItem() {
        int count = count();
        if (count == 0) {
            return 0;
        }
        int index = Math.round(position);
        return cyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(index, count - 1));
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** true: only the middle item shows the label; false: every item does. */
    public void isCenterLabel(boolean isCenterLabel) {
        centerLabel = isCenterLabel;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIsOptions(boolean options) {
        isOptions = options;
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
    }

    public void setTextSize(float size) {
        textPaint.setTextSize(getResources().getDisplayMetrics().density * size);
        requestLayout();
    }

    public final void setTypeface(Typeface font) {
        textPaint.setTypeface(font);
        requestLayout();
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
    }

    public void setDividerColor(int dividerColor) {
        dividerPaint.setColor(dividerColor);
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // The value is stored as given. The library clamps it to between 1.0 and 4.0.
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
    }

    /** An even count is made odd, so one item sits in the middle. */
    public void setItemsVisibleCount(int visibleCount) {
        itemsVisible = visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount;
        requestLayout();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return (fm.descent - fm.ascent) * lineSpacingMultiplier;
    }

    private String contentText(int index) {
        Object item = adapter.getItem(index);
        if (item == null) {
            return "";
        }
        // Items that implement the library's IPickerViewData show their toString() here, not their
        // getPickerViewText().
        return !isOptions && item instanceof Integer ? String.format("%02d", item) : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * itemsVisible), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerX = getWidth() / 2f + textXOffset;
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        String itemLabel = label != null && !centerLabel ? label : "";
        int base = (int) Math.floor(position);
        float fraction = position - base;
        int half = itemsVisible / 2 + 1;
        float widest = 0;
        for (int k = -half; k <= half; k++) {
            int index = base + k;
            if (cyclic) {
                index = Math.floorMod(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = contentText(index) + itemLabel;
            widest = Math.max(widest, textPaint.measureText(text));
            float y = centerY + (k - fraction) * itemHeight;
            float distance = Math.abs(y - centerY) / itemHeight;
            textPaint.setColor(distance < 0.5f ? textColorCenter : textColorOut);
            if (alphaGradient) {
                textPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / half)));
            }
            canvas.drawText(text, centerX, y + baseline, textPaint);
        }
        if (label != null && centerLabel) {
            textPaint.setColor(textColorCenter);
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, centerX + textPaint.measureText(contentText(getCurrentItem())) / 2f + 4, centerY + baseline, textPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP) {
            float padding = textPaint.getTextSize();
            left = centerX - widest / 2f - padding;
            right = centerX + widest / 2f + padding;
        }
        canvas.drawLine(left, centerY - itemHeight / 2f, right, centerY - itemHeight / 2f, dividerPaint);
        canvas.drawLine(left, centerY + itemHeight / 2f, right, centerY + itemHeight / 2f, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settle != null) {
                    settle.cancel();
                }
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                position += (lastY - event.getY()) / itemHeight();
                if (!cyclic) {
                    position = Math.max(0, Math.min(position, count() - 1));
                }
                lastY = event.getY();
                invalidate();
                return true;
            // A tap has next to no velocity, so the wheel settles back on the item it was already
            // on. The library's wheel instead scrolls to the item that was tapped.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                settleTo(Math.round(position - velocity * 0.3f / itemHeight()));
                return true;
            default:
                return true;
        }
    }

    private void settleTo(int target) {
        final int end = cyclic ? target : Math.max(0, Math.min(target, count() - 1));
        settle = ValueAnimator.ofFloat(position, end).setDuration(200);
        settle.addUpdateListener(animation -> {
            position = (float) animation.getAnimatedValue();
            invalidate();
        });
        settle.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                position = end;
                invalidate();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(getCurrentItem());
                }
            }
        });
        settle.start();
    }
}
