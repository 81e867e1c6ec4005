/*
 * Wraps ViewPager's touch interception so any Exception it throws is caught and reported as not
 * intercepting, which leaves the gesture with the child views instead of crashing.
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
 * 拦截触摸事件时出现异常则返回false的ViewPager
 */
public class HackyViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 4543, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // Errors, unlike Exceptions, still propagate; a false return means this event is not taken
        // from the children.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }
}
