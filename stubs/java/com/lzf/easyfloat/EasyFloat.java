/*
 * Each show replaces the float shown before, unlike EasyFloat, which keeps floats by tag and
 * reports a repeated tag through createdResult(false, ...).
 */
package com.lzf.easyfloat;

import android.animation.Animator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.anim.AppFloatDefaultAnimator;
import com.lzf.easyfloat.anim.DefaultAnimator;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnDisplayHeight;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

/**
 * Stand-in for EasyFloat (com.lzf.easyfloat), which no registry serves: one app-wide floating
 * window in the system overlay layer (the caller holds the overlay permission). It shows the
 * given layout at the given location (else by gravity), is dragged when drag is on and then
 * sticks to the nearer side for SidePattern.RESULT_HORIZONTAL, stays inside the display height,
 * and with ShowPattern.BACKGROUND is shown only while none of the app's activities is started.
 * The animators are taken as the classes the app passes. Only the members the app calls.
 */
public class EasyFloat {
    private static AppFloat appFloat;

    public static Builder with(Context activity) {
        return new Builder(activity);
    }

    public static void dismissAppFloat() {
        if (appFloat != null) {
            appFloat.dismiss();
            appFloat = null;
        }
    }

    public static class Builder {
        private final Context context;
        private int layoutId;
        private OnInvokeView invokeView;
        private ShowPattern showPattern;
        private SidePattern sidePattern;
        private boolean dragEnable = true;
        private boolean hasEditText;
        private boolean locationSet;
        private int x;
        private int y;
        private int gravity = Gravity.TOP | Gravity.START;
        private int offsetX;
        private int offsetY;
        private boolean widthMatch;
        private boolean heightMatch;
        private AppFloatDefaultAnimator appFloatAnimator;
        private OnDisplayHeight displayHeight;
        private OnFloatCallbacks callbacks;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        public Builder hasEditText(boolean hasEditText) {
            this.hasEditText = hasEditText;
            return this;
        }

        public Builder setLocation(int x, int y) {
            locationSet = true;
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public Builder setMatchParent(boolean widthMatch, boolean heightMatch) {
            this.widthMatch = widthMatch;
            this.heightMatch = heightMatch;
            return this;
        }

        /** For floats inside an activity; the app float shown here does not use it. */
        public Builder setAnimator(DefaultAnimator animator) {
            return this;
        }

        public Builder setAppFloatAnimator(AppFloatDefaultAnimator animator) {
            this.appFloatAnimator = animator;
            return this;
        }

        public Builder setDisplayHeight(OnDisplayHeight displayHeight) {
            this.displayHeight = displayHeight;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public void show() {
            dismissAppFloat();
            appFloat = new AppFloat(this);
        }
    }

    private static final class AppFloat implements Application.ActivityLifecycleCallbacks {
        private final Builder config;
        private final Application app;
        private final WindowManager windowManager;
        private final WindowManager.LayoutParams params;
        private final View view;
        private int startedActivities;
        private boolean added;

        AppFloat(Builder config) {
            this.config = config;
            app = (Application) config.context.getApplicationContext();
            windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
            view = LayoutInflater.from(config.context).inflate(config.layoutId, null);
            // With hasEditText the window stays focusable the whole time, while EasyFloat keeps it
            // unfocusable and takes focus only when one of its EditTexts is touched.
            params = new WindowManager.LayoutParams(
                    config.widthMatch ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT,
                    config.heightMatch ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | (config.hasEditText ? 0 : WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE),
                    PixelFormat.TRANSLUCENT);
            if (config.locationSet) {
                params.gravity = Gravity.TOP | Gravity.START;
                params.x = config.x;
                params.y = config.y;
            } else {
                params.gravity = config.gravity;
                params.x = config.offsetX;
                params.y = config.offsetY;
            }
            view.setOnTouchListener(new DragListener());
            // Without overlay permission addView throws and only createdResult(false, ...)
            // follows, where EasyFloat asks for the permission before showing.
            try {
                windowManager.addView(view, params);
                added = true;
            } catch (RuntimeException e) {
                if (config.callbacks != null) {
                    config.callbacks.createdResult(false, e.toString(), null);
                }
                return;
            }
            if (config.invokeView != null) {
                config.invokeView.invoke(view);
            }
            if (config.callbacks != null) {
                config.callbacks.createdResult(true, null, view);
            }
            if (config.appFloatAnimator != null) {
                Animator enter = config.appFloatAnimator.enterAnim(view);
                enter.start();
            }
            if (config.showPattern == ShowPattern.BACKGROUND) {
                startedActivities = config.context instanceof Activity ? 1 : 0;
                app.registerActivityLifecycleCallbacks(this);
                setShown(startedActivities == 0);
            }
        }

        /**
         * Removes the view at once with no exit animation; EasyFloat runs the animator's exit
         * animation before removing.
         */
        void dismiss() {
            app.unregisterActivityLifecycleCallbacks(this);
            if (added) {
                windowManager.removeView(view);
                added = false;
                if (config.callbacks != null) {
                    config.callbacks.dismiss();
                }
            }
        }

        private void setShown(boolean shown) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
            if (config.callbacks != null) {
                if (shown) {
                    config.callbacks.show(view);
                } else {
                    config.callbacks.hide(view);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (++startedActivities == 1) {
                setShown(false);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--startedActivities == 0) {
                setShown(true);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        /** Moves the window with the finger; on release it may stick to the nearer side. */
        private final class DragListener implements View.OnTouchListener {
            private float downX;
            private float downY;
            private int startX;
            private int startY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (config.callbacks != null) {
                    config.callbacks.touchEvent(v, event);
                }
                if (!config.dragEnable) {
                    return false;
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = params.x;
                        startY = params.y;
                        dragging = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        dragging |= Math.abs(dx) > 8 || Math.abs(dy) > 8;
                        if (dragging) {
                            params.x = startX + (int) dx;
                            params.y = clampY(startY + (int) dy);
                            windowManager.updateViewLayout(v, params);
                            if (config.callbacks != null) {
                                config.callbacks.drag(v, event);
                            }
                        }
                        return dragging;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (!dragging) {
                            return false;
                        }
                        if (config.sidePattern == SidePattern.RESULT_HORIZONTAL) {
                            int screenWidth = app.getResources().getDisplayMetrics().widthPixels;
                            // Jumps to the edge in one step, where EasyFloat animates the move to
                            // the side.
                            params.x = params.x + v.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - v.getWidth();
                            windowManager.updateViewLayout(v, params);
                        }
                        if (config.callbacks != null) {
                            config.callbacks.dragEnd(v);
                        }
                        return true;
                    default:
                        return false;
                }
            }

            private int clampY(int y) {
                int height = config.displayHeight != null ? config.displayHeight.getDisplayRealHeight(app)
                        : app.getResources().getDisplayMetrics().heightPixels;
                return Math.max(0, Math.min(y, height - view.getHeight()));
            }
        }
    }
}
