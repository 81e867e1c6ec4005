package com.evriza.platform.base;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.gyf.immersionbar.ImmersionBar;

/**
 * A page without the header bar that brings its own close button. Unless supportSlideBack says
 * otherwise, a rightward fling that starts at the left edge closes it.
 */
public abstract class BaseTransactionActivity extends BaseActivity {
    private GestureDetector slideBackDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needHeader(false);
        slideBackDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                // The fling must start in the left tenth of the window and run mostly sideways.
                if (down != null && down.getX() < getWindow().getDecorView().getWidth() / 10f
                        && velocityX > Math.abs(velocityY) && up.getX() > down.getX()) {
                    finish();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (supportSlideBack() && slideBackDetector != null && slideBackDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean supportSlideBack() {
        return true;
    }

    /**
     * Colours the status bar, the only bar above this page.
     */
    public void setTitleBarBackground(int colorRes) {
        ImmersionBar.with(this).statusBarColor(colorRes).init();
    }
}
