/*
 * Base Service that runs work on its own background HandlerThread, like IntentService but with a
 * message step in between. Each start command calls onHandleIntent on the main thread; the int it
 * returns becomes the what of a message that carries the intent and startId, and onHandleMessage
 * later handles that message on the worker thread. Subclasses can post more work with sendMessage
 * or sendEmptyMessage. The handler exists only between onCreate and onDestroy, which quits the
 * looper and drops queued messages.
 */
package com.skt.gms;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import app.socket.SocketLogger;

public abstract class GMSIntentService extends Service {
    private volatile Looper looper;
    protected volatile WorkerHandler handler;

    public GMSIntentService() { }

    private void startThread() {
        HandlerThread thread = new HandlerThread("IntentService[GMSPushService]",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        this.looper = thread.getLooper();
        this.handler = new WorkerHandler(looper);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startThread();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // A null intent is only logged; onHandleIntent still receives null.
        if (intent == null) {
            SocketLogger.getInstance().log(Log.WARN,"GMSIntentService", "onStart: intent is null!");
        }
        sendMessage(onHandleIntent(intent, startId), intent, startId, 0);
    }

    protected void sendMessage(int what, Object obj, int arg1, int arg2) {
        Message message = handler.obtainMessage();
        if (message == null) message = new Message();
        message.what = what;
        message.obj = obj;
        message.arg1 = arg1;
        message.arg2 = arg2;
        handler.sendMessage(message);
    }

    protected void sendEmptyMessage(int what) {
        Message message = handler.obtainMessage();
        if (message == null) message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // START_REDELIVER_INTENT asks the system to restart the service and resend its intent if
        // the process is killed.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
       quitLooper();
    }

    protected void quitLooper() {
        handler.removeCallbacksAndMessages(null);
        looper.quit();
    }

    protected abstract int onHandleIntent(Intent intent, int startId);
    protected abstract void onHandleMessage(Message msg);


    private final class WorkerHandler extends Handler {

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            onHandleMessage(msg);
        }
    }

}
