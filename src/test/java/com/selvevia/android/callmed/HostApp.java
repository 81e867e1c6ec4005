package com.selvevia.android.callmed;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The host's part of installing the app: a device's package manager reports the certificate an installed app is
 * signed with; Robolectric's reports none. This build is signed with src/test/resources/host-signing-cert.pem, not
 * with the maker's certificate, so AppManager's genuineness check fails as it would on a device: it shows its
 * toast and ends the app 3.5 s later. Tests run behind it (AppHarness lets that time pass first).
 */
public class HostApp extends AppManager {

    @Override
    public void onCreate() {
        // A device's runtime names itself Dalvik; libraries (Retrofit) read that to deliver callbacks on the main
        // thread as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        HostNetwork.install();
        try (InputStream in = HostApp.class.getResourceAsStream("/host-signing-cert.pem")) {
            String pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
            byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
            shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                    new Signature[]{new Signature(der)};
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
