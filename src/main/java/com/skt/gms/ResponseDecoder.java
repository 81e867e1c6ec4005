/*
 * Turns a validated Packet into a DataFrame holding a ResponseBean: the signature bytes become the
 * header, and the body is parsed as a response for id 0x8001 or as a push for 0x8500. The frame is
 * keyed by the header's serial number and typed 0 for responses, 1 for pushes and -1 for any other
 * id, whose body stays null.
 */
package com.skt.gms;

import app.socket.impl.DataFrame;
import app.socket.impl.FrameDecoder;
import app.socket.impl.FrameListener;

import com.skt.gms.bean.BodyBean;
import com.skt.gms.bean.HeaderBean;
import com.skt.gms.bean.ResponseBean;

public final class ResponseDecoder implements FrameListener {

    private void decode(FrameDecoder.Packet packet, FrameListener.FrameCallback listener) {
        HeaderBean header = ProtocolUtil.parseHeader(packet.signature);
        BodyBean body = null;
        switch (header.msgId) {
            case 0x8001:
                body = ProtocolUtil.parseResponseBody(packet.body);
                break;
            case 0x8500:
                body = ProtocolUtil.parsePushBody(packet.body);
                break;
        }

        ResponseBean rs = new ResponseBean();
        rs.header = header;
        rs.body = body;

        DataFrame frame = new DataFrame(header.serialNum, rs);
        frame.type = -1;
        switch (header.msgId) {
            case 0x8001:
                frame.type = 0;
                break;
            case 0x8500:
                frame.type = 1;
                break;

        }

        if (listener != null) {
            listener.onFrame(frame);
        }
    }

    @Override
    public void onPacket(final FrameDecoder.Packet packet, FrameListener.FrameCallback listener) {
        if (listener == null) return;

        // A missing packet or body still reaches the listener as a null frame; with no listener
        // nothing happens.
        if (packet == null) listener.onFrame(null);
        else if (packet.body == null) listener.onFrame(null);
        else decode(packet, listener);
    }
}
