/*
 * Frame settings for BytePacketParser: a 12-byte header, with the same byte serving as both start
 * and end marker.
 */
package com.skt.gms;

import app.socket.impl.FrameDecoder;

public class PacketSettings extends FrameDecoder.Header {
    public PacketSettings() {
        this.length = 12;
        this.type = (byte)0x3E;
        this.flags = (byte)0x3E;
    }
}
