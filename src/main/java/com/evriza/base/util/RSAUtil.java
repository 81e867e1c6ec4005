/*
 * Encrypts a string with a fixed public key through RsaEncryptor, returning null instead of
 * throwing when encryption fails.
 */
package com.evriza.base.util;

import com.evriza.platform.util.security.RsaEncryptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RSAUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed unchanged as the key to every encryption; callers never supply their own key.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCBduoImIYTCtfvvF/V6iVFfAtFup5l/ebxD0dNvGOqsvJFpj+zqmgptRiX9jBp8bDcAfQ5fqxBzsIS7LT2hxAwaYyOTo80mzir5wN3UomYbY4DRZnzJlB76inIbBIvi30MOTE6uSjlT9fbI/oXU3bDtmzl4FViQyL1vNOr8lTdcwIDAQAB";

    /**
     * 加密
     */
    public static String encrypt(String plainText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{plainText}, null, changeQuickRedirect, true, 361, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            try {
                return RsaEncryptor.encryptByPublicKey(plainText, PUBLIC_KEY);
            } catch (Exception e) {
                // Any exception is printed and swallowed, so callers must treat a null return as
                // failure.
                e.printStackTrace();
            }
            return null;
        }
    }
}
