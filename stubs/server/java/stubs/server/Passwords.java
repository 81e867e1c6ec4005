package stubs.server;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

/**
 * Stand-in for the app's backend: compares a password as the app sends it with the one kept.
 * The app encrypts passwords with the public key it holds before sending them; the server has no
 * private key, so it cannot decrypt. A password kept in plain text (from the seed) matches what is
 * sent when it is equal, or equal to its raw (unpadded, so repeatable) encryption under that
 * public key, in Base64 or hex. A password kept as the app sent it (registration, changes) matches
 * the same string. This works because the app's RSA is unpadded (RsaEncryptor), so the same
 * password always encrypts to the same text.
 */
final class Passwords {
    private final RSAPublicKey publicKey;

    /** Reads the public key from the app's own class, when that class is on the class path. */
    Passwords() {
        this(appPublicKey());
    }

    /** @param publicKeyBase64 an X.509 public key, or null to compare strings only */
    Passwords(String publicKeyBase64) {
        RSAPublicKey key = null;
        if (publicKeyBase64 != null && !publicKeyBase64.isEmpty()) {
            try {
                key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                        .generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKeyBase64)));
            } catch (Exception e) {
                throw new IllegalArgumentException("bad public key", e);
            }
        }
        this.publicKey = key;
    }

    private static String appPublicKey() {
        try {
            Field field = Class.forName("com.evriza.base.util.RSAUtil").getDeclaredField("PUBLIC_KEY");
            field.setAccessible(true);
            return (String) field.get(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    boolean matches(String sent, String kept) {
        if (sent == null || kept == null) {
            return false;
        }
        String s = strip(sent);
        if (s.equals(strip(kept))) {
            return true;
        }
        if (publicKey == null) {
            return false;
        }
        byte[] cipher = rawEncrypt(kept);
        return s.equals(Base64.getEncoder().encodeToString(cipher)) || s.equalsIgnoreCase(hex(cipher));
    }

    private byte[] rawEncrypt(String plain) {
        BigInteger m = new BigInteger(1, plain.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        byte[] c = m.modPow(publicKey.getPublicExponent(), publicKey.getModulus()).toByteArray();
        int size = (publicKey.getModulus().bitLength() + 7) / 8;
        if (c.length == size) {
            return c;
        }
        return c.length > size ? Arrays.copyOfRange(c, c.length - size, c.length)
                : concat(new byte[size - c.length], c);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static String strip(String s) {
        return s.replaceAll("\\s", "");
    }
}
