/*
 * Receives callbacks from the Getui push SDK. A non-empty client id is announced with a broadcast,
 * and each pass-through message payload is decoded to text and handed to
 * PushDispatcher.dispatchJson. The GMS service below uses the same call for the push bodies it
 * receives. The service-pid, online-state and command-result callbacks do nothing.
 */
package com.evriza.push.getui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import push.dispatch.PushDispatcher;

public class PushIntentService extends GTIntentService {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 收到用户GetuiSdk.clientid
     * clientid非空时发一个Broadcast
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("TAG", "clientid:" + clientid);
        // TextUtils.isEmpty is true for both null and "", so no broadcast is sent in either case.
        if (!TextUtils.isEmpty(clientid)) {

            Intent intent = new Intent();
            intent.putExtra("isReceiveClientId", true);
            intent.setAction("com.push.action");
            sendBroadcast(intent);
        }
        // Posted to the main looper whether or not the id was empty; concatenating with "" prints
        // a null id as the text null.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                Log.i("司机端ClientId==--", clientid + "");

            }
        });
    }


    @Override
    public void onReceiveServicePid(final Context context, int pid) {

    }

    /**
     * 收到透传消息
     */
    @Override
    public void onReceiveMessageData(final Context context, GTTransmitMessage msg) {
        handlePayload(msg.getPayload());
    }

    @Override
    public void onReceiveOnlineState(final Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(final Context context, GTCmdMessage cmdMessage) {

    }

    /**
     * new String(payload) decodes with the platform default charset; a null payload is only logged
     * and nothing is dispatched.
     */
    public void handlePayload(byte[] payload) {
        if (payload != null) {
            String json = new String(payload);
            Log.i("GeTui====", json);
            PushDispatcher.dispatchJson(json);
        } else {
            Log.i("GeTui====", "msg is null!");
        }
    }
}
