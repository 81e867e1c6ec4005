package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Getui SDK's push service (see {@link PushManager}), which the app subclasses
 * and PushManager starts; the push channel it would hold is a host, so it keeps no connection.
 */
public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
