package com.skt.gms;

import app.socket.impl.DataFrame;

import com.skt.gms.bean.HeaderBean;
import com.skt.gms.bean.LoginBean;

public class MessageFactory {
    /**
     * Only ids 0x0205, 0x0206 and 0xA201 are encoded; any other id returns null.
     */
    public static DataFrame buildMessage(int msgId, byte[] packet) {
        HeaderBean header = new HeaderBean();
        header.msgId = msgId;

        byte[] data = null;
        switch (msgId) {
            case 0x0205:
            case 0x0206:
            case 0xA201:
                data = ProtocolUtil.encode(header, packet);
                break;
        }
        // Every built message takes a new serial number.
        return (data == null) ? null : new DataFrame(ProtocolUtil.nextSerialNum(), data);
    }

    public static DataFrame buildLogin(String username, String passwd) {
        LoginBean info = new LoginBean();
        info.userName = username;
        info.password = passwd;

        // Unlike the other messages, login is encoded together with the username.
        byte[] data = ProtocolUtil.encodeWithAccount(0x0103, username, ProtocolUtil.serializeLogin(info));
        return new DataFrame(ProtocolUtil.nextSerialNum(), data);
    }

    public static DataFrame buildAck(boolean isReceive) {
        HeaderBean header = new HeaderBean();
        header.msgId = 0x0105;

        byte[] data = null;
        // The payload byte depends on isReceive; the header id is 0x0105 either way.
        if (isReceive) {
            data = ProtocolUtil.encode(header, new byte[]{ 0x3C});
        } else {
            data = ProtocolUtil.encode(header, new byte[]{ 0x1E});
        }
        return new DataFrame(ProtocolUtil.nextSerialNum(), data);
    }
}
