/*
 * Base service that runs each start request on one background HandlerThread. onStartCommand calls
 * onStart, which uses resolveMessageWhat to choose a message code and queues it with the intent
 * and startId. ServiceHandler then passes the message to onHandleMessage on that thread. When
 * getIntervalMillis is positive, message code 10000 calls onPeriodicTask and reschedules itself.
 * onDestroy clears queued messages and quits the looper.
 */
package com.selvevia.android.callmed.common.record;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

public abstract class RecordIntentService extends Service {

    protected volatile ServiceHandler handler;
    private volatile Looper looper;
    protected long intervalMillis;

    RecordIntentService() {
    }

    /**
     * The interval is read once here, and that cached value drives every later reschedule.
     */
    private void startLooperThread() {
        HandlerThread thread = new HandlerThread("IntentService[" + "RecordIntentService" + "]", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        looper = thread.getLooper();
        handler = new ServiceHandler(looper);

        intervalMillis = getIntervalMillis();

        if (intervalMillis > 0) {
            handler.sendEmptyMessageDelayed(10000, getIntervalMillis());
        }
    }

    public abstract int resolveMessageWhat(Intent intent, int startId);

    public abstract void onPeriodicTask();

    public abstract void onHandleMessage(Message msg);

    public long getIntervalMillis() {
        return 0;
    }

    public void stopLooperThread() {
        handler.removeCallbacksAndMessages(null);
        looper.quit();
    }

    /**
     * The intent goes in obj, the startId in arg1 and the time in arg2; onStart always passes 0 as
     * the time.
     */
    public void postMessage(final int what, final Object intent, final int startId, final int time) {
        Message message = handler.obtainMessage();

        if (message == null) {
            message = new Message();
        }

        message.what = what;
        message.obj = intent;
        message.arg1 = startId;
        message.arg2 = time;
        handler.sendMessage(message);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startLooperThread();
    }

    @Override
    public void onDestroy() {
        stopLooperThread();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        postMessage(resolveMessageWhat(intent, startId), intent, startId, 0);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // If the process is killed, the system restarts the service and redelivers pending
        // intents.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Code 10000 is reserved for the periodic task, so a subclass that resolves an intent
            // to 10000 gets onPeriodicTask instead of onHandleMessage.
            if (msg != null && msg.what == 10000) {
                onPeriodicTask();
                // 重发周期任务
                handler.sendEmptyMessageDelayed(10000, intervalMillis);
            } else {
                onHandleMessage(msg);
            }
        }
    }
}
