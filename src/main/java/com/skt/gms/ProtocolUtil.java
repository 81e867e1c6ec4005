package com.skt.gms;

import com.skt.gms.bean.BodyBean;
import com.skt.gms.bean.HeaderBean;
import com.skt.gms.bean.LoginBean;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Frames of the GMS socket, read by BytePacketParser and ResponseDecoder:
 * <pre>
 * 0x3E | msgId(2) | attributes(2) | terminal id(6) | serial(2) | [4 bytes if encrypted] | body | checksum(1) | 0x3E
 * </pre>
 * Numbers are big-endian. The attributes hold the body length in their low 15 bits and the
 * encryption flag in the top bit. The terminal id is the account's last 12 digits in BCD, zero when
 * the frame names no account. The checksum is the XOR of every byte between the start marker and
 * the checksum. Between the markers 0x3E is sent as 0x3D 0x02 and 0x3D as 0x3D 0x01. Texts in a
 * body are UTF-8 and end with a NUL byte.
 */
public class ProtocolUtil {
    private static final byte MARK = 0x3E;
    private static final byte ESCAPE = 0x3D;
    private static final AtomicInteger serial = new AtomicInteger();

    public static int nextSerialNum() {
        return serial.incrementAndGet() & 0xFFFF;
    }

    public static byte[] encode(HeaderBean header, byte[] body) {
        return encodeWithAccount(header, null, body);
    }

    public static byte[] encodeWithAccount(HeaderBean header, String account, byte[] body) {
        if (body == null) body = new byte[0];
        byte[] frame = new byte[12 + body.length + 3];
        frame[0] = MARK;
        putShort(frame, 1, header.msgId);
        putShort(frame, 3, body.length & 0x7FFF);
        String digits = account == null ? "" : account.replaceAll("\\D", "");
        digits = digits.length() > 12 ? digits.substring(digits.length() - 12) : "000000000000".substring(digits.length()) + digits;
        for (int i = 0; i < 6; i++) {
            frame[5 + i] = (byte) (((digits.charAt(2 * i) - '0') << 4) | (digits.charAt(2 * i + 1) - '0'));
        }
        putShort(frame, 11, header.serialNum);
        System.arraycopy(body, 0, frame, 13, body.length);
        frame[frame.length - 2] = checksum(frame);
        frame[frame.length - 1] = MARK;
        return escape(frame);
    }

    /**
     * A response of this client (msgId 0x0001 answers a push): the answered frame's serial number
     * in the header, the result (0 = received) as the one byte of the body.
     */
    public static byte[] buildResponse(int msgId, int serialNum, int result) {
        HeaderBean header = new HeaderBean();
        header.msgId = msgId;
        header.serialNum = serialNum;
        return encode(header, new byte[]{(byte) result});
    }

    public static byte[] serializeLogin(LoginBean login) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeText(out, login.userName);
        writeText(out, login.password);
        return out.toByteArray();
    }

    /** XOR of the bytes of an unescaped frame between its start marker and its checksum byte. */
    public static byte checksum(byte[] frame) {
        byte sum = 0;
        for (int i = 1; i < frame.length - 2; i++) {
            sum ^= frame[i];
        }
        return sum;
    }

    public static byte[] escape(byte[] frame) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(frame.length + 8);
        out.write(frame[0]);
        for (int i = 1; i < frame.length - 1; i++) {
            if (frame[i] == MARK || frame[i] == ESCAPE) {
                out.write(ESCAPE);
                out.write(frame[i] == MARK ? 0x02 : 0x01);
            } else {
                out.write(frame[i]);
            }
        }
        out.write(frame[frame.length - 1]);
        return out.toByteArray();
    }

    public static byte[] unescape(byte[] data) {
        if (data == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        for (int i = 0; i < data.length; i++) {
            if (data[i] == ESCAPE && i + 1 < data.length) {
                out.write(data[++i] == 0x02 ? MARK : ESCAPE);
            } else {
                out.write(data[i]);
            }
        }
        return out.toByteArray();
    }

    /** Reads the 12 header bytes that follow the start marker. */
    public static HeaderBean parseHeader(byte[] header) {
        HeaderBean bean = new HeaderBean();
        bean.msgId = getShort(header, 0);
        bean.serialNum = getShort(header, 10);
        return bean;
    }

    public static int bodyLength(byte high, byte low) {
        return ((high & 0x7F) << 8) | (low & 0xFF);
    }

    public static boolean isEncrypted(byte high) {
        return (high & 0x80) != 0;
    }

    /** 0x8001 body: answered msgId(2), result(1), description. The checksum byte may follow. */
    public static BodyBean parseResponseBody(byte[] body) {
        BodyBean bean = new BodyBean();
        if (body.length >= 3) {
            bean.msgId = getShort(body, 0);
            bean.result = body[2];
            bean.resultDesc = readText(body, 3);
        }
        return bean;
    }

    /** 0x8500 body: controlId(2), then the push's JSON. The checksum byte may follow. */
    public static BodyBean parsePushBody(byte[] body) {
        BodyBean bean = new BodyBean();
        if (body.length >= 2) {
            bean.controlId = getShort(body, 0);
            bean.resultDesc = readText(body, 2);
        }
        return bean;
    }

    /** The text from offset to its NUL, or to the byte before the end (the checksum) if none. */
    public static String readText(byte[] body, int offset) {
        int end = offset;
        while (end < body.length - 1 && body[end] != 0) end++;
        return new String(body, offset, Math.max(0, end - offset), StandardCharsets.UTF_8);
    }

    public static void writeText(ByteArrayOutputStream out, String text) {
        byte[] bytes = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
        out.write(0);
    }

    private static void putShort(byte[] b, int at, int value) {
        b[at] = (byte) (value >> 8);
        b[at + 1] = (byte) value;
    }

    private static int getShort(byte[] b, int at) {
        return ((b[at] & 0xFF) << 8) | (b[at + 1] & 0xFF);
    }
}
