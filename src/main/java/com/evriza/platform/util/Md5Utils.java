/*
 * Hashes a string with MD5 and writes the 16-byte digest as lowercase hexadecimal; md5 computes
 * the digest and hands the formatting to toHex. Both methods first call PatchProxy.proxy and
 * return its result when it reports isSupported.
 */
package com.evriza.platform.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;

/**
 * 封装Md5算法
 *
 */
public class Md5Utils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 计算Md5算法的值
     */
    public static String md5(String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 1560, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            try {
                // 转为字节
                byte[] bytes = message.getBytes();
                // 得到MD5的加密算法上下文
                MessageDigest digest = MessageDigest.getInstance("MD5");
                // 进行MD5加密
                digest.update(bytes);
                // 获取加密之后的数据
                byte[] digestBytes = digest.digest();
                // An MD5 digest is always 16 bytes, so a successful result is always 32 hex
                // characters.
                return toHex(digestBytes);
            } catch (Exception e) {
            }
            // Reached when anything in the try throws, for example on a null message, so null
            // means failure rather than an empty hash.
            return null;
        }
    }

    public static String toHex(byte[] byts) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{byts}, null, changeQuickRedirect, true, 1562, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (byts != null && byts.length > 0) {
            // Two characters per byte is the exact final length, so the buffer never grows.
            StringBuffer buffer = new StringBuffer(byts.length * 2);
            for (int i = 0; i < byts.length; i++) {
                // Masking with 0xff maps a signed byte to 0..255, so byte -1 becomes 255, written
                // "ff". Values below 16 get a leading zero, so 0x0A becomes "0a" and each byte
                // yields exactly two characters.
                if (((int) byts[i] & 0xff) < 0x10)
                    buffer.append("0");
                buffer.append(Long.toString((int) byts[i] & 0xff, 16));
            }
            return buffer.toString();
        }
        return null;
    }
}
