package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Getui push SDK's entry (com.igexin.sdk), which no registry serves. Getui's
 * push channel is a host: this stand-in gives the device a client id (made once and kept), starts
 * the app's push service, keeps push on or off, and hands what the channel brings to the app's
 * registered {@link GTIntentService} by starting it, as the SDK does: the client id, the online
 * state and each transparent message passed to {@link #receiveTransmitMessage} while push is on.
 * Only the members the app calls, plus that entry for the channel.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String PREFS = "getui_push";
    private Class<? extends GTIntentService> intentService;
    private String clientId;
    private boolean pushOn;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> userServiceClass) {
        Context app = context.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).apply();
        }
        pushOn = prefs.getBoolean("push_on", true);
        app.startService(new Intent(app, userServiceClass));
        deliver(app, new Intent().putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentService = serviceClass;
        if (clientId != null) {
            deliver(context.getApplicationContext(), new Intent().putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        }
    }

    /** The client id, or null before {@link #initialize}. */
    public String getClientid(Context context) {
        return clientId;
    }

    public void turnOnPush(Context context) {
        setPushOn(context.getApplicationContext(), true);
    }

    public void turnOffPush(Context context) {
        setPushOn(context.getApplicationContext(), false);
    }

    /** Entry for the push channel: a transparent message for this device. */
    public void receiveTransmitMessage(Context context, byte[] payload) {
        if (pushOn && clientId != null) {
            deliver(context.getApplicationContext(), new Intent().putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
        }
    }

    private void setPushOn(Context app, boolean on) {
        pushOn = on;
        app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("push_on", on).apply();
        if (clientId != null) {
            deliver(app, new Intent().putExtra(GTIntentService.EXTRA_ONLINE, on));
        }
    }

    private void deliver(Context app, Intent intent) {
        if (intentService != null) {
            app.startService(intent.setClass(app, intentService));
        }
    }
}
