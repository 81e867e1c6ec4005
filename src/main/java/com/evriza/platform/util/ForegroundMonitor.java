/*
 * Tracks whether the application has any started activity and reports each change to a single
 * ForegroundListener. register stores the listener, creates a HomeKeyMonitor that calls back into
 * this object, and hooks activity lifecycle callbacks that count starts and stops. When the count
 * rises to one, onForeground is sent; when it falls to zero, onBackground is sent and a repeating
 * heartbeat message begins. Recent-key presses become onHomePressed calls.
 */
package com.evriza.platform.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ForegroundMonitor implements HomeKeyMonitor.HomeKeyListener {
    /**
     * Passed to every PatchProxy.proxy call here; when a call is reported as supported, the method
     * returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by the synchronized getInstance, so every caller shares one monitor and one
     * listener.
     */
    private static ForegroundMonitor instance;
    private ForegroundListener listener;
    /**
     * Null while in the foreground. scheduleHeartbeat creates it and stopHeartbeat discards it.
     */
    private Handler mHeartbeatHandler;
    private HomeKeyMonitor receiver;
    /**
     * Set when onHomePressed has been sent and cleared on every activity start, so repeated
     * recent-key events send one notification per visit.
     */
    private boolean notified = false;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Number of activities started and not yet stopped. Example: A starts (1, foreground), B
        // starts (2), A stops (1), B stops (0, background); the middle two steps send nothing.
        private int startedCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1272, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            this.startedCount++;
            // Cleared on every start, not just the first, so the next recent-key press notifies
            // again.
            ForegroundMonitor.this.notified = false;
            if (this.startedCount == 1) {
                if (ForegroundMonitor.this.listener != null) {
                    ForegroundMonitor.this.listener.onForeground();
                }
                // Removes any pending heartbeat and drops the handler, so no onHeartbeat arrives
                // while an activity is started.
                ForegroundMonitor.this.stopHeartbeat();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1273, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            this.startedCount--;
            if (this.startedCount == 0) {
                if (ForegroundMonitor.this.listener != null) {
                    ForegroundMonitor.this.listener.onBackground();
                }
                // Only the transition to zero schedules the heartbeat; the first one fires two
                // minutes later.
                ForegroundMonitor.this.scheduleHeartbeat();
            }
        }
    };

    public interface ForegroundListener {
        void onHomePressed();

        void onBackground();

        void onForeground();

        void onHeartbeat();
    }

    public static synchronized ForegroundMonitor getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1261, new Class[0], ForegroundMonitor.class);
        if (result.isSupported) {
            return (ForegroundMonitor) result.result;
        }
        if (instance == null) {
            instance = new ForegroundMonitor();
        }
        return instance;
    }

    // While in the background, message 100 is posted every two minutes.
    private void scheduleHeartbeat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mHeartbeatHandler == null) {
            // The no-argument Handler binds to the looper of the thread calling scheduleHeartbeat,
            // which here is the thread delivering the activity callbacks.
            this.mHeartbeatHandler = new Handler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void handleMessage(Message msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1274, new Class[]{Message.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ForegroundMonitor.this.onHeartbeat(msg);
                }
            };
        }
        this.mHeartbeatHandler.sendEmptyMessageDelayed(100, 120000L);
    }

    private void onHeartbeat(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1267, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only message 100 counts. It reports one heartbeat and re-posts itself, forming a chain
        // that runs until stopHeartbeat clears the handler.
        if (msg != null && msg.what == 100) {
            if (this.listener != null) {
                this.listener.onHeartbeat();
            }
            this.mHeartbeatHandler.sendEmptyMessageDelayed(100, 120000L);
        }
    }

    private void stopHeartbeat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mHeartbeatHandler != null) {
            this.mHeartbeatHandler.removeCallbacksAndMessages(null);
            this.mHeartbeatHandler = null;
        }
    }

    @Override
    public void onRecentKey() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends onHomePressed at most once until the next activity start resets notified. With no
        // listener, nothing is sent and the flag stays clear.
        if (this.listener != null && !this.notified) {
            this.notified = true;
            this.listener.onHomePressed();
        }
    }

    public void register(Application application, ForegroundListener fl) {
        if (PatchProxy.proxy(new Object[]{application, fl}, this, changeQuickRedirect, false, 1263, new Class[]{Application.class, ForegroundListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.listener = fl;
        // The new monitor reports recent-key and home-key events back to this object through
        // setListener(this).
        this.receiver = new HomeKeyMonitor(application);
        this.receiver.setListener(this);
        // The callbacks are registered on the application passed in, and the HomeKeyMonitor and
        // listener are replaced on every call. The app initializes more than once (application
        // start, then the home screen): the callbacks are registered once, or each start and stop
        // would be counted twice and the app never seen in the background.
        application.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    @Override
    public void onHomeKey() {
    }
}
