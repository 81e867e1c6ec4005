/*
 * Splits a received byte stream into frames that begin and end with a marker byte, checks each
 * one, and passes its header and body to a DecodeCallback as a Packet. feed hands each chunk to
 * parseBuffer, which prepends the bytes kept from the previous chunk, pairs successive marker
 * positions into frames, and keeps the unpaired tail in buffer for the next call. parsePacket
 * unescapes a frame, checks its checksum, then reads the marker, the fixed-length header, an
 * optional four-byte block and the body, in that order. Because buffer carries over between calls,
 * chunks must be fed in arrival order.
 */
package com.skt.gms;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import app.socket.SocketLogger;
import app.socket.impl.FrameDecoder;

public class BytePacketParser extends FrameDecoder {
    private byte startByte;
    private byte endByte;
    private int headerLength;
    private byte[] buffer;

    public BytePacketParser(Header settings) {
        super(settings);
        // The start and end markers come from the Header's type and flags; a null settings leaves
        // both markers and the header length at zero.
        if (settings != null) {
            startByte = settings.type;
            endByte = settings.flags;
            headerLength = settings.length;
        }
    }

    private void parseBuffer(byte[] packet, int size, DecodeCallback callback) {
        //如果上一次非命令的字节有缓存，把当次接收的字节拼接到上次缓存数组的后面
        if(buffer != null && buffer.length > 0) {
            // Example: 3 kept bytes plus a 7-byte chunk give one 10-byte array that is scanned as
            // a whole.
            byte[] tempData = new byte[buffer.length + size];
            System.arraycopy(buffer, 0, tempData, 0, buffer.length);
            System.arraycopy(packet, 0, tempData, buffer.length, size);
            packet = tempData;
            size = packet.length;
            buffer = null;
        }

        //找出起始字节的位置
        ArrayList<Integer> alphabetIndex = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if(packet[i]==startByte) alphabetIndex.add(i);
        }

        int priorLength = -1;
        int count = 0;
        //取正确的命令字节
        for(int i=0;i < alphabetIndex.size();i++){
            // Positions pair first with second, third with fourth, and so on: markers at 0, 5 and
            // 8 yield one frame and leave 8 unpaired.
            count++;
            if(count%2==0){
                // The length includes both markers: positions 0 and 5 give 6 bytes.
                int length = alphabetIndex.get(i) - alphabetIndex.get(i-1) + 1;
                byte[] data = new byte[length];
                System.arraycopy(packet, alphabetIndex.get(i-1), data, 0, length);
                parsePacket(data, callback);
                priorLength = alphabetIndex.get(i);
            }

        }
        //把最后非命令的字节放进缓存数组（原收的字节数组减去从中间取走的正确命令字节数组等于这些非命令字节了）
        if(priorLength < size-1) {
            buffer = new byte[size - 1 - priorLength];
            System.arraycopy(packet, priorLength + 1, buffer, 0, (size - 1 - priorLength));
        }
    }

    /**
     * Every failed check is logged and drops the frame without reaching the callback.
     */
    private void parsePacket(byte[] data, DecodeCallback callback) {
        byte[] bytes = ProtocolUtil.unescape(data);
        // The checksum compared next sits in the second-to-last byte, so at least two bytes are
        // required.
        if (bytes == null || bytes.length < 2) {
            SocketLogger.getInstance().log(Log.ERROR, "BytePacketParser", "bad packet");
            return;
        }

        //校验和是否一致
        if(ProtocolUtil.checksum(bytes) != bytes[bytes.length-2]){
            SocketLogger.getInstance().log(Log.ERROR, "BytePacketParser", "校验错误命令");
            return;
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        byte temp = 0;
        int read;
        // Skips to the first start marker, after which the whole header must be present.
        while ((read = bais.read()) != -1 && (byte)read != this.startByte){}
        if (read == -1 || bais.available() < headerLength) {
            SocketLogger.getInstance().log(Log.ERROR, "BytePacketParser", "bad packet");
            return;
        }
        // The header is the headerLength bytes after the marker; Packet.signature carries it to
        // the frame listener.
        byte[] header = new byte[headerLength];
        bais.read(header, 0, headerLength);

        //	消息体长度
        int bodyLength = ProtocolUtil.bodyLength(header[2], header[3]) + 1;
        //	此消息体是否有RSA加密
        boolean hasRSA = ProtocolUtil.isEncrypted(header[2]);
        // When ProtocolUtil.isEncrypted flags header byte 2, four bytes sit between the header and
        // the body; they are read and discarded.
        if (hasRSA) {
            //	去掉 RSA Bit Info Code
            byte[] rsaBitInfoCode = new byte[4];
            bais.read(rsaBitInfoCode, 0, 4);
        }

        // bodyLength is one more than the value ProtocolUtil.bodyLength derives from header bytes
        // 2 and 3, and it must fit in the bytes that remain.
        if (bodyLength < 0 || bodyLength > bais.available()) {
            SocketLogger.getInstance().log(Log.ERROR, "BytePacketParser", "bad packet");
            return;
        }

        byte[] body = new byte[bodyLength];
        bais.read(body, 0, bodyLength);

        // confirm packet is valid
        temp = (byte)bais.read();
        // The byte right after the body must be the end marker; at end of stream, read returns -1,
        // which casts to (byte)0xFF and fails this test unless the marker has that value.
        if (temp != this.endByte) {
            SocketLogger.getInstance().log(Log.ERROR, "BytePacketParser", "bad packet");
            return;
        }

        // With a null callback a valid packet is dropped silently.
        if (callback != null) {
            // build packet
            Packet packet = new Packet();
            packet.body = body;
            packet.signature = header;
            callback.onPacketDecoded(packet);
        }
    }

    @Override
    public void feed(byte[] buffer, int size, DecodeCallback callback) {
        parseBuffer(buffer, size, callback);
    }
}
