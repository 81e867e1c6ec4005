/*
 * A TextView that reports taps on its right or left compound drawable to separate listeners. On
 * each touch release it tests the right drawable first, then the left, by comparing the touch x
 * with the drawable's bounds width. A hit calls that listener and consumes the event, and anything
 * else falls through to normal TextView handling.
 */
package com.selvevia.android.callmed.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DrawableTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until set; with no listener the matching side is never hit-tested.
     */
    private OnDrawableLeftClickListener leftListener;
    private OnDrawableRightClickListener rightListener;

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4539, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // Only the up event is tested, so down and move still go to TextView; when a drawable is
        // hit the up is consumed and super never sees it, so ordinary click handling does not run
        // for that tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (this.rightListener != null) {
                // getCompoundDrawables returns left, top, right and bottom, so index 2 is the
                // right drawable and index 0 below is the left one.
                Drawable drawable = this.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable != null) {
                    // 图片左边的边界位置
                    int locationX = this.getWidth() - drawable.getBounds().width() - this.getPaddingRight();
                    // 是否触摸了图片的右边
                    boolean isInnerWidth = event.getX() >= locationX;
                    // Example: view width 500, drawable width 40 and right padding 20 give 440, so
                    // a local x of 450 hits.
                    if (isInnerWidth) {
                        this.rightListener.onClick(this);
                        return true;
                    }
                }
            }
            // Reached only if the right side did not claim the tap, so a tap inside both zones
            // goes to the right listener.
            if (leftListener != null) {
                Drawable drawable = this.getCompoundDrawables()[0];
                //如果左边没有图片，不再处理
                if (drawable != null) {
                    // 图片右边的边界位置
                    int locationX = drawable.getBounds().width();
                    // 是否触摸了图片的左边
                    boolean isInnerWidth = event.getX() <= locationX;
                    // The zone counts from x 0, not from the left padding: with a 40-pixel
                    // drawable any release at x up to 40 hits.
                    if (isInnerWidth) {
                        this.leftListener.onClick(this);
                        return true;
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setDrawableLeftListener(OnDrawableLeftClickListener listener) {
        this.leftListener = listener;
    }

    public void setDrawableRightListener(OnDrawableRightClickListener listener) {
        this.rightListener = listener;
    }

    /**
     * Both callbacks receive this view; a side becomes active only after its setter gets a
     * non-null listener.
     */
    public interface OnDrawableLeftClickListener {
        void onClick(View view);
    }

    /**
     * 自定义TextView drawable点击事件
     */
    public interface OnDrawableRightClickListener {
        void onClick(View view);
    }
}
