package com.billy.cc.core.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the CC component bus (com.billy.cc), which no registry serves. A call names a
 * component and an action; {@link ComponentManager} finds the app's registered component, whose
 * {@link IComponent#onCall} runs, and the {@link CCResult} it sends through
 * {@link #sendCCResult} reaches the caller: returned by {@link #call()}, or handed to the callback
 * of {@link #callAsync} / {@link #callAsyncCallbackOnMainThread}. A component that returns false
 * from onCall without having sent a result ends the call with an error, as does one that throws.
 * Calls stay inside this process. Only the members the app calls.
 */
public class CC {
    private static final String TAG = "CC";
    private static final Map<String, CC> RUNNING = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static volatile boolean debug;
    private static volatile boolean remoteCC;
    private static volatile boolean verboseLog;

    private final String componentName;
    private final String actionName;
    private final Map<String, Object> params;
    private final Context context;
    private final String callId;
    private final CountDownLatch finished = new CountDownLatch(1);
    private CCResult result;
    private IComponentCallback callback;
    private boolean callbackOnMainThread;

    private CC(Builder builder) {
        componentName = builder.componentName;
        actionName = builder.actionName;
        params = builder.params;
        context = builder.context;
        callId = componentName + ":" + NEXT_ID.incrementAndGet();
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    /** Errors of a call (no such component, no result) are logged. */
    public static void enableDebug(boolean enable) {
        debug = enable;
    }

    /** Kept for the caller; this stand-in routes calls inside the process only. */
    public static void enableRemoteCC(boolean enable) {
        remoteCC = enable;
    }

    /** Every call and its result are logged. */
    public static void enableVerboseLog(boolean enable) {
        verboseLog = enable;
    }

    /** Hands the result of the running call callId to its caller; later results are ignored. */
    public static void sendCCResult(String callId, CCResult result) {
        CC cc = RUNNING.get(callId);
        if (cc != null) {
            cc.finish(result);
        } else if (debug) {
            Log.e(TAG, "no running call " + callId + " for " + result);
        }
    }

    public String getActionName() {
        return actionName;
    }

    public String getCallId() {
        return callId;
    }

    public Context getContext() {
        return context;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamItem(String key) {
        return (T) params.get(key);
    }

    /** Runs the call on this thread and waits for its result. */
    public CCResult call() {
        process();
        try {
            finished.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            finish(CCResult.error("interrupted"));
        }
        return result;
    }

    /** Runs the call on a worker thread; returns the call id. */
    public String callAsync() {
        EXECUTOR.execute(this::process);
        return callId;
    }

    /** Runs the call on a worker thread and hands the result to callback on the main thread. */
    public String callAsyncCallbackOnMainThread(IComponentCallback callback) {
        this.callback = callback;
        this.callbackOnMainThread = true;
        return callAsync();
    }

    private void process() {
        if (verboseLog) {
            Log.i(TAG, "call " + callId + " action " + actionName + " params " + params);
        }
        IComponent component = ComponentManager.getComponent(componentName);
        if (component == null) {
            finish(CCResult.error("no component named " + componentName));
            return;
        }
        RUNNING.put(callId, this);
        boolean replyLater;
        try {
            replyLater = component.onCall(this);
        } catch (RuntimeException e) {
            finish(CCResult.error(e.toString()));
            return;
        }
        if (!replyLater) {
            finish(CCResult.error("component " + componentName + " sent no result"));
        }
    }

    private void finish(CCResult ccResult) {
        synchronized (this) {
            if (result != null) {
                return;
            }
            result = ccResult;
        }
        RUNNING.remove(callId);
        finished.countDown();
        if (verboseLog || (debug && !ccResult.isSuccess())) {
            Log.i(TAG, "result of " + callId + ": " + ccResult);
        }
        final IComponentCallback cb = callback;
        if (cb == null) {
            return;
        }
        if (callbackOnMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> cb.onResult(this, ccResult));
        } else {
            cb.onResult(this, ccResult);
        }
    }

    public static class Builder {
        private final String componentName;
        private String actionName;
        private final Map<String, Object> params = new HashMap<>();
        private Context context;

        private Builder(String componentName) {
            this.componentName = componentName;
        }

        public Builder setActionName(String actionName) {
            this.actionName = actionName;
            return this;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder addParams(Map<String, Object> params) {
            this.params.putAll(params);
            return this;
        }

        /** The call runs with the application's context, as no caller sets one. */
        public CC build() {
            context = ComponentManager.applicationContext();
            return new CC(this);
        }
    }
}
