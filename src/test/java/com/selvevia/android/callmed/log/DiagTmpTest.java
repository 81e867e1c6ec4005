package com.selvevia.android.callmed.log;

import com.selvevia.android.callmed.AppHarness;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import java.net.*;
import java.util.*;

public class DiagTmpTest extends AppHarness {
    @Test
    public void diag() throws Exception {
        ProxySelector orig = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) { System.out.println("CONNECT " + uri + " from " + Thread.currentThread().getName()); return orig.select(uri); }
            public void connectFailed(URI uri, SocketAddress sa, java.io.IOException e) { }
        });
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { System.out.println("UNCAUGHT in " + t.getName()); e.printStackTrace(System.out); });
        agreeStatement();
        System.out.println("HANDLER " + Thread.getDefaultUncaughtExceptionHandler());
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50); }
        System.out.println("HANDLER " + Thread.getDefaultUncaughtExceptionHandler());
    }
}
