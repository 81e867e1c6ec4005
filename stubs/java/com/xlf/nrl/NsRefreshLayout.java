package com.xlf.nrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for NsRefreshLayout (com.xlf.nrl), which no registry serves: its first child is the
 * content. Pulled down at its top (when the controller allows pull refresh) or up at its bottom
 * (when it allows pull load) far enough, the content stays moved while the listener refreshes or
 * loads more, until finishPullRefresh / finishPullLoad moves it back. Only the members the app
 * calls.
 */
public class NsRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private final float triggerDistance;
    private NsRefreshLayoutController controller;
    private NsRefreshLayoutListener listener;
    private boolean busy;
    private float downY;

    public NsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * getResources().getDisplayMetrics().density;
    }

    public void setRefreshLayoutController(NsRefreshLayoutController controller) {
        this.controller = controller;
    }

    public void setRefreshLayoutListener(NsRefreshLayoutListener listener) {
        this.listener = listener;
    }

    public void finishPullRefresh() {
        settle();
    }

    public void finishPullLoad() {
        settle();
    }

    private void settle() {
        busy = false;
        View content = getChildAt(0);
        if (content != null) {
            content.animate().translationY(0).setDuration(200).start();
        }
    }

    /** +1 pulling down to refresh, -1 pulling up to load, 0 neither, for a move of dy. */
    private int pull(float dy) {
        View content = getChildAt(0);
        if (busy || content == null || Math.abs(dy) <= touchSlop) {
            return 0;
        }
        if (dy > 0 && !content.canScrollVertically(-1) && (controller == null || controller.isPullRefreshEnable())) {
            return 1;
        }
        if (dy < 0 && !content.canScrollVertically(1) && (controller == null || controller.isPullLoadEnable())) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && pull(event.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getChildAt(0);
        if (content == null || busy) {
            return false;
        }
        float dy = event.getY() - downY;
        int pull = pull(dy);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(pull == 0 ? 0 : dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pull != 0 && Math.abs(dy / 2) >= triggerDistance && listener != null) {
                    busy = true;
                    content.animate().translationY(pull * triggerDistance).setDuration(200).start();
                    if (pull > 0) {
                        listener.onRefresh();
                    } else {
                        listener.onLoadMore();
                    }
                } else {
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    public interface NsRefreshLayoutController {
        boolean isPullRefreshEnable();

        boolean isPullLoadEnable();
    }

    public interface NsRefreshLayoutListener {
        void onRefresh();

        void onLoadMore();
    }
}
