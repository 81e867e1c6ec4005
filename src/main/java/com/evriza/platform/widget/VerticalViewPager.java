/*
 * Turns the horizontal ViewPager into a vertical one. Incoming touch coordinates are rescaled so
 * that a vertical drag reaches the base pager as a horizontal one. The transformer set in the
 * constructor cancels each page's horizontal offset, moves the page vertically instead and fades
 * it by its distance from the current page.
 */
package com.evriza.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VerticalViewPager extends ViewPager {
    /**
     * Every PatchProxy check in this class reads this field to decide whether a loaded patch runs
     * instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public VerticalViewPager(Context context) {
        this(context, null);
    }


    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true makes the pager draw pages from last to first, which sets how overlapping
        // pages layer during a swipe.
        setPageTransformer(true, new DefaultTransformer());
    }

    public class DefaultTransformer implements ViewPager.PageTransformer {
        public static ChangeQuickRedirect changeQuickRedirect;

        /*
            显示过程变化：
                position = 1      滑出屏幕A
                position = 0     页面停留位置（图层居上）
                position = -1    滑出屏幕B （页面停留位置，图层居下）
         */

        @Override
        public void transformPage(View view, float position) {
            // If a patch is loaded for this method, the patch runs in place of the body below and
            // the method returns.
            if (PatchProxy.isSupport(new Object[]{view, new Float(position)}, this, changeQuickRedirect, false, 2371, new Class[]{View.class, Float.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, new Float(position)}, this, changeQuickRedirect, false, 2371, new Class[]{View.class, Float.TYPE}, Void.TYPE);
                return;
            }
            // At position 0.25, alpha is 0.75 and translationX is -0.25 × width, which undoes the
            // pager's horizontal offset. TranslationY is 0.25 × height, which pushes the page
            // down. Outside -1 < position ≤ 1, alpha stays 0.
            float alpha = 0;
            if (0 <= position && position <= 1) {
                alpha = 1 - position;
            } else if (-1 < position && position < 0) {
                alpha = position + 1;/*1+（-0.x）*/
            }
            view.setAlpha(alpha);
            view.setTranslationX(view.getWidth() * -position);
            view.setTranslationY(view.getHeight() * position);
        }
    }

    private MotionEvent swapEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 2370, new Class[]{MotionEvent.class}, MotionEvent.class)) {
            return (MotionEvent) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 2370, new Class[]{MotionEvent.class}, MotionEvent.class);
        }
        float width = (float) this.getWidth();
        float height = (float) this.getHeight();
        // Each coordinate is scaled from its own axis onto the other, so a point at 40% of the
        // height becomes x at 40% of the width.
        float swappedX = event.getY() / height * width;
        float swappedY = event.getX() / width * height;
        event.setLocation(swappedX, swappedY);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 2368, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 2368, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        boolean intercepted = super.onInterceptTouchEvent(swapEvent(event));
        // setLocation changes the event in place, and the swap undoes itself, so swapping again
        // restores the original coordinates for later handlers.
        swapEvent(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 2369, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 2369, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        return super.onTouchEvent(swapEvent(event));
    }
}
