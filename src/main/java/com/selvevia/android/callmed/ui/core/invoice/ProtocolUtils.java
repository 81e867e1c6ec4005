package com.selvevia.android.callmed.ui.core.invoice;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Byte-level encoders and the frame format shared with the printer.
 */
public class ProtocolUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String CHARSET = "UTF-8";

    /**
     * Splits a byte into its two nibbles as decimal text and drops one leading zero. For example
     * 0x25 gives "25", 0x05 gives "5", and 0x00 gives "0".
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
     * Hours are not wrapped at 24. For example 3725 gives "010205", and 360000 gives "1000000".
     */
    public static String secondsToHhmmss(long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j)}, null, changeQuickRedirect, true, 5657, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        int i = (int) (j / 3600);
        return String.format("%02d", Integer.valueOf(i)) + String.format("%02d", Integer.valueOf(((int) (j / 60)) % 60)) + String.format("%02d", Integer.valueOf((int) (j % 60)));
    }

    /**
     * Returns exactly i bytes: the string is cut off or padded with zeros, and null counts as
     * empty. Each char keeps only its low 8 bits, so only single-byte characters survive intact.
     */
    public static byte[] toFixedBytes(int i, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), str}, null, changeQuickRedirect, true, 5656, new Class[]{Integer.TYPE, String.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        byte[] bArr = new byte[i];
        if (str == null) {
            str = "";
        }
        char[] charArray = str.toCharArray();
        for (int i2 = 0; i2 < i; i2++) {
            if (i2 >= charArray.length) {
                bArr[i2] = 0;
            } else {
                bArr[i2] = (byte) (charArray[i2] & 255);
            }
        }
        return bArr;
    }

    /**
     * Packs pairs of characters into one byte each, high digit first. An odd length gets a leading
     * '0', so "123" becomes {0x01, 0x23}. Each character has '0' subtracted, so only decimal
     * digits give valid BCD.
     */
    public static byte[] hexStringToBytes(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5649, new Class[]{String.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        if (str == null) {
            return null;
        }
        try {
            if (str.length() % 2 != 0) {
                str = "0" + str;
            }
            byte[] bytes = str.getBytes(CHARSET);
            byte[] bArr = new byte[(bytes.length / 2)];
            for (int i = 0; i < bytes.length / 2; i++) {
                int i2 = i * 2;
                bArr[i] = (byte) ((bytes[i2] - 48) * 16);
                bArr[i] = (byte) (bArr[i] + (bytes[i2 + 1] - 48));
            }
            return bArr;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Upper-cased and fixed at 6 bytes. A null or empty value gives six zero bytes.
     */
    public static byte[] plateToBytes(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5652, new Class[]{String.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        return toFixedBytes(6, !TextUtils.isEmpty(str) ? str.toUpperCase() : str);
    }

    public static byte[] formatDateToBytes(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5643, new Class[]{String.class}, byte[].class);
        return proxy.isSupported ? (byte[]) proxy.result : hexStringToBytes(new SimpleDateFormat(str, Locale.CHINA).format(new Date()));
    }

    public static byte[] phoneToBytes(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5653, new Class[]{String.class}, byte[].class);
        return proxy.isSupported ? (byte[]) proxy.result : toFixedBytes(12, str);
    }

    public static byte[] carNumToBytes(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5654, new Class[]{String.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        return toFixedBytes(7, !TextUtils.isEmpty(str) ? str.toUpperCase() : str);
    }

    public static byte[] credentialToBytes(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5655, new Class[]{String.class}, byte[].class);
        return proxy.isSupported ? (byte[]) proxy.result : toFixedBytes(12, str);
    }

    public static byte[] reservedBytes() {
        byte[] bArr = new byte[10];
        for (int i = 0; i < 10; i++) {
            bArr[i] = 0;
        }
        return bArr;
    }

    /**
     * Sequence is byte 4 and the command id is bytes 6-7. A null result object is replaced by a
     * new one. Frames shorter than 8 bytes throw.
     */
    public static CommandResult parseHeader(byte[] bArr, CommandResult commandResult) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bArr, commandResult}, null, changeQuickRedirect, true, 5642, new Class[]{byte[].class, CommandResult.class}, CommandResult.class);
        if (proxy.isSupported) {
            return (CommandResult) proxy.result;
        }
        if (commandResult == null) {
            commandResult = new CommandResult();
        }
        commandResult.sequence = bArr[4] & 255;
        commandResult.commandId = ((bArr[6] & 255) << 8) | (bArr[7] & 255);
        return commandResult;
    }

    /**
     * Formats the fee as at least four digits, then packs them as BCD. For example 1250 gives
     * {0x12, 0x50} and 5 gives {0x00, 0x05}. Values above 9999 give 5 digits and therefore 3
     * bytes.
     */
    public static byte[] feeToBcd(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 5644, new Class[]{Integer.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        try {
            return hexStringToBytes(String.format("%04d", Integer.valueOf(i)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * XORs bArr[i] through bArr[i2 - 1]. Index i must be within the array even when the range is
     * empty.
     */
    public static byte xorChecksum(byte[] bArr, int i, int i2) {
        byte b = bArr[i];
        while (true) {
            i++;
            if (i >= i2) {
                return b;
            }
            b = (byte) (b ^ bArr[i]);
        }
    }

    /**
     * Frame layout: 55 AA, a 2-byte big-endian length of payload + 4, sequence, 0, a 2-byte
     * command, the payload, an XOR checksum, then 55 AA again. For example, the 69-byte invoice
     * gives an 80-byte frame with length field 73.
     */
    public static byte[] buildFrame(int i, int i2, byte[] bArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), bArr}, null, changeQuickRedirect, true, 5640, new Class[]{Integer.TYPE, Integer.TYPE, byte[].class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        // Payloads that are null or longer than 1023 bytes are refused with null.
        if (bArr == null || bArr.length > 1023) {
            return null;
        }
        int length = bArr.length + 8 + 1 + 2;
        byte[] bArr2 = new byte[length];
        int i3 = length - 3;
        int length2 = bArr.length + 4;
        bArr2[0] = 85;
        bArr2[1] = -86;
        bArr2[2] = (byte) ((length2 >> 8) & 255);
        bArr2[3] = (byte) (length2 & 255);
        bArr2[4] = (byte) i2;
        bArr2[5] = 0;
        bArr2[6] = (byte) ((i >> 8) & 255);
        bArr2[7] = (byte) (i & 255);
        System.arraycopy(bArr, 0, bArr2, 8, bArr.length);
        // The checksum covers everything from the length field through the last payload byte and
        // leaves out the start marker.
        bArr2[i3] = xorChecksum(bArr2, 2, i3);
        bArr2[length - 2] = 85;
        bArr2[length - 1] = -86;
        return bArr2;
    }

    /**
     * Command 0 yields 4 payload bytes, and commands 1 and 128 yield one byte each. Any other
     * command gives null. Frames too short for the command throw.
     */
    public static byte[] extractPayload(byte[] bArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bArr}, null, changeQuickRedirect, true, 5641, new Class[]{byte[].class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        int i = ((bArr[6] & 255) << 8) | (bArr[7] & 255);
        if (i == 0) {
            byte[] bArr2 = new byte[4];
            System.arraycopy(bArr, 8, bArr2, 0, 4);
            return bArr2;
        } else if (i == 1) {
            return new byte[]{bArr[8]};
        } else {
            if (i != 128) {
                return null;
            }
            return new byte[]{bArr[8]};
        }
    }

    /**
     * The value is truncated to tenths and kept to 16 bits, so 0..6553.5 encodes without wrapping.
     */
    public static byte[] mileageToBytes(float f) {
        byte[] bArr = new byte[2];
        int i = (int) (10.0f * f);
        bArr[0] = (byte) ((i >> 8) & 255);
        bArr[1] = (byte) (i & 255);
        return bArr;
    }

    /**
     * Big-endian low 24 bits. For example 1500 gives {0x00, 0x05, 0xDC}.
     */
    public static byte[] threeByteInt(int i) {
        return new byte[]{(byte) ((i >> 16) & 255), (byte) ((i >> 8) & 255), (byte) (i & 255)};
    }
}
