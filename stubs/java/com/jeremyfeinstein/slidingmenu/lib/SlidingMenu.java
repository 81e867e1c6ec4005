package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu), which no registry serves: the
 * activity's content slides right to uncover the menu on its left, leaving the behind offset of
 * the content in view; toggle() or a horizontal swipe anywhere (full-screen touch mode) opens and
 * closes it, the menu fading and moving in by the given degrees. Only the members the app calls.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout behind;
    private final FrameLayout above;
    private final int touchSlop;
    private int mode = LEFT;
    private int touchModeBehind = TOUCHMODE_FULLSCREEN;
    private int behindOffset;
    private boolean slidingEnabled = true;
    private float offsetFadeDegree;
    private float fadeDegree;
    private int shadowWidth;
    private boolean menuShowing;
    private float downX;
    private float downY;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        behind.setVisibility(INVISIBLE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMode(int mode) {
        // The mode is stored but never read, so the menu always sits on the left. The library can
        // also put it on the right, or on both sides, for RIGHT and LEFT_RIGHT.
        this.mode = mode;
    }

    public void setTouchModeBehind(int touchMode) {
        touchModeBehind = touchMode;
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public void setOffsetFadeDegree(float degree) {
        offsetFadeDegree = degree;
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    /** Width of the shadow drawable beside the content; none is set, so none is drawn. */
    public void setShadowWidth(int width) {
        shadowWidth = width;
    }

    /** Moves the activity's content into this menu's content layer. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored, so only the content view slides. In the library, SLIDING_WINDOW
        // moves the whole window, action bar included.
        ViewGroup content = activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            above.addView(child);
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, behind, true);
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle() {
        if (!slidingEnabled) {
            return;
        }
        menuShowing = !menuShowing;
        float menuWidth = getWidth() - behindOffset;
        behind.getLayoutParams().width = (int) menuWidth;
        behind.requestLayout();
        if (menuShowing) {
            behind.setVisibility(VISIBLE);
            behind.setAlpha(1 - fadeDegree);
            behind.setTranslationX(-menuWidth * offsetFadeDegree);
        }
        behind.animate().alpha(menuShowing ? 1 : 1 - fadeDegree)
                .translationX(menuShowing ? 0 : -menuWidth * offsetFadeDegree).setDuration(250)
                .withEndAction(() -> behind.setVisibility(menuShowing ? VISIBLE : INVISIBLE)).start();
        above.animate().translationX(menuShowing ? menuWidth : 0).setDuration(250).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Any touch mode other than full screen turns swiping off here. The library's margin mode
        // still allows a swipe that starts at the screen's edge.
        if (!slidingEnabled || touchModeBehind != TOUCHMODE_FULLSCREEN) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return false;
        }
        float dx = event.getX() - downX;
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (dx > touchSlop != menuShowing && Math.abs(dx) > touchSlop) {
                toggle();
            }
        }
        return true;
    }
}
