/*
 * A ViewPager whose swiping and arrow-key paging are switched on and off by one scrollable flag.
 * While the flag is false the touch callbacks and arrowScroll return false without calling
 * ViewPager, so child views get the touches and the pager never moves by gesture. setViewTouchMode
 * also starts or ends a fake drag and then sets the same flag.
 */
package com.selvevia.android.callmed.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 可禁止滑动的ViewPager
 */
public class CustomViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * False by default, so a new pager does not swipe until setScrollable(true) or
     * setViewTouchMode(true).
     */
    private boolean scrollable;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean arrowScroll(int direction) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(direction)}, this, changeQuickRedirect, false, 4538, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        if (!this.scrollable)
            return false;
        // Even when scrollable, only directions 17 and 66 reach ViewPager; any other direction
        // returns false.
        return ((direction == 17) || (direction == 66)) && (super.arrowScroll(direction));
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4535, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // Returning false lets children keep the whole gesture instead of the pager taking it
        // over.
        if (!this.scrollable)
            return false;
        return super.onInterceptTouchEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4536, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        if (!this.scrollable)
            return false;
        return super.onTouchEvent(event);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setViewTouchMode(boolean touchMode) {
        if (PatchProxy.proxy(new Object[]{new Byte(touchMode ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4537, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The isFakeDragging checks keep begin and end paired: ViewPager's endFakeDrag throws
        // IllegalStateException when no fake drag is running, and a repeated true call does not
        // begin a second one.
        if ((touchMode) && (!isFakeDragging())) {
            beginFakeDrag();
        } else if ((!touchMode) && (isFakeDragging())) {
            endFakeDrag();
        }
        this.scrollable = touchMode;
    }
}
