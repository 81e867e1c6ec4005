/*
 * Checks whether the running app is a genuine release build by comparing its signing certificate
 * with expected values, and ends the app when it is not. checkGenuine is the entry point: outside
 * debug builds it requires that no debugger is attached, that the certificate's SHA-1 fingerprint
 * equals the caller's string, and that the manifest is not marked debuggable. If any check fails,
 * it shows a toast and, 3.5 seconds later, finishes all activities and kills the process. The
 * fingerprint comes from parsing the first signature as an X.509 certificate and formatting its
 * SHA-1 digest as colon-separated uppercase hex. isOwnApp compares the raw signature hex text with
 * a built-in constant instead, and the port helpers probe for a listening TCP service.
 */
package com.evriza.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Debug;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;

import com.evriza.platform.util.ActivityStack;
import com.evriza.platform.util.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 真伪性检测
 */

public final class AppVerifyUtils {
    /**
     * Expected signature in the hex character form that Signature.toCharsString produces; isOwnApp
     * compares the whole string.
     */
    private static final String APP_SIGN = "308203673082024fa003020102020442e8d84e300d06092a864886f70d01010b05003063310b3009060355040613023836310f300d0603550408130679756e6e616e3110300e060355040713076b756e6d696e67310f300d060355040a130668796877616b310f300d060355040b130668796877616b310f300d0603550403130668796877616b3020170d3136303631333037333335355a180f33303135313031353037333335355a3063310b3009060355040613023836310f300d0603550408130679756e6e616e3110300e060355040713076b756e6d696e67310f300d060355040a130668796877616b310f300d060355040b130668796877616b310f300d0603550403130668796877616b30820122300d06092a864886f70d01010105000382010f003082010a0282010100a565e8d25e7765d35981455545049d71e54e76c9d15eff3ba6f2ce28a678397bf362292afbd5e900c00dfef58611df54fd3c8c51d5816e466b99ce09af36dbc602ebc5321440ebb5f501d5f49c255b1c0c6de772d42bd10618b344ff1253f8ea8952efbbeb4d6222d8bf26fab4fcc98a16252f110bf39ffb00f9a9b9343dfceb8bc65b6c893bbd9674abe255c74fd1dcd8d62a675fb9a9b5a50dffa4c25f6e02f641b0bf17313f67f9597016c58d133a60697ad50fbba8299b962e1970a4d71277917b5342241fcc536b94c20a60ba2566f03d3bbada89a0180115a604c073da681d9486272d13e9be0f4e5ec6a1c8428e5d95e2384da94ba4083b43809fef990203010001a321301f301d0603551d0e04160414b4abddf70d3cbe13cc6e359781d75315e3ef2526300d06092a864886f70d01010b050003820101002ed0c08c6f665114566733140320f95c027a9f5eaed8547bc5a23b3dfc949460d3f1d6a6a83204376f8968566874a1f6052accbd868d85f44d2119566f269d40124825ed6bcc72a1fdd06e3a02ff635567fdecf8c0b207f0fb026dc6abff8e0fb7ecd69b92f927422425e7a537f30714971771307ad942bad6bca55b9076b2e3a9416b7a2048e944881e4f18d7067e77bf9a9ab73bd62ee584e81c6822dd23d4e91352f01b24eefd91c0365e5a1c48f9ffc312798544723a6b3cf38bcacb1f2be0a0e9a1bb884572cd9b4055a11c04e47956bdf61130384b733384c2cbcf549fb76d732a2eada08b8a9d88aee030597cd29ddb40a12e4f52b6c8954fa5137c96";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @param isDebug 是否是调试包
     */
    public static void checkGenuine(Context context, final boolean isDebug, String sha1) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{context, new Byte(isDebug ? (byte) 1 : (byte) 0), sha1}, null, changeQuickRedirect, true, 346, new Class[]{Context.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Debug builds skip every check, so installs signed with other keys keep running.
        if (isDebug) {
            return;
        }
        // All three conditions must hold to return quietly; because of short-circuiting, the
        // fingerprint is computed only when no debugger is attached.
        if (!Debug.isDebuggerConnected() && isAppSha1(context, sha1) && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return;
        }
        ToastUtils2.showText(context, "非官方应用，请到正规渠道下载安装");
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread with a Looper; the 3500 ms delay lets the toast be read before the process ends.
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 347, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ActivityStack.getInstance().finishAll();
                Process.killProcess(Process.myPid());
            }
        }, 3500L);
    }

    /**
     * 获取签名证书的SHA1值
     */
    public static String getCertificateSHA1Fingerprint(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 343, new Class[]{Context.class}, String.class);
        PackageInfo packageInfo;
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String SHA1 = null;
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only the first signature is used; any further signing certificates do not affect the
        // fingerprint.
        android.content.pm.Signature[] sigs = packageInfo.signatures;
        android.content.pm.Signature sig = sigs[0];
        SHA1 = getSha1(sig.toByteArray());
        return SHA1;
    }

    //Get sha1 from an APK signature
    private static String getSha1(byte[] signatures) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{signatures}, null, changeQuickRedirect, true, 344, new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        InputStream certStream = new ByteArrayInputStream(signatures);
        CertificateFactory certFactory = null;
        try {
            certFactory = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate x509Cert = null;
        try {
            // The signature bytes are a DER-encoded certificate; parsing them and calling
            // getEncoded yields the bytes that get hashed.
            x509Cert = (X509Certificate) certFactory.generateCertificate(certStream);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        String sha1 = null;
        try {
            // A SHA-1 digest is 20 bytes, so the formatted result has 20 hex pairs and 19 colons,
            // 59 characters in all.
            sha1 = byte2HexFormatted(MessageDigest.getInstance("SHA1").digest(x509Cert.getEncoded()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return sha1;
    }

    private static String byte2HexFormatted(byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 345, new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Integer.toHexString sign-extends negative bytes, so 0xAB gives "ffffffab" and only the
        // last two characters are kept, while 0x05 gives "5" and is padded to "05". Pairs are
        // uppercased and joined with ':', so {0x05, 0xAB} becomes "05:AB".
        StringBuilder hexBuilder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i]);
            int length = hex.length();
            if (length == 1) {
                hex = "0" + hex;
            }
            if (length > 2) {
                hex = hex.substring(length - 2, length);
            }
            hexBuilder.append(hex.toUpperCase());
            if (i < (bytes.length - 1)) {
                hexBuilder.append(':');
            }
        }
        return hexBuilder.toString();
    }

    /**
     * 获取app的签名
     */
    public static String getSignature(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 338, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The toCharsString text of every signature is concatenated in order; a failed package
        // lookup returns an empty string instead.
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        android.content.pm.Signature[] signatures = packageInfo.signatures;
        StringBuilder sb = new StringBuilder();
        for (android.content.pm.Signature signature : signatures) {
            sb.append(signature.toCharsString());
            getSha1(signature.toByteArray());
        }
        return sb.toString();
    }

    //验证当前的app是否是官方正式apk
    public static boolean isAppSha1(Context context, String sha) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, sha}, null, changeQuickRedirect, true, 340, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String fingerprint = getCertificateSHA1Fingerprint(context);
        // TextUtils.equals needs an exact, case-sensitive match, so the expected value must use
        // the same uppercase colon-separated form, e.g. "05:AB:..." rather than "05ab...".
        return TextUtils.equals(fingerprint, sha);
    }

    /**
     * 检测本地端口是否被占用
     */
    public static boolean isLocalPortUsing(int port) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(port)}, null, changeQuickRedirect, true, 341, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // flag starts true, so any exception from the probe reports the port as in use.
        boolean flag = true;
        try {
            flag = isPortUsing("127.0.0.1", port);
        } catch (Exception e) {

        }
        return flag;
    }

    /**
     * 验证当前app是否是官方正式apk
     *
     * @return true 为官方的apk
     */
    public static boolean isOwnApp(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 339, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A failed lookup makes getSignature return an empty string, which does not match the
        // constant, so the result is false.
        if (APP_SIGN.equals(getSignature(context))) {
            return true;
        }
        return false;
    }

    public static boolean isPortUsing(String host, int port) throws UnknownHostException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host, new Integer(port)}, null, changeQuickRedirect, true, 342, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean flag = false;
        InetAddress theAddress = InetAddress.getByName(host);
        try {
            // A successful TCP connect means something accepts connections on the port; a refused
            // connection throws IOException and leaves flag false. No timeout is set, so the call
            // blocks until the connect attempt ends.
            Socket socket = new Socket(theAddress, port);
            flag = true;
            socket.close();
        } catch (IOException e) {
        }
        return flag;
    }
}
