/*
 * Builds outgoing protocol frames. Each method fills a HeaderBean with a message id and serial
 * number, has ProtocolUtil encode that header with a body, and wraps the bytes in a DataFrame
 * keyed by the serial number. buildMessage accepts only three message ids and returns null for any
 * other; login and acknowledgement frames use fixed ids.
 */
package com.skt.gms;

import app.socket.impl.DataFrame;

import com.skt.gms.bean.HeaderBean;
import com.skt.gms.bean.LoginBean;

public class MessageFactory {
    public static DataFrame buildMessage(int msgId, byte[] packet) {
        HeaderBean header = new HeaderBean();
        header.msgId = msgId;
        header.serialNum = ProtocolUtil.nextSerialNum();

        byte[] data = null;
        // Unsupported ids still call nextSerialNum before null is returned.
        switch (msgId) {
            case 0x0205:
            case 0x0206:
            case 0xA201:
                data = ProtocolUtil.encode(header, packet);
                break;
        }
        // Every built message takes a new serial number, in its header and as the frame's code.
        return (data == null) ? null : new DataFrame(header.serialNum, data);
    }

    public static DataFrame buildLogin(String username, String passwd) {
        LoginBean info = new LoginBean();
        info.userName = username;
        info.password = passwd;

        HeaderBean header = new HeaderBean();
        header.msgId = 0x0103;
        header.serialNum = ProtocolUtil.nextSerialNum();
        // Login uses encodeWithAccount, which also receives the username.
        byte[] data = ProtocolUtil.encodeWithAccount(header, username, ProtocolUtil.serializeLogin(info));
        return new DataFrame(header.serialNum, data);
    }

    public static DataFrame buildAck(boolean isReceive) {
        HeaderBean header = new HeaderBean();
        header.msgId = 0x0105;
        header.serialNum = ProtocolUtil.nextSerialNum();

        byte[] data = null;
        // The one-byte body is one of two fixed values, chosen by isReceive.
        if (isReceive) {
            data = ProtocolUtil.encode(header, new byte[]{ 0x3C});
        } else {
            data = ProtocolUtil.encode(header, new byte[]{ 0x1E});
        }
        return new DataFrame(header.serialNum, data);
    }
}
