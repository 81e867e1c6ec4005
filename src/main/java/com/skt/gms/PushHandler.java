/*
 * Handles decoded frames from the push socket. onFrame acts only on push frames (message id
 * 0x8500): it forwards control id 0x0301 to the PushListener, then writes a response with the
 * frame's serial number back on the same connection for every push frame, whatever its control id.
 * onMessage passes any frame to the listener's onResponse. Both listener calls are skipped when no
 * listener was given.
 */
package com.skt.gms;

import android.content.Context;
import android.util.Log;

import app.socket.SocketLogger;
import app.socket.api.MessageCallback;
import app.socket.impl.DataFrame;
import app.socket.impl.SocketConnection;

import com.skt.gms.bean.BodyBean;
import com.skt.gms.bean.HeaderBean;
import com.skt.gms.bean.ResponseBean;

public class PushHandler implements MessageCallback<DataFrame<ResponseBean>> {
    private Context context;
    private PushListener listener;

    public PushHandler(Context context, PushListener listener) {
        // Only the application context is kept, so the caller's component context is not retained.
        this.context = (context == null) ? null : context.getApplicationContext();
        this.listener = listener;
    }

    public PushHandler(Context context) {
        this.context = (context == null) ? null : context.getApplicationContext();
    }


    @Override
    public void onFrame(SocketConnection connection, DataFrame<ResponseBean> frame) {
        if (frame == null || frame.payload == null) return;

        ResponseBean bean = frame.payload;
        HeaderBean header = bean.header;
        BodyBean body = bean.body;

        if (header.msgId != 0x8500) return;

        SocketLogger.getInstance().log(Log.INFO, "GMSPushHandler", "receive push msg*********");

        switch(body.controlId){
            case 0x0301:

                if(this.listener != null) {
                    this.listener.onPush(context, header, body);
                }
                break;
        }

        // response
        int serialNum = (header != null) ? header.serialNum : 0;
        byte[] res = ProtocolUtil.buildResponse(1, serialNum, 0);
        connection.write(res);
    }

    @Override
    public void onMessage(DataFrame<ResponseBean> frame) {
        if (this.listener != null) {
            this.listener.onResponse(frame);
        }
    }
}
