/*
 * Passes an outgoing frame's payload on unchanged; the payload must be a byte array, as
 * MessageFactory builds, or the cast throws ClassCastException.
 */
package com.skt.gms;

import app.socket.impl.DataFrame;
import app.socket.impl.SocketEventListener;

public final class RawDataHandler implements SocketEventListener {

    public RawDataHandler() {}

    @Override
    public void onEvent(DataFrame frame, PacketCallback callback) {
        byte[] data = (byte[])frame.payload;
        if (callback != null) {
            callback.onPacket(data);
        }
    }
}
