/*
 * Stacks a loading header above a subclass-built content view in a vertical LinearLayout, and
 * hides the header with a negative top padding equal to its height. A drag begins only when a
 * downward move passes the touch slop while the content cannot scroll further up. From then on,
 * onTouchEvent moves the header by half the finger distance and switches its label between the
 * pull and release states. Releasing past the header height enters the refreshing state and calls
 * the listener. The refreshing flag blocks new drags until onRefreshComplete, which also hides the
 * header again.
 */
package com.evriza.platform.widget.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.evriza.base.R;

/**
 * A view of type T under a loading header. Pulling down while T is scrolled to its top reveals
 * the header; releasing once the header is fully shown starts a refresh, which lasts until
 * onRefreshComplete (or setRefreshing(false)).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Finger distance is divided by this, so the header moves half as far as the finger: a 200 px
     * drag reveals 100 px.
     */
    private static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Built by createRefreshableView inside this base constructor.
     */
    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    /**
     * True from setRefreshing(true) until onRefreshComplete; while it is set, touches are not
     * intercepted and further setRefreshing(true) calls are ignored.
     */
    private boolean refreshing;
    private boolean dragging;
    /**
     * The touch origin, reset to the current y when a drag starts so the header offset counts from
     * that point.
     */
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        // The header is created with fixed PULL_FROM_START and VERTICAL values; the TypedArray is
        // recycled right after, so the header must not keep it.
        headerLayout = new EndRotateLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, a);
        a.recycle();
        // Called from the base constructor, so a subclass override runs before its own field
        // initializers and can use only its arguments.
        refreshableView = createRefreshableView(context, attrs);
        // The header is added first so that it sits above the content in the vertical layout.
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * True shows the header in its refreshing state and calls the refresh listener; false ends a
     * refresh, as onRefreshComplete does.
     */
    public void setRefreshing(boolean refreshing) {
        // false calls onRefreshComplete even when no refresh is running.
        if (!refreshing) {
            onRefreshComplete();
            return;
        }
        // A second true while refreshing does nothing, so the listener runs once per refresh.
        if (this.refreshing) {
            return;
        }
        this.refreshing = true;
        headerLayout.refreshing();
        // An offset equal to the height makes the top padding zero, showing the whole header.
        setHeaderOffset(headerHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void setRefreshing() {
        setRefreshing(true);
    }

    public void onRefreshComplete() {
        refreshing = false;
        headerLayout.reset();
        setHeaderOffset(0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the header above the top edge unless it is being pulled or refreshing.
        post(new Runnable() {
            @Override
            public void run() {
                setHeaderOffset(refreshing ? headerHeight() : 0);
            }
        });
    }

    private int headerHeight() {
        return headerLayout.getHeight();
    }

    /**
     * How much of the header shows, in pixels: 0 hides it, its height shows all of it.
     */
    private void setHeaderOffset(int offset) {
        // Top padding becomes offset minus height: with a 120 px header, offset 0 gives -120
        // (hidden), 60 gives -60 (half shown), and 120 gives 0.
        setPadding(getPaddingLeft(), offset - headerHeight(), getPaddingRight(), getPaddingBottom());
    }

    private boolean isReadyForPull() {
        // True when the content cannot scroll up any further, that is, it is at its top.
        return !refreshableView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled or refreshing, touches go to the child and no drag begins.
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move larger than the touch slop, made while the content is at
                // its top, starts a drag; upward moves never do.
                if (ev.getY() - downY > touchSlop && isReadyForPull()) {
                    dragging = true;
                    // Re-basing downY here makes the header start at 0 instead of jumping by the
                    // slop distance.
                    downY = ev.getY();
                    headerLayout.pullToRefresh();
                }
                break;
            default:
                break;
        }
        // Returning true once dragging takes the rest of the gesture from the content view, so
        // onTouchEvent receives it.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        // Half the finger travel since the drag began, never negative: moving back above the start
        // keeps the header hidden.
        int distance = Math.max(0, Math.round((event.getY() - downY) / FRICTION));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderOffset(distance);
                // Clamped to at least 1 so the fraction given to onPull never divides by zero
                // before layout.
                int height = Math.max(1, headerHeight());
                headerLayout.onPull(distance / (float) height);
                // Example: with a 120 px header and the finger 250 px below the start, distance is
                // 125, the fraction is about 1.04, and the release label shows.
                if (distance >= height) {
                    headerLayout.releaseToRefresh();
                } else {
                    headerLayout.pullToRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Only a lift, not a cancel, past the full header height starts a refresh;
                // anything else snaps the header back and resets its label.
                if (distance >= headerHeight() && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    setRefreshing(true);
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                // Other actions, such as extra pointers, are consumed while dragging.
                return true;
        }
    }
}
