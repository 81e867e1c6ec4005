/*
 * Byte-level helpers for the framed link protocol: fixed-width text field encoders, decimal-digit
 * packing two digits per byte, big-endian integer writers, and the frame builder and readers. A
 * frame is 0x55 0xAA, a two-byte length equal to payload length plus four, a sequence byte, a zero
 * byte, a two-byte command id, the payload, an XOR checksum over everything from the length field
 * to the payload's end, and a closing 0x55 0xAA. buildFrame writes this layout, and parseHeader
 * and extractPayload read it back at the same fixed offsets. Most methods first ask PatchProxy for
 * a replacement result.
 */
package com.selvevia.android.callmed.ui.core.invoice;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProtocolUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only by hexStringToBytes; for digit characters each char becomes one byte.
     */
    private static String CHARSET = "UTF-8";

    /**
     * Appends the high and low nibbles as decimal numbers and drops a leading '0'; e.g. 0x25 →
     * "25", 0x07 → "7".
     */
    public static String byteToDigits(byte b) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(b)}, null, changeQuickRedirect, true, 5648, new Class[]{Byte.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuffer stringBuffer = new StringBuffer(2);
        stringBuffer.append((byte) ((b & 240) >>> 4));
        stringBuffer.append((byte) (b & 15));
        return stringBuffer.toString().substring(0, 1).equalsIgnoreCase("0") ? stringBuffer.toString().substring(1) : stringBuffer.toString();
    }

    /**
     * Builds hhmmss with at least two digits per part; 3725 → hours 1, minutes 62 % 60 = 2,
     * seconds 5 → "010205". From 100 hours on, the hour part grows past two digits.
     */
    public static String secondsToHhmmss(long seconds) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(seconds)}, null, changeQuickRedirect, true, 5657, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        int hours = (int) (seconds / 3600);
        return String.format("%02d", Integer.valueOf(hours)) + String.format("%02d", Integer.valueOf(((int) (seconds / 60)) % 60)) + String.format("%02d", Integer.valueOf((int) (seconds % 60)));
    }

    /**
     * Returns exactly length bytes: the string is cut off or padded with zeros, and null counts as
     * empty. Each char keeps only its low 8 bits, so only single-byte characters survive intact.
     */
    public static byte[] toFixedBytes(int length, String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(length), text}, null, changeQuickRedirect, true, 5656, new Class[]{Integer.TYPE, String.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        byte[] result = new byte[length];
        if (text == null) {
            text = "";
        }
        char[] charArray = text.toCharArray();
        for (int i = 0; i < length; i++) {
            if (i >= charArray.length) {
                result[i] = 0;
            } else {
                result[i] = (byte) (charArray[i] & 255);
            }
        }
        return result;
    }

    /**
     * Packs two characters per byte as (first − '0') × 16 + (second − '0'), so a string of decimal
     * digits becomes packed BCD: "123456" → 0x12 0x34 0x56. Odd lengths get a leading "0" first:
     * "123" → 0x01 0x23. Null input, or any exception, yields null.
     */
    public static byte[] hexStringToBytes(String hex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hex}, null, changeQuickRedirect, true, 5649, new Class[]{String.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        if (hex == null) {
            return null;
        }
        try {
            if (hex.length() % 2 != 0) {
                hex = "0" + hex;
            }
            byte[] bytes = hex.getBytes(CHARSET);
            byte[] result = new byte[(bytes.length / 2)];
            for (int i = 0; i < bytes.length / 2; i++) {
                int offset = i * 2;
                result[i] = (byte) ((bytes[offset] - 48) * 16);
                result[i] = (byte) (result[i] + (bytes[offset + 1] - 48));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Upper-cases non-empty input and fits it into 6 bytes; null and empty input both become six
     * zero bytes.
     */
    public static byte[] plateToBytes(String plate) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{plate}, null, changeQuickRedirect, true, 5652, new Class[]{String.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        return toFixedBytes(6, !TextUtils.isEmpty(plate) ? plate.toUpperCase() : plate);
    }

    /**
     * Uses its argument as a SimpleDateFormat pattern applied to the current time. A string of
     * only digits holds no pattern letters and comes back unchanged, so for digit strings this
     * just packs them two per byte.
     */
    public static byte[] formatDateToBytes(String pattern) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pattern}, null, changeQuickRedirect, true, 5643, new Class[]{String.class}, byte[].class);
        return proxy.isSupported ? (byte[]) proxy.result : hexStringToBytes(new SimpleDateFormat(pattern, Locale.CHINA).format(new Date()));
    }

    public static byte[] phoneToBytes(String phone) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{phone}, null, changeQuickRedirect, true, 5653, new Class[]{String.class}, byte[].class);
        return proxy.isSupported ? (byte[]) proxy.result : toFixedBytes(12, phone);
    }

    /**
     * Same as plateToBytes, but 7 bytes wide.
     */
    public static byte[] carNumToBytes(String carNum) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{carNum}, null, changeQuickRedirect, true, 5654, new Class[]{String.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        return toFixedBytes(7, !TextUtils.isEmpty(carNum) ? carNum.toUpperCase() : carNum);
    }

    public static byte[] credentialToBytes(String credential) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{credential}, null, changeQuickRedirect, true, 5655, new Class[]{String.class}, byte[].class);
        return proxy.isSupported ? (byte[]) proxy.result : toFixedBytes(12, credential);
    }

    /**
     * Ten zero bytes for the reserved tail of the invoice body.
     */
    public static byte[] reservedBytes() {
        byte[] result = new byte[10];
        for (int i = 0; i < 10; i++) {
            result[i] = 0;
        }
        return result;
    }

    /**
     * Reads the sequence from byte 4 and the big-endian command id from bytes 6–7, matching
     * buildFrame. It fills and returns the given result, or a new one when that is null. The frame
     * must be at least 8 bytes long.
     */
    public static CommandResult parseHeader(byte[] frame, CommandResult commandResult) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{frame, commandResult}, null, changeQuickRedirect, true, 5642, new Class[]{byte[].class, CommandResult.class}, CommandResult.class);
        if (proxy.isSupported) {
            return (CommandResult) proxy.result;
        }
        if (commandResult == null) {
            commandResult = new CommandResult();
        }
        commandResult.sequence = frame[4] & 255;
        commandResult.commandId = ((frame[6] & 255) << 8) | (frame[7] & 255);
        return commandResult;
    }

    /**
     * Zero-pads the fee to four decimal digits and packs them: 250 → "0250" → 0x02 0x50. Fees of
     * 10000 or more give five digits and therefore three bytes.
     */
    public static byte[] feeToBcd(int fee) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(fee)}, null, changeQuickRedirect, true, 5644, new Class[]{Integer.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        try {
            return hexStringToBytes(String.format("%04d", Integer.valueOf(fee)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * XORs data[start] through data[end - 1]. Index start must be within the array even when the range is
     * empty.
     */
    public static byte xorChecksum(byte[] data, int start, int end) {
        byte checksum = data[start];
        while (true) {
            start++;
            if (start >= end) {
                return checksum;
            }
            checksum = (byte) (checksum ^ data[start]);
        }
    }

    /**
     * Returns null for a null payload or one over 1023 bytes. Only the low byte of sequence and
     * the low 16 bits of command are written. The frame is payload length + 11 bytes; e.g. a
     * 69-byte invoice body gives an 80-byte frame with length field 73 and the checksum at index
     * 77.
     */
    public static byte[] buildFrame(int command, int sequence, byte[] payload) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(command), new Integer(sequence), payload}, null, changeQuickRedirect, true, 5640, new Class[]{Integer.TYPE, Integer.TYPE, byte[].class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        if (payload == null || payload.length > 1023) {
            return null;
        }
        int length = payload.length + 8 + 1 + 2;
        byte[] frame = new byte[length];
        int checksumIndex = length - 3;
        int lengthField = payload.length + 4;
        // 85 and -86 are the bytes 0x55 and 0xAA.
        frame[0] = 85;
        frame[1] = -86;
        frame[2] = (byte) ((lengthField >> 8) & 255);
        frame[3] = (byte) (lengthField & 255);
        frame[4] = (byte) sequence;
        frame[5] = 0;
        frame[6] = (byte) ((command >> 8) & 255);
        frame[7] = (byte) (command & 255);
        System.arraycopy(payload, 0, frame, 8, payload.length);
        // Computed only after the payload is copied, because it covers byte 2 through the
        // payload's last byte; e.g. with a 1-byte payload it XORs indexes 2 to 8.
        frame[checksumIndex] = xorChecksum(frame, 2, checksumIndex);
        frame[length - 2] = 85;
        frame[length - 1] = -86;
        return frame;
    }

    /**
     * Chooses the payload size from the command id, not from the length field: id 0 gives bytes
     * 8–11, ids 1 and 128 give byte 8 only, and any other id gives null. The frame must hold those
     * bytes, or the copy throws.
     */
    public static byte[] extractPayload(byte[] frame) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{frame}, null, changeQuickRedirect, true, 5641, new Class[]{byte[].class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        int commandId = ((frame[6] & 255) << 8) | (frame[7] & 255);
        if (commandId == 0) {
            byte[] payload = new byte[4];
            System.arraycopy(frame, 8, payload, 0, 4);
            return payload;
        } else if (commandId == 1) {
            return new byte[]{frame[8]};
        } else {
            if (commandId != 128) {
                return null;
            }
            return new byte[]{frame[8]};
        }
    }

    /**
     * Sends tenths as a 16-bit big-endian value, truncated toward zero: 12.34 → 123 → 0x00 0x7B.
     * Only the low 16 bits are kept, so values from 6553.6 up wrap around.
     */
    public static byte[] mileageToBytes(float mileage) {
        byte[] result = new byte[2];
        int tenths = (int) (10.0f * mileage);
        result[0] = (byte) ((tenths >> 8) & 255);
        result[1] = (byte) (tenths & 255);
        return result;
    }

    /**
     * Writes the low 24 bits big-endian: 70000 (0x011170) → 0x01 0x11 0x70.
     */
    public static byte[] threeByteInt(int value) {
        return new byte[]{(byte) ((value >> 16) & 255), (byte) ((value >> 8) & 255), (byte) (value & 255)};
    }
}
