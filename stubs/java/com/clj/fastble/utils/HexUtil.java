package com.clj.fastble.utils;

/** Stand-in for FastBle's hex formatter (see com.clj.fastble.BleManager). */
public class HexUtil {

    /** Two hex digits per byte, e.g. "0a ff" with addSpace, "0aff" without. */
    public static String formatHexString(byte[] data, boolean addSpace) {
        if (data == null || data.length < 1) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
            if (addSpace) {
                sb.append(' ');
            }
        }
        return sb.toString().trim();
    }
}
