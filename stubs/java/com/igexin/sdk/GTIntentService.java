package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for the Getui SDK's intent service (see {@link PushManager}): each start carries one
 * thing from the push channel, handed on the main thread to the matching callback.
 */
public abstract class GTIntentService extends Service {
    static final String EXTRA_CLIENT_ID = "clientid";
    static final String EXTRA_PAYLOAD = "payload";
    static final String EXTRA_ONLINE = "online";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_CLIENT_ID)) {
            onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
        } else if (intent != null && intent.hasExtra(EXTRA_PAYLOAD)) {
            onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra(EXTRA_PAYLOAD)));
        } else if (intent != null && intent.hasExtra(EXTRA_ONLINE)) {
            onReceiveOnlineState(this, intent.getBooleanExtra(EXTRA_ONLINE, false));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * This stub never calls this method, while the Getui SDK calls it with the push service's
     * process id.
     */
    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
